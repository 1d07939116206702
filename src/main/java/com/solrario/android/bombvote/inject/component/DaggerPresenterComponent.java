/*
 * Assembles the presenter-level object graph. The builder takes an AppComponent and a
 * PresenterModule, then the private constructor runs initialize once, which assigns every provider
 * and members injector in dependency order. Base services come from AppComponent through
 * null-checking factories. Most domain models come from PresenterModule wrapped in ScopedProvider,
 * so each component instance hands the same model to every presenter it injects. Each inject
 * method only forwards its presenter to the matching injector, and all fields are written only
 * inside initialize.
 */
package com.solrario.android.bombvote.inject.component;

import android.content.SharedPreferences;

import com.solrario.android.bombvote.common.OSSUploader;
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
import com.solrario.android.bombvote.domain.model.UserModel;
import com.solrario.android.bombvote.domain.model.UserModel_Factory;
import com.solrario.android.bombvote.domain.model.VoteModel;
import com.solrario.android.bombvote.inject.module.PresenterModule;
import com.solrario.android.bombvote.inject.module.PresenterModule_ProvideAccountModelFactory;
import com.solrario.android.bombvote.inject.module.PresenterModule_ProvideCommonModelFactory;
import com.solrario.android.bombvote.inject.module.PresenterModule_ProvideConversationModelFactory;
import com.solrario.android.bombvote.inject.module.PresenterModule_ProvideDiscussModelFactory;
import com.solrario.android.bombvote.inject.module.PresenterModule_ProvideMuseumModelFactory;
import com.solrario.android.bombvote.inject.module.PresenterModule_ProvideNoticeModeFactory;
import com.solrario.android.bombvote.inject.module.PresenterModule_ProvideOAuthModelFactory;
import com.solrario.android.bombvote.inject.module.PresenterModule_ProvideRelationModelFactory;
import com.solrario.android.bombvote.inject.module.PresenterModule_ProvideSearchModelFactory;
import com.solrario.android.bombvote.inject.module.PresenterModule_ProvideStreamModelFactory;
import com.solrario.android.bombvote.inject.module.PresenterModule_ProvideVoteModelFactory;
import com.solrario.android.bombvote.presenter.ChatPresenter;
import com.solrario.android.bombvote.presenter.ChatPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.CommentPresenter;
import com.solrario.android.bombvote.presenter.CommentPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.ExplorePresenter;
import com.solrario.android.bombvote.presenter.ExplorePresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.HomeCardAdapterPresenter;
import com.solrario.android.bombvote.presenter.HomeCardAdapterPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.HomeCardPresenter;
import com.solrario.android.bombvote.presenter.HomeCardPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.LaunchVotePresenter;
import com.solrario.android.bombvote.presenter.LaunchVotePresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.MainPresenter;
import com.solrario.android.bombvote.presenter.MainPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.MuseumPresenter;
import com.solrario.android.bombvote.presenter.MuseumPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.MuseumUserPresenter;
import com.solrario.android.bombvote.presenter.MuseumUserPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.NoticePresenter;
import com.solrario.android.bombvote.presenter.NoticePresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.OauthPresenter;
import com.solrario.android.bombvote.presenter.OauthPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.OfficialAdapterPresenter;
import com.solrario.android.bombvote.presenter.OfficialAdapterPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.RelationPresenter;
import com.solrario.android.bombvote.presenter.RelationPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.SearchPresenter;
import com.solrario.android.bombvote.presenter.SearchPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.SettingsPresenter;
import com.solrario.android.bombvote.presenter.SettingsPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.SplashPresenter;
import com.solrario.android.bombvote.presenter.SplashPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.StreamVotePresenter;
import com.solrario.android.bombvote.presenter.StreamVotePresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.UserDetailPresenter;
import com.solrario.android.bombvote.presenter.UserDetailPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.VoteReportPresenter;
import com.solrario.android.bombvote.presenter.VoteReportPresenter_MembersInjector;
import com.solrario.android.bombvote.presenter.VoteResultPresenter;
import com.solrario.android.bombvote.presenter.VoteResultPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Silences the unchecked warnings raised by the raw MembersInjector casts of
 * MembersInjectors.noOp() used throughout initialize.
 */
