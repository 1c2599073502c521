/*
 * Connects a TempoRackViewModel to a layout whose only view is a Slider control, passing the
 * model's slider sub-model into that control. Two observation slots are kept: slot 1 for the rack
 * model given to setViewModel, and slot 0 for the slider object read from it. A whole-object
 * change on either one marks the binding dirty. executeBindings then re-reads the slider, moves
 * the slot 0 listener onto it and hands it to the Slider view.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutRackTempoBindingImpl extends LayoutRackTempoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final app.tallelor.ui.controls.Slider mboundView0;

    public LayoutRackTempoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutRackTempoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots are reserved: 0 for the slider sub-model and 1 for the rack model.
        super(bindingComponent, root, 2
        );
        this.mboundView0 = (app.tallelor.ui.controls.Slider) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is inside the 0x7 mask, so a full invalidation re-reads and re-sends the
                // slider.
                mDirtyFlags = 0x4L;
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
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.racks.racks.TempoRackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.racks.racks.TempoRackViewModel ViewModel) {
        // Registers the rack model in slot 1, so its change callbacks arrive as localFieldId 1 in
        // onFieldChange.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSlider((app.tallelor.viewmodels.racks.sliders.TempoSliderCommandViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((app.tallelor.viewmodels.racks.racks.TempoRackViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * For both slots only a whole-object change (BR._all) is acted on; a change for any single
     * field id returns false and schedules no rebind.
     */
    private boolean onChangeViewModelSlider(app.tallelor.viewmodels.racks.sliders.TempoSliderCommandViewModel ViewModelSlider, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.racks.racks.TempoRackViewModel ViewModel, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.viewmodels.racks.racks.TempoRackViewModel viewModel = mViewModel;
        app.tallelor.viewmodels.racks.sliders.TempoSliderCommandViewModel viewModelSlider = null;

        // Every bit (slider 0x1, rack 0x2, full 0x4) leads to the same work, so one mask covers
        // them all.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.slider
                    viewModelSlider = viewModel.getSlider();
                }
                // Re-registers slot 0 on each pass so the listener follows whichever slider object
                // the model now returns, and a null slider just drops it. Example: if getSlider()
                // returns a new object, the old one stops driving rebinds and changes on the new
                // one set bit 0x1.
                updateRegistration(0, viewModelSlider);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setViewModel(viewModelSlider);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.slider
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
