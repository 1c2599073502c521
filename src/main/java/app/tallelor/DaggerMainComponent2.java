/*
 * Assembles one dependency container that hands a permissions manager, an update manager, a web
 * manager and a resource manager to MainActivity and TallelorActivity by field injection. The
 * Builder collects or defaults the two modules. The private constructor passes them to initialize,
 * which fills the four provider fields that every inject path later reads. The nested component
 * classes are inner classes, so they read those same fields rather than keeping providers of their
 * own. Separate component instances keep separate cached objects.
 */
package app.tallelor;

import app.tallelor.kit.TallelorKitComponent2;
import app.tallelor.kit.TallelorKitModule;
import app.tallelor.kit.TallelorKitModule_ProvideResourceManagerFactory;
import app.tallelor.kit.resources.ResourceManager;
import app.tallelor.ui.TallelorActivity;
import app.tallelor.ui.TallelorActivity_MembersInjector;
import app.tallelor.ui.TallelorUIModule;
import app.tallelor.ui.TallelorUIModule_ProvidePermissionsFactory;
import app.tallelor.ui.TallelorUIModule_ProvideUpdateManagerFactory;
import app.tallelor.ui.TallelorUIModule_ProvideWebManagerFactory;
import app.tallelor.ui.TallelorUiComponent2;
import app.tallelor.ui.TallelorUpdateManager;
import app.tallelor.ui.DevicePermissionsManager;
import app.tallelor.ui.WebManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for MainActivity and TallelorActivity. Each of the four providers is scoped to one
 * component instance, so every injection here and in its subcomponents receives the same objects.
 */
public final class DaggerMainComponent2 implements MainComponent2 {
  private Provider<DevicePermissionsManager> providePermissionsProvider;

  private Provider<TallelorUpdateManager> provideUpdateManagerProvider;

  private Provider<WebManager> provideWebManagerProvider;

  private Provider<ResourceManager> provideResourceManagerProvider;

  /**
   * Private, so a component only comes from Builder.build or create, and both supply two non-null
   * modules before initialize runs.
   */
  private DaggerMainComponent2(TallelorUIModule tallelorUIModuleParam,
      TallelorKitModule tallelorKitModuleParam) {

    initialize(tallelorUIModuleParam, tallelorKitModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for a builder with nothing set; build then constructs both modules with their
   * no-argument constructors.
   */
  public static MainComponent2 create() {
    return new Builder().build();
  }

  /**
   * DoubleCheck.provider caches the first object the wrapped module factory returns and hands that
   * same object to every later get call, which makes each manager a single instance per component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final TallelorUIModule tallelorUIModuleParam,
      final TallelorKitModule tallelorKitModuleParam) {

    // Each provider field is written only here; the inject methods below call get on them, so they
    // rely on the constructor having already run initialize.
    this.providePermissionsProvider = DoubleCheck
        .provider(TallelorUIModule_ProvidePermissionsFactory.create(tallelorUIModuleParam));

    this.provideUpdateManagerProvider = DoubleCheck
        .provider(TallelorUIModule_ProvideUpdateManagerFactory.create(tallelorUIModuleParam));

    this.provideWebManagerProvider = DoubleCheck
        .provider(TallelorUIModule_ProvideWebManagerFactory.create(tallelorUIModuleParam));

    this.provideResourceManagerProvider = DoubleCheck
        .provider(TallelorKitModule_ProvideResourceManagerFactory.create(tallelorKitModuleParam));

  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  /**
   * Returns a fresh factory on each call, and each create builds a new subcomponent, yet all of
   * them draw from this component's cached providers, so no second set of managers appears.
   */
  @Override
  public TallelorUiComponent2.Factory uiComponent() {
    return new TallelorUiComponent2Factory();
  }

  /**
   * The kit subcomponent built through this factory declares no injection methods and holds no
   * state of its own.
   */
  @Override
  public TallelorKitComponent2.Factory kitComponent() {
    return new TallelorKitComponent2Factory();
  }

  /**
   * The first two members are TallelorActivity fields, the last two MainActivity's own. All come
   * from the scoped providers above.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    // The four injections are independent; reordering them changes nothing, since each get only
    // returns its own cached object.
    TallelorActivity_MembersInjector.injectPermissions(instance, providePermissionsProvider.get());
    TallelorActivity_MembersInjector.injectUpdateManager(instance, provideUpdateManagerProvider.get());
    MainActivity_MembersInjector.injectWebManager(instance, provideWebManagerProvider.get());
    MainActivity_MembersInjector.injectResourceManager(instance, provideResourceManagerProvider.get());
    return instance;
  }

  /**
   * Non-static, so the subcomponent it creates can reach DaggerMainComponent2.this and its
   * providers.
   */
  private final class TallelorUiComponent2Factory implements TallelorUiComponent2.Factory {
    @Override
    public TallelorUiComponent2 create() {
      return new TallelorUiComponent2Impl();
    }
  }

  private final class TallelorUiComponent2Impl implements TallelorUiComponent2 {
    private TallelorUiComponent2Impl() {


    }



    @Override
    public void inject(TallelorActivity activity) {
      injectTallelorActivity(activity);
    }

    private TallelorActivity injectTallelorActivity(TallelorActivity instance) {
      // Reads the outer component's providers, so an TallelorActivity gets the same instances as
      // MainActivity.
      TallelorActivity_MembersInjector.injectPermissions(instance, DaggerMainComponent2.this.providePermissionsProvider.get());
      TallelorActivity_MembersInjector.injectUpdateManager(instance, DaggerMainComponent2.this.provideUpdateManagerProvider.get());
      return instance;
    }



  }

  private final class TallelorKitComponent2Factory implements TallelorKitComponent2.Factory {
    @Override
    public TallelorKitComponent2 create() {
      return new TallelorKitComponent2Impl();
    }
  }

  private final class TallelorKitComponent2Impl implements TallelorKitComponent2 {
    private TallelorKitComponent2Impl() {


    }



  }

  public static final class Builder {
    private TallelorUIModule tallelorUIModule;

    private TallelorKitModule tallelorKitModule;

    private Builder() {
    }

    /**
     * Only checks that the argument is non-null, throwing NullPointerException otherwise, and then
     * discards it; the module plays no part in the component.
     */
    @Deprecated
    public Builder mainModule(MainModule mainModule) {
      Preconditions.checkNotNull(mainModule);
      return this;
    }

    /**
     * Rejects null up front; a second call replaces the module set by the first.
     */
    public Builder tallelorUIModule(TallelorUIModule tallelorUIModule) {
      this.tallelorUIModule = Preconditions.checkNotNull(tallelorUIModule);
      return this;
    }

    public Builder tallelorKitModule(TallelorKitModule tallelorKitModule) {
      this.tallelorKitModule = Preconditions.checkNotNull(tallelorKitModule);
      return this;
    }

    /**
     * Fills in any module left unset with a default instance. Calling build twice on one builder
     * gives two components that share the module objects but each cache their own managers.
     */
    public MainComponent2 build() {
      if (tallelorUIModule == null) {
        this.tallelorUIModule = new TallelorUIModule();
      }
      if (tallelorKitModule == null) {
        this.tallelorKitModule = new TallelorKitModule();
      }
      return new DaggerMainComponent2(tallelorUIModule, tallelorKitModule);
    }
  }
}
