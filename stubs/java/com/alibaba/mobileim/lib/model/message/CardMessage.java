// Stand-in for OpenIM's card message model.
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWMessageType;

public class CardMessage extends Message {
    private String cardId, cardMessage, cardAudioUrl, cardImageUrl, cardHeadUrl;
    private int cardAudioTime;
    private YWMessageType.DownloadState downloadState;

    public String getCardId() { return cardId; }
    public String getCardMessage() { return cardMessage; }
    public String getCardAudioUrl() { return cardAudioUrl; }
    public String getCardImageUrl() { return cardImageUrl; }
    public String getCardHeadUrl() { return cardHeadUrl; }
    public int getCardAudioTime() { return cardAudioTime; }

    public void setCardId(String cardId) { this.cardId = cardId; }
    public void setCardMessage(String cardMessage) { this.cardMessage = cardMessage; }
    public void setCardAudioUrl(String url) { cardAudioUrl = url; }
    public void setCardImageUrl(String url) { cardImageUrl = url; }
    public void setCardHeadUrl(String url) { cardHeadUrl = url; }
    public void setCardAudioTime(int time) { cardAudioTime = time; }
    public void setHasDownload(YWMessageType.DownloadState state) { downloadState = state; }
}
