/*
 * Binds the loop trainer fifths layout to a LoopTrainerFifthsViewModel. The starting key adapter
 * feeds the spinner, the steps model feeds the slider, and two toggle buttons track directionCCW
 * and directionCW both ways. Changes arrive through setViewModel or through observed property
 * changes on the view model and its steps object, and each one sets bits in mDirtyFlags under a
 * lock. A rebind then runs executeBindings, which takes and clears those bits, re-reads only the
 * values whose masks overlap them, and pushes those values to the views. Presses on the toggles
 * flow back through the two InverseBindingListener fields into the view model setters.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import app.tallelor.R;
import app.tallelor.controls.spinner.ListSpinnerAdapter;

public class LayoutLoopTrainerFifthsBindingImpl extends LayoutLoopTrainerFifthsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the views that have ids but no bindings to slots 5 to 7 of the bindings array that
        // mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.fifths_title, 6);
        sViewsWithIds.put(R.id.direction, 7);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final app.tallelor.ui.controls.ToggleImageButton mboundView2;
    @NonNull
    private final app.tallelor.ui.controls.ToggleImageButton mboundView3;
    /**
     * Fires when the first toggle's checked state changes, and copies the new state into
     * directionCCW.
     */
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.directionCCW
            //         is viewModel.setDirectionCCW((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = app.tallelor.ui.controls.ToggleImageButtonKt.getChecked(mboundView2);
            // localize variables for thread safety
            // viewModel
            app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerFifthsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // A press before any view model is set is dropped, since there is nowhere to write the
            // value.
            if (viewModelJavaLangObjectNull) {




                viewModel.setDirectionCCW(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the first toggle, but writes the second toggle's state into directionCW.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.directionCW
            //         is viewModel.setDirectionCW((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = app.tallelor.ui.controls.ToggleImageButtonKt.getChecked(mboundView3);
            // localize variables for thread safety
            // viewModel
            app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerFifthsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setDirectionCW(((boolean) (callbackArg_0)));
            }
        }
    };

    public LayoutLoopTrainerFifthsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds eight slots: indices 0 to 4 are the bound views, and 5 to 7 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutLoopTrainerFifthsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 reserves observer slots 0 and 1, used for the steps object and the view
        // model in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[7]
            , (app.tallelor.ui.controls.Slider) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.Spinner) bindings[1]
            );
        // Clears the tags on the bound views once mapping is done, then tags the root so a later
        // bind on it finds this binding.
        this.fifthsStepCount.setTag(null);
        this.keySelection.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (app.tallelor.ui.controls.ToggleImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (app.tallelor.ui.controls.ToggleImageButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the views get default values even before a view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with only the 0x10 bit. Every mask in
                // executeBindings includes 0x10, so the pass refreshes every view.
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
        // 293 is the variable id this binding answers to; it routes to setViewModel, and any other
        // id returns false.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerFifthsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerFifthsViewModel ViewModel) {
        // Observes the new model in slot 1, so its property changes reach onChangeViewModel.
        // Registering again moves the observation off the previous model.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies in every mask, so a new model re-reads all four values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observer slot: 0 is the steps object, 1 is the view model.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSteps((app.tallelor.viewmodels.racks.sliders.LoopTrainerSimpleSlider) object, fieldId);
            case 1 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerFifthsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSteps(app.tallelor.viewmodels.racks.sliders.LoopTrainerSimpleSlider ViewModelSteps, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerFifthsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 59) {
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
        // The flags are taken and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.steps
        app.tallelor.viewmodels.racks.sliders.LoopTrainerSimpleSlider viewModelSteps = null;
        // viewModel
        app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerFifthsViewModel viewModel = mViewModel;
        // viewModel.startingKey
        ListSpinnerAdapter viewModelStartingKey = null;
        // viewModel.directionCW
        boolean viewModelCW = false;
        // viewModel.directionCCW
        boolean viewModelCCW = false;



        // 0x1f covers all five flags. With no view model, the locals keep null and false, so the
        // spinner gets a null adapter and both toggles get false.
        if ((dirtyFlags & 0x1fL) != 0) {



                viewModelSteps = null;
            if ((dirtyFlags & 0x12L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startingKey
                        viewModelStartingKey = viewModel.getStartingKey();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.directionCW
                    viewModelCW = viewModel.getDirectionCW();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (viewModel != null) {
                    // read viewModel.directionCCW
                    viewModelCCW = viewModel.getDirectionCCW();
                }
            }


            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.steps
                        viewModelSteps = viewModel.getSteps();
                    }
                    // Steps is re-registered whenever it is re-read, so a replaced or null steps
                    // object stops being observed and the new one starts. It uses mask 0x13:
                    // steps, the model or a full refresh.
                    updateRegistration(0, viewModelSteps);
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Sent only when the steps object, the model or a full refresh is marked; a steps
            // property change alone (0x1) reaches only this branch.
            this.fifthsStepCount.setViewModel(viewModelSteps);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.keySelection.setAdapter(viewModelStartingKey);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // Pairs each toggle with its inverse listener so that user changes write back.
            // mboundView2 follows the CCW mask 0x16 and mboundView3 follows the CW mask 0x1a.
            app.tallelor.ui.controls.ToggleImageButtonKt.checkedBinding(this.mboundView2, viewModelCCW, mboundView2checkedAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            app.tallelor.ui.controls.ToggleImageButtonKt.checkedBinding(this.mboundView3, viewModelCW, mboundView3checkedAttrChanged);
        }
    }
    /**
     * Starts with all bits set until the constructor calls invalidateAll; hasPendingBindings
     * reports true while any bit stays set.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.steps
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.directionCCW
        flag 3 (0x8L): viewModel.directionCW
        flag 4 (0x10L): null
    flag mapping end*/
}
