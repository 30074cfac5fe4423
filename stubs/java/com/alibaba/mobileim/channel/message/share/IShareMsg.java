// Stand-in for OpenIM's share-message source.
package com.alibaba.mobileim.channel.message.share;

public interface IShareMsg {
    String getText();

    String getTitle();

    int getShareMsgSubtype();

    String getImage();

    String getLink();

    String getShareMsgItems();

    int getImgHeight();

    int getImgWidth();

    String getFeedId();

    String getSnsId();

    int getOriginalType();
}
