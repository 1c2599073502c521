/*
 * Connects a VideoViewModel to the video fragment's views: clicks on the pause area, the play area
 * and the previous button go to the model's actions, and the play area, error panel and spinner
 * frame take their visibility from it. Change requests are kept as bits in mDirtyFlags, set by
 * setViewModel, invalidateAll, or onChangeViewModel when the watched model reports a field change.
 * requestRebind later runs executeBindings, which takes and clears the bits under the lock and
 * updates only the views whose masks match. A null model is never read, so visibilities stay 0,
 * which is View.VISIBLE, and every action passed on is null.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public class FragmentVideoBindingImpl extends FragmentVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views with ids but no bound expressions are looked up by id and put in fixed slots 6 and 7
    // of the bindings array.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.video, 6);
    sViewsWithIds.put(R.id.error_text, 7);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.RelativeLayout mboundView1;
  @NonNull
  private final android.widget.RelativeLayout mboundView2;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
  @NonNull
  private final android.widget.FrameLayout mboundView5;

  public FragmentVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root tree once and fills an 8-slot array, indexes 0 to 7, which the
    // private constructor then casts to the expected view types.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 gives one observable slot, index 0, which setViewModel fills
    // through updateRegistration(0, ...).
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.VideoView) bindings[6]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clearing the tag removes the marker used to find the view during mapping, which leaves the
    // view's tag free afterwards.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.FrameLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.previous.setTag(null);
    setRootTag(root);
    // Marking everything dirty makes the first rebind set every view, even before any view model
    // is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x10 alone is enough, because each mask tested in executeBindings (0x1f, 0x19, 0x13,
        // 0x11, 0x15) includes 0x10, so every branch runs.
        mDirtyFlags = 0x10L;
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
    // Only variable id 293 goes to setViewModel; any other id returns false, so the caller can
    // tell it was not handled.
    if (293 == variableId) {
      setViewModel((app.tallelor.viewmodels.VideoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable app.tallelor.viewmodels.VideoViewModel ViewModel) {
    // Puts the new model in observable slot 0 and drops the listener on any previous one, so later
    // property changes from this model come back through onFieldChange with localFieldId 0.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(293);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((app.tallelor.viewmodels.VideoViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 means all properties changed and sets the same bit as replacing the model; each
   * other known id sets one bit, and an unknown id returns false so no rebind is caused.
   */
  private boolean onChangeViewModel(app.tallelor.viewmodels.VideoViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
            mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 167) {
      synchronized(this) {
            mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 75) {
      synchronized(this) {
            mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 250) {
      synchronized(this) {
            mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    int viewModelSpinnerVisibility = 0;
    int viewModelPlayButtonVisibility = 0;
    app.tallelor.viewmodels.VideoViewModel viewModel = mViewModel;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelBackAction = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelPauseAction = null;
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelPlayAction = null;
    int viewModelErrorVisibility = 0;

    synchronized(this) {
        // Copying and clearing under the lock means bits set by another thread while views are
        // updated stay for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1fL) != 0) {



        // Example: if only 0x8 is set, 0x19 matches and the spinner visibility is read again,
        // while 0x13, 0x11 and 0x15 all fail, so the other views keep their current values.
        if (((dirtyFlags & 0x19L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.spinnerVisibility
                    viewModelSpinnerVisibility = viewModel.getSpinnerVisibility();
                }
        }
        if (((dirtyFlags & 0x13L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.playButtonVisibility
                    viewModelPlayButtonVisibility = viewModel.getPlayButtonVisibility();
                }
        }
        // The three actions are read again only when the model is replaced or everything is
        // invalidated; no per-field bit leads here.
        if (((dirtyFlags & 0x11L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.backAction
                    viewModelBackAction = viewModel.getBackAction();
                    // read viewModel.pauseAction
                    viewModelPauseAction = viewModel.getPauseAction();
                    // read viewModel.playAction
                    viewModelPlayAction = viewModel.getPlayAction();
                }
        }
        if (((dirtyFlags & 0x15L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.errorVisibility
                    viewModelErrorVisibility = viewModel.getErrorVisibility();
                }
        }
    }
    // The pause action goes to the first RelativeLayout, the play action to the second, and the
    // back action to the previous button.
    if ((dirtyFlags & 0x11L) != 0) {

        app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView1, viewModelPauseAction);
        app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView2, viewModelPlayAction);
        app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.previous, viewModelBackAction);
    }
    if ((dirtyFlags & 0x13L) != 0) {

        this.mboundView2.setVisibility(viewModelPlayButtonVisibility);
    }
    if ((dirtyFlags & 0x15L) != 0) {

        this.mboundView4.setVisibility(viewModelErrorVisibility);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        this.mboundView5.setVisibility(viewModelSpinnerVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.playButtonVisibility
      flag 2 (0x4L): viewModel.errorVisibility
      flag 3 (0x8L): viewModel.spinnerVisibility
      flag 4 (0x10L): null
    flag mapping end*/
}
