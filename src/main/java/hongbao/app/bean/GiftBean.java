/*
 * Serializable public-field gift record holding presentType, isGetPresent, four string fields and
 * the double sdhcash.
 */
package hongbao.app.bean;

import java.io.Serializable;

/**
 * 礼品
 */
public class GiftBean implements Serializable {
    public int presentType;
    public String sdh_giftId;
    public int isGetPresent;
    public String giftName;
    public String giftPic;
    public String couponmanagerId;
    public double sdhcash;
}
