/*
 * Declares the binding type for the loop-trainer tempo layout. It exposes the layout's views as
 * public final fields, holds the bindable LoopTrainerTempoViewModel, and leaves setViewModel to a
 * subclass. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.layout_loop_trainer_tempo. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.ui.controls.HorizontalDivider;
import app.tallelor.ui.controls.Slider;
import app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerTempoViewModel;

public abstract class LayoutLoopTrainerTempoBinding extends ViewDataBinding {
  @NonNull
  public final Slider fifthsStepCount;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final HorizontalDivider pitchDivider;

  @NonNull
  public final Slider stepCount;

  @NonNull
  public final TextView tempoDetails;

  @NonNull
  public final Slider tempoEndSlider;

  @NonNull
  public final Spinner tempoEndType;

  @NonNull
  public final TextView tempoMaxError;

  @NonNull
  public final TextView tempoSwitch;

  @NonNull
  public final TextView tempoTitle;

  /**
   * Written by the subclass's setViewModel and returned unchanged by getViewModel; it is null
   * until a view model is set.
   */
  @Bindable
  protected LoopTrainerTempoViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects the subclass will register;
   * the view arguments arrive already cast from the mapped bindings array.
   */
  protected LayoutLoopTrainerTempoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Slider fifthsStepCount, Guideline guideline, HorizontalDivider pitchDivider, Slider stepCount,
      TextView tempoDetails, Slider tempoEndSlider, Spinner tempoEndType, TextView tempoMaxError,
      TextView tempoSwitch, TextView tempoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fifthsStepCount = fifthsStepCount;
    this.guideline = guideline;
    this.pitchDivider = pitchDivider;
    this.stepCount = stepCount;
    this.tempoDetails = tempoDetails;
    this.tempoEndSlider = tempoEndSlider;
    this.tempoEndType = tempoEndType;
    this.tempoMaxError = tempoMaxError;
    this.tempoSwitch = tempoSwitch;
    this.tempoTitle = tempoTitle;
  }

  public abstract void setViewModel(@Nullable LoopTrainerTempoViewModel viewModel);

  @Nullable
  public LoopTrainerTempoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutLoopTrainerTempoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and otherwise behaves the same as the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLoopTrainerTempoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root is only used
    // to size the layout parameters.
    return ViewDataBinding.<LayoutLoopTrainerTempoBinding>inflateInternal(inflater, R.layout.layout_loop_trainer_tempo, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLoopTrainerTempoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLoopTrainerTempoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add binding.getRoot() to a view
    // tree itself.
    return ViewDataBinding.<LayoutLoopTrainerTempoBinding>inflateInternal(inflater, R.layout.layout_loop_trainer_tempo, null, false, component);
  }

  @NonNull
  public static LayoutLoopTrainerTempoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLoopTrainerTempoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view of this layout; the cast assumes the binding returned is this
    // layout's type.
    return (LayoutLoopTrainerTempoBinding)bind(component, view, R.layout.layout_loop_trainer_tempo);
  }
}
