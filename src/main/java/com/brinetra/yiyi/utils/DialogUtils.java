/*
 * Builds and shows the app's dialogs: SweetAlert progress, success and error popups;
 * MaterialDialog confirm, message and single-choice list dialogs; and a material date picker shown
 * through a DialogFragment. The SweetAlert helpers first pass the context through checkContext.
 * They return null when it cannot host a window, so callers must null-check the result before
 * dismissing it. The list dialog pairs a ListView with MyArrayAdapter, which remembers the tapped
 * row and repaints it, and the positive button reads that row back. Date and list results reach
 * the caller through the IOnGetDateListener and IOnSelectedListener callbacks.
 */
package com.brinetra.yiyi.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.yiyi.R;
import com.github.lazylibrary.util.DateUtil;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 弹窗工具
 */
public class DialogUtils {

    /**
     * 显示提示Dialog
     *
     * @param context
     * @return
     */
    public static SweetAlertDialog showDialog(Context context, String tips) {
        if (!checkContext(context)) {
            return null;
        }
        // Not cancelable, so back cannot close the spinner. The returned dialog is the caller's
        // handle for dismissing it when the work ends.
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(tips);
        pDialog.setCancelable(false);
        pDialog.show();
        return pDialog;
    }

    /**
     * 显示成功提示窗口
     *
     * @param context
     */
    public static SweetAlertDialog showDoneDialog(Context context, String tips) {
        if (!checkContext(context)) {
            return null;
        }
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(tips);
        pDialog.setCancelable(false);
        pDialog.show();
        return pDialog;
    }

    public static SweetAlertDialog showDoneDialog(Context context, String tips, DialogInterface.OnDismissListener listener) {
        if (!checkContext(context)) {
            return null;
        }
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(tips);
        // The listener fires after the dialog closes, so the caller can run its next step, such as
        // leaving the screen, only once the popup is gone.
        pDialog.setOnDismissListener(listener);
        pDialog.setCancelable(false);
        pDialog.show();
        return pDialog;
    }

    /**
     * 显示弹窗
     *
     * @param context
     * @param tips
     */
    public static SweetAlertDialog showErrorDialog(Context context, String tips) {
        if (!checkContext(context)) {
            return null;
        }
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(tips);
        pDialog.setCancelable(false);
        pDialog.show();
        return pDialog;
    }

    public static SweetAlertDialog showErrorDialog(Context context, String tips, DialogInterface.OnDismissListener listener) {
        if (!checkContext(context)) {
            return null;
        }
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(tips);
        pDialog.setOnDismissListener(listener);
        pDialog.setCancelable(false);
        pDialog.show();
        return pDialog;
    }

    /**
     * 显示确认窗口
     *
     * @param context
     */
    public static MaterialDialog showConfirmDialog(Context context, String title, String content, String positiveText, String negativeText,
                                                   View.OnClickListener onClickNegativeListener,
                                                   View.OnClickListener onClickPositiveListener) {

        // Unlike the SweetAlert helpers, this skips checkContext, so a finishing activity is not
        // filtered out here.
        final MaterialDialog alert = new MaterialDialog(context)
                .setTitle(title)
                .setMessage(content);
                alert.setPositiveButton(positiveText, onClickPositiveListener)
                .setNegativeButton(negativeText, onClickNegativeListener);

        alert.show();
        return alert;
    }

    public static void showDialog(Context context, String title, String content, String positiveText) {

        final MaterialDialog mMaterialDialog = new MaterialDialog(context)
                .setTitle(title)
                .setMessage(content);

        // 这里一定要声明final类型,不然报错
                mMaterialDialog.setPositiveButton(positiveText, new View.OnClickListener() { // 处理确定按钮点击事件
                    @Override
                    public void onClick(View v) {
                        // The only button just closes the dialog, and no result is reported back.
                        mMaterialDialog.dismiss();
                    }
                });

        mMaterialDialog.show();
    }

