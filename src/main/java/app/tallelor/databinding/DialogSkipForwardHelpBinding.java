/*
 * Exposes five views of dialog_skip_forward_help as public final fields: the go-forward text, the
 * help button, the slider, the title and the top divider. It also carries the
 * SkipForwardHelpViewModel for a subclass to bind. The inflate methods build the view tree, while
 * bind wraps one that already exists; both return through ViewDataBinding. setViewModel is
 * abstract, so observing the view model and scheduling rebinds happen in
 * DialogSkipForwardHelpBindingImpl.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.ui.controls.Slider;
import app.tallelor.viewmodels.dialog.SkipForwardHelpViewModel;

/**
 * Holds the views given fields in dialog_skip_forward_help, plus the bound SkipForwardHelpViewModel.
 */
public abstract class DialogSkipForwardHelpBinding extends ViewDataBinding {
    @NonNull
    public final TextView goForwardText;
    @NonNull
    public final ImageButton helpButton;
    @NonNull
    public final Slider slider;
    @NonNull
    public final TextView title;
    @NonNull
    public final View topDivider;
    @Bindable
    protected SkipForwardHelpViewModel mViewModel;

    /**
     * Arguments are assigned to the final fields in order, once. Callers must pass them in exactly
     * this order.
     */
    protected DialogSkipForwardHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView goForwardText, ImageButton helpButton, Slider slider, TextView title, View topDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goForwardText = goForwardText;
        this.helpButton = helpButton;
        this.slider = slider;
        this.title = title;
        this.topDivider = topDivider;
    }
    /**
     * Returns null until setViewModel is called.
     */
    public @Nullable SkipForwardHelpViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * In DialogSkipForwardHelpBindingImpl this registers the view model for observation, sets
     * dirty bit 0x1 and requests a rebind.
     */
    public abstract void setViewModel(@Nullable SkipForwardHelpViewModel vm);

    /**
     * Deprecated form that takes an explicit binding component and lets the caller decide whether
     * the tree joins root at once.
     */
    @Deprecated
    public static DialogSkipForwardHelpBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(
            inflater, R.layout.dialog_skip_forward_help,
            root,
            attachToRoot,
            bindingComponent
        );
    }

    public static DialogSkipForwardHelpBinding inflate(LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component.
        return DialogSkipForwardHelpBinding.inflate(
        inflater,
        root,
        attachToRoot,
        DataBindingUtil.getDefaultComponent()
        );
    }

    /**
     * Inflates with no parent and unattached, so the caller must add the returned root view to a
     * container itself.
     */
    @Deprecated
    public static DialogSkipForwardHelpBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        return ViewDataBinding.inflateInternal(
        inflater, R.layout.dialog_skip_forward_help, null, false, bindingComponent);
    }

    /**
     * Same as the deprecated form above, but with DataBindingUtil's default component.
     */
    public static DialogSkipForwardHelpBinding inflate(LayoutInflater inflater) {
        return DialogSkipForwardHelpBinding.inflate(inflater,
        DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSkipForwardHelpBinding bind(View view, Object bindingComponent) {
        // The cast assumes the view is the root of dialog_skip_forward_help.
        return (DialogSkipForwardHelpBinding)bind(bindingComponent, view, R.layout.dialog_skip_forward_help);
    }

    /**
     * Default-component form of bind, for a view tree inflated elsewhere.
     */
    public static DialogSkipForwardHelpBinding bind(View view) {
        return DialogSkipForwardHelpBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
