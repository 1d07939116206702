/*
 * Customizes the kit's chat screen through its advice hooks. For one-to-one chats it builds a
 * title bar showing the contact's nickname. It adds reply-bar buttons that depend on the
 * conversation type. Its URL click hook returns false, leaving handling to the kit. The kit calls
 * these methods after MessageCenter binds this class to the chatting fragment pointcut. Nickname
 * lookup reads the local Contact table through ContactManager.
 */
package com.solrario.android.bombvote.message;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingReplyBarItemAdvice;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingTitleAdvice;
import com.alibaba.mobileim.aop.pointcuts.chatting.OnUrlClickChattingAdvice;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.entity.Contact;
import com.solrario.android.common.Application;

import java.util.ArrayList;
import java.util.List;

public class ChattingCustomAdvice extends BaseAdvice implements
		CustomChattingTitleAdvice, OnUrlClickChattingAdvice,
		CustomChattingReplyBarItemAdvice {

	/**
	 * These ids let onReplyBarItemClick tell the buttons apart. Id 1 is also used for the single
	 * group-chat button, so the conversation type must be checked before the id.
	 */
	private static int ITEM_ID_1 = 1;
	private static int ITEM_ID_2 = 2;

	public ChattingCustomAdvice(Pointcut pointcut) {
		super(pointcut);

	}

	@Override
	public View getCustomTitleView(final Fragment fragment, Context context,
			LayoutInflater inflater, YWConversation conversation) {
		View view = null;
		// Only P2P chats get a custom title; for any other type, view stays null and null is
		// returned.
		if (isP2PChat(conversation)) {
			view = inflater.inflate(R.layout.item_customer_chatting_title, null);
			TextView textView = (TextView) view.findViewById(R.id.title);
			ContactManager cm = new ContactManager(Application.getContext());
			YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation
					.getConversationBody();
			// The peer's user id is parsed as an int to match Contact.userid; a non-numeric id
			// makes parseInt throw NumberFormatException.
			String userid = conversationBody.getContact().getUserId();
			Contact person = cm.getUser(Integer.parseInt(userid));
			// With no cached Contact row, a fixed placeholder text is shown instead of a nickname.
			if (person == null) {
				textView.setText("正在聊天中...");
			} else {
				textView.setText(person.getNickname());
			}
			View backBtn = view.findViewById(R.id.back);
			backBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The back button finishes the hosting activity, not just the fragment.
					fragment.getActivity().finish();
				}
			});
		}
		return view;
	}

	@Override
	public boolean onUrlClick(Fragment fragment, YWMessage message, String url,
			YWConversation conversation) {
		if (isP2PChat(conversation)) {
		}
		return false;
	}

	@Override
	public List<ReplyBarItem> getReplybarItems(final Fragment fragment,
			YWConversation conversation) {
		List<ReplyBarItem> replyBarItems = new ArrayList<ReplyBarItem>();
		// P2P chats get two items and tribe chats get one; any other type gets an empty list. For
		// example, a P2P conversation yields items with ids [1, 2].
		if (conversation.getConversationType() == YWConversationType.P2P) {
			ReplyBarItem replyBarItem = new ReplyBarItem();
			replyBarItem.setItemId(ITEM_ID_1);
			replyBarItem.setItemImageRes(R.drawable.aliwx_s001);
			replyBarItem.setItemLabel("自定义1");

			ReplyBarItem replyBarItem2 = new ReplyBarItem();
			replyBarItem2.setItemId(ITEM_ID_2);
			replyBarItem2.setItemImageRes(R.drawable.aliwx_s002);
			replyBarItem2.setItemLabel("自定义2");

			replyBarItems.add(replyBarItem);
			replyBarItems.add(replyBarItem2);
		} else if (conversation.getConversationType() == YWConversationType.Tribe) {
			ReplyBarItem replyBarItem = new ReplyBarItem();
			replyBarItem.setItemId(ITEM_ID_1);
			replyBarItem.setItemImageRes(R.drawable.aliwx_s001);
			replyBarItem.setItemLabel("群自定义1");

			replyBarItems.add(replyBarItem);
		}
		return replyBarItems;
	}

	@Override
	public void onReplyBarItemClick(Fragment fragment, ReplyBarItem item,
			YWConversation conversation) {
		if (conversation.getConversationType() == YWConversationType.P2P) {
			if (item.getItemId() == ITEM_ID_1) {

			} else if (item.getItemId() == ITEM_ID_2) {

			}
		} else if (conversation.getConversationType() == YWConversationType.Tribe) {
			if (item.getItemId() == ITEM_ID_1) {

			}
		}
	}

	private boolean isP2PChat(YWConversation conversation) {
		return conversation.getConversationType() == YWConversationType.P2P;
	}

}
