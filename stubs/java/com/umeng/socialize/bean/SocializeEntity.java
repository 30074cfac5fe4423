// Stand-in for Umeng Social's entity (type only).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
