/*
 * Declares the binding type for the app_bar_item_label layout. The static inflate and bind methods
 * create a binding, or attach one to an existing view, through ViewDataBinding with the default
 * binding component, then cast the result to this type. A subclass stores the bound
 * LabelAppBarItem in mViewModel from setViewModel; getViewModel only returns that field.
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

public abstract class AppBarItemLabelBinding extends ViewDataBinding {
    @NonNull
    public static AppBarItemLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The other root-taking overload ends here. With attachToRoot false the layout is inflated but
     * not added to root.
     */
    @NonNull
    @Deprecated
    public static AppBarItemLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppBarItemLabelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_bar_item_label, root, attachToRoot, component);
    }

    @NonNull
    public static AppBarItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AppBarItemLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AppBarItemLabelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_bar_item_label, null, false, component);
    }

    /**
     * Wraps an already inflated view of this layout instead of inflating a new one.
     */
    public static AppBarItemLabelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppBarItemLabelBinding bind(@NonNull View view, @Nullable Object component) {
        return (AppBarItemLabelBinding)bind(component, view, R.layout.app_bar_item_label);
    }

    public abstract void setViewModel(@Nullable app.tallelor.ui.viewmodels.appBar.LabelAppBarItem viewModel);
    @Nullable
    public app.tallelor.ui.viewmodels.appBar.LabelAppBarItem getViewModel() {
        return mViewModel;
    }

    protected AppBarItemLabelBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Bindable
    @Nullable
    protected app.tallelor.ui.viewmodels.appBar.LabelAppBarItem mViewModel;
}
