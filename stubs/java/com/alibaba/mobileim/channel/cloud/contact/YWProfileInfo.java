// Stand-in for OpenIM's YWProfileInfo (type only).
package com.alibaba.mobileim.channel.cloud.contact;

public class YWProfileInfo {
}
