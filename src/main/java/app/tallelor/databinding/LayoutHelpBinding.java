/*
 * Declares the binding type for the layout_help layout. It holds a HelpViewModel and offers static
 * factories that either inflate the layout or wrap a view that is already inflated. It exposes no
 * view fields; setViewModel is abstract, and the getter returns the last stored value.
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
import app.tallelor.viewmodels.HelpViewModel;

public abstract class LayoutHelpBinding extends ViewDataBinding {
  @Bindable
  protected HelpViewModel mViewModel;

  protected LayoutHelpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable HelpViewModel viewModel);

  @Nullable
  public HelpViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; the deprecated overloads take that
    // component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHelpBinding>inflateInternal(inflater, R.layout.layout_help, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach getRoot() itself.
    return ViewDataBinding.<LayoutHelpBinding>inflateInternal(inflater, R.layout.layout_help, null, false, component);
  }

  public static LayoutHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an inflated view; the cast assumes the view came from layout_help.
    return (LayoutHelpBinding)bind(component, view, R.layout.layout_help);
  }
}
