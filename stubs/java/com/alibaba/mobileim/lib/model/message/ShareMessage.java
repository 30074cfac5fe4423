// Stand-in for OpenIM's share message model.
package com.alibaba.mobileim.lib.model.message;

public class ShareMessage extends Message {
    private String text, title, image, link, items, feedId, snsId;
    private int shareMsgSubtype, imgHeight, imgWidth, originalType;

    public void setText(String text) { this.text = text; setContent(text); }
    public void setTitle(String title) { this.title = title; }
    public void setShareMsgSubtype(int subtype) { shareMsgSubtype = subtype; }
    public void setImage(String image) { this.image = image; }
    public void setLink(String link) { this.link = link; }
    public void setShareMsgItems(String items) { this.items = items; }
    public void setImgHeight(int imgHeight) { this.imgHeight = imgHeight; }
    public void setImgWidth(int imgWidth) { this.imgWidth = imgWidth; }
    public void setFeedId(String feedId) { this.feedId = feedId; }
    public void setSnsId(String snsId) { this.snsId = snsId; }
    public void setOriginalType(int originalType) { this.originalType = originalType; }
}
