// Stand-in for Umeng community's user.
package com.umeng.comm.core.beans;

public class CommUser {
    public String id;
    public String name;
    public String iconUrl;
}
