package app.tallelor.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * DataBinding-ViewModel Bridge class for {@link app.tallelor.R.layout#layout_rack_pitch}.
 */
public abstract class LayoutRackPitchBinding extends androidx.databinding.ViewDataBinding {

        /**
         * _localFieldCount is the number of observable slots the concrete binding uses.
         * LayoutRackPitchBindingImpl passes 3.
         */
        protected LayoutRackPitchBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount
        );
    }
        /**
         * Implementations store the value in mViewModel, notify id 293 and schedule a rebind. Null
         * is accepted.
         */
        public abstract void setViewModel (@Nullable app.tallelor.viewmodels.racks.racks.PitchRackViewModel viewModel);
        @Nullable
        public app.tallelor.viewmodels.racks.racks.PitchRackViewModel getViewModel() {
            // Returns the last value given to setViewModel, or null before any.
            return mViewModel;
        }
        @Bindable
        protected app.tallelor.viewmodels.racks.racks.PitchRackViewModel mViewModel;
    /**
     * Inflates {@code layout_rack_pitch} with the default binding component.
     *
     * @param inflater LayoutInflater to be used during inflation
     * @param rootView parent of the inflated hierarchy
     * @param attachToRoot Whether to attach the inflated hierarchy to {@code rootView}
     * @return the binding for the inflated view hierarchy.
     */
    @NonNull
    public static LayoutRackPitchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup rootView, boolean attachToRoot) {
        return inflate(inflater, rootView, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates {@code layout_rack_pitch} with the given binding component.
     *
     * @param inflater LayoutInflater to be used during inflation.
     * @param rootView parent of the inflated hierarchy
     * @param attachToRoot Whether to attach the inflated hierarchy to {@code rootView}
     * @param bindingComponent The DataBindingComponent to be used during inflation.
     * @return the binding for the inflated view hierarchy.
     */
    @Deprecated
    @NonNull
    public static LayoutRackPitchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup rootView, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on layout_rack_pitch inflating to this binding type. bindingComponent
        // may be null.
        return (LayoutRackPitchBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, app.tallelor.R.layout.layout_rack_pitch, rootView, attachToRoot, bindingComponent);
    }
    /**
     * Inflates {@code layout_rack_pitch} without a parent, using the default binding component.
     *
     * @param inflater LayoutInflater to be used during inflation
     * @return the binding for the inflated view hierarchy.
     */
    @NonNull
    public static LayoutRackPitchBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates {@code layout_rack_pitch} without a parent, using the given binding component.
     *
     * @param inflater LayoutInflater to be used during inflation
     * @param bindingComponent The DataBindingComponent to be used during inflation.
     * @return the binding for the inflated view hierarchy.
     */
    @Deprecated
    @NonNull
    public static LayoutRackPitchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the root is not attached and gets no parent layout params.
        return (LayoutRackPitchBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, app.tallelor.R.layout.layout_rack_pitch, null, false, bindingComponent);
    }
    /**
     * Binds an existing view hierarchy using the default binding component.
     *
     * @param rootView The hierarchy of views to bind.
     * @return the binding for the view hierarchy
     */
    @NonNull
    public static LayoutRackPitchBinding bind(@NonNull android.view.View rootView) {
        return bind(rootView, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an existing view hierarchy using the given binding component.
     *
     * @param rootView The hierarchy of views to bind.
     * @param bindingComponent The DataBindingComponent to be used.
     * @return the binding for the view hierarchy
     */
    @Deprecated
    @NonNull
    public static LayoutRackPitchBinding bind(@NonNull android.view.View rootView, @Nullable Object bindingComponent) {
        // rootView must be the root of a layout_rack_pitch hierarchy, or the cast fails.
        return (LayoutRackPitchBinding)bind(bindingComponent, rootView, app.tallelor.R.layout.layout_rack_pitch);
    }
}
