// Stand-in for the Alibaba OpenIM SDK's OnUrlClickChattingAdvice: the app's handling of a link clicked in a message.
package com.alibaba.mobileim.aop.pointcuts.chatting;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public interface OnUrlClickChattingAdvice {

    boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation);
}
