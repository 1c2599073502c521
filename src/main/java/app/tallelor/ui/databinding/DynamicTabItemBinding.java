/*
 * Base binding type for the dynamic tab item layout: it holds the three bound views and the
 * current DynamicTabViewModel, and offers static inflate and bind entry points that all resolve to
 * the dynamic_tab_item layout. Overloads without a component use DataBindingUtil's default
 * component. Setting the view model and updating the views are left to the subclass.
 */
package app.tallelor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.viewmodels.DynamicTabViewModel;

public abstract class DynamicTabItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    @Bindable
    protected DynamicTabViewModel mViewModel;

    /**
     * _localFieldCount is how many observable objects the subclass can register; the three views
     * come from the subclass's mapped bindings array.
     */
    protected DynamicTabItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView content, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.icon = icon;
        this.label = label;
    }

    public abstract void setViewModel(@Nullable DynamicTabViewModel viewModel);

    @Nullable
    public DynamicTabViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DynamicTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DynamicTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return ViewDataBinding.<DynamicTabItemBinding>inflateInternal(inflater, app.tallelor.ui.R.layout.dynamic_tab_item, root, attachToRoot, component);
    }
    @NonNull
    public static DynamicTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DynamicTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the root view is neither attached nor given parent layout parameters.
        return ViewDataBinding.<DynamicTabItemBinding>inflateInternal(inflater, app.tallelor.ui.R.layout.dynamic_tab_item, null, false, component);
    }
    public static DynamicTabItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DynamicTabItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from dynamic_tab_item; the layout id tells the data
        // binding library which binding to create.
        return (DynamicTabItemBinding)bind(component, view, app.tallelor.ui.R.layout.dynamic_tab_item);
    }
}
