/*
 * Base type for the queue layout's binding, exposing its single RecyclerView and a set of static
 * factories. The inflate overloads inflate R.layout.layout_queue and the bind overloads wrap an
 * already inflated view; the overloads without a component argument pass DataBindingUtil's default
 * component. Nothing here is bindable, so subclasses add no variables through this type.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public abstract class LayoutQueueBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView items;

    /**
     * The local field count goes to ViewDataBinding, which sizes its observer slots from it; the
     * RecyclerView is kept as the public items view.
     */
    protected LayoutQueueBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.recyclerview.widget.RecyclerView items) {
        super(_bindingComponent, _root, _localFieldCount);
        this.items = items;
    }

    @NonNull
    public static LayoutQueueBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component; root and
        // attachToRoot carry the usual LayoutInflater meaning.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutQueueBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<LayoutQueueBinding>inflateInternal(inflater,
                R.layout.layout_queue, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutQueueBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutQueueBinding inflate(@NonNull android.view.LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout parameters are not
        // resolved against any parent.
        return androidx.databinding.ViewDataBinding.<LayoutQueueBinding>inflateInternal(inflater,
                R.layout.layout_queue, null, false, bindingComponent);
    }

    @NonNull
    public static LayoutQueueBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutQueueBinding bind(@NonNull View view, Object bindingComponent) {
        // Resolves the binding for this view and layout_queue through ViewDataBinding and casts it
        // to this type.
        return (LayoutQueueBinding)bind(bindingComponent, view, R.layout.layout_queue);
    }
}
