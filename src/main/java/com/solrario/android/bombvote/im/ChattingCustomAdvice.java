/*
 * Customizes the chat screen of the Alibaba mobile IM kit. The kit calls these overrides to pick a
 * bubble drawable for each message by subtype and sender. For one-to-one chats it replaces the
 * title bar with a layout titled with the peer's nickname from the local LitePal database. It also
 * reshapes image messages: the kit neither rounds them nor puts a background behind outgoing ones,
 * and each bitmap is masked by a left or right nine-patch bubble so the picture itself takes the
 * bubble's outline.
 */
package com.solrario.android.bombvote.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.utility.YWIMImageUtils;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.view.BackView;

import org.litepal.crud.DataSupport;

/**
 * 类介绍：聊天页面相关的定制化接口的AOP扩展类。
 */
public class ChattingCustomAdvice extends IMChattingPageUI {

    public ChattingCustomAdvice(Pointcut pointcut) {
        super(pointcut);
    }
    /**
     * 根据消息的subtype返回在ListView中展示的消息气泡，
     * 自己发出的消息使用右侧气泡，收到的消息使用左侧气泡。
     * 子类型66和17不使用气泡，其余未列出的类型使用基类的默认气泡。
     * @param conversation 当前会话
     * @param message 消息
     * @param self 是否为自己发出的消息
     * @return 气泡资源id，-1表示不使用气泡
     */
    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean self){
        // -1 is the no-bubble value, so subtypes 66 and 17, whose cases only break, return it
        // unchanged. For example, subtype 8 with self false yields aliwx_comment_l_bg, while an
        // unlisted subtype such as 5 goes to the default branch.
        int resid= -1;
            switch (message.getSubType()){
                case 0:
                    if (self) {
                        resid = R.drawable.message_right;
                    } else {
                        resid = R.drawable.message_left;
                    }
                    break;
                case 1:
                    //根据业务自定义
                    if(self){
                        resid=R.drawable.message_right;
                    }else{
                        resid=R.drawable.message_left;
                    }
                    break;
                case 2:
                    //根据业务自定义
                    if(self){
                        resid=R.drawable.message_right;
                    }else{
                        resid=R.drawable.message_left;
                    }
                    break;
                case 66:
                    break;
                case 17:
                    break;
                case 8:
                    //根据业务自定义
                    if(self){
                        resid= R.drawable.aliwx_comment_r_bg;
                    }else{
                        resid= R.drawable.aliwx_comment_l_bg;
                    }
                    break;
                //其余类型使用基类的默认气泡
                default:
                    resid = super.getMsgBackgroundResId(conversation,message,self);

            }
        return resid;
    }
    /**
     * 单聊时将ChattingActivity的标题栏更改为自定义的TitleView，
     * 其他会话返回null，使用默认标题栏。
     * @param fragment 聊天页面
     * @param context 上下文
     * @param layoutInflater 用于加载标题布局
     * @param conversation 当前会话
     * @return 自定义标题栏，非单聊时为null
     */
    @Override
    public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater layoutInflater, YWConversation conversation){
        View customTitle=null;
        // For non-P2P conversations customTitle stays null and nothing is inflated or queried.
        if(isP2PChat(conversation)) {
                customTitle =layoutInflater.inflate(R.layout.item_customer_chatting_title,null);
                final BackView back = (BackView) customTitle.findViewById(R.id.back);

                YWConversationBody body = conversation.getConversationBody();
                // The cast is valid only because the P2P check above guarantees a
                // YWP2PConversationBody. The contact's user id is the key into the local User
                // table.
                String userid = ((YWP2PConversationBody) body).getContact().getUserId();
                User user = null;
                // LitePal lookup of the peer's locally stored profile. When several rows match,
                // the first is used; when none match, user stays null.
                if (!DataSupport.where("userId=?", userid).find(User.class).isEmpty()){
                    user = DataSupport.where("userId=?", userid).find(User.class).get(0);
                }

                if (user==null){
                    // Fallback title for a peer with no local record.
                    back.setTitle("正在聊天中...");
                }else{
                    back.setTitle(user.getNickname());
                }

                back.setOnBackClickListener(new BackView.onBackClickListener() {
                    @Override
                    public void onBack() {
                        // Back finishes the whole hosting activity rather than only removing the
                        // fragment.
                        fragment.getActivity().finish();
                    }
                });

        }
        return customTitle;
    }

    @Override
    public boolean needRoundChattingImage() {
        // The kit's own rounding is turned off, and image shape comes from the bubble masking in
        // the two process methods below.
        return false;
    }

    @Override
    public int getRightImageMsgBackgroundResId() {
        // Returns -1 so no background drawable is used behind outgoing image messages, since the
        // bubble is already drawn into the bitmap.
        return -1;
    }

    @Override
    public Bitmap processBitmapOfLeftImageMsg(Bitmap bitmap) {
        // The output matches the input's size and has an alpha channel. It starts fully
        // transparent, so pixels outside the bubble stay see-through.
        Bitmap baseBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap distBitmap = YWIMImageUtils.getFromCacheOrDecodeResource(R.drawable.left_bubble);
        NinePatch patch=new NinePatch(distBitmap,distBitmap.getNinePatchChunk(),null);
        Canvas canvas=new Canvas(baseBitmap);
        Paint paint = new Paint();
        Rect rectS = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
        RectF rectF =new RectF(0,0,bitmap.getWidth(),bitmap.getHeight()) ;
        // Stretches the nine-patch bubble over the whole canvas. For example, a 200x150 photo gets
        // a 200x150 bubble whose opaque area becomes the mask.
        patch.draw(canvas, rectF);
        canvas.drawARGB(0,0,0,0);
        // SRC_ATOP keeps the bubble's alpha and paints photo pixels only where the bubble is
        // opaque, so the result is the photo cut to the bubble outline.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap,rectS,rectS,paint);
        return baseBitmap;
    }

    @Override
    public Bitmap processBitmapOfRightImageMsg(Bitmap bitmap) {
        // Same masking as processBitmapOfLeftImageMsg, but with right_bubble for the user's own
        // images.
        Bitmap baseBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap distBitmap = YWIMImageUtils.getFromCacheOrDecodeResource(R.drawable.right_bubble);
        NinePatch patch=new NinePatch(distBitmap,distBitmap.getNinePatchChunk(),null);
        Canvas canvas=new Canvas(baseBitmap);
        Paint paint = new Paint();
        Rect rectS = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
        RectF rectF =new RectF(0,0,bitmap.getWidth(),bitmap.getHeight()) ;
        patch.draw(canvas, rectF);
        canvas.drawARGB(0,0,0,0);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap,rectS,rectS,paint);
        return baseBitmap;
    }

    private boolean isP2PChat(YWConversation conversation){
        // Decides in getCustomTitleView whether the custom title bar is built.
        return conversation.getConversationType() == YWConversationType.P2P;
    }
}
