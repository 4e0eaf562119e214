package com.calneno.facecompare.impl;

import android.content.Context;

import com.calneno.facecompare.services.IFaceService;
import com.megvii.idcard.services.help.Idcard;

import java.io.File;
import java.io.IOException;

/**
 * IFaceService over Megvii's licence server and FaceID's OCR, neither of which can be had here:
 * the licence is refused and the OCR reports that it can't be reached.
 */
public class FaceServiceImpl implements IFaceService {

    @Override
    public boolean idcardRegister(Context context) {
        return false;
    }

    @Override
    public Idcard ocrIdcardForHttp(File card) throws IOException {
        throw new IOException("FaceID OCR can't be reached");
    }
}
