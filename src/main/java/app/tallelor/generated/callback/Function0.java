/*
 * Both fields are fixed at construction, and invoke returns whatever Boolean the listener gives
 * for mSourceId, null included, with no default.
 */
package app.tallelor.generated.callback;

/**
 * Adapts a no-argument Boolean lambda to a shared listener. sourceId tells the listener which
 * expression fired, so one listener can serve many.
 */
public final class Function0 implements kotlin.jvm.functions.Function0<java.lang.Boolean> {
    final Function0.Listener mListener; final int mSourceId ;
    public Function0(Function0.Listener listener, int sourceId) {  mListener = listener; mSourceId = sourceId;     }
    @Override
    public java.lang.Boolean invoke() {
        // Passing the result straight through leaves the listener in charge of the lambda's
        // answer.
        return mListener._internalCallbackInvoke(mSourceId );
    }

    public interface Listener {
        java.lang.Boolean _internalCallbackInvoke(int sourceId );
    }
}
