/*
 * Second step of password recovery: it shows a countdown for the code sent to the phone, lets the
 * user submit the code they received and, once the server accepts it, moves on to
 * ResetPasswordFragment with that code filled in. MyCountDownTimer rewrites authCodeInfo every
 * second and, when it finishes, replaces the countdown with a resend link. The canResend flag,
 * shared by the timer, the span and getAuthCode, decides whether that link does anything. A
 * successful resend replaces the Code and starts a new 60-second timer, and onDestroyView cancels
 * the current timer.
 */
package com.brinetra.yiyi.modules.login.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Code;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.rey.material.widget.Button;

import retrofit2.Call;
import retrofit2.Callback;

public class SubmitAuthCodeFragment extends Fragment implements View.OnClickListener {
    EditText authCode;
    TextView authCodeInfo;
    Button submitBtn;
    /**
     * False until a countdown finishes, and set back to false when a resend request returns or
     * fails, so taps on the link during a countdown are ignored.
     */
    boolean canResend;

    Code code;
    RESTService service;
    /**
     * Started in onCreateView and replaced by getAuthCode after a successful resend.
     */
    MyCountDownTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.submit_auth_code_layout, container, false);
        authCode = (EditText) view.findViewById(R.id.auth_code);
        submitBtn = (Button) view.findViewById(R.id.submit_auth_code);
        authCodeInfo = (TextView) view.findViewById(R.id.auth_code_info);
        submitBtn.setOnClickListener(this);

        code = (Code) getArguments().getSerializable("code");

        if (service == null) {
            service = App.getRetrofit(getContext()).create(RESTService.class);
        }

        // Counts down 60,000 ms in steps of 1,000 ms, so the text shows whole seconds from about
        // 60 down to 1 before onFinish runs.
        timer = new MyCountDownTimer(60 * 1000, 1000);
        timer.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks that would otherwise keep calling setText on views of a layout that has
        // been destroyed.
        timer.cancel();
    }

    public static SubmitAuthCodeFragment newInstance(Code code) {
        SubmitAuthCodeFragment submitAuthCodeFragment = new SubmitAuthCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("code", code);
        submitAuthCodeFragment.setArguments(bundle);
        return submitAuthCodeFragment;
    }

    @Override
    public void onClick(View v) {
        final String inputCode = authCode.getText().toString();
        // The server checks the code; the reset sends it again.
        service.checkAuthCode(code.phone, inputCode).enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                // The callback can arrive after the fragment has been detached, and the guard
                // keeps getFragmentManager and getContext from being used then.
                if (!isAdded()) return;
                Response<String> res = response.body();
                if (res != null && res.result == 0) {
                    // The typed code is stored only after the server accepts it, so
                    // ResetPasswordFragment sends exactly the value that passed the check.
                    code.code = inputCode;
                    // Unlike the earlier step, this replacement uses no tag, and it is not added
                    // to the back stack either.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, ResetPasswordFragment.newInstance(code))
                            .commit();
                } else {
                    DialogUtils.showErrorDialog(getContext(), MessageUtils.getApiMessage(res));
                }
            }

            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {
                if (!isAdded()) return;
                DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
            }
        });
    }

    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The whole resend text, closing bracket included, becomes the link, and canResend is
            // set just below so a tap on it now triggers getAuthCode.
            SpannableString spannable = newSpannable("点击获取)");
            authCodeInfo.setText("已经向" + code.phone +"发送了验证码(");
            authCodeInfo.append(spannable);
            authCodeInfo.setMovementMethod(LinkMovementMethod.getInstance());
            canResend = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds come from integer division: 42,300 ms left shows as 42, so the number drops
            // by one per tick.
            SpannableString spannable = newSpannable(millisUntilFinished / 1000 + " 秒");
            authCodeInfo.setText("已经向" + code.phone +"发送了验证码(");
            authCodeInfo.append(spannable);
            authCodeInfo.append("后重发)");
            // Each tick rebuilds the whole text and reapplies LinkMovementMethod, so the fresh
            // span stays clickable.
            authCodeInfo.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Builds a clickable span over the whole string in the primary colour, without the underline
     * used for the service number. It is used both for the counting seconds and for the resend
     * text, but its onClick only acts while canResend is true.
     */
    public SpannableString newSpannable(String string) {
        SpannableString spannable = new SpannableString(string);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
            }

            @Override
            public void onClick(View widget) {
                if (canResend) {
                    getAuthCode(code.phone);
                }
            }
        }, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    /**
     * Called from the link with the phone stored in the current Code, so a resend goes to the same
     * number as the first request.
     */
    public void getAuthCode(final String phone) {
        service.getAuthCode(phone).enqueue(new Callback<Response<Code>>() {
            @Override
            public void onResponse(Call<Response<Code>> call, retrofit2.Response<Response<Code>> response) {
                // Cleared on every reply, success or not, so the link stays inactive until a
                // countdown finishes again.
                canResend = false;
                Response<Code> res = response.body();
                if (res != null && res.result == 0) {
                    // The server's new Code replaces the old one and gets the phone written onto
                    // it again, as in GetAuthCodeFragment, and then a fresh 60-second countdown
                    // starts.
                    code = res.data;
                    code.phone = phone;
                    timer = new MyCountDownTimer(60 * 1000, 1000);
                    timer.start();
                }  else  {
                    String message = MessageUtils.getApiMessage(res);
                    DialogUtils.showErrorDialog(getContext(), message);
                }
            }

            @Override
            public void onFailure(Call<Response<Code>> call, Throwable t) {
                canResend = false;
                DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
            }
        });
    }
}
