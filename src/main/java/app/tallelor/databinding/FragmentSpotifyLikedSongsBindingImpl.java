/*
 * Binds the liked-songs layout to a StreamingServiceLibraryViewModel: the root's visibility
 * follows fragmentIsVisible, the progress bar shows isLoading, the filter view is enabled only
 * while not loading, and the RecyclerView takes the view model's adapter. The view model is
 * observed in slot 0; setViewModel and its property changes OR bits into mDirtyFlags, and
 * executeBindings consumes them, recomputing and applying only the values whose masks match.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tallelor.adapters.streaming.StreamingServiceSongsAdapter;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;
import app.tallelor.viewmodels.StreamingServiceLibraryViewModel;

public class FragmentSpotifyLikedSongsBindingImpl extends FragmentSpotifyLikedSongsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found through its binding tag rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView2;
    // runtime flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills 4 slots: root 0, filter 1, progress bar 2, RecyclerView 3.
     */
    public FragmentSpotifyLikedSongsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSpotifyLikedSongsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the view model in slot 0.
        super(bindingComponent, root, 1
            , (SearchView) bindings[1]
            , (RecyclerView) bindings[3]
            );
        this.filterView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.spotifySongsRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in all three masks (0xb, 0xd, 0x9), so a full invalidate reapplies every
                // value.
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
        // Only id 293 is accepted; other ids return false.
        if (293 == variableId) {
            setViewModel((StreamingServiceLibraryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is in all three masks, so a new view model rebinds every view, the adapter included.
     */
    @Override
    public void setViewModel(@Nullable StreamingServiceLibraryViewModel ViewModel) {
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
                return onChangeViewModel((StreamingServiceLibraryViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 counts as a whole-object change (0x1); property 91 sets 0x2, found only in mask 0xb, so
     * it refreshes root visibility alone; property 132 sets 0x4, found only in mask 0xd, so it
     * refreshes the loading state alone.
     */
    private boolean onChangeViewModel(StreamingServiceLibraryViewModel ViewModel, int fieldId) {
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

    /**
     * Flags are copied and cleared under the lock so a change during binding sets new bits for
     * another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StreamingServiceSongsAdapter viewModelAdapter = null;
        StreamingServiceLibraryViewModel viewModel = mViewModel;
        boolean viewModelFragmentIsVisible = false;
        boolean viewModelIsLoadingNot = false;
        boolean viewModelIsLoading = false;

        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.fragmentIsVisible
                    viewModelFragmentIsVisible = viewModel.getFragmentIsVisible();
                }
        }
        // Example: only property 132 changes, so dirtyFlags is 0x4; this block and its apply step
        // run, while root visibility and the adapter stay as they were.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read ViewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }

                // read !ViewModel.isLoading
                viewModelIsLoadingNot = !viewModelIsLoading;
        }
        // 0x9 holds no property bit, so the adapter is set only on a new view model or a full
        // invalidate.
        if ((dirtyFlags & 0x9L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }
        }

        // With a null view model isLoading stays false, so the filter is enabled and the progress
        // bar gets false.
        if ((dirtyFlags & 0xdL) != 0) {
            this.filterView.setEnabled(viewModelIsLoadingNot);
            VisibilityAdaptersKt.booleanToVisible(this.mboundView2, viewModelIsLoading);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            VisibilityAdaptersKt.booleanToVisible(this.mboundView0, viewModelFragmentIsVisible);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // A null view model passes a null adapter, detaching any earlier one.
            this.spotifySongsRecyclerView.setAdapter(viewModelAdapter);
        }
    }
}
