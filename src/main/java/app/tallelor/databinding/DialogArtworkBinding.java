package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.ui.component.artwork.ArtworkViewModel;
import app.tallelor.ui.databinding.ViewArtworkBinding;

/**
 * Typed holder for R.layout.dialog_artwork, with one ArtworkViewModel variable.
 */
public abstract class DialogArtworkBinding extends ViewDataBinding {
  /**
   * artworkView is the binding of an included layout, not a View. Reach its views and variables
   * through it.
   */
  @NonNull
  public final ViewArtworkBinding artworkView;

  /**
   * Only setViewModel should assign this field, so that observers and the rebind are updated with
   * it.
   */
  @Bindable
  protected ArtworkViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed objects the implementation tracks.
   */
  protected DialogArtworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewArtworkBinding artworkView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artworkView = artworkView;
  }

  @Nullable
  public ArtworkViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations are expected to store the view model and schedule a rebind. Null clears it.
   */
  public abstract void setViewModel(@Nullable ArtworkViewModel viewModel);

  @NonNull
  public static DialogArtworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so custom binding adapters registered there apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated in favor of `inflate(inflater, root, attachToRoot)` which delegates
   * to `DataBindingUtil.getDefaultComponent()` to resolve `DataBindingComponent` implicitly, if
   * any. If you are using a custom `DataBindingComponent`, you must call
   * `DataBindingUtil.getDefaultComponent()` and pass the returned instance directly to the
   * `bindingComponent` parameter.
   */
  @Deprecated
  @NonNull
  public static DialogArtworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // R.layout.dialog_artwork must match the layout the implementation maps, or the casts fail.
    return ViewDataBinding.<DialogArtworkBinding>inflateInternal(inflater, R.layout.dialog_artwork, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogArtworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated in favor of `inflate(inflater, root, attachToRoot)` which delegates
   * to `DataBindingUtil.getDefaultComponent()` to resolve `DataBindingComponent` implicitly, if
   * any. If you are using a custom `DataBindingComponent`, you must call
   * `DataBindingUtil.getDefaultComponent()` and pass the returned instance directly to the
   * `bindingComponent` parameter.
   */
  @Deprecated
  @NonNull
  public static DialogArtworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and attachToRoot false, parent-dependent layout params are not resolved. The
    // caller attaches the root.
    return ViewDataBinding.<DialogArtworkBinding>inflateInternal(inflater, R.layout.dialog_artwork, null, false, bindingComponent);
  }

  @NonNull
  public static DialogArtworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is deprecated in favor of `bind(view)` which delegates to
   * `DataBindingUtil.getDefaultComponent()` to resolve `DataBindingComponent` implicitly, if any.
   * If you are using a custom `DataBindingComponent`, you must call
   * `DataBindingUtil.getDefaultComponent()` and pass the returned instance directly to the
   * `bindingComponent` parameter.
   */
  @Deprecated
  @NonNull
  public static DialogArtworkBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of an inflated dialog_artwork layout for this cast to hold.
    return (DialogArtworkBinding)bind(bindingComponent, view, R.layout.dialog_artwork);
  }
}
