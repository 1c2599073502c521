/*
 * Holds the five views of the waveform layout and the WaveformLayoutViewModel they show, and gives
 * the static ways to get an instance. Every inflate overload ends in inflateInternal with
 * R.layout.view_waveform, and both bind overloads end in bind for that layout. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). getViewModel only returns what a
 * subclass's setViewModel has stored in mViewModel.
 */
package app.tallelor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.R;
import app.tallelor.ui.controls.MeasureView;
import app.tallelor.ui.controls.ResponsiveHorizontalScrollView;
import app.tallelor.ui.viewmodels.WaveformLayoutViewModel;

public abstract class ViewWaveformBinding extends ViewDataBinding {
  @NonNull
  public final View playhead;

  @NonNull
  public final MeasureView songMeasure;

  @NonNull
  public final ResponsiveHorizontalScrollView waveformScrollView;

  @NonNull
  public final ImageButton zoomIn;

  @NonNull
  public final TextView zoomLabel;

  @Bindable
  protected WaveformLayoutViewModel mViewModel;

  protected ViewWaveformBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View playhead, MeasureView songMeasure, ResponsiveHorizontalScrollView waveformScrollView,
      ImageButton zoomIn, TextView zoomLabel) {
    // The local field count tells the base class how many observables a subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.playhead = playhead;
    this.songMeasure = songMeasure;
    this.waveformScrollView = waveformScrollView;
    this.zoomIn = zoomIn;
    this.zoomLabel = zoomLabel;
  }

  public abstract void setViewModel(@Nullable WaveformLayoutViewModel viewModel);

  @Nullable
  public WaveformLayoutViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewWaveformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewWaveformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root only when attachToRoot is true; the explicit type argument gives the
    // result its type.
    return ViewDataBinding.<ViewWaveformBinding>inflateInternal(inflater, R.layout.view_waveform, root, attachToRoot, component);
  }

  @NonNull
  public static ViewWaveformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewWaveformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root comes back detached.
    return ViewDataBinding.<ViewWaveformBinding>inflateInternal(inflater, R.layout.view_waveform, null, false, component);
  }

  public static ViewWaveformBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewWaveformBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for the view being one made for R.layout.view_waveform.
    return (ViewWaveformBinding)bind(component, view, R.layout.view_waveform);
  }
}