@SuppressWarnings("unchecked")
public final class DaggerPresenterComponent implements PresenterComponent {
  /**
   * This field and the next two are backed by AppComponent: each get() calls the component method
   * again and rejects null, so any caching depends on AppComponent's own scoping.
   */
  private Provider<ApiService> getServiceProvider;

  private Provider<Account> getAccountProvider;

  private Provider<SharedPreferences> getSharedPreferencesProvider;

  /**
   * Scoped: the first get() builds one StreamModel from the API service, account and shared
   * preferences, and later calls reuse it; the home card, stream vote, explore and splash
   * presenters all receive this instance.
   */
  private Provider<StreamModel> provideStreamModelProvider;

  /**
   * Each MembersInjector field fills the injected members of one presenter type, using the
   * providers it was given when created in initialize.
   */
  private MembersInjector<HomeCardPresenter> homeCardPresenterMembersInjector;

  /**
   * Scoped DiscussModel shared by the stream vote, home card adapter, comment and vote result
   * presenters of this component.
   */
  private Provider<DiscussModel> provideDiscussModelProvider;

  /**
   * Scoped VoteModel shared by the stream vote, home card adapter, launch vote and vote result
   * presenters of this component.
   */
  private Provider<VoteModel> provideVoteModelProvider;

  private MembersInjector<StreamVotePresenter> streamVotePresenterMembersInjector;

  private MembersInjector<ExplorePresenter> explorePresenterMembersInjector;

  private Provider<SearchModel> provideSearchModelProvider;

  private MembersInjector<SearchPresenter> searchPresenterMembersInjector;

  private MembersInjector<HomeCardAdapterPresenter> homeCardAdapterPresenterMembersInjector;

  private Provider<OAuthModel> provideOAuthModelProvider;

  private MembersInjector<OauthPresenter> oauthPresenterMembersInjector;

  /**
   * Scoped CommonModel shared by the oauth, settings, splash and vote report presenters.
   */
  private Provider<CommonModel> provideCommonModelProvider;

  /**
   * Fetched from AppComponent on every get(); used by the oauth, vote result and settings
   * presenters.
   */
  private Provider<OSSUploader> getOSSClientProvider;

  private Provider<NoticeModel> provideNoticeModeProvider;

  private MembersInjector<NoticePresenter> noticePresenterMembersInjector;

  private MembersInjector<LaunchVotePresenter> launchVotePresenterMembersInjector;

  private MembersInjector<CommentPresenter> commentPresenterMembersInjector;

  private MembersInjector<VoteResultPresenter> voteResultPresenterMembersInjector;

  /**
   * Scoped AccountModel shared by the settings and main presenters.
   */
  private Provider<AccountModel> provideAccountModelProvider;

  private MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;

  /**
   * Scoped RelationModel shared by the relation and user detail presenters.
   */
  private Provider<RelationModel> provideRelationModelProvider;

  private MembersInjector<RelationPresenter> relationPresenterMembersInjector;

  private Provider<ConversationModel> provideConversationModelProvider;

  private MembersInjector<ChatPresenter> chatPresenterMembersInjector;

  /**
   * Unlike the model providers, this one is not wrapped in ScopedProvider, so every get() builds a
   * fresh UserModel; the user detail and splash presenters each receive their own instance.
   */
  private Provider<UserModel> userModelProvider;

  private MembersInjector<UserDetailPresenter> userDetailPresenterMembersInjector;

  private MembersInjector<OfficialAdapterPresenter> officialAdapterPresenterMembersInjector;

  /**
   * Scoped MuseumModel shared by the museum and museum user presenters.
   */
  private Provider<MuseumModel> provideMuseumModelProvider;

