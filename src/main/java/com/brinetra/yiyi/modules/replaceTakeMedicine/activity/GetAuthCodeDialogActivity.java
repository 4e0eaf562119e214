/*
 * A dialog-style screen that verifies the signed-in user's phone with an SMS code. The title shows
 * the masked number, and getAuthCode requests a code, saves the request time and phone in
 * preferences keyed by type, and starts a 60-second countdown that keeps the button disabled.
 * Reopening within that window restores both the countdown and the saved phone. On submit, the
 * saved phone and the typed code go to checkAuthCode; on success the screen returns RESULT_OK,
 * finishes and posts Event.SCAN_IDCARD.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.NoAutoBaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.brinetra.yiyi.database.beans.Code;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.github.lazylibrary.util.PreferencesUtils;
import com.rey.material.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

public class GetAuthCodeDialogActivity extends NoAutoBaseActivity {

    @BindView(R.id.label_title)
    LabelTextView labelTitle;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.getAuthCode)
    Button getAuthCode;
    @BindView(R.id.auth_code_layout)
    LinearLayout authCodeLayout;
    @BindView(R.id.submit)
    Button submit;

    RESTService service;

    /**
     * Stays null until a code is requested or restored from preferences; clickSubmit refuses to
     * proceed while it is null. Only its phone field is read here.
     */
    Code code;

    /**
     * Suffix on both preference keys, so each type keeps its own cooldown and phone. It defaults
     * to 0 when callMe is used without a type.
     */
    int type;

    @Override
    public int getContentViewId() {
        return R.layout.get_auth_code_dialog;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);

        // A value of 0 means no code was ever requested for this type, which skips the restore
        // below.
        long lastTime = PreferencesUtils.getLong(this,
                "MEDICINE_AUTH_CODE_LAST_TIME" + type, 0);
        String lastPhone = PreferencesUtils.getString(this, "CODE_PHONE" + type, null);

        service = App.getRetrofit().create(RESTService.class);
        SpannableString span = new SpannableString(
                getResources().getString(R.string.get_auth_code_title,
                        getSecretPhone(App.users.telephone)));

        // Used only for styling, turning the text red with no underline; its onClick does nothing.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
            }
        };
        // Colours the first telephone.length() characters of the title. An 11-digit number masks
        // to 3 + 4 + 4 = 11 characters, so the lengths agree.
        span.setSpan(clickableSpan, 0, App.users.telephone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        getResources().getString(R.string.get_auth_code_title, span);

        labelTitle.setValue(span);


        // Example: a code requested 20000 ms ago passes the check, so the timer starts with 60000
        // - 20000 = 40000 ms left. The restored code holds only the phone, which is enough for
        // clickSubmit.
        if (lastTime > 0 && (System.currentTimeMillis() - lastTime) < 60000) {

            code = new Code();
            code.phone = lastPhone;

            getAuthCode.setEnabled(false);
            new MyCountDownTimer(60000L -
                    (System.currentTimeMillis() - lastTime), 1000).start();
        }
    }


    public static void callMe(Context context) {
        Intent intent = new Intent(context, GetAuthCodeDialogActivity.class);
        context.startActivity(intent);
    }

    public static void callMe(Context context, int type) {
        Intent intent = new Intent(context, GetAuthCodeDialogActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Keeps characters 0–2 and everything from index 7 on, replacing indexes 3–6 with four
     * asterisks. For example, 12345678901 becomes 123****8901.
     */
    private String getSecretPhone(String phone) {
        return phone.substring(0, 3) + "****" +
                phone.substring(7, phone.length());
    }

    @OnClick(R.id.getAuthCode)
    public void clickGetCode(View v) {
        // Always requests a code for the logged-in user's number.
        getCode(App.users.telephone);
    }

    @OnClick(R.id.submit)
    public void clickSubmit(View view) {
        String inputCode = this.authCode.getText().toString();
        // An empty input is checked before a missing code, so with neither present the user is
        // asked for the code first.
        if (TextUtils.isEmpty(inputCode)) {
            DialogUtils.showErrorDialog(this, "请输入验证码");
            return;
        } else if (code == null) {
            DialogUtils.showErrorDialog(this, "请点击获取验证码");
            return;
        }
        // The server checks the code it texted.
        final Dialog dialog = DialogUtils.showDialog(this, "正在验证...");
        // Sends the phone the code was requested for, which may come from preferences rather than
        // the current user.
        service.checkAuthCode(code.phone, inputCode)
                .enqueue(new Callback<Response<String>>() {
                    @Override
                    public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                        Response<String> result = response.body();
                        dialog.dismiss();
                        if (result != null && result.result == 0) {
                            // The result is set before finish so the caller receives RESULT_OK.
                            // The event is posted after finish is called.
                            setResult(Activity.RESULT_OK);
                            finish();
                            EventBus.getDefault().post(Event.SCAN_IDCARD);
                        } else {
                            DialogUtils.showErrorDialog(GetAuthCodeDialogActivity.this, MessageUtils.getApiMessage(result));
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<String>> call, Throwable t) {
                        dialog.dismiss();
                        DialogUtils.showErrorDialog(GetAuthCodeDialogActivity.this, MessageUtils.CONN_ERROR);
                    }
                });
    }

    /**
     * On success, keeps the returned Code, overwrites its phone with the requested number, and
     * persists the time and phone under type-suffixed keys so that reopening restores the
     * cooldown.
     */
    public void getCode(String phone) {
        final Dialog dialog = DialogUtils.showDialog(this, "正在获取...");
        service.getAuthCode(phone)
                .enqueue(new Callback<Response<Code>>() {
                    @Override
                    public void onResponse(Call<Response<Code>> call, retrofit2.Response<Response<Code>> response) {
                        Response<Code> result = response.body();
                        dialog.dismiss();
                        if (result != null && result.result == 0) {
                            code = result.data;
                            code.phone = phone;
                            // 记录当前获取时间
                            PreferencesUtils.putLong(GetAuthCodeDialogActivity.this,
                                    "MEDICINE_AUTH_CODE_LAST_TIME" + type,
                                    System.currentTimeMillis());
                            PreferencesUtils.putString(GetAuthCodeDialogActivity.this,
                                    "CODE_PHONE" + type, code.phone);
                            // A full 60-second window with a tick each second.
                            new MyCountDownTimer(60000L, 1000).start();
                        } else {
                            DialogUtils.showErrorDialog(GetAuthCodeDialogActivity.this, MessageUtils.getApiMessage(result));
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<Code>> call, Throwable t) {
                        dialog.dismiss();
                        DialogUtils.showErrorDialog(GetAuthCodeDialogActivity.this, MessageUtils.CONN_ERROR);
                    }
                });
    }

    // 重写计时器方法
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            // millisInFuture is the full 60000 ms after a fresh request, or only the remainder
            // when restoring.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label once the window ends.
            getAuthCode.setEnabled(true);
            getAuthCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getAuthCode.setEnabled(false);
            // Shows whole seconds left, with integer division rounding down. For example, 40500 ms
            // shows 40. The button is disabled again on every tick.
            getAuthCode.setText(millisUntilFinished / 1000 + " 秒");
        }
    }
}
