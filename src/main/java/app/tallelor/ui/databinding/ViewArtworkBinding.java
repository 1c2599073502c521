/*
 * Base binding type for the view_artwork layout. It carries only the current ArtworkViewModel and
 * exposes no views as fields. Its static inflate and bind overloads all resolve to the
 * view_artwork layout, and those without a component fall back to DataBindingUtil's default one.
 * The subclass supplies setViewModel and the view updates.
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

import app.tallelor.ui.component.artwork.ArtworkViewModel;

public abstract class ViewArtworkBinding extends ViewDataBinding {

    @Bindable
    protected ArtworkViewModel mViewModel;

    /**
     * Passes the subclass's observed-slot count straight to the base class.
     */
    protected ViewArtworkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable ArtworkViewModel viewModel);

    @Nullable
    public ArtworkViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewArtworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewArtworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ViewArtworkBinding>inflateInternal(inflater, app.tallelor.ui.R.layout.view_artwork, root, attachToRoot, component);
    }
    @NonNull
    public static ViewArtworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewArtworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the root view is not attached and gets no parent layout parameters.
        return ViewDataBinding.<ViewArtworkBinding>inflateInternal(inflater, app.tallelor.ui.R.layout.view_artwork, null, false, component);
    }
    public static ViewArtworkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewArtworkBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from view_artwork; the layout id selects which binding the
        // library creates.
        return (ViewArtworkBinding)bind(component, view, app.tallelor.ui.R.layout.view_artwork);
    }
}