  private MembersInjector<MuseumPresenter> museumPresenterMembersInjector;

  private MembersInjector<SplashPresenter> splashPresenterMembersInjector;

  private MembersInjector<MuseumUserPresenter> museumUserPresenterMembersInjector;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private MembersInjector<VoteReportPresenter> voteReportPresenterMembersInjector;

  /**
   * Reached only from Builder.build(), which has already ensured appComponent is set and
   * presenterModule is non-null; the assert fires only when assertions are enabled.
   */
  private DaggerPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for building a component; callers must set appComponent before build(), or build()
   * throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order because each create call captures the provider objects
   * held at that moment. A provider must therefore be assigned before any factory or injector that
   * takes it, or that injector would keep a null provider. For example, getOSSClientProvider is
   * set before oauthPresenterMembersInjector, which reads it.
   */
  private void initialize(final Builder builder) {
    // Each anonymous factory copies builder.appComponent once into a final field, so rebuilding
    // from the same builder with another AppComponent leaves this component unchanged.
    this.getServiceProvider =
        new Factory<ApiService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            ApiService provided = appComponent.getService();
            // The AppComponent method is not marked @Nullable, so a null return fails fast here
            // with NullPointerException instead of reaching a model or presenter.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.getAccountProvider =
        new Factory<Account>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Account get() {
            Account provided = appComponent.getAccount();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.getSharedPreferencesProvider =
        new Factory<SharedPreferences>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SharedPreferences get() {
            SharedPreferences provided = appComponent.getSharedPreferences();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // ScopedProvider caches the first StreamModel built, giving one instance per
    // DaggerPresenterComponent; building a second component yields a second StreamModel.
    this.provideStreamModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideStreamModelFactory.create(
                builder.presenterModule,
                getServiceProvider,
                getAccountProvider,
                getSharedPreferencesProvider));

    // noOp() stands in for the supertype injector, meaning no inherited members need filling; the
    // raw cast lets it match the generic parameter of create.
    this.homeCardPresenterMembersInjector =
        HomeCardPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideStreamModelProvider);

    this.provideDiscussModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideDiscussModelFactory.create(
                builder.presenterModule, getServiceProvider, getAccountProvider));

