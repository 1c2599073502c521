/*
 * Binds a playlists layout to a StreamingServicePlaylistsViewModel by keeping references to its
 * root ConstraintLayout, a RecyclerView and a ProgressBar, and recording each recognised change
 * notification from the model as a bit in mDirtyFlags. setViewModel registers the model as
 * observed slot 0, and onFieldChange with onChangeViewModel turn its notifications into bits.
 * executeBindings then consumes those bits to set the adapter and two visibility flags. All
 * methods share the flag word and lock on this to change it, and the constructor's invalidateAll
 * forces the first full pass.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAppleMusicPlaylistsBindingImpl extends FragmentAppleMusicPlaylistsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public FragmentAppleMusicPlaylistsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots are used: 0 for the root layout, 1 for the RecyclerView passed to
        // the base class and 2 for the ProgressBar. Both static tables are null because this
        // layout has no includes and no views found only by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAppleMusicPlaylistsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and only slot 0, the view model, is ever
        // registered.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.appleMusicPlaylistsRecyclerView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flag word instead of ORing into it. Bit 0x8 is in every mask in
                // executeBindings (0x9, 0xb, 0xd), so this one bit refreshes the adapter and both
                // visibilities on the next pass.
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
        // Only variable id 293 is accepted and it goes to setViewModel; any other id returns false
        // to show it was not handled.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.StreamingServicePlaylistsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.StreamingServicePlaylistsViewModel ViewModel) {
        // Registering first makes later notifications from this object arrive at onFieldChange as
        // local field 0, in place of any model observed before.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.viewmodels.StreamingServicePlaylistsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.StreamingServicePlaylistsViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole object changed and sets 0x1, which every mask contains. Ids
        // 91 and 132 set only 0x2 or 0x4. For example, a 132 notification leaves 0x4, which
        // matches 0xd alone, so only the ProgressBar is updated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 132) {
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
        // Flags are copied and cleared under the lock before any view is touched, so a change
        // arriving mid-pass sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.viewmodels.StreamingServicePlaylistsViewModel viewModel = mViewModel;
        app.tallelor.adapters.streaming.StreamingServicePlaylistsAdapter viewModelAdapter = null;
        boolean viewModelIsLoading = false;
        boolean viewModelFragmentIsVisible = false;

        // With a null view model each read falls back to a null adapter and false for both
        // booleans.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0x9L) != 0) {

                    // read viewModel.adapter
                    viewModelAdapter = ((viewModel != null) ? viewModel.getAdapter() : null);
            }
            if ((dirtyFlags & 0xbL) != 0) {

                    // read viewModel.fragmentIsVisible
                    viewModelFragmentIsVisible = ((viewModel != null) ? viewModel.getFragmentIsVisible() : false);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.isLoading
                    viewModelIsLoading = ((viewModel != null) ? viewModel.isLoading() : false);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.appleMusicPlaylistsRecyclerView.setAdapter(viewModelAdapter);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView0, viewModelFragmentIsVisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView2, viewModelIsLoading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.fragmentIsVisible
        flag 2 (0x4L): viewModel.isLoading
        flag 3 (0x8L): null
    flag mapping end*/
}
