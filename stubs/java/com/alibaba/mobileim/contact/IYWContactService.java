// Stand-in for OpenIM's contact service: one user's friends, remarks and blacklist, in memory; adding a friend adds
// both sides and leaves a "sysfrdreq" system message with the other user.
package com.alibaba.mobileim.contact;

import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IYWContactService {
    private final String owner;
    private final String appKey;
    private final Map<String, Contact> profiles = new HashMap<String, Contact>();
    private final List<IYWDBContact> friends = new ArrayList<IYWDBContact>();
    private final Set<String> black = new HashSet<String>();

    public IYWContactService(String owner, String appKey) {
        this.owner = owner;
        this.appKey = appKey;
    }

    public synchronized IYWContact getWXIMContact(String userId) {
        Contact c = profiles.get(userId);
        if (c == null) {
            c = new Contact(userId, appKey);
            profiles.put(userId, c);
        }
        return c;
    }

    public void addContact(String userId, String appKey, String msg, String showName, IWxCallback callback) {
        befriend(userId);
        IYWContactService peer = YWAPI.getIMKitInstance(userId, appKey).getContactService();
        if (!TextUtils.isEmpty(showName)) ((Contact) peer.getWXIMContact(owner)).name = showName;
        peer.befriend(owner);
        YWAPI.getIMKitInstance(userId, appKey).getConversationService()
                .addSystemMessage("sysfrdreq", (TextUtils.isEmpty(showName) ? owner : showName) + " " + (msg == null ? "" : msg));
        YWAPI.answer(callback);
    }

    public void delContact(String userId, String appKey, IWxCallback callback) {
        unfriend(userId);
        YWAPI.getIMKitInstance(userId, appKey).getContactService().unfriend(owner);
        YWAPI.answer(callback);
    }

    public void addBlackContact(String userId, String appKey, IWxCallback callback) {
        synchronized (this) {
            black.add(userId);
        }
        YWAPI.answer(callback, getWXIMContact(userId));
    }

    public synchronized boolean isBlackContact(String userId, String appKey) {
        return black.contains(userId);
    }

    public synchronized List<IYWDBContact> getContactsFromCache() {
        return new ArrayList<IYWDBContact>(friends);
    }

    public void chgContactRemark(String userId, String appKey, String remark, IWxCallback callback) {
        ((Contact) getWXIMContact(userId)).name = remark;
        YWAPI.answer(callback);
    }

    private synchronized void befriend(String userId) {
        IYWDBContact c = (IYWDBContact) getWXIMContact(userId);
        if (!friends.contains(c)) friends.add(c);
    }

    private synchronized void unfriend(String userId) {
        friends.remove(profiles.get(userId));
    }

    private static class Contact implements IYWDBContact {
        final String userId, appKey;
        String name;

        Contact(String userId, String appKey) {
            this.userId = userId;
            this.appKey = appKey;
            name = userId;
        }

        public String getUserId_2() {
            return userId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAvatarPath() {
            return "";
        }

        public String getShowName() {
            return name;
        }
    }
}
