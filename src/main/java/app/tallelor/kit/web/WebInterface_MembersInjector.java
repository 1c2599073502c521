/*
 * Sets the messageService field on an existing WebInterface. injectMembers fetches one
 * MessageService from the provider per call and delegates to the static injectMessageService. That
 * method assigns the value directly and replaces any earlier one.
 */
package app.tallelor.kit.web;

import app.tallelor.kit.messaging.MessageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebInterface_MembersInjector implements MembersInjector<WebInterface> {
  private final Provider<MessageService> messageServiceProvider;

  public WebInterface_MembersInjector(Provider<MessageService> messageServiceProvider) {
    this.messageServiceProvider = messageServiceProvider;
  }

  public static MembersInjector<WebInterface> create(
      Provider<MessageService> messageServiceProvider) {
    return new WebInterface_MembersInjector(messageServiceProvider);
  }

  @Override
  public void injectMembers(WebInterface instance) {
    injectMessageService(instance, messageServiceProvider.get());
  }

  public static void injectMessageService(WebInterface instance, MessageService messageService) {
    // There is no null check, so a null passed by a caller is stored unchanged.
    instance.messageService = messageService;
  }
}
