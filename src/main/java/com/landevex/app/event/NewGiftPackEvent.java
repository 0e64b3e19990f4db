package com.landevex.app.event;

import com.landevex.app.data.db.po.GiftPack;

/**
 * Carries a gift pack just stored.
 */
public class NewGiftPackEvent {
    public GiftPack giftPack;

    public NewGiftPackEvent(GiftPack giftPack) {
        this.giftPack = giftPack;
    }
}
