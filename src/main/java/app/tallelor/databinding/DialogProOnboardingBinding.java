/*
 * Holds typed references to the views of the pro onboarding dialog layout, together with its
 * ProOnBoardingViewModel, and offers static factories that either inflate that layout or attach to
 * a view that is already inflated. Every factory ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.dialog_pro_onboarding, so the object returned is whatever concrete binding the
 * library maps to that layout. setViewModel is left abstract for that concrete class to implement.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.ui.controls.AppBar;
import app.tallelor.viewmodels.dialog.ProOnBoardingViewModel;

public abstract class DialogProOnboardingBinding extends ViewDataBinding {
    @NonNull
    public final TextView adjustBackups;

    @NonNull
    public final AppBar appBar;

    @NonNull
    public final TextView chooseBackups;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView noAds;

    @NonNull
    public final Button selectFolder;

    @NonNull
    public final TextView welcome;

    /**
     * Null until a concrete setViewModel stores a model; getViewModel only reads it and never
     * creates one.
     */
    @Bindable
    protected ProOnBoardingViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will register.
     * Each view field is final and set once here, so it stays the same for the binding's whole
     * lifetime.
     */
    protected DialogProOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView adjustBackups, AppBar appBar, TextView chooseBackups, ImageView logo,
            TextView noAds, Button selectFolder, TextView welcome) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adjustBackups = adjustBackups;
        this.appBar = appBar;
        this.chooseBackups = chooseBackups;
        this.logo = logo;
        this.noAds = noAds;
        this.selectFolder = selectFolder;
        this.welcome = welcome;
    }

    public abstract void setViewModel(@Nullable ProOnBoardingViewModel viewModel);

    @Nullable
    public ProOnBoardingViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component, which may be null. The layout is added to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static DialogProOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that lets the caller choose the component; root and attachToRoot go
     * straight to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static DialogProOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogProOnboardingBinding>inflateInternal(inflater, R.layout.dialog_pro_onboarding, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the binding's root
     * view to a view tree itself.
     */
    @NonNull
    public static DialogProOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogProOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogProOnboardingBinding>inflateInternal(inflater, R.layout.dialog_pro_onboarding, null, false, component);
    }

    /**
     * Wraps a view that already shows this layout instead of inflating a new one.
     */
    @NonNull
    public static DialogProOnboardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogProOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogProOnboardingBinding)bind(component, view, R.layout.dialog_pro_onboarding);
    }
}
