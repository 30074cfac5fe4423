// Stand-in for OpenIM's location message body (type only).
package com.alibaba.mobileim.conversation;

public class YWGeoMessageBody extends YWMessageBody {
}
