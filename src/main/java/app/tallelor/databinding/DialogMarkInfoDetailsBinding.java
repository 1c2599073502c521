/*
 * Abstract binding for the dialog_mark_info_details layout that exposes a CircularImageView named
 * themeColor and keeps the current MarkDetailViewModel; a subclass supplies setViewModel and the
 * actual bindings. The short inflate and bind forms pass the default component to deprecated forms
 * that inflate or bind this layout's resource id.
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
import app.tallelor.ui.controls.CircularImageView;
import app.tallelor.viewmodels.dialog.MarkDetailViewModel;

public abstract class DialogMarkInfoDetailsBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass located.
   */
  public final CircularImageView themeColor;

  /**
   * Null until the subclass's setViewModel stores a model; getViewModel returns it as is.
   */
  @Bindable
  protected MarkDetailViewModel mViewModel;

  protected DialogMarkInfoDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView themeColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.themeColor = themeColor;
  }

  public abstract void setViewModel(@Nullable MarkDetailViewModel viewModel);

  @Nullable
  public MarkDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogMarkInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMarkInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMarkInfoDetailsBinding>inflateInternal(inflater, R.layout.dialog_mark_info_details, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMarkInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMarkInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching the result.
    return ViewDataBinding.<DialogMarkInfoDetailsBinding>inflateInternal(inflater, R.layout.dialog_mark_info_details, null, false, component);
  }

  public static DialogMarkInfoDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMarkInfoDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout rather than inflating a new one.
    return (DialogMarkInfoDetailsBinding)bind(component, view, R.layout.dialog_mark_info_details);
  }
}
