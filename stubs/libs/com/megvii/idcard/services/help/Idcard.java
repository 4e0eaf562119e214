package com.megvii.idcard.services.help;

/**
 * Stand-in for Megvii's Idcard (the SDK can't be had): what OCR reads from an ID card, and where
 * the card's image was stored.
 */
public class Idcard {
    private String name;
    private String id_card_number;
    private String cardUrl;

    public String getName() {
        return name;
    }

    public String getId_card_number() {
        return id_card_number;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }
}
