/*
 * Turns the raw IFacepp calls into the answers IFaceService promises. It takes the first face_id
 * out of a detection reply and wraps a comparison reply in FaceModel. It turns the asynchronous
 * OCR into a blocking call and passes the licence checks straight through.
 */
package com.calneno.facecompare.impl;

import android.content.Context;

import com.calneno.facecompare.bean.FaceModel;
import com.calneno.facecompare.services.IFaceService;
import com.calneno.facecompare.services.IFacepp;
import com.facepp.error.FaceppParseException;
import com.megvii.idcard.services.help.Idcard;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * IFaceService on FaceppImpl: it picks out of Face++'s replies what the screens use, and waits for
 * the OCR.
 */
public class FaceServiceImpl implements IFaceService {
    /**
     * Each service instance builds its own FaceppImpl, and every method goes through it.
     */
    private final IFacepp facepp = new FaceppImpl();

    @Override
    public String getFaceIdByFile(File file) throws FaceppParseException, JSONException {
        // An empty face array makes getJSONObject(0) throw JSONException. When there are several
        // faces, only the first one's id is used.
        return facepp.detectFace(file).getJSONArray("face").getJSONObject(0).getString("face_id");
    }

    @Override
    public FaceModel compareFace(String faceId1, String faceId2) throws FaceppParseException, JSONException {
        return new FaceModel(facepp.compareFace(faceId1, faceId2));
    }

    @Override
    public Idcard ocrIdcardForHttp(File idcardFile) throws IOException {
        try {
            // toBlocking().first() waits for the first card emitted. An error or an empty stream
            // comes out as a RuntimeException, which is rewrapped as the IOException the interface
            // declares.
            return facepp.ocrByFile(idcardFile).toBlocking().first();
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    @Override
    public boolean idcardRegister(Context context) {
        return facepp.idcardRegister(context);
    }

    @Override
    public boolean livenessRegister(Context context) {
        return facepp.livenessRegister(context);
    }
}
