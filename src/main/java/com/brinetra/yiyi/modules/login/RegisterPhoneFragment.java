/*
 * Runs the first registration step: the user asks for an SMS code for a phone number, then enters
 * the code and a password twice and ticks the agreement box. getAuthCode requests the code,
 * disables the request button and starts a 60-second countdown that re-enables it; the returned
 * Code is kept in mAuthCode, whose presence onClick requires. onClick validates the form and
 * passes a Users object to checkAuthCode, which on server approval replaces this fragment with
 * RegisterInfoFragment, handing over the user and the typed code. The protocol text is turned into
 * a tappable link to the agreement page.
 */
package com.brinetra.yiyi.modules.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.WebViewActivity;
import com.brinetra.yiyi.custom.password.PasswordEditText;
import com.brinetra.yiyi.database.beans.Code;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.database.beans.Users;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.Contacts;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.brinetra.yiyi.utils.RegexUtils;
import com.rey.material.widget.CheckBox;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 注册第一个界面
 */
public class RegisterPhoneFragment extends Fragment implements View.OnClickListener {
    EditText phoneNumber;//手机号码
    EditText code;//验证码
    /**
     * Same view as mProtocol, since both are found by R.id.protocol; only this field is used.
     */
    TextView tvProtocol;//设置服务条款
    CheckBox mAgree;
    TextView mProtocol;
    PasswordEditText password;
    PasswordEditText confirmPwd;
    Button next;
    TextView getCode;
    /**
     * Set only by a successful code request; the typed code is checked by the server in
     * checkAuthCode, not against this object.
     */
    Code mAuthCode;

