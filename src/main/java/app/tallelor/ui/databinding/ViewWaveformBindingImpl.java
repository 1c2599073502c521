/*
 * Binds a WaveformLayoutViewModel and its three child models (waveform control, mark layout,
 * region layout) to the waveform screen: the waveform, region and mark layouts, the measure view,
 * the scroll view, the zoom button and the zoom, mark-name and status labels. Each change
 * notification from the four observables arrives in onFieldChange and sets one bit in mDirtyFlags.
 * requestRebind then schedules executeBindings, which takes and clears the bits, reads only the
 * properties they cover, and pushes those into the views. Two inverse listeners carry the scrolled
 * mark and the scroll position back into the models. Small listener classes route view callbacks
 * to the current model's methods.
 */
package app.tallelor.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.tallelor.kit.resources.models.Mark;
import app.tallelor.ui.BR;
import app.tallelor.ui.R;
import app.tallelor.ui.controls.ResponsiveScrollAdapter;
import app.tallelor.ui.viewmodels.MarkLayoutViewModel;
import app.tallelor.ui.viewmodels.WaveformLayoutViewModel;

import kotlin.Unit;

/**
 * Keeps four observable slots for updateRegistration: 0 is the waveform control, 1 the mark
 * layout, 2 the view model and 3 the region layout. These slot numbers are what onFieldChange
 * switches on, so they must stay in step with executeBindings.
 */
