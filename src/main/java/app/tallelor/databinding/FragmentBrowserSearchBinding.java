/*
 * Exposes the views of the fragment_browser_search layout as typed public fields (the search
 * field, the tab bar with its device and projects tabs, the results list and the push-pop
 * navigator) and holds the SearchViewModel bound to them. The static inflate and bind methods
 * create or attach an instance for that layout through ViewDataBinding, and the overloads without
 * a component pass DataBindingUtil's default component on. Subclasses fill the view fields through
 * the constructor and implement setViewModel.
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
import app.tallelor.ui.controls.PushPopNavigator;
import app.tallelor.viewmodels.SearchViewModel;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentBrowserSearchBinding extends ViewDataBinding {
  /**
   * A tab item declared in the layout and kept as a field next to searchTabs; projectsOption is
   * its sibling.
   */
  @NonNull
  public final TabItem deviceOption;

  @NonNull
  public final PushPopNavigator navigator;

  @NonNull
  public final TabItem projectsOption;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final TabLayout searchTabs;

  @NonNull
  public final SearchView searchView;

  /**
   * getViewModel returns this unchanged, so it reads null until a subclass's setViewModel stores a
   * model.
   */
  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * _localFieldCount goes to the base class, which uses it for the number of observable objects
   * this binding can register.
   */
  protected FragmentBrowserSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabItem deviceOption, PushPopNavigator navigator, TabItem projectsOption,
      RecyclerView searchRecyclerView, TabLayout searchTabs, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceOption = deviceOption;
    this.navigator = navigator;
    this.projectsOption = projectsOption;
    this.searchRecyclerView = searchRecyclerView;
    this.searchTabs = searchTabs;
    this.searchView = searchView;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBrowserSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBrowserSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBrowserSearchBinding>inflateInternal(inflater, R.layout.fragment_browser_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrowserSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBrowserSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root takes no container layout parameters and stays detached.
    return ViewDataBinding.<FragmentBrowserSearchBinding>inflateInternal(inflater, R.layout.fragment_browser_search, null, false, component);
  }

  public static FragmentBrowserSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrowserSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_browser_search.
    return (FragmentBrowserSearchBinding)bind(component, view, R.layout.fragment_browser_search);
  }
}
