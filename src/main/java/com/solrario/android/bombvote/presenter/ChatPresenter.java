/*
 * Keeps a list of conversations for a ChatFragment and sends fetch, delete and mark-read requests
 * through ConversationModel, updating that list as results arrive. toBind must run before any
 * request, because it creates the list and the fragment reference that the callbacks use. Each
 * request is registered with addSubscription, so destroy can cancel them through stopSubscription.
 * Errors are printed and shown, and each completion is passed on to the fragment's onLoadFinish.
 */
package com.solrario.android.bombvote.presenter;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.domain.model.ConversationModel;
import com.solrario.android.bombvote.domain.pojo.Conversation;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.message.ChatFragment;
import com.solrario.android.bombvote.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

public class ChatPresenter extends BasePresenter implements PresenterRecycle<ChatFragment> {

    @Inject
    ConversationModel conversationModel;

    private List<Conversation> mList;
    private ChatFragment mFragment;

    public ChatPresenter() {
        initPresenterComponent().inject(this);
    }

    public void getConversations() {
        addSubscription(conversationModel.getConversation()
                .compose(applySchedulers())
                .subscribe(newConversation -> addConversationToList(newConversation),
                        throwable -> onError(throwable),
                        () -> onLoadFinish()));
    }

    /**
     * Conversations sent by the signed-in account are skipped. An entry from a sender already in
     * the list is replaced in place, and only a new sender is appended. For example, with [A1,
     * B1], an incoming A2 gives [A2, B1] and an incoming C1 then gives [A2, B1, C1].
     */
    private void addConversationToList(Conversation newConversation){
        if (newConversation.getSendUserId() != BVApplication.getAppComponent().getAccount().getUserId()) {
            for (int i = 0; i < mList.size(); i++) {
                if (newConversation.getSendUserId() == mList.get(i).getSendUserId()) {
                    mList.set(i, newConversation);
                    return;
                }
            }
            mList.add(newConversation);
        }
    }

    public void deleteConversation(Conversation conversation) {
        addSubscription(conversationModel.deleteConversation(conversation)
                .compose(applySchedulers())
                .subscribe(new Action1<Conversation>() {
                    @Override
                    public void call(Conversation conversation) {
                        // List.remove(Object) matches by equals, so an entry is dropped only if
                        // the emitted Conversation equals one in the list.
                        mList.remove(conversation);
                    }
                }, throwable -> onError(throwable), () -> onLoadFinish()));
    }

    public void onLoadFinish() {
        mFragment.onLoadFinish();
    }


    public void markAsRead(Conversation conversation) {
        addSubscription(conversationModel.markAsRead(conversation)
                .compose(applySchedulers())
                .subscribe(conversation1 -> conversation1.setUnreadCount(0),
                        throwable -> onError(throwable),
                        () -> onLoadFinish()));
    }

    @Override
    public void start() { }


    @Override
    public void destroy() {
        stopSubscription();
    }

    @Override
    public void onError(Throwable cause) {
        cause.printStackTrace();
        PrintUtils.showError(cause.getMessage());
    }


    @Override
    public void toBind(ChatFragment chatFragment) {
        // Each bind creates a new list and hands it to the fragment, so the fragment sees later
        // changes made through this shared reference.
        mFragment = chatFragment;
        mList = new ArrayList<>();
        mFragment.setConversationList(mList);
    }
}
