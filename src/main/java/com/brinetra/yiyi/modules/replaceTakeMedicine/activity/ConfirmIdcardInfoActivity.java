/*
 * Confirms a scanned identity card before submitting it. The portrait and card image files come in
 * through the intent, and OCR runs on the card image off the main thread to fill in the name and
 * number. On submit, the card image is uploaded first, and only when that succeeds is the portrait
 * uploaded; each returned path is kept in idcardUrl and portraitUrl. After both uploads, the
 * request code chooses one of three web-service calls. A successful call posts the card data on
 * EventBus and closes the screen. The submit calls read card, which initViews sets only after OCR
 * succeeds.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.brinetra.yiyi.database.beans.Agent;
import com.brinetra.yiyi.modules.myinfor.bean.PatientCardInfo;
import com.brinetra.yiyi.utils.FileUtil;
import com.brinetra.yiyi.utils.MessageUtils;
import com.brinetra.yiyi.utils.ufille.UFileOptions;
import com.megvii.idcard.services.help.Idcard;
import com.rey.material.widget.Button;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.File;
import java.io.IOException;

import butterknife.BindView;
import butterknife.OnClick;
import cn.ucloud.ufilesdk.Callback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConfirmIdcardInfoActivity extends BaseActivity {

    /**
     * OCR result stored by initViews. All three submit methods read its name and number, and the
     * first two set its card URL before posting it.
     */
    Idcard card;

    /**
     * Read from the intent under AGENT_KEY. Only the request 0 and 1 paths read its agent setting
     * id.
     */
    Agent agent;

    IFaceService faceService;

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    LabelTextView name;
    @BindView(R.id.idcard)
    LabelTextView idcard;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Picks the call made after both uploads: 0 runs submitPatient2WebService, 1 runs
     * submitAgent2WebService, and 2 runs submitPatientCardInfo2WebService. Any other value matches
     * no case, so no call is made.
     */
    private int request;

    File headerFile, idcardFile;
    /**
     * Filled by the upload callbacks in order: idcardUrl first, then portraitUrl.
     */
    String portraitUrl, idcardUrl;

    private static final String AGENT_KEY = "AGENT_KEY";

    public ConfirmIdcardInfoActivity() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.confirm_idcard_info_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Log.d("启动类: ", getClass().getName());

        // Defaults to 0 when the extra is absent, which selects the patient path.
        request = getIntent().getIntExtra("request", 0);
        faceService = new FaceServiceImpl();
        // The keys here must match the ones callMe puts. The portrait is only displayed, while OCR
        // reads idcardFile alone.
        headerFile = (File) getIntent().getSerializableExtra("imageResult");
        idcardFile = (File) getIntent().getSerializableExtra("IMAGE_IDCARD_KEY");
        agent = (Agent) getIntent().getSerializableExtra(AGENT_KEY);
        Glide.with(this).load(headerFile).into(header);

        showProgressing("正在扫描身份证信息...");
        // The IOException is turned into null inside map, so a failed OCR reaches the success
        // branch as null; any other exception reaches the error handler.
        Observable.just(idcardFile)
                .map(new Func1<File, Idcard>() {
                    @Override
                    public Idcard call(File file) {
                        try {
                            return faceService.ocrIdcardForHttp(idcardFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(idcard -> {
                    hideProgressDialog();
                    if (idcard != null) {
                        initViews(idcard);
                    } else {
                        // The screen closes when the dialog is dismissed, so submit is never
                        // reachable without recognised card data.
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
     * Stores the OCR result for the submit calls and shows its name and number in the two label
     * views.
     */
    public void initViews(Idcard idcard) {
        this.card = idcard;
        name.setValue(idcard.getName());
        this.idcard.setValue(idcard.getId_card_number());
    }


    /**
     * Starts this screen, passing the File and Agent as Serializable extras under the same keys
     * that initAllMembersView reads back.
     */
    public static void callMe(Context context, File headerFile,
                              File idcard, Agent agent, int request) {
        Intent intent = new Intent(context, ConfirmIdcardInfoActivity.class);
        intent.putExtra("imageResult", headerFile);
        intent.putExtra("IMAGE_IDCARD_KEY", idcard);
        intent.putExtra("request", request);
        intent.putExtra(AGENT_KEY, agent);
        context.startActivity(intent);
    }

    @OnClick(R.id.submit)
    public void clickSubmit(View v) {
        // This progress dialog stays up across both uploads and is hidden by whichever callback
        // ends the chain.
        showProgressing("请稍后...");
        putIdcard(idcardFile, headerFile);
    }

    /**
     * The content type is derived from the file path. onSuccess starts the portrait upload, so the
     * two uploads run one after the other, never in parallel.
     */
    private void putIdcard(File file, File portrait) {
        UFileOptions.putImageFile(file, FileUtil.getContentTypeByPath(file.getPath()), new Callback() {

            @Override
            public void onFail(JSONObject response) {
                // A failure here ends the chain, so the portrait is never uploaded and no service
                // call is made.
                hideProgressDialog();
                showError(MessageUtils.CONN_ERROR);
            }

            @Override
            public void onProcess(long total) {
            }

            @Override
            public void onSuccess(JSONObject response, String filePath) {
                idcardUrl = filePath;
                putPortrait(portrait);
            }
        });
    }

    private void putPortrait(File file) {
        UFileOptions.putImageFile(file, FileUtil.getContentTypeByPath(file.getPath()), new Callback() {
            @Override
            public void onFail(JSONObject response) {
                hideProgressDialog();
                showError(MessageUtils.CONN_ERROR);
            }

            @Override
            public void onProcess(long total) {
            }

            @Override
            public void onSuccess(JSONObject response, String filePath) {
                portraitUrl = filePath;
                // Both URLs are set by this point, so every branch can send them.
                switch (request) {
                    case 0:
                        submitPatient2WebService();
                        break;
                    case 1:
                        submitAgent2WebService();
                        break;
                    case 2:
                        submitPatientCardInfo2WebService();
                        break;
                }
            }
        });
    }

    private void submitPatient2WebService() {
        // Sends the agent setting id, the OCR name and number, and both uploaded URLs.
        service.checkPatient(agent.getAgentSettingId(), card.getName(),
                card.getId_card_number(),
                idcardUrl, portraitUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgressDialog();
                    // A result of 0 means success. The card URL is set and the card posted only
                    // when the done dialog is dismissed, and then the screen finishes.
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
                        // Shows the server's desc when it is non-empty, otherwise a fixed fallback
                        // message; a null response also takes the fallback.
                        showError(response != null && !TextUtils.isEmpty(response.desc) ? response.desc : "服务器请求错误");
                    }
                }, e -> {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR);
                });
    }

    private void submitAgent2WebService() {
        service.checkAgentInfo(agent.getAgentSettingId(), card.getName(),
                card.getId_card_number(), idcardUrl, portraitUrl)
                .subscribeOn(Schedulers.io())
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

    private void submitPatientCardInfo2WebService() {
        // The argument order here puts the portrait URL first, unlike the other two calls.
        service.addFollowSetting(portraitUrl, idcardUrl, card.getName(),
                card.getId_card_number())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgressDialog();
                    if (response != null && response.result == 0) {
                        showDoneDialog(MessageUtils.getApiMessage(response), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // This path posts a PatientCardInfo built from the OCR data and
                                // the card image URL, rather than the Idcard itself.
                                PatientCardInfo cardInfo = new PatientCardInfo();
                                cardInfo.setIdcardNum(card.getId_card_number());
                                cardInfo.setPatientName(card.getName());
                                cardInfo.setIdcardPhoto(idcardUrl);
                                EventBus.getDefault().post(cardInfo);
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
