/*
 * Declares the binding for the projects app bar layout: it exposes the dismiss button, holds the
 * bound view model, and gives inflate and bind entry points that all resolve to
 * R.layout.projects_app_bar. Each non-deprecated overload fetches DataBindingUtil's default
 * component and passes it to a deprecated twin, which calls ViewDataBinding's inflateInternal or
 * bind. The view model setter is left abstract for ProjectsAppBarBindingImpl to supply.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.viewmodels.dialog.ProjectsAppBarViewModel;

public abstract class ProjectsAppBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton dismissButton;

  /**
   * Null until setViewModel runs; the getter below returns it as is.
   */
  @Bindable
  protected ProjectsAppBarViewModel mViewModel;

  /**
   * _localFieldCount is how many observable objects the subclass may register; the dismiss button
   * is stored once here and never reassigned.
   */
  protected ProjectsAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton dismissButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismissButton = dismissButton;
  }

  public abstract void setViewModel(@Nullable ProjectsAppBarViewModel viewModel);

  @Nullable
  public ProjectsAppBarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ProjectsAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; the returned binding wraps the
    // layout either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   */
  @Deprecated
  @NonNull
  public static ProjectsAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProjectsAppBarBinding>inflateInternal(inflater, R.layout.projects_app_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ProjectsAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   */
  @Deprecated
  @NonNull
  public static ProjectsAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProjectsAppBarBinding>inflateInternal(inflater, R.layout.projects_app_bar, null, false, component);
  }

  public static ProjectsAppBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as an Object.
   */
  @Deprecated
  public static ProjectsAppBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a projects_app_bar layout.
    return (ProjectsAppBarBinding)bind(component, view, R.layout.projects_app_bar);
  }
}
