/*
 * Builds the personal-center screen: it inflates the layout once, points each menu row at the
 * screen it opens, and fills the header from a patient summary fetched through the REST service.
 * The inflated view is cached in a field and reused on later onCreateView calls, but the summary
 * request is sent again on every call. The fetched PatientInfoBean is kept so the rules row can
 * forward it; until a successful response arrives it is a default-constructed instance. Logout
 * clears the stored token, push registration and login flag, then restarts at the login screen
 * with a fresh task.
 */
package com.brinetra.yiyi.modules.myinfor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinetra.yiyi.App;
import com.brinetra.yiyi.MapActivity;
import com.brinetra.yiyi.PrivacyActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.database.beans.Users;
import com.brinetra.yiyi.database.common.OrmDaoFactory;
import com.brinetra.yiyi.modules.login.LoginActivity;
import com.brinetra.yiyi.modules.myinfor.AmendPassActivity;
import com.brinetra.yiyi.modules.myinfor.CommonProblemActivity;
import com.brinetra.yiyi.modules.myinfor.FollowPatientSettingActivity;
import com.brinetra.yiyi.modules.myinfor.LookDoctorActivity;
import com.brinetra.yiyi.modules.myinfor.LookMedicalActivity;
import com.brinetra.yiyi.modules.myinfor.MyDoctorActivity;
import com.brinetra.yiyi.modules.myinfor.RelationUsActivity;
import com.brinetra.yiyi.modules.myinfor.RulesStatisticsActivity;
import com.brinetra.yiyi.modules.myinfor.VersionsInforActivity;
import com.brinetra.yiyi.modules.myinfor.bean.PatientInfoBean;
import com.brinetra.yiyi.modules.myinfor.view.CircleImageView;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.MedicineSettings;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.JPushUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.brinetra.yiyi.utils.ufille.UFileOptions;
import com.j256.ormlite.dao.Dao;
import com.megvii.idcard.services.LoadingActivity;

import java.sql.SQLException;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 个人中心页的碎片
 */
public class UserFragment extends Fragment implements View.OnClickListener {

    private PopupWindow mPopupWindow;
    private UserFragment userFragment;

