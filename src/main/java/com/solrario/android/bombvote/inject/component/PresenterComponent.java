/*
 * Declares which presenter types this component can fill with dependencies and how its graph is
 * assembled. Shared services come from AppComponent and domain models from PresenterModule, under
 * the PerPresenter scope. Callers build an instance through DaggerPresenterComponent.builder()
 * with an AppComponent, then call the inject overload for each presenter they create.
 */
package com.solrario.android.bombvote.inject.component;

import com.solrario.android.bombvote.inject.module.PresenterModule;
import com.solrario.android.bombvote.inject.scope.PerPresenter;
import com.solrario.android.bombvote.presenter.ChatPresenter;
import com.solrario.android.bombvote.presenter.CommentPresenter;
import com.solrario.android.bombvote.presenter.ExplorePresenter;
import com.solrario.android.bombvote.presenter.HomeCardAdapterPresenter;
import com.solrario.android.bombvote.presenter.HomeCardPresenter;
import com.solrario.android.bombvote.presenter.LaunchVotePresenter;
import com.solrario.android.bombvote.presenter.MainPresenter;
import com.solrario.android.bombvote.presenter.MuseumPresenter;
import com.solrario.android.bombvote.presenter.MuseumUserPresenter;
import com.solrario.android.bombvote.presenter.NoticePresenter;
import com.solrario.android.bombvote.presenter.OauthPresenter;
import com.solrario.android.bombvote.presenter.OfficialAdapterPresenter;
import com.solrario.android.bombvote.presenter.RelationPresenter;
import com.solrario.android.bombvote.presenter.SearchPresenter;
import com.solrario.android.bombvote.presenter.SettingsPresenter;
import com.solrario.android.bombvote.presenter.SplashPresenter;
import com.solrario.android.bombvote.presenter.StreamVotePresenter;
import com.solrario.android.bombvote.presenter.UserDetailPresenter;
import com.solrario.android.bombvote.presenter.VoteReportPresenter;
import com.solrario.android.bombvote.presenter.VoteResultPresenter;

import dagger.Component;

/**
 * Depending on AppComponent gives access only to the types its provision methods return; anything
 * else a presenter needs must come from PresenterModule or a constructor-injected class.
 */
@PerPresenter
@Component(dependencies = AppComponent.class, modules = {PresenterModule.class})
public interface PresenterComponent {
    // Each inject method fills the presenter's injected members in place and returns nothing; the
    // parameter's static type, not the runtime class, selects which overload and member set apply.
    void inject(HomeCardPresenter homeCardPresenter);

    void inject(StreamVotePresenter voteResultPresenter);

    void inject(ExplorePresenter explorePresenter);

    void inject(SearchPresenter searchPresenter);

    void inject(HomeCardAdapterPresenter homeCardAdapterPresenter);

    void inject(OauthPresenter oauthPresenter);

    void inject(NoticePresenter noticePresenter);

    void inject(LaunchVotePresenter launchVotePresenter);

    void inject(CommentPresenter commentPresenter);

    void inject(VoteResultPresenter voteResultPresenter);

    void inject(SettingsPresenter settingsPresenter);

    void inject(RelationPresenter relationPresenter);

    void inject(ChatPresenter chatPresenter);

    void inject(UserDetailPresenter userDetailPresenter);

    void inject(OfficialAdapterPresenter officialAdapterPresenter);

    void inject(MuseumPresenter museumPresenter);

    void inject(SplashPresenter splashPresenter);

    void inject(MuseumUserPresenter museumUserPresenter);

    void inject(MainPresenter mainPresenter);

    void inject(VoteReportPresenter voteReportPresenter);
}
