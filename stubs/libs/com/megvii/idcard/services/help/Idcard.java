package com.megvii.idcard.services.help;

/**
 * Stand-in for the FaceID OCR result of an ID card (no registry serves Megvii's SDK): the name and
 * number read from the card, and where its image is kept.
 */
public class Idcard {
    private String name;
    private String id_card_number;
    private String cardUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_card_number() {
        return id_card_number;
    }

    public void setId_card_number(String number) {
        this.id_card_number = number;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    @Override
    public String toString() {
        return name + " " + id_card_number;
    }
}
