/*
 * Abstract binding for the source icon layout. It holds one bindable SourceIconViewModel and
 * exposes no view fields. The subclass implements setViewModel. getViewModel returns the last
 * stored model, or null before one is set. The static inflate and bind methods create or attach
 * view_source_icon by its resource id, with the shorter overloads supplying DataBindingUtil's
 * default component.
 */
package app.tallelor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.R;
import app.tallelor.ui.component.sourceIcon.SourceIconViewModel;

/**
 * Databinding Wrapper for source icon view
 */
public abstract class ViewSourceIconBinding extends ViewDataBinding {
  /**
   * Written only through the subclass setter so that changes are scheduled for the views; read
   * back by getViewModel.
   */
  @Bindable
  protected SourceIconViewModel mViewModel;

  /**
   * The local field count passes straight to ViewDataBinding, which uses it as the number of
   * observable objects tracked.
   */
  protected ViewSourceIconBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SourceIconViewModel viewModel);

  @Nullable
  public SourceIconViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewSourceIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSourceIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSourceIconBinding>inflateInternal(inflater, R.layout.view_source_icon, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSourceIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSourceIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given (null root, attachToRoot false), so the caller must add the returned root
    // to a hierarchy.
    return ViewDataBinding.<ViewSourceIconBinding>inflateInternal(inflater, R.layout.view_source_icon, null, false, component);
  }

  @NonNull
  public static ViewSourceIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSourceIconBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_source_icon for the cast to this type to hold.
    return (ViewSourceIconBinding)bind(component, view, R.layout.view_source_icon);
  }
}
