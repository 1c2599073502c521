/*
 * Declares the view references and the bindable drawer controller for the fragment_browser layout,
 * plus static factories that either inflate that layout or bind an already inflated view. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated twin, which calls ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_browser. The concrete subclass supplies setDrawerController and the binding
 * work.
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
import androidx.viewpager.widget.ViewPager;

import app.tallelor.R;
import app.tallelor.ui.controls.BindableDrawerLayout;
import app.tallelor.ui.controls.BindableDrawerLayout.Controller;
import app.tallelor.ui.controls.BrowserTabLayout;
import app.tallelor.ui.controls.HorizontalDivider;

import com.google.android.material.navigation.NavigationView;

public abstract class FragmentBrowserBinding extends ViewDataBinding {
  @NonNull
  public final BindableDrawerLayout browserDrawer;

  @NonNull
  public final BrowserTabLayout browserTabs;

  @NonNull
  public final ViewPager browserViewPager;

  @NonNull
  public final NavigationView drawer;

  @NonNull
  public final ActivityMainDrawerBinding drawerLayout;

  @NonNull
  public final HorizontalDivider tabBarDivider;

  @NonNull
  public final HorizontalDivider topDivider;

  /**
   * Read through getDrawerController and written by the subclass's setDrawerController, which also
   * schedules the pass that hands it to browserDrawer.
   */
  @Bindable
  protected Controller mDrawerController;

  /**
   * Each view field is final and filled once here from the subclass's binding slots;
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected FragmentBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BindableDrawerLayout browserDrawer, BrowserTabLayout browserTabs, ViewPager browserViewPager,
      NavigationView drawer, ActivityMainDrawerBinding drawerLayout, HorizontalDivider tabBarDivider,
      HorizontalDivider topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browserDrawer = browserDrawer;
    this.browserTabs = browserTabs;
    this.browserViewPager = browserViewPager;
    this.drawer = drawer;
    // drawerLayout is the binding of an included layout rather than a view, so its variables and
    // lifecycle are driven through this parent binding.
    this.drawerLayout = drawerLayout;
    this.tabBarDivider = tabBarDivider;
    this.topDivider = topDivider;
  }

  public abstract void setDrawerController(@Nullable Controller drawerController);

  @Nullable
  public Controller getDrawerController() {
    return mDrawerController;
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBrowserBinding>inflateInternal(inflater, R.layout.fragment_browser, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates a detached hierarchy, leaving the caller to
    // add the root view.
    return ViewDataBinding.<FragmentBrowserBinding>inflateInternal(inflater, R.layout.fragment_browser, null, false, component);
  }

  @NonNull
  public static FragmentBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view comes from fragment_browser, whose layout id is passed so the
    // matching binding is built.
    return (FragmentBrowserBinding)bind(component, view, R.layout.fragment_browser);
  }
}
