/*
 * Defines the typed binding for the loop trainer status layout. It holds references to the next
 * and previous step buttons, the primary and secondary label rows, the title and a bindable
 * LoopTrainerStatusViewModel. Callers obtain it through static inflate and bind factories, which
 * pass R.layout.layout_loop_trainer_status to ViewDataBinding and cast the result to this type.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel;

public abstract class LayoutLoopTrainerStatusBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton nextStep;

  @NonNull
  public final ImageButton prevStep;

  @NonNull
  public final LinearLayout primaryLabels;

  @NonNull
  public final LinearLayout secondaryLabels;

  @NonNull
  public final TextView title;

  /**
   * Null until the concrete subclass's setViewModel stores a model, and getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected LoopTrainerStatusViewModel mViewModel;

  /**
   * Hands the root and observed-field count to ViewDataBinding and keeps the five views already
   * resolved from the layout.
   */
  protected LayoutLoopTrainerStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton nextStep, ImageButton prevStep,
      LinearLayout primaryLabels, LinearLayout secondaryLabels, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextStep = nextStep;
    this.prevStep = prevStep;
    this.primaryLabels = primaryLabels;
    this.secondaryLabels = secondaryLabels;
    this.title = title;
  }

  /**
   * Subclasses decide how the model is observed and when views refresh; null detaches the model.
   */
  public abstract void setViewModel(@Nullable LoopTrainerStatusViewModel viewModel);

  @Nullable
  public LoopTrainerStatusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutLoopTrainerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then inflates the status layout into or against the given
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoopTrainerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutLoopTrainerStatusBinding>inflateInternal(inflater, R.layout.layout_loop_trainer_status, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLoopTrainerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoopTrainerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller is responsible for placing the root view.
    return ViewDataBinding.<LayoutLoopTrainerStatusBinding>inflateInternal(inflater, R.layout.layout_loop_trainer_status, null, false, component);
  }

  public static LayoutLoopTrainerStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoopTrainerStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from the status layout; the layout id selects which binding
    // ViewDataBinding creates for it.
    return (LayoutLoopTrainerStatusBinding)bind(component, view, R.layout.layout_loop_trainer_status);
  }
}
