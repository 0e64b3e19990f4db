package com.landevex.app.data.db.po;

/**
 * One item of a gift pack as the gift-luck dialog lists it: its type ("coin", "svip", "prop"),
 * tips, worth in cents and prop id.
 */
public class GiftPkg {
    public String type;
    public String tips;
    public int worth;
    public String propId;

    public GiftPkg(String type, String tips, int worth, String propId) {
        this.type = type;
        this.tips = tips;
        this.worth = worth;
        this.propId = propId;
    }
}
