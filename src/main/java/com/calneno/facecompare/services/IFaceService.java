package com.calneno.facecompare.services;

import android.content.Context;

import com.megvii.idcard.services.help.Idcard;

import java.io.File;
import java.io.IOException;

/**
 * The ID-card services the screens call: the scanner's licence and reading a card image.
 */
public interface IFaceService {

    /**
     * Asks for the ID-card scanner's licence; blocks, so run it off the main thread.
     */
    boolean idcardRegister(Context context);

    /**
     * Reads the name and number from a card image; blocks.
     */
    Idcard ocrIdcardForHttp(File card) throws IOException;
}
