/*
 * Concrete binding for fragment_browser that maps seven slots, one of them a nested
 * ActivityMainDrawerBinding for an included drawer layout, and pushes the drawer controller into
 * the BindableDrawerLayout. Invalidation, pending-binding checks, the lifecycle owner and each
 * binding pass are all forwarded to the included binding so the two stay in step. In mDirtyFlags,
 * 0x1 marks a change reported by the included binding, 0x2 a new controller and 0x4 a full
 * invalidate.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.tallelor.R;
import app.tallelor.ui.controls.BindableDrawerLayout.Controller;

public class FragmentBrowserBindingImpl extends FragmentBrowserBinding {

  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = new IncludedLayouts(7);
    // Slot 1, the NavigationView, holds an include of activity_main_drawer whose binding goes into
    // slot 2. Slots 3 to 6 are views found by ID through the table below.
    sIncludes.setIncludes(1, 
        new String[] {"activity_main_drawer"},
        new int[] {2},
        new int[] {R.layout.activity_main_drawer});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_divider, 3);
    sViewsWithIds.put(R.id.browserViewPager, 4);
    sViewsWithIds.put(R.id.tab_bar_divider, 5);
    sViewsWithIds.put(R.id.browser_tabs, 6);
  }

  public FragmentBrowserBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentBrowserBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 0, 1 and 2 fill browserDrawer, drawer and drawerLayout, and slots 3 to 6 come from the
    // ID table.
    super(bindingComponent, root, 1, (app.tallelor.ui.controls.BindableDrawerLayout) bindings[0], (app.tallelor.ui.controls.BrowserTabLayout) bindings[6], (androidx.viewpager.widget.ViewPager) bindings[4], (com.google.android.material.navigation.NavigationView) bindings[1], (app.tallelor.databinding.ActivityMainDrawerBinding) bindings[2], (app.tallelor.ui.controls.HorizontalDivider) bindings[5], (app.tallelor.ui.controls.HorizontalDivider) bindings[3]);
    this.browserDrawer.setTag(null);
    this.drawer.setTag(null);
    // Registers drawerLayout as contained in this binding, so it is handled as part of this one.
    setContainedBinding(this.drawerLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // The included binding is invalidated too, so the first pass also rebinds the drawer contents.
    drawerLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here, even when this binding's own
    // flags are clear.
    if (drawerLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 69 maps to the drawer controller; other ids return false.
    if (69 == variableId) {
      setDrawerController((app.tallelor.ui.controls.BindableDrawerLayout.Controller) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setDrawerController(@Nullable Controller DrawerController) {
    this.mDrawerController = DrawerController;
    synchronized(this) {
      // The controller is stored without updateRegistration, so only another call to this setter
      // starts a pass for it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(69);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included binding uses the same lifecycle owner as its parent.
    this.drawerLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDrawerLayout((app.tallelor.databinding.ActivityMainDrawerBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeDrawerLayout(ActivityMainDrawerBinding DrawerLayout, int fieldId) {
    // Only a whole-object change (field id 0) is recorded, as 0x1. That bit lies outside the 0x6
    // mask in executeBindings, so it starts a pass without setting the controller again.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Controller drawerController = mDrawerController;

    // 0x6 covers a new controller (0x2) and a full invalidate (0x4); a null controller is passed
    // on unchanged.
    if ((dirtyFlags & 0x6L) != 0) {

      this.browserDrawer.setController(drawerController);
    }
    // The included binding's pending work runs at the end of every pass, whatever bits were set.
    executeBindingsOn(drawerLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
