/*
 * Maps the activity_main layout's views onto the base binding's fields; the layout has no
 * variables and no observed fields. The public constructor has mapBindings fill a six-slot array,
 * with slot 0 for the root and slots 1 to 5 from the id table, then casts each slot into the
 * superclass constructor. A single dirty bit only records that a rebind was requested.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These numbers are array slots and must match the casts in the private constructor; for
    // example, slot 5 is cast to HorizontalDivider and becomes bottomDivider.
    sViewsWithIds.put(R.id.webViewContainer, 1);
    sViewsWithIds.put(R.id.viewPagerIntercept, 2);
    sViewsWithIds.put(R.id.viewPager, 3);
    sViewsWithIds.put(R.id.browserFragment, 4);
    sViewsWithIds.put(R.id.bottom_divider, 5);
  }

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root) {
    this(bindings, root, mapBindings(bindings, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponents) {
    // localFieldCount is 0 because nothing observable is registered.
    super(bindings, root, 0
        , (app.tallelor.ui.controls.HorizontalDivider) bindingComponents[5]
        , (androidx.fragment.app.FragmentContainerView) bindingComponents[4]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindingComponents[0]
        , (androidx.viewpager2.widget.ViewPager2) bindingComponents[3]
        , (app.tallelor.ui.controls.TouchInterceptor) bindingComponents[2]
        , (android.widget.FrameLayout) bindingComponents[1]
        );
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag. Setting it and calling requestRebind schedules executeBindings,
        // which only resets it to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
