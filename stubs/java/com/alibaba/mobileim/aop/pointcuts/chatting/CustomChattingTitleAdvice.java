// Stand-in for the Alibaba OpenIM SDK's CustomChattingTitleAdvice: the app's title view for the chatting screen.
package com.alibaba.mobileim.aop.pointcuts.chatting;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.conversation.YWConversation;

public interface CustomChattingTitleAdvice {

    View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation);
}
