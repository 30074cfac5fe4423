// Stand-in for OpenIM's conversation body (base of the P2P, tribe and custom bodies).
package com.alibaba.mobileim.conversation;

public abstract class YWConversationBody {
}
