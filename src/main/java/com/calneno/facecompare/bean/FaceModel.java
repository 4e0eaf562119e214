/*
 * Reads one face-comparison reply into five scores: the overall similarity and, from the nested
 * component_similarity object, the eye, eyebrow, nose and mouth scores.
 */
package com.calneno.facecompare.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How alike two faces are, from Face++'s comparison: in all, and eyes, eyebrows, nose and mouth
 * apiece, each 0 to 100.
 */
public class FaceModel {
    public double similarity;
    public double eye;
    public double eyebrow;
    public double nose;
    public double mouth;

    /**
     * A missing key or a non-numeric value throws JSONException, so no partly filled model is
     * returned.
     */
    public FaceModel(JSONObject compare) throws JSONException {
        similarity = compare.getDouble("similarity");
        JSONObject parts = compare.getJSONObject("component_similarity");
        eye = parts.getDouble("eye");
        eyebrow = parts.getDouble("eyebrow");
        nose = parts.getDouble("nose");
        mouth = parts.getDouble("mouth");
    }

    @Override
    public String toString() {
        // The doubles print in Java's default form, so a reply with every score at 100 gives
        // 100.0（眼睛100.0，眉毛100.0，鼻子100.0，嘴巴100.0）.
        return similarity + "（眼睛" + eye + "，眉毛" + eyebrow + "，鼻子" + nose + "，嘴巴" + mouth + "）";
    }
}
