/*
 * Declares the typed binding for layout_text_control: it exposes the layout's FrameLayout, holds
 * the TextControlViewModel variable and offers static inflate and bind entry points. The inflate
 * methods end in the library's inflateInternal and the bind methods in its bind, each with this
 * layout's resource id. setViewmodel is abstract and is supplied by a concrete subclass.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.viewmodels.controls.TextControlViewModel;

public abstract class LayoutTextControlBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final android.widget.FrameLayout controlFrameLayout;

  @Bindable
  protected TextControlViewModel mViewmodel;

  protected LayoutTextControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout controlFrameLayout) {
    // _localFieldCount is the number of observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.controlFrameLayout = controlFrameLayout;
  }

  public abstract void setViewmodel(@Nullable TextControlViewModel viewmodel);

  @Nullable
  public TextControlViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static LayoutTextControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static LayoutTextControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutTextControlBinding>inflateInternal(inflater, R.layout.layout_text_control, root, attachToRoot, component);
  }
  @NonNull
  public static LayoutTextControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static LayoutTextControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is inflated unattached.
    return ViewDataBinding.<LayoutTextControlBinding>inflateInternal(inflater, R.layout.layout_text_control, null, false, component);
  }
  public static LayoutTextControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static LayoutTextControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from layout_text_control.
    return (LayoutTextControlBinding)bind(component, view, R.layout.layout_text_control);
  }
}
