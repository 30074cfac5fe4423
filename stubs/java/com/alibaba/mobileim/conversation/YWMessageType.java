// Stand-in for OpenIM's message types (only the nested type the app names).
package com.alibaba.mobileim.conversation;

public class YWMessageType {
    public enum DownloadState {
        success
    }
}
