/*
 * Declares the binding type for the region-details dialog layout: it holds the bindable
 * RegionDetailViewModel and offers static inflate and bind factories. Each non-deprecated factory
 * fills in DataBindingUtil's default binding component and delegates to the deprecated overload
 * that takes an explicit component.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.viewmodels.dialog.RegionDetailViewModel;

public abstract class DialogRegionInfoDetailsBinding extends ViewDataBinding {
    @Bindable
    protected RegionDetailViewModel mViewModel;

    protected DialogRegionInfoDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public @Nullable RegionDetailViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Abstract, so the subclass decides how the model is observed and when views rebind.
     */
    public abstract void setViewModel(@Nullable RegionDetailViewModel vm);

    @Deprecated
    public static DialogRegionInfoDetailsBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(
            inflater, R.layout.dialog_region_info_details,
            root,
            attachToRoot,
            bindingComponent
        );
    }

    public static DialogRegionInfoDetailsBinding inflate(LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return DialogRegionInfoDetailsBinding.inflate(
        inflater,
        root,
        attachToRoot,
        DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static DialogRegionInfoDetailsBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        // No parent is given and attach is false, so the inflated view comes back detached and
        // without parent layout params.
        return ViewDataBinding.inflateInternal(
        inflater, R.layout.dialog_region_info_details, null, false, bindingComponent);
    }

    public static DialogRegionInfoDetailsBinding inflate(LayoutInflater inflater) {
        return DialogRegionInfoDetailsBinding.inflate(inflater,
        DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRegionInfoDetailsBinding bind(View view, Object bindingComponent) {
        // bind looks up the binding for the dialog_region_info_details layout id, so the cast
        // holds only for a view inflated from that layout.
        return (DialogRegionInfoDetailsBinding)bind(bindingComponent, view, R.layout.dialog_region_info_details);
    }

    public static DialogRegionInfoDetailsBinding bind(View view) {
        return DialogRegionInfoDetailsBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
