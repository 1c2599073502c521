// Stand-in for the data binding runtime's PropertyChangeRegistry: a CallbackRegistry of property change callbacks.
package androidx.databinding;

/**
 * Lacks the library's notifyChange(sender, propertyId), so the inherited notifyCallbacks is the
 * only way to reach the callbacks.
 */
public class PropertyChangeRegistry extends CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> {
    private static final CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void> NOTIFIER =
        new CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
            @Override
            public void onNotifyCallback(Observable.OnPropertyChangedCallback callback, Observable sender, int propertyId, Void arg) {
                callback.onPropertyChanged(sender, propertyId);
            }
        };

    public PropertyChangeRegistry() {
        super(NOTIFIER);
    }
}
