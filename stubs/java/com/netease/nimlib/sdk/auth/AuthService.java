// Stand-in for NetEase NIM's sign-in: answers as for the account signed in on this device.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public class AuthService {
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Always succeeds with the given info, unlike NIM, whose server checks the token.
        return new AbortableFuture<LoginInfo>(info);
    }
}
