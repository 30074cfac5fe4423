// Stand-in for OpenIM's conversation service: one user's conversations in memory; a sent message lands in the
// sender's conversation and, unread, in the receiver's (or each tribe member's); listeners fire on every change.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.lib.model.message.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IYWConversationService {
    private final String owner;
    private final Map<String, YWConversation> conversations = new LinkedHashMap<String, YWConversation>();
    private final List<IYWConversationListener> listeners = new CopyOnWriteArrayList<IYWConversationListener>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners = new CopyOnWriteArrayList<IYWConversationUnreadChangeListener>();

    public IYWConversationService(String owner) {
        this.owner = owner;
    }

    /** Conversations that hold messages, pinned ones first, then the latest first. */
    public synchronized List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<YWConversation>();
        for (YWConversation c : conversations.values()) {
            if (!c.messages.isEmpty()) list.add(c);
        }
        Collections.sort(list, new Comparator<YWConversation>() {
            @Override
            public int compare(YWConversation a, YWConversation b) {
                if (a.top != b.top) return a.top ? -1 : 1;
                return Long.compare(b.getLatestTime(), a.getLatestTime());
            }
        });
        return list;
    }

    public synchronized int getAllUnreadCount() {
        int n = 0;
        for (YWConversation c : conversations.values()) n += c.unread;
        return n;
    }

    public void addConversationListener(IYWConversationListener l) {
        listeners.add(l);
    }

    public void removeConversationListener(IYWConversationListener l) {
        listeners.remove(l);
    }

    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener l) {
        unreadListeners.add(l);
    }

    public void deleteConversation(YWConversation c) {
        synchronized (this) {
            conversations.remove(c.id);
            c.messages.clear();
        }
        boolean hadUnread = c.unread != 0;
        c.unread = 0;
        changed(hadUnread);
    }

    public void setTopConversation(YWConversation c) {
        c.top = true;
        changed(false);
    }

    public void removeTopConversation(YWConversation c) {
        c.top = false;
        changed(false);
    }

    /**
     * Here it only reports success and fetches nothing; the SDK loads the recent conversations
     * from its server before answering.
     */
    public void syncRecentConversations(IWxCallback callback) {
        YWAPI.answer(callback);
    }

    /** The P2P conversation with userId (made when absent). */
    public synchronized YWConversation getConversationByUserId(String userId) {
        YWConversation c = conversations.get("p2p" + userId);
        if (c == null) c = put(new YWConversation("p2p" + userId, YWConversationType.P2P, new YWP2PConversationBody(
                YWAPI.getIMKitInstance(owner, null).getContactService().getWXIMContact(userId))));
        return c;
    }

    /** The conversation of a tribe (made when absent). */
    public synchronized YWConversation getTribeConversation(long tribeId) {
        YWConversation c = conversations.get("tribe" + tribeId);
        if (c == null) c = put(new YWConversation("tribe" + tribeId, YWConversationType.Tribe, new YWTribeConversationBody(
                YWAPI.getIMKitInstance(owner, null).getTribeService().getTribe(tribeId))));
        return c;
    }

    public void sendMessage(YWConversation c, YWMessage message) {
        Message msg = (Message) message;
        msg.setAuthorId(owner);
        msg.setConversationId(c.id);
        msg.setTime(System.currentTimeMillis());
        add(c, msg, false);
        if (c.type == YWConversationType.P2P) {
            IYWConversationService peer = YWAPI.getIMKitInstance(((YWP2PConversationBody) c.body).getContact().getUserId_2(), null)
                    .getConversationService();
            peer.add(peer.getConversationByUserId(owner), msg, true);
        } else if (c.type == YWConversationType.Tribe) {
            YWTribe tribe = ((YWTribeConversationBody) c.body).getTribe();
            for (YWTribeMember m : new ArrayList<YWTribeMember>(tribe.getMembers())) {
                if (owner.equals(m.getUserId_2())) continue;
                IYWConversationService peer = YWAPI.getIMKitInstance(m.getUserId_2(), null).getConversationService();
                peer.add(peer.getTribeConversation(tribe.getTribeId()), msg, true);
            }
        }
    }

    public void markReaded(YWConversation c) {
        if (c.unread == 0) return;
        c.unread = 0;
        changed(true);
    }

    /** An unread system message in the custom conversation identity ("sysfrdreq", "sysTribe"). */
    public void addSystemMessage(String identity, String text) {
        YWConversation c;
        synchronized (this) {
            c = conversations.get(identity);
            if (c == null) c = put(new YWConversation(identity, YWConversationType.Custom, new YWCustomConversationBody(identity)));
        }
        Message msg = new Message();
        msg.setSubType(-1);
        msg.setContent(text);
        msg.setAuthorId(identity);
        msg.setTime(System.currentTimeMillis());
        add(c, msg, true);
    }

    private YWConversation put(YWConversation c) {
        conversations.put(c.id, c);
        return c;
    }

    private void add(YWConversation c, YWMessage msg, boolean unread) {
        synchronized (this) {
            put(c);
            c.messages.add(msg);
            if (unread) c.unread++;
        }
        changed(unread);
    }

    private void changed(boolean unread) {
        for (IYWConversationListener l : listeners) l.onItemUpdated();
        if (unread) for (IYWConversationUnreadChangeListener l : unreadListeners) l.onUnreadChange();
    }
}
