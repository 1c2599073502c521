/*
 * Binds one toggle-style app bar overflow item onto a row made of a container, an icon and a
 * label. Setting the view model, or a property change it reports, sets bits in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits under the lock and pushes
 * only the affected values to the views. The checked state picks which icon drawable is shown and
 * which text and tint colors apply. The highlighted state picks the icon's tint list. A click runs
 * the item's press action and a long click its long-press action.
 */
package app.tallelor.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.ui.BR;
import app.tallelor.ui.R;

/**
 * Implementing the callback listener lets this binding receive long clicks on the root row through
 * _internalCallbackOnLongClick.
 */
public class AppBarItemToggleButtonOverflowBindingImpl extends AppBarItemToggleButtonOverflowBinding implements app.tallelor.ui.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Created once in the constructor with callback id 1, and attached to the row only when the
     * invalidate-all bit 0x100 is set.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback4;
    // listeners
    private Function0Impl mViewModelOnPressActionKotlinJvmFunctionsFunction0;

    public AppBarItemToggleButtonOverflowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the array of bound views taken from root; with no includes and no id
        // map, indices 0, 1 and 2 are the row, the icon and the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppBarItemToggleButtonOverflowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, slot 0, which setViewModel fills with the view
        // model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The row's tag is reset here and later written from viewModel.tag during binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new app.tallelor.ui.generated.callback.OnLongClickListener(this, 1);
        // By this point the field initializer has set mDirtyFlags to all ones; this call replaces
        // that with just 0x100, so the first pass binds every value and attaches the long-click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the invalidate-all bit, and every mask tested on the low nine bits in
                // executeBindings includes it, so a full rebind refreshes all bound values.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left in mDirtyFlags marks a change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and changes nothing.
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
        // Registering the item as observed slot 0 routes its property notifications to
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings except the one that tests only
            // 0x100, so the next pass rereads all properties of the new item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, the item registered in setViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each notified property to its own bit: tag 0x2, visualState 0x4, text 0x8, checked
     * 0x10, iconEnabled 0x20, icon 0x40 and highlighted 0x80, while a whole-object change sets
     * 0x1. Any other id returns false, and nothing is marked dirty for it.
     */
    private boolean onChangeViewModel(app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.tag) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.visualState) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.text) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.checked) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.iconEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem viewModel = mViewModel;
        java.lang.String viewModelTag = null;
        android.graphics.drawable.Drawable viewModelIconEnabledJavaLangObjectNullViewModelIcon = null;
        boolean colorHighlightedViewModelHighlightedColorSelectorViewModelHighlightedViewModels = false;
        android.content.res.ColorStateList colorHighlightedViewModelHighlightedViewModelAppCompatResourcesGetColorStateListMboundView1GetContextColorImageButtonToggleTextSelectorContrastColorImageButtonToggleTextSelector = null;
        java.lang.String viewModelText = null;
        boolean viewModelVisualStateEqualsVisualStateHiddenVisibleGone = false;
        boolean labelViewModelCheckedViewModelCheckedViewModels = false;
        int viewModelCheckedColorImageButtonToggleTextCheckedColorImageButtonToggleTextViewModels = 0;
        int viewModelCheckedColorImageButtonToggleTextCheckedMboundView1ColorImageButtonToggleTextColorImageButtonToggleTextCheckedViewModels = 0;
        Function0Impl viewModelOnPressActionKotlinJvmFunctionsFunction0 = null;
        android.graphics.drawable.Drawable viewModelIconJavaLangObjectNullViewModelIcon = null;
        android.graphics.drawable.Drawable viewModelCheckedViewModelIconEnabledJavaLangObjectNullViewModelIcon = null;

        // 0x1ff covers all input bits, that is the item, seven properties and invalidate-all; the
        // higher bits are only added locally below to choose branches.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x171 combines checked 0x10, iconEnabled 0x20 and icon 0x40 with 0x1 and 0x100, so
            // checked is reread whenever the shown icon could change. With no item, it reads as
            // unchecked.
            if ((dirtyFlags & 0x171L) != 0) {
                    // read viewModel.checked
                    labelViewModelCheckedViewModelCheckedViewModels = (viewModel != null) ? viewModel.getChecked() : false;
                if((dirtyFlags & 0x111L) != 0) {
                    if(labelViewModelCheckedViewModelCheckedViewModels) {
                            dirtyFlags |= 0x10400L;
                    }
                    else {
                            dirtyFlags |= 0x8200L;
                    }
                }
                if((dirtyFlags & 0x171L) != 0) {
                    // Checked adds 0x1000 so that only iconEnabled is read below, and unchecked
                    // adds 0x800 so that only icon is read. For example, a change to checked alone
                    // gives 0x10, which passes 0x171; if checked is now true it becomes 0x11410,
                    // so iconEnabled is read and the drawable replaced.
                    if(labelViewModelCheckedViewModelCheckedViewModels) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // Both colors come from the same pair of resources, resolved once against the
                // label and once against the icon.
                if ((dirtyFlags & 0x111L) != 0) {
                    // read viewModel.checked ? @color/image_button_toggle_text_checked : @color/image_button_toggle_text
                    viewModelCheckedColorImageButtonToggleTextCheckedColorImageButtonToggleTextViewModels = ((labelViewModelCheckedViewModelCheckedViewModels) ? (getColorFromResource(mboundView2, R.color.image_button_toggle_text_checked)) : (getColorFromResource(mboundView2, R.color.image_button_toggle_text)));
                    // read viewModel.checked ? @color/image_button_toggle_text_checked : @color/image_button_toggle_text
                    viewModelCheckedColorImageButtonToggleTextCheckedMboundView1ColorImageButtonToggleTextColorImageButtonToggleTextCheckedViewModels = ((labelViewModelCheckedViewModelCheckedViewModels) ? (getColorFromResource(mboundView1, R.color.image_button_toggle_text_checked)) : (getColorFromResource(mboundView1, R.color.image_button_toggle_text)));
                }
            }
            // 0x103 is tag 0x2 plus the item and invalidate bits; the tag stays null when there is
            // no item.
            if ((dirtyFlags & 0x103L) != 0) {
                if(viewModel != null) {
                    // read viewModel.tag
                    viewModelTag = viewModel.getTag();
                }
            }
            // Highlighted picks the contrast selector over the normal one, and the list is
            // resolved through AppCompatResources with the icon's context.
            if ((dirtyFlags & 0x181L) != 0) {
                    // read viewModel.highlighted
                    colorHighlightedViewModelHighlightedColorSelectorViewModelHighlightedViewModels = (viewModel != null) ? viewModel.isHighlighted() : false;
                if((dirtyFlags & 0x181L) != 0) {
                    if(colorHighlightedViewModelHighlightedColorSelectorViewModelHighlightedViewModels) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.highlighted ? @color/image_button_toggle_text_selector_contrast : @color/image_button_toggle_text_selector
                    colorHighlightedViewModelHighlightedViewModelAppCompatResourcesGetColorStateListMboundView1GetContextColorImageButtonToggleTextSelectorContrastColorImageButtonToggleTextSelector = androidx.appcompat.content.res.AppCompatResources.getColorStateList(mboundView1.getContext(), colorHighlightedViewModelHighlightedColorSelectorViewModelHighlightedViewModels ? R.color.image_button_toggle_text_selector_contrast : R.color.image_button_toggle_text_selector);
            }
            // Text stays null without an item, so both the label and the icon's content
            // description are then set to null.
            if ((dirtyFlags & 0x109L) != 0) {
                if(viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                }
            }
            // The row counts as visible unless visualState is Hidden; with no item the state reads
            // as null, which differs from Hidden, so the row stays visible.
            if ((dirtyFlags & 0x105L) != 0) {
                    // read viewModel.visualState
                    viewModelVisualStateEqualsVisualStateHiddenVisibleGone = ((viewModel != null) ? viewModel.getVisualState() : null) != (app.tallelor.ui.viewmodels.appBar.AppBarItem.VisualState.Hidden);
            }
            // One Function0Impl is created lazily and reused across passes, with only its target
            // swapped; without an item, the action handed to the click adapter stays null.
            if ((dirtyFlags & 0x101L) != 0) {
                if(viewModel != null) {
                    if(mViewModelOnPressActionKotlinJvmFunctionsFunction0 == null) {
                        mViewModelOnPressActionKotlinJvmFunctionsFunction0 = new Function0Impl();
                    }
                    viewModelOnPressActionKotlinJvmFunctionsFunction0 = mViewModelOnPressActionKotlinJvmFunctionsFunction0.setValue(viewModel);
                }
            }
        }
        // Runs only when the checked branch added 0x1000, so iconEnabled is never read while the
        // item is unchecked.
        if ((dirtyFlags & 0x1000L) != 0) {
            // read viewModel.iconEnabled
            viewModelIconEnabledJavaLangObjectNullViewModelIcon = (viewModel != null) ? viewModel.getIconEnabled() : null;
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // read viewModel.icon
            viewModelIconJavaLangObjectNullViewModelIcon = (viewModel != null) ? viewModel.getIcon() : null;
        }
        // Uses this pass's checked value to pick between the two drawables; only the chosen one
        // was read, and the other is still null.
        if ((dirtyFlags & 0x171L) != 0) {
            // read labelViewModelCheckedViewModelCheckedViewModels ? viewModelIconEnabledJavaLangObjectNullViewModelIcon:viewModelIconJavaLangObjectNullViewModelIcon
            viewModelCheckedViewModelIconEnabledJavaLangObjectNullViewModelIcon = ((labelViewModelCheckedViewModelCheckedViewModels) ? (viewModelIconEnabledJavaLangObjectNullViewModelIcon) : (viewModelIconJavaLangObjectNullViewModelIcon));
        }
        if ((dirtyFlags & 0x101L) != 0) {

            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView0, viewModelOnPressActionKotlinJvmFunctionsFunction0);
        }
        // Attached only on a full invalidate, because the callback object never changes and reads
        // the current item when it fires.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView0.setOnLongClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            this.mboundView0.setTag(viewModelTag);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView0, viewModelVisualStateEqualsVisualStateHiddenVisibleGone);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            // The icon's content description mirrors the label text.
            if (getBuildSdkInt() >= 4) {
                    this.mboundView1.setContentDescription(viewModelText);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelText);
        }
        if ((dirtyFlags & 0x171L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelCheckedViewModelIconEnabledJavaLangObjectNullViewModelIcon);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // ImageView.setImageTintList exists from API level 21, so older platforms skip the
            // highlighted tint list.
            if (getBuildSdkInt() >= 21) {
                    this.mboundView1.setImageTintList(colorHighlightedViewModelHighlightedViewModelAppCompatResourcesGetColorStateListMboundView1GetContextColorImageButtonToggleTextSelectorContrastColorImageButtonToggleTextSelector);
            }
        }
        // When both masks match, as on a full rebind, this runs after the tint list above within
        // the same pass.
        if ((dirtyFlags & 0x111L) != 0) {

            app.tallelor.ui.databinding.adapters.ImageResourceAdapterKt.setImageTint(this.mboundView1, viewModelCheckedColorImageButtonToggleTextCheckedMboundView1ColorImageButtonToggleTextColorImageButtonToggleTextCheckedViewModels);
            this.mboundView2.setTextColor(viewModelCheckedColorImageButtonToggleTextCheckedColorImageButtonToggleTextViewModels);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem viewModel = mViewModel;
        // viewModel.onLongPressAction()
        boolean viewModelOnLongPressActionJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked, since this binding creates a single long-click callback, with
        // id 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // viewModel.onLongPressAction()
            viewModelOnLongPressActionJavaLangObjectNull = viewModel.onLongPressAction();
        }
        // Without an item this returns false, so the long click is reported as not handled.
        return viewModelOnLongPressActionJavaLangObjectNull;
    }
    // Listener Impl Classes
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit>{
        /**
         * Holds the item whose press action runs; the binding swaps it on each pass that passes
         * 0x101.
         */
        private app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem value;
        /**
         * Returns null for a null item, so the caller gets either a ready action or none.
         */
        public Function0Impl setValue(app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }
        @Override
        public kotlin.Unit invoke() {
            // Calls onPressAction on whichever item the last setValue stored.
            this.value.onPressAction();
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
