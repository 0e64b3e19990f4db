/*
 * Callbacks for the gift panel: available gifts, the result of a donation, and a message to show.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.GiftDonationEntity;
import com.landevex.app.data.entity.GiftEntity;

import java.util.List;

public interface IGiftView {
    void showGiftList(List<GiftEntity> giftList);

    void onDonateGift(GiftDonationEntity donationEntity);

    void showMessage(String message);
}
