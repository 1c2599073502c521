/*
 * Keeps a rack waveform layout in step with a WaveformLayoutViewModel by watching the view model
 * and three of its child objects as observables. Each recognised change only sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears the bits in one step,
 * re-reads only the values whose bits are set, and pushes them to the waveform image, the markup
 * view and the playhead guide. Bit 0x80 comes from invalidateAll and is part of every mask, so a
 * full invalidation refreshes all of them.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import app.tallelor.R;

public class LayoutRackWaveformBindingImpl extends LayoutRackWaveformBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but are not bound through a tag are found through this table.
        sViewsWithIds = new android.util.SparseIntArray();
        // current_view_indicator lands in slot 4 of the bindings array, which the private
        // constructor passes up as the view indicator.
        sViewsWithIds.put(R.id.current_view_indicator, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final app.tallelor.ui.controls.HighWaveformMarkupView mboundView2;

    public LayoutRackWaveformBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a five-slot array: slots 0 to 3 from the layout's
        // tagged views and slot 4 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutRackWaveformBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching the registration indices 0 to 3 used
        // with updateRegistration and dispatched in onFieldChange.
        super(bindingComponent, root, 4
            , (app.tallelor.ui.controls.ViewIndicatorView) bindings[4]
            , (app.tallelor.ui.controls.HighWaveformView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            );
        // The tags that mapBindings used to find these views are cleared once they are held in
        // fields.
        this.highViewWaveform.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (app.tallelor.ui.controls.HighWaveformMarkupView) bindings[2];
        this.mboundView2.setTag(null);
        this.playheadGuide.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views are bound even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the all-ones starting value with just 0x80, which every
                // mask in executeBindings contains.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a bit whose values have not been re-read
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 293 is the only variable id this binding accepts; any other id returns false so the
        // caller knows it was not handled.
        if (293 == variableId) {
            setViewModel((app.tallelor.ui.viewmodels.WaveformLayoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.ui.viewmodels.WaveformLayoutViewModel ViewModel) {
        // Registration index 2 attaches a listener to the new view model, and its notifications
        // arrive in onFieldChange case 2.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in all four masks, so a new view model makes executeBindings re-read every
            // child object and value.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 highViewWaveform, 1 markLayout,
        // 2 the view model, 3 waveformControl; unknown indices report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHighViewWaveform((app.tallelor.ui.viewmodels.HighViewWaveformViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelMarkLayout((app.tallelor.ui.viewmodels.MarkLayoutViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((app.tallelor.ui.viewmodels.WaveformLayoutViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelWaveformControl((app.tallelor.ui.viewmodels.WaveformControlViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHighViewWaveform(app.tallelor.ui.viewmodels.HighViewWaveformViewModel ViewModelHighViewWaveform, int fieldId) {
        // Field id 0 is the library's whole-object change; 0x1 appears only in mask 0x85, so only
        // the waveform view's view model is re-bound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMarkLayout(app.tallelor.ui.viewmodels.MarkLayoutViewModel ViewModelMarkLayout, int fieldId) {
        // Example: markLayout notifies field id 143, which sets 0x10; of the masks only 0x96
        // contains 0x10, so marks are re-read and passed to setMarks while the other three views
        // are skipped.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 143) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.ui.viewmodels.WaveformLayoutViewModel ViewModel, int fieldId) {
        // A whole-object change sets 0x4 (all masks), while field id 169 sets 0x20, which only
        // mask 0xa4 contains, so only the playhead percentage is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 169) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWaveformControl(app.tallelor.ui.viewmodels.WaveformControlViewModel ViewModelWaveformControl, int fieldId) {
        // Both bits set here, 0x8 and 0x40, appear only in mask 0xcc, so either change refreshes
        // just the waveform drawable.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 110) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under one lock means a change arriving during the rest of
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every value in this pass comes from the same view model even
        // if setViewModel runs meanwhile.
        app.tallelor.ui.viewmodels.WaveformLayoutViewModel viewModel = mViewModel;
        java.util.List<app.tallelor.kit.resources.models.Mark> viewModelMarkLayoutMarks = null;
        app.tallelor.ui.drawables.WaveformDrawable viewModelWaveformControlHighViewWaveformDrawable = null;
        // These defaults (null, 0.0) are what the views receive when the view model or a child
        // object is null.
        double viewModelPlayheadPercentage = 0.0;
        app.tallelor.ui.viewmodels.HighViewWaveformViewModel viewModelHighViewWaveform = null;
        app.tallelor.ui.viewmodels.MarkLayoutViewModel viewModelMarkLayout = null;
        app.tallelor.ui.viewmodels.WaveformControlViewModel viewModelWaveformControl = null;

        // 0xff spans all eight flag bits, so any set bit enters the read phase.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0x85 is 0x80 | 0x4 | 0x1: full invalidation, a new view model, or a change to
            // highViewWaveform itself.
            if ((dirtyFlags & 0x85L) != 0) {
                    // read viewModel != null ? viewModel.getHighViewWaveform() : null
                    viewModelHighViewWaveform = (viewModel != null) ? viewModel.getHighViewWaveform() : null;
                    // read viewModel.highViewWaveform
                    updateRegistration(0, viewModelHighViewWaveform);
            }
            // 0x96 is 0x80 | 0x10 | 0x4 | 0x2; re-registering index 1 here moves the listener to
            // whichever markLayout the view model now returns.
            if ((dirtyFlags & 0x96L) != 0) {
                    // read viewModel != null ? viewModel.getMarkLayout() : null
                    viewModelMarkLayout = (viewModel != null) ? viewModel.getMarkLayout() : null;
                    // read viewModel.markLayout
                    updateRegistration(1, viewModelMarkLayout);


                    // With no markLayout the marks stay null, and setMarks below receives null.
                    if (viewModelMarkLayout != null) {
                        // read viewModel.markLayout.marks
                        viewModelMarkLayoutMarks = viewModelMarkLayout.getMarks();
                    }
            }
            // 0xa4 is 0x80 | 0x20 | 0x4; a null view model yields 0.0.
            if ((dirtyFlags & 0xa4L) != 0) {
                    // read viewModel != null ? viewModel.getPlayheadPercentage() : 0.0
                    viewModelPlayheadPercentage = (viewModel != null) ? viewModel.getPlayheadPercentage() : 0.0;
            }
            // 0xcc is 0x80 | 0x40 | 0x8 | 0x4, and registration index 3 follows the current
            // waveformControl.
            if ((dirtyFlags & 0xccL) != 0) {
                    // read viewModel != null ? viewModel.getWaveformControl() : null
                    viewModelWaveformControl = (viewModel != null) ? viewModel.getWaveformControl() : null;
                    // read viewModel.waveformControl
                    updateRegistration(3, viewModelWaveformControl);


                    // With no waveformControl the drawable stays null, so the image is cleared
                    // below.
                    if (viewModelWaveformControl != null) {
                        // read viewModel.waveformControl.highViewWaveformDrawable
                        viewModelWaveformControlHighViewWaveformDrawable = viewModelWaveformControl.getHighViewWaveformDrawable();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xccL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.highViewWaveform, viewModelWaveformControlHighViewWaveformDrawable);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            this.highViewWaveform.setViewModel(viewModelHighViewWaveform);
        }
        if ((dirtyFlags & 0x96L) != 0) {

            this.mboundView2.setMarks(viewModelMarkLayoutMarks);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // The percentage is handed to the project adapter doubleToPercent together with the
            // playhead guideline.
            app.tallelor.ui.databinding.adapters.ConstraintAdaptersKt.doubleToPercent(this.playheadGuide, viewModelPlayheadPercentage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.highViewWaveform
        flag 1 (0x2L): viewModel.markLayout
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.waveformControl
        flag 4 (0x10L): viewModel.markLayout.marks
        flag 5 (0x20L): viewModel.playheadPercentage
        flag 6 (0x40L): viewModel.waveformControl.highViewWaveformDrawable
        flag 7 (0x80L): null
    flag mapping end*/
}
