/*
 * Applies the region bar's label and highlighted state to its views. setLabel and setIsHighlighted
 * each store the value, set bit 0x1 or 0x2 in mDirtyFlags and request a rebind. executeBindings
 * takes and clears the bits under the lock and updates only the affected views. Bit 0x4 means a
 * full refresh; invalidateAll sets it, and the constructor calls invalidateAll, so the first pass
 * sets the background, text colour and text.
 */
package app.tallelor.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.BR;
import app.tallelor.ui.R;

public class ViewRegionBarBindingImpl extends ViewRegionBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id, so mapBindings fills only the tagged slots: the root frame
        // at slot 0 and the label at slot 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewRegionBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root FrameLayout and the label TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewRegionBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.regionLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone selects both masks in executeBindings, since 0x6 and 0x5 each include
                // it.
                mDirtyFlags = 0x4L;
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
        if (BR.label == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (BR.isHighlighted == variableId) {
            // The primitive cast unboxes. A null value therefore throws NullPointerException, and
            // a non-Boolean throws ClassCastException.
            setIsHighlighted((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            // Bit 0x1 selects only the text update; colour and background are left as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }
    public void setIsHighlighted(boolean IsHighlighted) {
        this.mIsHighlighted = IsHighlighted;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isHighlighted);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        java.lang.String label = mLabel;
        boolean isHighlighted = mIsHighlighted;
        android.graphics.drawable.Drawable viewContextGetDrawableIsHighlightedViewBgRegionBarBgRegionBar = null;
        int viewContextGetColorIsHighlightedViewRegionBarTextHighlightedViewRegionBarText = 0;

        // 0x6 is isHighlighted (0x2) or a full refresh (0x4). With isHighlighted true, the
        // background becomes bg_region_bar_highlighted, loaded through AppCompatResources with the
        // root's context. The text colour becomes region_bar_text_highlighted, read through the
        // label view.
        if ((dirtyFlags & 0x6L) != 0) {


                if((dirtyFlags & 0x6L) != 0) {
                    if(isHighlighted) {
                            // In the local copy only, this marks the branch taken: 0x50 for
                            // highlighted and 0x28 otherwise, matching the flag mapping below.
                            dirtyFlags |= 0x50L;
                    }
                    else {
                            dirtyFlags |= 0x28L;
                    }
                }
                // read isHighlighted ? @drawable/bg_region_bar_highlighted : @drawable/bg_region_bar
                viewContextGetDrawableIsHighlightedViewBgRegionBarBgRegionBar = AppCompatResources.getDrawable(mboundView0.getContext(), ((isHighlighted) ? (R.drawable.bg_region_bar_highlighted) : (R.drawable.bg_region_bar)));
                // read isHighlighted ? @color/region_bar_text_highlighted : @color/region_bar_text
                viewContextGetColorIsHighlightedViewRegionBarTextHighlightedViewRegionBarText = ((isHighlighted) ? (getColorFromResource(regionLabel, R.color.region_bar_text_highlighted)) : (getColorFromResource(regionLabel, R.color.region_bar_text)));
        }
        // Uses the same mask as the block that resolves the drawable and colour. They are
        // therefore applied only right after being looked up, never from their null and 0 starting
        // values.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, viewContextGetDrawableIsHighlightedViewBgRegionBarBgRegionBar);
            this.regionLabel.setTextColor(viewContextGetColorIsHighlightedViewRegionBarTextHighlightedViewRegionBarText);
        }
        // 0x5 is label (0x1) or a full refresh; a label change alone leaves the background and
        // colour untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regionLabel, label);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): isHighlighted
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L), flag 5 (0x20L): isHighlighted false branches
        flag 4 (0x10L), flag 6 (0x40L): isHighlighted true branches
    flag mapping end*/
}
