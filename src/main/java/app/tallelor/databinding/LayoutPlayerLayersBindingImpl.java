/*
 * Drives the player layers layout from two Boolean variables. Each setter stores its value, sets
 * its own dirty bit and requests a rebind. executeBindings then takes and clears the bits under
 * the lock and recomputes only the outputs tied to the bits that were set. hasDemix chooses the
 * demix button's label, while hasMultiTrack feeds visibility adapters for the demix button, a text
 * view and the track list. Bit 0x4 is a full refresh that selects every output; no observable
 * objects are tracked, so onFieldChange never reports a change.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.tallelor.R;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;

public class LayoutPlayerLayersBindingImpl extends LayoutPlayerLayersBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views that carry only an id go to fixed indices 4 to 7 of the bindings array, and indices 0
    // to 3 hold the views used in expressions.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.views, 4);
    sViewsWithIds.put(R.id.waveform_view, 5);
    sViewsWithIds.put(R.id.artwork_view, 6);
    sViewsWithIds.put(R.id.close_button, 7);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView2;

  public LayoutPlayerLayersBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots cover the four expression views and the four id-only views listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private LayoutPlayerLayersBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields matches onFieldChange, which always returns false; each cast picks a view
    // out of its fixed index.
    super(bindingComponent, root, 0
        , (RadioButton) bindings[6]
        , (TextView) bindings[7]
        , (Button) bindings[1]
        , (RadioGroup) bindings[3]
        , (RadioGroup) bindings[4]
        , (RadioButton) bindings[5]
        );
    // Clears the tags once the views have been looked up, leaving these views' tags null.
    this.demixButton.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.trackList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones starting value so that only the full-refresh bit remains, and that
        // bit still satisfies both masks below.
        mDirtyFlags = 0x4L;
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
      // Each id matches the one its setter passes to notifyPropertyChanged; any other id returns
      // false and changes nothing.
      if (95 == variableId) {
          setHasDemix((Boolean) variable);
      }
      else if (101 == variableId) {
          setHasMultiTrack((Boolean) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  public void setHasDemix(@Nullable Boolean HasDemix) {
    this.mHasDemix = HasDemix;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(95);
    super.requestRebind();
  }
  public void setHasMultiTrack(@Nullable Boolean HasMultiTrack) {
    this.mHasMultiTrack = HasMultiTrack;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(101);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean hasDemix = mHasDemix;
    boolean boxed_hasDemix_1 = false;
    Boolean hasMultiTrack = mHasMultiTrack;
    boolean boxed_hasMultiTrack_1 = false;
    java.lang.String demixButtonAndroidStringA = null;

    // Mask 0x5 means hasDemix or a full refresh. For example, flags of 0x2 from setHasMultiTrack
    // alone skip this block and leave the label as it was.
    if ((dirtyFlags & 0x5L) != 0) {

      // read androidx.databinding.ViewDataBinding.safeUnbox(hasDemix)
      boxed_hasDemix_1 = ViewDataBinding.safeUnbox(hasDemix);
      if ((dirtyFlags & 0x5L) != 0) {
        if (boxed_hasDemix_1) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
      if (boxed_hasDemix_1) {
          demixButtonAndroidStringA = this.demixButton.getResources().getString(R.string.demix_fab_status);
      }
      else {
          demixButtonAndroidStringA = this.demixButton.getResources().getString(R.string.demix_fab_normal);
      }
    }
    // read androidx.databinding.ViewDataBinding.safeUnbox(hasMultiTrack)
    if ((dirtyFlags & 0x6L) != 0) {
      boxed_hasMultiTrack_1 = ViewDataBinding.safeUnbox(hasMultiTrack);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The same boolean goes to booleanToGone for the demix button and to booleanToVisible for
      // the other two views.
      VisibilityAdaptersKt.booleanToGone(this.demixButton, boxed_hasMultiTrack_1);
      VisibilityAdaptersKt.booleanToVisible(this.mboundView2, boxed_hasMultiTrack_1);
      VisibilityAdaptersKt.booleanToVisible(this.trackList, boxed_hasMultiTrack_1);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // Runs under the same 0x5 mask as the string lookup, so the text is set only when the label
      // was just recomputed.
      TextViewBindingAdapter.setText(this.demixButton, demixButtonAndroidStringA);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): hasDemix
      flag 1 (0x2L): hasMultiTrack
      flag 2 (0x4L): null
      flag 3 (0x8L): hasDemix is false
      flag 4 (0x10L): hasDemix is true
    */
}
