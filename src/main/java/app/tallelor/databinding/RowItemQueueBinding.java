/*
 * Declares the view fields and factory methods for the queue row layout, holding typed references
 * to its texts, drag handle, status buttons and included source-icon binding. The inflate
 * overloads create the layout and bind wraps an existing view, all ending in library calls with
 * R.layout.row_item_queue. The view model sits in mViewModel behind a getter, while the setter is
 * left abstract.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.adapters.player.QueueItemViewModel;
import app.tallelor.ui.databinding.ViewSourceIconBinding;

public abstract class RowItemQueueBinding extends ViewDataBinding {
  public final TextView artistAlbum;

  public final ImageView dragHandle;

  public final ImageButton noInternetIcon;

  public final ImageButton playButton;

  public final TextView songTitle;

  public final ViewSourceIconBinding sourceIcon;

  public final ImageButton warningIcon;

  /**
   * Marked bindable so the view model can be observed as a property of the binding.
   */
  @Bindable
  protected QueueItemViewModel mViewModel;

  /**
   * _localFieldCount goes straight to the base class as the number of observed local fields; each
   * view argument is stored once in a final field.
   */
  protected RowItemQueueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView artistAlbum, ImageView dragHandle, ImageButton noInternetIcon,
      ImageButton playButton, TextView songTitle, ViewSourceIconBinding sourceIcon,
      ImageButton warningIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artistAlbum = artistAlbum;
    this.dragHandle = dragHandle;
    this.noInternetIcon = noInternetIcon;
    this.playButton = playButton;
    this.songTitle = songTitle;
    this.sourceIcon = sourceIcon;
    this.warningIcon = warningIcon;
  }

  public abstract void setViewModel(@Nullable QueueItemViewModel viewModel);

  @Nullable
  public QueueItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RowItemQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates using the default component held by DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<RowItemQueueBinding>inflateInternal(inflater, R.layout.row_item_queue, parent, attachToParent, component);
  }

  @NonNull
  public static RowItemQueueBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout is inflated detached, with parent null and attachToParent false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowItemQueueBinding>inflateInternal(inflater, R.layout.row_item_queue, null, false, component);
  }

  @NonNull
  public static RowItemQueueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemQueueBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from row_item_queue.
    return (RowItemQueueBinding)bind(component, view, R.layout.row_item_queue);
  }
}
