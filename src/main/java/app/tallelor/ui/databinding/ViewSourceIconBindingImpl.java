/*
 * Keeps a three-view icon layout in step with a SourceIconViewModel. A single long of dirty bits
 * records what has changed. setViewModel, invalidateAll and property events from the registered
 * view model only set bits and ask for a rebind. executeBindings then reads just the matching view
 * model properties and writes them into the views. The bits are only touched under the instance
 * lock, while view work happens in executeBindings from the snapshot it takes.
 */
package app.tallelor.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.BR;

public class ViewSourceIconBindingImpl extends ViewSourceIconBinding  {

    /**
     * Both stay null, so mapBindings gets no included layouts and no id map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout containerLayout;
    @NonNull
    private final app.tallelor.ui.controls.CircularImageView backgroundView;
    @NonNull
    private final app.tallelor.ui.controls.CircularImageView iconView;

    // dirty flags
    private long mDirtyFlags = -1;
    public ViewSourceIconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of view slots, which the private constructor reads as bindings[0] to
        // bindings[2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewSourceIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field: slot 0, which setViewModel registers and onFieldChange
        // handles.
        super(bindingComponent, root, 1
        );
        this.containerLayout = (android.widget.FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.backgroundView = (app.tallelor.ui.controls.CircularImageView) bindings[1];
        this.backgroundView.setTag(null);
        this.iconView = (app.tallelor.ui.controls.CircularImageView) bindings[2];
        this.iconView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all three views, even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, and 0x10 is part of every mask in executeBindings,
                // so all three views are rebound.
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
        // Only the viewModel variable is accepted; any other id changes nothing and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((app.tallelor.ui.component.sourceIcon.SourceIconViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.ui.component.sourceIcon.SourceIconViewModel ViewModel) {
        // Listens to the new view model's property changes in slot 0, so they arrive in
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in all three masks, so a new view model rebinds the background, the tint
            // and the icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.ui.component.sourceIcon.SourceIconViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.ui.component.sourceIcon.SourceIconViewModel ViewModel, int fieldId) {
        // BR._all means every property changed, so it sets the same bit as replacing the view
        // model; the other three ids each set one bit, and an unknown id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.drawableBackground) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.color) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.drawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits under the lock, so changes that arrive while the views are
        // updated set fresh bits for the next pass and are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelColor = null;
        android.graphics.drawable.Drawable viewModelDrawableBackground = null;
        android.graphics.drawable.Drawable viewModelDrawable = null;
        // Read once into a local; if it is null, every value below stays null and the views are
        // set from nulls.
        app.tallelor.ui.component.sourceIcon.SourceIconViewModel viewModel = mViewModel;

        // Bits are 0x1 view model, 0x2 drawableBackground, 0x4 color, 0x8 drawable and 0x10 full
        // invalidate; 0x1f matches any of them.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is 0x10|0x4|0x1. After only a color change the bits are 0x4, so 0x4 & 0x15 is
            // nonzero while 0x4 & 0x13 and 0x4 & 0x19 are zero, and only the color is read and
            // set.
            if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.getColor();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.drawableBackground
                        viewModelDrawableBackground = viewModel.getDrawableBackground();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.drawable
                        viewModelDrawable = viewModel.getDrawable();
                    }
            }
        }
        // The writes use the same masks as the reads, so a view is set only when its value was
        // just read.
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.backgroundView, viewModelDrawableBackground);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.iconView.setColorRes(viewModelColor);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, viewModelDrawable);
        }
    }
}
