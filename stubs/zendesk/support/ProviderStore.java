// Stand-in for the Zendesk Support SDK's ProviderStore.
package zendesk.support;

public final class ProviderStore {
    private final HelpCenterProvider helpCenterProvider = new HelpCenterProvider();

    ProviderStore() {
    }

    public HelpCenterProvider helpCenterProvider() {
        return helpCenterProvider;
    }
}
