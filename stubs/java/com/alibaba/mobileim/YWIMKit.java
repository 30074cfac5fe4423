// Stand-in for OpenIM's YWIMKit: one user's services and the intents of the stand-in chat screen.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.tribe.IYWTribeService;

public class YWIMKit {
    private final YWIMCore core;
    private final IYWContactService contactService;
    private final IYWTribeService tribeService;

    YWIMKit(String userId, String appKey) {
        core = new YWIMCore(userId, appKey);
        contactService = new IYWContactService(userId, appKey);
        tribeService = new IYWTribeService(userId, appKey);
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWConversationService getConversationService() {
        return core.getConversationService();
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    public IYWTribeService getTribeService() {
        return tribeService;
    }

    /** The stand-in shows no status-bar notifications. */
    public void setEnableNotification(boolean enable) {
    }

    public Intent getChattingActivityIntent(String userId, String appKey) {
        return chat().putExtra(ChattingActivity.USER_ID, userId);
    }

    public Intent getTribeChattingActivityIntent(long tribeId) {
        return chat().putExtra(ChattingActivity.TRIBE_ID, tribeId);
    }

    private Intent chat() {
        return new Intent(YWAPI.application, ChattingActivity.class).putExtra(ChattingActivity.OWNER, core.getLoginUserId());
    }
}
