/*
 * Holds the typed views of the R.layout.fragment_video layout, the error text, the previous button
 * and the video view, and keeps the bound VideoViewModel in mViewModel. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_video, so
 * callers get back a subclass such as FragmentVideoBindingImpl. Overloads that take no component
 * pass DataBindingUtil.getDefaultComponent(). The model is set only through the abstract
 * setViewModel, which the subclass implements to schedule a rebind, while getViewModel just reads
 * the field.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.viewmodels.VideoViewModel;

public abstract class FragmentVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageButton previous;

  @NonNull
  public final VideoView video;

  @Bindable
  protected VideoViewModel mViewModel;

  /**
   * The subclass finds the three views before calling this; _localFieldCount tells the base class
   * how many observable objects the subclass will watch.
   */
  protected FragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorText, ImageButton previous, VideoView video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
    this.previous = previous;
    this.video = video;
  }

  public abstract void setViewModel(@Nullable VideoViewModel viewModel);

  @Nullable
  public VideoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params.
    return (FragmentVideoBinding)ViewDataBinding.<FragmentVideoBinding>inflateInternal(inflater, R.layout.fragment_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root view.
    return (FragmentVideoBinding)ViewDataBinding.<FragmentVideoBinding>inflateInternal(inflater, R.layout.fragment_video, null, false, component);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for a view tree that is already
    // inflated.
    return (FragmentVideoBinding)bind(component, view, R.layout.fragment_video);
  }
}
