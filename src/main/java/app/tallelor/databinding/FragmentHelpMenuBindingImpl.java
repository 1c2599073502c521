/*
 * Connects the help menu's back button and five other buttons to a HelpMenuViewModel. setViewModel
 * registers the model and marks it dirty, and executeBindings later reads the model's actions and
 * hands each one to actionToClickListener for its button. The shared state is mDirtyFlags, guarded
 * by synchronizing on this: bit 0x1 marks a new or changed view model, and bit 0x2 marks a full
 * invalidation. Two of the actions are wrapped in reusable stubs, Function0Impl and
 * Function0Impl1, which forward a click to openFeedback or showOnlineHelp on the model held at the
 * last rebind.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentHelpMenuBindingImpl extends FragmentHelpMenuBinding {

    /**
     * Both tables are null, so mapBindings gets no include table and no id table for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.Button onlineHelpButton;
    @NonNull
    private final android.widget.Button onBoardingButton;
    @NonNull
    private final android.widget.Button quickStartButton;
    @NonNull
    private final android.widget.Button tutorialButton;
    @NonNull
    private final android.widget.Button feedbackButton;
    // variables
    @Nullable
    private Function0Impl openFeedbackAction;
    /**
     * Like openFeedbackAction, this is created on the first rebind that has a view model and is
     * kept for later rebinds.
     */
    @Nullable
    private Function0Impl1 showOnlineHelpAction;

    public FragmentHelpMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array. Slot 0 is the root LinearLayout, slot 1 is the back
        // button passed to the superclass, and slots 2 to 6 are the online help, onboarding, quick
        // start, tutorial and feedback buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentHelpMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, index 0, which setViewModel uses for the view
        // model.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            );
        this.backButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.onlineHelpButton = (android.widget.Button) bindings[2];
        this.onlineHelpButton.setTag(null);
        this.onBoardingButton = (android.widget.Button) bindings[3];
        this.onBoardingButton.setTag(null);
        this.quickStartButton = (android.widget.Button) bindings[4];
        this.quickStartButton.setTag(null);
        this.tutorialButton = (android.widget.Button) bindings[5];
        this.tutorialButton.setTag(null);
        this.feedbackButton = (android.widget.Button) bindings[6];
        this.feedbackButton.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x2 and requests
        // the first rebind. Every button therefore gets a listener, a null one while no view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x2 alone is enough because executeBindings treats
                // either bit of mask 0x3 as a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 293 is accepted, and it is the same id that setViewModel notifies. Any
        // other id changes nothing and returns false, so the caller can tell the variable was
        // ignored.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.HelpMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.HelpMenuViewModel ViewModel) {
        // Registering at slot 0 makes changes reported by the model arrive in onFieldChange with
        // localFieldId 0.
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
                return onChangeViewModel((app.tallelor.viewmodels.dialog.HelpMenuViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.HelpMenuViewModel ViewModel, int fieldId) {
        // Only fieldId 0, a change reported for the model as a whole, dirties the binding. No
        // binding here tracks a single property, so any other id returns false and causes no
        // rebind.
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
            // The flags are copied and zeroed in one locked step. A change that arrives while the
            // views are being updated then sets fresh bits for the next pass instead of being
            // cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.viewmodels.dialog.HelpMenuViewModel viewModel = mViewModel;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelShowQuickStartVideo = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelShowOnBoarding = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelBackPressed = null;
        Function0Impl viewModelOpenFeedbackKotlinJvmFunctionsFunction0 = null;
        Function0Impl1 viewModelShowOnlineHelpKotlinJvmFunctionsFunction0 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelShowTutorialVideo = null;

        // If bit 0x1 or 0x2 is set, every action is read again. With a null view model all six
        // locals stay null, so each button receives a null action.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showQuickStartVideo
                    viewModelShowQuickStartVideo = viewModel.getShowQuickStartVideo();
                    // read viewModel.showOnBoarding
                    viewModelShowOnBoarding = viewModel.getShowOnBoarding();
                    // read viewModel.backPressed
                    viewModelBackPressed = viewModel.getBackPressed();


                    // listener stubs are created once and rebound to the current view model
                    if (openFeedbackAction == null) {
                        openFeedbackAction = new Function0Impl();
                    }
                    // setValue returns the stub itself for a non-null model. One instance is
                    // therefore reused across rebinds, and only the model it targets changes.
                    viewModelOpenFeedbackKotlinJvmFunctionsFunction0 = openFeedbackAction.setValue(viewModel);

                    if (showOnlineHelpAction == null) {
                        showOnlineHelpAction = new Function0Impl1();
                    }
                    viewModelShowOnlineHelpKotlinJvmFunctionsFunction0 = showOnlineHelpAction.setValue(viewModel);
                    // read viewModel.showTutorialVideo
                    viewModelShowTutorialVideo = viewModel.getShowTutorialVideo();
                }
        }
        // The same 0x3 test guards the writes, so all six click listeners are replaced together in
        // a single pass.
        if ((dirtyFlags & 0x3L) != 0) {

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.backButton, viewModelBackPressed);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.onlineHelpButton, viewModelShowOnlineHelpKotlinJvmFunctionsFunction0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.onBoardingButton, viewModelShowOnBoarding);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.quickStartButton, viewModelShowQuickStartVideo);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.tutorialButton, viewModelShowTutorialVideo);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.feedbackButton, viewModelOpenFeedbackKotlinJvmFunctionsFunction0);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        /**
         * Holds the model from the last rebind; openFeedback is looked up on it when the button is
         * clicked, not when it is bound.
         */
        private app.tallelor.viewmodels.dialog.HelpMenuViewModel value;
        public Function0Impl setValue(app.tallelor.viewmodels.dialog.HelpMenuViewModel value) {
            this.value = value;
            // Returning null for a null model gives the button no action, instead of a stub whose
            // invoke would dereference null.
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.openFeedback(); return null;
        }
    }
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        /**
         * Holds the model from the last rebind; showOnlineHelp is called on it at click time.
         */
        private app.tallelor.viewmodels.dialog.HelpMenuViewModel value;
        public Function0Impl1 setValue(app.tallelor.viewmodels.dialog.HelpMenuViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.showOnlineHelp(); return null;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
