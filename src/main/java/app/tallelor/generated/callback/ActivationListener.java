/*
 * Both fields are final and set only in the constructor, so each instance always reports the same
 * listener and sourceId. The listener must not be null, since onActivated calls it without a
 * check.
 */
package app.tallelor.generated.callback;

/**
 * Forwards a DynamicTabItem activation with its sourceId, letting a single listener dispatch every
 * activation expression.
 */
public final class ActivationListener implements app.tallelor.ui.controls.DynamicTabItem.ActivationListener {
    final ActivationListener.Listener mListener; final int mSourceId ;
    public ActivationListener(ActivationListener.Listener listener, int sourceId) {  mListener = listener; mSourceId = sourceId;     }
    @Override
    public void onActivated() {
        mListener._internalCallbackOnActivated(mSourceId );
    }

    public interface Listener {
        void _internalCallbackOnActivated(int sourceId );
    }
}
