/*
 * Declares the binding contract for the player layers layout. It exposes six views as final public
 * fields and holds two nullable Boolean switches, hasDemix and hasMultiTrack, whose setters the
 * concrete binding supplies. The constructor stores each view that the subclass has already
 * located, so these fields are set once and never reassigned. The inflate and bind factories
 * mirror each other: overloads without a component forward the library's default component, and
 * the deprecated ones call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layers
 * layout id.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public abstract class LayoutPlayerLayersBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton artworkView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final Button demixButton;

  @NonNull
  public final RadioGroup trackList;

  @NonNull
  public final RadioGroup views;

  @NonNull
  public final RadioButton waveformView;

  @Bindable
  protected Boolean mHasDemix;

  @Bindable
  protected Boolean mHasMultiTrack;

  protected LayoutPlayerLayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton artworkView, TextView closeButton, Button demixButton, RadioGroup trackList,
      RadioGroup views, RadioButton waveformView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artworkView = artworkView;
    this.closeButton = closeButton;
    this.demixButton = demixButton;
    this.trackList = trackList;
    this.views = views;
    this.waveformView = waveformView;
  }

  /**
   * The concrete binding implements this by storing the value, setting its dirty bit and
   * requesting a rebind.
   */
  public abstract void setHasDemix(@Nullable Boolean hasDemix);

  @Nullable
  public Boolean getHasDemix() {
    return mHasDemix;
  }

  public abstract void setHasMultiTrack(@Nullable Boolean hasMultiTrack);

  @Nullable
  public Boolean getHasMultiTrack() {
    return mHasMultiTrack;
  }

  @NonNull
  public static LayoutPlayerLayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPlayerLayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPlayerLayersBinding>inflateInternal(inflater, R.layout.layout_player_layers, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPlayerLayersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPlayerLayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPlayerLayersBinding>inflateInternal(inflater, R.layout.layout_player_layers, null, false, component);
  }

  public static LayoutPlayerLayersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPlayerLayersBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutPlayerLayersBinding)bind(component, view, R.layout.layout_player_layers);
  }
}
