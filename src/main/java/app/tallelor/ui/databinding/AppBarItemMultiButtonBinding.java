/*
 * Declares the binding type for the app_bar_item_multi_button layout, bound to a
 * MultiStateButtonAppBarItem view model. The static inflate overloads create the views through
 * ViewDataBinding.inflateInternal, and the bind overloads attach a binding to an existing view;
 * each casts the result to this type and falls back to the default binding component when none is
 * given. Subclasses implement setViewModel and keep the value in mViewModel, which getViewModel
 * returns.
 */
package app.tallelor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.R;

public abstract class AppBarItemMultiButtonBinding extends ViewDataBinding {
    @NonNull
    public static AppBarItemMultiButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Every other inflate overload that takes a root ends here. With attachToRoot false the view
     * is inflated but left out of root.
     */
    @NonNull
    @Deprecated
    public static AppBarItemMultiButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppBarItemMultiButtonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_bar_item_multi_button, root, attachToRoot, component);
    }

    @NonNull
    public static AppBarItemMultiButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AppBarItemMultiButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AppBarItemMultiButtonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_bar_item_multi_button, null, false, component);
    }

    /**
     * Attaches a binding to a view already inflated from this layout.
     */
    public static AppBarItemMultiButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppBarItemMultiButtonBinding bind(@NonNull View view, @Nullable Object component) {
        return (AppBarItemMultiButtonBinding)bind(component, view, R.layout.app_bar_item_multi_button);
    }

    /**
     * Implementations store the value in mViewModel and schedule a rebind of the layout.
     */
    public abstract void setViewModel(@Nullable app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem viewModel);
    @Nullable
    public app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem getViewModel() {
        return mViewModel;
    }

    protected AppBarItemMultiButtonBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Bindable
    @Nullable
    protected app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem mViewModel;
}
