/*
 * Turns the IM service's conversation list into stored Conversation rows for the signed-in
 * account, and mirrors delete and mark-read actions to both the IM service and the LitePal
 * database. getConversation sends each IM conversation through parseAndSaveConversation. That
 * method finds or creates the row keyed by userId and sendUserId and copies the latest time,
 * content and unread count. It fills nickname and head from a cached User or, when none is cached,
 * from a background userPage request. Any error in that stream is replaced by the rows already
 * stored for the account.
 */
package com.solrario.android.bombvote.domain.model;

import android.support.annotation.Nullable;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiException;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.pojo.Conversation;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.im.IMCenter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConversationModel extends BaseModel {
    public ConversationModel(ApiService api, @Nullable Account account) {
        super(api, account);
    }

    /**
     * 获取所有会话
     */
    public Observable<Conversation> getConversation() {
        // Checked before any IM call because the chained getters below would throw on a missing
        // kit; the caller gets an ApiException instead.
        if (IMCenter.getInstance().getImKit() == null) {
            return Observable.error(new ApiException("聊天登陆失败"));
        }

        List<YWConversation> ywConversations =
                IMCenter.getInstance().getImKit().getIMCore().getConversationService().getConversationList();

        if (ywConversations == null) {
            return Observable.error(new ApiException("聊天会话列表获取失败"));
        }

        // An empty list completes with no items and never reaches the database fallback. For a
        // non-empty list, the fallback query in the return statement runs as soon as this method
        // is called, because its result is passed as an argument to onErrorResumeNext.
        if (ywConversations.isEmpty()) {
            return Observable.empty();
        }

        // 出错时回退到本地数据库中缓存的会话
        return Observable.from(ywConversations)
                .flatMap((ywConversation -> parseAndSaveConversation(ywConversation)))
                .onErrorResumeNext(Observable.from(DataSupport.where("userId=?", String.valueOf(mAccount.getUserId()))
                        .find(Conversation.class)));
    }

    /**
     * Casts the body to a P2P body, so a conversation of another kind throws inside flatMap, and
     * getConversation then switches to the cached rows. A conversation whose contact is the
     * account itself yields nothing. Otherwise it emits the conversation at once, even while user
     * info is still being fetched.
     */
    final Observable<Conversation> parseAndSaveConversation(YWConversation ywConversation) {
        YWP2PConversationBody conversationBody = (YWP2PConversationBody) ywConversation.getConversationBody();
        // Only the digits of the IM user id are kept, so "abc123" becomes 123. An id with no
        // digits becomes "" and parseLong throws NumberFormatException.
        long sendUserId = Long.parseLong(getNumFromIMUserId(conversationBody.getContact().getUserId()));
        if (sendUserId == mAccount.getUserId()) {
            return Observable.empty();
        }
        // Reuses the stored row for this account and contact pair, so repeated loads update it
        // instead of adding duplicates. Only the first match is used.
        List<Conversation> existing = DataSupport.where("userId = ? and sendUserId = ?",
                String.valueOf(mAccount.getUserId()), String.valueOf(sendUserId)).find(Conversation.class);
        final Conversation conversation = existing.isEmpty() ? new Conversation() : existing.get(0);
        conversation.setUserId(mAccount.getUserId());
        conversation.setLastTime(ywConversation.getLatestTimeInMillisecond());
        conversation.setLastContent(ywConversation.getLatestContent());
        conversation.setSendUserId(sendUserId);
        conversation.setUnreadCount(ywConversation.getUnreadCount());
        // 更新userinfo
        List<User> result = DataSupport.where("userId = ?", String.valueOf(sendUserId))
                .find(User.class);
        User user;
        // Fire-and-forget fetch: the conversation returned below has no nickname or head yet. When
        // the reply arrives, the user is saved with syspb 1 and the conversation is saved again.
        // Errors are swallowed.
        if (result.isEmpty()) {
            mApi.userPage(conversation.getSendUserId(), conversation.getSendUserId())
                    .flatMap(rawPageJsonObject -> {
                        // Any result other than 1 ends the fetch silently and the conversation
                        // keeps no nickname or head.
                        if (rawPageJsonObject.getResult() != 1) {
                            return Observable.empty();
                        }
                        User pageUser = new User();
                        // With null data a blank User is used, so nickname and head are taken from
                        // an unfilled User.
                        if (rawPageJsonObject.getData() != null) {
                            pageUser = rawPageJsonObject.getData();
                            pageUser.setSyspb(1);
                            pageUser.save();
                        }
                        // Locks the shared conversation instance because this callback saves on
                        // the main thread, while the save below runs on the caller's thread.
                        synchronized (conversation) {
                            conversation.setNickname(pageUser.getNickname());
                            conversation.setHead(pageUser.getHead());
                            conversation.save();
                        }
                        return Observable.just(conversation);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(conv -> {
                    }, throwable -> {
                    });
        } else {
            user = result.get(0);
            conversation.setNickname(user.getNickname());
            conversation.setHead(user.getHead());
        }
        // Saves right away, so the row exists even if the user fetch fails or never returns.
        synchronized (conversation) {
            conversation.save();
        }
        return Observable.just(conversation);
    }

    /**
     * 删除单个会话
     */
    public Observable<Conversation> deleteConversation(Conversation conversation) {
        // 删除数据库
        DataSupport.delete(Conversation.class, conversation.getId());
        // 删除会话
        IYWConversationService conversationService = IMCenter.getInstance().getImKit()
                .getConversationService();
        // The database row is deleted by its id first. The IM conversation is then found by
        // sendUserId converted to a string and deleted.
        conversationService.deleteConversation(
                conversationService.getConversationByUserId(String.valueOf(conversation.getSendUserId())));
        return Observable.just(conversation);
    }

    /**
     * 设置"已读"
     */
    public Observable<Conversation> markAsRead(Conversation conversation) {

        // Clears the unread state in the IM service and on the row. It saves the row and emits the
        // same instance.
        IYWConversationService conversationService = IMCenter.getInstance().getImKit()
                .getConversationService();
        // IM会话
        conversationService.markReaded(
                conversationService.getConversationByUserId(String.valueOf(conversation.getSendUserId())));
        // 数据库
        conversation.setUnreadCount(0);
        conversation.save();
        return Observable.just(conversation);
    }

    /**
     * Compiles the pattern on every call and removes every non-digit character.
     */
    private String getNumFromIMUserId(String userid) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(userid);
        return matcher.replaceAll("").trim();
    }
}
