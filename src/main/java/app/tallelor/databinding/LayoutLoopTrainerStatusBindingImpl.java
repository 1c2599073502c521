/*
 * Binds a LoopTrainerStatusViewModel to the loop-trainer status layout. The constructor takes the
 * views out of the array built by mapBindings. setViewModel and onChangeViewModel record what
 * changed as bits in mDirtyFlags, and executeBindings later reads and clears those bits, then
 * writes only the affected view-model values into the views. Bit 0 means the whole view model
 * changed, bits 1 to 8 mean single properties changed, and bit 9 (0x200) is the full refresh set
 * by invalidateAll. The three Function0Impl classes turn the view model's next, previous and
 * displayConfig methods into click actions, and executeBindings reuses them on each rebind.
 * mDirtyFlags is shared between the observer callbacks and the rebind, and it is only read or
 * written while holding this object's lock.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LayoutLoopTrainerStatusBindingImpl extends LayoutLoopTrainerStatusBinding {

    /**
     * Stays null because no included layouts are tracked for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Adds the views that have an id but no binding expression, keyed by their slot in the
        // 13-entry bindings array; slots 11 and 12 are the two label rows passed to the
        // superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.primary_labels, 11);
        sViewsWithIds.put(R.id.secondary_labels, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The numeric suffix of each mboundView field is the index of that view in the bindings array
     * built by mapBindings.
     */
    @NonNull
    private final android.widget.Button mboundView10;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    private Function0Impl setViewModelNextKotlinJvmFunctionsFunction0;
    /**
     * These wrappers are created lazily in executeBindings and then kept, so a rebind only points
     * the same instance at the current view model instead of allocating a new listener.
     */
    private Function0Impl1 setViewModelPreviousKotlinJvmFunctionsFunction0;
    private Function0Impl2 setViewModelDisplayConfigKotlinJvmFunctionsFunction0;

    public LayoutLoopTrainerStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 13-slot array, using
        // sViewsWithIds for the views found by id; the private constructor then casts each slot to
        // its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutLoopTrainerStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only the view model is observed, as
        // local field 0. Slots 9, 2, 11, 12 and 1 fill the superclass's public view fields.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each bound view's tag is cleared once mapBindings has located it, leaving the tag free
        // for other uses.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.nextStep.setTag(null);
        this.prevStep.setTag(null);
        this.title.setTag(null);
        // Attaches this binding to the root view so the root can be mapped back to its binding
        // later.
        setRootTag(root);
        // Marks every binding dirty, so the first executeBindings writes every view even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR. 0x200 is bit 9, and every mask in
                // executeBindings contains it (for example 0x203 & 0x200 != 0), so all read and
                // write branches run.
                mDirtyFlags = 0x200L;
        }
        // requestRebind schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x200 full-refresh bit left by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 293, the one the comment below calls viewModel, is accepted. Any other
        // id returns false and changes nothing, and a value of the wrong type fails on the cast.
        boolean variableSet = true;
        // viewModel
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel ViewModel) {
        // Moves the observer for local field 0 from the old view model to the new one, so the new
        // model's property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 is in every mask in executeBindings, so replacing the view model rereads every
            // property and rebuilds the click actions.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel variable changed.
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field; any other id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel ViewModel, int fieldId) {
        // A whole-object change sets bit 0, which, like a new view model, makes executeBindings
        // reread every property.
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // enabled
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // title
        else if (fieldId == 281) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // primaryLabelLeft
        else if (fieldId == 175) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // primaryLabelCenter
        else if (fieldId == 174) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // primaryLabelRight
        else if (fieldId == 176) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // secondaryLabelLeft
        else if (fieldId == 209) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // secondaryLabelCenter
        else if (fieldId == 208) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // secondaryLabelRight
        else if (fieldId == 210) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // An unrecognised property id returns false and leaves mDirtyFlags untouched, so it causes
        // no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock, so a change that arrives while
        // views are being written sets fresh bits and gets another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what reach the views when viewModel is null: the texts become null,
        // enabled becomes false and the click actions become null.
        java.lang.String viewModelPrimaryLabelLeft = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelSecondaryLabelRight = null;
        java.lang.String viewModelPrimaryLabelRight = null;
        boolean viewModelEnabled = false;
        java.lang.String viewModelSecondaryLabelLeft = null;
        java.lang.String viewModelSecondaryLabelCenter = null;
        Function0<Unit> viewModelNextKotlinJvmFunctionsFunction0 = null;
        Function0<Unit> viewModelPreviousKotlinJvmFunctionsFunction0 = null;
        android.graphics.drawable.ColorDrawable viewModelButtonBackgrounds = null;
        java.lang.String viewModelPrimaryLabelCenter = null;
        Function0<Unit> viewModelDisplayConfigKotlinJvmFunctionsFunction0 = null;
        app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel viewModel = mViewModel;

        // 0x3ff covers bits 0 to 9; if none is set, nothing is read from the view model.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each mask combines 0x200 (full refresh), 0x1 (view model replaced) and one property
            // bit; 0x203 adds bit 1 for enabled.
            if ((dirtyFlags & 0x203L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getEnabled();
                    }
            }
            if ((dirtyFlags & 0x205L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            // The button backgrounds and the three actions have no bit of their own, so they are
            // reread only when the view model is replaced or everything is invalidated, not when a
            // single property changes.
            if ((dirtyFlags & 0x201L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonBackgrounds
                        viewModelButtonBackgrounds = viewModel.getButtonBackgrounds();
                        // read viewModel::next.kotlin.jvm.functions.Function0
                        viewModelNextKotlinJvmFunctionsFunction0 = ((setViewModelNextKotlinJvmFunctionsFunction0 == null) ? (setViewModelNextKotlinJvmFunctionsFunction0 = new Function0Impl()) : setViewModelNextKotlinJvmFunctionsFunction0).setValue(viewModel);
                        // read viewModel::previous.kotlin.jvm.functions.Function0
                        viewModelPreviousKotlinJvmFunctionsFunction0 = ((setViewModelPreviousKotlinJvmFunctionsFunction0 == null) ? (setViewModelPreviousKotlinJvmFunctionsFunction0 = new Function0Impl1()) : setViewModelPreviousKotlinJvmFunctionsFunction0).setValue(viewModel);
                        // read viewModel::displayConfig.kotlin.jvm.functions.Function0
                        viewModelDisplayConfigKotlinJvmFunctionsFunction0 = ((setViewModelDisplayConfigKotlinJvmFunctionsFunction0 == null) ? (setViewModelDisplayConfigKotlinJvmFunctionsFunction0 = new Function0Impl2()) : setViewModelDisplayConfigKotlinJvmFunctionsFunction0).setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x209L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.primaryLabelLeft
                        viewModelPrimaryLabelLeft = viewModel.getPrimaryLabelLeft();
                    }
            }
            if ((dirtyFlags & 0x211L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.primaryLabelCenter
                        viewModelPrimaryLabelCenter = viewModel.getPrimaryLabelCenter();
                    }
            }
            if ((dirtyFlags & 0x221L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.primaryLabelRight
                        viewModelPrimaryLabelRight = viewModel.getPrimaryLabelRight();
                    }
            }
            if ((dirtyFlags & 0x241L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.secondaryLabelLeft
                        viewModelSecondaryLabelLeft = viewModel.getSecondaryLabelLeft();
                    }
            }
            if ((dirtyFlags & 0x281L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.secondaryLabelCenter
                        viewModelSecondaryLabelCenter = viewModel.getSecondaryLabelCenter();
                    }
            }
            if ((dirtyFlags & 0x301L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.secondaryLabelRight
                        viewModelSecondaryLabelRight = viewModel.getSecondaryLabelRight();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x203L) != 0) {

            // Passes the enabled flag to the booleanToVisible adapter on the root
            // ConstraintLayout.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView0, viewModelEnabled);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            // mboundView10, nextStep and prevStep share one background, and each gets its own
            // action: displayConfig, next and previous respectively.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView10, viewModelButtonBackgrounds);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView10, (kotlin.jvm.functions.Function0<kotlin.Unit>)viewModelDisplayConfigKotlinJvmFunctionsFunction0);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.nextStep, viewModelButtonBackgrounds);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.nextStep, (kotlin.jvm.functions.Function0<kotlin.Unit>)viewModelNextKotlinJvmFunctionsFunction0);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.prevStep, viewModelButtonBackgrounds);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.prevStep, (kotlin.jvm.functions.Function0<kotlin.Unit>)viewModelPreviousKotlinJvmFunctionsFunction0);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelPrimaryLabelLeft);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelPrimaryLabelCenter);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelPrimaryLabelRight);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelSecondaryLabelLeft);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelSecondaryLabelCenter);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelSecondaryLabelRight);
        }
        // Each write branch checks its own mask, so the order of the view updates does not matter.
        if ((dirtyFlags & 0x205L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }
    // Listener Stub Implementations
        public static class Function0Impl implements Function0<Unit> {
            /**
             * The view model this action forwards to; setValue replaces it on each rebind.
             */
            private app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel value;
            public Function0Impl setValue(app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel value) {
                this.value = value;
                // Returns null for a null view model, so the binding passes no action to the
                // button instead of a wrapper with nothing to call.
                return ((value == null) ? null : this);
            }
            @Override
            public Unit invoke() {
                // Calls next on whichever view model was set most recently, then returns null as
                // the Unit result.
                this.value.next();
                return null;
            }
        }
        /**
         * Same pattern as Function0Impl, but the action calls previous on the view model.
         */
        public static class Function0Impl1 implements Function0<Unit> {
            private app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel value;
            public Function0Impl1 setValue(app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel value) {
                this.value = value;
                return ((value == null) ? null : this);
            }
            @Override
            public Unit invoke() {
                this.value.previous();
                return null;
            }
        }
        /**
         * Same pattern as Function0Impl, but the action calls displayConfig; it is attached to
         * mboundView10.
         */
        public static class Function0Impl2 implements Function0<Unit> {
            private app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel value;
            public Function0Impl2 setValue(app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel value) {
                this.value = value;
                return ((value == null) ? null : this);
            }
            @Override
            public Unit invoke() {
                this.value.displayConfig();
                return null;
            }
        }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.enabled
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.primaryLabelLeft
        flag 4 (0x10L): viewModel.primaryLabelCenter
        flag 5 (0x20L): viewModel.primaryLabelRight
        flag 6 (0x40L): viewModel.secondaryLabelLeft
        flag 7 (0x80L): viewModel.secondaryLabelCenter
        flag 8 (0x100L): viewModel.secondaryLabelRight
        flag 9 (0x200L): null
    flag mapping end*/
}
