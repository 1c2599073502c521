/*
 * Typed holder for the fragment_spotify layout: an AppBar, a TabLayout and ViewPager pair, two
 * overlays (a TextView and a LinearLayout) and a StreamingServiceViewModel variable. Factories
 * pass R.layout.fragment_spotify to ViewDataBinding. The concrete subclass supplies the views to
 * the constructor and implements setViewModel.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.tallelor.R;
import app.tallelor.ui.controls.AppBar;
import app.tallelor.viewmodels.StreamingServiceViewModel;

import com.google.android.material.tabs.TabLayout;

public abstract class FragmentSpotifyBinding extends ViewDataBinding {
  @NonNull
  public final AppBar appBar;

  /**
   * The two overlays are separate views, and this class never changes their visibility.
   */
  @NonNull
  public final TextView noInternetOverlay;

  @NonNull
  public final LinearLayout notAuthorizedOverlay;

  /**
   * tabs and viewPager are only held side by side; nothing here links the tabs to the pager's
   * pages.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Backs getViewModel and stays null until a subclass assigns it.
   */
  @Bindable
  protected StreamingServiceViewModel mViewModel;

  protected FragmentSpotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBar appBar, TextView noInternetOverlay, LinearLayout notAuthorizedOverlay, TabLayout tabs,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.noInternetOverlay = noInternetOverlay;
    this.notAuthorizedOverlay = notAuthorizedOverlay;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable StreamingServiceViewModel viewModel);

  @Nullable
  public StreamingServiceViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated root is added to root; otherwise root only lends layout
   * parameters.
   */
  @NonNull
  public static FragmentSpotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSpotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSpotifyBinding>inflateInternal(inflater, R.layout.fragment_spotify, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSpotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the caller must attach getRoot() itself.
   */
  @Deprecated
  @NonNull
  public static FragmentSpotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpotifyBinding>inflateInternal(inflater, R.layout.fragment_spotify, null, false, component);
  }

  public static FragmentSpotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the cast assumes view was inflated from fragment_spotify.
   */
  @Deprecated
  public static FragmentSpotifyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSpotifyBinding)bind(component, view, R.layout.fragment_spotify);
  }
}
