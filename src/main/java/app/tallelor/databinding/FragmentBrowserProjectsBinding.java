/*
 * Exposes the views of the fragment_browser_projects layout as typed public fields and holds the
 * ProjectsViewModel they are bound to. The static inflate and bind methods create or attach an
 * instance for that layout through ViewDataBinding. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads that take one. A concrete
 * subclass passes the resolved view references to the constructor and implements setViewModel,
 * which stores the model in mViewModel.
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
import app.tallelor.ui.controls.AppBar;
import app.tallelor.ui.controls.HorizontalDivider;
import app.tallelor.viewmodels.ProjectsViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentBrowserProjectsBinding extends ViewDataBinding {
  @NonNull
  public final AppBar appBar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ViewPager listsViewPager;

  @NonNull
  public final HorizontalDivider tabBarDivider;

  @NonNull
  public final TabLayout tabs;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it unchanged, so it stays null
   * until a view model has been set.
   */
  @Bindable
  protected ProjectsViewModel mViewModel;

  /**
   * _localFieldCount is passed to the base class so it knows how many observable objects this
   * binding can register at once; the view arguments are already resolved from the inflated
   * layout.
   */
  protected FragmentBrowserProjectsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBar appBar, FloatingActionButton fab, ViewPager listsViewPager,
      HorizontalDivider tabBarDivider, TabLayout tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fab = fab;
    this.listsViewPager = listsViewPager;
    this.tabBarDivider = tabBarDivider;
    this.tabs = tabs;
  }

  public abstract void setViewModel(@Nullable ProjectsViewModel viewModel);

  @Nullable
  public ProjectsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBrowserProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBrowserProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBrowserProjectsBinding>inflateInternal(inflater, R.layout.fragment_browser_projects, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrowserProjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBrowserProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root view takes no layout parameters from a container and is
    // not attached anywhere.
    return ViewDataBinding.<FragmentBrowserProjectsBinding>inflateInternal(inflater, R.layout.fragment_browser_projects, null, false, component);
  }

  public static FragmentBrowserProjectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrowserProjectsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view that already exists; the cast only holds if that view was inflated from
    // fragment_browser_projects.
    return (FragmentBrowserProjectsBinding)bind(component, view, R.layout.fragment_browser_projects);
  }
}
