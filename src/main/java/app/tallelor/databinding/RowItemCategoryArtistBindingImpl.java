/*
 * Binds one artist row made of an included artwork layout, a title, a song-count label and a
 * spacer, using a song count, an artist name, a visibility flag and an artwork view model. Each
 * setter stores its value, ORs its own bit into mDirtyFlags while holding the object lock, and
 * requests a rebind. executeBindings later takes the flags, resets them to zero, and updates only
 * the views whose mask overlaps a set bit. Bit 0x40 is the invalidate-all bit and is part of every
 * mask. The included binding is observed as local field 0 and the view model as field 1, and
 * changes reported through onFieldChange also set dirty bits.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowItemCategoryArtistBindingImpl extends RowItemCategoryArtistBinding {

    /**
     * Slot 0, the root, includes the view_artwork layout, and its binding is placed at index 4 of
     * the six-entry bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"view_artwork"},
            new int[] {4},
            new int[] {app.tallelor.R.layout.view_artwork});
        // downArrow has no binding expression, so it is found by its id and mapped to index 5
        // rather than located by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.tallelor.R.id.downArrow, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RowItemCategoryArtistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns six entries, indices 0 to 5. The
        // private constructor casts each entry, so the casts must match the index map above or a
        // ClassCastException follows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowItemCategoryArtistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 is the artwork binding and 1 is the
        // artwork view model.
        super(bindingComponent, root, 2
            , (app.tallelor.ui.databinding.ViewArtworkBinding) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Space) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Registers the included binding as local field 0, so whole-object changes there reach
        // onFieldChange and set bit 0x1.
        setContainedBinding(this.artworkView);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.songCountLabel.setTag(null);
        this.spacer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Starts with every binding dirty, so the first executeBindings fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR. 0x40 alone overlaps every mask in
                // executeBindings, so this single bit forces every view to update.
                mDirtyFlags = 0x40L;
        }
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
        // The row still has pending work while the included artwork binding does, even when this
        // object's own flags are zero.
        if (artworkView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this row does not handle, such as 285, and changes nothing.
        boolean variableSet = true;
        if (243 == variableId) {
            setSongCount((java.lang.String) variable);
        }
        else if (14 == variableId) {
            setArtworkViewModel((app.tallelor.ui.component.artwork.ArtworkViewModel) variable);
        }
        else if (12 == variableId) {
            setArtistName((java.lang.String) variable);
        }
        else if (244 == variableId) {
            setSongCountVisible((java.lang.Boolean) variable);
        }
        else if (204 == variableId) {
            setResource((app.tallelor.kit.resources.URID) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSongCount(@Nullable java.lang.String SongCount) {
        this.mSongCount = SongCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(243);
        super.requestRebind();
    }
    @Override
    public void setArtworkViewModel(@Nullable app.tallelor.ui.component.artwork.ArtworkViewModel ArtworkViewModel) {
        // Moves observer slot 1 to the new view model, so changes on the previous one no longer
        // mark this row dirty.
        updateRegistration(1, ArtworkViewModel);
        this.mArtworkViewModel = ArtworkViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setArtistName(@Nullable java.lang.String ArtistName) {
        this.mArtistName = ArtistName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSongCountVisible(@Nullable java.lang.Boolean SongCountVisible) {
        this.mSongCountVisible = SongCountVisible;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(244);
        super.requestRebind();
    }
    @Override
    public void setResource(@Nullable app.tallelor.kit.resources.URID Resource) {
        // Only stores the value. No dirty bit is set, no rebind is requested, and executeBindings
        // does not read it.
        this.mResource = Resource;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding follows the same lifecycle as this row.
        this.artworkView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeArtworkView((app.tallelor.ui.databinding.ViewArtworkBinding) object, fieldId);
            case 1 :
                return onChangeArtworkViewModel((app.tallelor.ui.component.artwork.ArtworkViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeArtworkView(app.tallelor.ui.databinding.ViewArtworkBinding ArtworkView, int fieldId) {
        // Only a whole-object change (BR._all) marks the row dirty. Any single-property change
        // from the included binding returns false and triggers nothing here.
        if (fieldId == app.tallelor.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeArtworkViewModel(app.tallelor.ui.component.artwork.ArtworkViewModel ArtworkViewModel, int fieldId) {
        if (fieldId == app.tallelor.BR._all) {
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
            // Copies and clears the flags under the lock, so a setter that runs during the update
            // sets a bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String songCount = mSongCount;
        app.tallelor.ui.component.artwork.ArtworkViewModel artworkViewModel = mArtworkViewModel;
        java.lang.String artistName = mArtistName;
        java.lang.Boolean songCountVisible = mSongCountVisible;
        boolean songCountVisibleBoolean = false;
        boolean artworkViewModelNotNull = false;

        // Example: after setArtworkViewModel alone the flags are 0x2. 0x2 & 0x42 is nonzero, so
        // artwork visibility and the view model update. 0x2 & 0x44, 0x48 and 0x50 are all zero, so
        // the text views keep their content.
        if ((dirtyFlags & 0x42L) != 0) {
            artworkViewModelNotNull = (artworkViewModel) != (null);
        }
        if ((dirtyFlags & 0x50L) != 0) {
                // A null Boolean leaves songCountVisibleBoolean false, so both the label and the
                // spacer receive false.
                if (songCountVisible != null) {
                    // read songCountVisible.booleanValue()
                    songCountVisibleBoolean = songCountVisible.booleanValue();
                }
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // The artwork root receives true only when a view model is set. With null it receives
            // false, and the null is still passed on to setViewModel.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.artworkView.getRoot(), artworkViewModelNotNull);
            this.artworkView.setViewModel(artworkViewModel);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songCountLabel, songCount);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.songCountLabel, songCountVisibleBoolean);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.spacer, songCountVisibleBoolean);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, artistName);
        }
        // Runs the included binding's pending work now, after its view model was set above, so
        // both update in the same pass.
        executeBindingsOn(artworkView);
    }
    /**
     * This all-ones start value is replaced by 0x40 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
