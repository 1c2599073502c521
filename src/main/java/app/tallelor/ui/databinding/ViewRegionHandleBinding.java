/*
 * Abstract binding for the region handle layout. It exposes two flag TextViews and four bindable
 * values: which handle this is, a dragging flag, a position string and a label. The concrete
 * subclass implements the setters so that each write marks the binding dirty and schedules a
 * refresh, while the getters here return the last stored values. The static inflate and bind
 * methods create or attach view_region_handle, and the shorter overloads supply the default
 * binding component.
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

public abstract class ViewRegionHandleBinding extends ViewDataBinding {
  /**
   * Both flags are set in the constructor from the slots the subclass maps, before any binding
   * pass runs.
   */
  @NonNull
  public final TextView flagA;

  @NonNull
  public final TextView flagB;

  /**
   * False until setIsHandleA is called, so the first pass binds as if this were not handle A.
   */
  @Bindable
  protected boolean mIsHandleA;

  @Bindable
  protected boolean mIsDragging;

  /**
   * Null until set; the getter returns whatever was last stored, including null.
   */
  @Bindable
  protected String mPosition;

  @Bindable
  protected String mLabel;

  protected ViewRegionHandleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView flagA, TextView flagB) {
    // The local field count is the number of observable objects tracked; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.flagA = flagA;
    this.flagB = flagB;
  }

  public abstract void setIsHandleA(boolean isHandleA);

  public boolean getIsHandleA() {
    return mIsHandleA;
  }

  public abstract void setIsDragging(boolean isDragging);

  public boolean getIsDragging() {
    return mIsDragging;
  }

  public abstract void setPosition(@Nullable String position);

  @Nullable
  public String getPosition() {
    return mPosition;
  }

  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  @NonNull
  public static ViewRegionHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegionHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRegionHandleBinding>inflateInternal(inflater, R.layout.view_region_handle, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRegionHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegionHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return ViewDataBinding.<ViewRegionHandleBinding>inflateInternal(inflater, R.layout.view_region_handle, null, false, component);
  }

  @NonNull
  public static ViewRegionHandleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegionHandleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_region_handle for the cast to hold.
    return (ViewRegionHandleBinding)bind(component, view, R.layout.view_region_handle);
  }
}
