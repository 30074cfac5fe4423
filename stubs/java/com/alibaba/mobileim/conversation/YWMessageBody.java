// Stand-in for OpenIM's custom message body (type only).
package com.alibaba.mobileim.conversation;

import java.io.Serializable;

public class YWMessageBody implements Serializable {
}
