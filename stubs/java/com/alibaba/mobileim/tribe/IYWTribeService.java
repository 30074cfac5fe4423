// Stand-in for OpenIM's tribe service: tribes (groups) shared by the users of this device, in memory; an id the app's
// backend handed out is taken as an existing tribe of the current user.
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeRole;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IYWTribeService {
    private static final Map<Long, YWTribe> TRIBES = new HashMap<Long, YWTribe>();
    private final String owner;
    private final String appKey;

    public IYWTribeService(String owner, String appKey) {
        this.owner = owner;
        this.appKey = appKey;
    }

    public static void clear() {
        synchronized (TRIBES) { TRIBES.clear(); }
    }

    public YWTribe getTribe(long tribeId) {
        synchronized (TRIBES) {
            YWTribe t = TRIBES.get(tribeId);
            if (t == null) {
                t = new YWTribe(tribeId, String.valueOf(tribeId), "", YWTribeType.CHATTING_GROUP);
                t.getMembers().add(new YWTribeMember(owner, appKey, "", YWTribeRole.TRIBE_HOST));
                TRIBES.put(tribeId, t);
            }
            return t;
        }
    }

    /** Creates a tribe of the current user with the given members; answers onSuccess(YWTribe). */
    public void createTribe(IWxCallback callback, YWTribeType type, String name, String notice, List<String> userIds) {
        YWTribe t;
        synchronized (TRIBES) {
            long id = System.currentTimeMillis();
            while (TRIBES.containsKey(id)) id++;
            t = new YWTribe(id, name, notice, type);
            t.getMembers().add(new YWTribeMember(owner, appKey, "", YWTribeRole.TRIBE_HOST));
            TRIBES.put(id, t);
        }
        invite(t, userIds);
        YWAPI.answer(callback, t);
    }

    /** The tribes the current user belongs to. */
    public List<YWTribe> getAllTribes() {
        List<YWTribe> list = new ArrayList<YWTribe>();
        synchronized (TRIBES) {
            for (YWTribe t : TRIBES.values()) if (isMember(t, owner)) list.add(t);
        }
        return list;
    }

    public void modifyTribeInfo(IWxCallback callback, long tribeId, String name, String notice) {
        YWTribe t = getTribe(tribeId);
        if (name != null) t.setTribeName(name);
        if (notice != null) t.setTribeNotice(notice);
        YWAPI.answer(callback, t);
    }

    /** Adds the users to the tribe and leaves each a "sysTribe" system message; answers onSuccess(0). */
    public void inviteMembers(IWxCallback callback, long tribeId, List<String> userIds) {
        invite(getTribe(tribeId), userIds);
        YWAPI.answer(callback, 0);
    }

    private void invite(YWTribe t, List<String> userIds) {
        if (userIds == null) return;
        for (String id : userIds) {
            if (isMember(t, id)) continue;
            t.getMembers().add(new YWTribeMember(id, appKey, "", YWTribeRole.TRIBE_MEMBER));
            YWAPI.getIMKitInstance(id, appKey).getConversationService()
                    .addSystemMessage("sysTribe", owner + " 邀请你加入群 " + t.getTribeName());
        }
    }

    private static boolean isMember(YWTribe t, String userId) {
        for (YWTribeMember m : t.getMembers()) if (m.getUserId_2().equals(userId)) return true;
        return false;
    }
}
