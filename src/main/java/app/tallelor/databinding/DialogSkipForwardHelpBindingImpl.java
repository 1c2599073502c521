/*
 * Drives the forward-help dialog from a SkipForwardHelpViewModel: the slider is given the view
 * model's slider view model, and the switch follows forcePlayback in both directions. Every change
 * becomes a dirty bit set under the object's lock. setViewModel sets 0x1, a forcePlayback callback
 * through onFieldChange sets 0x2, and invalidateAll sets 0x4. executeBindings then snapshots and
 * clears the bits and updates only the views they select. The switch feeds user changes back
 * through the inverse listener into setForcePlayback, and the first pass, forced by the
 * constructor, attaches that listener.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.R;

/**
 * Binds the slider to viewModel.sliderViewModel and the switch (binding_1) two-way to
 * viewModel.forcePlayback. Dirty bits: 0x1 view model replaced, 0x2 forcePlayback, 0x4 invalidate
 * all.
 */
public class DialogSkipForwardHelpBindingImpl extends DialogSkipForwardHelpBinding  {

    /**
     * Nothing is included from other layouts, so this stays null for mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The fields are found by id in slots 2 to 6; slot 0 is the root and 1 the switch.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.go_forward_text, 2);
        sViewsWithIds.put(R.id.help_button, 3);
        sViewsWithIds.put(R.id.slider, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.top_divider, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Not passed to the super constructor, so this class holds its own reference for setChecked
     * and the inverse listener.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView1;
    /**
     * Writes the switch state back to viewModel.forcePlayback; dropped while no view model is set.
     */
    private androidx.databinding.InverseBindingListener mboundView1androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The view model is looked up when the switch changes, not when the listener is built,
            // so it always writes to the current one.
            boolean viewModelForcePlayback = mboundView1.isChecked();
            app.tallelor.viewmodels.dialog.SkipForwardHelpViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setForcePlayback(viewModelForcePlayback);
            }
        }
    };

    public DialogSkipForwardHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are filled, 0 through 6, before the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogSkipForwardHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object, the view model in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (app.tallelor.ui.controls.Slider) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        // Tags on the root and the switch are cleared after lookup, and setRootTag then links the
        // root view to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.SwitchCompat) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Overwrites the initial all-ones value with 0x4. Because that bit satisfies every mask,
        // the first pass sets the slider and the switch and installs the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment discards pending 0x1 or 0x2 bits, which is harmless because 0x4
                // already selects every update.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until a pass runs, and again after any later change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 293 is the only one handled, and it matches the id setViewModel passes to
        // notifyPropertyChanged; other ids give false with no effect.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.SkipForwardHelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.SkipForwardHelpViewModel ViewModel) {
        // Switches observation in slot 0 to the new view model, so its later property changes come
        // back through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting the bit before notifyPropertyChanged and requestRebind guarantees the
            // following pass sees 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is observed, so other slots return false.
                return onChangeViewModel((app.tallelor.viewmodels.dialog.SkipForwardHelpViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.SkipForwardHelpViewModel ViewModel, int fieldId) {
        // A notification for all properties sets 0x1, just like a new view model, so both the
        // slider and the switch are refreshed.
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == app.tallelor.BR.forcePlayback) {
            synchronized(this) {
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
            // Snapshotting and zeroing under the lock lets a change that arrives mid-pass set bits
            // for the next pass rather than vanish.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.viewmodels.dialog.SkipForwardHelpViewModel viewModel = mViewModel;
        app.tallelor.ui.viewmodels.sliders.SimpleSliderCommandViewModel viewModelSliderViewModel = null;
        boolean viewModelForcePlayback = false;

        // Mask 0x5 means a new view model or invalidate all. For a forcePlayback-only change, 0x2
        // & 0x5 = 0 skips this branch, while 0x2 & 0x7 = 2 still updates the switch.
        if ((dirtyFlags & 0x5L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sliderViewModel
                    viewModelSliderViewModel = viewModel.getSliderViewModel();
                }
        }
        // When no view model is set, the locals keep their defaults, so the slider gets null and
        // the switch is unchecked.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.forcePlayback
                    viewModelForcePlayback = viewModel.getForcePlayback();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.slider.setViewModel(viewModelSliderViewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelForcePlayback);
        }
        // Listeners are attached only on a full invalidation (0x4), with a null checked-change
        // listener and the inverse listener; replacing the view model keeps the listener already
        // attached.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView1androidCheckedAttrChanged);
        }
    }
    /**
     * Every bit is set at first, and the constructor's invalidateAll reduces this to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.forcePlayback
        flag 2 (0x4L): null
    flag mapping end*/
}
