/*
 * Builds the application's dependency graph with Dagger. Builder takes the UI and kit modules and
 * makes a default for any not given, and AppComponentImpl wraps six of their provide methods in
 * DoubleCheck, so each object is created on first use and reused by that component. The inject
 * methods copy these shared objects into activities, views, fragments and library objects through
 * their members injectors. The four nested component classes are inner classes holding no
 * providers of their own, so every UI, kit, queue and browser component reads the caches of the
 * app component that created it. Analytics alone is uncached and comes straight from the kit
 * module on each injection.
 */
package app.tallelor.component.app;

import app.tallelor.MainActivity;
import app.tallelor.MainActivity_MembersInjector;
import app.tallelor.MainModule;
import app.tallelor.component.browser.BrowserComponent;
import app.tallelor.component.queue.QueueComponent;
import app.tallelor.component.queue.QueueTabFragment;
import app.tallelor.component.queue.QueueTabFragment_MembersInjector;
import app.tallelor.controls.BannerAdView;
import app.tallelor.controls.BannerAdView_MembersInjector;
import app.tallelor.fragments.BrowserFragment;
import app.tallelor.fragments.BrowserFragment_MembersInjector;
import app.tallelor.fragments.HelpMenuFragment;
import app.tallelor.fragments.HelpMenuFragment_MembersInjector;
import app.tallelor.fragments.onboarding.OnBoardingDialogFragment;
import app.tallelor.fragments.onboarding.OnBoardingDialogFragment_MembersInjector;
import app.tallelor.kit.TallelorKit;
import app.tallelor.kit.TallelorKitComponent2;
import app.tallelor.kit.TallelorKitModule;
import app.tallelor.kit.TallelorKitModule_ProvideTallelorKitFactory;
import app.tallelor.kit.TallelorKitModule_ProvideAppCenterAnalyticsFactory;
import app.tallelor.kit.TallelorKitModule_ProvideMessageServiceFactory;
import app.tallelor.kit.TallelorKitModule_ProvideNetworkStateProviderFactory;
import app.tallelor.kit.TallelorKitModule_ProvideResourceManagerFactory;
import app.tallelor.kit.TallelorKit_MembersInjector;
import app.tallelor.kit.conductor.TallelorConductor;
import app.tallelor.kit.libraries.AppleMusicLibrary;
import app.tallelor.kit.libraries.SpotifyLibrary;
import app.tallelor.kit.libraries.StreamingServiceLibrary_MembersInjector;
import app.tallelor.kit.media.NetworkStateProvider;
import app.tallelor.kit.messaging.MessageService;
import app.tallelor.kit.resources.ResourceManager;
import app.tallelor.kit.web.WebInterface;
import app.tallelor.kit.web.WebInterface_MembersInjector;
import app.tallelor.ui.TallelorActivity;
import app.tallelor.ui.TallelorActivity_MembersInjector;
import app.tallelor.ui.TallelorUIModule;
import app.tallelor.ui.TallelorUIModule_ProvidePermissionsFactory;
import app.tallelor.ui.TallelorUIModule_ProvideWebManagerFactory;
import app.tallelor.ui.TallelorUiComponent2;
import app.tallelor.ui.DevicePermissionsManager;
import app.tallelor.ui.WebManager;
import app.tallelor.ui.controls.StreamingServiceAuthenticationDialog;
import app.tallelor.ui.controls.StreamingServiceAuthenticationDialog_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent {
  // Private, so graphs come only from builder() or create().
  private DaggerAppComponent() {
  }

  // Returns an empty builder; set any modules to override, then call build().
  public static Builder builder() {
    return new Builder();
  }

  // Same as builder().build() with no modules set, so both modules are default-constructed.
  public static AppComponent create() {
    return new Builder().build();
  }

  // Collects optional module instances; each setter rejects null, and a module left unset is
  // filled with a new default when build() runs.
  public static final class Builder {
    private TallelorUIModule tallelorUIModule;

    private TallelorKitModule tallelorKitModule;

    private Builder() {
    }

    /**
     * Checks the argument for null and then discards it: MainModule is neither stored nor passed
     * to the component, so calling this changes nothing that gets injected.
     */
    @Deprecated
    public Builder mainModule(MainModule mainModule) {
      Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder tallelorUIModule(TallelorUIModule tallelorUIModule) {
      this.tallelorUIModule = Preconditions.checkNotNull(tallelorUIModule);
      return this;
    }

    public Builder tallelorKitModule(TallelorKitModule tallelorKitModule) {
      this.tallelorKitModule = Preconditions.checkNotNull(tallelorKitModule);
      return this;
    }

    /**
     * Each call returns a new AppComponentImpl with its own DoubleCheck caches, while the module
     * objects held by this builder, including defaults created by an earlier build(), are passed
     * to every later build.
     */
    public AppComponent build() {
      if (tallelorUIModule == null) {
        this.tallelorUIModule = new TallelorUIModule();
      }
      if (tallelorKitModule == null) {
        this.tallelorKitModule = new TallelorKitModule();
      }
      return new AppComponentImpl(tallelorUIModule, tallelorKitModule);
    }
  }

  // Holds one DoubleCheck provider per cached dependency; the constructor fills all six in
  // initialize before returning, so inject methods and nested components find every provider set.
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Kept as a field because kit injections call the analytics provide method directly on the
     * module rather than through a cached provider.
     */
    private final TallelorKitModule tallelorKitModule;

    private final AppComponentImpl appComponentImpl = this;

    private Provider<DevicePermissionsManager> providePermissionsProvider;

    private Provider<WebManager> provideWebManagerProvider;

    private Provider<ResourceManager> provideResourceManagerProvider;

    private Provider<NetworkStateProvider> provideNetworkStateProvider;

    private Provider<MessageService> provideMessageServiceProvider;

    private Provider<TallelorKit> provideTallelorKitProvider;

    /**
     * Only the kit module is stored; the UI module is used while building providers and then not
     * referenced again.
     */
    private AppComponentImpl(TallelorUIModule tallelorUIModuleParam,
        TallelorKitModule tallelorKitModuleParam) {
      this.tallelorKitModule = tallelorKitModuleParam;
      initialize(tallelorUIModuleParam, tallelorKitModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final TallelorUIModule tallelorUIModuleParam,
        final TallelorKitModule tallelorKitModuleParam) {
      // DoubleCheck makes the wrapped factory call its module method only on the first get(),
      // returning that same object on later calls, so each of these six dependencies is one object
      // per app component.
      this.providePermissionsProvider = DoubleCheck.provider(TallelorUIModule_ProvidePermissionsFactory.create(tallelorUIModuleParam));

      this.provideWebManagerProvider = DoubleCheck.provider(TallelorUIModule_ProvideWebManagerFactory.create(tallelorUIModuleParam));

      this.provideResourceManagerProvider = DoubleCheck.provider(TallelorKitModule_ProvideResourceManagerFactory.create(tallelorKitModuleParam));

      this.provideNetworkStateProvider = DoubleCheck.provider(TallelorKitModule_ProvideNetworkStateProviderFactory.create(tallelorKitModuleParam));

      this.provideMessageServiceProvider = DoubleCheck.provider(TallelorKitModule_ProvideMessageServiceFactory.create(tallelorKitModuleParam));

      this.provideTallelorKitProvider = DoubleCheck.provider(TallelorKitModule_ProvideTallelorKitFactory.create(tallelorKitModuleParam));
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void inject(BannerAdView bannerAdView) {
      injectBannerAdView(bannerAdView);
    }

    @Override
    public void inject(OnBoardingDialogFragment onBoardingDialogFragment) {
      injectOnBoardingDialogFragment(onBoardingDialogFragment);
    }

    @Override
    public void inject(HelpMenuFragment helpMenuFragment) {
      injectHelpMenuFragment(helpMenuFragment);
    }

    /**
     * Each of these four methods returns a new factory, but the components it creates read this
     * app component's providers, so they receive the already-cached objects, not separate copies.
     */
    @Override
    public TallelorUiComponent2.Factory uiComponent() {
      return new TallelorUiComponent2FactoryImpl();
    }

    @Override
    public TallelorKitComponent2.Factory kitComponent() {
      return new TallelorKitComponent2FactoryImpl();
    }

    @Override
    public QueueComponent.Factory queueComponent() {
      return new QueueComponentFactoryImpl();
    }

    @Override
    public BrowserComponent.Factory browserComponent() {
      return new BrowserComponentFactoryImpl();
    }

    /**
     * Every MainActivity injected by this component receives the same permissions, web and
     * resource managers; the first injection is what triggers their creation.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // Members declared on TallelorActivity are set before MainActivity's own fields.
      TallelorActivity_MembersInjector.injectPermissions(instance, providePermissionsProvider.get());
      MainActivity_MembersInjector.injectWebManager(instance, provideWebManagerProvider.get());
      MainActivity_MembersInjector.injectResourceManager(instance, provideResourceManagerProvider.get());
      return instance;
    }

    private BannerAdView injectBannerAdView(BannerAdView instance) {
      BannerAdView_MembersInjector.injectNetworkState(instance, provideNetworkStateProvider.get());
      return instance;
    }

    /**
     * Shares the permissions manager with MainActivity and TallelorActivity, since all three read
     * providePermissionsProvider.
     */
    private OnBoardingDialogFragment injectOnBoardingDialogFragment(
        OnBoardingDialogFragment instance) {
      OnBoardingDialogFragment_MembersInjector.injectPermissions(instance, providePermissionsProvider.get());
      return instance;
    }

    private HelpMenuFragment injectHelpMenuFragment(HelpMenuFragment instance) {
      HelpMenuFragment_MembersInjector.injectNetworkStateProvider(instance, provideNetworkStateProvider.get());
      return instance;
    }

    private final class TallelorUiComponent2FactoryImpl implements TallelorUiComponent2.Factory {
      @Override
      public TallelorUiComponent2 create() {
        return new TallelorUiComponent2Impl();
      }
    }

    /**
     * As an inner class it reaches the enclosing component's providers directly, so two UI
     * components from one app component inject identical objects.
     */
    private final class TallelorUiComponent2Impl implements TallelorUiComponent2 {
      private final TallelorUiComponent2Impl tallelorUiComponent2Impl = this;

      @Override
      public void inject(TallelorActivity tallelorActivity) {
        injectTallelorActivity(tallelorActivity);
      }

      @Override
      public void inject(StreamingServiceAuthenticationDialog streamingServiceAuthenticationDialog) {
        injectStreamingServiceAuthenticationDialog(streamingServiceAuthenticationDialog);
      }

      /**
       * Sets only the permissions member; unlike MainActivity, no web or resource manager is
       * injected on this path.
       */
      private TallelorActivity injectTallelorActivity(TallelorActivity instance) {
        TallelorActivity_MembersInjector.injectPermissions(instance, providePermissionsProvider.get());
        return instance;
      }

      /**
       * The dialog receives the same ResourceManager instance that MainActivity gets from this app
       * component.
       */
      private StreamingServiceAuthenticationDialog injectStreamingServiceAuthenticationDialog(
          StreamingServiceAuthenticationDialog instance) {
        StreamingServiceAuthenticationDialog_MembersInjector.injectResourceManager(instance, provideResourceManagerProvider.get());
        return instance;
      }
    }

    private final class TallelorKitComponent2FactoryImpl implements TallelorKitComponent2.Factory {
      @Override
      public TallelorKitComponent2 create() {
        return new TallelorKitComponent2Impl();
      }
    }

    /**
     * Kit-side injections mix the two sources: analytics is requested from the module on every
     * call, while the message service comes from the app component's cache.
     */
    private final class TallelorKitComponent2Impl implements TallelorKitComponent2 {
      private final TallelorKitComponent2Impl tallelorKitComponent2Impl = this;

      @Override
      public void inject(TallelorKit tallelorKit) {
        injectTallelorKit(tallelorKit);
      }

      /**
       * Makes no changes to the conductor passed in.
       */
      @Override
      public void inject(TallelorConductor conductor) {
      }

      @Override
      public void inject(AppleMusicLibrary library) {
        injectAppleMusicLibrary(library);
      }

      @Override
      public void inject(SpotifyLibrary library) {
        injectSpotifyLibrary(library);
      }

      @Override
      public void inject(WebInterface webInterface) {
        injectWebInterface(webInterface);
      }

      private TallelorKit injectTallelorKit(TallelorKit instance) {
        // Not cached: provideAppCenterAnalytics runs again for every TallelorKit, AppleMusicLibrary
        // and SpotifyLibrary injected. They share one object only if the module itself returns
        // one.
        TallelorKit_MembersInjector.injectAnalytics(instance, TallelorKitModule_ProvideAppCenterAnalyticsFactory.provideAppCenterAnalytics(tallelorKitModule));
        return instance;
      }

      /**
       * Uses the shared StreamingServiceLibrary injector, the same one SpotifyLibrary uses, so
       * both libraries have analytics set the same way.
       */
      private AppleMusicLibrary injectAppleMusicLibrary(AppleMusicLibrary instance) {
        StreamingServiceLibrary_MembersInjector.injectAnalytics(instance, TallelorKitModule_ProvideAppCenterAnalyticsFactory.provideAppCenterAnalytics(tallelorKitModule));
        return instance;
      }

      private SpotifyLibrary injectSpotifyLibrary(SpotifyLibrary instance) {
        StreamingServiceLibrary_MembersInjector.injectAnalytics(instance, TallelorKitModule_ProvideAppCenterAnalyticsFactory.provideAppCenterAnalytics(tallelorKitModule));
        return instance;
      }

      /**
       * The message service is cached, so every WebInterface injected through any kit component of
       * this app component shares one MessageService.
       */
      private WebInterface injectWebInterface(WebInterface instance) {
        WebInterface_MembersInjector.injectMessageService(instance, provideMessageServiceProvider.get());
        return instance;
      }
    }

    private final class QueueComponentFactoryImpl implements QueueComponent.Factory {
      @Override
      public QueueComponent create() {
        return new QueueComponentImpl();
      }
    }

    private final class QueueComponentImpl implements QueueComponent {
      private final QueueComponentImpl queueComponentImpl = this;

      @Override
      public void inject(QueueTabFragment queueTabFragment) {
        injectQueueTabFragment(queueTabFragment);
      }

      /**
       * Reads the app-wide cached network state provider, so queue tabs observe the same object as
       * BannerAdView and HelpMenuFragment.
       */
      private QueueTabFragment injectQueueTabFragment(QueueTabFragment instance) {
        QueueTabFragment_MembersInjector.injectNetworkStateProvider(instance, provideNetworkStateProvider.get());
        return instance;
      }
    }

    private final class BrowserComponentFactoryImpl implements BrowserComponent.Factory {
      @Override
      public BrowserComponent create() {
        return new BrowserComponentImpl();
      }
    }

    private final class BrowserComponentImpl implements BrowserComponent {
      private final BrowserComponentImpl browserComponentImpl = this;

      @Override
      public void inject(BrowserFragment browserFragment) {
        injectBrowserFragment(browserFragment);
      }

      private BrowserFragment injectBrowserFragment(BrowserFragment instance) {
        // Every BrowserFragment injected through any browser component of this app component gets
        // the same TallelorKit instance.
        BrowserFragment_MembersInjector.injectTallelorKit(instance, provideTallelorKitProvider.get());
        return instance;
      }
    }
  }
}
