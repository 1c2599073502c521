/*
 * Binds a BadgeButtonAppBarItem to a RelativeLayout root, an ImageButton and a badge View. Setting
 * the view model, or any observed property of it changing, sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings then takes and clears the bits under the lock and refreshes only the
 * view properties whose masks intersect them. Bit 0x1 stands for the view model itself, 0x2
 * through 0x80 for its single properties, and 0x100 for a full invalidation. 0x200 and 0x400 are
 * set locally to choose between the explicit tint and the default tint.
 */
package app.tallelor.ui.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import app.tallelor.ui.BR;
import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;
import app.tallelor.ui.viewmodels.appBar.AppBarItem;
import app.tallelor.ui.viewmodels.appBar.BadgeButtonAppBarItem;
import app.tallelor.ui.viewmodels.appBar.ColorInjector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AppBarItemBadgeButtonBindingImpl extends AppBarItemBadgeButtonBinding {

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
    private final RelativeLayout mboundView0;
    @NonNull
    private final View mboundView2;
    // variables
    @Nullable
    private Function0Impl mViewModelOnClickKotlinJvmFunctionsFunction0;

    // click action forwarding to viewModel.onClick()
    public static class Function0Impl implements Function0<Unit> {
        private BadgeButtonAppBarItem value;
        /**
         * Returns null for a null view model, so the click adapter gets no action. Otherwise it
         * returns this same instance with its target updated.
         */
        public Function0Impl setValue(BadgeButtonAppBarItem viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public Unit invoke() {
            // Calls onClick on the view model most recently passed to setValue. The Unit result is
            // returned as null.
            value.onClick();
            return null;
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows this to 0x100, which
     * every mask in executeBindings contains, so the first pass binds all views.
     */
    private long mDirtyFlags = -1L;

    public AppBarItemBadgeButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped in order: the root at index 0, the ImageButton at 1 and the badge
        // View at 2. Both static tables are null because no ids or included layouts are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppBarItemBadgeButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is used: slot 0, the view model, as registered by updateRegistration
        // and dispatched in onFieldChange.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[1]
            );
        // Clears the tags that mapBindings read to find these views, which leaves the root tag
        // free for viewModel.tag.
        this.badgeImageButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x100 alone matches every mask and makes any
            // pending property bits redundant.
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
        // Only the viewModel variable is known. Any other id returns false, so the caller can tell
        // that nothing was applied.
        if (BR.viewModel == variableId) {
            setViewModel((BadgeButtonAppBarItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BadgeButtonAppBarItem ViewModel) {
        // Moves the property observer from the previous view model to this one, so only the
        // current item's changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is part of every mask, so a new view model refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((BadgeButtonAppBarItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(BadgeButtonAppBarItem ViewModel, int fieldId) {
        // BR._all means every property may have changed, so it maps to 0x1, the same bit as a new
        // view model. An unrecognised fieldId returns false and schedules nothing.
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
        else if (fieldId == BR.text) {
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
        else if (fieldId == BR.color) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.highlighted) {
            // highlighted only affects the fallback tint, so its bit 0x20 appears only in the
            // color mask 0x131.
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
        else if (fieldId == BR.badgeShowing) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. Changes that arrive during this pass set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        BadgeButtonAppBarItem viewModel = mViewModel;
        // viewModel.text
        String viewModelText = null;
        // viewModel.onClick
        Function0Impl viewModelOnClick = null;
        // viewModel.visualState != AppBarItem.VisualState.Hidden
        boolean viewModelVisible = false;
        // viewModel.visualState != AppBarItem.VisualState.Disabled
        boolean viewModelEnabled = false;
        // viewModel.tag
        String viewModelTag = null;
        // viewModel.icon
        Drawable viewModelIcon = null;
        // viewModel.color
        ColorStateList viewModelColor = null;
        // viewModel.color == null
        boolean useDefaultColor = false;
        // viewModel.badgeShowing
        boolean viewModelBadgeShowing = false;

        if ((dirtyFlags & 0x1ffL) != 0) {
            // Each mask is 0x100, 0x1 and the property's own bit. For example, if only text
            // changed, dirtyFlags is 0x4. Then 0x105 & 0x4 is nonzero, so the text is read and
            // applied, while 0x103 & 0x4 and 0x109 & 0x4 are zero, so the tag and icon are left
            // alone.
            if ((dirtyFlags & 0x105L) != 0 && viewModel != null) {
                viewModelText = viewModel.getText();
            }
            if ((dirtyFlags & 0x101L) != 0 && viewModel != null) {
                if (mViewModelOnClickKotlinJvmFunctionsFunction0 == null) {
                    mViewModelOnClickKotlinJvmFunctionsFunction0 = new Function0Impl();
                }
                viewModelOnClick = mViewModelOnClickKotlinJvmFunctionsFunction0.setValue(viewModel);
            }
            if ((dirtyFlags & 0x141L) != 0) {
                // A null view model gives a null state, which is neither Hidden nor Disabled, so
                // the button is shown as visible and enabled.
                AppBarItem.VisualState viewModelVisualState = viewModel != null ? viewModel.getVisualState() : null;
                viewModelVisible = viewModelVisualState != AppBarItem.VisualState.Hidden;
                viewModelEnabled = viewModelVisualState != AppBarItem.VisualState.Disabled;
            }
            if ((dirtyFlags & 0x103L) != 0 && viewModel != null) {
                viewModelTag = viewModel.getTag();
            }
            if ((dirtyFlags & 0x109L) != 0 && viewModel != null) {
                viewModelIcon = viewModel.getIcon();
            }
            // The mask includes highlighted (0x20) because the default tint depends on it. For
            // example, if highlighted changes, dirtyFlags is 0x20: the color is read again and, if
            // it is null, 0x400 is set so the default tint is resolved again.
            if ((dirtyFlags & 0x131L) != 0) {
                viewModelColor = viewModel != null ? viewModel.getColor() : null;
                useDefaultColor = viewModelColor == null;
                if (useDefaultColor) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x181L) != 0) {
                // safeUnbox turns a null Boolean, or the null from a missing view model, into
                // false, which hides the badge.
                viewModelBadgeShowing = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getBadgeShowing() : null);
            }
        }
        // default tint, only resolved when viewModel.color is null
        ColorStateList defaultTextColor = null;
        // 0x400 is set above only when the color is null, so the default tint is never resolved
        // while an explicit color exists.
        if ((dirtyFlags & 0x400L) != 0) {
            boolean viewModelIsHighlighted = viewModel != null ? viewModel.isHighlighted() : false;
            defaultTextColor = ColorInjector.resolveDefaultTextColor(getRoot().getContext(), viewModelIsHighlighted);
        }
        // Outside the color mask this is null but unused, because the tint setter checks the same
        // mask.
        ColorStateList imageTint = (dirtyFlags & 0x131L) != 0 ? (useDefaultColor ? defaultTextColor : viewModelColor) : null;

        // The content description is applied only on SDK level 4 or higher, and the image tint
        // below only on level 21 or higher. On older builds both are left unchanged.
        if ((dirtyFlags & 0x105L) != 0 && getBuildSdkInt() >= 4) {
            badgeImageButton.setContentDescription(viewModelText);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            // Rebinds only on a new view model (0x101). The wrapper looks up the view model when
            // the click happens, so property changes need no new listener.
            OnClickAdaptersKt.actionToClickListener(badgeImageButton, viewModelOnClick);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(badgeImageButton, viewModelIcon);
        }
        if ((dirtyFlags & 0x131L) != 0 && getBuildSdkInt() >= 21) {
            badgeImageButton.setImageTintList(imageTint);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            VisibilityAdaptersKt.booleanToVisible(badgeImageButton, viewModelVisible);
            // Disabled only turns off enabled; Hidden only affects visibility, through
            // booleanToVisible.
            badgeImageButton.setEnabled(viewModelEnabled);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            // The tag is set on the root RelativeLayout, not on the button.
            mboundView0.setTag(viewModelTag);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The badge is the separate View at index 2, so its visibility is independent of the
            // button's.
            VisibilityAdaptersKt.booleanToVisible(mboundView2, viewModelBadgeShowing);
        }
    }
}
