// Stand-in for Umeng community's sign-in listener.
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {
    void onStart();

    void onComplete(int code, CommUser user);
}
