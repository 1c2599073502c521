/*
 * Declares the binding type for the app_bar_item_label_overflow layout, which takes the same
 * LabelAppBarItem view model as the plain label layout. The static inflate and bind methods go
 * through ViewDataBinding with the default binding component and cast the result to this type. A
 * subclass keeps the bound view model in mViewModel through setViewModel, and getViewModel returns
 * that field.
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

public abstract class AppBarItemLabelOverflowBinding extends ViewDataBinding {
    @NonNull
    public static AppBarItemLabelOverflowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Every other inflate overload that takes a root ends here. With attachToRoot false the view
     * is created but not added to root.
     */
    @NonNull
    @Deprecated
    public static AppBarItemLabelOverflowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppBarItemLabelOverflowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_bar_item_label_overflow, root, attachToRoot, component);
    }

    @NonNull
    public static AppBarItemLabelOverflowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AppBarItemLabelOverflowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AppBarItemLabelOverflowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_bar_item_label_overflow, null, false, component);
    }

    /**
     * Attaches a binding to a view already inflated from this layout.
     */
    public static AppBarItemLabelOverflowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppBarItemLabelOverflowBinding bind(@NonNull View view, @Nullable Object component) {
        return (AppBarItemLabelOverflowBinding)bind(component, view, R.layout.app_bar_item_label_overflow);
    }

    /**
     * Implementations also record the value for change tracking and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable app.tallelor.ui.viewmodels.appBar.LabelAppBarItem viewModel);
    @Nullable
    public app.tallelor.ui.viewmodels.appBar.LabelAppBarItem getViewModel() {
        return mViewModel;
    }

    protected AppBarItemLabelOverflowBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Bindable
    @Nullable
    protected app.tallelor.ui.viewmodels.appBar.LabelAppBarItem mViewModel;
}
