/*
 * Final step of password recovery: it takes the Code carried over from SubmitAuthCodeFragment,
 * checks a new password typed twice, and sends the phone, the verified code and the hashed
 * password to the REST service. Create it with newInstance, because onCreateView reads the Code
 * from the arguments under the key "code". The button's onClick runs every check in order and only
 * then enqueues the request, whose callback shows a done dialog or an error dialog.
 */
package com.brinetra.yiyi.modules.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Code;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.rey.material.widget.Button;
import com.txusballesteros.PasswordEditText;

import retrofit2.Call;
import retrofit2.Callback;

public class ResetPasswordFragment extends Fragment implements View.OnClickListener {
    PasswordEditText newPwd, confirmPwd;
    Button confirmBtn;
    Code code;
    RESTService service;
    /**
     * Allows only letters and digits, 4 to 20 characters long, and the two lookaheads reject
     * strings made only of digits or only of letters: "abc123" passes, "123456" and "abcdef" fail,
     * and "abc_12" fails on the underscore.
     */
    public  String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{4,20}$";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reset_password_layout, container, false);
        newPwd = (PasswordEditText) view.findViewById(R.id.password);
        confirmPwd = (PasswordEditText) view.findViewById(R.id.confirm_pwd);
        confirmBtn = (Button) view.findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(this);
        // Expects the arguments set by newInstance, where the Code holds the phone and the code
        // the server has already accepted.
        code = (Code) getArguments().getSerializable("code");
        service = App.getRetrofit(getContext()).create(RESTService.class);
        return view;
    }

    /**
     * Passing the Code in the arguments Bundle lets it be restored if the system recreates the
     * fragment, and putSerializable requires Code to be Serializable.
     */
    public static ResetPasswordFragment newInstance(Code code) {
        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("code", code);
        resetPasswordFragment.setArguments(bundle);
        return resetPasswordFragment;
    }

    @Override
    public void onClick(View v) {

        String newPassword = newPwd.getText().toString();
        String confirmPassword = confirmPwd.getText().toString();

        if (TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(newPassword)) {
            Toast.makeText(getContext(), "请输入密码！",Toast.LENGTH_SHORT).show();
            return;
        }

        // These length checks overlap with the regex but run first, so too-short or too-long input
        // gets its own message; for example, a 3-character pair stops here before the pattern is
        // tried.
        if (confirmPassword.length() < 4|| newPassword.length()<4){
            Toast.makeText(getContext(), "密码不能小于4位哟！",Toast.LENGTH_SHORT).show();
            return;
        }

        if (confirmPassword.length() > 20|| newPassword.length()>20){
            Toast.makeText(getContext(), "密码不能大于20位哟！",Toast.LENGTH_SHORT).show();
            return;
        }

        // Equality is checked before the pattern, so only one of the two strings needs to be
        // matched afterwards.
        if (!confirmPassword.equals(newPassword)) {
            Toast.makeText(getContext(), "两次密码不一致",Toast.LENGTH_SHORT).show();
            return;
        }
        if(! confirmPassword.matches(regex)){
            Toast.makeText(getContext(), "密码不是4-20位数字与字母的组合",Toast.LENGTH_SHORT).show();
            return;
        }

        // The new password passes through MD5Coder.getMD5Code before sending, so the request
        // carries its digest rather than the typed text.
        service.forgetAndResetPassword(code.phone, code.code, MD5Coder.getMD5Code(newPassword))
                .enqueue(new Callback<Response<String>>() {
                    @Override
                    public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                        Response<String> res = response.body();
                        if (res != null && res.result == 0) {
                            // Success only shows a dialog, and this fragment stays on screen.
                            DialogUtils.showDoneDialog(getActivity(), "设置成功");
                        } else  {
                            String message = MessageUtils.getApiMessage(res);
                            DialogUtils.showErrorDialog(getContext(), message);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<String>> call, Throwable t) {
                        DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
                    }
                });
    }
}
