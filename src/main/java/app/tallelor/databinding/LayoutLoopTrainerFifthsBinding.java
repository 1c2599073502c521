/*
 * Defines the typed binding for the loop trainer fifths layout. It holds references to the
 * layout's direction row, steps slider, title, guideline and key spinner, plus the bindable view
 * model. Its static inflate and bind factories all end in ViewDataBinding, tied to
 * R.layout.layout_loop_trainer_fifths, and return the concrete binding cast to this type.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.ui.controls.Slider;
import app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerFifthsViewModel;

public abstract class LayoutLoopTrainerFifthsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout direction;

  @NonNull
  public final Slider fifthsStepCount;

  @NonNull
  public final TextView fifthsTitle;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Spinner keySelection;

  /**
   * Holds the bound view model, or null before one is set. Only the concrete subclass's
   * setViewModel assigns it, so getViewModel reads back whatever was last set there.
   */
  @Bindable
  protected LoopTrainerFifthsViewModel mViewModel;

  /**
   * Passes the root view and the number of observed local fields to ViewDataBinding, then keeps
   * the view references the subclass resolved from the inflated layout.
   */
  protected LayoutLoopTrainerFifthsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout direction, Slider fifthsStepCount, TextView fifthsTitle, Guideline guideline,
      Spinner keySelection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.direction = direction;
    this.fifthsStepCount = fifthsStepCount;
    this.fifthsTitle = fifthsTitle;
    this.guideline = guideline;
    this.keySelection = keySelection;
  }

  /**
   * Subclasses store the model and schedule a rebind; passing null unbinds the views from any
   * model.
   */
  public abstract void setViewModel(@Nullable LoopTrainerFifthsViewModel viewModel);

  @Nullable
  public LoopTrainerFifthsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the app-wide default binding component, so callers need not supply one.
   */
  @NonNull
  public static LayoutLoopTrainerFifthsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoopTrainerFifthsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<LayoutLoopTrainerFifthsBinding>inflateInternal(inflater, R.layout.layout_loop_trainer_fifths, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLoopTrainerFifthsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  @Deprecated
  public static LayoutLoopTrainerFifthsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLoopTrainerFifthsBinding>inflateInternal(inflater, R.layout.layout_loop_trainer_fifths, null, false, component);
  }

  public static LayoutLoopTrainerFifthsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoopTrainerFifthsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from the fifths layout; the layout id tells
    // ViewDataBinding which binding class to build.
    return (LayoutLoopTrainerFifthsBinding)bind(component, view, R.layout.layout_loop_trainer_fifths);
  }
}
