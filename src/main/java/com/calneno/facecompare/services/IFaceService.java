package com.calneno.facecompare.services;

import android.content.Context;

import com.megvii.idcard.services.help.Idcard;

import java.io.File;
import java.io.IOException;

/**
 * The face and ID-card services the screens use: Megvii's licences for the liveness check and the
 * ID-card scanner, and FaceID's reading of an ID-card photo.
 */
public interface IFaceService {

    /**
     * Whether the liveness check holds a licence; blocking.
     */
    boolean livenessRegister(Context context);

    /**
     * Whether the ID-card scanner holds a licence; blocking.
     */
    boolean idcardRegister(Context context);

    Idcard ocrIdcardForHttp(File idcardFile) throws IOException;
}
