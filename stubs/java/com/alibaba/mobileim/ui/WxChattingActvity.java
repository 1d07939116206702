// Stand-in for the Alibaba OpenIM SDK's chatting screen: lists one conversation's messages from the in-process InMemoryIMServer and sends text messages, using the app's bound advice and contact callbacks.
package com.alibaba.mobileim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.InMemoryIMServer;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingTitleAdvice;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.ArrayList;
import java.util.List;

public class WxChattingActvity extends FragmentActivity {

    public static final String EXTRA_KIT = "com.alibaba.mobileim.ui.KIT";
    public static final String EXTRA_PEER = "com.alibaba.mobileim.ui.PEER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ChattingFragment())
                    .commit();
        }
    }

    public static class ChattingFragment extends Fragment implements Pointcut, IYWPushListener {

        private static final int AVATAR_SIZE_DP = 40;

        private YWIMKit kit;
        private String peer;
        private Object advice;
        private final List<YWMessage> messages = new ArrayList<>();
        private BaseAdapter adapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Intent intent = getActivity().getIntent();
            kit = InMemoryIMServer.getKit(intent.getIntExtra(EXTRA_KIT, -1));
            peer = intent.getStringExtra(EXTRA_PEER);
            advice = AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT, this);
            Context context = getActivity();

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            View title = null;
            if (advice instanceof CustomChattingTitleAdvice) {
                title = ((CustomChattingTitleAdvice) advice).getCustomTitleView(this, context, inflater, conversation());
            }
            if (title == null) {
                TextView titleText = new TextView(context);
                titleText.setText(kit.getIMCore().getContactManager().fetchContact(peer).getShowName());
                title = titleText;
            }
            root.addView(title);

            ListView list = new ListView(context);
            adapter = new MessageAdapter();
            list.setAdapter(adapter);
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            LinearLayout replyBar = new LinearLayout(context);
            EditText input = new EditText(context);
            replyBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button send = new Button(context);
            send.setText("发送");
            send.setOnClickListener(view -> {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    kit.sendMessage(peer, text);
                    input.setText("");
                    refresh();
                }
            });
            replyBar.addView(send);
            root.addView(replyBar);
            return root;
        }

        @Override
        public void onResume() {
            super.onResume();
            kit.getConversationService().addPushListener(this);
            refresh();
        }

        @Override
        public void onPause() {
            kit.getConversationService().removePushListener(this);
            super.onPause();
        }

        @Override
        public void onPushMessage(IYWContact fromContact, YWMessage message) {
            if (TextUtils.equals(peer, fromContact.getUserId())) {
                refresh();
            }
        }

        @Override
        public void onPushMessage(YWTribe tribe, YWMessage message) {
        }

        private YWConversation conversation() {
            return kit.getConversationService().getConversationByUserId(peer);
        }

        /** Shows the conversation's messages; what is shown counts as read. */
        private void refresh() {
            YWConversation conversation = conversation();
            messages.clear();
            messages.addAll(conversation.getMessages());
            kit.getConversationService().markReaded(conversation);
            adapter.notifyDataSetChanged();
        }

        private class MessageAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Context context = parent.getContext();
                YWMessage message = messages.get(position);
                String author = message.getAuthorUserId();
                IYWContact contact = kit.getIMCore().getContactManager().fetchContact(author);

                LinearLayout row = new LinearLayout(context);
                ImageView avatar = new ImageView(context);
                String avatarPath = contact.getAvatarPath();
                // A path made of digits names one of the app's drawables.
                if (avatarPath != null && avatarPath.matches("\\d+")) {
                    avatar.setImageResource(Integer.parseInt(avatarPath));
                }
                avatar.setOnClickListener(view -> {
                    Intent profile = kit.getIMCore().getContactManager().getProfileIntent(author);
                    if (profile != null) {
                        startActivity(profile);
                    }
                });
                int avatarSize = (int) (AVATAR_SIZE_DP * context.getResources().getDisplayMetrics().density);
                row.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));

                TextView text = new TextView(context);
                text.setText(contact.getShowName() + "\n" + message.getContent());
                if (advice instanceof IMChattingPageUI) {
                    boolean self = !TextUtils.equals(peer, author);
                    int background = ((IMChattingPageUI) advice).getMsgBackgroundResId(conversation(), message, self);
                    if (background > 0) {
                        text.setBackgroundResource(background);
                    }
                }
                row.addView(text);
                return row;
            }
        }
    }
}
