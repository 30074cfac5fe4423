// Stand-in for OpenIM's message model: holds what the message factory sets.
package com.alibaba.mobileim.lib.model.message;

import android.graphics.Rect;

import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;

import java.util.HashMap;
import java.util.List;

public class Message implements YWMessage {
    private long msgId, time;
    private int subType, width, height, fileSize, playTime, atFlag, readCount, unreadCount;
    private String content, from, mimeType, previewUrl, authorId, conversationId;
    private double latitude, longitude;
    private Rect oriImageSize;
    private YWEnum.SendImageResolutionType resolutionType;
    private YWMessageBody messageBody;
    private List<String> atUserList;
    private List<HashMap<String, String>> atMemberList;

    public long getMsgId() { return msgId; }
    public int getSubType() { return subType; }
    public String getContent() { return content; }
    public String getAuthorId() { return authorId; }
    public long getTime() { return time; }
    public YWMessageBody getMessageBody() { return messageBody; }

    public void setMsgId(long msgId) { this.msgId = msgId; }
    public void setSubType(int subType) { this.subType = subType; }
    public void setContent(String content) { this.content = content; }
    public void setFrom(String from) { this.from = from; }
    public void setSendImageResolutionType(YWEnum.SendImageResolutionType type) { resolutionType = type; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setOriImageSize(Rect size) { oriImageSize = size; }
    public void setFileSize(int fileSize) { this.fileSize = fileSize; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public void setPreviewUrl(String previewUrl) { this.previewUrl = previewUrl; }
    public void setPlayTime(int playTime) { this.playTime = playTime; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setMessageBody(YWMessageBody body) { messageBody = body; }
    public void setAuthorId(String authorId) { this.authorId = authorId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public void setTime(long time) { this.time = time; }
    public void setAtFlag(int atFlag) { this.atFlag = atFlag; }
    public void setReadCount(int readCount) { this.readCount = readCount; }
    public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }
    public void setAtUserList(List<String> list) { atUserList = list; }
    public void setAtMemberList(List<HashMap<String, String>> list) { atMemberList = list; }
}
