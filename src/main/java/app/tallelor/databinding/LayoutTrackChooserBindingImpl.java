/*
 * Concrete binding for the track chooser layout that maps the root FrameLayout and the ViewPager
 * but writes no values to them. setViewmodel only stores the reference, and executeBindings only
 * clears the dirty bits.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.tallelor.R;
import app.tallelor.viewmodels.TrackChooserViewModel;

public class LayoutTrackChooserBindingImpl extends LayoutTrackChooserBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The ViewPager is found by its id and placed in slot 1 of the bindings array.
    sViewsWithIds.put(R.id.viewPager, 1);
  }

  // views
  @NonNull
  private final FrameLayout mContainerFrame;

  public LayoutTrackChooserBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: 0 the root FrameLayout, 1 the ViewPager.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private LayoutTrackChooserBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observable slot, matching onFieldChange case 0.
    super(bindingComponent, root, 1
        , (ViewPager) bindings[1]
    );
    this.mContainerFrame = (FrameLayout) bindings[0];
    this.mContainerFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the all-ones starting value with 0x2.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 295 is the only accepted variable id; others return false.
    if (295 == variableId) {
      setViewmodel((TrackChooserViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable TrackChooserViewModel Viewmodel) {
    // Only stores the reference: no listener is registered, no bit is set and no rebind is
    // requested, so getViewmodel changes but the views do not.
    this.mViewmodel = Viewmodel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeViewmodel((TrackChooserViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewmodel(TrackChooserViewModel Viewmodel, int fieldId) {
    // A whole-object change (field id 0) sets 0x1 and reports it as handled.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the bits makes hasPendingBindings return false afterwards; nothing is written to
      // any view.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewmodel
      flag 1 (0x2L): null
  flag mapping end*/
}
