/*
 * Holds one person's ID-card details: user id, card number, name, project id and card image URL.
 * It is built either from an Idcard result or from explicit values.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.entity;

import com.brinetra.yiyi.utils.ufille.UFileOptions;
import com.megvii.idcard.services.help.Idcard;

public class CardInfo {
    public long userId;
    public String idcardNum;
    public String name;
    public int projectId;

    public String cardUrl;

    /**
     * cardUrl keeps the raw value, and each call returns it passed through
     * UFileOptions.getAuthUrl.
     */
    public String getCardUrl() {
        return UFileOptions.getAuthUrl(cardUrl);
    }

    /**
     * Only the number, name and URL are copied, so userId and projectId stay 0.
     */
    public static CardInfo newInstance(Idcard idcard) {
        CardInfo cardInfo = new CardInfo();
        cardInfo.idcardNum = idcard.getId_card_number();
        cardInfo.name = idcard.getName();
        cardInfo.cardUrl = idcard.getCardUrl();
        return cardInfo;
    }

    public static CardInfo newInstance(long userId, String idcardNum, String name, int projectId, String cardUrl) {
        CardInfo cardInfo = new CardInfo();
        cardInfo.userId = userId;
        cardInfo.idcardNum = idcardNum;
        cardInfo.name = name;
        cardInfo.projectId = projectId;
        cardInfo.cardUrl = cardUrl;
        return cardInfo;
    }
}
