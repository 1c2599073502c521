// Stand-in for the Zendesk SDK's Zendesk core: keeps the context and identity it is initialised with.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private Context context;
    private Identity identity;

    public synchronized void initialize(Context context, Identity identity) {
        this.context = context.getApplicationContext();
        this.identity = identity;
    }

    public synchronized boolean isInitialized() {
        return context != null;
    }
}
