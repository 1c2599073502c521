/*
 * Declares the binding type for the search dialog layout: it exposes the layout's FrameLayout
 * container and provides static inflate and bind factories. The layout has no bindable variable,
 * so the type holds only the view reference set in its constructor.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public abstract class DialogSearchBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout searchContainer;

    protected DialogSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout searchContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        // DialogSearchBindingImpl finds this container by its view id and passes it in here.
        this.searchContainer = searchContainer;
    }

    @Deprecated
    public static DialogSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_search, root, attachToRoot, component);
    }

    public static DialogSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and delegates to the overload that takes
        // one.
        return DialogSearchBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSearchBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and unattached, so the caller must add the view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_search, null, false, component);
    }

    public static DialogSearchBinding inflate(LayoutInflater inflater) {
        return DialogSearchBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSearchBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from dialog_search.
        return (DialogSearchBinding)bind(component, view, R.layout.dialog_search);
    }

    public static DialogSearchBinding bind(View view) {
        return DialogSearchBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
