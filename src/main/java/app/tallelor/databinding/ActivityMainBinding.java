package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import app.tallelor.R;
import app.tallelor.ui.controls.HorizontalDivider;
import app.tallelor.ui.controls.TouchInterceptor;

/**
 * Typed view holder for R.layout.activity_main. The concrete instance comes only through inflate
 * or bind, which resolve the layout id.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalDivider bottomDivider;

  @NonNull
  public final FragmentContainerView browserFragment;

  @NonNull
  public final CoordinatorLayout layoutRoot;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TouchInterceptor viewPagerIntercept;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * _localFieldCount is the number of observed objects. This layout has no variables, so the
   * implementation passes 0.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalDivider bottomDivider, FragmentContainerView browserFragment,
      CoordinatorLayout layoutRoot, ViewPager2 viewPager,
      TouchInterceptor viewPagerIntercept, FrameLayout webViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.browserFragment = browserFragment;
    this.layoutRoot = layoutRoot;
    this.viewPager = viewPager;
    this.viewPagerIntercept = viewPagerIntercept;
    this.webViewContainer = webViewContainer;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so custom binding adapters registered there still apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated in favor of `inflate(inflater, root, attachToRoot)` which delegates
   * to `DataBindingUtil.getDefaultComponent()` to resolve `DataBindingComponent` implicitly, if
   * any. If you are using a custom `DataBindingComponent`, you must call
   * `DataBindingUtil.getDefaultComponent()` and pass the returned instance directly to the
   * `bindingComponent` parameter.
   */
  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // R.layout.activity_main must match the layout whose tags the implementation class maps, or
    // the casts there fail.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated in favor of `inflate(inflater, root, attachToRoot)` which delegates
   * to `DataBindingUtil.getDefaultComponent()` to resolve `DataBindingComponent` implicitly, if
   * any. If you are using a custom `DataBindingComponent`, you must call
   * `DataBindingUtil.getDefaultComponent()` and pass the returned instance directly to the
   * `bindingComponent` parameter.
   */
  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and attachToRoot false, layout params that depend on a parent are not
    // resolved. The caller must attach the root itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated in favor of `bind(view)` which delegates to
   * `DataBindingUtil.getDefaultComponent()` to resolve `DataBindingComponent` implicitly, if any.
   * If you are using a custom `DataBindingComponent`, you must call
   * `DataBindingUtil.getDefaultComponent()` and pass the returned instance directly to the
   * `bindingComponent` parameter.
   */
  @Deprecated
  @NonNull
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of an inflated activity_main layout. The cast relies on the
    // binding found for that layout id.
    return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
  }
}
