/*
 * Binds a BillingBuyPromoViewModel to a layout with a promo code field, an invalid-code label, a
 * submit button and two debug buttons. Setting the view model, or a property change reported by
 * it, sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits, reads only the view model properties whose bits are set, and pushes the values into the
 * views through binding adapters. Text typed into the field flows the other way, through an
 * inverse listener into setPromoCode. Each click action is a reusable Function0 wrapper that holds
 * the current view model and calls one of its methods.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutBillingPurchasePromoBindingImpl extends LayoutBillingPurchasePromoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the promoCode view is located by id. It is stored at binding index 6, which the
        // constructor casts to a TextInputLayout; every other view is found by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.tallelor.R.id.promoCode, 6);
    }
    /**
     * Created on the first bind, then kept and re-pointed at each new view model, so a rebind does
     * not allocate a new action.
     */
    private Function0Impl1 mViewModelSubmitPromoCodeKotlinJvmFunctionsFunction0;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Same reuse pattern as the submit wrapper, for the 15-minute debug action; the next field
     * does the same for the 5-minute one.
     */
    private Function0Impl mViewModelSelectDebug15MinutesKotlinJvmFunctionsFunction0;
    private Function0Impl2 mViewModelSelectDebug5MinutesKotlinJvmFunctionsFunction0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the edit field's text changes. It copies the current text into the view model.
        // If no view model is bound, the change is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.promoCode
            //         is viewModel.setPromoCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            app.tallelor.billing.viewModel.BillingBuyPromoViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setPromoCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    // Dirty Flags
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.promoCode
        flag 2 (0x4L): viewModel.showInvalidPromoCodeLabel
        flag 3 (0x8L): viewModel.debug5MinutesLabel
        flag 4 (0x10L): viewModel.debug15MinutesLabel
        flag 5 (0x20L): null
    flag mapping end*/
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x20 (the "null" entry) is set. That still makes every block in
                // executeBindings run, because each of its masks (0x29, 0x21, 0x23, 0x31, 0x25,
                // 0x20) contains 0x20. Bit 0x20 alone also installs the text watcher. This value
                // replaces the initial -1L when the constructor calls this method.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings to apply the bits just set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a binding pass has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 293 is the only one this binding accepts. A value of the wrong type fails
        // the cast. Any other id returns false and leaves the binding unchanged.
        if (293 == variableId) {
            setViewModel((app.tallelor.billing.viewModel.BillingBuyPromoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.billing.viewModel.BillingBuyPromoViewModel ViewModel) {
        // Registers the view model as local field 0, the single observed field counted in the
        // constructor's super call. Its property changes then arrive in onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask except 0x20, so a new view model rereads all of its
            // properties and rebinds all listeners.
            mDirtyFlags |= 0x1L;
        }
        // Reports to observers of this binding object that its viewModel variable changed.
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The view model is the only observed local field, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.billing.viewModel.BillingBuyPromoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.billing.viewModel.BillingBuyPromoViewModel ViewModel, int fieldId) {
        // Field id 0 sets the same bit as assigning a new view model, so every property is reread.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Each property id sets only its own bit from the flag mapping. For example, id 192 sets
        // 0x2, and only the 0x23 block runs, which rebinds just the promo code text. Unknown ids
        // return false, and nothing is rebound.
        if (fieldId == 192) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 228) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives while binding is
        // in progress then sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDebug5MinutesLabel = null;
        boolean viewModelCanPurchaseDebug = false;
        java.lang.String viewModelPromoCode = null;
        java.lang.String viewModelDebug15MinutesLabel = null;
        app.tallelor.billing.viewModel.BillingBuyPromoViewModel viewModel = mViewModel;
        Function0Impl androidViewViewOnClickListenerViewModelSelectDebug15MinutesAndroidViewViewOnClickListener = null;
        Function0Impl1 viewModelSubmitPromoCodeKotlinJvmFunctionsFunction0 = null;
        boolean viewModelShowInvalidPromoCodeLabel = false;
        boolean viewModelShowInvalidPromoCodeLabelNot = false;
        Function0Impl2 androidViewViewOnClickListenerViewModelSelectDebug5MinutesAndroidViewViewOnClickListener = null;

        // 0x3f is all six bits, so this outer check passes whenever anything is pending.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x29 is viewModel | debug5MinutesLabel | the invalidate-all bit.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.debug5MinutesLabel
                        viewModelDebug5MinutesLabel = viewModel.getDebug5MinutesLabel();
                    }
            }
            // 0x21 covers only a new view model or a full invalidation. The three listeners and
            // canPurchaseDebug have no bit of their own, so they are read only in those two cases.
            if ((dirtyFlags & 0x21L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::selectDebug15Minutes
                        androidViewViewOnClickListenerViewModelSelectDebug15MinutesAndroidViewViewOnClickListener = (mViewModelSelectDebug15MinutesKotlinJvmFunctionsFunction0 == null) ? (mViewModelSelectDebug15MinutesKotlinJvmFunctionsFunction0 = new Function0Impl()) : mViewModelSelectDebug15MinutesKotlinJvmFunctionsFunction0;
                        // Inside this branch the view model is non-null, so setValue returns the
                        // wrapper itself. When the view model is null, the local stays null and
                        // the adapter receives a null action.
                        androidViewViewOnClickListenerViewModelSelectDebug15MinutesAndroidViewViewOnClickListener = androidViewViewOnClickListenerViewModelSelectDebug15MinutesAndroidViewViewOnClickListener.setValue(viewModel);
                        // read viewModel::submitPromoCode
                        viewModelSubmitPromoCodeKotlinJvmFunctionsFunction0 = (mViewModelSubmitPromoCodeKotlinJvmFunctionsFunction0 == null) ? (mViewModelSubmitPromoCodeKotlinJvmFunctionsFunction0 = new Function0Impl1()) : mViewModelSubmitPromoCodeKotlinJvmFunctionsFunction0;
                        viewModelSubmitPromoCodeKotlinJvmFunctionsFunction0 = viewModelSubmitPromoCodeKotlinJvmFunctionsFunction0.setValue(viewModel);
                        // read viewModel.canPurchaseDebug
                        viewModelCanPurchaseDebug = viewModel.getCanPurchaseDebug();
                        // read viewModel::selectDebug5Minutes
                        androidViewViewOnClickListenerViewModelSelectDebug5MinutesAndroidViewViewOnClickListener = (mViewModelSelectDebug5MinutesKotlinJvmFunctionsFunction0 == null) ? (mViewModelSelectDebug5MinutesKotlinJvmFunctionsFunction0 = new Function0Impl2()) : mViewModelSelectDebug5MinutesKotlinJvmFunctionsFunction0;
                        androidViewViewOnClickListenerViewModelSelectDebug5MinutesAndroidViewViewOnClickListener = androidViewViewOnClickListenerViewModelSelectDebug5MinutesAndroidViewViewOnClickListener.setValue(viewModel);
                    }
            }
            // 0x23 is viewModel | promoCode | the invalidate-all bit.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.promoCode
                        viewModelPromoCode = viewModel.getPromoCode();
                    }
            }
            // 0x31 is viewModel | debug15MinutesLabel | the invalidate-all bit.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.debug15MinutesLabel
                        viewModelDebug15MinutesLabel = viewModel.getDebug15MinutesLabel();
                    }
            }
            // 0x25 is viewModel | showInvalidPromoCodeLabel | the invalidate-all bit. With no view
            // model, the flag stays false and its negation becomes true.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showInvalidPromoCodeLabel
                        viewModelShowInvalidPromoCodeLabel = viewModel.getShowInvalidPromoCodeLabel();
                    }
                    // read !viewModel.showInvalidPromoCodeLabel
                    viewModelShowInvalidPromoCodeLabelNot = !viewModelShowInvalidPromoCodeLabel;
            }
        }
        // Writes to the views happen only after all reads, and each write uses the same mask as
        // the read that produced its value.
        if ((dirtyFlags & 0x21L) != 0) {

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.debug15MinutesButton, androidViewViewOnClickListenerViewModelSelectDebug15MinutesAndroidViewViewOnClickListener);
            // Both debug buttons get the same canPurchaseDebug value, so they are shown or hidden
            // together.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.debug15MinutesButton, viewModelCanPurchaseDebug);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.debug5MinutesButton, androidViewViewOnClickListenerViewModelSelectDebug5MinutesAndroidViewViewOnClickListener);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.debug5MinutesButton, viewModelCanPurchaseDebug);
            // mboundView3 is the submit button; its action calls submitPromoCode on the bound view
            // model.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView3, viewModelSubmitPromoCodeKotlinJvmFunctionsFunction0);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debug15MinutesButton, viewModelDebug15MinutesLabel);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debug5MinutesButton, viewModelDebug5MinutesLabel);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPromoCode);
        }
        // Only the invalidate-all bit reaches here. The inverse text listener is therefore
        // attached when the constructor invalidates, not again each time the view model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The label gets the negated flag. For example, showInvalidPromoCodeLabel false passes
            // true to booleanToInvisible.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToInvisible(this.mboundView2, viewModelShowInvalidPromoCodeLabelNot);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        /**
         * The view model this action calls. It is replaced on every rebind through setValue.
         */
        private app.tallelor.billing.viewModel.BillingBuyPromoViewModel value;
        public Function0Impl1 setValue(app.tallelor.billing.viewModel.BillingBuyPromoViewModel value) {
        	this.value = value;
        	// Returns null for a null view model, so the click adapter gets no action rather than
        	// one with no target.
        	return (value == null) ? null : this;
        }
        /**
         * Calls submitPromoCode and returns null as the Unit result. The two classes below do the
         * same for the debug selections.
         */
        @Override
        public kotlin.Unit invoke() {   this.value.submitPromoCode(); return null; }
    }
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.billing.viewModel.BillingBuyPromoViewModel value;
        public Function0Impl setValue(app.tallelor.billing.viewModel.BillingBuyPromoViewModel value) {
        	this.value = value;
        	return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {   this.value.selectDebug15Minutes(); return null; }
    }
    public static class Function0Impl2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.billing.viewModel.BillingBuyPromoViewModel value;
        public Function0Impl2 setValue(app.tallelor.billing.viewModel.BillingBuyPromoViewModel value) {
        	this.value = value;
        	return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {   this.value.selectDebug5Minutes(); return null; }
    }
    /**
     * The indexes come from mapBindings: 5 and 4 are the 15- and 5-minute debug buttons given to
     * the base class, 6 is the promoCode layout, and 0 to 3 are the views kept here. The 1 is the
     * count of observed local fields.
     */
    private LayoutBillingPurchasePromoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            ,(android.widget.Button) bindings[5]
            ,(android.widget.Button) bindings[4]
            ,(com.google.android.material.textfield.TextInputLayout) bindings[6]
            );
        // Clears the tags that mapBindings used to find these views.
        this.debug15MinutesButton.setTag(null);
        this.debug5MinutesButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so that the first binding pass fills every view and attaches
        // the text watcher.
        invalidateAll();
    }
    public LayoutBillingPurchasePromoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots, for indexes 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
}
