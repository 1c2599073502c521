/*
 * Connects a loop-rack view model to four command buttons, a command toggle, the loop-trainer
 * button, a more button and an image view, keeping them in step as the model changes. Setting the
 * model, or a change on one of its six command objects reported through onFieldChange, sets a bit
 * in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * lock and refreshes only the views whose masks match. Long presses go through six callback
 * objects, each built with a numeric source id, back into the two _internalCallback methods, which
 * call help or config methods on the model bound at that moment.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implements both listener interfaces so that each of the six callback objects built in the
 * constructor can report back here with its source id.
 */
public class LayoutRackLoopBindingImpl extends LayoutRackLoopBinding implements app.tallelor.generated.callback.Function0.Listener, app.tallelor.generated.callback.OnLongClickListener.Listener {

    /**
     * Both stay null and are only handed to mapBindings by the public constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final app.tallelor.ui.controls.CommandImageButton mboundView1;
    @NonNull
    private final app.tallelor.ui.controls.CommandImageButton mboundView2;
    @NonNull
    private final app.tallelor.ui.controls.CommandImageButton mboundView3;
    @NonNull
    private final app.tallelor.ui.controls.CommandImageButton mboundView4;
    @NonNull
    private final app.tallelor.ui.controls.CommandImageButtonToggle mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    // variables
    @Nullable
    private Function0Impl mViewModelShowMoreHelpKotlinJvmFunctionsFunction0;
    /**
     * Same lazy reuse as the wrapper above, but for the trainer-unavailable action.
     */
    @Nullable
    private Function0Impl1 mViewModelNotifyLoopTrainerUnavailableKotlinJvmFunctionsFunction0;

    // callback conversions
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback27;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback28;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback25;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback26;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback24;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback29;

