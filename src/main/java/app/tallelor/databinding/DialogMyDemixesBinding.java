/*
 * Declares the view references for the my-demixes dialog binding: an app bar, the demix history
 * list, a loading label and two included layouts. It also holds the ATDMyDemixesViewModel slot and
 * exposes it through getViewModel, while a subclass implements setViewModel. The static inflate
 * and bind overloads without a component use DataBindingUtil's default component and resolve to
 * the dialog_my_demixes layout through ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import app.tallelor.R;
import app.tallelor.atd.viewModel.ATDMyDemixesViewModel;
import app.tallelor.ui.controls.AppBar;

public abstract class DialogMyDemixesBinding extends ViewDataBinding {
  @NonNull
  public final AppBar appBar;

  @NonNull
  public final RecyclerView demixHistory;

  @NonNull
  public final TextView loadingDemixesLabel;

  /**
   * The empty-list and no-internet areas are included layouts, so they are exposed as their own
   * bindings rather than as plain views.
   */
  @NonNull
  public final LayoutDemixHelpBinding noDemixesLabel;

  @NonNull
  public final LayoutNoInternetBinding noInternetContent;

  /**
   * Null until a view model is set through the subclass's setViewModel.
   */
  @Bindable
  protected ATDMyDemixesViewModel mViewModel;

  protected DialogMyDemixesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBar appBar, RecyclerView demixHistory, TextView loadingDemixesLabel,
      LayoutDemixHelpBinding noDemixesLabel, LayoutNoInternetBinding noInternetContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.demixHistory = demixHistory;
    this.loadingDemixesLabel = loadingDemixesLabel;
    this.noDemixesLabel = noDemixesLabel;
    this.noInternetContent = noInternetContent;
  }

  public abstract void setViewModel(@Nullable ATDMyDemixesViewModel viewModel);

  @Nullable
  public ATDMyDemixesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogMyDemixesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMyDemixesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used for layout parameters, and the root view is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<DialogMyDemixesBinding>inflateInternal(inflater, R.layout.dialog_my_demixes, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMyDemixesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMyDemixesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, as the one-argument inflate does.
    return ViewDataBinding.<DialogMyDemixesBinding>inflateInternal(inflater, R.layout.dialog_my_demixes, null, false, component);
  }

  public static DialogMyDemixesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMyDemixesBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from dialog_my_demixes, using the given component.
    return (DialogMyDemixesBinding)bind(component, view, R.layout.dialog_my_demixes);
  }
}
