/*
 * Keeps the no-internet layout's button wired to the view model's network-settings action.
 * setViewModel and change events from the observed model set dirty bits. executeBindings later
 * clears those bits and, if a relevant bit was set, reads getLaunchNetworkSettings and passes the
 * result to actionToClickListener for the button. Bit 0x1 stands for the view model and 0x2 for a
 * full refresh, and every access to the bits is synchronized on the binding.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tallelor.BR;
import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;
import app.tallelor.viewmodels.NoInternetViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LayoutNoInternetBindingImpl extends LayoutNoInternetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final Button mboundView1;

  public LayoutNoInternetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots are mapped: index 0 holds the root LinearLayout and index 1 the Button, and there
    // are no included layouts or id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LayoutNoInternetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is tracked, slot 0, and setViewModel registers the view model into it.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (Button) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Sets the full-refresh bit, so the first executeBindings pass assigns the listener even
    // before any model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses assignment rather than OR, so the all-ones starting value is replaced by the
        // full-refresh bit alone.
        mDirtyFlags = 0x2L;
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
      // Uses the same id that setViewModel reports through notifyPropertyChanged; any other id
      // leaves the binding untouched and returns false.
      if (293 == variableId) {
          setViewModel((NoInternetViewModel) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  public void setViewModel(@Nullable NoInternetViewModel ViewModel) {
    // Registering in slot 0 sends the model's change callbacks to onFieldChange with localFieldId
    // 0.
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
        return onChangeViewModel((NoInternetViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(NoInternetViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // Only a whole-object change marks the model dirty; any other fieldId returns false and
      // leaves the bits as they were.
      case BR._all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing the bits under the lock means a change that arrives during the pass
      // sets fresh bits for the next rebind.
      mDirtyFlags = 0;
    }
    Function0<Unit> viewModelLaunchNetworkSettings = null;
    NoInternetViewModel viewModel = mViewModel;

    // Mask 0x3 covers the model bit and the full-refresh bit. For example, flags of 0x1 after
    // setViewModel pass this test, and so do 0x2 after invalidateAll.
    if ((dirtyFlags & 0x3L) != 0) {

      // read viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // read viewModel.launchNetworkSettings
      kotlin.jvm.functions.Function0<kotlin.Unit> viewModelLaunchNetworkSettings1 = null;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelLaunchNetworkSettings1 = viewModel.getLaunchNetworkSettings();
      }
      // When the model is null this stays null, so the button receives a null action.
      viewModelLaunchNetworkSettings = viewModelLaunchNetworkSettings1;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      OnClickAdaptersKt.actionToClickListener(this.mboundView1, viewModelLaunchNetworkSettings);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    */
}
