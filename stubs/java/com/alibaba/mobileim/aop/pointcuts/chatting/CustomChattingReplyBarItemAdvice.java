// Stand-in for the Alibaba OpenIM SDK's CustomChattingReplyBarItemAdvice: the app's extra items of the reply bar.
package com.alibaba.mobileim.aop.pointcuts.chatting;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.List;

public interface CustomChattingReplyBarItemAdvice {

    List<ReplyBarItem> getReplybarItems(Fragment fragment, YWConversation conversation);

    void onReplyBarItemClick(Fragment fragment, ReplyBarItem item, YWConversation conversation);
}
