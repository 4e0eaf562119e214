/*
 * Lists the raw calls to the face and ID-card services. Most answers come back as the service's
 * JSON. The exceptions are OCR, which arrives as an Observable of Idcard, verification, which
 * returns a String, and the licence calls, which return a boolean.
 */
package com.calneno.facecompare.services;

import android.content.Context;

import com.facepp.error.FaceppParseException;
import com.megvii.idcard.services.help.Idcard;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import rx.Observable;

/**
 * Face++ and FaceID as the app calls them: face detection and comparison, ID-card OCR, identity
 * verification, and Megvii's SDK licences.
 */
public interface IFacepp {

    JSONObject detectFace(String url) throws FaceppParseException;

    JSONObject detectFace(File file) throws FaceppParseException;

    JSONObject compareFace(String face1, String face2) throws FaceppParseException;

    /**
     * The result is asynchronous; FaceServiceImpl blocks on its first item to get a plain Idcard.
     */
    Observable<Idcard> ocrByFile(File file);

    String verifyFace(String name, String idcard, String delta, File bestImage, String url) throws IOException;

    boolean idcardRegister(Context context);

    boolean livenessRegister(Context context);

    JSONObject createFace();
}