    RESTService service;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.register_phone_fragment_layout, container, false);
        phoneNumber = (EditText) view.findViewById(R.id.phoneNumber);
        code = (EditText) view.findViewById(R.id.code);
        tvProtocol = (TextView) view.findViewById(R.id.protocol);
        mAgree = (CheckBox) view.findViewById(R.id.agree);
        mProtocol = (TextView) view.findViewById(R.id.protocol);
        password = (PasswordEditText) view.findViewById(R.id.password);
        confirmPwd = (PasswordEditText) view.findViewById(R.id.confirm_pwd);
        next = (Button) view.findViewById(R.id.next);
        getCode = (TextView) view.findViewById(R.id.getCode);


        service = App.getRetrofit(getContext()).create(RESTService.class);

        getCode.setOnClickListener(this);
        next.setOnClickListener(this);

        // The whole protocol string becomes one clickable span, drawn in the primary colour and
        // underlined.
        SpannableString spannableString = new SpannableString(getString(R.string.protocol));

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Opens the agreement page in WebViewActivity, with the address built by
                // Contacts.server.
                WebViewActivity.callMe(getActivity(), Contacts.server("https://app.example/commons/userProtocol.html"));
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // append keeps any text the layout already placed in the view ahead of the link.
        tvProtocol.append(spannableString);
        // Without LinkMovementMethod, taps on a ClickableSpan are not delivered to its onClick.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    @Override
    public void onClick(View v) {
        // Requesting a code needs only a valid phone number; every other click is handled as the
        // next button.
        if (v == getCode) {
            String phoneNum = phoneNumber.getText().toString();
            if (!RegexUtils.isMobilePhoneNumber(phoneNum)) {
                DialogUtils.showErrorDialog(getActivity(), "请输入正确的手机号");
                return;
            }
            getAuthCode(phoneNum);
        } else {
            String phoneNum = phoneNumber.getText().toString();//手机号码
            String codeNum = code.getText().toString();//验证码
            String pwd = password.getText().toString();
            String confPwd = confirmPwd.getText().toString();

            if (!RegexUtils.isMobilePhoneNumber(phoneNum)) {
                DialogUtils.showErrorDialog(getActivity(), "请输入正确的手机号");
                return;
            }

            // Checks run in order and stop at the first failure: phone format, both passwords
            // present, each 4 to 20 characters, the two equal, then RegexUtils.isPassword. For
            // example "abc" stops at the length check, and "abcd" with "abce" at the equality
            // check.
            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confPwd)) {
                DialogUtils.showErrorDialog(getActivity(), "请输入密码");
                return;
            }

            if (pwd.length() < 4 || confPwd.length() < 4) {
                DialogUtils.showErrorDialog(getActivity(), "密码不能小于4位哟！");
                return;
            }
            if (pwd.length() > 20 || confPwd.length() > 20) {
                DialogUtils.showErrorDialog(getActivity(), "密码不能大于20位哟！");
                return;
            }

            if (!pwd.equals(confPwd)) {
                DialogUtils.showErrorDialog(getActivity(), "两次密码不一致");
                return;
            }

            if (!RegexUtils.isPassword(confPwd)) {
                DialogUtils.showErrorDialog(getActivity(), "密码不是4-20位数字与字母的组合");
                return;
            }

            // A code must have been requested successfully in this fragment; otherwise the
            // verification error is shown without contacting the server.
            if (mAuthCode == null) {
                DialogUtils.showErrorDialog(getActivity(), "验证码错误");
                return;
            }

            if (!mAgree.isChecked()) {
                DialogUtils.showErrorDialog(getActivity(), "请先阅读并同意协议");
                return;
            }

            Users users = new Users();
            users.telephone = phoneNum;
            // The password goes on in plain text; RegisterInfoFragment hashes it only when sending
            // the registration.
            users.password = pwd;
            checkAuthCode(users, codeNum);
        }
    }

    /**
     * The server checks the code it texted to the phone; a right one opens the next step, which
     * sends it again with the registration.
     */
    public void checkAuthCode(final Users users, final String codeNum) {
        service.checkAuthCode(users.telephone, codeNum).enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                // The reply can arrive after the fragment has left its activity; this guard skips
                // the transaction and dialog, which need an attached fragment.
                if (!isAdded()) return;
                Response<String> result = response.body();
                if (result != null && result.result == 0) {
                    // The transaction is not added to the back stack, so this step is replaced
                    // rather than kept beneath the info step.
                    getFragmentManager().beginTransaction().replace(R.id.container, RegisterInfoFragment.newInstance(users, codeNum), "RegisterInfoFragment").commit();
                } else {
                    DialogUtils.showErrorDialog(getActivity(), "验证码错误");
                }
            }

            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {
                if (!isAdded()) return;
                DialogUtils.showErrorDialog(getActivity(), MessageUtils.CONN_ERROR);
            }
        });
    }

    public void getAuthCode(String telephone) {
        // Disabled at once so repeated taps cannot start more requests; it is enabled again on any
        // failure or when the countdown ends.
        getCode.setEnabled(false);
        service.getAuthCode(telephone).enqueue(new Callback<Response<Code>>() {
            @Override
            public void onResponse(Call<Response<Code>> call, retrofit2.Response<Response<Code>> response) {
                Response<Code> result = response.body();
                if (result != null && result.result == 0) {
                    mAuthCode = result.data;
                    // 60 * 10 * 100 is 60000 ms, so the button stays locked for 60 seconds with
                    // one tick per second.
                    new MyCountDownTimer(60 * 10 * 100, 1000).start();
                } else {
                    getCode.setEnabled(true);
                    String message;
                    // Prefers the server's desc text and falls back to a fixed message when the
                    // body is missing or desc is empty.
                    if (result != null && !TextUtils.isEmpty(result.desc))
                        message = result.desc;
                    else
                        message = "服务器请求失败";
                    DialogUtils.showErrorDialog(getContext(), message);
                }
            }

            @Override
            public void onFailure(Call<Response<Code>> call, Throwable t) {
                getCode.setEnabled(true);
                DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
            }
        });
    }

    public class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button text and lets the user request a new code.
            getCode.setEnabled(true);
            getCode.setText("点击获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 59999 ms left shows as 59 seconds.
            getCode.setText(millisUntilFinished / 1000 + " 秒重新获取");
        }
    }

}
