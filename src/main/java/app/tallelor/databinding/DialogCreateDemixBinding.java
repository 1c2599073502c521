/*
 * Exposes the fourteen views of dialog_create_demix as public final fields and carries the
 * ATDCreateDemixViewModel that a concrete subclass binds to them. The static inflate methods build
 * the view tree from R.layout.dialog_create_demix and return the binding. The bind methods wrap a
 * view tree that already exists. Both routes end in the ViewDataBinding base class. Callers then
 * hand a view model to setViewModel, which is abstract here, so how changes reach the views is
 * decided by the subclass.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.atd.view.ATDRadioButton;
import app.tallelor.atd.viewModel.ATDCreateDemixViewModel;

/**
 * Holds the views given fields in dialog_create_demix, plus the bound ATDCreateDemixViewModel.
 */
public abstract class DialogCreateDemixBinding extends ViewDataBinding {
    @NonNull
    public final TextView creditsCount;
    @NonNull
    public final TextView creditsCountPostfix;
    @NonNull
    public final TextView creditsCountPrefix;
    @NonNull
    public final Button creditsPurchaseButton;
    @NonNull
    public final TextView demixDescription;
    @NonNull
    public final ATDRadioButton demixModeBass;
    @NonNull
    public final ATDRadioButton demixModeDrums;
    @NonNull
    public final ATDRadioButton demixModeFull;
    @NonNull
    public final ATDRadioButton demixModeOther;
    @NonNull
    public final ATDRadioButton demixModeVocals;
    @NonNull
    public final TextView songArtistAlbum;
    @NonNull
    public final TextView songFilename;
    @NonNull
    public final LinearLayout songSelectionSection;
    @NonNull
    public final TextView songTitle;
    @Bindable
    protected ATDCreateDemixViewModel mViewModel;

    /**
     * Stores only views the subclass has already located; the base class gets the binding
     * component, the root and the number of observed objects. Each view argument lands in the
     * field of the same name, and several arguments share a type (nine TextViews or
     * ATDRadioButtons), so the compiler cannot catch a swapped order.
     */
    protected DialogCreateDemixBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView creditsCount, TextView creditsCountPostfix, TextView creditsCountPrefix, Button creditsPurchaseButton, TextView demixDescription, ATDRadioButton demixModeBass, ATDRadioButton demixModeDrums, ATDRadioButton demixModeFull, ATDRadioButton demixModeOther, ATDRadioButton demixModeVocals, TextView songArtistAlbum, TextView songFilename, LinearLayout songSelectionSection, TextView songTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.creditsCount = creditsCount;
        this.creditsCountPostfix = creditsCountPostfix;
        this.creditsCountPrefix = creditsCountPrefix;
        this.creditsPurchaseButton = creditsPurchaseButton;
        this.demixDescription = demixDescription;
        this.demixModeBass = demixModeBass;
        this.demixModeDrums = demixModeDrums;
        this.demixModeFull = demixModeFull;
        this.demixModeOther = demixModeOther;
        this.demixModeVocals = demixModeVocals;
        this.songArtistAlbum = songArtistAlbum;
        this.songFilename = songFilename;
        this.songSelectionSection = songSelectionSection;
        this.songTitle = songTitle;
    }
    /**
     * Returns null until setViewModel is called.
     */
    public @Nullable ATDCreateDemixViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Left to the subclass, which decides whether a new view model is observed and whether a
     * rebind is scheduled.
     */
    public abstract void setViewModel(@Nullable ATDCreateDemixViewModel vm);

    /**
     * Deprecated form that lets the caller choose the binding component; attachToRoot decides
     * whether the inflated tree is added to root straight away.
     */
    @Deprecated
    public static DialogCreateDemixBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(
            inflater, R.layout.dialog_create_demix,
            root,
            attachToRoot,
            bindingComponent
        );
    }

    /**
     * Preferred form when a parent container is known: forwards to the four-argument version with
     * DataBindingUtil's default component.
     */
    public static DialogCreateDemixBinding inflate(LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return DialogCreateDemixBinding.inflate(
        inflater,
        root,
        attachToRoot,
        DataBindingUtil.getDefaultComponent()
        );
    }

    /**
     * Inflates with no parent and without attaching, so the layout_ attributes of the layout's
     * root element are not applied until the caller adds the returned root somewhere.
     */
    @Deprecated
    public static DialogCreateDemixBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        return ViewDataBinding.inflateInternal(
        inflater, R.layout.dialog_create_demix, null, false, bindingComponent);
    }

    /**
     * Shortest entry point; equivalent to the deprecated form above with the default component.
     */
    public static DialogCreateDemixBinding inflate(LayoutInflater inflater) {
        return DialogCreateDemixBinding.inflate(inflater,
        DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that is already inflated; the cast expects that view to be the root of
     * dialog_create_demix, otherwise it fails.
     */
    @Deprecated
    public static DialogCreateDemixBinding bind(View view, Object bindingComponent) {
        return (DialogCreateDemixBinding)bind(bindingComponent, view, R.layout.dialog_create_demix);
    }

    /**
     * Default-component form of bind, matching the one-argument inflate.
     */
    public static DialogCreateDemixBinding bind(View view) {
        return DialogCreateDemixBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
}
