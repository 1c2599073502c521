/*
 * Typed holder for the views of the fragment_player layout and its PlayerViewModel variable. The
 * static inflate and bind methods hand R.layout.fragment_player to ViewDataBinding, which builds a
 * concrete subclass. That subclass passes each view or nested binding once to the constructor,
 * which stores it in a final field. Callers reach the views through these fields and supply data
 * through setViewModel, whose body lives in that subclass.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.ui.controls.HorizontalDivider;
import app.tallelor.ui.controls.StatusPadding;
import app.tallelor.ui.databinding.ViewArtworkBinding;
import app.tallelor.ui.databinding.ViewWaveformBinding;
import app.tallelor.viewmodels.PlayerViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Abstract because setViewModel has no body here; this class fixes only the field set and the
 * factory methods.
 */
public abstract class FragmentPlayerBinding extends ViewDataBinding {
  /**
   * artworkView, loopTrainer, racks and waveformView are held as binding objects of their own
   * rather than plain views, so their inner views are reached one level deeper.
   */
  @NonNull
  public final ViewArtworkBinding artworkView;

  @NonNull
  public final LayoutLoopTrainerStatusBinding loopTrainer;

  @NonNull
  public final ImageButton nextSong;

  @NonNull
  public final ImageButton openPlayerMenu;

  @NonNull
  public final ImageButton prevSong;

  @NonNull
  public final LayoutPlayerRacksBinding racks;

  @NonNull
  public final LinearLayout songTitle;

  @NonNull
  public final StatusPadding statusBar;

  @NonNull
  public final FloatingActionButton switchLayers;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ImageButton titleMenuButton;

  @NonNull
  public final HorizontalDivider topDivider;

  @NonNull
  public final ViewWaveformBinding waveformView;

  /**
   * Backs getViewModel and stays null until a subclass assigns it.
   */
  @Bindable
  protected PlayerViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable objects the
   * subclass may track. The remaining arguments must be the matching views of the inflated layout,
   * in this order.
   */
  protected FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewArtworkBinding artworkView, LayoutLoopTrainerStatusBinding loopTrainer,
      ImageButton nextSong, ImageButton openPlayerMenu, ImageButton prevSong,
      LayoutPlayerRacksBinding racks, LinearLayout songTitle, StatusPadding statusBar,
      FloatingActionButton switchLayers, ConstraintLayout titleBar, ImageButton titleMenuButton,
      HorizontalDivider topDivider, ViewWaveformBinding waveformView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artworkView = artworkView;
    this.loopTrainer = loopTrainer;
    this.nextSong = nextSong;
    this.openPlayerMenu = openPlayerMenu;
    this.prevSong = prevSong;
    this.racks = racks;
    this.songTitle = songTitle;
    this.statusBar = statusBar;
    this.switchLayers = switchLayers;
    this.titleBar = titleBar;
    this.titleMenuButton = titleMenuButton;
    this.topDivider = topDivider;
    this.waveformView = waveformView;
  }

  public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. When attachToRoot is true, the new root view is added to
   * root. Otherwise root only supplies layout parameters and may be null.
   */
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that takes an explicit component object instead of the default one.
   */
  @Deprecated
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, null, false, component);
  }

  /**
   * Wraps an already inflated view. The cast assumes that view is the root of a fragment_player
   * layout.
   */
  public static FragmentPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPlayerBinding)bind(component, view, R.layout.fragment_player);
  }
}
