/*
 * Collects the patient, illness, hospital, contact and identity-card details for the second
 * registration step, checks them in a fixed order, and posts them together with the phone number,
 * hashed password and verification code carried over from the first step. newInstance packs the
 * Users object and the code into the fragment arguments, and onCreateView reads them back under
 * the same keys and builds the REST service. onClick validates the form and opens a progress
 * dialog before calling register, whose network callbacks dismiss that dialog and show the
 * outcome.
 */
package com.brinetra.yiyi.modules.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.TextEditView.TEditTextView;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.database.beans.Users;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.brinetra.yiyi.utils.RegexUtils;
import com.rey.material.widget.Button;
import com.rey.material.widget.RadioButton;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 注册第二个界面
 */
public class RegisterInfoFragment extends Fragment implements View.OnClickListener {

    TEditTextView patientName;//病患姓名
    TEditTextView contactName;//联系人
    TEditTextView sicknessName;//病症名称
    TEditTextView sicknessPhase;//病症分期
    TEditTextView hospital;//就诊医院
    TEditTextView doctor;//就诊医生
    TEditTextView cardNumber;//证件号码
    TEditTextView contactPhone;//联系人电话
    /**
     * Clicks on this row are registered but ignored by onClick; the card type comes only from the
     * two radio buttons.
     */
    LinearLayout cardTypeLayout;
    LinearLayout radioGroupLayout;
    RadioButton rbIdcard;
    RadioButton rbMilitary;
    Button register;

    RESTService service;
    /**
     * Telephone and plain password from the first step; register sends the telephone and only an
     * MD5 hash of the password.
     */
    Users users;
    /**
     * Verification code already accepted by the server in the first step, sent again with the
     * registration.
     */
    String code;

