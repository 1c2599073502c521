/*
 * Typed holder for the fragment_queue layout: an app bar, the queue list and a QueueTabViewModel
 * variable. The inflate and bind factories pass R.layout.fragment_queue to ViewDataBinding, whose
 * concrete subclass calls the constructor with the two views. setViewModel is implemented in that
 * subclass, where it stores the model and schedules a rebind.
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
import androidx.recyclerview.widget.RecyclerView;

import app.tallelor.R;
import app.tallelor.component.queue.QueueTabViewModel;
import app.tallelor.ui.controls.AppBar;

public abstract class FragmentQueueBinding extends ViewDataBinding {
  @NonNull
  public final AppBar appBar;

  @NonNull
  public final RecyclerView queueRecyclerView;

  /**
   * Read through getViewModel and written by the subclass's setViewModel; null until a model is
   * set.
   */
  @Bindable
  protected QueueTabViewModel mViewModel;

  /**
   * The two views are stored once in final fields, so a different layout tree needs a new binding.
   */
  protected FragmentQueueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBar appBar, RecyclerView queueRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.queueRecyclerView = queueRecyclerView;
  }

  public abstract void setViewModel(@Nullable QueueTabViewModel viewModel);

  @Nullable
  public QueueTabViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root may still be given so the inflated view gets that parent's
   * layout parameters.
   */
  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQueueBinding>inflateInternal(inflater, R.layout.fragment_queue, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the result is not attached and gets no parent layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQueueBinding>inflateInternal(inflater, R.layout.fragment_queue, null, false, component);
  }

  /**
   * Uses the default component. The view must be the root of a fragment_queue layout for the cast
   * to hold.
   */
  public static FragmentQueueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQueueBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQueueBinding)bind(component, view, R.layout.fragment_queue);
  }
}
