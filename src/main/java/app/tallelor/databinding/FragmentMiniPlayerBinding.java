/*
 * Declares the mini player layout's views and the static ways to get a binding for it, leaving the
 * view model wiring to a subclass. Every inflate overload ends in inflateInternal with
 * R.layout.fragment_mini_player, and the bind overloads cast the binding found for an already
 * inflated view. Overloads without a component pass DataBindingUtil.getDefaultComponent(). A
 * subclass supplies the views through the constructor and implements setViewModel, which has to
 * store the model in mViewModel for getViewModel to return it.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.ui.controls.MarqueeTextView;
import app.tallelor.ui.controls.MultiStateImageButton;
import app.tallelor.ui.databinding.ViewArtworkBinding;
import app.tallelor.viewmodels.MiniPlayerViewModel;

public abstract class FragmentMiniPlayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView tallelorTitle;

  @NonNull
  public final ImageView artworkImageview;

  /**
   * The included artwork layout is exposed as its own binding rather than as a view.
   */
  @NonNull
  public final ViewArtworkBinding artworkView;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final ConstraintLayout miniPlayer;

  @NonNull
  public final MultiStateImageButton playButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MarqueeTextView subtitle;

  @Bindable
  protected MiniPlayerViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register.
   */
  protected FragmentMiniPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tallelorTitle, ImageView artworkImageview, ViewArtworkBinding artworkView,
      TextView detailTitle, ConstraintLayout miniPlayer, MultiStateImageButton playButton,
      ProgressBar progressBar, MarqueeTextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tallelorTitle = tallelorTitle;
    this.artworkImageview = artworkImageview;
    this.artworkView = artworkView;
    this.detailTitle = detailTitle;
    this.miniPlayer = miniPlayer;
    this.playButton = playButton;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
  }

  public abstract void setViewModel(@Nullable MiniPlayerViewModel viewModel);

  @Nullable
  public MiniPlayerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMiniPlayerBinding>inflateInternal(inflater, R.layout.fragment_mini_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root returned here is never attached: the parent is null and attachToRoot is false, so
    // the caller must add it to a view tree.
    return ViewDataBinding.<FragmentMiniPlayerBinding>inflateInternal(inflater, R.layout.fragment_mini_player, null, false, component);
  }

  public static FragmentMiniPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMiniPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view using the mini player layout id.
    return (FragmentMiniPlayerBinding)bind(component, view, R.layout.fragment_mini_player);
  }
}
