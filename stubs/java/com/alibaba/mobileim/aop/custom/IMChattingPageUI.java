// Stand-in for the Alibaba OpenIM SDK's IMChattingPageUI: chatting-screen advice whose defaults keep the stand-in screen's own look.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingTitleAdvice;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageUI extends BaseAdvice implements CustomChattingTitleAdvice {

    /** Background id meaning "no bubble"; the stand-in has no bubble art of its own. */
    private static final int NO_BACKGROUND = -1;

    public IMChattingPageUI(Pointcut pointcut) {
        super(pointcut);
    }

    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean self) {
        return NO_BACKGROUND;
    }

    /** Null keeps the screen's own title. */
    @Override
    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    public boolean needRoundChattingImage() {
        return true;
    }

    public int getRightImageMsgBackgroundResId() {
        return NO_BACKGROUND;
    }

    public Bitmap processBitmapOfLeftImageMsg(Bitmap bitmap) {
        return bitmap;
    }

    public Bitmap processBitmapOfRightImageMsg(Bitmap bitmap) {
        return bitmap;
    }
}
