/*
 * Binds a TextControlViewModel to two TextViews inside a FrameLayout: an int label to the first
 * and a title string to the second. Changes from the view model set bits in mDirtyFlags and
 * request a rebind. executeBindings takes a snapshot of those bits and updates only the TextViews
 * whose mask matches, and the 0x8 bit from invalidateAll is in both masks.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.tallelor.viewmodels.controls.TextControlViewModel;

public class LayoutTextControlBindingImpl extends LayoutTextControlBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No id-only views, so every bound view is found through its tag.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;

  public LayoutTextControlBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: 0 the FrameLayout, 1 and 2 the two TextViews.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LayoutTextControlBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observable slot, index 0, which setViewmodel registers the view model into.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[0]
    );
    this.controlFrameLayout.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 is in both masks, 0xb and 0xd, so both TextViews are refreshed.
      mDirtyFlags = 0x8L;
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
    // 295 is the only accepted variable id; anything else returns false.
    if (295 == variableId) {
      setViewmodel((TextControlViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable TextControlViewModel Viewmodel) {
    // Registration index 0 routes the view model's notifications to onFieldChange case 0.
    updateRegistration(0, Viewmodel);
    this.mViewmodel = Viewmodel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(295);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeViewmodel((TextControlViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewmodel(TextControlViewModel Viewmodel, int fieldId) {
    // Field id 0 sets 0x1 (both masks), 125 sets 0x2 (label mask 0xb only) and 281 sets 0x4 (title
    // mask 0xd only); any other id reports no change.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    } else if (fieldId == 125) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    } else if (fieldId == 281) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The bits are taken and cleared under one lock, so changes arriving during the pass trigger
      // another pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewmodelLabel = 0;
    String viewmodelTitle = null;
    TextControlViewModel viewmodel = mViewmodel;

    if ((dirtyFlags & 0xfL) != 0) {

      // 0xd is 0x8 | 0x4 | 0x1; with a null view model the title stays null.
      if ((dirtyFlags & 0xdL) != 0 && viewmodel != null) {
        // read viewmodel.title
        viewmodelTitle = viewmodel.getTitle();
      }
      // 0xb is 0x8 | 0x2 | 0x1; with a null view model the label stays 0.
      if ((dirtyFlags & 0xbL) != 0 && viewmodel != null) {
        // read viewmodel.label
        viewmodelLabel = viewmodel.getLabel();
      }
    }
    // batch finished
    if ((dirtyFlags & 0xbL) != 0) {

      // The label is used as a string resource id; 0 is not looked up and clears the text instead.
      // Example: id 125 sets only 0x2, so this branch runs while the title branch is skipped.
      if (viewmodelLabel != 0) {
        this.mboundView1.setText(viewmodelLabel);
      } else {
        this.mboundView1.setText(null);
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      TextViewBindingAdapter.setText(this.mboundView2, viewmodelTitle);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewmodel
      flag 1 (0x2L): viewmodel.label
      flag 2 (0x4L): viewmodel.title
      flag 3 (0x8L): null
  flag mapping end*/
}
