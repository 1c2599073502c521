/*
 * Each instance pairs one Listener with one fixed sourceId. onClick puts that id in front of the
 * clicked view, so the listener sees both which binding fired and on which view.
 */
package app.tallelor.generated.callback;

/**
 * Forwards a click together with its sourceId, letting a single listener dispatch every click
 * expression. The clicked view is passed through.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final OnClickListener.Listener mListener; final int mSourceId ;
    public OnClickListener(OnClickListener.Listener listener, int sourceId) {  mListener = listener; mSourceId = sourceId;     }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
