/*
 * Binds a StreamingServiceLibraryViewModel to the library layout. The view model's adapter goes
 * into the RecyclerView, its loading state enables or disables the search field and shows the
 * progress bar, and its fragmentIsVisible value drives the visibility of the root layout. The view
 * model is observed in one slot; its notifications and setViewModel set bits in mDirtyFlags, and
 * executeBindings clears them and refreshes only the views whose mask matches. Bits 0x2 and 0x4
 * come only from property notifications, while 0x1 and the invalidate-all bit 0x8 refresh
 * everything.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAppleMusicLibraryBindingImpl extends FragmentAppleMusicLibraryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, all four views come through the bindings array in the slots the
        // constructor reads: root 0, search view 1, progress bar 2, RecyclerView 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public FragmentAppleMusicLibraryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAppleMusicLibraryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observation slot, slot 0, which holds the view model.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.SearchView) bindings[1]
            );
        this.appleMusicLibraryRecyclerView.setTag(null);
        this.filterView.setTag(null);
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
                // 0x8 is in every mask executeBindings tests (0xf, 0x9, 0xd, 0xb), so this one bit
                // refreshes every view.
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
        // 293: viewModel
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.StreamingServiceLibraryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.StreamingServiceLibraryViewModel ViewModel) {
        // A null view model is allowed; executeBindings then sets a null adapter and false for
        // both booleans.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is also in every mask, so a new view model resets the adapter, the loading state
            // and the visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.viewmodels.StreamingServiceLibraryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.StreamingServiceLibraryViewModel ViewModel, int fieldId) {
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
        // Copies and clears the flags under the lock, so a change that arrives during this pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.adapters.streaming.StreamingServiceSongsAdapter viewModelAdapter = null;
        boolean viewModelIsLoadingNot = false;
        boolean viewModelIsLoading = false;
        boolean viewModelFragmentIsVisible = false;
        app.tallelor.viewmodels.StreamingServiceLibraryViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0xfL) != 0) {

                // read viewModel.adapter
                viewModelAdapter = ((dirtyFlags & 0x9L) != 0) ? viewModel != null ? viewModel.getAdapter() : null : null;
                // read viewModel.isLoading
                viewModelIsLoading = ((dirtyFlags & 0xdL) != 0) && (viewModel != null ? viewModel.isLoading() : false);
                // read viewModel.fragmentIsVisible
                viewModelFragmentIsVisible = ((dirtyFlags & 0xbL) != 0) && (viewModel != null ? viewModel.getFragmentIsVisible() : false);
                // read !viewModelIsLoading
                viewModelIsLoadingNot = !viewModelIsLoading;
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.appleMusicLibraryRecyclerView.setAdapter(viewModelAdapter);
        }
        // 0xd is isLoading, viewModel or invalidate-all. For example, a notification with fieldId
        // 132 sets 0x4, which matches 0xd but not 0x9 or 0xb, so only the search field and the
        // progress bar change.
        if ((dirtyFlags & 0xdL) != 0) {

            this.filterView.setEnabled(viewModelIsLoadingNot);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView2, viewModelIsLoading);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // 0xb is fragmentIsVisible, viewModel or invalidate-all; the whole screen follows this
            // value.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView0, viewModelFragmentIsVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.fragmentIsVisible
        flag 2 (0x4L): viewModel.isLoading
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
