/*
 * Declares the view references and the view-model slot for the missing-file dialog binding, with
 * static factories that inflate or bind the dialog_missing_file layout. Each factory without a
 * component argument forwards to its deprecated twin with DataBindingUtil's default component, and
 * that twin hands the layout id to ViewDataBinding to build the concrete binding. Setting the view
 * model is left to a subclass, while getViewModel returns mViewModel.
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
import app.tallelor.viewmodels.dialog.MissingFileViewModel;

public abstract class DialogMissingFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ViewPager2 searchViewPager;

  /**
   * Null until a view model is set through the subclass's setViewModel.
   */
  @Bindable
  protected MissingFileViewModel mViewModel;

  protected DialogMissingFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton dismissButton, ImageButton infoButton, ImageButton moreButton,
      ViewPager2 searchViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismissButton = dismissButton;
    this.infoButton = infoButton;
    this.moreButton = moreButton;
    this.searchViewPager = searchViewPager;
  }

  public abstract void setViewModel(@Nullable MissingFileViewModel viewModel);

  @Nullable
  public MissingFileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogMissingFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMissingFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used for layout parameters, and the root view is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<DialogMissingFileBinding>inflateInternal(inflater, R.layout.dialog_missing_file, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMissingFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMissingFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view
    // itself.
    return ViewDataBinding.<DialogMissingFileBinding>inflateInternal(inflater, R.layout.dialog_missing_file, null, false, component);
  }

  public static DialogMissingFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMissingFileBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from dialog_missing_file, using the given component.
    return (DialogMissingFileBinding)bind(component, view, R.layout.dialog_missing_file);
  }
}
