/*
 * Shows the signed-in patient's profile screen. onCreateView inflates the layout once, caches the
 * root view and its widgets, and on later calls reuses them after detaching the root from its old
 * parent. Each time it creates its view, it asynchronously fetches the patient's info through a
 * Retrofit RESTService keyed on App.users.flag. A zero result fills the name, duration, count,
 * state, project and id labels and keeps the bean for the rules screen. Row clicks open detail
 * activities, the avatar opens a bottom photo-source dialog, and the exit button clears the login
 * flag, resets the database directory and restarts at the login screen in a fresh task.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.PrivacyActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.login.LoginActivity;
import com.brinetra.yiyi.modules.myinfor.bean.PatientInfoBean;
import com.brinetra.yiyi.modules.myinfor.view.CircleImageView;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;

public class UserFragment extends Fragment implements View.OnClickListener {
    TabLayout tabLayout;
    TextView tv_my_online;
    TextView tv_nickname;
    TextView state_doctor_tv;
    TextView tv_my_drug_time;
    TextView tv_my_followup;
    TextView tv_number;
    TextView tv_project;
    /**
     * Cached root view, kept across onCreateView calls so the layout is inflated and its widgets
     * looked up only once per fragment instance.
     */
    View view;
    LinearLayout lin_all;
    Button btn_exit;
    private UserFragment userFragment;
    private LinearLayout my_ll_rules, my_ll_doctor, my_ll_contact_me, my_ll_problem, my_ll_privacy, my_ll_pass, my_ll_phone, my_ll_version, my_ll_med_point;
    private PopupWindow mPopupWindow;
    private RESTService service;
    private App app;
    private CircleImageView img_my_head;
    private View medLine, rulesLine, doctorLine;
    /**
     * Starts as a non-null empty bean so the rules row always has an "info" extra to send, even
     * before any response arrives.
     */
    private PatientInfoBean patientInfoBean = new PatientInfoBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field survives after the fragment's view is destroyed, so only the first call
        // inflates and binds the widgets.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_my, container, false);
            tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
            userFragment = new UserFragment();
            rulesLine = view.findViewById(R.id.rules_line);
            doctorLine = view.findViewById(R.id.doctor_line);
            medLine = view.findViewById(R.id.med_line);
            img_my_head = (CircleImageView) view.findViewById(R.id.img_my_head);
            img_my_head.setOnClickListener(this);
            my_ll_rules = (LinearLayout) view.findViewById(R.id.my_ll_rules);
            //服药规则
            my_ll_rules.setOnClickListener(this);
            my_ll_doctor = (LinearLayout) view.findViewById(R.id.my_ll_doctor);
            //我的医生
            my_ll_doctor.setOnClickListener(this);
            my_ll_contact_me = (LinearLayout) view.findViewById(R.id.my_ll_contact_me);
            //联系我们
            my_ll_contact_me.setOnClickListener(this);
            my_ll_problem = (LinearLayout) view.findViewById(R.id.my_ll_problem);
            //常见问题
            my_ll_problem.setOnClickListener(this);
            my_ll_pass = (LinearLayout) view.findViewById(R.id.my_ll_pass);
            my_ll_pass.setOnClickListener(this);
            my_ll_med_point = (LinearLayout) view.findViewById(R.id.my_ll_med_point);
            my_ll_med_point.setOnClickListener(this);
            my_ll_privacy = (LinearLayout) view.findViewById(R.id.my_ll_privacy);
            my_ll_privacy.setOnClickListener(this);
            btn_exit = (Button) view.findViewById(R.id.btn_exit);
            //退出登录
            btn_exit.setOnClickListener(this);
            lin_all = (LinearLayout) view.findViewById(R.id.lin_all);
            tv_my_online = (TextView) view.findViewById(R.id.tv_my_online);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_my_drug_time = (TextView) view.findViewById(R.id.tv_my_drug_time);
            tv_my_followup = (TextView) view.findViewById(R.id.tv_my_followup);
            state_doctor_tv = (TextView) view.findViewById(R.id.state_doctor_tv);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_project = (TextView) view.findViewById(R.id.tv_project);
        } else {
            // A View can have only one parent, and the cached root may still be attached to the
            // container from an earlier creation; adding it again while attached would throw, so
            // it is detached before being returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // These are set before infoData() because the request below needs service to exist.
        app = (App) getContext().getApplicationContext();
        service = App.getRetrofit(getContext()).create(RESTService.class);
        // The request runs in the background, so the returned view shows its layout defaults until
        // the callback fills the labels.
        infoData();
        return view;
    }

    /**
     * Fresh instance with no arguments; all state is built in onCreateView.
     */
    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatch is by view id; an id with no matching case does nothing.
        switch (v.getId()) {
            case R.id.img_my_head:
                headDialog();
                break;
            case R.id.my_ll_rules:
                //服药规则
                intent = new Intent(getContext(), RulesStatisticsActivity.class);
                // Until the patient-info request succeeds, this is the empty bean created at field
                // initialisation. After that it is the last successful body.data.
                intent.putExtra("info", patientInfoBean);
                startActivity(intent);
                break;
            case R.id.my_ll_doctor:
                //我的医生
                intent = new Intent(getContext(), MyDoctorActivity.class);
                startActivity(intent);
                break;
            case R.id.my_ll_contact_me:
                //联系我们
                startActivity(new Intent(getContext(), RelationUsActivity.class));
                break;
            case R.id.my_ll_problem:
                //常见问题
                startActivity(new Intent(getContext(), CommonProblemActivity.class));
                break;
            case R.id.btn_exit:
                //退出登录
                String telephone = App.users.telephone;
                // commit() writes synchronously, so the stored login flag is already false when
                // the login screen starts.
                app.getSharedPreferences().edit().putBoolean("login_status", false).commit();
                app.resetDBDir(null);
                intent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the existing back stack, so Back from
                // the login screen cannot return to signed-in screens; finish() also ends the host
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Log.d("tag", "telephone = " + telephone);
                intent.putExtra("PHONE_KEY", telephone);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.my_ll_pass:
                startActivity(new Intent(getContext(), AmendPassActivity.class));
                break;
            case R.id.my_ll_med_point:
                break;
            case R.id.my_ll_privacy:
                startActivity(new Intent(getContext(), PrivacyActivity.class));
                break;
        }
    }

    /**
     * Builds a full-width dialog with gallery, camera and cancel buttons; the chosen action is
     * launched through this fragment's startActivityForResult with request code 1 for the gallery
     * and 2 for the camera.
     */
    private void headDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(getContext(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        //初始化控件
        Button btnPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button btnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button btnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        //图库
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent desiredImageIntent = new Intent(Intent.ACTION_PICK, null);
                desiredImageIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(desiredImageIntent, 1);
                // The dialog is dismissed after the picker is launched, so it is gone when the
                // user returns.
                dialog.dismiss();
            }
        });
        //拍照
        btnCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent desiredImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full image to temp.jpg at the external
                // storage root instead of returning a thumbnail.
                desiredImageIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                "temp.jpg")));
                startActivityForResult(desiredImageIntent, 2);
                dialog.dismiss();
            }
        });
        //取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // These attributes are applied after the first set, so the BOTTOM gravity and offsets set
        // here are the ones in force when show() runs.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Dismisses the popup only when it is showing, then clears the field so a repeat call skips
     * the dismiss, and always restores full opacity on the host window.
     */
    private void onFinishPopupwindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 信息数据
     */
    private void infoData() {
        // App.users must already be populated, because its flag is read here to key the request.
        Call<Response<PatientInfoBean>> call = service.getPatientInfo(App.users.flag);
        call.enqueue(new Callback<Response<PatientInfoBean>>() {

            @Override
            public void onResponse(Call<Response<PatientInfoBean>> call, retrofit2.Response<Response<PatientInfoBean>> response) {
                Response<PatientInfoBean> body = response.body();
                // A result code of 0 marks success; body.data is then read without a null check,
                // so it is assumed present.
                if (body != null && body.result == 0) {
                    // The bean is replaced only on success, so an error keeps the last one.
                    patientInfoBean = body.data;
                }
                if (body != null && body.result == 0) {
                    String name = body.data.getName();
                    tv_nickname.setText(name);
                    // Numbers are converted to text before being put into the labels; a duration
                    // of 30, for example, displays as "在组时长:30天".
                    String duration = String.valueOf(body.data.getDuration());
                    tv_my_online.setText("在组时长:" + duration + "天");
                    String takeMedCount = String.valueOf(body.data.getTakeMedCount());
                    tv_my_drug_time.setText("领药次数:" + takeMedCount + "次");
                    String followUpCount = String.valueOf(body.data.getFollowUpCount());
                    tv_my_followup.setText("随访次数:" + followUpCount + "次");
                    String applyState = body.data.getApplyState();
                    state_doctor_tv.setText(applyState);
                    tv_project.setText(body.data.getProjectName());
                    String patientId = String.valueOf(body.data.getPatientId());
                    tv_number.setText("编号:" + patientId);
                } else {
                    Log.d("tag", "暂无用户数据");
                    // Covers both a null body (an HTTP error or an unparseable reply) and a
                    // nonzero result code; MessageUtils turns either into the text for the dialog.
                    String message = MessageUtils.getApiMessage(body);
                    DialogUtils.showErrorDialog(getContext(), message);
                }
            }

            @Override
            public void onFailure(Call<Response<PatientInfoBean>> call, Throwable t) {
                // Reached when no HTTP response arrives at all, for example on a connection error,
                // so a fixed connection-error message is shown.
                DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
            }
        });
    }
}
