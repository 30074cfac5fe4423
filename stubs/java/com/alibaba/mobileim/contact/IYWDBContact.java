// Stand-in for OpenIM's IYWDBContact (a contact in the friend list).
package com.alibaba.mobileim.contact;

public interface IYWDBContact extends IYWContact {
}