    /**
     * Binds views and listeners only when no cached view exists. The app and restService
     * assignments after the if/else run on every call, and infoData must follow the restService
     * assignment because it reads that field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view field outlives the fragment's view, so after the first inflation this branch is
        // skipped and the earlier bindings and listeners stay in effect.
        if (view==null){
            view = inflater.inflate(R.layout.activity_my, container, false);
            tabLayout = view.findViewById(R.id.tabLayout);
            userFragment=new UserFragment();
            img_my_head = view.findViewById(R.id.img_my_head);

            rulesLine = view.findViewById(R.id.rules_line);
            doctorLine = view.findViewById(R.id.doctor_line);
            medLine = view.findViewById(R.id.med_line);

            // The DAO is created only here and is used only by the logout listener to persist the
            // cleared token.
            userDao = OrmDaoFactory.createDao(getContext(),Users.class);
            group = (LinearLayout) view.findViewById(R.id.group);
            my_ll_medicine = (LinearLayout) view.findViewById(R.id.my_ll_medicine);
            my_ll_medicine.setOnClickListener(this);
            my_ll_rules = (LinearLayout) view.findViewById(R.id.my_ll_rules);
            my_ll_rules.setOnClickListener(this);
            my_ll_doctor = (LinearLayout) view.findViewById(R.id.my_ll_doctor);
            my_ll_doctor.setOnClickListener(this);
            my_ll_check = (LinearLayout) view.findViewById(R.id.my_ll_check);
            my_ll_check.setOnClickListener(this);
            my_ll_privacy = (LinearLayout) view.findViewById(R.id.my_ll_privacy);
            my_ll_privacy.setOnClickListener(this);
            my_ll_contact_me = (LinearLayout) view.findViewById(R.id.my_ll_contact_me);
            my_ll_contact_me.setOnClickListener(this);
            my_ll_look = (LinearLayout) view.findViewById(R.id.my_ll_look);
            my_ll_look.setOnClickListener(this);
            my_ll_problem = (LinearLayout) view.findViewById(R.id.my_ll_problem);
            my_ll_problem.setOnClickListener(this);
            my_ll_pass = (LinearLayout) view.findViewById(R.id.my_ll_pass);
            my_ll_pass.setOnClickListener(this);
            my_ll_idcard = (LinearLayout) view.findViewById(R.id.my_ll_idcard);
            my_ll_idcard.setOnClickListener(this);
            my_ll_med_point = (LinearLayout) view.findViewById(R.id.my_ll_med_point);
            my_ll_med_point.setOnClickListener(this);
            my_ll_follow = view.findViewById(R.id.my_ll_follow);
            my_ll_follow.setOnClickListener(this);
            my_ll_version = (LinearLayout) view.findViewById(R.id.my_ll_version);
            my_ll_version.setOnClickListener(this);
            btn_exit = (Button) view.findViewById(R.id.btn_exit);
            btn_exit.setTextColor(Color.WHITE);
            day = view.findViewById(R.id.day);
            day.setTextColor(Color.WHITE);
            number = view.findViewById(R.id.number);
            number.setTextColor(Color.WHITE);
            follow = view.findViewById(R.id.follow);
            follow.setTextColor(Color.WHITE);
            btn_exit.setOnClickListener(this);
            lin_all = view.findViewById(R.id.lin_all);
            tv_my_online = (TextView) view.findViewById(R.id.tv_my_online);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_my_drug_time = view.findViewById(R.id.tv_my_drug_time);
            tv_my_followup = view.findViewById(R.id.tv_my_followup);
            state_doctor_tv = view.findViewById(R.id.state_doctor_tv);
            tv_number = view.findViewById(R.id.tv_number);
            tv_project = view.findViewById(R.id.tv_project);
            disease_kind_tv = view.findViewById(R.id.disease_kind_tv);

            // A flag of 0 hides the rules, doctor and look rows, their three divider lines and the
            // group layout; any other value leaves them visible. The same flag is sent as the
            // argument of getPatientInfo.
            if (App.users.flag == 0) {
                my_ll_rules.setVisibility(View.GONE);
                my_ll_doctor.setVisibility(View.GONE);
                my_ll_look.setVisibility(View.GONE);

                rulesLine.setVisibility(View.GONE);
                doctorLine.setVisibility(View.GONE);
                medLine.setVisibility(View.GONE);

                group.setVisibility(View.GONE);
            }
        } else{
            // A View can have only one parent, and the cached view may still be attached to the
            // previous container. Returning it unchanged would make the framework's addView throw
            // IllegalStateException, so it is detached first.
            ViewGroup parent=(ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        }
        // Assigned on both branches so the logout listener can reach the shared preferences and
        // resetDBDir.
        app = (App) getContext().getApplicationContext();
        restService = App.getRetrofit(getContext()).create(RESTService.class);
        infoData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Glide.with(this) ties the request to this fragment's lifecycle. The photo value is
        // turned into a URL by UFileOptions.getAuthUrl, the placeholder shows until the image
        // loads, and DiskCacheStrategy.ALL caches both the source and the center-cropped result.
        Glide.with(this)
                .load(UFileOptions.getAuthUrl(App.users.photo))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.photo)
                .into(img_my_head);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Returns a fresh instance with no arguments bundle; all state is read from App.users and the
     * network.
     */
    public static UserFragment newInstance() {
        return new UserFragment();
    }

    private RESTService restService;
    private TextView follow;

    Dao<Users,Integer> userDao;
    private LinearLayout my_ll_follow;