    public static MaterialDialog showListDialog(Context context, String title, List list, String positiveText, String negativeText,
                                                IOnSelectedListener onSelectedListener) {
        // The adapter keeps the chosen index, which starts at 0, so the first row is highlighted
        // before any tap.
        final MyArrayAdapter arrayAdapter = new MyArrayAdapter(context, android.R.layout.simple_list_item_1, list);
        ListView listView = new ListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Converts 8dp to pixels with rounding. At density 2.0, 8 * 2.0 + 0.5 = 16.5, which
        // truncates to 16 px of top and bottom padding.
        int padding = (int)((8 * context.getResources().getDisplayMetrics().density) + 0.5f);
        listView.setPadding(0, padding, 0, padding);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                arrayAdapter.selectItem(i);
                // notifyDataSetChanged makes every visible row run getView again, which moves the
                // highlight to the new index.
                arrayAdapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(arrayAdapter);

        final MaterialDialog alert = new MaterialDialog(context)
                .setTitle(title)
                .setContentView(listView);

                alert.setPositiveButton(positiveText, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onSelectedListener != null) {
                            // Without a tap the index is still 0, so the first item is delivered,
                            // and the list must hold at least one element. Because the listener
                            // type is raw, the item reaches it unchecked.
                            onSelectedListener.onSelected(list.get(arrayAdapter.getSelected()));
                        }
                        alert.dismiss();
                    }
                })
                .setNegativeButton(negativeText, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });

        alert.show();
        return alert;
    }

    /**
     * A plain ArrayAdapter with a single-selection index added; only getView reads that index.
     */
    public static class MyArrayAdapter extends ArrayAdapter {
        private int selected;
        public MyArrayAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = super.getView(position, convertView, parent);
            // Both branches set a color because ListView reuses row views. A reused row would
            // otherwise keep the previous row's highlight.
            if (selected == position) {
                convertView.setBackgroundColor(getContext().getResources().getColor(R.color.mask_color));
            } else {
                convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            }
            return convertView;
        }

        public void selectItem(int index) {
            selected = index;
        }

        public int getSelected() {
            return selected;
        }
    }

    public interface IOnSelectedListener<T> {
        void onSelected(T selected);
    }

    /**
     * 显示时间弹窗
     *
     * @param context         上下文对象
     * @param onGetDateListener 选择回调
     */
    public static void showDateDialog(Context context, final IOnGetDateListener onGetDateListener, FragmentManager fragmentManager) {
        // Only a finishing activity is rejected here; the other checkContext cases are not applied
        // to the date picker.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        Dialog.Builder builder = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();

                // The date is formatted with the DateUtil.FORMAT_YMD_CN pattern and reported
                // before super runs the default positive action.
                String dateSelected = dialog.getFormattedDate(new SimpleDateFormat(DateUtil.FORMAT_YMD_CN));
                onGetDateListener.onGetDate(dateSelected);
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        builder.positiveAction("确定")
                .negativeAction("取消");

        DialogFragment fragment = DialogFragment.newInstance(builder);
        // Shown as a DialogFragment under the given FragmentManager with no tag, so it is managed
        // as a fragment rather than as a bare dialog.
        fragment.show(fragmentManager, null);
    }

    /**
     * Returns true only for a context that can host a window. It refuses null, finishing or
     * destroyed activities, and Application or Service contexts; any other Context, such as a
     * ContextWrapper, passes.
     */
    public static boolean checkContext(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return false;
        }

        // Activity.isDestroyed exists only from JELLY_BEAN_MR1 on, so older devices skip this
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return false;
            }
        }

        if (context instanceof Application || context instanceof Service) {
            return false;
        }

        return true;
    }

    /**
     * 时间选择回调接口
     */
    public interface IOnGetDateListener {
        /**
         * 获取时间
         *
         * @param date 时间值
         */
        void onGetDate(String date);
    }
}
