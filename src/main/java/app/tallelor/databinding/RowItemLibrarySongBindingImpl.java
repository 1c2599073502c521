/*
 * Fills a song row from a track, two Boolean flags and an artwork view model, and keeps the
 * included artwork binding in step. Setters store a value, OR a bit into mDirtyFlags under the
 * lock and request a rebind. executeBindings takes and clears the flags and computes each derived
 * value only when its mask is hit. It then pushes the values to the views and finally runs the
 * included binding. The bits are 0x1 artwork binding, 0x2 view model, 0x4 play button, 0x8 track,
 * 0x10 project flag and 0x20 invalidate-all.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowItemLibrarySongBindingImpl extends RowItemLibrarySongBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Root slot 0 includes view_artwork, and its binding is placed at index 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"view_artwork"},
            new int[] {5},
            new int[] {app.tallelor.R.layout.view_artwork});
        // Every bound view carries expressions and tags, so none is looked up by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RowItemLibrarySongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six entries: 0 root, 1 title, 2 subtitle, 3 project indicator, 4 play button and 5 the
        // artwork binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowItemLibrarySongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (app.tallelor.ui.databinding.ViewArtworkBinding) bindings[5]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Makes the included binding local field 0, so whole-object changes there set bit 0x1.
        setContainedBinding(this.artworkView);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playButton.setTag(null);
        this.projectIndicator.setTag(null);
        this.subTitleLabel.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in every mask used by executeBindings, so it alone forces a full
                // update. The included binding is invalidated too, so it refills its own views.
                mDirtyFlags = 0x20L;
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
        // Pending work in the nested artwork binding counts as pending work for the row.
        if (artworkView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id not listed here returns false and changes nothing.
        if (60 == variableId) {
            setDisplayPlayButton((java.lang.Boolean) variable);
        }
        else if (14 == variableId) {
            setArtworkViewModel((app.tallelor.ui.component.artwork.ArtworkViewModel) variable);
        }
        else if (285 == variableId) {
            setTrack((app.tallelor.kit.resources.models.Track) variable);
        }
        else if (106 == variableId) {
            setHasProject((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDisplayPlayButton(@Nullable java.lang.Boolean DisplayPlayButton) {
        this.mDisplayPlayButton = DisplayPlayButton;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setArtworkViewModel(@Nullable app.tallelor.ui.component.artwork.ArtworkViewModel ArtworkViewModel) {
        // Runs before the field is replaced. It drops the listener on the previous view model and
        // observes the new one in slot 1.
        updateRegistration(1, ArtworkViewModel);
        this.mArtworkViewModel = ArtworkViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setTrack(@Nullable app.tallelor.kit.resources.models.Track Track) {
        this.mTrack = Track;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(285);
        super.requestRebind();
    }
    @Override
    public void setHasProject(@Nullable java.lang.Boolean HasProject) {
        this.mHasProject = HasProject;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the nested binding the same owner, so both follow one lifecycle.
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
        // Only BR._all counts. Per-property notifications from the included binding return false
        // and set no bit.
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
            // Copying and zeroing under the lock means a setter that runs during the update sets a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean displayPlayButton = mDisplayPlayButton;
        app.tallelor.ui.component.artwork.ArtworkViewModel artworkViewModel = mArtworkViewModel;
        app.tallelor.kit.resources.models.Track track = mTrack;
        java.lang.Boolean hasProject = mHasProject;
        boolean displayPlayButtonBoolean = false;
        boolean artworkViewModelNotNull = false;
        boolean hasProjectBoolean = false;
        java.lang.String trackArtistAndAlbum = null;
        java.lang.String trackTitle = null;
        java.lang.String trackArtist = null;
        java.lang.String trackAlbum = null;

        // A null displayPlayButton leaves the value false, so the play button receives false.
        if ((dirtyFlags & 0x24L) != 0) {
            if (displayPlayButton != null) {
                // read displayPlayButton.booleanValue()
                displayPlayButtonBoolean = displayPlayButton.booleanValue();
            }
        }
        if ((dirtyFlags & 0x22L) != 0) {
            artworkViewModelNotNull = (artworkViewModel) != (null);
        }
        // Example: with track artist "A" and album "B", the subtitle becomes "A - B" and the title
        // becomes the track's title. A change to only hasProject (0x10) skips this block, because
        // 0x10 & 0x28 is zero.
        if ((dirtyFlags & 0x28L) != 0) {
            if (track != null) {
                // read track.getAlbum()
                trackAlbum = track.getAlbum();
                // read track.getTitle()
                trackTitle = track.getTitle();
                // read track.getArtist()
                trackArtist = track.getArtist();
            }


            // read (track.getArtist()) + (" - ")
            trackArtistAndAlbum = (trackArtist) + (" - ");


            // read ((track.getArtist()) + (" - ")) + (track.getAlbum())
            trackArtistAndAlbum = (trackArtistAndAlbum) + (trackAlbum);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // A null hasProject leaves hasProjectBoolean false for the indicator.
                if (hasProject != null) {
                    // read hasProject.booleanValue()
                    hasProjectBoolean = hasProject.booleanValue();
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // The artwork is visible only when a view model is set, yet setViewModel still
            // receives the value even when it is null.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.artworkView.getRoot(), artworkViewModelNotNull);
            this.artworkView.setViewModel(artworkViewModel);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.playButton, displayPlayButtonBoolean);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.projectIndicator, hasProjectBoolean);
        }
        // Title and subtitle share mask 0x28, so both are rewritten whenever the track changes or
        // everything is invalidated.
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleLabel, trackArtistAndAlbum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, trackTitle);
        }
        // Runs after setViewModel above, so the nested binding applies the new view model in the
        // same pass.
        executeBindingsOn(artworkView);
    }
    /**
     * This start value is overwritten by 0x20 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
