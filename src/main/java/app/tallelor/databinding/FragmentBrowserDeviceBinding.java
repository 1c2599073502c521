/*
 * Declares the view references and the bindable DeviceLibraryViewModel for the
 * fragment_browser_device layout, with static factories that inflate that layout or bind an
 * existing view. Overloads without a component use DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated ones, which call ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_browser_device.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.tallelor.R;
import app.tallelor.viewmodels.DeviceLibraryViewModel;

import com.google.android.material.tabs.TabLayout;

public abstract class FragmentBrowserDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager listsViewPager;

  @NonNull
  public final TextView loadingDataMessage;

  @NonNull
  public final TabLayout tabs;

  /**
   * Returned by getViewModel and assigned by the subclass's setViewModel, which also starts
   * observing it.
   */
  @Bindable
  protected DeviceLibraryViewModel mViewModel;

  /**
   * These three views are final and filled once from the subclass's binding slots; the layout's
   * other views stay private to the subclass.
   */
  protected FragmentBrowserDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager listsViewPager, TextView loadingDataMessage, TabLayout tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listsViewPager = listsViewPager;
    this.loadingDataMessage = loadingDataMessage;
    this.tabs = tabs;
  }

  public abstract void setViewModel(@Nullable DeviceLibraryViewModel viewModel);

  @Nullable
  public DeviceLibraryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBrowserDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrowserDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBrowserDeviceBinding>inflateInternal(inflater, R.layout.fragment_browser_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrowserDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrowserDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached hierarchy for the caller to attach.
    return ViewDataBinding.<FragmentBrowserDeviceBinding>inflateInternal(inflater, R.layout.fragment_browser_device, null, false, component);
  }

  @NonNull
  public static FragmentBrowserDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrowserDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view was inflated from fragment_browser_device, whose layout id
    // is passed here.
    return (FragmentBrowserDeviceBinding)bind(component, view, R.layout.fragment_browser_device);
  }
}
