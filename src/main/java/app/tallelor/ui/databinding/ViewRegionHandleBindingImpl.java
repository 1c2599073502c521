/*
 * Applies a region handle's position, dragging state, label and handle identity to its views. Each
 * of the four setters stores its value, sets one bit (0x1, 0x2, 0x4 or 0x8) and requests a rebind.
 * executeBindings takes and clears the bits under the lock and updates only the views tied to
 * them. Bit 0x10 means a full refresh and is the only bit that sets flagA's horizontal offset. The
 * constructor calls invalidateAll, so the first pass writes every view.
 */
package app.tallelor.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.BR;
import app.tallelor.ui.R;

public class ViewRegionHandleBindingImpl extends ViewRegionHandleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.view.View mboundView2;

    public ViewRegionHandleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, a TextView at 1, a View at 2, and the two flags at 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewRegionHandleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.flagA.setTag(null);
        this.flagB.setTag(null);
        // Slots 0 to 2 have no public field, so they are kept privately for executeBindings.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so it alone triggers all five
                // update blocks.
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
        // Unknown ids return false and leave state unchanged. The (boolean) casts throw
        // NullPointerException on null and ClassCastException on other types.
        boolean variableSet = true;
        if (BR.position == variableId) {
            setPosition((java.lang.String) variable);
        }
        else if (BR.isDragging == variableId) {
            setIsDragging((boolean) variable);
        }
        else if (BR.label == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (BR.isHandleA == variableId) {
            setIsHandleA((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosition(@Nullable java.lang.String Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public void setIsDragging(boolean IsDragging) {
        this.mIsDragging = IsDragging;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isDragging);
        super.requestRebind();
    }
    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }
    public void setIsHandleA(boolean IsHandleA) {
        this.mIsHandleA = IsHandleA;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isHandleA);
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
        // The bits are copied and cleared while holding the lock, so a setter running during this
        // pass keeps its bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String position = mPosition;
        boolean isDragging = mIsDragging;
        float isDraggingFloat11fFloat10f = 0.0f;
        java.lang.String label = mLabel;
        boolean isHandleA = mIsHandleA;

        // 0x12 is isDragging (0x2) or a full refresh. Dragging gives a scale of 1.1, and otherwise
        // 1.0. The local-only branch bits 0x40 and 0x20 record which was chosen.
        if ((dirtyFlags & 0x12L) != 0) {
                if (isDragging) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                // read isDragging ? 1.1f : 1.0f
                isDraggingFloat11fFloat10f = ((isDragging) ? (1.1f) : (1.0f));
        }
        // The dragging flag drives the visibility adapters of mboundView1 and mboundView2. It also
        // scales both flags equally on both axes.
        if ((dirtyFlags & 0x12L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView1, isDragging);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView2, isDragging);
        // setScaleX and setScaleY exist only from API level 11.
        if (getBuildSdkInt() >= 11) {
            this.flagA.setScaleX(isDraggingFloat11fFloat10f);
            this.flagA.setScaleY(isDraggingFloat11fFloat10f);
            this.flagB.setScaleX(isDraggingFloat11fFloat10f);
            this.flagB.setScaleY(isDraggingFloat11fFloat10f);
        }
        }
        // 0x14 is label (0x4) or a full refresh; both flags always show the same label.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.flagA, label);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.flagB, label);
        }
        // Only a full refresh (0x10) reaches this block, so it runs at construction and after
        // invalidateAll but never after a setter. flagA is shifted left by the
        // region_bar_height_selected dimension in pixels: a 24-pixel dimension gives a
        // translationX of -24.
        if ((dirtyFlags & 0x10L) != 0) {
        if (getBuildSdkInt() >= 11) {
            this.flagA.setTranslationX(0 - flagA.getResources().getDimension(R.dimen.region_bar_height_selected));
        }
        }
        // 0x18 is isHandleA (0x8) or a full refresh. flagA goes to the visible adapter and flagB
        // to the gone adapter, each with the same flag value.
        if ((dirtyFlags & 0x18L) != 0) {
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.flagA, isHandleA);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.flagB, isHandleA);
        }
        // 0x11 is position (0x1) or a full refresh; the position becomes the text of mboundView1,
        // whose visibility follows the dragging flag.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, position);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): isDragging
        flag 2 (0x4L): label
        flag 3 (0x8L): isHandleA
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): isDragging ? 1.1f : 1.0f == 1.0f
        flag 6 (0x40L): isDragging ? 1.1f : 1.0f == 1.1f
    flag mapping end*/
}
