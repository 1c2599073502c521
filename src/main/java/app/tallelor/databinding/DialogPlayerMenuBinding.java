/*
 * Declares the binding for the dialog_player_menu layout. It exposes the action context bar, app
 * bar, mini player include, tab strip and view pager as final fields and holds the bindable
 * PlayerMenuViewModel. It also offers static inflate and bind factories. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.dialog_player_menu, while the subclass
 * supplies setViewModel and the binding logic.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.tallelor.R;
import app.tallelor.ui.controls.AppBar;
import app.tallelor.viewmodels.dialog.PlayerMenuViewModel;

import com.google.android.material.tabs.TabLayout;

public abstract class DialogPlayerMenuBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout actionContextBar;

  @NonNull
  public final AppBar appBar;

  @NonNull
  public final FragmentMiniPlayerBinding miniPlayer;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Written by the subclass's setViewModel and read back through getViewModel.
   */
  @Bindable
  protected PlayerMenuViewModel mViewModel;

  /**
   * _localFieldCount is how many observable objects the subclass may register; the view fields are
   * assigned from objects the subclass has already mapped.
   */
  protected DialogPlayerMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout actionContextBar, AppBar appBar, FragmentMiniPlayerBinding miniPlayer,
      TabLayout tabs, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContextBar = actionContextBar;
    this.appBar = appBar;
    this.miniPlayer = miniPlayer;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable PlayerMenuViewModel viewModel);

  @Nullable
  public PlayerMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogPlayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPlayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPlayerMenuBinding>inflateInternal(inflater, R.layout.dialog_player_menu, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPlayerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPlayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach, so the inflated root is returned unattached.
    return ViewDataBinding.<DialogPlayerMenuBinding>inflateInternal(inflater, R.layout.dialog_player_menu, null, false, component);
  }

  public static DialogPlayerMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPlayerMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast narrows the base class's
    // ViewDataBinding result.
    return (DialogPlayerMenuBinding)bind(component, view, R.layout.dialog_player_menu);
  }
}