    private CircleImageView img_my_head;
    private LinearLayout my_ll_med_point;
    private LinearLayout my_ll_idcard;
    private LinearLayout my_ll_pass;
    private LinearLayout my_ll_contact_me;
    private LinearLayout my_ll_problem;
    private LinearLayout my_ll_look;
    private LinearLayout my_ll_check;
    private LinearLayout my_ll_privacy;
    private LinearLayout my_ll_version;
    /**
     * 随访规则
     */
    private LinearLayout my_ll_rules;
    private LinearLayout my_ll_doctor;
    private LinearLayout group;
    private LinearLayout my_ll_medicine;
    /**
     * Kept as a field so that both anonymous listeners can dismiss it. They read the field when
     * clicked, which is after showConfirmDialog has returned and the assignment has completed.
     */
    MaterialDialog dialog;
    LinearLayout  lin_all;

    TextView tv_nickname,tv_my_online,tv_number,tv_project,disease_kind_tv,state_doctor_tv,tv_my_drug_time,tv_my_followup;


    /**
     * Dispatches on the clicked view's id. Most rows start an activity directly, the follow row
     * delegates to FollowPatientSettingActivity.callMe, and btn_exit opens a confirmation dialog.
     * Any id not listed does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_ll_check:
                startActivity(new Intent(getContext(), LookDoctorActivity.class));
                break;
            case R.id.my_ll_follow:
                FollowPatientSettingActivity.callMe(getContext());
                break;
            case R.id.my_ll_rules:
                Intent intent = new Intent(getContext(), RulesStatisticsActivity.class);
                // Forwards whatever bean is held at click time. If infoData has not succeeded yet,
                // this is the default instance created at the field declaration.
                intent.putExtra("info", patientInfoBean);
                startActivity(intent);
                break;
            case R.id.my_ll_privacy:
                startActivity(new Intent(getContext(), PrivacyActivity.class));
                break;
            case R.id.my_ll_contact_me:
                startActivity(new Intent(getContext(), RelationUsActivity.class));
                break;
            case R.id.my_ll_look:
                startActivity(new Intent(getContext(), LookMedicalActivity.class));
                break;
            case R.id.my_ll_problem:
                startActivity(new Intent(getContext(), CommonProblemActivity.class));
                break;
            case R.id.my_ll_pass:
                startActivity(new Intent(getContext(), AmendPassActivity.class));
                break;
            case R.id.my_ll_version:
                startActivity(new Intent(getContext(), VersionsInforActivity.class));
                break;
            case R.id.my_ll_doctor:
                startActivity(new Intent(getContext(), MyDoctorActivity.class));
                break;
            case R.id.my_ll_idcard:
                startActivity(new Intent(getContext(), LoadingActivity.class));
                break;
            case R.id.my_ll_medicine:
                startActivity(new Intent(getContext(), MedicineSettings.class));
                break;
            case R.id.btn_exit:
                // The first listener only closes the dialog. The second closes it and performs the
                // full logout sequence below.
                dialog = DialogUtils.showConfirmDialog(getContext(),
                        "提示", "确定要退出吗",
                        "确定", "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                // The phone number is read before any state is cleared so that it
                                // can be passed to the login screen under PHONE_KEY.
                                String phone = App.users.telephone;
                                // The token is blanked on the shared App.users object and then
                                // written back through the DAO. A SQLException is only printed,
                                // and logout continues regardless.
                                App.users.token = "";
                                try {
                                    userDao.update(App.users);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                                JPushUtils.exit(getContext());
                                // commit() writes synchronously, so login_status is already false
                                // on disk before the login screen starts.
                                app.getSharedPreferences().edit().putBoolean("login_status", false).commit();
                                // Called with null and always before the login activity is
                                // launched.
                                app.resetDBDir(null);
                                Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                                // With NEW_TASK, CLEAR_TASK drops the existing back stack so that
                                // back from login does not return here.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                Log.d("tag","telephone = "+phone);
                                mIntent.putExtra("PHONE_KEY",phone);
                                startActivity(mIntent);
                                // Finishes the hosting activity so that it does not stay behind
                                // the new login task.
                                getActivity().finish();
                            }

                        });

                break;
            case R.id.my_ll_med_point:
                getContext().startActivity(new Intent(getContext(), MapActivity.class));
                break;
        }
    }

    private PatientInfoBean patientInfoBean = new PatientInfoBean();
    /**
     * Sends the request asynchronously with enqueue. On Android, Retrofit delivers both callbacks
     * on the main thread, which is why the handlers can set view text directly. A response counts
     * as successful only when the body is non-null and its result is 0.
     */
    private void infoData() {
        restService.getPatientInfo(App.users.flag).enqueue(new Callback<Response<PatientInfoBean>>() {
            @Override
            public void onResponse(Call<Response<PatientInfoBean>> call, retrofit2.Response<Response<PatientInfoBean>> response) {
                Response<PatientInfoBean> body = response.body();

                if (null != body && body.result == 0) {
                    // Replaces the default bean, so later clicks on the rules row forward the
                    // server data.
                    patientInfoBean = body.data;
                    final String name = body.data.getName();
                    tv_nickname.setText(name);
                    tv_nickname.setTextColor(Color.WHITE);
                    // Numeric fields are converted with String.valueOf and given a unit suffix;
                    // for example, a duration of 12 becomes "12" followed by the day suffix. Drug
                    // and follow-up counts are handled the same way.
                    final String days = String.valueOf(body.data.getDuration());
                    tv_my_online.setText(days+"天");
                    tv_my_online.setTextColor(Color.WHITE);
                    final String drugTimes = String.valueOf(body.data.getTakeMedCount());
                    tv_my_drug_time.setText(drugTimes+"次");
                    tv_my_drug_time.setTextColor(Color.WHITE);
                    final String followUp = String.valueOf(body.data.getFollowUpCount());
                    tv_my_followup.setText(followUp+"次");
                    tv_my_followup.setTextColor(Color.WHITE);
                    final String state = body.data.getApplyState();
                    state_doctor_tv.setText("当前状态:"+state);
                    state_doctor_tv.setTextColor(Color.WHITE);
                    // Only a diseaseId of 1 selects the first disease label. Every other value,
                    // including 0, falls through to the second label.
                    if (App.users.diseaseId == 1){
                        disease_kind_tv.setText("疾病种类:肝癌");
                    }else
                        disease_kind_tv.setText("疾病种类:肾癌");
                    // String concatenation turns a null project name into the text "null" before
                    // the suffix.
                    tv_project.setText(body.data.getProjectName()+"援助项目");
                    tv_project.setTextColor(Color.WHITE);
                    final String pNumber = String.valueOf(body.data.getPatientId());
                    tv_number.setText("编号:"+pNumber);
                    tv_number.setTextColor(Color.WHITE);
                } else {
                    // Reached when body() is null, as happens for non-2xx HTTP responses, or when
                    // the API's result code is nonzero.
                    Log.d("tag", "暂无用户数据");
                    // body may be null here, so getApiMessage receives whatever body() returned.
                    String message = MessageUtils.getApiMessage(body);
                    DialogUtils.showErrorDialog(getContext(), message);
                }

            }

            @Override
            public void onFailure(Call<Response<PatientInfoBean>> call, Throwable t) {
                // Called for transport failures such as connection errors or unparseable
                // responses, and always shows the fixed connection-error message rather than
                // details from t.
                DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
            }
        });
    }

    /**
     * Set on every onCreateView call and read only in the logout path.
     */
    private App app;
    View view;
    TabLayout tabLayout;
    private View rulesLine;
    private View doctorLine;
    private View medLine;
    Button btn_exit;
    /**
     * This field and number are only bound and colored white; no other code here reads them.
     */
    private TextView day;
    private TextView number;
}
