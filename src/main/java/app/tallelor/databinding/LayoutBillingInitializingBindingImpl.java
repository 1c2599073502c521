/*
 * Connects a BillingInitializingViewModel to the billing start-up layout: the layout's button
 * calls reconnectBillingServices when clicked and is shown or hidden from the model's showRetry.
 * Change requests are kept as bits in mDirtyFlags, set by setViewModel, invalidateAll, or
 * onChangeViewModel when the watched model reports a field change; executeBindings then takes and
 * clears the bits under the lock and applies only what the bits require. The click handler is a
 * cached Function0Impl re-pointed at the current model on each rebind, and a null model gives a
 * null handler and showRetry false.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public class LayoutBillingInitializingBindingImpl extends LayoutBillingInitializingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The overlay has an id but no bound expression, so it is found by id and put in fixed slot 2.
    sViewsWithIds.put(R.id.initializing_overlay, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.Button mboundView1;
  // cached click action
  private Function0Impl mViewModelReconnectBillingServicesKotlinJvmFunctionsFunction0;

  public LayoutBillingInitializingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 3-slot array: 0 is the root LinearLayout, 1 the button and 2 the
    // overlay.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutBillingInitializingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.Button) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is part of both masks in executeBindings (0x7 and 0x5), so this one bit makes
        // every view update on the next pass.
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
    // Only variable id 293 goes to setViewModel; any other id returns false, which reports it as
    // not handled.
    if (293 == variableId) {
      setViewModel((app.tallelor.billing.viewModel.BillingInitializingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable app.tallelor.billing.viewModel.BillingInitializingViewModel ViewModel) {
    // Puts the model in observable slot 0 and drops the listener on any previous one, so its
    // property changes reach onFieldChange with localFieldId 0.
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
        return onChangeViewModel((app.tallelor.billing.viewModel.BillingInitializingViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 means all properties changed and sets the same bit as replacing the model; id 235
   * sets the showRetry bit, and any other id returns false, so no rebind follows.
   */
  private boolean onChangeViewModel(app.tallelor.billing.viewModel.BillingInitializingViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
            mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 235) {
      synchronized(this) {
            mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    boolean viewModelShowRetry = false;
    app.tallelor.billing.viewModel.BillingInitializingViewModel viewModel = mViewModel;
    Function0Impl viewModelReconnectBillingServicesKotlinJvmFunctionsFunction0 = null;

    synchronized(this) {
        // Taking and clearing the bits under the lock keeps bits set during the update for the
        // next pass instead of losing them.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x7L) != 0) {



        // Mask 0x7 covers all three bits, so showRetry is read on every pass; when only 0x2 is
        // set, the 0x5 test below fails and the click handler is left alone.
        if (((dirtyFlags & 0x7L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.showRetry
                    viewModelShowRetry = viewModel.getShowRetry();
                }
        }
        if (((dirtyFlags & 0x5L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.reconnectBillingServices()::invoke
                    viewModelReconnectBillingServicesKotlinJvmFunctionsFunction0 = (mViewModelReconnectBillingServicesKotlinJvmFunctionsFunction0 == null) ? (mViewModelReconnectBillingServicesKotlinJvmFunctionsFunction0 = new Function0Impl()) : mViewModelReconnectBillingServicesKotlinJvmFunctionsFunction0;
                    // setValue stores the model in the cached wrapper and returns it; the model is
                    // non-null here, so the result is never null.
                    viewModelReconnectBillingServicesKotlinJvmFunctionsFunction0 = viewModelReconnectBillingServicesKotlinJvmFunctionsFunction0.setValue(viewModel);
                }
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {

        app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView1, viewModelReconnectBillingServicesKotlinJvmFunctionsFunction0);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // A null model leaves viewModelShowRetry false, so the button gets false passed to
        // booleanToVisible.
        app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView1, viewModelShowRetry);
    }
  }
  /**
   * Forwards invoke to reconnectBillingServices on the model setValue last stored; setValue
   * returns null for a null model, so the click adapter is handed null rather than a wrapper that
   * would call through a null field.
   */
  public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>{
      private app.tallelor.billing.viewModel.BillingInitializingViewModel value;
      public Function0Impl setValue(app.tallelor.billing.viewModel.BillingInitializingViewModel value) {
          this.value = value;
          return ((value) == null) ? null : this;
      }
      @Override
      public kotlin.Unit invoke() {
          value.reconnectBillingServices();
          return null;
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.showRetry
      flag 2 (0x4L): null
    flag mapping end*/
}
