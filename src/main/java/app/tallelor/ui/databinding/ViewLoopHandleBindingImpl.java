/*
 * Drives the loop-handle layout from three plain variables rather than an observable model. Each
 * setter stores its value, sets one dirty bit and requests a rebind. executeBindings later copies
 * and clears the mask and updates only the views tied to the bits that are set. isHandleA sets the
 * two flags' visibility with opposite values, isDragging sets the visibility of the marker view
 * and the label, and position supplies the label text.
 */
package app.tallelor.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.ui.BR;
import app.tallelor.ui.R;

public class ViewLoopHandleBindingImpl extends ViewLoopHandleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // halfHeightGuide has an id but no expression, so it is listed here to land at slot 5 of
        // the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.halfHeightGuide, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ViewLoopHandleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 and 2 are the bound View and TextView, 3 and 4 are the
        // flags, and 5 is the guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewLoopHandleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            );
        this.flagA.setTag(null);
        this.flagB.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 (0x8) is part of every mask in executeBindings, so a full invalidation
                // refreshes all views.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.position == variableId) {
            setPosition((java.lang.String) variable);
        }
        else if (BR.isHandleA == variableId) {
            // Casting the Object to boolean unboxes it, so a null value throws
            // NullPointerException.
            setIsHandleA((boolean) variable);
        }
        else if (BR.isDragging == variableId) {
            setIsDragging((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosition(@Nullable java.lang.String Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Each setter owns one bit: position 0x1, isHandleA 0x2, isDragging 0x4.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public void setIsHandleA(boolean IsHandleA) {
        this.mIsHandleA = IsHandleA;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isHandleA);
        super.requestRebind();
    }
    public void setIsDragging(boolean IsDragging) {
        this.mIsDragging = IsDragging;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isDragging);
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
            // Copying and clearing under the lock keeps changes made during the pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String position = mPosition;
        boolean isHandleA = mIsHandleA;
        boolean isHandleAboolean0 = false;
        boolean isDragging = mIsDragging;

        // 0xa is isHandleA plus the full-invalidation bit. For example, setIsHandleA(true) sets
        // 0x2, so flagA receives false and flagB receives true; the two flags always get opposite
        // values.
        if ((dirtyFlags & 0xaL) != 0) {

                // read !isHandleA
                isHandleAboolean0 = !isHandleA;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToInvisible(this.flagA, isHandleAboolean0);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToInvisible(this.flagB, isHandleA);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The marker view and the label both read isDragging, so their visibility changes
            // together.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView1, isDragging);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView2, isDragging);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Position text is written only for bit 0x1 or a full invalidation (mask 0x9), and a
            // null position is passed through as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, position);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): isHandleA
        flag 2 (0x4L): isDragging
        flag 3 (0x8L): null
    flag mapping end*/
}
