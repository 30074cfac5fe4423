// Stand-in for OpenIM's YWEnum (only the nested type the app names).
package com.alibaba.mobileim.channel;

public class YWEnum {
    public enum SendImageResolutionType {
    }
}
