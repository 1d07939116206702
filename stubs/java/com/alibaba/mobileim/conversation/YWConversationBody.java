// Stand-in for the Alibaba OpenIM SDK's YWConversationBody: what a conversation is held with.
package com.alibaba.mobileim.conversation;

public class YWConversationBody {
}
