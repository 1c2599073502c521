/*
 * Binds the purchase-credits dialog layout to a purchase view model. It shows the credits label,
 * shows or hides sections based on authentication, internet and loading state, and labels the
 * three purchase buttons. It also wires those buttons and a Google sign-in button to view model
 * actions. Setting the view model, or a change notification from it or from its app bar model, ORs
 * bits into mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits
 * under the lock, reads only the properties whose masks match, and pushes them into the views. Bit
 * 0x200 (from invalidateAll) and bit 0x2 (from a new view model) are in every mask, so either one
 * refreshes every view.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.R;

public class DialogDemixPurchaseCreditsBindingImpl extends DialogDemixPurchaseCreditsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expression to slots 12 to 15 of the array filled
     * by mapBindings. The private constructor casts those slots, together with slots 3 and 11,
     * into the superclass fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.credits_count_prefix, 12);
        sViewsWithIds.put(R.id.credits_count_postfix, 13);
        sViewsWithIds.put(R.id.purchase_options, 14);
        sViewsWithIds.put(R.id.loading_view, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final app.tallelor.ui.controls.AppBar mboundView1;
    /**
     * Shown or removed by hasAuthentication through booleanToGone, while mboundView5 gets the same
     * flag through booleanToVisible.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Its visibility follows hasInternet through booleanToVisible.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Receives the negation of loadingCredits through booleanToInvisible, not loadingCredits
     * itself.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * mboundView6, 7 and 8 are the large, medium and small purchase buttons. Each one gets its
     * label, its click action, and an enabled state equal to hasInternet.
     */
    @NonNull
    private final android.widget.Button mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    @NonNull
    private final android.widget.Button mboundView8;
    /**
     * Receives hasInternet through booleanToGone, the opposite adapter to the one used for
     * mboundView2.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    @Nullable
    private Function0Impl mViewModelPurchaseSmallKotlinJvmFunctionsFunction0;
    /**
     * Cached click actions, one per view model method. Each is created the first time a non-null
     * view model is bound and then reused. setValue points it at the current model on every pass
     * where 0x2 or 0x200 is set.
     */
    @Nullable
    private Function0Impl1 mViewModelPurchaseLargeKotlinJvmFunctionsFunction0;
    @Nullable
    private Function0Impl2 mViewModelPurchaseMediumKotlinJvmFunctionsFunction0;
    @Nullable
    private Function0Impl3 mViewModelSignInWithGoogleKotlinJvmFunctionsFunction0;

    /**
     * mapBindings fills a 16-slot array, indices 0 to 15, which the private constructor unpacks by
     * index and casts to each view's type.
     */
    public DialogDemixPurchaseCreditsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DialogDemixPurchaseCreditsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields. Slot 0 holds the app bar model and slot 1
        // holds the purchase view model, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            );
        this.accountsLoginGoogleButton.setTag(null);
        this.creditsCount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (app.tallelor.ui.controls.AppBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Sets 0x200 and requests the first pass, so the views are filled before any view model is
        // set. With no model they receive null texts, false flags and null click actions.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x200 rather than ORing it in. Every mask in executeBindings
     * includes 0x200, so the next pass re-reads all properties.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Any set bit in mDirtyFlags means executeBindings still has work to do.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 293 is accepted, and its value is cast to the purchase view model, so a
     * value of another type throws ClassCastException. Any other id returns false and leaves the
     * binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (293 == variableId) {
            setViewModel((app.tallelor.atd.viewModel.ATDPurchaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new model in local slot 1, in place of what that slot held, so its
     * notifications reach onFieldChange. It then stores the model and sets 0x2. Because every mask
     * includes 0x2, the whole layout is rebound from the new model, or reset to defaults when the
     * model is null.
     */
    @Override
    public void setViewModel(@Nullable app.tallelor.atd.viewModel.ATDPurchaseViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    /**
     * Routes a change notification by the slot it was registered in: 0 is the app bar model, 1 the
     * purchase view model. Returning true tells the caller a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAppBar((app.tallelor.ui.viewmodels.appBar.AppBarViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((app.tallelor.atd.viewModel.ATDPurchaseViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Handles only fieldId 0, the all-properties change. It sets 0x1, which is in mask 0x203 only,
     * so just viewModel.appBar is re-read and the AppBar view rebound.
     */
    private boolean onChangeViewModelAppBar(app.tallelor.ui.viewmodels.appBar.AppBarViewModel ViewModelAppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each handled field id sets one bit, and apart from 0x2 each bit is in exactly one mask
     * below. 97 feeds 0x206 (hasInternet), 39 feeds 0x20a (creditsLabel), 133 feeds 0x212
     * (loadingCredits), and 94 feeds 0x222 (hasAuthentication). 193, 194 and 195 feed the large,
     * medium and small labels. fieldId 0 sets 0x2 and so refreshes everything, while unknown ids
     * return false.
     */
    private boolean onChangeViewModel(app.tallelor.atd.viewModel.ATDPurchaseViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 133) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 193) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 194) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 195) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A notification that arrives during this
        // pass then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null or false. With no view model, the pass writes null texts,
        // false flags and null click actions to the views.
        java.lang.String viewModelCreditsLabel = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingCredits = false;
        Function0Impl viewModelPurchaseSmallKotlinJvmFunctionsFunction0 = null;
        Function0Impl1 viewModelPurchaseLargeKotlinJvmFunctionsFunction0 = null;
        Function0Impl2 viewModelPurchaseMediumKotlinJvmFunctionsFunction0 = null;
        boolean viewModelHasInternet = false;
        app.tallelor.atd.viewModel.ATDPurchaseViewModel viewModel = mViewModel;
        java.lang.String viewModelPurchaseLargeLabel = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelPurchaseSmallLabel = null;
        Function0Impl3 viewModelSignInWithGoogleKotlinJvmFunctionsFunction0 = null;
        java.lang.String viewModelPurchaseMediumLabel = null;
        boolean viewModelHasAuthentication = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingCredits1 = false;
        app.tallelor.ui.viewmodels.appBar.AppBarViewModel viewModelAppBar = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasAuthentication = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasInternet = false;

        // Runs when the app bar model reported a change (0x1), the view model was replaced (0x2),
        // or all was invalidated (0x200). Slot 0 is re-registered even when the app bar is null,
        // so observation always follows the current app bar model.
        if ((dirtyFlags & 0x203L) != 0) {


                if (viewModel != null) {
                    // read viewModel.appBar
                    viewModelAppBar = viewModel.getAppBar();
                }
                updateRegistration(0, viewModelAppBar);
        }
        if ((dirtyFlags & 0x20aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.creditsLabel
                    viewModelCreditsLabel = viewModel.getCreditsLabel();
                }
        }
        // The four click actions depend only on which view model is set. They are rebound just
        // when 0x2 or 0x200 is set, so property changes never rewire clicks.
        if ((dirtyFlags & 0x202L) != 0) {

                if (viewModel != null) {
                    // read viewModel.signInWithGoogle()
                    if (mViewModelSignInWithGoogleKotlinJvmFunctionsFunction0 == null) {
                        mViewModelSignInWithGoogleKotlinJvmFunctionsFunction0 = new Function0Impl3();
                    }
                    viewModelSignInWithGoogleKotlinJvmFunctionsFunction0 = mViewModelSignInWithGoogleKotlinJvmFunctionsFunction0.setValue(viewModel);
                }

                if (viewModel != null) {
                    // read viewModel.purchaseLarge()
                    if (mViewModelPurchaseLargeKotlinJvmFunctionsFunction0 == null) {
                        mViewModelPurchaseLargeKotlinJvmFunctionsFunction0 = new Function0Impl1();
                    }
                    viewModelPurchaseLargeKotlinJvmFunctionsFunction0 = mViewModelPurchaseLargeKotlinJvmFunctionsFunction0.setValue(viewModel);
                }

                if (viewModel != null) {
                    // read viewModel.purchaseMedium()
                    if (mViewModelPurchaseMediumKotlinJvmFunctionsFunction0 == null) {
                        mViewModelPurchaseMediumKotlinJvmFunctionsFunction0 = new Function0Impl2();
                    }
                    viewModelPurchaseMediumKotlinJvmFunctionsFunction0 = mViewModelPurchaseMediumKotlinJvmFunctionsFunction0.setValue(viewModel);
                }

                if (viewModel != null) {
                    // read viewModel.purchaseSmall()
                    if (mViewModelPurchaseSmallKotlinJvmFunctionsFunction0 == null) {
                        mViewModelPurchaseSmallKotlinJvmFunctionsFunction0 = new Function0Impl();
                    }
                    viewModelPurchaseSmallKotlinJvmFunctionsFunction0 = mViewModelPurchaseSmallKotlinJvmFunctionsFunction0.setValue(viewModel);
                }
        }
        // With no view model, loadingCredits stays false and its negation is true. That negated
        // value is what reaches the progress bar.
        if ((dirtyFlags & 0x212L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingCredits
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingCredits = viewModel.getLoadingCredits();
                }
                // read !viewModel.loadingCredits
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingCredits1 = !androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingCredits;
        }
        if ((dirtyFlags & 0x222L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasAuthentication
                    viewModelHasAuthentication = viewModel.getHasAuthentication();
                }
                androidxDatabindingViewDataBindingSafeUnboxViewModelHasAuthentication = viewModelHasAuthentication;
        }
        // Mask 0x206 joins bit 0x4 (field 97) with the model bits. The same hasInternet value
        // drives mboundView2, the enabled state of all three purchase buttons, and mboundView9.
        if ((dirtyFlags & 0x206L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasInternet
                    viewModelHasInternet = viewModel.getHasInternet();
                }
                androidxDatabindingViewDataBindingSafeUnboxViewModelHasInternet = viewModelHasInternet;
        }
        if ((dirtyFlags & 0x242L) != 0) {


                if (viewModel != null) {
                    // read viewModel.purchaseLargeLabel
                    viewModelPurchaseLargeLabel = viewModel.getPurchaseLargeLabel();
                }
        }
        if ((dirtyFlags & 0x282L) != 0) {


                if (viewModel != null) {
                    // read viewModel.purchaseMediumLabel
                    viewModelPurchaseMediumLabel = viewModel.getPurchaseMediumLabel();
                }
        }
        if ((dirtyFlags & 0x302L) != 0) {


                if (viewModel != null) {
                    // read viewModel.purchaseSmallLabel
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPurchaseSmallLabel = viewModel.getPurchaseSmallLabel();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x202L) != 0) {

            // Each action is null when there is no view model, because setValue returns null for a
            // null model.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.accountsLoginGoogleButton, viewModelSignInWithGoogleKotlinJvmFunctionsFunction0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView6, viewModelPurchaseLargeKotlinJvmFunctionsFunction0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView7, viewModelPurchaseMediumKotlinJvmFunctionsFunction0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView8, viewModelPurchaseSmallKotlinJvmFunctionsFunction0);
        }
        if ((dirtyFlags & 0x20aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditsCount, viewModelCreditsLabel);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            // Receives null as the app bar model whenever the purchase view model is null.
            app.tallelor.ui.controls.AppBarKt.bindViewModel(this.mboundView1, viewModelAppBar);
        }
        if ((dirtyFlags & 0x222L) != 0) {

            // hasAuthentication drives two adapters with opposite names, so mboundView10 and
            // mboundView5 are switched by one flag.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.mboundView10, androidxDatabindingViewDataBindingSafeUnboxViewModelHasAuthentication);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxViewModelHasAuthentication);
        }
        if ((dirtyFlags & 0x206L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelHasInternet);
            this.mboundView6.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelHasInternet);
            this.mboundView7.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelHasInternet);
            this.mboundView8.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelHasInternet);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.mboundView9, androidxDatabindingViewDataBindingSafeUnboxViewModelHasInternet);
        }
        if ((dirtyFlags & 0x212L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToInvisible(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingCredits1);
        }
        if ((dirtyFlags & 0x242L) != 0) {

            // Each purchase label has its own bit (0x40, 0x80, 0x100), so changing one label never
            // rewrites the other two buttons.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelPurchaseLargeLabel);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelPurchaseMediumLabel);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, androidxDatabindingViewDataBindingSafeUnboxViewModelPurchaseSmallLabel);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        /**
         * Holds the model that the next click acts on. setValue overwrites it on each rebind, so a
         * listener created earlier calls the current model.
         */
        private app.tallelor.atd.viewModel.ATDPurchaseViewModel value;
        /**
         * Returns itself for a non-null model and null otherwise, so the caller passes null, not
         * an action around a null model, to the click adapter.
         */
        public Function0Impl setValue(app.tallelor.atd.viewModel.ATDPurchaseViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        /**
         * Calls purchaseSmall on the model held at click time and returns null as its result.
         */
        @Override
        public kotlin.Unit invoke() {
            this.value.purchaseSmall();
            return null;
        }
    }
    /**
     * Follows the same pattern as Function0Impl, but invoke calls purchaseLarge.
     */
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.atd.viewModel.ATDPurchaseViewModel value;
        public Function0Impl1 setValue(app.tallelor.atd.viewModel.ATDPurchaseViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.purchaseLarge();
            return null;
        }
    }
    /**
     * Follows the same pattern as Function0Impl, but invoke calls purchaseMedium.
     */
    public static class Function0Impl2 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.atd.viewModel.ATDPurchaseViewModel value;
        public Function0Impl2 setValue(app.tallelor.atd.viewModel.ATDPurchaseViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.purchaseMedium();
            return null;
        }
    }
    /**
     * Follows the same pattern as Function0Impl, but invoke calls signInWithGoogle.
     */
    public static class Function0Impl3 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        private app.tallelor.atd.viewModel.ATDPurchaseViewModel value;
        public Function0Impl3 setValue(app.tallelor.atd.viewModel.ATDPurchaseViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.signInWithGoogle();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
