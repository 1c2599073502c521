/*
 * Abstract binding for the dialog_mark_info layout that exposes its dismiss and help buttons and
 * view pager, and holds the current MarkupInfoViewModel for a subclass to bind. The short inflate
 * and bind overloads pass DataBindingUtil's default component to the deprecated ones, which call
 * into ViewDataBinding with this layout's resource id.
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
import androidx.viewpager2.widget.ViewPager2;

import app.tallelor.R;
import app.tallelor.viewmodels.dialog.MarkupInfoViewModel;

public abstract class DialogMarkInfoBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from views the subclass has already located.
   */
  public final ImageButton dismissButton;

  public final ImageButton helpButton;

  public final ViewPager2 viewPager;

  /**
   * Written by the subclass's setViewModel; null until one is set.
   */
  @Bindable
  protected MarkupInfoViewModel mViewModel;

  /**
   * _localFieldCount is how many observed objects the subclass tracks.
   */
  protected DialogMarkInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton dismissButton, ImageButton helpButton, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismissButton = dismissButton;
    this.helpButton = helpButton;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable MarkupInfoViewModel viewModel);

  @Nullable
  public MarkupInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogMarkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMarkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMarkInfoBinding>inflateInternal(inflater, R.layout.dialog_mark_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMarkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMarkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root view is not attached anywhere.
    return ViewDataBinding.<DialogMarkInfoBinding>inflateInternal(inflater, R.layout.dialog_mark_info, null, false, component);
  }

  public static DialogMarkInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMarkInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (DialogMarkInfoBinding)bind(component, view, R.layout.dialog_mark_info);
  }
}
