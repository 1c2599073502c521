/*
 * Binds a ManageBackupsViewModel to the manage-backups dialog: its app bar model goes to the
 * AppBar control, and one boolean sets the visibility state of the long-backups list, a text view
 * and a divider. Setting the view model, or a change report from an observed object, only sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then snapshots and clears the bits
 * and redoes only the groups they touch. Slot 0 observes the app bar model and slot 1 the dialog
 * view model.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.R;

public class DialogManageBackupsBindingImpl extends DialogManageBackupsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only shortBackups is found by id, at index 5; the constructor reads indexes 0 to 4 as
        // the other bound views.
        sViewsWithIds.put(R.id.shortBackups, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final app.tallelor.ui.controls.HorizontalDivider mboundView3;

    public DialogManageBackupsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogManageBackupsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observation slots, matching ids 0 and 1 in updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2
            , (app.tallelor.ui.controls.AppBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ListView) bindings[5]
            );
        this.appBar.setTag(null);
        this.longBackups.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (app.tallelor.ui.controls.HorizontalDivider) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marking everything dirty makes the first pass apply a null app bar model and false
        // visibility, even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks 0xb and 0xe, so it reruns every binding; assigning
                // instead of OR-ing loses no pending work.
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
        // Other ids return false, telling the caller this layout has no such variable.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.settings.ManageBackupsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.settings.ManageBackupsViewModel ViewModel) {
        // Points slot 1 at the new view model, possibly null, so its change reports arrive with
        // localFieldId 1.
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
                return onChangeViewModelAppBar((app.tallelor.ui.viewmodels.appBar.AppBarViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.settings.ManageBackupsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAppBar(app.tallelor.ui.viewmodels.appBar.AppBarViewModel ViewModelAppBar, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the app bar dirty; other properties of the app bar model are
            // ignored.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.settings.ManageBackupsViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Field id 99 sets 0x4, which only mask 0xe contains, so only the three visibilities
            // rebind.
            case 99: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means changes arriving mid-pass set fresh bits
            // for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelHasLongTermBackups = false;
        app.tallelor.ui.viewmodels.appBar.AppBarViewModel viewModelAppBar = null;
        app.tallelor.viewmodels.dialog.settings.ManageBackupsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb is invalidateAll, viewModel or viewModel.appBar; dirtyFlags of 0x4 alone skips
            // this block.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.appBar
                    viewModelAppBar = viewModel.getAppBar();
                }
                // Runs even for a null view model, so slot 0 drops the old app bar model.
                updateRegistration(0, viewModelAppBar);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasLongTermBackups
                    viewModelHasLongTermBackups = viewModel.getHasLongTermBackups();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            app.tallelor.ui.controls.AppBarKt.bindViewModel(this.appBar, viewModelAppBar);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null view model leaves the flag false, and all three views always get the same
            // value.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.longBackups, viewModelHasLongTermBackups);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView2, viewModelHasLongTermBackups);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView3, viewModelHasLongTermBackups);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.appBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.hasLongTermBackups
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
