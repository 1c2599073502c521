/*
 * Binds the player racks layout: a root LinearLayout holding three DynamicTabItem tabs, included
 * waveform, status and transport layouts, and a ViewPager2 found by id. Two variables feed it, a
 * WaveformLayoutViewModel and a RacksLayoutViewModel, and the racks model's tempo, pitch and loop
 * tabs, their inner tab models, and its status and transport models are watched through eleven
 * local field slots. Each setter or observed change ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits and pushes only the affected values
 * into the tabs and included bindings. Tab taps come back through ActivationListener stubs to
 * _internalCallbackOnActivated, which tells the racks model which page was chosen.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.R;

/**
 * Implements ActivationListener.Listener so the three tab callbacks built in the constructor can
 * call back into _internalCallbackOnActivated with their source id.
 */
public class LayoutPlayerRacksBindingImpl extends LayoutPlayerRacksBinding implements app.tallelor.generated.callback.ActivationListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eight binding slots in all; slot 0, the root, contains the three includes, which land in
        // slots 4, 5 and 6 in the order the names and layout ids are given.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_rack_waveform", "layout_rack_status", "layout_rack_transport"},
            new int[]{4, 5, 6}, new int[]{R.layout.layout_rack_waveform,
                R.layout.layout_rack_status, R.layout.layout_rack_transport});
        // The ViewPager2 with id flex_rack has no binding expression, but it is still mapped into
        // slot 7 so it can be handed to the base class as a view field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flex_rack, 7);
    }

    // views
    @NonNull
    private final app.tallelor.databinding.LayoutRackWaveformBinding mboundView0;
    /**
     * Root LinearLayout from slot 0; the waveform and status include bindings around it come from
     * slots 4 and 5.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final app.tallelor.databinding.LayoutRackStatusBinding mboundView02;
    /**
     * Tabs in slots 1, 2 and 3 stand for tempo, pitch and loop in that order: executeBindings
     * gives them those tab models and selected flags, and their callbacks send the matching
     * TabPage.
     */
    @NonNull
    private final app.tallelor.ui.controls.DynamicTabItem mboundView1;
    @NonNull
    private final app.tallelor.ui.controls.DynamicTabItem mboundView2;
    @NonNull
    private final app.tallelor.ui.controls.DynamicTabItem mboundView3;
    /**
     * Callbacks with source ids 3, 1 and 2, created once in the constructor and attached to their
     * tabs only when the full-invalidate bit 0x1000 is set.
     */
    @Nullable
    private final app.tallelor.ui.controls.DynamicTabItem.ActivationListener mCallback32;
    @Nullable
    private final app.tallelor.ui.controls.DynamicTabItem.ActivationListener mCallback30;
    @Nullable
    private final app.tallelor.ui.controls.DynamicTabItem.ActivationListener mCallback31;

    /**
     * Pending work as bits: 0x1 tempoTab, 0x2 transportViewModel, 0x4 loopTab.tab, 0x8
     * tempoTab.tab, 0x10 pitchTab.tab, 0x20 statusViewModel, 0x40 loopTab, 0x80 included transport
     * binding, 0x100 waveform variable, 0x200 racks variable, 0x400 pitchTab, 0x800 racks field
     * 45, 0x1000 full invalidate. It starts at -1, every bit set, until the constructor's
     * invalidateAll replaces it with 0x1000.
     */
    private long mDirtyFlags = -1L;

    public LayoutPlayerRacksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and fills an eight-slot array using sIncludes
        // and sViewsWithIds; the private constructor then unpacks that array by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutPlayerRacksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eleven local field slots, numbered 0 to 10 to match the cases in onFieldChange; slot 7
        // of the view array is the ViewPager2 and slot 6 the included transport binding.
        super(bindingComponent, root, 11,
            (androidx.viewpager2.widget.ViewPager2) bindings[7], (app.tallelor.databinding.LayoutRackTransportBinding) bindings[6]);
        // Each include is registered as contained so that a rebind it requests is routed through
        // this binding.
        super.setContainedBinding(this.layoutRackTransport);
        this.mboundView0 = (app.tallelor.databinding.LayoutRackWaveformBinding) bindings[4];
        super.setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view.
        this.mboundView01.setTag(null);
        this.mboundView02 = (app.tallelor.databinding.LayoutRackStatusBinding) bindings[5];
        super.setContainedBinding(this.mboundView02);
        this.mboundView1 = (app.tallelor.ui.controls.DynamicTabItem) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (app.tallelor.ui.controls.DynamicTabItem) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (app.tallelor.ui.controls.DynamicTabItem) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback32 = new app.tallelor.generated.callback.ActivationListener(this, 3);
        // Source ids 1, 2 and 3 are the values switched on in _internalCallbackOnActivated.
        mCallback30 = new app.tallelor.generated.callback.ActivationListener(this, 1);
        mCallback31 = new app.tallelor.generated.callback.ActivationListener(this, 2);
        // Runs last so every view field and callback already exists when the first pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags: 0x1000 is part of every mask tested in
            // executeBindings, so this one bit forces a full rebind, callbacks included.
            mDirtyFlags = 0x1000L;
        }
        // The includes keep their own flags, so each is invalidated separately; their passes run
        // through executeBindingsOn at the end of this binding's pass.
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        layoutRackTransport.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first under the lock, then each include in turn; pending work
            // in any one makes the whole layout pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (layoutRackTransport.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only these two ids are handled; any other id returns false so the caller can tell this
        // layout has no such variable, and a value of the wrong type fails at the cast.
        if (301 == variableId) {
            setWaveformViewModel((app.tallelor.ui.viewmodels.WaveformLayoutViewModel) variable);
        } else if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.racks.RacksLayoutViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setWaveformViewModel(@Nullable app.tallelor.ui.viewmodels.WaveformLayoutViewModel WaveformViewModel) {
        // Slot 8 is pointed at the new model first, so the old model's notifications stop and the
        // new model's set 0x100 through onChangeWaveformViewModel.
        updateRegistration(8, WaveformViewModel);
        this.mWaveformViewModel = WaveformViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(301);
        super.requestRebind();
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.racks.RacksLayoutViewModel ViewModel) {
        // Bit 0x200 is in all six racks masks in executeBindings (tempo, transport, status, loop,
        // pitch, selection), so replacing the model re-reads every child model and re-registers
        // their slots.
        updateRegistration(9, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down to each include so they observe with the same owner as this binding.
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        layoutRackTransport.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; each handler casts to the type
        // kept in that slot and marks its bit. Returning true asks for a rebind, and any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTempoTab((app.tallelor.viewmodels.racks.tabs.TempoRackTabViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelTransportViewModel((app.tallelor.viewmodels.racks.racks.TransportRackViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelLoopTabTab((app.tallelor.viewmodels.racks.tabs.LoopingRackTabViewModel.LoopTabViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelTempoTabTab((app.tallelor.viewmodels.racks.tabs.TempoRackTabViewModel.TempoTabViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelPitchTabTab((app.tallelor.viewmodels.racks.tabs.PitchRackTabViewModel.PitchTabViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelStatusViewModel((app.tallelor.viewmodels.racks.racks.StatusRackViewModel) object, fieldId);
            case 6 :
                return onChangeViewModelLoopTab((app.tallelor.viewmodels.racks.tabs.LoopingRackTabViewModel) object, fieldId);
            case 7 :
                return onChangeLayoutRackTransport((app.tallelor.databinding.LayoutRackTransportBinding) object, fieldId);
            case 8 :
                return onChangeWaveformViewModel((app.tallelor.ui.viewmodels.WaveformLayoutViewModel) object, fieldId);
            case 9 :
                return onChangeViewModel((app.tallelor.viewmodels.racks.RacksLayoutViewModel) object, fieldId);
            case 10 :
                return onChangeViewModelPitchTab((app.tallelor.viewmodels.racks.tabs.PitchRackTabViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTempoTab(app.tallelor.viewmodels.racks.tabs.TempoRackTabViewModel ViewModelTempoTab, int fieldId) {
        // Every handler here reacts to fieldId 0 only; any other property id from the same object
        // is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransportViewModel(app.tallelor.viewmodels.racks.racks.TransportRackViewModel ViewModelTransportViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoopTabTab(app.tallelor.viewmodels.racks.tabs.LoopingRackTabViewModel.LoopTabViewModel ViewModelLoopTabTab, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTempoTabTab(app.tallelor.viewmodels.racks.tabs.TempoRackTabViewModel.TempoTabViewModel ViewModelTempoTabTab, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPitchTabTab(app.tallelor.viewmodels.racks.tabs.PitchRackTabViewModel.PitchTabViewModel ViewModelPitchTabTab, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusViewModel(app.tallelor.viewmodels.racks.racks.StatusRackViewModel ViewModelStatusViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoopTab(app.tallelor.viewmodels.racks.tabs.LoopingRackTabViewModel ViewModelLoopTab, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutRackTransport(app.tallelor.databinding.LayoutRackTransportBinding LayoutRackTransport, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWaveformViewModel(app.tallelor.ui.viewmodels.WaveformLayoutViewModel WaveformViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.racks.RacksLayoutViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPitchTab(app.tallelor.viewmodels.racks.tabs.PitchRackTabViewModel ViewModelPitchTab, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once outside the lock; a setter racing with this pass also sets its
        // own dirty bit, so its value is picked up on the next pass.
        app.tallelor.ui.viewmodels.WaveformLayoutViewModel waveformViewModel = mWaveformViewModel;
        app.tallelor.viewmodels.racks.RacksLayoutViewModel viewModel = mViewModel;
        app.tallelor.viewmodels.racks.tabs.TempoRackTabViewModel.TempoTabViewModel viewModelTempoTabTab = null;
        app.tallelor.viewmodels.racks.tabs.LoopingRackTabViewModel.LoopTabViewModel viewModelLoopTabTab = null;
        app.tallelor.viewmodels.racks.tabs.TempoRackTabViewModel viewModelTempoTab = null;
        app.tallelor.viewmodels.racks.racks.StatusRackViewModel viewModelStatusViewModel = null;
        app.tallelor.viewmodels.racks.tabs.PitchRackTabViewModel.PitchTabViewModel viewModelPitchTabTab = null;
        app.tallelor.viewmodels.racks.tabs.PitchRackTabViewModel viewModelPitchTab = null;
        boolean viewModelCurrentSelectionLoop = false;
        boolean viewModelCurrentSelectionPitch = false;
        app.tallelor.viewmodels.racks.racks.TransportRackViewModel viewModelTransportViewModel = null;
        app.tallelor.viewmodels.racks.tabs.LoopingRackTabViewModel viewModelLoopTab1 = null;
        app.tallelor.viewmodels.racks.RacksLayoutViewModel.TabPage viewModelCurrentSelection = null;
        boolean viewModelCurrentSelectionTempo = false;

        // 0x1e7f covers every bit except 0x80 and 0x100, that is everything read through the racks
        // model; the waveform variable needs no reads here.
        if ((dirtyFlags & 0x1e7fL) != 0) {


            // 0x1209 is full invalidate, racks model, tempoTab.tab and tempoTab. With a null racks
            // model viewModelTempoTab stays null, and registering null clears slot 0, so a
            // replaced tempo tab stops notifying.
            if ((dirtyFlags & 0x1209L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tempoTab
                        viewModelTempoTab = viewModel.getTempoTab();
                    }
                    updateRegistration(0, viewModelTempoTab);
                if (viewModelTempoTab != null) {
                    // read viewModel.tempoTab.tab
                    viewModelTempoTabTab = viewModelTempoTab.getTab();
                }
                // The inner tab is re-read and re-registered in slot 3 each time, so when tempoTab
                // is replaced the old inner tab's observer is dropped.
                updateRegistration(3, viewModelTempoTabTab);
            }
            // 0x1202 is full invalidate, racks model or the transport model itself.
            if ((dirtyFlags & 0x1202L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.transportViewModel
                        viewModelTransportViewModel = viewModel.getTransportViewModel();
                    }
                    updateRegistration(1, viewModelTransportViewModel);
            }
            // 0x1220 is full invalidate, racks model or the status model itself.
            if ((dirtyFlags & 0x1220L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusViewModel
                        viewModelStatusViewModel = viewModel.getStatusViewModel();
                    }
                    updateRegistration(5, viewModelStatusViewModel);
            }
            // 0x1244 is full invalidate, racks model, loopTab (0x40) or loopTab.tab (0x4).
            if ((dirtyFlags & 0x1244L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loopTab
                        viewModelLoopTab1 = viewModel.getLoopTab();
                    }
                    updateRegistration(6, viewModelLoopTab1);
                if (viewModelLoopTab1 != null) {
                    // read viewModel.loopTab.tab
                    viewModelLoopTabTab = viewModelLoopTab1.getTab();
                }
                updateRegistration(2, viewModelLoopTabTab);
            }
            // 0x1610 is full invalidate, pitchTab (0x400), racks model or pitchTab.tab (0x10).
            if ((dirtyFlags & 0x1610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pitchTab
                        viewModelPitchTab = viewModel.getPitchTab();
                    }
                    updateRegistration(10, viewModelPitchTab);
                if (viewModelPitchTab != null) {
                    // read viewModel.pitchTab.tab
                    viewModelPitchTabTab = viewModelPitchTab.getTab();
                }
                updateRegistration(4, viewModelPitchTabTab);
            }
            // 0x1a00 is full invalidate, racks field 45 or racks model. The tests compare identity
            // with the TabPage constants, so a null selection or null model leaves all three
            // false; for example, a Pitch selection gives false, true, false for tempo, pitch,
            // loop.
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentSelection
                        viewModelCurrentSelection = viewModel.getCurrentSelection();
                    }


                    // read viewModel.currentSelection == Loop
                    viewModelCurrentSelectionLoop = (viewModelCurrentSelection) == (app.tallelor.viewmodels.racks.RacksLayoutViewModel.TabPage.Loop);
                    // read viewModel.currentSelection == Pitch
                    viewModelCurrentSelectionPitch = (viewModelCurrentSelection) == (app.tallelor.viewmodels.racks.RacksLayoutViewModel.TabPage.Pitch);
                    // read viewModel.currentSelection == Tempo
                    viewModelCurrentSelectionTempo = (viewModelCurrentSelection) == (app.tallelor.viewmodels.racks.RacksLayoutViewModel.TabPage.Tempo);
            }
        }
        // Second phase: views are written under the same masks as the reads above, so a value is
        // pushed only when something that could change it is dirty.
        if ((dirtyFlags & 0x1202L) != 0) {

            this.layoutRackTransport.setViewModel(viewModelTransportViewModel);
        }
        // 0x1100 is full invalidate or a new or changed waveform model.
        if ((dirtyFlags & 0x1100L) != 0) {

            this.mboundView0.setViewModel(waveformViewModel);
        }
        if ((dirtyFlags & 0x1220L) != 0) {

            this.mboundView02.setViewModel(viewModelStatusViewModel);
        }
        // Only a full invalidate attaches the callbacks; they are fixed at construction, so later
        // passes skip this.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.mboundView1.setOnActivated(mCallback30);
            this.mboundView2.setOnActivated(mCallback31);
            this.mboundView3.setOnActivated(mCallback32);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            // Tabs 1, 2 and 3 get the tempo, pitch and loop flags respectively, so at most one
            // shows selected.
            this.mboundView1.setSelected(viewModelCurrentSelectionTempo);
            this.mboundView2.setSelected(viewModelCurrentSelectionPitch);
            this.mboundView3.setSelected(viewModelCurrentSelectionLoop);
        }
        if ((dirtyFlags & 0x1209L) != 0) {

            this.mboundView1.setViewModel(viewModelTempoTabTab);
        }
        if ((dirtyFlags & 0x1610L) != 0) {

            this.mboundView2.setViewModel(viewModelPitchTabTab);
        }
        if ((dirtyFlags & 0x1244L) != 0) {

            this.mboundView3.setViewModel(viewModelLoopTabTab);
        }
        // Includes run their own pending bindings last, after receiving their view models above.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
        executeBindingsOn(layoutRackTransport);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnActivated(int sourceId) {
        boolean viewModelJavaLangObjectNull = false;
        app.tallelor.viewmodels.racks.RacksLayoutViewModel viewModel1 = null;



        // sourceId comes from the ActivationListener made in the constructor: 1 is the first tab
        // (Tempo), 2 Pitch, 3 Loop. mViewModel is read at tap time, so a null model makes the tap
        // do nothing, and any other source id is ignored.
        switch(sourceId) {
            case 3: {
                viewModel1 = mViewModel;
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel1.onSelectionChanged(app.tallelor.viewmodels.racks.RacksLayoutViewModel.TabPage.Loop);
                }
                break;
            }
            case 1: {
                viewModel1 = mViewModel;
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel1.onSelectionChanged(app.tallelor.viewmodels.racks.RacksLayoutViewModel.TabPage.Tempo);
                }
                break;
            }
            case 2: {
                viewModel1 = mViewModel;
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel1.onSelectionChanged(app.tallelor.viewmodels.racks.RacksLayoutViewModel.TabPage.Pitch);
                }
                break;
            }
        }
    }

}