    /**
     * Opened in onClick just before register is called; both network callbacks dismiss it, so
     * register must not run before this is assigned.
     */
    SweetAlertDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_info_fragment_layout, container, false);
        // Arguments must come from newInstance; the keys "users" and "code" match the ones written
        // there.
        users = (Users) getArguments().getSerializable("users");
        code = getArguments().getString("code");
        patientName = (TEditTextView) view.findViewById(R.id.patientName);
        contactName = (TEditTextView) view.findViewById(R.id.linkeName);
        sicknessName = (TEditTextView) view.findViewById(R.id.sicknessName);
        sicknessPhase = (TEditTextView) view.findViewById(R.id.sicknessPhase);
        hospital = (TEditTextView) view.findViewById(R.id.hospital);
        doctor = (TEditTextView) view.findViewById(R.id.doctor);
        cardNumber = (TEditTextView) view.findViewById(R.id.cardNumber);
        register = (Button) view.findViewById(R.id.register);
        contactPhone = (TEditTextView) view.findViewById(R.id.linkePhone);

        cardTypeLayout = (LinearLayout) view.findViewById(R.id.cardTypeLayout);
        radioGroupLayout = (LinearLayout) view.findViewById(R.id.radiogroup);
        rbIdcard = (RadioButton) view.findViewById(R.id.rb_idcard);
        rbMilitary = (RadioButton) view.findViewById(R.id.rb_military);

        // Makes the two buttons act as one radio group: when either becomes checked, each button
        // ends up checked only if it is the one that fired. Events with isChecked false, including
        // those raised by these setChecked calls, are ignored, so the handler does not recurse
        // endlessly.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (rbIdcard == buttonView) {
                        rbIdcard.setChecked(true);
                    } else {
                        rbIdcard.setChecked(false);
                    }
                    rbMilitary.setChecked(rbMilitary == buttonView);
                }
            }
        };

        rbIdcard.setOnCheckedChangeListener(listener);
        rbMilitary.setOnCheckedChangeListener(listener);

        cardTypeLayout.setOnClickListener(this);
        register.setOnClickListener(this);

        service = App.getRetrofit(getContext()).create(RESTService.class);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the register button goes on; a click on the card-type row does nothing.
        if (cardTypeLayout == v) return;
        String patientName = this.patientName.getValueText();//病患姓名
        String contactName = this.contactName.getValueText();//联系人
        String sicknessName = this.sicknessName.getValueText();//病症名称
        String sicknessPhase = this.sicknessPhase.getValueText();//病症分期
        String hospital = this.hospital.getValueText();//就诊医院
        String doctor = this.doctor.getValueText();//就诊医生
        String cardNumber = this.cardNumber.getValueText();//证件号码
        String contactPhone = this.contactPhone.getValueText();//联系人电话
        int cardType;//证件类型：1 身份证，2 军官证

        // Type 2 is used whenever the ID-card button is not checked, including when neither button
        // is checked.
        if (rbIdcard.isChecked()) {
            cardType = 1;
        } else {
            cardType = 2;
        }

        // Each empty field shows its own message and stops at the first failure, so users are
        // prompted in this order: patient, contact, contact phone, illness, stage, hospital,
        // doctor, card number.
        if (TextUtils.isEmpty(patientName)) {
            DialogUtils.showErrorDialog(getActivity(), "请输入患者姓名");
            return;
        }

        if (TextUtils.isEmpty(contactName)) {
            DialogUtils.showErrorDialog(getActivity(), "请输入联系人姓名");
            return;
        }

        if (TextUtils.isEmpty(contactPhone)) {
            DialogUtils.showErrorDialog(getActivity(), "请输入联系人手机号");
            return;
        }

        if (TextUtils.isEmpty(sicknessName)) {
            DialogUtils.showErrorDialog(getActivity(), "请输入疾病名称");
            return;
        }

        if (TextUtils.isEmpty(sicknessPhase)) {
            DialogUtils.showErrorDialog(getActivity(), "请输入疾病分期");
            return;
        }

        if (TextUtils.isEmpty(hospital)) {
            DialogUtils.showErrorDialog(getActivity(), "请输入就诊医院");
            return;
        }

        if (TextUtils.isEmpty(doctor)) {
            DialogUtils.showErrorDialog(getActivity(), "请输入就诊医生");
            return;
        }

        if (TextUtils.isEmpty(cardNumber)) {
            DialogUtils.showErrorDialog(getActivity(), "请输入证件号码");
            return;
        }

        if (!TextUtils.isEmpty(cardNumber)) {
            // The number must match the pattern for the chosen type: with type 1
            // RegexUtils.isIdCard decides, with type 2 RegexUtils.isJunGuan.
            if (cardType == 1 && !RegexUtils.isIdCard(cardNumber)) {
                DialogUtils.showErrorDialog(getActivity(), "请输入正确的身份证号码");
                return;
            } else if (cardType == 2 && !RegexUtils.isJunGuan(cardNumber)) {
                DialogUtils.showErrorDialog(getActivity(), "请输入正确的军官证号码");
                return;
            }
        }
        dialog = DialogUtils.showDialog(getActivity(), "正在注册");
        register(patientName, contactName, sicknessName, sicknessPhase
                , hospital, doctor, cardNumber, cardType, contactPhone);
    }

    public void register(String patientName, String contactName, String sicknessName, String sicknessPhase
            , String hospital, String doctor, String cardNumber, int cardType, String contactPhone) {
        // Argument order follows the RESTService.register signature, which differs from this
        // method's parameter order, so the two must be kept in step by hand.
        Call<Response<String>> call = service.register(patientName, sicknessName,
                sicknessPhase, hospital, doctor, cardType,
                cardNumber, contactName, users.telephone, MD5Coder.getMD5Code(users.password), contactPhone, code);

        call.enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                Response<String> result = response.body();
                dialog.dismiss();
                // Success needs a parsed body whose result field is 0; a null body or any other
                // code falls to the error branch, whose text MessageUtils.getApiMessage builds
                // from the result.
                if (result != null && result.result == 0) {
                    DialogUtils.showDoneDialog(getActivity(), "注册成功");
                } else {
                    String message = MessageUtils.getApiMessage(result);
                    DialogUtils.showErrorDialog(getActivity(), message);
                }
            }

            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {
                // Retrofit reports network or processing failures here, with no server message to
                // show, so the generic connection error is used.
                dialog.dismiss();
                DialogUtils.showErrorDialog(getActivity(), MessageUtils.CONN_ERROR);
            }
        });
    }

    /**
     * Creates the fragment with the arguments onCreateView reads; a fragment built without them
     * has null arguments and onCreateView throws on the first read.
     */
    public static RegisterInfoFragment newInstance(Users users, String code) {
        RegisterInfoFragment infoFragment = new RegisterInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("users", users);
        bundle.putString("code", code);
        infoFragment.setArguments(bundle);
        return infoFragment;
    }
}
