package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.ui.controls.HorizontalDivider;
import app.tallelor.viewmodels.MainDrawerViewModel;

public abstract class ActivityMainDrawerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final HorizontalDivider contentDivider;

  @Bindable
  protected MainDrawerViewModel mViewModel;

  @NonNull
  public final TextView versionCode;

  protected ActivityMainDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appLogo, ConstraintLayout content, HorizontalDivider contentDivider,
      TextView versionCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appLogo = appLogo;
    this.content = content;
    this.contentDivider = contentDivider;
    this.versionCode = versionCode;
  }

  @Nullable
  public MainDrawerViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MainDrawerViewModel viewModel);

  @NonNull
  public static ActivityMainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated in favor of `inflate(inflater, root, attachToRoot)` which delegates
   * to `DataBindingUtil.getDefaultComponent()` to resolve `DataBindingComponent` implicitly, if
   * any. If you are using a custom `DataBindingComponent`, you must call
   * `DataBindingUtil.getDefaultComponent()` and pass the returned instance directly to the
   * `bindingComponent` parameter.
   */
  @Deprecated
  @NonNull
  public static ActivityMainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityMainDrawerBinding>inflateInternal(inflater, R.layout.activity_main_drawer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated in favor of `inflate(inflater, root, attachToRoot)` which delegates
   * to `DataBindingUtil.getDefaultComponent()` to resolve `DataBindingComponent` implicitly, if
   * any. If you are using a custom `DataBindingComponent`, you must call
   * `DataBindingUtil.getDefaultComponent()` and pass the returned instance directly to the
   * `bindingComponent` parameter.
   */
  @Deprecated
  @NonNull
  public static ActivityMainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityMainDrawerBinding>inflateInternal(inflater, R.layout.activity_main_drawer, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityMainDrawerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated in favor of `bind(view)` which delegates to
   * `DataBindingUtil.getDefaultComponent()` to resolve `DataBindingComponent` implicitly, if any.
   * If you are using a custom `DataBindingComponent`, you must call
   * `DataBindingUtil.getDefaultComponent()` and pass the returned instance directly to the
   * `bindingComponent` parameter.
   */
  @Deprecated
  @NonNull
  public static ActivityMainDrawerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityMainDrawerBinding)bind(bindingComponent, view, R.layout.activity_main_drawer);
  }
}
