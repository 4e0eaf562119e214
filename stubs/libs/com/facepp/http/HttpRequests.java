package com.facepp.http;

import com.facepp.error.FaceppParseException;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-in for the Face++ SDK's client (Face++'s detection service can't be had here): a
 * photo's one "face" gets the id of its bytes' MD5, and two faces compare by how alike their byte
 * histograms are, 100 for the same photo.
 */
public class HttpRequests {
    private static final Map<String, double[]> faces = new HashMap<>();

    /**
     * The key and secret are ignored, whereas the real client sends them with each request to
     * Face++.
     */
    public HttpRequests(String apiKey, String apiSecret, boolean isCN, boolean isDebug) {
    }

    public JSONObject detectionDetect(PostParameters parameters) throws FaceppParseException {
        try {
            // For a URL, this hashes the URL text itself, whereas Face++ downloads the image at
            // that URL.
            byte[] image = parameters.img != null ? Files.readAllBytes(parameters.img.toPath())
                    : parameters.url.getBytes(StandardCharsets.UTF_8);
            String faceId = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(image)));
            double[] histogram = new double[16];
            for (byte b : image) {
                histogram[(b & 0xff) >> 4] += 1.0 / image.length;
            }
            synchronized (faces) {
                faces.put(faceId, histogram);
            }
            return new JSONObject().put("face", new JSONArray().put(new JSONObject().put("face_id", faceId)));
        } catch (IOException | NoSuchAlgorithmException | JSONException e) {
            throw new FaceppParseException(String.valueOf(e));
        }
    }

    public JSONObject recognitionCompare(PostParameters parameters) throws FaceppParseException {
        double[] first;
        double[] second;
        synchronized (faces) {
            first = faces.get(parameters.faceId1);
            second = faces.get(parameters.faceId2);
        }
        if (first == null || second == null) {
            throw new FaceppParseException("unknown face_id");
        }
        double overlap = 0;
        for (int i = 0; i < first.length; i++) {
            overlap += Math.min(first[i], second[i]);
        }
        double similarity = Math.round(overlap * 10000) / 100.0;
        try {
            JSONObject parts = new JSONObject().put("eye", similarity).put("eyebrow", similarity)
                    .put("nose", similarity).put("mouth", similarity);
            return new JSONObject().put("similarity", similarity).put("component_similarity", parts);
        } catch (JSONException e) {
            throw new FaceppParseException(String.valueOf(e));
        }
    }
}
