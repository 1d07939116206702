/*
 * Supplies the data-access models that presenters depend on. Every model receives the ApiService
 * and the Account. StreamModel and CommonModel also receive SharedPreferences, and all three come
 * from bindings outside this module, such as AppModule. Under @PerPresenter, a component with that
 * scope builds each model at most once and shares it among everything it injects. A new component
 * of that scope gets new models.
 */
package com.solrario.android.bombvote.inject.module;

import android.content.SharedPreferences;

import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.model.AccountModel;
import com.solrario.android.bombvote.domain.model.CommonModel;
import com.solrario.android.bombvote.domain.model.ConversationModel;
import com.solrario.android.bombvote.domain.model.DiscussModel;
import com.solrario.android.bombvote.domain.model.MuseumModel;
import com.solrario.android.bombvote.domain.model.NoticeModel;
import com.solrario.android.bombvote.domain.model.OAuthModel;
import com.solrario.android.bombvote.domain.model.RelationModel;
import com.solrario.android.bombvote.domain.model.SearchModel;
import com.solrario.android.bombvote.domain.model.StreamModel;
import com.solrario.android.bombvote.domain.model.VoteModel;
import com.solrario.android.bombvote.inject.scope.PerPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class PresenterModule {

    @PerPresenter
    @Provides
    StreamModel provideStreamModel(ApiService mApi, Account mAccount, SharedPreferences mSp) {
        return new StreamModel(mApi, mAccount, mSp);
    }

    @PerPresenter
    @Provides
    CommonModel provideCommonModel(ApiService mApi, Account mAccount, SharedPreferences mSp) {
        // Same three dependencies as StreamModel. Changing this signature also changes the
        // arguments its factory must supply.
        return new CommonModel(mApi, mAccount, mSp);
    }

    @PerPresenter
    @Provides
    SearchModel provideSearchModel(ApiService mApi, Account mAccount) {
        // From here on, each model is built from only the service and the account.
        return new SearchModel(mApi, mAccount);
    }

    @PerPresenter
    @Provides
    VoteModel provideVoteModel(ApiService mApi, Account mAccount) {
        return new VoteModel(mApi, mAccount);
    }

    @PerPresenter
    @Provides
    DiscussModel provideDiscussModel(ApiService mApi, Account mAccount) {
        return new DiscussModel(mApi, mAccount);
    }

    @PerPresenter
    @Provides
    OAuthModel provideOAuthModel(ApiService mApi, Account mAccount) {
        return new OAuthModel(mApi, mAccount);
    }

    @PerPresenter
    @Provides
    NoticeModel provideNoticeMode(ApiService mApi, Account mAccount) {
        return new NoticeModel(mApi, mAccount);
    }

    @PerPresenter
    @Provides
    AccountModel provideAccountModel(ApiService mApi, Account mAccount) {
        return new AccountModel(mApi, mAccount);
    }

    @PerPresenter
    @Provides
    RelationModel provideRelationModel(ApiService mApi, Account mAccount) {
        return new RelationModel(mApi, mAccount);
    }

    @PerPresenter
    @Provides
    ConversationModel provideConversationModel(ApiService mApi, Account mAccount) {
        return new ConversationModel(mApi, mAccount);
    }

    @PerPresenter
    @Provides
    MuseumModel provideMuseumModel(ApiService mApi, Account mAccount) {
        // The scope applies to every method in this class. Dropping @PerPresenter from one of them
        // would make that model a new instance on each injection.
        return new MuseumModel(mApi, mAccount);
    }

}
