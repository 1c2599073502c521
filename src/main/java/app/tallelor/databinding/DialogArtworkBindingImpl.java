/*
 * Binds dialog_artwork, whose root FrameLayout includes view_artwork, by passing the dialog's
 * ArtworkViewModel down to the included binding. Setting the view model, or a replacement of
 * either observed object, marks a bit and requests a rebind. executeBindings then takes and clears
 * the bits under the lock, forwards the view model when 0x2 or 0x4 is set, and always runs the
 * included binding's pending work. invalidateAll, hasPendingBindings and setLifecycleOwner all
 * reach into the included binding, so both refresh and observe together.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dirty bits: 0x1 included artwork binding, 0x2 view model replaced, 0x4 invalidate all. The
 * dialog's view model is handed to the included view_artwork binding.
 */
public class DialogArtworkBindingImpl extends DialogArtworkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots: the root (slot 0) holds the included view_artwork, whose binding is slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0
            , new String[] {"view_artwork"}
            , new int[] {1}
            , new int[] {app.tallelor.R.layout.view_artwork});
        // No views are looked up by id alone, so there are no extra slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DialogArtworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DialogArtworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: 0 the artworkView binding, 1 the view model.
        super(bindingComponent, root, 2
            , (app.tallelor.ui.databinding.ViewArtworkBinding) bindings[1]
            );
        setContainedBinding(this.artworkView);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings used to find the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves only 0x4 set, so the first executeBindings forwards the view model even while it
        // is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated as well, so it rebinds everything it shows, not only
        // the view model.
        artworkView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts here too, since executeBindings runs it.
        if (artworkView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is accepted, and it is routed to setViewModel; any other id returns false.
        if (293 == variableId) {
            setViewModel((app.tallelor.ui.component.artwork.ArtworkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.ui.component.artwork.ArtworkViewModel ViewModel) {
        // Moves observation slot 1 to the new model and stops observing the old one; null only
        // stops it.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(293);
        // The rebind is requested after the bit is set, so executeBindings sees it.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding is handed the same owner, so both observe under one lifecycle.
        artworkView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a replaced object matters here; the included binding follows the view model's
        // own properties itself.
        if ((localFieldId == 0 || localFieldId == 1) && fieldId == 0) {
            synchronized(this) {
                    // Slot 0 sets 0x1 and slot 1 sets 0x2; only 0x2 makes executeBindings forward
                    // the model again.
                    mDirtyFlags |= (localFieldId == 0 ? 0x1L : 0x2L);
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
            // Read and cleared under the lock, so a change that arrives during binding sets a
            // fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        app.tallelor.ui.component.artwork.ArtworkViewModel viewModel = mViewModel;

        // 0x6 covers a replaced model (0x2) and invalidateAll (0x4); a change of artworkView alone
        // (0x1) skips this step.
        if ((dirtyFlags & 0x6L) != 0) {

            this.artworkView.setViewModel(viewModel);
        }
        // Runs whatever the bits are, so the included binding's own pending changes are applied in
        // the same pass.
        executeBindingsOn(artworkView);
    }
    /**
     * The constructor's invalidateAll overwrites this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): artworkView
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
