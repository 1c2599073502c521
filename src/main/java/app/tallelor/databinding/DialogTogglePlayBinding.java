/*
 * Carries the TransportRackViewModel for dialog_toggle_play and offers the static inflate and bind
 * entry points that return the concrete binding. The layout exposes no views with ids, so there
 * are no view fields here. The constructor passes only the binding component, the root and the
 * observed-object count to ViewDataBinding.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.viewmodels.racks.racks.TransportRackViewModel;

/**
 * Holds the bound TransportRackViewModel of dialog_toggle_play, the play button's help.
 */
public abstract class DialogTogglePlayBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setViewModel, which stores it without observing it.
     */
    @Bindable
    protected TransportRackViewModel mViewModel;

    protected DialogTogglePlayBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Returns null until setViewModel is called.
     */
    public @Nullable TransportRackViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Abstract; DialogTogglePlayBindingImpl only stores the value, setting no dirty bit and
     * requesting no rebind.
     */
    public abstract void setViewModel(@Nullable TransportRackViewModel vm);

    /**
     * Deprecated form with an explicit binding component and caller-chosen attachment.
     */
    @Deprecated
    public static DialogTogglePlayBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(
            inflater, R.layout.dialog_toggle_play,
            root,
            attachToRoot,
            bindingComponent
        );
    }

    public static DialogTogglePlayBinding inflate(LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return DialogTogglePlayBinding.inflate(
        inflater,
        root,
        attachToRoot,
        DataBindingUtil.getDefaultComponent()
        );
    }

    /**
     * Parentless, unattached inflation; the caller places the returned root.
     */
    @Deprecated
    public static DialogTogglePlayBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        return ViewDataBinding.inflateInternal(
        inflater, R.layout.dialog_toggle_play, null, false, bindingComponent);
    }

    public static DialogTogglePlayBinding inflate(LayoutInflater inflater) {
        return DialogTogglePlayBinding.inflate(inflater,
        DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTogglePlayBinding bind(View view, Object bindingComponent) {
        return (DialogTogglePlayBinding)bind(bindingComponent, view, R.layout.dialog_toggle_play);
    }

    /**
     * Default-component bind; the view must be the root of dialog_toggle_play for the cast to
     * succeed.
     */
    public static DialogTogglePlayBinding bind(View view) {
        return DialogTogglePlayBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
