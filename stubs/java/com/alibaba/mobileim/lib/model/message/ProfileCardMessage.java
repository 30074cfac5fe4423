// Stand-in for OpenIM's profile-card message model.
package com.alibaba.mobileim.lib.model.message;

public class ProfileCardMessage extends Message {
    private String userId, avatarUrl, signature, showName, shopId;
    private int profileType;

    public void setProfileCardUserId(String userId) { this.userId = userId; }
    public void setProfileCardAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public void setProfileCardSignature(String signature) { this.signature = signature; }
    public void setProfileCardShowName(String showName) { this.showName = showName; setContent(showName); }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public void setProfileType(int profileType) { this.profileType = profileType; }
}
