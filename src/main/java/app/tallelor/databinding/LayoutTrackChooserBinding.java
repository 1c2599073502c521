/*
 * Declares the typed binding for layout_track_chooser: it exposes the layout's ViewPager, holds a
 * TrackChooserViewModel variable and provides static inflate and bind methods. The inflate methods
 * call the library's inflateInternal and the bind methods its bind, each with this layout's
 * resource id. setViewmodel is left abstract for the concrete subclass.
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
import androidx.viewpager.widget.ViewPager;

import app.tallelor.R;
import app.tallelor.viewmodels.TrackChooserViewModel;

public abstract class LayoutTrackChooserBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected TrackChooserViewModel mViewmodel;

  protected LayoutTrackChooserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewPager) {
    // _localFieldCount sets how many observable slots the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  public abstract void setViewmodel(@Nullable TrackChooserViewModel viewmodel);

  @Nullable
  public TrackChooserViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static LayoutTrackChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrackChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the new view to root only when attachToRoot is true.
    return ViewDataBinding
        .<LayoutTrackChooserBinding>inflateInternal(inflater, R.layout.layout_track_chooser, root,
            attachToRoot, component);
  }

  @NonNull
  public static LayoutTrackChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrackChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated view is returned unattached.
    return ViewDataBinding
        .<LayoutTrackChooserBinding>inflateInternal(inflater, R.layout.layout_track_chooser, null,
            false, component);
  }

  public static LayoutTrackChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTrackChooserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from layout_track_chooser.
    return (LayoutTrackChooserBinding) bind(component, view, R.layout.layout_track_chooser);
  }
}
