/*
 * Declares the binding type for the skip-back help dialog layout. It exposes five views, including
 * an app Slider, as public final fields set by the constructor, and holds a bindable
 * SkipBackwardHelpViewModel. It also provides static inflate and bind factories. A subclass
 * supplies the mapped views to the constructor and implements setViewModel. Every non-deprecated
 * factory fills in DataBindingUtil's default component and delegates to the overload that takes
 * one.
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
import app.tallelor.viewmodels.dialog.SkipBackwardHelpViewModel;

public abstract class DialogSkipBackHelpBinding extends ViewDataBinding {
    @NonNull
    public final TextView goBackText;
    @NonNull
    public final ImageButton helpButton;
    @NonNull
    public final Slider slider;
    @NonNull
    public final TextView title;
    @NonNull
    public final View topDivider;
    /**
     * Returned by getViewModel; setViewModel is abstract, so a subclass decides how the model is
     * stored and observed.
     */
    @Bindable
    protected SkipBackwardHelpViewModel mViewModel;

    protected DialogSkipBackHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView goBackText, ImageButton helpButton, Slider slider, TextView title, View topDivider) {
        // The field count is the number of observable slots the subclass uses for change tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.goBackText = goBackText;
        this.helpButton = helpButton;
        this.slider = slider;
        this.title = title;
        this.topDivider = topDivider;
    }
    public @Nullable SkipBackwardHelpViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable SkipBackwardHelpViewModel vm);

    @Deprecated
    public static DialogSkipBackHelpBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(
            inflater, R.layout.dialog_skip_back_help,
            root,
            attachToRoot,
            bindingComponent
        );
    }

    public static DialogSkipBackHelpBinding inflate(LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's root and attach choice and adds only the default component.
        return DialogSkipBackHelpBinding.inflate(
        inflater,
        root,
        attachToRoot,
        DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static DialogSkipBackHelpBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        // Inflates with no parent and unattached, so the view comes back without parent layout
        // params.
        return ViewDataBinding.inflateInternal(
        inflater, R.layout.dialog_skip_back_help, null, false, bindingComponent);
    }

    public static DialogSkipBackHelpBinding inflate(LayoutInflater inflater) {
        return DialogSkipBackHelpBinding.inflate(inflater,
        DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSkipBackHelpBinding bind(View view, Object bindingComponent) {
        // Looks up the binding for dialog_skip_back_help; the cast fits only a view inflated from
        // that layout.
        return (DialogSkipBackHelpBinding)bind(bindingComponent, view, R.layout.dialog_skip_back_help);
    }

    public static DialogSkipBackHelpBinding bind(View view) {
        return DialogSkipBackHelpBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
