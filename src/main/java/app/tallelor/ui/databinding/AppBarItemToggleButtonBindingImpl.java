/*
 * Binds a ToggleButtonAppBarItem view model to a ToggleImageButton. The text becomes the content
 * description, and the checked flag both picks between icon and iconEnabled and drives the checked
 * state. The highlighted flag picks the tint colors, and the visual state sets visibility and
 * enablement; the tag and the press and long-press actions are wired to the view as well. Each
 * bound property sets its own bit in mDirtyFlags, and executeBindings reads only the properties
 * whose masks match, then writes only the affected view attributes. Bits 0x1 to 0x80 track the
 * view model and its seven properties, and 0x100 marks a full invalidation. Bits 0x200 to 0x1000
 * are set locally during a pass to record which branch of checked and highlighted was taken.
 */
package app.tallelor.ui.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import app.tallelor.ui.BR;
import app.tallelor.ui.R;
import app.tallelor.ui.controls.ToggleImageButton;
import app.tallelor.ui.controls.ToggleImageButtonKt;
import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;
import app.tallelor.ui.generated.callback.OnLongClickListener;
import app.tallelor.ui.viewmodels.appBar.AppBarItem;
import app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AppBarItemToggleButtonBindingImpl extends AppBarItemToggleButtonBinding implements OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private final ToggleImageButton mboundView0;
    /**
     * A long-click listener made in the constructor with source id 1; it forwards to
     * _internalCallbackOnLongClick and is attached only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback6;
    /**
     * A cached adapter reused across rebinds so the press action is not reallocated each time; its
     * setValue points it at the current view model.
     */
    private Function0Impl mViewModelOnPressActionKotlinJvmFunctionsFunction0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public AppBarItemToggleButtonBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AppBarItemToggleButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        mboundView0 = (ToggleImageButton) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback6 = new app.tallelor.ui.generated.callback.OnLongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 matches every mask in executeBindings, so the first pass and any
                // invalidation rebuild all attributes, including the long-click listener, which
                // only 0x100 sets.
                mDirtyFlags = 0x100L;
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
            setViewModel((app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem ViewModel) {
        // Moves the change subscription to the new view model as local field 0; bit 0x1, present
        // in every property mask, then refreshes all attributes.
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
                return onChangeViewModel((app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.text) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.checked) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.iconEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.tag) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.visualState) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.highlighted) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Properties not bound here return false and request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are snapshotted and zeroed under the lock, so changes made during the
            // update land in the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String iconContentDescription = null;
        AppBarItem.VisualState viewModelVisualState = null;
        ColorStateList viewModelHighlightedViewImageButtonToggleTextSelectorContrastViewImageButtonToggleTextSelectorContrast = null;
        java.lang.String viewModelTag = null;
        boolean viewModelChecked = false;
        Function0Impl viewModelOnPressAction = null;
        boolean getViewModelVisualStateHiddenViewVisibleViewModelVisualStateHidden = false;
        boolean viewModelVisualStateNotDisabled = false;
        ToggleButtonAppBarItem viewModel = mViewModel;
        boolean viewModelHighlighted = false;
        Drawable viewModelCheckedViewModelIconEnabledViewModelIcon = null;

        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x103 matches a full invalidation, a text change or a new view model.
            if ((dirtyFlags & 0x103L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.text
                        iconContentDescription = viewModel.getText();
                    }
            }
            // 0x11d includes checked, icon and iconEnabled, since any of them can change the shown
            // drawable. checked is read first, and the result is recorded as 0x400 (true) or 0x200
            // (false), so that only the drawable that will be shown is fetched below.
            if ((dirtyFlags & 0x11dL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelChecked = viewModel.getChecked();
                    }
                if((dirtyFlags & 0x11dL) != 0) {
                    if(viewModelChecked) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // A null view model leaves the state null, which is neither Hidden nor Disabled, so
            // the button is shown and enabled.
            if ((dirtyFlags & 0x141L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.visualState
                        viewModelVisualState = viewModel.getVisualState();
                    }


                    // read viewModel.visualState != Hidden
                    getViewModelVisualStateHiddenViewVisibleViewModelVisualStateHidden = (viewModelVisualState) != (AppBarItem.VisualState.Hidden);
                    // read viewModel.visualState != Disabled
                    viewModelVisualStateNotDisabled = (viewModelVisualState) != (AppBarItem.VisualState.Disabled);
            }
            if ((dirtyFlags & 0x101L) != 0) {


                    // The cached adapter is created on first use and rebound to the current view
                    // model; when the view model is null, the action stays null.
                    if (viewModel != null) {
                        // read viewModel::onPressAction
                        viewModelOnPressAction = ((mViewModelOnPressActionKotlinJvmFunctionsFunction0 == null) ? (mViewModelOnPressActionKotlinJvmFunctionsFunction0 = new Function0Impl()) : mViewModelOnPressActionKotlinJvmFunctionsFunction0).setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.tag
                        viewModelTag = viewModel.getTag();
                    }
            }
            // 0x181 matches a full invalidation, a highlighted change or a new view model. The
            // result is recorded as 0x1000 or 0x800, and the contrast color list is selected when
            // the item is highlighted.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.highlighted
                        viewModelHighlighted = viewModel.isHighlighted();
                    }
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelHighlighted) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    if (viewModelHighlighted) {
                        viewModelHighlightedViewImageButtonToggleTextSelectorContrastViewImageButtonToggleTextSelectorContrast = AppCompatResources.getColorStateList(mboundView0.getContext(), R.color.image_button_toggle_text_selector_contrast);
                    }
                    else {
                        viewModelHighlightedViewImageButtonToggleTextSelectorContrastViewImageButtonToggleTextSelectorContrast = AppCompatResources.getColorStateList(mboundView0.getContext(), R.color.image_button_toggle_text_selector);
                    }
            }
        }
        Drawable viewModelIcon = null;
        Drawable viewModelIconEnabled = null;
        // Example: if only the icon changes, the flags are 0x10. 0x11d matches, checked is read as
        // false, 0x200 is set, and only getIcon is called. With checked true, 0x400 leads to
        // getIconEnabled instead.
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.iconEnabled
                    viewModelIconEnabled = viewModel.getIconEnabled();
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                }
        }
        // With no view model, checked is false and the icon is null, so the image drawable is
        // cleared.
        if ((dirtyFlags & 0x11dL) != 0) {

                if(viewModelChecked) {
                    viewModelCheckedViewModelIconEnabledViewModelIcon = viewModelIconEnabled;
                }
                else {
                    viewModelCheckedViewModelIconEnabledViewModelIcon = viewModelIcon;
                }
        }
        if ((dirtyFlags & 0x103L) != 0) {

                // The call is guarded by the build SDK level; the content description is null when
                // there is no view model.
                if(getBuildSdkInt() >= 4) { this.mboundView0.setContentDescription(iconContentDescription);
                }
        }
        if ((dirtyFlags & 0x101L) != 0) {

                OnClickAdaptersKt.actionToClickListener(this.mboundView0, viewModelOnPressAction);
        }
        // Only a full invalidation sets the long-click listener, because the callback object never
        // changes; it reads the view model at click time.
        if ((dirtyFlags & 0x100L) != 0) {

                this.mboundView0.setOnLongClickListener(this.mCallback6);
        }
        if ((dirtyFlags & 0x11dL) != 0) {

                ImageViewBindingAdapter.setImageDrawable(this.mboundView0, viewModelCheckedViewModelIconEnabledViewModelIcon);
        }
        if ((dirtyFlags & 0x121L) != 0) {

                this.mboundView0.setTag(viewModelTag);
        }
        if ((dirtyFlags & 0x141L) != 0) {

                VisibilityAdaptersKt.booleanToVisible(this.mboundView0, getViewModelVisualStateHiddenViewVisibleViewModelVisualStateHidden);
                // Disabled keeps the button visible but not enabled; Hidden hides it but leaves it
                // enabled.
                this.mboundView0.setEnabled(viewModelVisualStateNotDisabled);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The tint list is applied only when the build SDK level is 21 or higher.
            if(getBuildSdkInt() >= 21) { this.mboundView0.setImageTintList(viewModelHighlightedViewImageButtonToggleTextSelectorContrastViewImageButtonToggleTextSelectorContrast);
            }
        }
        // 0x105 is narrower than 0x11d: the checked state is pushed to the button only when
        // checked itself, the view model or everything changed, not for icon changes.
        if ((dirtyFlags & 0x105L) != 0) {

                ToggleImageButtonKt.checkedBinding(this.mboundView0, viewModelChecked, null);
        }
    }

    /**
     * Called through mCallback6 on a long click; sourceId is not consulted, since only one
     * callback exists. Without a view model it returns false, reporting the long click as not
     * consumed; otherwise it returns the result of the view model's onLongPressAction.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            return viewModel.onLongPressAction();
        }
        return false;
    }

    // Adapts viewModel::onPressAction to a Kotlin function for the click adapter
    public static class Function0Impl implements Function0<Unit> {
        /**
         * The view model whose onPressAction runs on invoke; it is replaced on each rebind through
         * setValue.
         */
        private ToggleButtonAppBarItem value;

        /**
         * Returns null for a null value, so callers pass no action at all; otherwise it returns
         * this same instance.
         */
        public Function0Impl setValue(ToggleButtonAppBarItem value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Runs the press action on the view model stored by setValue and returns null.
         */
        @Override
        public Unit invoke() {
            value.onPressAction();
            return null;
        }
    }
}
