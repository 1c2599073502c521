/*
 * Binds a pitch-rack view model to two Slider views inside a LinearLayout, giving the first slider
 * the model's semitone slider model and the second its cents slider model. setViewModel, or a
 * change reported through onFieldChange, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits under the lock, re-reads and re-registers only
 * the slider models whose masks match, and passes them to their sliders.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutRackPitchBindingImpl extends LayoutRackPitchBinding {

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
    private final app.tallelor.ui.controls.Slider mboundView1;
    @NonNull
    private final app.tallelor.ui.controls.Slider mboundView2;

    public LayoutRackPitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root layout and 1 and 2 are the sliders; none go to the base
        // class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutRackPitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observation slots: 0 for the cents slider, 1 for the semis slider and 2 for the
        // model.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (app.tallelor.ui.controls.Slider) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (app.tallelor.ui.controls.Slider) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets only bit 0x8, which every mask in executeBindings includes, so the first pass fills
        // both sliders.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Any other id returns false and leaves the binding untouched.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.racks.racks.PitchRackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.racks.racks.PitchRackViewModel ViewModel) {
        // Starts observing the new model in slot 2 and stops observing the old one.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so a new model re-reads and re-registers both
            // slider models.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCentsSlider((app.tallelor.viewmodels.racks.sliders.PitchCentSliderCommandViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelSemisSlider((app.tallelor.viewmodels.racks.sliders.PitchSemiSliderCommandViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((app.tallelor.viewmodels.racks.racks.PitchRackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCentsSlider(app.tallelor.viewmodels.racks.sliders.PitchCentSliderCommandViewModel ViewModelCentsSlider, int fieldId) {
        // Only field id 0 is tracked; a change to another property of the slider model returns
        // false and causes no rebind here.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSemisSlider(app.tallelor.viewmodels.racks.sliders.PitchSemiSliderCommandViewModel ViewModelSemisSlider, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.racks.racks.PitchRackViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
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
            // Copied and cleared under the lock so changes reported during the update set bits for
            // the next pass.
            mDirtyFlags = 0;
        }
        app.tallelor.viewmodels.racks.racks.PitchRackViewModel viewModel = mViewModel;
        app.tallelor.viewmodels.racks.sliders.PitchCentSliderCommandViewModel viewModelCentsSlider = null;
        app.tallelor.viewmodels.racks.sliders.PitchSemiSliderCommandViewModel viewModelSemisSlider = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a cents change sets 0x1; 0xd matches and 0xe does not, so only the cents
            // slider model is re-read and only mboundView2 receives it.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.centsSlider
                        viewModelCentsSlider = viewModel.getCentsSlider();
                    }
                // With no model this registers null, which drops the earlier observer in slot 0.
                updateRegistration(0, viewModelCentsSlider);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.semisSlider
                        viewModelSemisSlider = viewModel.getSemisSlider();
                    }
                updateRegistration(1, viewModelSemisSlider);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Semitones go to the first slider and cents to the second, the reverse of the
            // registration slot order.
            this.mboundView1.setViewModel(viewModelSemisSlider);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView2.setViewModel(viewModelCentsSlider);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.centsSlider
        flag 1 (0x2L): viewModel.semisSlider
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
