/*
 * Keeps the three views of the artwork layout, a FrameLayout holding two CircularImageView
 * instances, in step with one observable ArtworkViewModel. setViewModel registers the model as
 * local field 0 and sets bit 0x1. Later property notifications arrive through onFieldChange, which
 * sets one dirty bit per property. executeBindings then takes and clears the dirty mask under the
 * object lock and writes only the values whose bits are set. The first image view shows the
 * model's drawable, blur and low-res fade transition. The second shows the transition drawable and
 * target blur, and its visibility follows whether a transition exists.
 */
package app.tallelor.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tallelor.ui.BR;

public class ViewArtworkBindingImpl extends ViewArtworkBinding {

    /**
     * Both are null because the layout has no included layouts and no extra views looked up only
     * by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final app.tallelor.ui.controls.CircularImageView mboundView1;
    @NonNull
    private final app.tallelor.ui.controls.CircularImageView mboundView2;

    /**
     * mapBindings scans root into an array of exactly three views, which the private constructor
     * then unpacks by index.
     */
    public ViewArtworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewArtworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, local field 0, which setViewModel later fills with
        // the view model.
        super(bindingComponent, root, 1
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (app.tallelor.ui.controls.CircularImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (app.tallelor.ui.controls.CircularImageView) bindings[2];
        this.mboundView2.setTag(null);
        // Attaches this binding to root so it can be found again from the view.
        setRootTag(root);
        // Schedules the first full pass, so the views get the model's values, or the defaults,
        // before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 (flag 9) is part of every mask tested in executeBindings, so a full
                // invalidation rewrites every view property even when no view model is set.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so the caller knows the
        // variable does not belong to this layout. A non-ArtworkViewModel object throws
        // ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((app.tallelor.ui.component.artwork.ArtworkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.ui.component.artwork.ArtworkViewModel ViewModel) {
        // Registers the model under local field 0, so its property notifications reach
        // onFieldChange with that id.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every property mask, so a new model causes all of its properties to be
            // reread and pushed to the views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable; any other id is ignored and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.ui.component.artwork.ArtworkViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.ui.component.artwork.ArtworkViewModel ViewModel, int fieldId) {
        // BR._all means every property may have changed, so it is treated the same as replacing
        // the model (bit 0x1).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.drawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.blur) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.scaleType) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.cornerRadius) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.fadeLowResInTransition) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.borderThickness) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.borderColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.transition) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step. A change that arrives while views are
        // being updated then sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model is null: no drawable, zero
        // blur, radius and thickness, and a null border colour, transitions and callbacks.
        android.graphics.drawable.Drawable viewModelDrawable = null;
        float viewModelBlur = 0f;
        android.graphics.Color viewModelBorderColor = null;
        app.tallelor.ui.component.artwork.ArtworkViewModel.ScaleType viewModelScaleType = null;
        app.tallelor.ui.component.artwork.ArtworkViewModel viewModel = mViewModel;
        boolean viewModelScaleTypeNull = false;
        boolean viewModelTransitionNull = false;
        float viewModelBorderThickness = 0f;
        android.graphics.drawable.Drawable viewModelTransitionDataDrawable = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnAnimationEnded = null;
        app.tallelor.ui.component.artwork.ArtworkViewModel.Transition viewModelFadeLowResInTransition = null;
        app.tallelor.ui.component.artwork.ArtworkViewModel.Transition viewModelTransition = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnFadeInTransitionEnded = null;
        int viewModelCornerRadius = 0;
        float viewModelTargetBlur = 0f;
        app.tallelor.ui.component.artwork.ArtworkViewModel.ScaleType viewModelScaleTypeNullViewModelScaleTypeFillViewModelScaleType = null;

        // 0x3ff covers flags 0 through 9, so all model reads are skipped when none of those bits
        // is set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each mask is one property bit plus 0x1 (model replaced) and 0x200 (full
            // invalidation); for example, 0x205 is blur's 0x4 together with those two bits.
            if ((dirtyFlags & 0x205L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.blur
                            viewModelBlur = viewModel.getBlur();
                    }
            }
            if ((dirtyFlags & 0x211L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.cornerRadius
                            viewModelCornerRadius = viewModel.getCornerRadius();
                    }
            }
            if ((dirtyFlags & 0x281L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.borderColor
                            viewModelBorderColor = viewModel.getBorderColor();
                    }
            }
            // Scale type falls back to ScaleType.Fill when the model or its scaleType is null. For
            // example, a null model with dirty 0x200 gives Fill to both image views.
            if ((dirtyFlags & 0x209L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.scaleType
                            viewModelScaleType = viewModel.getScaleType();
                    }


                    // read viewModel.scaleType == null
                    viewModelScaleTypeNull = ((viewModelScaleType) == (null));
                if((dirtyFlags & 0x209L) != 0) {
                    if(viewModelScaleTypeNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.scaleType == null ? ScaleType.Fill : viewModel.scaleType
                    viewModelScaleTypeNullViewModelScaleTypeFillViewModelScaleType = ((viewModelScaleTypeNull) ? (app.tallelor.ui.component.artwork.ArtworkViewModel.ScaleType.Fill) : (viewModelScaleType));
            }
            // onAnimationEnded, onFadeInTransitionEnded and targetBlur have no bit of their own.
            // They are reread only when the model is replaced or everything is invalidated (mask
            // 0x201), not on a property notification.
            if ((dirtyFlags & 0x201L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.onAnimationEnded
                            viewModelOnAnimationEnded = viewModel.getOnAnimationEnded();
                            // read viewModel.onFadeInTransitionEnded
                            viewModelOnFadeInTransitionEnded = viewModel.getOnFadeInTransitionEnded();
                            // read viewModel.targetBlur
                            viewModelTargetBlur = viewModel.getTargetBlur();
                    }
            }
            if ((dirtyFlags & 0x221L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.fadeLowResInTransition
                            viewModelFadeLowResInTransition = viewModel.getFadeLowResInTransition();
                    }
            }
            if ((dirtyFlags & 0x241L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.borderThickness
                            viewModelBorderThickness = viewModel.getBorderThickness();
                    }
            }
            if ((dirtyFlags & 0x203L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.drawable
                            viewModelDrawable = viewModel.getDrawable();
                    }
            }
            // viewModelTransitionNull is true when a transition exists. The drawable is taken from
            // the transition's data and stays null when either the transition or its data is null.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.transition
                            viewModelTransition = viewModel.getTransition();
                    }


                    // read viewModel.transition != null
                    viewModelTransitionNull = (viewModelTransition) != (null);


                    // read viewModel.transition != null ? viewModel.transition.data : null
                    viewModelTransitionDataDrawable = ((viewModelTransitionNull) ? ((viewModelTransition.getData() != null) ? viewModelTransition.getData().getDrawable() : null) : (null));
            }
        }
        // Each write block uses the same mask as its read, so a view is touched only when its
        // source changed. For example, dirty 0x80 from a borderColor notification reaches only the
        // two setOverrideBorderColor calls.
        if ((dirtyFlags & 0x203L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelDrawable);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            this.mboundView1.setBlur(viewModelBlur);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            // Both image views share scale type, corner radius, border thickness and border
            // colour, so those writes always come in pairs.
            this.mboundView1.setScaleType(viewModelScaleTypeNullViewModelScaleTypeFillViewModelScaleType);
            this.mboundView2.setScaleType(viewModelScaleTypeNullViewModelScaleTypeFillViewModelScaleType);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            this.mboundView1.setCornerRadius(viewModelCornerRadius);
            this.mboundView2.setCornerRadius(viewModelCornerRadius);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            // The first image view takes fadeLowResInTransition as its transition, while the
            // second takes the model's transition in the last block.
            this.mboundView1.setTransition(viewModelFadeLowResInTransition);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            this.mboundView1.setBorderThickness(viewModelBorderThickness);
            this.mboundView2.setBorderThickness(viewModelBorderThickness);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            this.mboundView1.setOverrideBorderColor(viewModelBorderColor);
            this.mboundView2.setOverrideBorderColor(viewModelBorderColor);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            this.mboundView1.setOnFadeInTransitionEnded(viewModelOnFadeInTransitionEnded);
            // The second view's blur comes from targetBlur, separate from the blur value given to
            // the first view.
            this.mboundView2.setBlur(viewModelTargetBlur);
            this.mboundView2.setOnAnimationEnded(viewModelOnAnimationEnded);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The second view's visibility follows whether a transition is present, and its image
            // is set to the transition drawable, which may be null.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.mboundView2, viewModelTransitionNull);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, viewModelTransitionDataDrawable);
            this.mboundView2.setTransition(viewModelTransition);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.drawable
        flag 2 (0x4L): viewModel.blur
        flag 3 (0x8L): viewModel.scaleType
        flag 4 (0x10L): viewModel.cornerRadius
        flag 5 (0x20L): viewModel.fadeLowResInTransition
        flag 6 (0x40L): viewModel.borderThickness
        flag 7 (0x80L): viewModel.borderColor
        flag 8 (0x100L): viewModel.transition
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.scaleType == null ? ScaleType.Fill : viewModel.scaleType
        flag 11 (0x800L): viewModel.scaleType == null ? ScaleType.Fill : viewModel.scaleType
    flag mapping end*/
}
