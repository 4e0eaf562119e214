/*
 * Manages the patient's ID card on the follow-patient settings screen. On start it registers for
 * EventBus events and loads the stored card from the server into idcardBtn and cardInfo. cardInfo
 * is the shared state that decides whether a click starts adding a card and whether a swipe delete
 * is allowed. Adding runs as a chain: a click with no card opens the auth-code screen, a
 * SCAN_IDCARD event starts face-service registration on a worker thread, the handler then opens
 * the scanner, and onActivityResult saves the two images and passes them to the confirm screen. A
 * posted PatientCardInfo replaces the card, and the delete path clears it.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.finalteam.toolsfinal.BitmapUtils;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.swipeview.SwipeMenu;
import com.brinetra.yiyi.custom.swipeview.SwipeMenuView;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.myinfor.bean.PatientCardInfo;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.ConfirmIdcardInfoActivity;
import com.brinetra.yiyi.modules.replaceTakeMedicine.activity.GetAuthCodeDialogActivity;
import com.brinetra.yiyi.modules.replaceTakeMedicine.custom.IdcardView;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.megvii.idcard.IDCardScanActivity;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.File;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowPatientSettingActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the scanner's result.
     */
    private final int REQUEST_SCAN = 9;
    IFaceService faceService;
    @BindView(R.id.idcard_btn)
    IdcardView idcardBtn;
    PatientCardInfo cardInfo;
    /**
     * Gets the result of the register worker thread on the creating (main) thread. 1 opens the ID
     * card scanner and 2 shows an authorization error. Both first hide the progress dialog that
     * register opened.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    hideProgressDialog();
                    Intent intent = new Intent(FollowPatientSettingActivity.this, IDCardScanActivity.class);
                    intent.putExtra("side", 0);
                    intent.putExtra("isvertical", false);
                    startActivityForResult(intent, REQUEST_SCAN);
                    break;
                case 2:
                    hideProgressDialog();
                    DialogUtils.showErrorDialog(FollowPatientSettingActivity.this, "授权失败，请检查您的网络..");
                    break;
            }
        }

    };
    MaterialDialog dialog;
    public static void callMe(Context context) {
        context.startActivity(new Intent(context, FollowPatientSettingActivity.class));
    }


    @Override
    public int getContentViewId() {
        return R.layout.follow_patient_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        faceService = new FaceServiceImpl();
        // Paired with the unregister in onDestroy, because EventBus rejects a second register of
        // the same subscriber.
        EventBus.getDefault().register(this);
        idcardBtn.getLayoutContent().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        idcardBtn.setClickListener(aidedListener);
        idcardBtn.setSwipeLayout(new SwipeMenuView.OnSwipeItemClickListener() {
            @Override
            public void onItemClick(final SwipeMenuView view, final SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Swipe item 0 is delete. It is refused while no card is loaded, or while
                        // the loaded card has an empty patient name.
                        if (cardInfo == null || TextUtils.isEmpty(cardInfo.getPatientName())) {
                            showError("暂未添加身份证，不能删除");
                            return;
                        } else {
                            deleteDialog();
                        }
                        break;
                }
            }
        });
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void deleteDialog() {
        // Only one of the two listeners deletes, and the other just closes the dialog. Both read
        // the dialog field, which is assigned from this call's return value before any click can
        // happen.
        dialog = DialogUtils.showConfirmDialog(this, "提示", "是否要删除这个身份证信息？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFollowSetting();
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除设置信息
     */
    public void deleteFollowSetting() {
        showProgressing("正在删除");
        // The request runs on the IO scheduler, and the reply is handled on the main thread, where
        // the views may be touched.
        service.deleteFollowSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgressDialog();
                    // A result of 0 counts as success. Clearing cardInfo lets a later click on the
                    // card view start the add flow again.
                    if (response != null && response.result == 0) {
                        idcardBtn.bindData(null);
                        cardInfo = null;
                        showDoneDialog("删除成功",null);
                    } else {
                        showError(MessageUtils.getApiMessage(response));
                    }
                }, error -> {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR);
                });
    }


    @Subscribe
    public void onEvent(Event event) {
        switch (event) {
            case SCAN_IDCARD:
                register();
                break;
        }
    }

    @Subscribe
    public void onEventCardInfo(PatientCardInfo cardInfo) {
        // No threadMode is given, so this runs on the posting thread. Because it binds a view, the
        // event has to be posted from the main thread.
        this.cardInfo = cardInfo;
        idcardBtn.bindData(this.cardInfo);
    }

    public void register() {
        showProgressing("正在授权..");
        new Thread() {
            @Override
            public void run() {
                // idcardRegister blocks, so it runs off the main thread. The outcome goes back
                // through mHandler as what 1 or 2.
                if (faceService.idcardRegister(FollowPatientSettingActivity.this)) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    public void loadData() {
        showProgressing("正在加载");
        service.showFollowSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgressDialog();
                    if (response != null && response.result == 0) {
                        // A successful reply with null data binds the empty card state and leaves
                        // cardInfo null, the same state that delete produces.
                        cardInfo = response.data;
                        idcardBtn.bindData(response.data);
                    } else {
                        showError(MessageUtils.getApiMessage(response));
                    }
                }, error -> {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR);
                });
    }

    public View.OnClickListener aidedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks do nothing once a card is loaded; only an empty slot opens the auth-code
            // screen.
            if (cardInfo == null){
                GetAuthCodeDialogActivity.callMe(FollowPatientSettingActivity.this);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's successful result is handled. A cancelled scan or any other request
        // code passes through.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SCAN) {
            byte[] idcard = data.getByteArrayExtra("idcardImg");
            byte[] portrait = data.getByteArrayExtra("portraitImg");
            // Each image gets a timestamped name in the app's private files directory. The two
            // prefixes differ, so the two files never overwrite each other.
            File idCardFile = new File(getFilesDir(), "idcard_file_" + System.currentTimeMillis());
            //保存在应用私有目录下
            BitmapUtils.saveBitmap(BitmapUtils.byteToBitmap(idcard), idCardFile);
            File portraitFile = new File(getFilesDir(), "idcard_portrait_" + System.currentTimeMillis());
            BitmapUtils.saveBitmap(BitmapUtils.byteToBitmap(portrait), portraitFile);

            // Hands both saved files to the confirm screen, which continues the add flow.
            ConfirmIdcardInfoActivity.callMe(this, portraitFile, idCardFile, null, 2);
        }
    }


}