public class ViewWaveformBindingImpl extends ViewWaveformBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other bound layouts, so there is nothing to map for includes.
        sIncludes = null;
        // The playhead has an id but no binding expression, so it is located by that id and stored
        // at index 10 of the mapped view array; the constructor passes that entry to the
        // superclass as the playhead view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playhead, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final app.tallelor.ui.controls.WaveformLayout mboundView2;
    @NonNull
    private final app.tallelor.ui.controls.RegionLayout mboundView4;
    @NonNull
    private final app.tallelor.ui.controls.MarkLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    private Function0Impl mViewModelWaveformControlPerformZoom;
    /**
     * These wrappers are created on the first bind and then reused; each later pass only retargets
     * them through setValue, so a view keeps the same listener object while the model inside it
     * changes.
     */
    private ScrollingFinishedListenerImpl mViewModelOnScrollFinished;
    private ScrollingStartedListenerImpl mViewModelOnScrollStarted;
    // listeners passed in the previous binding pass, so the adapters can replace them
    private ResponsiveScrollAdapter.ScrollingFinishedListener mOldViewModelOnScrollFinished;
    private ResponsiveScrollAdapter.ScrollingStartedListener mOldViewModelOnScrollStarted;
    // listeners
    private InverseBindingListener markOverScrollListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.markLayout.currentScrollingMark
            //         is viewModel.markLayout.setCurrentScrollingMark(scrollingMark)
            Mark newValue = app.tallelor.ui.controls.MarkLayoutKt.getScrollingMark(mboundView5);
            // mViewModel is read when the callback fires, not when the listener is built, so after
            // setViewModel the value reaches the current model. With no view model, or a view
            // model without a mark layout, the mark reported by the view is dropped.
            WaveformLayoutViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // read viewModel.markLayout
                MarkLayoutViewModel viewModelMarkLayout = viewModel.getMarkLayout();
                if (viewModelMarkLayout != null) {
                    viewModelMarkLayout.setCurrentScrollingMark(newValue);
                }
            }
        }
    };
    /**
     * Handed to setScrollPercentListener together with playheadPercentage in executeBindings; when
     * the scroll view reports a new position, this writes it back, which makes the playhead value
     * two-way.
     */
    private InverseBindingListener scrollPercentListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.playheadPercentage
            //         is viewModel.setPlayheadPercentage(scrollPercent)
            double newValue = app.tallelor.ui.controls.ResponsiveHorizontalScrollViewKt.getScrollPercent(waveformScrollView);
            WaveformLayoutViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // If the view model raises a playheadPercentage notification for this write,
                // onChangeViewModel sets bit 0x2000 and the next pass hands the same value back to
                // the scroll view.
                viewModel.setPlayheadPercentage(newValue);
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with the
     * single full-refresh bit. Bits 0x1 to 0x8 mean a whole model changed, 0x10 to 0x400000 are
     * single properties, and 0x800000 means refresh everything.
     */
    private long mDirtyFlags = -1L;

    public ViewWaveformBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 11 views into an array whose indices the private constructor relies
        // on; index 10 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewWaveformBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots (0 to 3) the superclass keeps for
        // updateRegistration. The five casts fill the superclass's named view fields, so each
        // index must match the layout mapping.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[10]
            , (app.tallelor.ui.controls.MeasureView) bindings[3]
            , (app.tallelor.ui.controls.ResponsiveHorizontalScrollView) bindings[1]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag used to locate this view once it has been captured; the same is done for
        // every bound view below.
        this.mboundView0.setTag(null);
        this.mboundView2 = (app.tallelor.ui.controls.WaveformLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (app.tallelor.ui.controls.RegionLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (app.tallelor.ui.controls.MarkLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.songMeasure.setTag(null);
        this.waveformScrollView.setTag(null);
        this.zoomIn.setTag(null);
        this.zoomLabel.setTag(null);
        // Ties this binding to the root view so the library can find the binding again from that
        // view.
        setRootTag(root);
        // Schedules a first pass with the full-refresh bit, so every view gets a value even before
        // a view model is set. With no view model the views receive the null, zero and false
        // defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x800000 is part of every mask tested in
                // executeBindings, so any bits it overwrites would have been covered anyway.
                mDirtyFlags = 0x800000L;
        }
        // Defers the work to a later binding pass, so several invalidations made before that pass
        // runs lead to a single executeBindings run.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit counts as pending, including the full-refresh bit; executeBindings
            // resets the field to 0 when it starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable of this layout. For any other id the binding is left
        // unchanged and false is returned, so the caller can tell the value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((app.tallelor.ui.viewmodels.WaveformLayoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.ui.viewmodels.WaveformLayoutViewModel ViewModel) {
        // Slot 2: stops listening to the previous view model and, when the new one is non-null,
        // routes its property changes to onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in every read mask, so a new view model also fetches its waveform
            // control, region layout and mark layout again, along with all their properties.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that its viewModel variable has changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot given to updateRegistration. Returning true asks the library to
        // schedule a rebind; an unknown slot or property returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWaveformControl((app.tallelor.ui.viewmodels.WaveformControlViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelMarkLayout((app.tallelor.ui.viewmodels.MarkLayoutViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((app.tallelor.ui.viewmodels.WaveformLayoutViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelRegionLayout((app.tallelor.ui.viewmodels.RegionLayoutViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWaveformControl(app.tallelor.ui.viewmodels.WaveformControlViewModel ViewModelWaveformControl, int fieldId) {
        // _all means the whole object reported a change. Its bit 0x1 is in every waveform-control
        // mask, so every property of that model is read again. A named property sets only its own
        // bit; for example, zoomText sets 0x40, which refreshes only the zoom label.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.waveformDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.zoom) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.zoomText) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.waveformState) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMarkLayout(app.tallelor.ui.viewmodels.MarkLayoutViewModel ViewModelMarkLayout, int fieldId) {
        // Bit 0x2 covers the whole mark layout model. No branch handles currentScrollingMark, so
        // that property is read only under mask 0x800006, which is set by a whole-model,
        // view-model or full refresh.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.dipsPerSecond) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.duration) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.marks) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.currentScrollingMarkName) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.currentScrollMarkThemeColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.ui.viewmodels.WaveformLayoutViewModel ViewModel, int fieldId) {
        // 0x4 is also the bit set by setViewModel, so a whole-model change rebinds the same way as
        // swapping in a new view model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.playheadPercentage) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.duration) {
            // Only the view model's own duration (0x4000) feeds the measure view. The region and
            // mark layouts track their durations under bits 0x20000 and 0x200.
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRegionLayout(app.tallelor.ui.viewmodels.RegionLayoutViewModel ViewModelRegionLayout, int fieldId) {
        // Each of the nine region properties owns one bit from 0x8000 to 0x400000. executeBindings
        // tests each bit together with 0x80000c, so whole-model, view-model and full refreshes
        // reach every one of them.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.hasLoopingFeature) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.dipsPerSecond) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.duration) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.loopingEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.autoLoopingEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.regions) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.selectedRegion) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.selection) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A notification that arrives during the
        // pass sets new bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, 0, false) are what the views receive when any model in the chain
        // is null.
        java.util.List<app.tallelor.kit.resources.models.Region> viewModelRegionLayoutRegions = null;
        app.tallelor.kit.util.RxSet viewModelRegionLayoutSelection = null;
        kotlin.jvm.functions.Function1<Boolean, Unit> viewModelOnWaveformUpdating = null;
        Mark viewModelMarkLayoutCurrentScrollingMark = null;
        app.tallelor.ui.viewmodels.WaveformControlViewModel.State viewModelWaveformControlWaveformState = null;
        float viewModelRegionLayoutDipsPerSecond = 0f;
        boolean viewModelWaveformControlWaveformStateHasWaveform = false;
        java.lang.String viewModelWaveformControlWaveformStateText = null;
        Function0Impl viewModelWaveformControlPerformZoom = null;
        double viewModelPlayheadPercentage = 0.0;
        app.tallelor.ui.drawables.WaveformDrawable viewModelWaveformControlWaveformDrawable = null;
        app.tallelor.ui.viewmodels.MarkLayoutViewModel viewModelMarkLayout = null;
        java.lang.String viewModelWaveformControlZoomText = null;
        boolean viewModelWaveformControlWaveformStateAnalyzing = false;
        java.util.List<app.tallelor.kit.resources.models.Mark> viewModelMarkLayoutMarks = null;
        int viewModelMarkLayoutCurrentScrollMarkThemeColor = 0;
        app.tallelor.ui.viewmodels.RegionLayoutViewModel viewModelRegionLayout = null;
        boolean viewModelRegionLayoutLoopingEnabled = false;
        java.lang.String viewModelMarkLayoutCurrentScrollingMarkNameString = null;
        app.tallelor.kit.resources.models.Region viewModelRegionLayoutSelectedRegion = null;
        app.tallelor.ui.viewmodels.WaveformControlViewModel viewModelWaveformControl = null;
        app.tallelor.kit.audioEngine.Time viewModelDuration = null;
        app.tallelor.ui.viewmodels.WaveformLayoutViewModel viewModel = mViewModel;
        ScrollingFinishedListenerImpl viewModelOnScrollFinished = null;
        float viewModelWaveformControlZoom = 0.0f;
        float viewModelMarkLayoutDipsPerSecond = 0f;
        app.tallelor.kit.audioEngine.Time viewModelRegionLayoutDuration = null;
        app.tallelor.kit.audioEngine.Time viewModelMarkLayoutDuration = null;
        boolean viewModelRegionLayoutHasLoopingFeature = false;
        boolean viewModelRegionLayoutAutoLoopingEnabled = false;
        boolean viewModelMarkLayoutCurrentScrollingMarkNameStringIsNull = false;
        ScrollingStartedListenerImpl viewModelOnScrollStarted = null;

        // 0xffffff covers every bit from 0x1 to 0x800000, so the read phase is skipped only when
        // nothing is dirty.
        if ((dirtyFlags & 0xffffffL) != 0) {


            // 0x8000f5 is the full refresh, the view model, the whole waveform control and its
            // four property bits, so the control is fetched only when something that depends on it
            // changed.
            if ((dirtyFlags & 0x8000f5L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.waveformControl
                        viewModelWaveformControl = viewModel.getWaveformControl();
                    }
                // Re-registering on each fetch moves slot 0 to the current control. Passing null,
                // when there is no view model or no control, stops listening to the old one.
                updateRegistration(0, viewModelWaveformControl);


                // Worked mask: 0x800045 is the full refresh 0x800000, the view model 0x4, the
                // whole control 0x1 and zoomText 0x40. A change to zoom alone (0x20) skips this
                // read.
                if (((dirtyFlags & 0x800045L) != 0) && (viewModelWaveformControl != null)) {
                        // read viewModel.waveformControl.zoomText
                        viewModelWaveformControlZoomText = viewModelWaveformControl.getZoomText();
                }
                if (((dirtyFlags & 0x800015L) != 0) && (viewModelWaveformControl != null)) {
                        // read viewModel.waveformControl.waveformDrawable
                        viewModelWaveformControlWaveformDrawable = viewModelWaveformControl.getWaveformDrawable();
                }
                if (((dirtyFlags & 0x800025L) != 0) && (viewModelWaveformControl != null)) {
                        // read viewModel.waveformControl.zoom
                        viewModelWaveformControlZoom = viewModelWaveformControl.getZoom();
                }
                // A null state matches neither comparison, so it counts as neither Analyzing nor
                // HasWaveform.
                if ((dirtyFlags & 0x800085L) != 0) {

                        if (viewModelWaveformControl != null) {
                            // read viewModel.waveformControl.waveformState
                            viewModelWaveformControlWaveformState = viewModelWaveformControl.getWaveformState();
                        }


                        // read viewModel.waveformControl.waveformState == State.Analyzing
                        viewModelWaveformControlWaveformStateAnalyzing = (viewModelWaveformControlWaveformState) == (app.tallelor.ui.viewmodels.WaveformControlViewModel.State.Analyzing);
                        // read viewModel.waveformControl.waveformState == State.HasWaveform
                        viewModelWaveformControlWaveformStateHasWaveform = (viewModelWaveformControlWaveformState) == (app.tallelor.ui.viewmodels.WaveformControlViewModel.State.HasWaveform);
                    if((dirtyFlags & 0x800085L) != 0) {
                        if(viewModelWaveformControlWaveformStateAnalyzing) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                        // read waveformState == State.Analyzing ? R.string.view_waveform_analyzing : R.string.view_waveform_no_data
                        viewModelWaveformControlWaveformStateText = ((viewModelWaveformControlWaveformStateAnalyzing) ? (mboundView9.getResources().getString(R.string.view_waveform_analyzing)) : (mboundView9.getResources().getString(R.string.view_waveform_no_data)));
                }
                // The click action depends only on which control model is current, so it is
                // refreshed only by the slot-level bits in 0x800005.
                if (((dirtyFlags & 0x800005L) != 0) && (viewModelWaveformControl != null)) {

                        if (mViewModelWaveformControlPerformZoom == null) {
                            mViewModelWaveformControlPerformZoom = new Function0Impl();
                        }
                        // The cached Function0Impl is retargeted to the current control and
                        // returned as the zoom button's action.
                        viewModelWaveformControlPerformZoom = mViewModelWaveformControlPerformZoom.setValue(viewModelWaveformControl);
                }
            }
            // 0xff800c is the full refresh, the view model, the whole region layout and its nine
            // property bits 0x8000 through 0x400000.
            if ((dirtyFlags & 0xff800cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.regionLayout
                        viewModelRegionLayout = viewModel.getRegionLayout();
                    }
                // Moves slot 3 to the current region layout, or stops listening when it is null.
                updateRegistration(3, viewModelRegionLayout);


                if (((dirtyFlags & 0x90000cL) != 0) && (viewModelRegionLayout != null)) {
                        // read viewModel.regionLayout.regions
                        viewModelRegionLayoutRegions = viewModelRegionLayout.getRegions();
                }
                if (((dirtyFlags & 0x80800cL) != 0) && (viewModelRegionLayout != null)) {
                        // read viewModel.regionLayout.hasLoopingFeature
                        viewModelRegionLayoutHasLoopingFeature = viewModelRegionLayout.getHasLoopingFeature();
                }
                if (((dirtyFlags & 0x81000cL) != 0) && (viewModelRegionLayout != null)) {
                        // read viewModel.regionLayout.dipsPerSecond
                        viewModelRegionLayoutDipsPerSecond = viewModelRegionLayout.getDipsPerSecond();
                }
                if (((dirtyFlags & 0x84000cL) != 0) && (viewModelRegionLayout != null)) {
                        // read viewModel.regionLayout.loopingEnabled
                        viewModelRegionLayoutLoopingEnabled = viewModelRegionLayout.getLoopingEnabled();
                }
                // 0xc0000c is the selection bit 0x400000 plus 0x80000c. Each region read here has
                // an apply step below that tests the same mask.
                if (((dirtyFlags & 0xc0000cL) != 0) && (viewModelRegionLayout != null)) {
                        // read viewModel.regionLayout.selection
                        viewModelRegionLayoutSelection = viewModelRegionLayout.getSelection();
                }
                if (((dirtyFlags & 0x82000cL) != 0) && (viewModelRegionLayout != null)) {
                        // read viewModel.regionLayout.duration
                        viewModelRegionLayoutDuration = viewModelRegionLayout.getDuration();
                }
                if (((dirtyFlags & 0x88000cL) != 0) && (viewModelRegionLayout != null)) {
                        // read viewModel.regionLayout.autoLoopingEnabled
                        viewModelRegionLayoutAutoLoopingEnabled = viewModelRegionLayout.getAutoLoopingEnabled();
                }
                if (((dirtyFlags & 0xa0000cL) != 0) && (viewModelRegionLayout != null)) {
                        // read viewModel.regionLayout.selectedRegion
                        viewModelRegionLayoutSelectedRegion = viewModelRegionLayout.getSelectedRegion();
                }
            }
            // 0x804004 limits this read to the view model's duration bit plus view-model and full
            // refreshes.
            if ((dirtyFlags & 0x804004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.duration
                        viewModelDuration = viewModel.getDuration();
                    }
            }
            // The scroll listener wrappers and the waveform-updating callback belong to the view
            // model itself, so only a new view model or a full refresh (0x800004) rebuilds them.
            if ((dirtyFlags & 0x800004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onScrollFinished
                        if (mViewModelOnScrollFinished == null) {
                            mViewModelOnScrollFinished = new ScrollingFinishedListenerImpl();
                        }
                        // The view model is non-null here, so setValue returns the same cached
                        // instance, now pointing at this view model.
                        viewModelOnScrollFinished = mViewModelOnScrollFinished.setValue(viewModel);
                        // read viewModel::onScrollStarted
                        if (mViewModelOnScrollStarted == null) {
                            mViewModelOnScrollStarted = new ScrollingStartedListenerImpl();
                        }
                        viewModelOnScrollStarted = mViewModelOnScrollStarted.setValue(viewModel);
                        // read viewModel.onWaveformUpdating
                        viewModelOnWaveformUpdating = viewModel.getOnWaveformUpdating();
                    }
            }
            // 0x802004 is playheadPercentage's bit plus view-model and full refreshes.
            if ((dirtyFlags & 0x802004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playheadPercentage
                        viewModelPlayheadPercentage = viewModel.getPlayheadPercentage();
                    }
            }
            // 0x801f06 is the full refresh, the view model, the whole mark layout and its five
            // property bits 0x100 through 0x1000.
            if ((dirtyFlags & 0x801f06L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.markLayout
                        viewModelMarkLayout = viewModel.getMarkLayout();
                    }
                // Moves slot 1 to the current mark layout, or stops listening when it is null.
                updateRegistration(1, viewModelMarkLayout);


                if (((dirtyFlags & 0x800206L) != 0) && (viewModelMarkLayout != null)) {
                        // read viewModel.markLayout.duration
                        viewModelMarkLayoutDuration = viewModelMarkLayout.getDuration();
                }
                if (((dirtyFlags & 0x800406L) != 0) && (viewModelMarkLayout != null)) {
                        // read viewModel.markLayout.marks
                        viewModelMarkLayoutMarks = viewModelMarkLayout.getMarks();
                }
                if (((dirtyFlags & 0x801006L) != 0) && (viewModelMarkLayout != null)) {
                        // read viewModel.markLayout.currentScrollMarkThemeColor
                        viewModelMarkLayoutCurrentScrollMarkThemeColor = viewModelMarkLayout.getCurrentScrollMarkThemeColor();
                }
                if (((dirtyFlags & 0x800106L) != 0) && (viewModelMarkLayout != null)) {
                        // read viewModel.markLayout.dipsPerSecond
                        viewModelMarkLayoutDipsPerSecond = viewModelMarkLayout.getDipsPerSecond();
                }
                if (((dirtyFlags & 0x800006L) != 0) && (viewModelMarkLayout != null)) {
                        // read viewModel.markLayout.currentScrollingMark
                        viewModelMarkLayoutCurrentScrollingMark = viewModelMarkLayout.getCurrentScrollingMark();
                }
                // A null mark name, including the case with no mark layout, sets the IsNull flag
                // that drives the name label's visibility below.
                if ((dirtyFlags & 0x800806L) != 0) {
                    if (viewModelMarkLayout != null) {
                        // read viewModel.markLayout.currentScrollingMarkName
                        viewModelMarkLayoutCurrentScrollingMarkNameString = viewModelMarkLayout.getCurrentScrollingMarkName();
                    }



                    // read viewModel.markLayout.currentScrollingMarkName == null
                    viewModelMarkLayoutCurrentScrollingMarkNameStringIsNull = (viewModelMarkLayoutCurrentScrollingMarkNameString) == (null);
                }
            }
        }

        // Apply phase: each view update runs under the same mask its value was read under, so a
        // view never receives a value that was not read in this pass.
        if ((dirtyFlags & 0x800004L) != 0) {

            // The view model, the waveform-updating callback and both scroll listeners share the
            // 0x800004 mask, so they are replaced together.
            app.tallelor.ui.controls.WaveformLayoutKt.setWaveformUpdatingListener(this.mboundView2, viewModelOnWaveformUpdating);
            // Passes the listener from the previous pass along with the new one so the adapter can
            // swap them; either may be null.
            app.tallelor.ui.controls.ResponsiveHorizontalScrollViewKt.setOnScrollFinishedListener(this.waveformScrollView, mOldViewModelOnScrollFinished, viewModelOnScrollFinished);
            app.tallelor.ui.controls.ResponsiveHorizontalScrollViewKt.setOnScrollStartedListener(this.waveformScrollView, mOldViewModelOnScrollStarted, viewModelOnScrollStarted);
        }
        if ((dirtyFlags & 0x800015L) != 0) {

            app.tallelor.ui.controls.WaveformLayoutKt.setWaveformLayoutWaveform(this.mboundView2, viewModelWaveformControlWaveformDrawable);
        }
        if ((dirtyFlags & 0x80800cL) != 0) {

            // The region layout's visibility follows hasLoopingFeature through booleanToVisible.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView4, viewModelRegionLayoutHasLoopingFeature);
        }
        if ((dirtyFlags & 0x81000cL) != 0) {

            this.mboundView4.setDipsPerSecond(viewModelRegionLayoutDipsPerSecond);
        }
        if ((dirtyFlags & 0x82000cL) != 0) {

            this.mboundView4.setDuration(viewModelRegionLayoutDuration);
        }
        if ((dirtyFlags & 0x84000cL) != 0) {

            this.mboundView4.setLoopingEnabled(viewModelRegionLayoutLoopingEnabled);
        }
        if ((dirtyFlags & 0x88000cL) != 0) {

            this.mboundView4.setAutoLoopingEnabled(viewModelRegionLayoutAutoLoopingEnabled);
        }
        if ((dirtyFlags & 0x90000cL) != 0) {

            // The regions list is given to the region layout as its region set.
            this.mboundView4.setRegionSet(viewModelRegionLayoutRegions);
        }
        if ((dirtyFlags & 0xa0000cL) != 0) {

            this.mboundView4.setSelectedRegion(viewModelRegionLayoutSelectedRegion);
        }
        if ((dirtyFlags & 0xc0000cL) != 0) {

            this.mboundView4.setSelection(viewModelRegionLayoutSelection);
        }
        if ((dirtyFlags & 0x800106L) != 0) {

            this.mboundView5.setDipsPerSecond(viewModelMarkLayoutDipsPerSecond);
        }
        if ((dirtyFlags & 0x800206L) != 0) {

            this.mboundView5.setDuration(viewModelMarkLayoutDuration);
        }
        if ((dirtyFlags & 0x800406L) != 0) {

            this.mboundView5.setMarks(viewModelMarkLayoutMarks);
        }
        if ((dirtyFlags & 0x800006L) != 0) {

            // Gives the mark view both the model's mark and markOverScrollListener, the path by
            // which the view writes its own mark changes back.
            app.tallelor.ui.controls.MarkLayoutKt.setScrollingMark(this.mboundView5, viewModelMarkLayoutCurrentScrollingMark, markOverScrollListener);
        }
        if ((dirtyFlags & 0x800806L) != 0) {

            // The name label's visibility comes from whether the mark name is null, and its text
            // is set in the same step.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToInvisible(this.mboundView6, viewModelMarkLayoutCurrentScrollingMarkNameStringIsNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelMarkLayoutCurrentScrollingMarkNameString);
        }
        if ((dirtyFlags & 0x801006L) != 0) {

            this.mboundView6.setTextColor(viewModelMarkLayoutCurrentScrollMarkThemeColor);
        }
        if ((dirtyFlags & 0x800085L) != 0) {

            // booleanToGone receives true only when the state is HasWaveform; the label text is
            // the analyzing or no-data string chosen above.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.mboundView9, viewModelWaveformControlWaveformStateHasWaveform);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelWaveformControlWaveformStateText);
        }
        if ((dirtyFlags & 0x804004L) != 0) {

            this.songMeasure.setDuration(viewModelDuration);
        }
        if ((dirtyFlags & 0x800025L) != 0) {

            // The measure view receives its zoom from the waveform control and its duration from
            // the view model, so it updates under two separate masks.
            this.songMeasure.setZoom(viewModelWaveformControlZoom);
        }
        if ((dirtyFlags & 0x802004L) != 0) {

            // Pushes the playhead value together with scrollPercentListener, the return path for
            // the user's scrolling.
            app.tallelor.ui.controls.ResponsiveHorizontalScrollViewKt.setScrollPercentListener(this.waveformScrollView, viewModelPlayheadPercentage, scrollPercentListener);
        }
        if ((dirtyFlags & 0x800005L) != 0) {

            // The zoom button's click action is the Function0Impl built above, or null when there
            // is no control.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.zoomIn, viewModelWaveformControlPerformZoom);
        }
        if ((dirtyFlags & 0x800045L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.zoomLabel, viewModelWaveformControlZoomText);
        }
        if ((dirtyFlags & 0x800004L) != 0) {

            // These are stored only after the adapters have run, so the next pass can hand them
            // over as the listeners to replace.
            this.mOldViewModelOnScrollFinished = viewModelOnScrollFinished;
            this.mOldViewModelOnScrollStarted = viewModelOnScrollStarted;
        }
    }
    // Listener Stub Implementations
    public static class ScrollingStartedListenerImpl implements app.tallelor.ui.controls.ResponsiveScrollAdapter.ScrollingStartedListener{
        private app.tallelor.ui.viewmodels.WaveformLayoutViewModel value;
        /**
         * Returns null for a null model, so the adapter receives no listener; otherwise it returns
         * itself, which lets one instance be retargeted on every pass.
         */
        public ScrollingStartedListenerImpl setValue(app.tallelor.ui.viewmodels.WaveformLayoutViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onScrollingStarted() {
            // executeBindings calls setValue only with a non-null view model, so the value used
            // here is the view model from the most recent pass that had one.
            this.value.onScrollStarted();
        }
    }
    public static class ScrollingFinishedListenerImpl implements app.tallelor.ui.controls.ResponsiveScrollAdapter.ScrollingFinishedListener{
        private app.tallelor.ui.viewmodels.WaveformLayoutViewModel value;
        /**
         * Same null-or-self rule as the started listener, so both scroll callbacks follow the same
         * view model.
         */
        public ScrollingFinishedListenerImpl setValue(app.tallelor.ui.viewmodels.WaveformLayoutViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onScrollingFinished() {
            // Forwards the end of a scroll to the view model bound in the most recent pass that
            // had one.
            this.value.onScrollFinished();
        }
    }
    /**
     * Kotlin Function0 wrapper used as the zoom button's click action. Invoking it calls
     * performZoom on the control model set most recently through setValue.
     */
    public static class Function0Impl implements kotlin.jvm.functions.Function0<Unit> {
        private app.tallelor.ui.viewmodels.WaveformControlViewModel value;
        public Function0Impl setValue(app.tallelor.ui.viewmodels.WaveformControlViewModel value) {
            this.value = value;
            // A null control yields a null action, so the button gets no click action until a
            // control exists.
            return (value == null) ? null: this;
        }
        @Override
        public Unit invoke() {
            this.value.performZoom();
            return null;
        }
    }
}
