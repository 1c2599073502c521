/*
 * Concrete album row binding that pushes four stored values into the row's views and into the
 * nested artwork binding. The setters for song count, artist name, album name and artwork view
 * model each set a bit in mDirtyFlags and request a rebind. The view model is also registered as
 * observable field 0, so its own change notifications set the same bit. executeBindings clears the
 * flags under the lock, updates only views whose bits are set, then always runs the nested
 * binding's pending work.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.tallelor.R;
import app.tallelor.kit.resources.URID;
import app.tallelor.ui.component.artwork.ArtworkViewModel;
import app.tallelor.ui.databinding.ViewArtworkBinding;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;

public class RowItemCategoryAlbumBindingImpl extends RowItemCategoryAlbumBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // There are six slots. The root in slot 0 includes view_artwork, whose binding goes to slot 4.
    // downArrow has an id but no expression and takes slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
            new String[] {"view_artwork"},
            new int[] {4},
            new int[] {R.layout.view_artwork});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.downArrow, 5);
  }

  private final ConstraintLayout mboundView0;

  /**
   * The bits are 0x1 view model, 0x2 nested binding changed, 0x4 song count, 0x8 artist name, 0x10
   * album name and 0x40 full refresh.
   */
  private long mDirtyFlags = -1L;

  public RowItemCategoryAlbumBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private RowItemCategoryAlbumBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2, (app.tallelor.ui.databinding.ViewArtworkBinding) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]
    );
    // Records this binding as the container of the nested artwork binding.
    setContainedBinding(this.artworkView4);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.songCountLabel.setTag(null);
    this.subTitle.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x40l;
    }
    artworkView4.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (artworkView4.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (243 == variableId) {
      setSongCount((String) variable);
    }
    else if (14 == variableId) {
      setArtworkViewModel((ArtworkViewModel) variable);
    }
    else if (12 == variableId) {
      setArtistName((String) variable);
    }
    else if (4 == variableId) {
      setAlbumName((String) variable);
    }
    else if (204 == variableId) {
      setResource((URID) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSongCount(@Nullable String SongCount) {
    this.mSongCount = SongCount;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(243);
    super.requestRebind();
  }

  @Override
  public void setArtworkViewModel(@Nullable ArtworkViewModel ArtworkViewModel) {
    // Moves observation from any previous view model to the new one (or to nothing on null) before
    // storing it. This keeps local field 0 pointed at the current object.
    updateRegistration(0, ArtworkViewModel);
    this.mArtworkViewModel = ArtworkViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public void setArtistName(@Nullable String ArtistName) {
    this.mArtistName = ArtistName;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setAlbumName(@Nullable String AlbumName) {
    this.mAlbumName = AlbumName;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setResource(@Nullable URID Resource) {
    // Only stores the value. It sets no dirty bit, sends no notification and requests no rebind,
    // and executeBindings never reads mResource, so this setter changes no view.
    this.mResource = Resource;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    artworkView4.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeArtworkViewModel((ArtworkViewModel) object, fieldId);
      case 1 :
        return onChangeArtworkView4((ViewArtworkBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeArtworkViewModel(ArtworkViewModel ArtworkViewModel, int fieldId) {
    // Only fieldId 0 counts as a change. Any other id returns false and leaves the flags alone.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeArtworkView4(ViewArtworkBinding ArtworkView4, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // No mask in executeBindings tests 0x2. The nested binding is refreshed by
          // executeBindingsOn at the end of every pass.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String songCount = mSongCount;
    app.tallelor.ui.component.artwork.ArtworkViewModel artworkViewModel = mArtworkViewModel;
    java.lang.String artistName = mArtistName;
    java.lang.String albumName = mAlbumName;

    boolean artworkViewModelAction28 = false;
    if ((dirtyFlags & 0x41l) != 0) {
      // The artwork counts as visible only when a view model is set. For example,
      // setArtworkViewModel(null) sets 0x1, which matches 0x41, so false is passed to
      // booleanToVisible for the artwork root.
      artworkViewModelAction28 = (artworkViewModel) != (null);
    }

    if ((dirtyFlags & 0x41l) != 0) {
      VisibilityAdaptersKt.booleanToVisible(this.artworkView4.getRoot(), artworkViewModelAction28);
      this.artworkView4.setViewModel(artworkViewModel);
    }
    // For example, setSongCount alone gives 0x4. That matches 0x44 but not 0x48 or 0x50, so only
    // songCountLabel is rewritten.
    if ((dirtyFlags & 0x44l) != 0) {
      TextViewBindingAdapter.setText(this.songCountLabel, songCount);
    }
    if ((dirtyFlags & 0x48l) != 0) {
      TextViewBindingAdapter.setText(this.subTitle, artistName);
    }
    if ((dirtyFlags & 0x50l) != 0) {
      TextViewBindingAdapter.setText(this.title, albumName);
    }
    // Runs on every pass even when no bit here was set, so pending work in the nested binding is
    // not skipped.
    executeBindingsOn(artworkView4);
  }
}
