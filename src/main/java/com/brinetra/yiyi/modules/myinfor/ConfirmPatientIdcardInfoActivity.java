/*
 * Confirms a person's identity from an ID-card photo and a portrait photo handed in by callMe,
 * then registers them with the server. On open it runs OCR on the card image off the main thread
 * and shows the recognized name and number. On submit it uploads the card image and then the
 * portrait, storing each returned key, and finally calls one of two server checks chosen by the
 * request extra. The steps are chained through callbacks, so card, idcardUrl and portraitUrl are
 * all set before the final call reads them. A successful check posts the Idcard on EventBus and
 * closes the screen once the dialog is dismissed.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.ucloud.ufilesdk.Callback;

import com.bumptech.glide.Glide;
import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.brinetra.yiyi.database.beans.Agent;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.utils.FileUtil;
import com.brinetra.yiyi.utils.MessageUtils;
import com.brinetra.yiyi.utils.ufille.UFileOptions;
import com.megvii.idcard.services.help.Idcard;
import com.rey.material.widget.Button;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConfirmPatientIdcardInfoActivity extends BaseActivity {
    /**
     * Extra key written by callMe and read back in initAllMembersView for the Agent.
     */
    private static final String AGENT_KEY = "AGENT_KEY";
    Button submit;
    ImageView header;
    LabelTextView idcard;
    LabelTextView name;
    File headerFile;
    File idcardFile;
    IFaceService faceService;
    Idcard card;
    String portraitUrl;
    String idcardUrl;
    /**
     * Picks the server call after both uploads: 0 runs submitPatient2WebService and 1 runs
     * submitAgent2WebService. Other values make no call.
     */
    private int request;
    Agent agent;

    @Override
    public int getContentViewId() {
        return R.layout.confirm_idcard_info_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Defaults to 0, the patient path, when the extra is missing.
        request = getIntent().getIntExtra("request", 0);
        faceService = new FaceServiceImpl();
        headerFile = (File) getIntent().getSerializableExtra("imageResult");
        idcardFile = (File) getIntent().getSerializableExtra("IMAGE_IDCARD_KEY");
        agent = (Agent) getIntent().getSerializableExtra(AGENT_KEY);

        // show img
        Glide.with(this).load(headerFile).into(header);

        showProgressing("正在扫描身份证信息...");
        // OCR runs on the io scheduler, and its result comes back on the main thread to fill the
        // views. An IOException is caught inside map and becomes null, which the subscriber treats
        // as a scan failure; other errors reach the error handler. Either failure closes the
        // screen when its dialog is dismissed.
        Observable.just(idcardFile)
                .map(new Func1<File, Idcard>() {
                    @Override
                    public Idcard call(File file) {
                        try {
                            // Reads the idcardFile field, which is the same object passed into
                            // just above.
                            return faceService.ocrIdcardForHttp(idcardFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(idcard -> {
                    hideProgressDialog();
                    if (idcard != null) {
                        initViews(idcard);
                    } else {
                        showError("扫描失败，请检查您的网络..", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                    }
                }, e -> {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                });

    }

    /**
     * Keeps the card for the submit calls, which read its name and number and later set its image
     * key.
     */
    public void initViews(Idcard card) {
        this.card = card;
        this.name.setValue(card.getName());
        this.idcard.setValue(card.getId_card_number());

    }

    /**
     * The keys must match those read in initAllMembersView. The Files and the Agent travel as
     * Serializable extras and are cast back on arrival.
     */
    public static void callMe(Context context, File headerFile, File idcardFile, Agent agent, int request) {
        Intent intent = new Intent(context, ConfirmPatientIdcardInfoActivity.class);
        intent.putExtra("imageResult", headerFile);
        intent.putExtra("IMAGE_IDCARD_KEY", idcardFile);
        intent.putExtra("request", request);
        intent.putExtra(AGENT_KEY, agent);
        context.startActivity(intent);
    }

    /**
     * Only starts the upload chain. Whichever step ends the chain, by success or failure, hides
     * the progress dialog.
     */
    public void clickSubmit(View view) {
        showProgressing("请稍后...");
        // 上传图片
        putIdcard(idcardFile, headerFile);


    }


    /**
     * First of two uploads in sequence: the portrait upload starts only from this success
     * callback, so a failure here sends nothing further.
     */
    private void putIdcard(File idcardFile, File portraitFile) {
        UFileOptions.putImageFile(idcardFile, FileUtil.getContentTypeByPath(idcardFile.getPath()), new Callback() {
            @Override
            public void onSuccess(JSONObject response, String key) {
                // The key returned by the upload is what gets stored and later sent to the server.
                idcardUrl = key;
                // portrait
                putPortrait(portraitFile);
            }

            @Override
            public void onProcess(long bytes) {

            }

            @Override
            public void onFail(JSONObject error) {
                hideProgressDialog();
                showError(MessageUtils.CONN_ERROR);
            }
        });
    }

    private void putPortrait(File portraitFile) {

        UFileOptions.putImageFile(portraitFile, FileUtil.getContentTypeByPath(portraitFile.getPath()), new Callback() {
            @Override
            public void onSuccess(JSONObject response, String key) {
                portraitUrl = key;

                // By this point both keys and the OCR card are set, so either server call has all
                // its inputs.
                switch (request) {
                    case 0:
                        submitPatient2WebService();
                        break;
                    case 1:
                        // 添加子账号
                        submitAgent2WebService();
                        break;
                }
            }

            @Override
            public void onProcess(long bytes) {

            }

            @Override
            public void onFail(JSONObject error) {
                hideProgressDialog();
                showError(MessageUtils.CONN_ERROR);
            }
        });
    }

    /**
     * 这里我理解的是，在添加患者时，调用这个方法。
     */
    private void submitPatient2WebService() {
        // Sends the agent setting id, the OCR name and number, and both upload keys. On result 0
        // the card gets the ID-card key and is posted once the success dialog is dismissed.
        service.checkPatient(agent.getAgentSettingId(), card.getName(), card.getId_card_number(), idcardUrl, portraitUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgressDialog();
                    if (response != null && response.result == 0) {
                        showDoneDialog("添加成功", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                card.setCardUrl(idcardUrl);
                                EventBus.getDefault().post(card);
                                finish();
                            }
                        });
                    } else {
                        // Shows the server's desc. It falls back to a fixed message when the
                        // response is null or desc is empty.
                        String msg = response == null || TextUtils.isEmpty(response.desc) ? "服务器请求错误" : response.desc;
                        showError(msg);
                    }
                }, e -> {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR);
                });
    }


    /**
     * 这里我理解的是，在添加子账户时，调用这个方法。
     */
    private void submitAgent2WebService() {
        // Same flow as submitPatient2WebService but through checkAgentInfo. Both the success and
        // the error text come from MessageUtils.getApiMessage.
        service.checkAgentInfo(
                agent.getAgentSettingId(),
                card.getName(),
                card.getId_card_number(),
                idcardUrl,
                portraitUrl
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgressDialog();
                    if (response != null && response.result == 0) {
                        showDoneDialog(MessageUtils.getApiMessage(response), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                card.setCardUrl(idcardUrl);
                                EventBus.getDefault().post(card);
                                finish();
                            }
                        });

                    } else {
                        showError(MessageUtils.getApiMessage(response));
                    }
                }, e -> {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR);
                });
    }


    /**
     * Sends both keys with the OCR name and number. On success it posts response.data, not the
     * card, before closing.
     */
    private void submitPatientCardInfo2WebService() {
        service.addFollowSetting(portraitUrl, idcardUrl, card.getName(), card.getId_card_number())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgressDialog();
                    if (response != null && response.result == 0) {
                        showDoneDialog(MessageUtils.getApiMessage(response), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                EventBus.getDefault().post(response.data);
                                finish();
                            }
                        });

                    } else {
                        showError(MessageUtils.getApiMessage(response));
                    }
                }, e -> {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR);
                });
    }


}
