/*
 * Keeps the mark layout's views in step with four bindable values: a dragging flag, a temporary
 * name, a short name and a long name. Each of these four setters stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * instance lock and writes only the views those bits touch. Bit 0x40 means a full refresh;
 * invalidateAll sets it, and the constructor calls invalidateAll, so the first pass writes every
 * view.
 */
package app.tallelor.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.BR;
import app.tallelor.ui.R;

public class ViewMarkBindingImpl extends ViewMarkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // R.id.markBar is found by its id rather than by a binding tag and is placed in slot 8,
        // the last of the nine slots in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.markBar, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ViewMarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a nine-slot array (indices 0 to 8), one
        // slot per bound view, including markBar at slot 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewMarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must pick the slots in the order the superclass constructor lists its views. A
        // wrong index gives a ClassCastException or binds the wrong view. The 0 means no
        // observable objects are tracked, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.Space) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The tags mapBindings used to locate each view are cleared once the view is captured.
        this.flagText.setTag(null);
        this.markBarSpacer.setTag(null);
        this.markFlag.setTag(null);
        this.markLongName.setTag(null);
        this.markLongNameContainer.setTag(null);
        this.markLongNameEnd.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root so that a later bind on the same root view returns it.
        setRootTag(root);
        // Makes the first executeBindings pass write every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every mask tested in executeBindings includes 0x40, so
                // this bit alone selects all of them.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit, including the full-refresh bit, is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not bind and leaves state unchanged. A value of
        // the wrong type throws ClassCastException from the cast, while null passes through as a
        // null Boolean or String.
        boolean variableSet = true;
        if (BR.isDragging == variableId) {
            setIsDragging((java.lang.Boolean) variable);
        }
        else if (BR.tempName == variableId) {
            setTempName((java.lang.String) variable);
        }
        else if (BR.shortName == variableId) {
            setShortName((java.lang.String) variable);
        }
        else if (BR.longName == variableId) {
            setLongName((java.lang.String) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (BR.sectionHighlighted == variableId) {
            setSectionHighlighted((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDragging(@Nullable java.lang.Boolean IsDragging) {
        this.mIsDragging = IsDragging;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told of the change. requestRebind schedules
        // executeBindings instead of running it here, so several setter calls can share one pass.
        notifyPropertyChanged(BR.isDragging);
        super.requestRebind();
    }
    public void setTempName(@Nullable java.lang.String TempName) {
        this.mTempName = TempName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.tempName);
        super.requestRebind();
    }
    public void setShortName(@Nullable java.lang.String ShortName) {
        this.mShortName = ShortName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.shortName);
        super.requestRebind();
    }
    public void setLongName(@Nullable java.lang.String LongName) {
        this.mLongName = LongName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.longName);
        super.requestRebind();
    }
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
    }
    public void setSectionHighlighted(@Nullable java.lang.Boolean SectionHighlighted) {
        this.mSectionHighlighted = SectionHighlighted;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared while holding the lock. A setter that runs during this
        // pass then leaves its bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals so that the whole pass works from one consistent
        // set of values.
        java.lang.Boolean isDragging = mIsDragging;
        java.lang.String tempName = mTempName;
        java.lang.String shortName = mShortName;
        java.lang.String longName = mLongName;
        boolean isDraggingBoolean = false;
        float markFlagScale = 0.0f;

        // 0x41 is isDragging (0x1) or a full refresh (0x40). After setIsDragging(true) only 0x1 is
        // set, and 0x41 & 0x1 is non-zero, so the flag is read. safeUnbox turns a null Boolean
        // into false.
        if ((dirtyFlags & 0x41L) != 0) {
                // read safeUnbox(isDragging)
                isDraggingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isDragging);
            // In the local copy only, this records which scale branch was taken: 0x100 for
            // dragging, 0x80 otherwise. Either way the scale below becomes 1.1 or 1.0.
            if((dirtyFlags & 0x41L) != 0) {
                if(isDraggingBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read safeUnbox(isDragging) ? 1.1f : 1.0f
                markFlagScale = ((isDraggingBoolean) ? (1.1f) : (1.0f));
        }
        // 0x44 is shortName (0x4) or a full refresh; the short name becomes flagText's text.
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.flagText, shortName);
        }
        // The dragging flag goes to three visibility adapters and sets markFlag's scale. With
        // isDragging null, isDraggingBoolean is false and the scale is 1.0 on both axes.
        if ((dirtyFlags & 0x41L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.markBarSpacer, isDraggingBoolean);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToInvisible(this.markLongNameContainer, isDraggingBoolean);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView4, isDraggingBoolean);
        // setScaleX and setScaleY exist only from API level 11, so older platforms skip the
        // scaling.
        if (getBuildSdkInt() >= 11) {
            this.markFlag.setScaleX(markFlagScale);
            this.markFlag.setScaleY(markFlagScale);
        }
        }
        // 0x48 is longName (0x8) or a full refresh; the same long name fills both text views.
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.markLongName, longName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.markLongNameEnd, longName);
        }
        // 0x42 is tempName (0x2) or a full refresh; it sets the text of mboundView4, whose
        // visibility the dragging block controls.
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, tempName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isDragging
        flag 1 (0x2L): tempName
        flag 2 (0x4L): shortName
        flag 3 (0x8L): longName
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): safeUnbox(isDragging) ? 1.1f : 1.0f == 1.0f
        flag 8 (0x100L): safeUnbox(isDragging) ? 1.1f : 1.0f == 1.1f
    flag mapping end*/
}
