/*
 * Wraps the project info file layout, exposing its file name label and a ProjectInfoFileViewModel
 * field, with factories that inflate the layout or attach to an existing view. Each factory passes
 * R.layout.dialog_project_info_file to ViewDataBinding, and setViewModel is abstract.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoFileViewModel;

public abstract class DialogProjectInfoFileBinding extends ViewDataBinding {
    @NonNull
    public final TextView fileNameLabel;

    /**
     * Null until a concrete setViewModel stores a model; getViewModel only reads it.
     */
    @Bindable
    protected ProjectInfoFileViewModel mViewModel;

    /**
     * The label reference is final and set once; _localFieldCount is handed to the base class
     * unchanged.
     */
    protected DialogProjectInfoFileBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView fileNameLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileNameLabel = fileNameLabel;
    }

    public abstract void setViewModel(@Nullable ProjectInfoFileViewModel viewModel);

    @Nullable
    public ProjectInfoFileViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component, which may be null, and attaches to root only when attachToRoot
     * is true.
     */
    @NonNull
    public static DialogProjectInfoFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogProjectInfoFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogProjectInfoFileBinding>inflateInternal(inflater, R.layout.dialog_project_info_file, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching; the caller places the root view.
     */
    @NonNull
    public static DialogProjectInfoFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogProjectInfoFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogProjectInfoFileBinding>inflateInternal(inflater, R.layout.dialog_project_info_file, null, false, component);
    }

    /**
     * Binds a view that already holds this layout instead of inflating one.
     */
    @NonNull
    public static DialogProjectInfoFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that takes the component explicitly.
     */
    @NonNull
    @Deprecated
    public static DialogProjectInfoFileBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogProjectInfoFileBinding)bind(component, view, R.layout.dialog_project_info_file);
    }
}