    this.provideVoteModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideVoteModelFactory.create(
                builder.presenterModule, getServiceProvider, getAccountProvider));

    // Stream vote presenters receive the same stream, discuss and vote model instances that the
    // other presenters of this component get, so state held in those models is shared among them.
    this.streamVotePresenterMembersInjector =
        StreamVotePresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideStreamModelProvider,
            provideDiscussModelProvider,
            provideVoteModelProvider);

    // Explore presenters get the same StreamModel as home card presenters from this component.
    this.explorePresenterMembersInjector =
        ExplorePresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideStreamModelProvider);

    this.provideSearchModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideSearchModelFactory.create(
                builder.presenterModule, getServiceProvider, getAccountProvider));

    this.searchPresenterMembersInjector =
        SearchPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideSearchModelProvider);

    this.homeCardAdapterPresenterMembersInjector =
        HomeCardAdapterPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideVoteModelProvider,
            provideDiscussModelProvider);

    this.provideOAuthModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideOAuthModelFactory.create(
                builder.presenterModule, getServiceProvider, getAccountProvider));

    // Like the stream model, the common model also needs shared preferences; the remaining
    // PresenterModule factories take only the service and account providers.
    this.provideCommonModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideCommonModelFactory.create(
                builder.presenterModule,
                getServiceProvider,
                getAccountProvider,
                getSharedPreferencesProvider));

    // Assigned here, just ahead of its first use in oauthPresenterMembersInjector, rather than
    // alongside the other AppComponent factories near the top.
    this.getOSSClientProvider =
        new Factory<OSSUploader>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public OSSUploader get() {
            OSSUploader provided = appComponent.getOSSClient();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // OAuth presenters combine two scoped models with the unscoped uploader, which is fetched from
    // AppComponent each time this injector runs.
    this.oauthPresenterMembersInjector =
        OauthPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideOAuthModelProvider,
            provideCommonModelProvider,
            getOSSClientProvider);

    this.provideNoticeModeProvider =
        ScopedProvider.create(
            PresenterModule_ProvideNoticeModeFactory.create(
                builder.presenterModule, getServiceProvider, getAccountProvider));

    this.noticePresenterMembersInjector =
        NoticePresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideNoticeModeProvider);

    this.launchVotePresenterMembersInjector =
        LaunchVotePresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideVoteModelProvider);

    this.commentPresenterMembersInjector =
        CommentPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDiscussModelProvider);

    // Vote result presenters share the vote and discuss models with the stream vote and home card
    // adapter presenters, and get the uploader from AppComponent.
    this.voteResultPresenterMembersInjector =
        VoteResultPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideVoteModelProvider,
            getOSSClientProvider,
            provideDiscussModelProvider);

    this.provideAccountModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideAccountModelFactory.create(
                builder.presenterModule, getServiceProvider, getAccountProvider));

    // Settings presenters get the common and account models plus the uploader; the common model is
    // the same instance the splash and oauth presenters see.
    this.settingsPresenterMembersInjector =
        SettingsPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideCommonModelProvider,
            provideAccountModelProvider,
            getOSSClientProvider);

    this.provideRelationModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideRelationModelFactory.create(
                builder.presenterModule, getServiceProvider, getAccountProvider));

    // Relation presenters get the Account straight from AppComponent in addition to the scoped
    // relation model.
    this.relationPresenterMembersInjector =
        RelationPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideRelationModelProvider,
            getAccountProvider);

    this.provideConversationModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideConversationModelFactory.create(
                builder.presenterModule, getServiceProvider, getAccountProvider));

    this.chatPresenterMembersInjector =
        ChatPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideConversationModelProvider);

    // UserModel is built through its own factory rather than PresenterModule, but it must still be
    // assigned before the user detail and splash injectors that take it.
    this.userModelProvider =
        UserModel_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getServiceProvider, getAccountProvider);

    this.userDetailPresenterMembersInjector =
        UserDetailPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            userModelProvider,
            provideRelationModelProvider);

    this.officialAdapterPresenterMembersInjector =
        OfficialAdapterPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideNoticeModeProvider);

    this.provideMuseumModelProvider =
        ScopedProvider.create(
            PresenterModule_ProvideMuseumModelFactory.create(
                builder.presenterModule, getServiceProvider, getAccountProvider));

    this.museumPresenterMembersInjector =
        MuseumPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideMuseumModelProvider);

    // Splash presenters get the shared stream and common models, a newly built UserModel and the
    // Account from AppComponent, so this injector must come after all four providers are set.
    this.splashPresenterMembersInjector =
        SplashPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideStreamModelProvider,
            provideCommonModelProvider,
            userModelProvider,
            getAccountProvider);

    this.museumUserPresenterMembersInjector =
        MuseumUserPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideMuseumModelProvider);

    // Main presenters get the same AccountModel instance the settings presenter receives from this
    // component.
    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAccountModelProvider);

    this.voteReportPresenterMembersInjector =
        VoteReportPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideCommonModelProvider);
  }

  /**
   * Each inject overload forwards to the injector prepared in initialize; Java picks the overload
   * by the argument's static type, so a subclass passed as its parent type receives only the
   * parent's members.
   */
  @Override
  public void inject(HomeCardPresenter homeCardPresenter) {
    homeCardPresenterMembersInjector.injectMembers(homeCardPresenter);
  }

  @Override
  public void inject(StreamVotePresenter voteResultPresenter) {
    streamVotePresenterMembersInjector.injectMembers(voteResultPresenter);
  }

  @Override
  public void inject(ExplorePresenter explorePresenter) {
    explorePresenterMembersInjector.injectMembers(explorePresenter);
  }

  @Override
  public void inject(SearchPresenter searchPresenter) {
    searchPresenterMembersInjector.injectMembers(searchPresenter);
  }

  @Override
  public void inject(HomeCardAdapterPresenter homeCardAdapterPresenter) {
    homeCardAdapterPresenterMembersInjector.injectMembers(homeCardAdapterPresenter);
  }

  @Override
  public void inject(OauthPresenter oauthPresenter) {
    oauthPresenterMembersInjector.injectMembers(oauthPresenter);
  }

  @Override
  public void inject(NoticePresenter noticePresenter) {
    noticePresenterMembersInjector.injectMembers(noticePresenter);
  }

  @Override
  public void inject(LaunchVotePresenter launchVotePresenter) {
    launchVotePresenterMembersInjector.injectMembers(launchVotePresenter);
  }

  @Override
  public void inject(CommentPresenter commentPresenter) {
    commentPresenterMembersInjector.injectMembers(commentPresenter);
  }

  /**
   * The uploader is fetched from AppComponent when this runs, while the vote and discuss models
   * are this component's cached instances.
   */
  @Override
  public void inject(VoteResultPresenter voteResultPresenter) {
    voteResultPresenterMembersInjector.injectMembers(voteResultPresenter);
  }

  @Override
  public void inject(SettingsPresenter settingsPresenter) {
    settingsPresenterMembersInjector.injectMembers(settingsPresenter);
  }

  @Override
  public void inject(RelationPresenter relationPresenter) {
    relationPresenterMembersInjector.injectMembers(relationPresenter);
  }

  @Override
  public void inject(ChatPresenter chatPresenter) {
    chatPresenterMembersInjector.injectMembers(chatPresenter);
  }

  @Override
  public void inject(UserDetailPresenter userDetailPresenter) {
    userDetailPresenterMembersInjector.injectMembers(userDetailPresenter);
  }

  @Override
  public void inject(OfficialAdapterPresenter officialAdapterPresenter) {
    officialAdapterPresenterMembersInjector.injectMembers(officialAdapterPresenter);
  }

  @Override
  public void inject(MuseumPresenter museumPresenter) {
    museumPresenterMembersInjector.injectMembers(museumPresenter);
  }

  /**
   * Injection calls userModelProvider.get(), so each splash presenter injected gets a separate
   * UserModel.
   */
  @Override
  public void inject(SplashPresenter splashPresenter) {
    splashPresenterMembersInjector.injectMembers(splashPresenter);
  }

  @Override
  public void inject(MuseumUserPresenter museumUserPresenter) {
    museumUserPresenterMembersInjector.injectMembers(museumUserPresenter);
  }

  @Override
  public void inject(MainPresenter mainPresenter) {
    mainPresenterMembersInjector.injectMembers(mainPresenter);
  }

  @Override
  public void inject(VoteReportPresenter voteReportPresenter) {
    voteReportPresenterMembersInjector.injectMembers(voteReportPresenter);
  }

  /**
   * Collects the two inputs for the component; the setters reject null at once, while build()
   * supplies a default PresenterModule and requires appComponent.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private PresenterModule presenterModule;

    private Builder() {}

    /**
     * A missing presenterModule is replaced by new PresenterModule(), so only appComponent is
     * mandatory; each call returns a separate component with its own scoped models.
     */
    public PresenterComponent build() {
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerPresenterComponent(this);
    }

    /**
     * Optional: supplies a preconfigured module. Passing null throws NullPointerException naming
     * the argument rather than falling back to the default.
     */
    public Builder presenterModule(PresenterModule presenterModule) {
      if (presenterModule == null) {
        throw new NullPointerException("presenterModule");
      }
      this.presenterModule = presenterModule;
      return this;
    }

    /**
     * Required before build(); calling it again before build() replaces the earlier value.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
