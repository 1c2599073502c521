/*
 * Pairs a Listener with a fixed sourceId and turns each long click into a call that carries that
 * id and the view.
 */
package app.tallelor.generated.callback;

/**
 * Forwards a long click with its sourceId. The listener's result is returned unchanged and tells
 * Android whether the long click was consumed.
 */
public final class OnLongClickListener implements android.view.View.OnLongClickListener {
    final OnLongClickListener.Listener mListener; final int mSourceId ;
    public OnLongClickListener(OnLongClickListener.Listener listener, int sourceId) {  mListener = listener; mSourceId = sourceId;     }
    @Override
    public boolean onLongClick(android.view.View callbackArg_0) {
        // Returning false lets Android go on to other handling of the long click, such as showing
        // a context menu.
        boolean result = mListener._internalCallbackOnLongClick(mSourceId , callbackArg_0);
        return result;
    }

    public interface Listener {
        boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0);
    }
}
