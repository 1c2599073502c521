// Stand-in for the Zendesk Support SDK entry: a provider store once Zendesk is initialised, else null.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private final ProviderStore store = new ProviderStore();

    /**
     * No Support init is needed here, unlike the real SDK, whose provider() stays null until
     * Support.INSTANCE.init has run.
     */
    public ProviderStore provider() {
        return Zendesk.INSTANCE.isInitialized() ? store : null;
    }
}
