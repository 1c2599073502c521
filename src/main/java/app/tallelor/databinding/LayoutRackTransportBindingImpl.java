/*
 * Keeps the transport rack's views in step with a TransportRackViewModel. It maps the layout's
 * eleven views and watches the view model plus six SingleCommandViewModel commands read from it,
 * then pushes their values into the buttons and two text views. Change notifications reach
 * onFieldChange, which ORs one bit per changed property into mDirtyFlags and returns true so a
 * rebind is requested. executeBindings then takes and clears those bits and rereads only the
 * getters whose masks intersect them. The 0x400 bit, set only by invalidateAll, also installs the
 * long-click handlers. Those handlers call back into _internalCallbackInvoke or
 * _internalCallbackOnLongClick with a source id that picks which help method of the current view
 * model runs.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.R;

/**
 * Implements both callback listener interfaces itself, so each wrapper built in the constructor
 * can route back here tagged with its numeric source id.
 */
public class LayoutRackTransportBindingImpl extends LayoutRackTransportBinding implements app.tallelor.generated.callback.OnLongClickListener.Listener, app.tallelor.generated.callback.Function0.Listener  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts, so mapBindings has nothing of that kind to resolve.
        sIncludes = null;
        // Views located by id instead of by binding tag; the labels view is put in slot 10, the
        // last of the 11 slots the public constructor asks mapBindings to fill.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.labels, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Long-click listener for the loop button, created with source id 6; the six Function0
     * wrappers below use ids 1 to 5 and 7.
     */
    @NonNull
    private final android.view.View.OnLongClickListener mCallback83;
    /**
     * The number in each field name is not its source id, e.g. mCallback75 is created with id 1
     * and mCallback74 with id 2, so match them through the constructor calls, not the names.
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback78;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback74;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback80;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback76;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback77;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback75;

    /**
     * Walks the inflated tree once to fill an 11-slot array indexed by each bound view's assigned
     * position, then hands the array to the private constructor.
     */
    public LayoutRackTransportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutRackTransportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of observable slots, matching local field ids 0 to 6 used by
        // updateRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 7
            , (app.tallelor.ui.controls.CommandImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (app.tallelor.ui.controls.CommandImageButtonToggle) bindings[8]
            , (app.tallelor.ui.controls.CommandImageButton) bindings[7]
            , (app.tallelor.ui.controls.CommandImageButton) bindings[4]
            , (app.tallelor.ui.controls.CommandImageButton) bindings[5]
            , (app.tallelor.ui.controls.CommandImageButton) bindings[6]
            , (app.tallelor.ui.controls.MultiStateImageButton) bindings[9]
            );
        // Each mapped view's tag is reset to null once it has been found; setRootTag below then
        // marks the root view with this binding.
        this.addMark.setTag(null);
        this.loop.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.nextMark.setTag(null);
        this.prevMark.setTag(null);
        this.replay.setTag(null);
        this.skip.setTag(null);
        this.togglePlay.setTag(null);
        setRootTag(root);
        // listeners
        mCallback83 = new app.tallelor.generated.callback.OnLongClickListener(this, 6);
        // Ids here line up with _internalCallbackInvoke: 4 skip, 2 previous mark, 7 toggle play, 5
        // next mark, 3 replay, 1 add mark.
        mCallback78 = new app.tallelor.generated.callback.Function0(this, 4);
        mCallback74 = new app.tallelor.generated.callback.Function0(this, 2);
        mCallback80 = new app.tallelor.generated.callback.Function0(this, 7);
        mCallback76 = new app.tallelor.generated.callback.Function0(this, 5);
        mCallback77 = new app.tallelor.generated.callback.Function0(this, 3);
        mCallback75 = new app.tallelor.generated.callback.Function0(this, 1);
        // Must follow the callback creation, because the first executeBindings pass sees the 0x400
        // bit and attaches these wrappers to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, leaving only 0x400; every mask in
                // executeBindings includes 0x400, so the next pass rereads every getter and
                // reattaches the long-click listeners.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits are checked, since the layout has no included bindings
        // whose state would also count.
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
        // Only variable id 293 is accepted, the same id setViewModel announces; any other id
        // returns false so the caller knows it was not handled, and a wrong object type under 293
        // fails the cast with ClassCastException.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.racks.racks.TransportRackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.racks.racks.TransportRackViewModel ViewModel) {
        // Moves the slot-6 observer onto the new model, so its property changes come back to
        // onFieldChange as case 6; a null model just drops the observer.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every mask that reads from the view model, so a new model refreshes
            // all views, while the 0x400-only long-click wiring is not rerun.
            mDirtyFlags |= 0x40L;
        }
        // Tells anyone observing this binding that the variable changed, then schedules the rebind
        // that will read the new model.
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot given to updateRegistration: 0 to 5 are the command objects, 6
        // the view model itself; any other slot is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPrevMarkCommand((app.tallelor.ui.viewmodels.SingleCommandViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelSeekForwardCommand((app.tallelor.ui.viewmodels.SingleCommandViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelNextMarkCommand((app.tallelor.ui.viewmodels.SingleCommandViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelToggleLoopingEnabledCommand((app.tallelor.ui.viewmodels.SingleCommandViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelSeekBackwardCommand((app.tallelor.ui.viewmodels.SingleCommandViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelAddMarkCommand((app.tallelor.ui.viewmodels.SingleCommandViewModel) object, fieldId);
            case 6 :
                return onChangeViewModel((app.tallelor.viewmodels.racks.racks.TransportRackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPrevMarkCommand(app.tallelor.ui.viewmodels.SingleCommandViewModel ViewModelPrevMarkCommand, int fieldId) {
        // Field id 0 is an all-properties change, which sets this command's bit; other ids on a
        // command are not tracked. The next five methods follow the same pattern with bits 0x2,
        // 0x4, 0x8, 0x10 and 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeekForwardCommand(app.tallelor.ui.viewmodels.SingleCommandViewModel ViewModelSeekForwardCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextMarkCommand(app.tallelor.ui.viewmodels.SingleCommandViewModel ViewModelNextMarkCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToggleLoopingEnabledCommand(app.tallelor.ui.viewmodels.SingleCommandViewModel ViewModelToggleLoopingEnabledCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeekBackwardCommand(app.tallelor.ui.viewmodels.SingleCommandViewModel ViewModelSeekBackwardCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddMarkCommand(app.tallelor.ui.viewmodels.SingleCommandViewModel ViewModelAddMarkCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each watched model property to the bit of the view value that depends on it; e.g. id
     * 171 sets 0x80, and only the position text mask 0x4c0 contains 0x80, so only that TextView is
     * rewritten.
     */
    private boolean onChangeViewModel(app.tallelor.viewmodels.racks.racks.TransportRackViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 171) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 279) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // When the model swaps a command object, that command's own bit is set, so the getter
            // is reread and its observer moves to the new instance; here id 3 maps to 0x20, the
            // add-mark bit.
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 172) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 213) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 214) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 157) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 284) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 168) {
            // Id 168 sets 0x200, which only the play-state mask 0x640 tests.
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Property ids not listed above cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when there is no view model, so togglePlay then receives state 0.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelPlayState = 0;
        app.tallelor.ui.viewmodels.SingleCommandViewModel viewModelPrevMarkCommand = null;
        app.tallelor.ui.viewmodels.SingleCommandViewModel viewModelSeekForwardCommand = null;
        app.tallelor.ui.viewmodels.SingleCommandViewModel viewModelNextMarkCommand = null;
        java.lang.String viewModelTimeRemaining = null;
        app.tallelor.ui.viewmodels.SingleCommandViewModel viewModelToggleLoopingEnabledCommand = null;
        app.tallelor.ui.viewmodels.SingleCommandViewModel viewModelSeekBackwardCommand = null;
        kotlin.jvm.functions.Function0 viewModelPlayButtonListener = null;
        // Read once into a local so the whole pass uses one model instance even if mViewModel is
        // reassigned while it runs.
        app.tallelor.viewmodels.racks.racks.TransportRackViewModel viewModel = mViewModel;
        app.tallelor.ui.viewmodels.SingleCommandViewModel viewModelAddMarkCommand = null;
        java.lang.String viewModelPosition = null;

        // 0x7ff spans all eleven flag bits; with none set, no getter is called.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each mask joins 0x400 for a full bind, 0x40 for a new model and the property's own
            // bit; e.g. 0x441 = 0x400 | 0x40 | 0x1 for the previous-mark command.
            if ((dirtyFlags & 0x441L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPrevMarkCommand()
                    viewModelPrevMarkCommand = viewModel.getPrevMarkCommand();
                }
                // Runs even with no model, passing null, which drops the observer held in slot 0
                // instead of leaving it on the old command.
                updateRegistration(0, viewModelPrevMarkCommand);
            }
            if ((dirtyFlags & 0x4c0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPosition()
                    viewModelPosition = viewModel.getPosition();
                }
            }
            if ((dirtyFlags & 0x442L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSeekForwardCommand()
                    viewModelSeekForwardCommand = viewModel.getSeekForwardCommand();
                }
                updateRegistration(1, viewModelSeekForwardCommand);
            }
            if ((dirtyFlags & 0x444L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getNextMarkCommand()
                    viewModelNextMarkCommand = viewModel.getNextMarkCommand();
                }
                updateRegistration(2, viewModelNextMarkCommand);
            }
            if ((dirtyFlags & 0x540L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getTimeRemaining()
                    viewModelTimeRemaining = viewModel.getTimeRemaining();
                }
            }
            if ((dirtyFlags & 0x448L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getToggleLoopingEnabledCommand()
                    viewModelToggleLoopingEnabledCommand = viewModel.getToggleLoopingEnabledCommand();
                }
                updateRegistration(3, viewModelToggleLoopingEnabledCommand);
            }
            if ((dirtyFlags & 0x450L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSeekBackwardCommand()
                    viewModelSeekBackwardCommand = viewModel.getSeekBackwardCommand();
                }
                updateRegistration(4, viewModelSeekBackwardCommand);
            }
            // The play listener has no bit of its own, so it is reread only on a full bind or when
            // a new model is set.
            if ((dirtyFlags & 0x440L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPlayButtonListener()
                    viewModelPlayButtonListener = viewModel.getPlayButtonListener();
                }
            }
            if ((dirtyFlags & 0x460L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getAddMarkCommand()
                    viewModelAddMarkCommand = viewModel.getAddMarkCommand();
                }
                updateRegistration(5, viewModelAddMarkCommand);
            }
            // 0x640 = 0x400 | 0x200 | 0x40, the 0x200 bit coming from property id 168.
            if ((dirtyFlags & 0x640L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getPlayState()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPlayState = viewModel.getPlayState();
                }
            }
        }
        // Runs only on a full bind; the wrappers read mViewModel at the moment they fire, so
        // swapping the model needs no rewiring.
        if ((0x400L & dirtyFlags) != 0) {

            app.tallelor.ui.controls.CommandImageButtonKt.onLongClickCommandImageButton(this.addMark, this.mCallback75);
            // The loop button takes a plain View.OnLongClickListener, while the other buttons get
            // Function0 wrappers through their control adapters.
            this.loop.setOnLongClickListener(this.mCallback83);
            app.tallelor.ui.controls.CommandImageButtonKt.onLongClickCommandImageButton(this.nextMark, this.mCallback76);
            app.tallelor.ui.controls.CommandImageButtonKt.onLongClickCommandImageButton(this.prevMark, this.mCallback74);
            app.tallelor.ui.controls.CommandImageButtonKt.onLongClickCommandImageButton(this.replay, this.mCallback77);
            app.tallelor.ui.controls.CommandImageButtonKt.onLongClickCommandImageButton(this.skip, this.mCallback78);
            app.tallelor.ui.controls.MultiStateImageButtonKt.onLongClickMultiStateImageButton(this.togglePlay, this.mCallback80);
        }
        // Each write uses the same mask as its read above, so a view is touched only when the
        // local was just refreshed and not left at its null default.
        if ((dirtyFlags & 0x460L) != 0) {

            this.addMark.setCommandViewModel(viewModelAddMarkCommand);
        }
        if ((dirtyFlags & 0x448L) != 0) {

            this.loop.setCommandViewModel(viewModelToggleLoopingEnabledCommand);
        }
        if ((dirtyFlags & 0x4c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPosition);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTimeRemaining);
        }
        if ((dirtyFlags & 0x444L) != 0) {

            this.nextMark.setCommandViewModel(viewModelNextMarkCommand);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            this.prevMark.setCommandViewModel(viewModelPrevMarkCommand);
        }
        if ((dirtyFlags & 0x450L) != 0) {

            this.replay.setCommandViewModel(viewModelSeekBackwardCommand);
        }
        if ((dirtyFlags & 0x442L) != 0) {

            this.skip.setCommandViewModel(viewModelSeekForwardCommand);
        }
        if ((dirtyFlags & 0x440L) != 0) {

            // Receives null when no view model is set.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.togglePlay, (kotlin.jvm.functions.Function0)viewModelPlayButtonListener);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // The play state is passed as an int, which is 0 when there is no model.
            app.tallelor.ui.controls.MultiStateImageButtonKt.stateChangeBinding(this.togglePlay, androidxDatabindingViewDataBindingSafeUnboxViewModelPlayState, null);
        }
    }
    /**
     * Only the loop button (id 6) comes through here, so sourceId is not consulted; with no view
     * model it reports the long click as unhandled by returning false.
     */
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        app.tallelor.viewmodels.racks.racks.TransportRackViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            return viewModel.showToggleLoopHelp();
        }
        return false;
    }
    /**
     * Picks the help method by source id: 1 add mark, 2 previous mark, 3 seek backward, 4 seek
     * forward, 5 next mark, 7 toggle play. A known id with no model yields false; any other id,
     * including 6, yields null.
     */
    public final java.lang.Boolean _internalCallbackInvoke(int sourceId) {
        app.tallelor.viewmodels.racks.racks.TransportRackViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    return viewModel.showAddMarkHelp();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    return viewModel.showPreviousMarkHelp();
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    return viewModel.showSeekBackwardHelp();
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    return viewModel.showSeekForwardHelp();
                }
                break;
            }
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    return viewModel.showNextMarkHelp();
                }
                break;
            }
            case 7: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    return viewModel.showTogglePlayHelp();
                }
                break;
            }
            default:
                return null;
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.prevMarkCommand
        flag 1 (0x2L): viewModel.seekForwardCommand
        flag 2 (0x4L): viewModel.nextMarkCommand
        flag 3 (0x8L): viewModel.toggleLoopingEnabledCommand
        flag 4 (0x10L): viewModel.seekBackwardCommand
        flag 5 (0x20L): viewModel.addMarkCommand
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): viewModel.position
        flag 8 (0x100L): viewModel.timeRemaining
        flag 9 (0x200L): viewModel.playState
        flag 10 (0x400L): null
    flag mapping end*/
}
