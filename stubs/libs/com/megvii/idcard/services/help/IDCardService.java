package com.megvii.idcard.services.help;

import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * Stand-in for the Megvii demo's client of FaceID's ID-card OCR (no registry serves it): the card
 * image goes up with the API key and secret, and the card's fields come back.
 */
public interface IDCardService {

    @Multipart
    @POST("ocridcard")
    Observable<Idcard> ocridcardByFile(@Part("api_key") String apiKey, @Part("api_secret") String apiSecret,
                                       @Part("image\"; filename=\"idcard.jpg") RequestBody image);
}
