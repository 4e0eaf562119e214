/*
 * Declares what the screens ask of the face back end: a face id for each photo, a comparison of
 * two ids, a card read by OCR, and two licence checks. FaceServiceImpl answers all of them through
 * IFacepp.
 */
package com.calneno.facecompare.services;

import android.content.Context;

import com.calneno.facecompare.bean.FaceModel;
import com.facepp.error.FaceppParseException;
import com.megvii.idcard.services.help.Idcard;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * The face and ID-card services the screens use; each call blocks, so run it off the main thread.
 */
public interface IFaceService {

    /**
     * The face id of the first face in the photo.
     */
    String getFaceIdByFile(File file) throws FaceppParseException, JSONException;

    /**
     * Both ids are expected to come from getFaceIdByFile. A reply that cannot be parsed into
     * scores surfaces as JSONException.
     */
    FaceModel compareFace(String faceId1, String faceId2) throws FaceppParseException, JSONException;

    /**
     * The name and number read from an ID-card photo.
     */
    Idcard ocrIdcardForHttp(File idcardFile) throws IOException;

    /**
     * Whether the ID-card scanner holds a licence.
     */
    boolean idcardRegister(Context context);

    /**
     * Whether the liveness check holds a licence.
     */
    boolean livenessRegister(Context context);
}
