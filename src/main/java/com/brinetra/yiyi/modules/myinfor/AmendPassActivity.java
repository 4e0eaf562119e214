/*
 * Screen for changing the account password, with three password fields, an eye icon beside each
 * that switches masking, and a confirm button. initAllMembersView calls init, which binds the
 * views and click listeners, so it must run before any click arrives. On confirm,
 * checkEditTextContent checks the inputs in a fixed order. Only when every check passes does it
 * send MD5 hashes of the current and new passwords through the inherited service, closing the
 * screen on a result of 0. Each hidden flag tracks one field's masking and must stay in step with
 * that field's icon.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Response;

import retrofit2.Call;

/**
 *         <p/>
 *         修改密码界面
 */
public class AmendPassActivity extends BaseActivity implements View.OnClickListener {

    private EditText confirm_et_password, newPwd, oldPwd;
    private Button amend_pass_affirm;
    /**
     * Each flag starts true, matching the masked fields and the eye_gone icons set in init. Each
     * toggle method flips only its own flag.
     */
    private boolean isOldHidden = true, isNewHidden = true, isConfirmHidden = true;
    private ImageView confirm_hidden_password, new_show_hidden_password, show_hidden_password;


    @Override
    public int getContentViewId() {
        return R.layout.activity_amend_pass;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
    }

    private void init() {

        show_hidden_password = (ImageView) findViewById(R.id.show_hidden_password);
        show_hidden_password.setOnClickListener(this);
        show_hidden_password.setImageResource(R.mipmap.eye_gone);

        new_show_hidden_password = (ImageView) findViewById(R.id.new_show_hidden_password);
        new_show_hidden_password.setOnClickListener(this);
        new_show_hidden_password.setImageResource(R.mipmap.eye_gone);

        confirm_hidden_password = (ImageView) findViewById(R.id.confirm_hidden_password);
        confirm_hidden_password.setOnClickListener(this);
        confirm_hidden_password.setImageResource(R.mipmap.eye_gone);


        oldPwd = (EditText) findViewById(R.id.amend_et_password);
        newPwd = (EditText) findViewById(R.id.new_et_password);
        confirm_et_password = (EditText) findViewById(R.id.confirm_et_password);

        amend_pass_affirm = (Button) findViewById(R.id.amend_pass_affirm);
        amend_pass_affirm.setOnClickListener(this);

    }

    /**
     * Accepts 4 to 20 ASCII letters or digits that are neither all digits nor all letters. For
     * example, "abc123" passes, while "123456" and "abcdef" fail. The lower bound here is 4, so
     * "ab12" passes this pattern and is rejected later by the separate length check.
     */
    public String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{4,20}$";

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.amend_pass_affirm:
                checkEditTextContent();
                break;
            case R.id.confirm_hidden_password:
                toggleConfirmPwdVisibility();
                break;

            case R.id.new_show_hidden_password:
                toggleNewPwdVisibility();
                break;
            case R.id.show_hidden_password:
                toggleOldPwdVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * Checks stop at the first failure, each with its own toast, in this order: old empty, new
     * empty, confirm empty, mismatch, pattern, length under 6. Only when all pass is a request
     * sent.
     */
    private void checkEditTextContent() {
        String currentPwd = oldPwd.getText().toString();
        String newPassword = newPwd.getText().toString();
        String confirmPassword = confirm_et_password.getText().toString();

        if (oldPwd.getText().toString().equals("")) {
            Toast.makeText(AmendPassActivity.this, "当前帐号的密码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (newPwd.getText().toString().equals("")) {
            Toast.makeText(AmendPassActivity.this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (confirm_et_password.getText().toString().equals("")) {
            Toast.makeText(AmendPassActivity.this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!confirmPassword.equals(newPassword)) {
            Toast.makeText(AmendPassActivity.this, "两次密码输入不一致！", Toast.LENGTH_SHORT).show();
        }
        else if (!newPassword.matches(regex)) {
            Toast.makeText(AmendPassActivity.this, "新密码不是数字与字母的组合！", Toast.LENGTH_SHORT).show();
        }
        else if (newPwd.length() < 6 || confirm_et_password.length() < 6) {
            Toast.makeText(AmendPassActivity.this, "密码不能小于6位！", Toast.LENGTH_SHORT).show();
        } else {
            // Both passwords go out as MD5 hashes, never as typed. The call is asynchronous, and
            // the toast and finish happen in its callback on success.
            service.changePass(MD5Coder.getMD5Code(currentPwd), MD5Coder.getMD5Code(newPassword))
                    .enqueue(new retrofit2.Callback<Response<String>>() {
                        @Override
                        public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                            Response<String> body = response.body();

                            // A null body or any result other than 0 counts as failure. The screen
                            // stays open with its fields intact, so the user can try again.
                            if (body != null && body.result == 0) {
                                Toast.makeText(AmendPassActivity.this, "恭喜，密码修改成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(AmendPassActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Response<String>> call, Throwable t) {
                            // Transport errors end here and leave the screen and its fields
                            // unchanged.
                            Toast.makeText(AmendPassActivity.this, "网络请求出现问题", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * 设置密码可见与不可见的相互转换
     */
    private void toggleOldPwdVisibility() {
        // The flag is read before it flips: true means the field is currently masked, so it is
        // switched to plain display and the eye_visible icon.
        if (isOldHidden) {
            //设置EditText文本为可见的
            show_hidden_password.setImageResource(R.mipmap.eye_visible);
            oldPwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            //设置EditText文本为隐藏的
            show_hidden_password.setImageResource(R.mipmap.eye_gone);
            oldPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        // Flipped after the branch so the next tap takes the other path.
        isOldHidden = !isOldHidden;
        oldPwd.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = oldPwd.getText();
        // getText of an EditText is normally Editable and hence Spannable. The check only guards
        // the cast before moving the cursor to the end, so typing continues after the last
        // character.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * 设置密码可见与不可见的相互转换
     */
    private void toggleNewPwdVisibility() {
        // Same scheme as toggleOldPwdVisibility, applied to the new-password field, its icon and
        // isNewHidden.
        if (isNewHidden) {
            //设置EditText文本为可见的
            new_show_hidden_password.setImageResource(R.mipmap.eye_visible);
            newPwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            //设置EditText文本为隐藏的
            new_show_hidden_password.setImageResource(R.mipmap.eye_gone);
            newPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        isNewHidden = !isNewHidden;
        newPwd.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = newPwd.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * 设置密码可见与不可见的相互转换
     */
    private void toggleConfirmPwdVisibility() {
        // Same scheme again, for the confirm field, its icon and isConfirmHidden.
        if (isConfirmHidden) {
            //设置EditText文本为可见的
            confirm_hidden_password.setImageResource(R.mipmap.eye_visible);
            confirm_et_password.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            //设置EditText文本为隐藏的
            confirm_hidden_password.setImageResource(R.mipmap.eye_gone);
            confirm_et_password.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        isConfirmHidden = !isConfirmHidden;
        confirm_et_password.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = confirm_et_password.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }
}
