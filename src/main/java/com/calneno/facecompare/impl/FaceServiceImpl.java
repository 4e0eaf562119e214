package com.calneno.facecompare.impl;

import android.content.Context;

import com.calneno.facecompare.services.IFaceService;
import com.megvii.idcard.services.help.Idcard;

import java.io.File;
import java.io.IOException;

/**
 * IFaceService on Megvii's and FaceID's services. Their licence server and OCR service can't be
 * reached from here and no licence key is made, so no licence is granted and no card is read.
 */
public class FaceServiceImpl implements IFaceService {

    @Override
    public boolean livenessRegister(Context context) {
        return false;
    }

    @Override
    public boolean idcardRegister(Context context) {
        return false;
    }

    @Override
    public Idcard ocrIdcardForHttp(File idcardFile) throws IOException {
        throw new IOException("FaceID's OCR service can't be reached");
    }
}
