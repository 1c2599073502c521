/*
 * Keeps a tab item's content text, icon, label and enabled state in step with a
 * DynamicTabViewModel. Each property change reported by the view model sets its own dirty bit,
 * while a new view model or a full invalidation sets a bit that every view group depends on.
 * executeBindings snapshots and clears the mask under the lock, reads only the properties whose
 * bits are set, and pushes them into the views. A change to one property therefore touches only
 * that property's views.
 */
package app.tallelor.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.ui.BR;

public class DynamicTabItemBindingImpl extends DynamicTabItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found by binding tag and none by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 new view model, 0x2 supported, 0x4 content, 0x8 icon, 0x10 label, 0x20 full
     * invalidation; -1 starts with all of them set.
     */
    private long mDirtyFlags = -1L;

    public DynamicTabItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root layout at 0, then content, icon and label at 1 to 3, matching the
        // constructor's casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DynamicTabItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed slot, which holds the view model at index 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.content.setTag(null);
        this.icon.setTag(null);
        this.label.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so the next pass refreshes every
                // view.
                mDirtyFlags = 0x20L;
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
        if (BR.viewModel == variableId) {
            setViewModel((app.tallelor.ui.viewmodels.DynamicTabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.ui.viewmodels.DynamicTabViewModel ViewModel) {
        // Moves the change listener in slot 0 to the new view model, so its property events arrive
        // in onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.ui.viewmodels.DynamicTabViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.ui.viewmodels.DynamicTabViewModel ViewModel, int fieldId) {
        // _all maps to 0x1, which every group mask contains, so all properties are reread; each
        // named property maps to its own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.supported) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.content) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Changes to any other property are ignored and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps bits set during the view updates for the next pass.
            mDirtyFlags = 0;
        }
        // Message: viewModel
        app.tallelor.ui.viewmodels.DynamicTabViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3fL) != 0) {
            // Message: viewModel.icon
                android.graphics.drawable.Drawable viewModelIcon = null;

            // Message: viewModel.content
                java.lang.String viewModelContent = null;

            // Message: viewModel.content != null
                boolean viewModelContentJavaLangObjectNull = false;

            // Message: viewModel.label
                java.lang.String viewModelLabel = null;

            // Message: viewModel.label != null
                boolean viewModelLabelJavaLangObjectNull = false;

            // Message: viewModel.supported
                boolean viewModelSupported = false;
            // 0x29 is full invalidation, icon or new view model; for example, a content-only
            // change gives a mask of 0x4, which matches only 0x25, so just the content text and
            // its visibility are redone.
            if ((dirtyFlags & 0x29L) != 0) {
                if(viewModel != null) {
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if(viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                }


                // read viewModel.content != null
                viewModelContentJavaLangObjectNull = (viewModelContent) != (null);
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if(viewModel != null) {
                    // read viewModel.label
                    viewModelLabel = viewModel.getLabel();
                }


                // read viewModel.label != null
                viewModelLabelJavaLangObjectNull = (viewModelLabel) != (null);
            }
            // 0x23 is full invalidation, supported or new view model; with no view model,
            // supported stays false and the block below disables all four views, the root
            // included.
            if ((dirtyFlags & 0x23L) != 0) {
                if(viewModel != null) {
                    // read viewModel.supported
                    viewModelSupported = viewModel.getSupported();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                this.content.setEnabled(viewModelSupported);
                this.icon.setEnabled(viewModelSupported);
                this.label.setEnabled(viewModelSupported);
                this.rootLayout.setEnabled(viewModelSupported);
            }
            if ((dirtyFlags & 0x25L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, viewModelContent);
                // Visibility follows whether content is non-null, not whether it is empty: an
                // empty string still passes true.
                app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.content, viewModelContentJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x29L) != 0) {
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelIcon);
            }
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelLabel);
                // Like content, an empty label still counts as present; only null passes false.
                app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.label, viewModelLabelJavaLangObjectNull);
            }
        }
    }

}
