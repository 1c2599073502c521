/*
 * Connects a BillingFreeViewModel to the free-tier billing layout: the text view shows
 * subscriptionCostsLabel, the yearly button shows otpButtonLabel, and clicks on the monthly and
 * yearly buttons call gotoSubscriptions and performOneTimePurchase on the model. Change requests
 * are kept as bits in mDirtyFlags, set by setViewModel, invalidateAll, or onChangeViewModel when
 * the watched model reports a field change; executeBindings then takes and clears the bits under
 * the lock and updates only the views whose masks match. Click handlers are two cached Function0
 * wrappers that are re-pointed at the current model on each rebind, so the same objects are
 * reused.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutBillingFreeBindingImpl extends LayoutBillingFreeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // With no id-only views, every slot of the bindings array is filled from the views the layout
    // marks for binding.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;
  // cached click actions
  private Function0Impl mViewModelPerformOneTimePurchaseKotlinJvmFunctionsFunction0;
  /**
   * Created on the first rebind with a non-null model and reused afterwards, so a model change
   * only swaps the target inside the wrapper.
   */
  private Function0Impl1 mViewModelGotoSubscriptionsKotlinJvmFunctionsFunction0;

  public LayoutBillingFreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 4-slot array, indexes 0 to 3, which the private constructor casts to the
    // root LinearLayout, the two buttons and the text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LayoutBillingFreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.monthlyButton.setTag(null);
    this.yearlyButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 is part of every mask in executeBindings (0xf, 0xb, 0xd, 0x9), so this one bit
        // makes every view update on the next pass.
        mDirtyFlags = 0x8L;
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
      setViewModel((app.tallelor.billing.viewModel.BillingFreeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable app.tallelor.billing.viewModel.BillingFreeViewModel ViewModel) {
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
        return onChangeViewModel((app.tallelor.billing.viewModel.BillingFreeViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 means all properties changed and sets the same bit as replacing the model; ids 266
   * and 164 each mark one label, and any other id returns false, so no rebind follows.
   */
  private boolean onChangeViewModel(app.tallelor.billing.viewModel.BillingFreeViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
            mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 266) {
      synchronized(this) {
            mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 164) {
      synchronized(this) {
            mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    java.lang.String viewModelSubscriptionCostsLabel = null;
    java.lang.String viewModelOtpButtonLabel = null;
    app.tallelor.billing.viewModel.BillingFreeViewModel viewModel = mViewModel;
    Function0Impl viewModelPerformOneTimePurchaseKotlinJvmFunctionsFunction0 = null;
    Function0Impl1 viewModelGotoSubscriptionsKotlinJvmFunctionsFunction0 = null;

    synchronized(this) {
        // Taking and clearing the bits under the lock keeps bits set during the update for the
        // next pass instead of losing them.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0xfL) != 0) {



        // Example: if onChangeViewModel set only 0x2, 0xb matches and the costs label is read
        // again, while 0xd and 0x9 fail, so the yearly button's text and both click handlers are
        // left as they are.
        if (((dirtyFlags & 0xbL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.subscriptionCostsLabel
                    viewModelSubscriptionCostsLabel = viewModel.getSubscriptionCostsLabel();
                }
        }
        if (((dirtyFlags & 0xdL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.otpButtonLabel
                    viewModelOtpButtonLabel = viewModel.getOtpButtonLabel();
                }
        }
        if (((dirtyFlags & 0x9L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.performOneTimePurchase()::invoke
                    viewModelPerformOneTimePurchaseKotlinJvmFunctionsFunction0 = (mViewModelPerformOneTimePurchaseKotlinJvmFunctionsFunction0 == null) ? (mViewModelPerformOneTimePurchaseKotlinJvmFunctionsFunction0 = new Function0Impl()) : mViewModelPerformOneTimePurchaseKotlinJvmFunctionsFunction0;
                    // setValue returns null for a null model, but that case never reaches here;
                    // the returned wrapper is the cached one now pointing at this model.
                    viewModelPerformOneTimePurchaseKotlinJvmFunctionsFunction0 = viewModelPerformOneTimePurchaseKotlinJvmFunctionsFunction0.setValue(viewModel);

                    // read viewModel.gotoSubscriptions()::invoke
                    viewModelGotoSubscriptionsKotlinJvmFunctionsFunction0 = (mViewModelGotoSubscriptionsKotlinJvmFunctionsFunction0 == null) ? (mViewModelGotoSubscriptionsKotlinJvmFunctionsFunction0 = new Function0Impl1()) : mViewModelGotoSubscriptionsKotlinJvmFunctionsFunction0;
                    viewModelGotoSubscriptionsKotlinJvmFunctionsFunction0 = viewModelGotoSubscriptionsKotlinJvmFunctionsFunction0.setValue(viewModel);
                }
        }
    }
    if ((dirtyFlags & 0xbL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSubscriptionCostsLabel);
    }
    // Handlers change only when the model is replaced or everything is invalidated, since no
    // per-field bit covers them.
    if ((dirtyFlags & 0x9L) != 0) {

        app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.monthlyButton, viewModelGotoSubscriptionsKotlinJvmFunctionsFunction0);
        app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.yearlyButton, viewModelPerformOneTimePurchaseKotlinJvmFunctionsFunction0);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yearlyButton, viewModelOtpButtonLabel);
    }
  }
  /**
   * Forwards invoke to gotoSubscriptions on whatever model setValue last stored.
   */
  public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
      private app.tallelor.billing.viewModel.BillingFreeViewModel value;
      public Function0Impl1 setValue(app.tallelor.billing.viewModel.BillingFreeViewModel value) {
          this.value = value;
          // Returning null for a null model lets the caller hand the click adapter null instead of
          // a wrapper whose invoke would call through a null field.
          return ((value) == null) ? null : this;
      }
      @Override
      public kotlin.Unit invoke() {
          value.gotoSubscriptions();
          return null;
      }
  }
  /**
   * Forwards invoke to performOneTimePurchase on whatever model setValue last stored; its setValue
   * has the same null rule as Function0Impl1.
   */
  public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>{
      private app.tallelor.billing.viewModel.BillingFreeViewModel value;
      public Function0Impl setValue(app.tallelor.billing.viewModel.BillingFreeViewModel value) {
          this.value = value;
          return ((value) == null) ? null : this;
      }
      @Override
      public kotlin.Unit invoke() {
          value.performOneTimePurchase();
          return null;
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.subscriptionCostsLabel
      flag 2 (0x4L): viewModel.otpButtonLabel
      flag 3 (0x8L): null
    flag mapping end*/
}
