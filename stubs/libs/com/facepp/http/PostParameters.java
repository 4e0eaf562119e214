package com.facepp.http;

import java.io.File;

/**
 * Stand-in for the Face++ SDK's request parameters: the image, or the two faces to compare.
 */
public class PostParameters {
    String url;
    File img;
    String faceId1;
    String faceId2;

    public PostParameters setUrl(String url) {
        this.url = url;
        return this;
    }

    public PostParameters setImg(File img) {
        this.img = img;
        return this;
    }

    public PostParameters setFaceId1(String faceId1) {
        this.faceId1 = faceId1;
        return this;
    }

    public PostParameters setFaceId2(String faceId2) {
        this.faceId2 = faceId2;
        return this;
    }
}
