/*
 * Declares the binding for the row_item_title layout. It holds the showAll and title TextViews and
 * the bindable title string that the concrete binding writes into title. Its static inflate and
 * bind factories pass DataBindingUtil's default component to the deprecated overloads. Those
 * overloads hand the layout id to ViewDataBinding, which builds the binding for this layout.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemTitleBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView showAll;
    @NonNull
    public final android.widget.TextView title;
    /**
     * Changed only through setTitleString in the subclass, which also schedules the rebind that
     * copies it into title.
     */
    @Bindable
    protected String mTitleString;

    protected RowItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView showAll
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.showAll = showAll;
        this.title = title;
    }
    public abstract void setTitleString(@Nullable String TitleString);
    @Nullable
    public String getTitleString() {
        return mTitleString;
    }

    @NonNull
    public static RowItemTitleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowItemTitleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters, and the returned
        // binding's root is not added to it.
        return androidx.databinding.ViewDataBinding.<RowItemTitleBinding>inflateInternal(inflater, app.tallelor.R.layout.row_item_title, root, attachToRoot, component);
    }
    @NonNull
    public static RowItemTitleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowItemTitleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root view has no parent until the
        // caller adds it.
        return androidx.databinding.ViewDataBinding.<RowItemTitleBinding>inflateInternal(inflater, app.tallelor.R.layout.row_item_title, null, false, component);
    }
    public static RowItemTitleBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowItemTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from row_item_title.
        return (RowItemTitleBinding)bind(component, view, app.tallelor.R.layout.row_item_title);
    }
}
