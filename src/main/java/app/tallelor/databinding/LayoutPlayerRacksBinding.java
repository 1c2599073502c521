/*
 * Declares the binding contract for the player racks layout. It exposes a ViewPager2 and the
 * binding of an included rack-transport layout as final fields, and holds two bindable view
 * models, one for the racks and one for the waveform. Their setters are abstract and left to the
 * concrete binding, while the getters return whatever was last stored, null included. The static
 * inflate and bind factories resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with the racks layout id, using the library's default component unless one is passed to the
 * deprecated overloads.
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
import androidx.viewpager2.widget.ViewPager2;

import app.tallelor.R;
import app.tallelor.ui.viewmodels.WaveformLayoutViewModel;
import app.tallelor.viewmodels.racks.RacksLayoutViewModel;

public abstract class LayoutPlayerRacksBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 flexRack;

  /**
   * A nested binding for the included layout, so that layout's own views and variables are reached
   * through this field.
   */
  @NonNull
  public final LayoutRackTransportBinding layoutRackTransport;

  @Bindable
  protected RacksLayoutViewModel mViewModel;

  @Bindable
  protected WaveformLayoutViewModel mWaveformViewModel;

  /**
   * The subclass passes in the pager and the included binding after locating them, and both are
   * stored here once.
   */
  protected LayoutPlayerRacksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 flexRack, LayoutRackTransportBinding layoutRackTransport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexRack = flexRack;
    this.layoutRackTransport = layoutRackTransport;
  }

  public abstract void setViewModel(@Nullable RacksLayoutViewModel viewModel);

  @Nullable
  public RacksLayoutViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Separate from setViewModel, so the racks model and the waveform model can be set
   * independently.
   */
  public abstract void setWaveformViewModel(@Nullable WaveformLayoutViewModel waveformViewModel);

  @Nullable
  public WaveformLayoutViewModel getWaveformViewModel() {
    return mWaveformViewModel;
  }

  @NonNull
  public static LayoutPlayerRacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPlayerRacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPlayerRacksBinding>inflateInternal(inflater, R.layout.layout_player_racks, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPlayerRacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPlayerRacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPlayerRacksBinding>inflateInternal(inflater, R.layout.layout_player_racks, null, false, component);
  }

  public static LayoutPlayerRacksBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from the racks layout rather than inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPlayerRacksBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutPlayerRacksBinding)bind(component, view, R.layout.layout_player_racks);
  }
}
