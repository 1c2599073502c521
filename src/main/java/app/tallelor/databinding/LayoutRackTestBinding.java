/*
 * Typed binding for the layout_rack_test layout. It declares no variables and exposes two
 * CommandImageButton views, createButton and destroyButton, as public fields set once in the
 * constructor. The static inflate and bind overloads all resolve to
 * ViewDataBinding.inflateInternal or bind with that layout id, filling in DataBindingUtil's
 * default component when none is passed.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutRackTestBinding extends ViewDataBinding {

    // views
    @NonNull
    public final app.tallelor.ui.controls.CommandImageButton createButton;
    @NonNull
    public final app.tallelor.ui.controls.CommandImageButton destroyButton;

    /**
     * The subclass passes the two buttons it found by id; both fields are final and never
     * reassigned.
     */
    protected LayoutRackTestBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.tallelor.ui.controls.CommandImageButton createButton, app.tallelor.ui.controls.CommandImageButton destroyButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createButton = createButton;
        this.destroyButton = destroyButton;
    }
    @NonNull
    public static LayoutRackTestBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRackTestBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot,
                              @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<LayoutRackTestBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_rack_test, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutRackTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRackTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root view is detached.
        return ViewDataBinding.<LayoutRackTestBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_rack_test, null, false, component);
    }

    @NonNull
    public static LayoutRackTestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRackTestBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must already hold the layout_rack_test hierarchy; the cast narrows the general
        // result.
        return (LayoutRackTestBinding)bind(component, view, app.tallelor.R.layout.layout_rack_test);
    }
}
