// Stand-in for NetEase NIM's status-bar notification settings.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
