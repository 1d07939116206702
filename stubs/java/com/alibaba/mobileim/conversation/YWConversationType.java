// Stand-in for the Alibaba OpenIM SDK's YWConversationType; the in-process server holds P2P conversations only.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P,
    Tribe
}
