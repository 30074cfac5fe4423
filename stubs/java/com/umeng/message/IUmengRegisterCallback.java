// Stand-in for Umeng Push 2.x's registration callback.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String deviceToken);
}
