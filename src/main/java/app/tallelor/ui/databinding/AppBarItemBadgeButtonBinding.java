/*
 * Declares the binding for the app_bar_item_badge_button layout. It exposes the layout's
 * ImageButton and holds the bound BadgeButtonAppBarItem in mViewModel. Each static inflate and
 * bind method delegates to ViewDataBinding, which resolves the concrete binding from the layout
 * id. The overloads without a component pass DataBindingUtil's default component. setViewModel is
 * left to the subclass, which must store the value in mViewModel for getViewModel to return it.
 */
package app.tallelor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.R;
import app.tallelor.ui.viewmodels.appBar.BadgeButtonAppBarItem;

public abstract class AppBarItemBadgeButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton badgeImageButton;

  @Bindable
  protected BadgeButtonAppBarItem mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers listeners on.
   */
  protected AppBarItemBadgeButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton badgeImageButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeImageButton = badgeImageButton;
  }

  public abstract void setViewModel(@Nullable BadgeButtonAppBarItem viewModel);

  @Nullable
  public BadgeButtonAppBarItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppBarItemBadgeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarItemBadgeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<AppBarItemBadgeButtonBinding>inflateInternal(inflater, R.layout.app_bar_item_badge_button, root, attachToRoot, component);
  }

  @NonNull
  public static AppBarItemBadgeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarItemBadgeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params from a container and stays
    // detached.
    return ViewDataBinding.<AppBarItemBadgeButtonBinding>inflateInternal(inflater, R.layout.app_bar_item_badge_button, null, false, component);
  }

  public static AppBarItemBadgeButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppBarItemBadgeButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind looks up the binding class by this layout id, so view should be the root of an
    // app_bar_item_badge_button layout.
    return (AppBarItemBadgeButtonBinding)bind(component, view, R.layout.app_bar_item_badge_button);
  }
}
