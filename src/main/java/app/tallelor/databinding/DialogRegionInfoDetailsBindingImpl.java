/*
 * Two-way binding between a region-detail dialog and a RegionDetailViewModel: model values flow
 * into three EditTexts and a switch, and user edits flow back through four inverse-binding
 * listeners that call the model's setters. Each observed model property owns one bit in
 * mDirtyFlags, which onChangeViewModel sets from the field id the model reports. executeBindings
 * then reads and applies only the values whose mask shares a bit with the pending flags. Bit 0x1
 * (a new model) and bit 0x80 (full invalidation) are part of every mask, so either one refreshes
 * everything; the text and switch listeners are attached only when 0x80 is set.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogRegionInfoDetailsBindingImpl extends DialogRegionInfoDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    @NonNull
    private final android.widget.EditText longNameEdit;
    @NonNull
    private final android.widget.EditText shortNameEdit;
    @NonNull
    private final android.widget.EditText notesEdit;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat lockedSwitch;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener longNameChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(longNameEdit);
            app.tallelor.viewmodels.dialog.RegionDetailViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setLongName(text);
            }
        }
    };
    private androidx.databinding.InverseBindingListener shortNameChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(shortNameEdit);
            app.tallelor.viewmodels.dialog.RegionDetailViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setShortName(text);
            }
        }
    };
    private androidx.databinding.InverseBindingListener notesChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(notesEdit);
            app.tallelor.viewmodels.dialog.RegionDetailViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setNotes(text);
            }
        }
    };
    private androidx.databinding.InverseBindingListener lockedChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The switch yields a boolean, read straight from isChecked rather than through a text
            // adapter.
            boolean checked = lockedSwitch.isChecked();
            app.tallelor.viewmodels.dialog.RegionDetailViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setLocked(checked);
            }
        }
    };

    public DialogRegionInfoDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: index 0 is the scroll view, 1 to 3 the edit fields and 4 the
        // switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogRegionInfoDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used by setViewModel for the model.
        super(bindingComponent, root, 1
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.longNameEdit = (android.widget.EditText) bindings[1];
        this.longNameEdit.setTag(null);
        this.shortNameEdit = (android.widget.EditText) bindings[2];
        this.shortNameEdit.setTag(null);
        this.notesEdit = (android.widget.EditText) bindings[3];
        this.notesEdit.setTag(null);
        this.lockedSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[4];
        this.lockedSwitch.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x80, so the first binding both fills the fields and attaches all four
        // change listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone matches every mask in executeBindings, including the
                // listener-attachment branch that only this bit reaches.
                mDirtyFlags = 0x80L;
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
        // 293 is the only variable id this layout accepts; any other id returns false and changes
        // nothing.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.RegionDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.RegionDetailViewModel ViewModel) {
        // Re-registers slot 0 on the new model, so its property notifications arrive through
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set, so a new model refreshes every value but does not re-attach the
            // listeners; those stay wired from the earlier 0x80 pass and read mViewModel at the
            // moment of each edit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.RegionDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.RegionDetailViewModel ViewModel, int fieldId) {
        // Field id 0 marks the whole model dirty, and each listed id marks one property bit: 51
        // default long name, 138 long name, 53 default short name, 223 short name, 161 notes, 135
        // locked. Any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 138) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 223) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 161) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 135) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are snapshotted and cleared under the lock, so a notification arriving
            // mid-bind sets a bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String vmNotesGet = null;
        java.lang.String vmDefLongName = null;
        java.lang.String vmShortDef = null;
        java.lang.String vmShortName = null;
        java.lang.String vmLongName = null;
        // With a null model the strings stay null and the switch is given false.
        boolean vmLocked = false;
        app.tallelor.viewmodels.dialog.RegionDetailViewModel vm = mViewModel;

        // 0xff is the union of all eight bits, so every read is skipped when nothing is pending.
        if ((dirtyFlags & 0xffL) != 0) {

            // Each mask is the property's own bit plus 0x1 and 0x80. For example, a short-name
            // change (field id 223) leaves 0x10 pending, which matches only 0x91, so only the
            // short name is read and only shortNameEdit gets new text.
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (vm != null) {
                        // read vm.notes
                        vmNotesGet = vm.getNotes();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                    if (vm != null) {
                        // read vm.defaultShortName
                        vmShortDef = vm.getDefaultShortName();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                    if (vm != null) {
                        // read vm.shortName
                        vmShortName = vm.getShortName();
                    }
            }
            if ((dirtyFlags & 0x83L) != 0) {
                    if (vm != null) {
                        // read vm.defaultLongName
                        vmDefLongName = vm.getDefaultLongName();
                    }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                    if (vm != null) {
                        // read vm.longName
                        vmLongName = vm.getLongName();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (vm != null) {
                        // read vm.locked
                        vmLocked = vm.getLocked();
                    }
            }
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // The default long name is shown as a hint on its own bit, separate from the text set
            // just below, so either one can change without touching the other.
            this.longNameEdit.setHint(vmDefLongName);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.longNameEdit, vmLongName);
        }
        // Reached only on a full invalidation; the three null handlers mean the inverse listener
        // is the only callback installed on each edit field.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.longNameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, longNameChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.shortNameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, shortNameChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.notesEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, notesChanged);
            // The switch gets its inverse listener and no other checked-change callback.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.lockedSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, lockedChanged);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.shortNameEdit.setHint(vmShortDef);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shortNameEdit, vmShortName);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notesEdit, vmNotesGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Applies the model's locked value; with no model this unchecks the switch.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.lockedSwitch, vmLocked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.defaultLongName
        flag 2 (0x4L): vm.longName
        flag 3 (0x8L): vm.defaultShortName
        flag 4 (0x10L): vm.shortName
        flag 5 (0x20L): vm.notes
        flag 6 (0x40L): vm.locked
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}
