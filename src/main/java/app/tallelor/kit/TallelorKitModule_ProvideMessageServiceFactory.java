/*
 * Gives Dagger a MessageService by calling the module's provideMessageService on every get().
 * checkNotNullFromProvides throws if the module returns null.
 */
package app.tallelor.kit;

import app.tallelor.kit.messaging.MessageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TallelorKitModule_ProvideMessageServiceFactory implements Factory<MessageService> {
  private final TallelorKitModule module;

  public TallelorKitModule_ProvideMessageServiceFactory(TallelorKitModule module) {
    this.module = module;
  }

  @Override
  public MessageService get() {
    return provideMessageService(module);
  }

  public static TallelorKitModule_ProvideMessageServiceFactory create(TallelorKitModule module) {
    return new TallelorKitModule_ProvideMessageServiceFactory(module);
  }

  /**
   * Static, so the module can be called directly. The factory holds the module only to reach this
   * method from get().
   */
  public static MessageService provideMessageService(TallelorKitModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessageService());
  }
}
