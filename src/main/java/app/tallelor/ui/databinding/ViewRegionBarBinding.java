/*
 * Abstract binding for the region bar layout. It exposes the bar's label TextView and two bindable
 * values, a label and a highlighted flag, whose setters the concrete subclass implements so that
 * each write schedules a view refresh. The static inflate and bind methods create or attach the
 * view_region_bar layout and return it as this type. The shorter overloads supply
 * DataBindingUtil's default component.
 */
package app.tallelor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.R;

public abstract class ViewRegionBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView regionLabel;

  /**
   * Read by getLabel. It is written through the subclass setter so that the change also reaches
   * the view.
   */
  @Bindable
  protected String mLabel;

  /**
   * False until setIsHighlighted is called.
   */
  @Bindable
  protected boolean mIsHighlighted;

  protected ViewRegionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView regionLabel) {
    // The subclass passes 0 here, since no observable objects are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.regionLabel = regionLabel;
  }

  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  public abstract void setIsHighlighted(boolean isHighlighted);

  public boolean getIsHighlighted() {
    return mIsHighlighted;
  }

  @NonNull
  public static ViewRegionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root or only uses root for its
    // layout parameters.
    return ViewDataBinding.<ViewRegionBarBinding>inflateInternal(inflater, R.layout.view_region_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRegionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent (null root, attachToRoot false), so the caller must add the returned
    // root view to a hierarchy.
    return ViewDataBinding.<ViewRegionBarBinding>inflateInternal(inflater, R.layout.view_region_bar, null, false, component);
  }

  @NonNull
  public static ViewRegionBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegionBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_region_bar for the cast to this type to hold.
    return (ViewRegionBarBinding)bind(component, view, R.layout.view_region_bar);
  }
}
