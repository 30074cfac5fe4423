// Stand-in for OpenIM's IYWContact.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId_2();

    String getAppKey();

    String getAvatarPath();

    String getShowName();
}
