/*
 * Declares the views and view-model field of the library screen's binding: a RecyclerView and a
 * SearchView taken from the layout, and a bindable StreamingServiceLibraryViewModel that the
 * subclass assigns in setViewModel. All of the static inflate and bind methods resolve to the
 * fragment_apple_music_library layout, and the shorter forms fill in the default binding
 * component.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tallelor.R;
import app.tallelor.viewmodels.StreamingServiceLibraryViewModel;

public abstract class FragmentAppleMusicLibraryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView appleMusicLibraryRecyclerView;

  @NonNull
  public final SearchView filterView;

  @Bindable
  protected StreamingServiceLibraryViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observation slots the subclass uses; the
   * subclass passes in the views already cast.
   */
  protected FragmentAppleMusicLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView appleMusicLibraryRecyclerView, SearchView filterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appleMusicLibraryRecyclerView = appleMusicLibraryRecyclerView;
    this.filterView = filterView;
  }

  /**
   * FragmentAppleMusicLibraryBindingImpl stores the model in mViewModel, registers it for change
   * notifications and requests a rebind.
   */
  public abstract void setViewModel(@Nullable StreamingServiceLibraryViewModel viewModel);

  @Nullable
  public StreamingServiceLibraryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAppleMusicLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppleMusicLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppleMusicLibraryBinding>inflateInternal(inflater, R.layout.fragment_apple_music_library, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppleMusicLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppleMusicLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentAppleMusicLibraryBinding>inflateInternal(inflater, R.layout.fragment_apple_music_library, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentAppleMusicLibraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppleMusicLibraryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAppleMusicLibraryBinding)bind(component, view, R.layout.fragment_apple_music_library);
  }
}
