/*
 * Typed binding for the layout_rack_transport layout. It holds a bindable TransportRackViewModel
 * and exposes eight views as public final fields: seven button controls and one LinearLayout named
 * labels. A concrete subclass finds the views, passes them into the protected constructor and
 * implements setViewModel. Callers obtain it through the static inflate and bind overloads, which
 * all end in ViewDataBinding.inflateInternal or bind with this layout id and use DataBindingUtil's
 * default component when none is given.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.viewmodels.racks.racks.TransportRackViewModel;

public abstract class LayoutRackTransportBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected TransportRackViewModel mViewModel;
    // views
    @NonNull
    public final app.tallelor.ui.controls.CommandImageButton addMark;
    @NonNull
    public final LinearLayout labels;
    @NonNull
    public final app.tallelor.ui.controls.CommandImageButtonToggle loop;
    @NonNull
    public final app.tallelor.ui.controls.CommandImageButton nextMark;
    @NonNull
    public final app.tallelor.ui.controls.CommandImageButton prevMark;
    @NonNull
    public final app.tallelor.ui.controls.CommandImageButton replay;
    @NonNull
    public final app.tallelor.ui.controls.CommandImageButton skip;
    @NonNull
    public final app.tallelor.ui.controls.MultiStateImageButton togglePlay;

    /**
     * Each view argument is stored once in a final field. _localFieldCount is forwarded so
     * ViewDataBinding knows how many observation slots to keep.
     */
    protected LayoutRackTransportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.tallelor.ui.controls.CommandImageButton addMark, LinearLayout labels
        , app.tallelor.ui.controls.CommandImageButtonToggle loop, app.tallelor.ui.controls.CommandImageButton nextMark
        , app.tallelor.ui.controls.CommandImageButton prevMark, app.tallelor.ui.controls.CommandImageButton replay
        , app.tallelor.ui.controls.CommandImageButton skip, app.tallelor.ui.controls.MultiStateImageButton togglePlay
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addMark = addMark;
        this.labels = labels;
        this.loop = loop;
        this.nextMark = nextMark;
        this.prevMark = prevMark;
        this.replay = replay;
        this.skip = skip;
        this.togglePlay = togglePlay;
    }
    public abstract void setViewModel(@Nullable TransportRackViewModel ViewModel);
    @Nullable
    public TransportRackViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static LayoutRackTransportBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRackTransportBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot,
                              @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller attaches
        // the returned view.
        return ViewDataBinding.<LayoutRackTransportBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_rack_transport, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutRackTransportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRackTransportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // root is null and attachToRoot is false, so the returned view has no parent.
        return ViewDataBinding.<LayoutRackTransportBinding>inflateInternal(inflater, app.tallelor.R.layout.layout_rack_transport, null, false, component);
    }

    @NonNull
    public static LayoutRackTransportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRackTransportBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must already hold the layout_rack_transport hierarchy; the cast narrows the
        // library's general result.
        return (LayoutRackTransportBinding)bind(component, view, app.tallelor.R.layout.layout_rack_transport);
    }
}
