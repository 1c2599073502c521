/*
 * Binds a playlist row: the playlist's name goes into title, and the artwork model is handed to an
 * included artwork binding whose root visibility follows whether that model is non-null. Setters
 * record what changed as bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits and updates only the views tied to them. The artwork model is observed, so any
 * property change on it sets the same bit as calling setArtwork again.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.tallelor.R;
import app.tallelor.kit.model.StreamedPlaylist;

public class RowItemPlaylistBindingImpl extends RowItemPlaylistBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots: 0 is the root, 1 is title, 2 is the included view_artwork binding listed under
    // the root, and 3 is downArrow.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
      new String[] {"view_artwork"},
      new int[] {2},
      new int[] {R.layout.view_artwork});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.downArrow, 3);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public RowItemPlaylistBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RowItemPlaylistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
      , (app.tallelor.ui.databinding.ViewArtworkBinding) bindings[2]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.TextView) bindings[1]
      );
    setContainedBinding(this.artworkView);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the full-refresh bit. Both update masks in executeBindings, 0xc and 0xa, contain
        // it, so the next pass rewrites every bound view.
        mDirtyFlags = 0x8L;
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
    if (artworkView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
        // Each id maps to its setter. Any other id returns false and leaves the state unchanged.
        if (170 == variableId) {
            setPlaylist((app.tallelor.kit.model.StreamedPlaylist) variable);
        }
        else if (13 == variableId) {
            setArtwork((app.tallelor.ui.component.artwork.ArtworkViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  public void setPlaylist(@Nullable StreamedPlaylist Playlist) {
    this.mPlaylist = Playlist;
    synchronized(this) {
        // Only the playlist bit is set. mPlaylist is never registered for changes, so edits inside
        // the same playlist object reach the title only when this setter is called again.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(170);
    super.requestRebind();
  }
  public void setArtwork(@Nullable app.tallelor.ui.component.artwork.ArtworkViewModel Artwork) {
    // Moves observation of local field 1 to the new model, so its later property changes arrive
    // through onChangeArtwork. Passing null stops observation.
    updateRegistration(1, Artwork);
    this.mArtwork = Artwork;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.artworkView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeArtworkView((app.tallelor.ui.databinding.ViewArtworkBinding) object, fieldId);
      case 1 :
        return onChangeArtwork((app.tallelor.ui.component.artwork.ArtworkViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeArtworkView(app.tallelor.ui.databinding.ViewArtworkBinding ArtworkView, int fieldId) {
    // This sets bit 0x1, which neither update mask includes, so such a change adds no view update
    // here beyond the final executeBindingsOn call.
    switch (fieldId) {
      // any property changed
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeArtwork(app.tallelor.ui.component.artwork.ArtworkViewModel Artwork, int fieldId) {
    switch (fieldId) {
      // any property changed
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are taken and cleared under the lock. A setter running during the pass then sets
    // fresh bits and triggers another rebind instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        app.tallelor.kit.model.StreamedPlaylist playlist = mPlaylist;
        app.tallelor.ui.component.artwork.ArtworkViewModel artwork = mArtwork;
        java.lang.String playlistName = null;
        boolean artworkVisible = false;

        // After setPlaylist alone the flags are 0x4. Then 0x4 & 0xc is nonzero, so the title is
        // rewritten, while 0x4 & 0xa is 0, so the artwork is left alone.
        if ((dirtyFlags & 0xcL) != 0) {



                // read playlist.name
                playlistName = ((playlist) != null) ? playlist.getName() : null;
        }
        if ((dirtyFlags & 0xaL) != 0) {



                // read artwork != null
                artworkVisible = (artwork) != (null);

                app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(artworkView.getRoot(), artworkVisible);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, playlistName);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.artworkView.setViewModel(artwork);
        }
        // Runs the included binding's pending work now, after its view model was set above.
        executeBindingsOn(artworkView);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): artworkView
      flag 1 (0x2L): artwork
      flag 2 (0x4L): playlist
      flag 3 (0x8L): null
    flag mapping end*/
}
