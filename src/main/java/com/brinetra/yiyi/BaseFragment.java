/*
 * Base fragment that inflates a layout chosen by the subclass once, binds its views with
 * ButterKnife and hands setup to initAllMembersView. It also offers dialog helpers built on
 * DialogUtils. The root view is kept across view recreation, so subclasses initialize only once
 * per fragment instance. Most helpers print a RuntimeException instead of letting it crash the
 * fragment.
 */
package com.brinetra.yiyi;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.yiyi.utils.DialogUtils;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Fragment的基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set to the host activity on the first onCreateView only.
     */
    protected Context context;
    protected View mRootView;
    /**
     * Last progress dialog; showProgressing reuses it and hideProgressDialog dismisses it.
     */
    SweetAlertDialog dialog;
    /**
     * 获取布局文件
     *
     * @return 布局文件的资源ID
     */
    public abstract int getContentViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the cached view is returned without rebinding. It is first removed from
        // its old parent, because a view attached to one parent cannot be added to another.
        if(mRootView == null){
            mRootView = inflater.inflate(getContentViewId(), container, false);
            ButterKnife.bind(this, mRootView);
            context = getActivity();
            initAllMembersView(savedInstanceState);
        }else{
            ViewGroup parent = (ViewGroup)mRootView.getParent();
            if(parent!=null){
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }
    @Override
    public void onDestroyView () {
        super.onDestroyView();
    }

    /**
     * 初始化控件，由子类实现
     *
     * @param savedInstanceState fragment状态及数据保存的bundle
     */
    protected abstract void initAllMembersView(Bundle savedInstanceState);


    public void showProgressing(String msg) {
        try {
            // A new dialog is shown only if none is showing, so repeated calls do not stack
            // dialogs.
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtils.showDialog(this.getContext(), msg);
            }
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    public void showError(String msg) {
        try {
            DialogUtils.showErrorDialog(this.getContext(), msg);
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }
    public void showError(String msg, DialogInterface.OnDismissListener listener) {
        try {
            DialogUtils.showErrorDialog(this.getContext(), msg, listener);
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }
    public void showDoneDialog(String msg, DialogInterface.OnDismissListener listener) {
        try {
            DialogUtils.showDoneDialog(this.getContext(), msg, listener);
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }
    public void showDialog(String msg) {
        try {
            DialogUtils.showDialog(this.getContext(), "提示", msg,
                    "确定");
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }
    /**
     * Only the latest confirm dialog is kept, so an earlier one still showing cannot be dismissed
     * through hideConfirmDialog.
     */
    MaterialDialog confirmDialog;
    /**
     * Unlike the other helpers, this one does not catch exceptions from DialogUtils.
     */
    public void showConfirmDialog(String title, String msg, String confirmText,
                                     String cancelText, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        confirmDialog = DialogUtils.showConfirmDialog(this.getContext(), title, msg,
                confirmText, cancelText,  cancelListener, confirmListener);
    }

    public void hideConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }
}
