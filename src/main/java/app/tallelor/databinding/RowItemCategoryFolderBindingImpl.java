/*
 * Binds the folder row's four strings to four text views, with no nested bindings or observed
 * objects. Each setter stores its string, ORs one bit into mDirtyFlags under the lock, notifies
 * its property id and requests a rebind. executeBindings then takes and clears the flags and sets
 * text only on views whose mask overlaps them. The bits are 0x1 for name, 0x2 for path, 0x4 for
 * song count, 0x8 for root and 0x10 for invalidate-all.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowItemCategoryFolderBindingImpl extends RowItemCategoryFolderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null here.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.tallelor.R.id.downArrow, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RowItemCategoryFolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six entries: 0 is the root layout, 1 to 4 are the text views, and 5 is downArrow, found
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowItemCategoryFolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.folderPathLabel.setTag(null);
        this.folderRootLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.songCountLabel.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so this one bit refreshes all
                // four labels.
                mDirtyFlags = 0x10L;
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
        // Ids 87, 88, 89 and 243 map to name, path, root and song count. The setters pass the same
        // ids to notifyPropertyChanged.
        if (87 == variableId) {
            setFolderName((java.lang.String) variable);
        }
        else if (88 == variableId) {
            setFolderPath((java.lang.String) variable);
        }
        else if (243 == variableId) {
            setSongCount((java.lang.String) variable);
        }
        else if (89 == variableId) {
            setFolderRoot((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFolderName(@Nullable java.lang.String FolderName) {
        this.mFolderName = FolderName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setFolderPath(@Nullable java.lang.String FolderPath) {
        this.mFolderPath = FolderPath;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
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
    public void setFolderRoot(@Nullable java.lang.String FolderRoot) {
        this.mFolderRoot = FolderRoot;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step keeps a setter on another thread from losing
            // its bit between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String folderName = mFolderName;
        java.lang.String folderPath = mFolderPath;
        java.lang.String songCount = mSongCount;
        java.lang.String folderRoot = mFolderRoot;

        // Example: after setFolderPath and setSongCount the flags are 0x6. 0x6 & 0x12 and 0x6 &
        // 0x14 are nonzero, so path and count update. 0x6 & 0x18 and 0x6 & 0x11 are zero, so root
        // and title keep their text.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.folderPathLabel, folderPath);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.folderRootLabel, folderRoot);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songCountLabel, songCount);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // A null folderName is passed on unchanged, so the text adapter receives null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, folderName);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
