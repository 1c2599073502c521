/*
 * Binds a LoopTrainerTempoViewModel to the loop-trainer tempo layout. Four objects are observed as
 * local fields: 0 tempoSliderStart, 1 tempoEndTransition, 2 steps and 3 the view model itself.
 * setViewModel and the onChange methods set bits in mDirtyFlags, and executeBindings reads and
 * clears them, rereads the affected getters and pushes the values into the sliders, text views and
 * spinner. When executeBindings rereads a child object it also re-registers it, so the observer
 * always follows the child the view model currently returns. Bit 6 (0x40) is the full refresh set
 * by invalidateAll.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.R;

public class LayoutLoopTrainerTempoBindingImpl extends LayoutLoopTrainerTempoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Stays null because no included layouts are tracked; the four views below are found by id
        // and take slots 7 to 10 of the bindings array.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.tempo_title, 8);
        sViewsWithIds.put(R.id.tempo_switch, 9);
        sViewsWithIds.put(R.id.pitch_divider, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutLoopTrainerTempoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 11 slots; slots 0 to 6 hold the views with binding expressions and
        // slots 7 to 10 hold the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutLoopTrainerTempoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields are observed. For example, slot 3 becomes fifthsStepCount, slot 6
        // stepCount and slot 4 the tempoEndType spinner.
        super(bindingComponent, root, 4
            , (app.tallelor.ui.controls.Slider) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (app.tallelor.ui.controls.HorizontalDivider) bindings[10]
            , (app.tallelor.ui.controls.Slider) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (app.tallelor.ui.controls.Slider) bindings[5]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.fifthsStepCount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stepCount.setTag(null);
        this.tempoDetails.setTag(null);
        this.tempoEndSlider.setTag(null);
        this.tempoEndType.setTag(null);
        this.tempoMaxError.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask in executeBindings (0x48, 0x49, 0x4a, 0x4c, 0x58, 0x68),
                // so a full refresh rereads and rewrites everything.
                mDirtyFlags = 0x40L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerTempoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerTempoViewModel ViewModel) {
        // The view model itself is local field 3, leaving fields 0 to 2 for the child objects
        // registered during executeBindings.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 (0x8) appears in every read mask, so a new view model rereads every getter and
            // re-registers all three children.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId chooses the handler by the slot an object was registered under; an
        // unknown slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTempoSliderStart((app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerTempoSliderCommandViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelTempoEndTransition((app.tallelor.ui.viewmodels.sliders.SettingSliderCommandViewModel<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeViewModelSteps((app.tallelor.viewmodels.racks.sliders.LoopTrainerSimpleSlider) object, fieldId);
            case 3 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerTempoViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * The child objects only react to whole-object changes; any specific property id on them
     * returns false and is ignored here.
     */
    private boolean onChangeViewModelTempoSliderStart(app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerTempoSliderCommandViewModel ViewModelTempoSliderStart, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTempoEndTransition(app.tallelor.ui.viewmodels.sliders.SettingSliderCommandViewModel<java.lang.Long> ViewModelTempoEndTransition, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSteps(app.tallelor.viewmodels.racks.sliders.LoopTrainerSimpleSlider ViewModelSteps, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerTempoViewModel ViewModel, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // tempoStateLabel
        else if (fieldId == 273) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // displayTempoError
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // tempoEndTransition
        else if (fieldId == 271) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Unknown property ids return false and leave the flags as they are.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so changes arriving during this
            // pass set new bits and schedule another pass.
            mDirtyFlags = 0;
        }
        app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerTempoSliderCommandViewModel viewModelTempoSliderStart = null;
        java.lang.String viewModelTempoStateLabel = null;
        app.tallelor.ui.viewmodels.sliders.SettingSliderCommandViewModel<java.lang.Long> viewModelTempoEndTransition = null;
        app.tallelor.controls.spinner.ListSpinnerAdapter<app.tallelor.kit.model.trainer.LoopTrainerTransition.Transition> viewModelTempoEndType = null;
        boolean viewModelDisplayTempoError = false;
        app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerTempoViewModel viewModel = mViewModel;
        app.tallelor.viewmodels.racks.sliders.LoopTrainerSimpleSlider viewModelSteps = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // tempoEndType has no bit of its own; it is reread only when the view model is
            // replaced or everything is invalidated (0x48).
            if ((dirtyFlags & 0x48L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tempoEndType
                        viewModelTempoEndType = viewModel.getTempoEndType();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tempoSliderStart
                        viewModelTempoSliderStart = viewModel.getTempoSliderStart();
                    }
                    // Runs even when viewModel is null; the child then stays null, and the
                    // registration for slot 0 moves to null, so the previous child is no longer
                    // observed.
                    updateRegistration(0, viewModelTempoSliderStart);
            }
            if ((dirtyFlags & 0x58L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tempoStateLabel
                        viewModelTempoStateLabel = viewModel.getTempoStateLabel();
                    }
            }
            if ((dirtyFlags & 0x4aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tempoEndTransition
                        viewModelTempoEndTransition = viewModel.getTempoEndTransition();
                    }
                    updateRegistration(1, viewModelTempoEndTransition);
            }
            if ((dirtyFlags & 0x4cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.steps
                        viewModelSteps = viewModel.getSteps();
                    }
                    updateRegistration(2, viewModelSteps);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayTempoError
                        viewModelDisplayTempoError = viewModel.getDisplayTempoError();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x49L) != 0) {

            // The child view model goes straight to the Slider control; it is null when the view
            // model is null.
            fifthsStepCount.setViewModel(viewModelTempoSliderStart);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

            stepCount.setViewModel(viewModelSteps);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // The tempo state label rewrites tempoDetails on its own bit 0x10, as well as on a
            // view-model change or a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tempoDetails, viewModelTempoStateLabel);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            tempoEndSlider.setViewModel(viewModelTempoEndTransition);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // The spinner adapter is replaced as a whole each time this branch runs, and it is
            // null when the view model is null.
            this.tempoEndType.setAdapter(viewModelTempoEndType);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Passes displayTempoError to the booleanToVisible adapter for tempoMaxError; with a
            // null view model the flag stays false.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.tempoMaxError, viewModelDisplayTempoError);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelTempoSliderStart
        flag 1 (0x2L): viewModelTempoEndTransition, viewModel.tempoEndTransition
        flag 2 (0x4L): viewModelSteps
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.tempoStateLabel
        flag 5 (0x20L): viewModel.displayTempoError
        flag 6 (0x40L): null
    flag mapping end*/
}
