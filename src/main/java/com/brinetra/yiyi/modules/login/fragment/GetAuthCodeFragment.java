/*
 * Starts password recovery: it asks for a phone number, requests a verification code for it from
 * the REST service and, on success, swaps in SubmitAuthCodeFragment carrying the returned Code.
 * The layout button goes to onClick, which checks the input and calls getAuthCode. The Retrofit
 * callback then either replaces this fragment in R.id.container or shows an error dialog.
 * Separately, initServicePhone turns the support number into a link that opens a confirm dialog
 * and can dial the number, with the dialog field shared between the span and the dialog's button
 * listeners.
 */
package com.brinetra.yiyi.modules.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Code;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.ActivityUtils;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.rey.material.widget.Button;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;

public class GetAuthCodeFragment extends Fragment implements View.OnClickListener{
    EditText telephone;
    Button getAuthCode;
    TextView servicePhone;

    /**
     * Holds the Code from the last successful request, with the typed phone number written onto it
     * before it is handed to SubmitAuthCodeFragment.
     */
    Code code;
    RESTService service;

    /**
     * Kept as a field so the dialog's own button listeners can dismiss the dialog that
     * DialogUtils.showConfirmDialog returned.
     */
    MaterialDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_auth_code_layout, container, false);
        telephone = (EditText) view.findViewById(R.id.telephone);
        getAuthCode = (Button) view.findViewById(R.id.getAuthCode);
        servicePhone = (TextView) view.findViewById(R.id.service_phone);

        getAuthCode.setOnClickListener(this);

        // onCreateView can run again for the same instance when its view is recreated, so the
        // Retrofit service proxy is built once and then reused.
        if (service == null) {
            service = App.getRetrofit(getContext()).create(RESTService.class);
        }

        initServicePhone();
        return view;
    }

    public void initServicePhone() {
        String message = getResources().getString(R.string.service_message);
        final String serviceNumber = getResources().getString(R.string.service_phone);
        // The plain message is set first and the linked number is appended after it, so only the
        // number carries the clickable span.
        servicePhone.setText(message);
        SpannableString spannable = new SpannableString(serviceNumber);
        // The span covers the whole number, from 0 to its length, and updateDrawState gives it the
        // primary colour and an underline so it reads as a link.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                dialog = DialogUtils.showConfirmDialog(getActivity(),
                        "拨打",
                        serviceNumber,
                        "拨打",
                        "取消",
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
                                ActivityUtils.callPhone(getContext(), serviceNumber);
                            }
                        });

            }
        }, 0, serviceNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        servicePhone.append(spannable);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // number would not respond.
        servicePhone.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        String phone = telephone.getText().toString();
        // Only emptiness is checked, so any non-empty text, for example a single space, is sent to
        // the server as typed.
        if (!TextUtils.isEmpty(phone)) {
            getAuthCode(phone);
        } else {
            Toast.makeText(getContext(), "请输入您的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    public void getAuthCode(final String phone) {
        service.getAuthCode(phone).enqueue(new Callback<Response<Code>>() {
            @Override
            public void onResponse(Call<Response<Code>> call, retrofit2.Response<Response<Code>> response) {
                // The reply can arrive after the fragment has been detached; without this guard,
                // getFragmentManager and getContext would be used on a fragment that is no longer
                // attached.
                if (!isAdded()) return;
                Response<Code> res = response.body();
                // A null body, which Retrofit gives for a non-successful HTTP reply, and a
                // non-zero result both lead to the error dialog, so MessageUtils.getApiMessage can
                // receive null.
                if (res != null && res.result == 0) {
                    code = res.data;
                    // The server's Code is kept, but its phone is overwritten with the number the
                    // user typed, and the next two steps use that number for the check and the
                    // reset.
                    code.phone = phone;
                    // The replace is not added to the back stack, so Back does not pop this
                    // transaction to return to the phone entry screen.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, SubmitAuthCodeFragment.newInstance(code), "SubmitAuthCodeFragment")
                            .commit();
                } else {
                    DialogUtils.showErrorDialog(getContext(), MessageUtils.getApiMessage(res));
                }
            }

            @Override
            public void onFailure(Call<Response<Code>> call, Throwable t) {
                if (!isAdded()) return;
                DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
            }
        });
    }
}
