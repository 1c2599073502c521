/*
 * Connects the onboarding screen's views to an OnBoardingViewModel. A new view model, or a change
 * it reports for an observed property, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes those bits and pushes only the affected values into the skip,
 * previous and progress buttons. Bit 0x20 is the full-refresh bit: it is the only one that applies
 * the fixed background color.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FragmentOnBoardingBindingImpl extends FragmentOnBoardingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The pager has an id but no binding expressions, so it is looked up by id and stored in
        // slot 4, after the four bound views in slots 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pager, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageButton mboundView1;
    @NonNull
    private final android.widget.ImageButton mboundView2;
    @NonNull
    private final app.tallelor.ui.controls.ProgressButton mboundView3;

    public FragmentOnBoardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array from the inflated tree, and the private constructor
        // casts each slot to its view type, so slot order must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOnBoardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable fields this binding registers; only the view model uses
        // it, in slot 0.
        super(bindingComponent, root, 1
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (app.tallelor.ui.controls.ProgressButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the bit: 0x20 is part of every mask in
                // executeBindings, so this bit alone makes every view refresh, including the fixed
                // background color.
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
        // Only the viewModel id is accepted; any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        // 293: viewModel
        if (293 == variableId) {
            setViewModel((app.tallelor.fragments.onboarding.OnBoardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.fragments.onboarding.OnBoardingViewModel ViewModel) {
        // Moves the property observer in registration slot 0 to the new model, so its later
        // changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every read mask but not in the color-only check, so a new or null
            // model re-reads all of its values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.fragments.onboarding.OnBoardingViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into its own dirty bit and returns true to mark the bindings stale; an
     * unknown id returns false and sets nothing.
     */
    private boolean onChangeViewModel(app.tallelor.fragments.onboarding.OnBoardingViewModel ViewModel, int fieldId) {
        // _all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // previousButtonVisibility
        else if (fieldId == 173) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // progressButtonColorResource
        else if (fieldId == 179) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // progressPercent
        else if (fieldId == 182) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // progressButtonImageResource
        else if (fieldId == 180) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change that arrives while this pass runs
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.tallelor.fragments.onboarding.OnBoardingViewModel viewModel = mViewModel;
        // These defaults stay in effect when viewModel is null: zero resource ids, 0f progress,
        // visibility 0 (View.VISIBLE) and null actions.
        int progressButtonImageResource = 0;
        float progressPercent = 0f;
        int previousButtonVisibility = 0;
        Function0<Unit> viewModelSkipAction = null;
        Function0<Unit> viewModelPreviousAction = null;
        int progressButtonColorResource = 0;
        Function0<Unit> viewModelNextAction = null;

        // Example: a progressPercent change sets only 0x8. 0x8 & 0x21 is 0, so the actions are not
        // re-read, while 0x8 & 0x29 is 0x8, so progressPercent is the only value read and applied.
        if ((dirtyFlags & 0x21L) != 0) {
            if (viewModel != null) {
                // read viewModel.skipAction
                viewModelSkipAction = viewModel.getSkipAction();
                // read viewModel.previousAction
                viewModelPreviousAction = viewModel.getPreviousAction();
                // read viewModel.nextAction
                viewModelNextAction = viewModel.getNextAction();
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            if (viewModel != null) {
                // read viewModel.previousButtonVisibility
                previousButtonVisibility = viewModel.getPreviousButtonVisibility();
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            if (viewModel != null) {
                // read viewModel.progressButtonImageResource
                progressButtonImageResource = viewModel.getProgressButtonImageResource();
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {
            if (viewModel != null) {
                // read viewModel.progressButtonColorResource
                progressButtonColorResource = viewModel.getProgressButtonColorResource();
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            if (viewModel != null) {
                // read viewModel.progressPercent
                progressPercent = viewModel.getProgressPercent();
            }
        }
        // No property bit tracks the three actions, so their click listeners are reset only for a
        // new model or a full refresh.
        if ((dirtyFlags & 0x21L) != 0) {
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView1, viewModelSkipAction);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView2, viewModelPreviousAction);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.mboundView3, viewModelNextAction);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.mboundView2.setVisibility(previousButtonVisibility);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // This depends on no variable, so it runs only under the full-refresh bit.
            this.mboundView3.setImageBackgroundColor(getColorFromResource(this.mboundView3, R.color.systemBlueColor));
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.mboundView3.setProgressColor(progressButtonColorResource);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.mboundView3.setProgressPercent(progressPercent);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView3.setSrc(progressButtonImageResource);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.previousButtonVisibility
        flag 2 (0x4L): viewModel.progressButtonColorResource
        flag 3 (0x8L): viewModel.progressPercent
        flag 4 (0x10L): viewModel.progressButtonImageResource
        flag 5 (0x20L): null
    flag mapping end*/
}
