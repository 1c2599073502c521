/*
 * Dagger factory that supplies a WebManager by calling provideWebManager on a held
 * WebManagerProvider module.
 */
package app.tallelor.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebManagerProvider_ProvideWebManagerFactory implements Factory<WebManager> {
  private final WebManagerProvider module;

  public WebManagerProvider_ProvideWebManagerFactory(WebManagerProvider module) {
    this.module = module;
  }

  // Calls the module on each request; no instance is cached.
  @Override
  public WebManager get() {
    return provideWebManager(module);
  }

  public static WebManagerProvider_ProvideWebManagerFactory create(WebManagerProvider module) {
    return new WebManagerProvider_ProvideWebManagerFactory(module);
  }

  public static WebManager provideWebManager(WebManagerProvider instance) {
    // checkNotNullFromProvides throws if the module's provideWebManager returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWebManager());
  }
}
