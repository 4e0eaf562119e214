/*
 * Runs a face check in three user-driven steps: a liveness capture, an ID card scan, then a
 * comparison of the two images through IFaceService. onClick starts the two capture screens for a
 * result. onActivityResult stores their outputs in json, file and idcardFile, and after the ID
 * card scan it starts OCR on a background thread. compare needs both results first, then gets face
 * ids and a similarity score off the main thread. Worker threads update views only through
 * runOnUiThread.
 */
package com.brinetra.yiyi.modules.facecompare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.facepp.error.FaceppParseException;
import com.megvii.idcard.services.help.Idcard;
import com.megvii.liveness.servces.LoadingActivity;
import com.calneno.facecompare.bean.FaceModel;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * 用于实现活体检测功能的主Activity
 */
public class FaceCompareActivity extends BaseActivity {

    /**
     * 请求code
     */
    public static final int REQUEST_LIVENESS = 1;
    /**
     * The request codes let onActivityResult tell which capture screen returned.
     */
    public static final int REQUEST_IDCARD = 2;

    /**
     * These views are filled in by FaceCompareActivity_ViewBinding, not by this class.
     */
    Button liveness;
    Button idcard;
    Button compare;
    TextView text;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // compare and the OCR thread both call into this one service instance.
        faceService = new FaceServiceImpl();
    }

    @Override
    public int getContentViewId() {
        return R.layout.face_compare_layout;
    }

    IFaceService faceService;

    /**
     * Shared click handler for all three buttons; the two capture screens report back through
     * onActivityResult with the matching request code.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liveness:
                Intent intent = new Intent(this, LoadingActivity.class);
                startActivityForResult(intent, REQUEST_LIVENESS);
                break;
            case R.id.idcard:
                Intent idcardIntent = new Intent(this, com.megvii.idcard.services.LoadingActivity.class);
                startActivityForResult(idcardIntent, REQUEST_IDCARD);
                break;
            case R.id.compare:
                compare();
                break;
        }
    }

    private void compare() {
        // Both captures must have returned first: file comes from the ID card scan and json from
        // the liveness check.
        if (file == null || json == null) {
            showError("请先完成活体检测和身份证扫描");
            return;
        }
        // The face lookups and the comparison run on a worker thread so the service calls do not
        // block the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // face1 is the ID card scan image. face2 is the first path listed under imgs
                    // in the liveness JSON; for example, {"imgs":["/sdcard/a.jpg"]} gives
                    // /sdcard/a.jpg.
                    String face1 = faceService.getFaceIdByFile(file);
                    String imagePath = JSON.parseObject(json).getJSONArray("imgs").getString(0);
                    String face2 = faceService.getFaceIdByFile(new File(imagePath));
                    final FaceModel model = faceService.compareFace(face1, face2);
                    // The result is posted back because views may only be touched on the main
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            text.setText("相似度：" + model.toString());
                        }
                    });
                } catch (FaceppParseException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> showError("人脸比对失败"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> showError("人脸比对失败"));
                }
            }
        }.start();
    }

    /**
     * Set by onActivityResult and read later by compare's worker thread.
     */
    File file, idcardFile;
    String json;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the earlier stored results unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LIVENESS:
                    // The liveness screen returns its result as a JSON string under imageResult.
                    json = data.getStringExtra("imageResult");
                    text.append("活体检测返回结果：");
                    text.append(json);
                    break;
                case REQUEST_IDCARD:
                    // The ID card screen returns two File extras: imageResult, which compare later
                    // uses as the first face, and IMAGE_IDCARD_KEY, which is sent to OCR below.
                    file = (File) data.getSerializableExtra("imageResult");
                    idcardFile = (File) data.getSerializableExtra("IMAGE_IDCARD_KEY");
                    Log.d("tag", "idcardFile = " + idcardFile.getPath());
                    text.append("身份证扫描结果返回：");
                    text.append(file.getAbsolutePath());
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                final Idcard idc = faceService.ocrIdcardForHttp(idcardFile);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // setText replaces the scan text appended just above with
                                        // the OCR result.
                                        text.setText("身份证OCR结果：");
                                        text.append(idc.toString());
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> showError("身份证识别失败"));
                            }
                        }
                    }.start();
                    break;
            }
        }
    }
}
