// Stand-in for Baichuan's sign-in session: the user id and the user's nick and avatar.
package com.alibaba.sdk.android.session.model;

public class Session {
    private final String userId;
    private final User user = new User();

    public Session(String userId, String nick, String avatarUrl) {
        this.userId = userId;
        user.nick = nick;
        user.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        public String nick;
        public String avatarUrl;
    }
}
