/*
 * Declares the typed view references for the project info dialog layout, including two nested
 * binding objects, along with a ProjectInfoViewModel field and static factories for inflating that
 * layout or attaching to it. The factories take a layout inflater or an existing view and resolve
 * the binding through R.layout.dialog_project_info. setViewModel is abstract, so storing the model
 * and pushing its values to the views belong to the concrete class.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.ui.controls.AppBar;
import app.tallelor.ui.databinding.ViewArtworkBinding;
import app.tallelor.ui.databinding.ViewSourceIconBinding;
import app.tallelor.viewmodels.dialog.ProjectInfoViewModel;

public abstract class DialogProjectInfoBinding extends ViewDataBinding {
    @NonNull
    public final AppBar appBar;

    /**
     * Held as a ViewArtworkBinding object instead of a View, so the views inside it are reached
     * through that object.
     */
    @NonNull
    public final ViewArtworkBinding artworkView;

    @NonNull
    public final GridLayout details;

    @NonNull
    public final Spinner keySelection;

    @NonNull
    public final LinearLayout projectActions;

    @NonNull
    public final TextView resetButtonText;

    @NonNull
    public final FrameLayout scopeDetails;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Like artworkView, this is a ViewSourceIconBinding object, not a plain View.
     */
    @NonNull
    public final ViewSourceIconBinding sourceIconView;

    /**
     * Null until a concrete setViewModel stores a model; getViewModel returns it unchanged.
     */
    @Bindable
    protected ProjectInfoViewModel mViewModel;

    /**
     * Each of the nine references is final and assigned once here; _localFieldCount goes to the
     * base class unchanged.
     */
    protected DialogProjectInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBar appBar, ViewArtworkBinding artworkView, GridLayout details,
            Spinner keySelection, LinearLayout projectActions, TextView resetButtonText,
            FrameLayout scopeDetails, ScrollView scrollView, ViewSourceIconBinding sourceIconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.artworkView = artworkView;
        this.details = details;
        this.keySelection = keySelection;
        this.projectActions = projectActions;
        this.resetButtonText = resetButtonText;
        this.scopeDetails = scopeDetails;
        this.scrollView = scrollView;
        this.sourceIconView = sourceIconView;
    }

    public abstract void setViewModel(@Nullable ProjectInfoViewModel viewModel);

    @Nullable
    public ProjectInfoViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component, which may be null; the layout joins root only when attachToRoot
     * is true.
     */
    @NonNull
    public static DialogProjectInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload with an explicit component; root and attachToRoot pass straight to
     * inflateInternal.
     */
    @NonNull
    @Deprecated
    public static DialogProjectInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogProjectInfoBinding>inflateInternal(inflater, R.layout.dialog_project_info, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and no attaching, so the caller must add the root view to a view
     * tree.
     */
    @NonNull
    public static DialogProjectInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogProjectInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogProjectInfoBinding>inflateInternal(inflater, R.layout.dialog_project_info, null, false, component);
    }

    /**
     * Wraps a view that already shows this layout instead of inflating a new one.
     */
    @NonNull
    public static DialogProjectInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that binds an existing view with a component chosen by the caller.
     */
    @NonNull
    @Deprecated
    public static DialogProjectInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogProjectInfoBinding)bind(component, view, R.layout.dialog_project_info);
    }
}