    /**
     * Maps the inflated hierarchy into nine slots: indices 0 to 6 become the private views, and 7
     * and 8 go to the base class as loopTrainer and loopMoreButton.
     */
    public LayoutRackLoopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutRackLoopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observation slots are reserved, matching local field ids 0 to 6 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.ImageButton) bindings[8]
            , (app.tallelor.ui.controls.CommandImageButtonToggle) bindings[7]
            );
        // Clears the tag each view carried for mapBindings.
        this.loopMoreButton.setTag(null);
        this.loopTrainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (app.tallelor.ui.controls.CommandImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (app.tallelor.ui.controls.CommandImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (app.tallelor.ui.controls.CommandImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (app.tallelor.ui.controls.CommandImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (app.tallelor.ui.controls.CommandImageButtonToggle) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        // Attaches this binding to the root view, so a later lookup of the binding from that root
        // finds this instance.
        setRootTag(root);
        // listeners
        mCallback27 = new app.tallelor.generated.callback.Function0(this, 4);
        mCallback28 = new app.tallelor.generated.callback.OnLongClickListener(this, 5);
        mCallback25 = new app.tallelor.generated.callback.Function0(this, 2);
        mCallback26 = new app.tallelor.generated.callback.Function0(this, 3);
        mCallback24 = new app.tallelor.generated.callback.Function0(this, 1);
        mCallback29 = new app.tallelor.generated.callback.OnLongClickListener(this, 6);
        // Sets only the invalidate-all bit, which every mask in executeBindings includes, so the
        // first pass fills every view and attaches the long-press listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending bits, which is harmless because bit 0x100
                // already forces every branch.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the invalidate-all bit, means executeBindings still has work to
        // do.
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
        // 293 is the only variable id this binding accepts; any other id returns false and leaves
        // the binding untouched.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.racks.racks.LoopRackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.racks.racks.LoopRackViewModel ViewModel) {
        // Slot 6 starts observing the new model and stops observing the old one, so the model's
        // own notifications arrive in onFieldChange case 6.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every command mask, so a new model makes executeBindings re-read all
            // six commands and both wrappers; the long-press listeners are not reattached because
            // bit 0x100 stays clear.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the updateRegistration slot: 0 to 5 are the model's commands and 6 is
        // the model itself. A true return means a dirty bit was set and a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelClearLoopSelection((app.tallelor.ui.viewmodels.SingleCommandViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelToggleLoopTrainerCommand((app.tallelor.ui.viewmodels.SingleCommandViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelToggleAutoLoopingCommand((app.tallelor.ui.viewmodels.SingleCommandViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelSaveSelectedLoopCommand((app.tallelor.ui.viewmodels.SingleCommandViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelSetHandleB((app.tallelor.ui.viewmodels.SingleCommandViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelSetHandleA((app.tallelor.ui.viewmodels.SingleCommandViewModel) object, fieldId);
            case 6 :
                return onChangeViewModel((app.tallelor.viewmodels.racks.racks.LoopRackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelClearLoopSelection(app.tallelor.ui.viewmodels.SingleCommandViewModel ViewModelClearLoopSelection, int fieldId) {
        // Only field id 0 is tracked here; any other property id on this command returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToggleLoopTrainerCommand(app.tallelor.ui.viewmodels.SingleCommandViewModel ViewModelToggleLoopTrainerCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToggleAutoLoopingCommand(app.tallelor.ui.viewmodels.SingleCommandViewModel ViewModelToggleAutoLoopingCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSaveSelectedLoopCommand(app.tallelor.ui.viewmodels.SingleCommandViewModel ViewModelSaveSelectedLoopCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSetHandleB(app.tallelor.ui.viewmodels.SingleCommandViewModel ViewModelSetHandleB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSetHandleA(app.tallelor.ui.viewmodels.SingleCommandViewModel ViewModelSetHandleA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.racks.racks.LoopRackViewModel ViewModel, int fieldId) {
        // Sets the same bit as setViewModel, so a whole-model notification re-reads every command.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so changes reported while views are
        // being updated set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelToggleLoopTrainerCommandCanExecute = false;
        app.tallelor.viewmodels.racks.racks.LoopRackViewModel viewModel = mViewModel;
        app.tallelor.ui.viewmodels.SingleCommandViewModel viewModelClearLoopSelection = null;
        app.tallelor.ui.viewmodels.SingleCommandViewModel viewModelToggleLoopTrainerCommand = null;
        app.tallelor.ui.viewmodels.SingleCommandViewModel viewModelToggleAutoLoopingCommand = null;
        app.tallelor.ui.viewmodels.SingleCommandViewModel viewModelSaveSelectedLoopCommand = null;
        app.tallelor.ui.viewmodels.SingleCommandViewModel viewModelSetHandleB = null;
        app.tallelor.ui.viewmodels.SingleCommandViewModel viewModelSetHandleA = null;
        Function0Impl viewModelShowMoreHelpKotlinJvmFunctionsFunction0 = null;
        Function0Impl1 viewModelNotifyLoopTrainerUnavailableKotlinJvmFunctionsFunction0 = null;

        // 0x1ff covers every defined bit, so the read phase runs whenever anything is dirty; the
        // write phase below uses the same per-view masks.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: a clearLoopSelection change sets 0x1, so only the masks containing it
            // match, here and at the mboundView2 write, and the other commands stay untouched.
            if ((dirtyFlags & 0x141L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.clearLoopSelection
                        viewModelClearLoopSelection = viewModel.getClearLoopSelection();
                    }
                // When no model is bound this registers null, which drops the earlier observer in
                // slot 0.
                updateRegistration(0, viewModelClearLoopSelection);
            }
            if ((dirtyFlags & 0x1c2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.toggleLoopTrainerCommand
                        viewModelToggleLoopTrainerCommand = viewModel.getToggleLoopTrainerCommand();
                    }
                updateRegistration(1, viewModelToggleLoopTrainerCommand);


                    // canExecute stays false when the model or its command is null, and that false
                    // reaches both visibility adapters below.
                    if (viewModelToggleLoopTrainerCommand != null) {
                        // read viewModel.toggleLoopTrainerCommand.canExecute
                        viewModelToggleLoopTrainerCommandCanExecute = viewModelToggleLoopTrainerCommand.getCanExecute();
                    }
            }
            // With a null model both wrappers stay null, so the click adapters below receive null
            // rather than a wrapper still holding an earlier model.
            if ((dirtyFlags & 0x140L) != 0) {
                    if (viewModel != null) {
                        // read (Function0<Unit> ) viewModel::showMoreHelp
                        viewModelShowMoreHelpKotlinJvmFunctionsFunction0 = ((mViewModelShowMoreHelpKotlinJvmFunctionsFunction0 == null) ? (mViewModelShowMoreHelpKotlinJvmFunctionsFunction0 = new Function0Impl()) : mViewModelShowMoreHelpKotlinJvmFunctionsFunction0).setValue(viewModel);
                        // read (Function0<Unit> ) viewModel::notifyLoopTrainerUnavailable
                        viewModelNotifyLoopTrainerUnavailableKotlinJvmFunctionsFunction0 = ((mViewModelNotifyLoopTrainerUnavailableKotlinJvmFunctionsFunction0 == null) ? (mViewModelNotifyLoopTrainerUnavailableKotlinJvmFunctionsFunction0 = new Function0Impl1()) : mViewModelNotifyLoopTrainerUnavailableKotlinJvmFunctionsFunction0).setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x144L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.toggleAutoLoopingCommand
                        viewModelToggleAutoLoopingCommand = viewModel.getToggleAutoLoopingCommand();
                    }
                updateRegistration(2, viewModelToggleAutoLoopingCommand);
            }
            if ((dirtyFlags & 0x148L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.saveSelectedLoopCommand
                        viewModelSaveSelectedLoopCommand = viewModel.getSaveSelectedLoopCommand();
                    }
                updateRegistration(3, viewModelSaveSelectedLoopCommand);
            }
            if ((dirtyFlags & 0x150L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.setHandleB
                        viewModelSetHandleB = viewModel.getSetHandleB();
                    }
                updateRegistration(4, viewModelSetHandleB);
            }
            if ((dirtyFlags & 0x160L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.setHandleA
                        viewModelSetHandleA = viewModel.getSetHandleA();
                    }
                updateRegistration(5, viewModelSetHandleA);
            }
        }
        // 0x140 means a new model or a full invalidation; only then are the click actions for
        // loopMoreButton and mboundView6 set again.
        if ((dirtyFlags & 0x140L) != 0) {

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(
                this.loopMoreButton, viewModelShowMoreHelpKotlinJvmFunctionsFunction0);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(
                this.mboundView6, viewModelNotifyLoopTrainerUnavailableKotlinJvmFunctionsFunction0);
        }
        // Attached only on a full invalidation; because the callbacks read mViewModel at press
        // time, a model swap does not need to reattach them.
        if ((dirtyFlags & 0x100L) != 0) {

            this.loopTrainer.setOnLongClickListener(mCallback29);
            app.tallelor.ui.controls.CommandImageButtonKt.onLongClickCommandImageButton(this.mboundView1, mCallback24);
            app.tallelor.ui.controls.CommandImageButtonKt.onLongClickCommandImageButton(this.mboundView2, mCallback25);
            app.tallelor.ui.controls.CommandImageButtonKt.onLongClickCommandImageButton(this.mboundView3, mCallback26);
            app.tallelor.ui.controls.CommandImageButtonKt.onLongClickCommandImageButton(this.mboundView4, mCallback27);
            this.mboundView5.setOnLongClickListener(mCallback28);
        }
        // Example: with canExecute true, loopTrainer gets true for visible and mboundView6 gets
        // true for gone; with false both get false, so the two views always receive the same
        // value.
        if ((dirtyFlags & 0x1c2L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.loopTrainer, viewModelToggleLoopTrainerCommandCanExecute);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.mboundView6, viewModelToggleLoopTrainerCommandCanExecute);
        }
        // 0x142 leaves out the canExecute bit, so loopTrainer receives its command only when that
        // command or the model changes.
        if ((dirtyFlags & 0x142L) != 0) {

            this.loopTrainer.setCommandViewModel(viewModelToggleLoopTrainerCommand);
        }
        // Each button receives its command only when the same mask matched in the read phase, so
        // the local passed here was read in this pass or is null for a missing model.
        if ((dirtyFlags & 0x160L) != 0) {

            this.mboundView1.setCommandViewModel(viewModelSetHandleA);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            this.mboundView2.setCommandViewModel(viewModelClearLoopSelection);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            this.mboundView3.setCommandViewModel(viewModelSetHandleB);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            this.mboundView4.setCommandViewModel(viewModelSaveSelectedLoopCommand);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            this.mboundView5.setCommandViewModel(viewModelToggleAutoLoopingCommand);
        }
    }
    // callback impls
    @Override
    public final java.lang.Boolean _internalCallbackInvoke(int sourceId) {
        // viewModel
        app.tallelor.viewmodels.racks.racks.LoopRackViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read when the callback fires, so presses always reach the model bound at
        // that moment.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Ids 1 to 4 belong to mboundView1 to mboundView4 in order, and each returns the
            // Boolean the model gives back.
            switch(sourceId) {
                case 1: {
                    // viewModel.showSetRegionAHelp()
                    java.lang.Boolean result = viewModel.showSetRegionAHelp();
                    return result;
                }
                case 2: {
                    // viewModel.showClearLoopHelp()
                    java.lang.Boolean result = viewModel.showClearLoopHelp();
                    return result;
                }
                case 3: {
                    // viewModel.showSetRegionBHelp()
                    java.lang.Boolean result = viewModel.showSetRegionBHelp();
                    return result;
                }
                case 4: {
                    // viewModel.showSaveLoopHelp()
                    java.lang.Boolean result = viewModel.showSaveLoopHelp();
                    return result;
                }
            }
        }
        else if (sourceId >= 1 && sourceId <= 4) {
            // known sources report "not handled" while no view model is bound
            return false;
        }
        // Reached for any id outside 1 to 4, whether or not a model is bound.
        return null;
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        app.tallelor.viewmodels.racks.racks.LoopRackViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Id 5 is the long-press listener on mboundView5 and id 6 the one on loopTrainer.
            switch(sourceId) {
                case 5: {
                    // viewModel.showAutoLoopHelp()
                    java.lang.Boolean result = viewModel.showAutoLoopHelp();
                    return result;
                }
                case 6: {
                    // viewModel.showLoopTrainerConfig()
                    java.lang.Boolean result = viewModel.showLoopTrainerConfig();
                    return result;
                }
            }
        }
        // Returned when no model is bound or the id is neither 5 nor 6.
        return false;
    }
    // Listener Impl Classes
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private app.tallelor.viewmodels.racks.racks.LoopRackViewModel value;
        /**
         * Returns null for a null model, so the caller passes null to the click adapter; otherwise
         * returns this same instance.
         */
        public Function0Impl setValue(app.tallelor.viewmodels.racks.racks.LoopRackViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // Calls whatever model the last setValue stored, so the reused wrapper follows model
            // swaps.
            this.value.showMoreHelp();
            return null;
        }
    }
    /**
     * Same pattern as Function0Impl but calls notifyLoopTrainerUnavailable, giving this click
     * action its own cached instance.
     */
    public static class Function0Impl1 implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        private app.tallelor.viewmodels.racks.racks.LoopRackViewModel value;
        public Function0Impl1 setValue(app.tallelor.viewmodels.racks.racks.LoopRackViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            this.value.notifyLoopTrainerUnavailable();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.clearLoopSelection
        flag 1 (0x2L): viewModel.toggleLoopTrainerCommand
        flag 2 (0x4L): viewModel.toggleAutoLoopingCommand
        flag 3 (0x8L): viewModel.saveSelectedLoopCommand
        flag 4 (0x10L): viewModel.setHandleB
        flag 5 (0x20L): viewModel.setHandleA
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): viewModel.toggleLoopTrainerCommand.canExecute
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
