/*
 * Drives the mini player layout from a MiniPlayerViewModel and forwards the model's artwork to an
 * included view_artwork binding. Three observable slots feed onFieldChange: slot 0 is the included
 * artwork binding, slot 1 the view model and slot 2 the model's current artwork object. Each
 * reported property sets its own bit in mDirtyFlags. executeBindings takes and clears those bits,
 * re-reads only the properties whose masks match, writes them to the views, and then runs the
 * included binding's pending work. invalidateAll, hasPendingBindings and setLifecycleOwner also
 * reach the included binding.
 */
package app.tallelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMiniPlayerBindingImpl extends FragmentMiniPlayerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots. The include entry says that view index 1, the ConstraintLayout,
        // holds an included view_artwork layout whose binding goes into slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1
            , new String[] {"view_artwork"}
            , new int[] {8}
            , new int[] {app.tallelor.R.layout.view_artwork});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentMiniPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMiniPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot map: 0 root LinearLayout, 1 miniPlayer, 2 progressBar, 3 artworkImageview, 4
        // playButton, 5 detailTitle, 6 subtitle, 7 tallelorTitle, 8 the artwork binding. The 3
        // reserves observable slots 0 to 2.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (app.tallelor.ui.databinding.ViewArtworkBinding) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (app.tallelor.ui.controls.MultiStateImageButton) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (app.tallelor.ui.controls.MarqueeTextView) bindings[6]
            );
        this.tallelorTitle.setTag(null);
        this.artworkImageview.setTag(null);
        // Makes this binding the container of the included artwork binding.
        setContainedBinding(this.artworkView);
        this.detailTitle.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.miniPlayer.setTag(null);
        this.playButton.setTag(null);
        this.progressBar.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the invalidate-all bit. Every mask in executeBindings contains it, so a
                // full invalidation rewrites every view.
                mDirtyFlags = 0x400L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        artworkView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also makes this binding pending.
        if (artworkView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.MiniPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.tallelor.viewmodels.MiniPlayerViewModel ViewModel) {
        // Slot 1 watches the model. Bit 0x2 is part of every property mask below, so replacing the
        // model re-reads all of its properties.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so it can observe with the same lifecycle.
        artworkView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeArtworkView((app.tallelor.ui.databinding.ViewArtworkBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((app.tallelor.viewmodels.MiniPlayerViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelArtwork((app.tallelor.ui.component.artwork.ArtworkViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change sets 0x1. That bit is outside mask 0x7fe, so it re-reads nothing
     * from the model and only reaches the executeBindingsOn call at the end.
     */
    private boolean onChangeArtworkView(app.tallelor.ui.databinding.ViewArtworkBinding ArtworkView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.MiniPlayerViewModel ViewModel, int fieldId) {
        // Each reported property id maps to one bit: 188 to 0x8, 144 to 0x10, 178 to 0x20, 287 to
        // 0x40, 13 to 0x4, 168 to 0x80, 281 to 0x100 and 267 to 0x200. Id 0, a whole-model change,
        // sets 0x2, and any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 188) { // projectLoaded
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 144) { // max
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 178) { // progress
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 287) { // trackUrid
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 13) { // artwork
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 168) { // playState
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 281) { // title
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 267) { // subtitle
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelArtwork(app.tallelor.ui.component.artwork.ArtworkViewModel ViewModelArtwork, int fieldId) {
        // A whole-object change on the artwork model sets 0x4, the same bit as the artwork
        // property, so either one re-runs the artwork block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when the view model is null: numbers are 0, text is null and
        // projectLoaded is false.
        int viewModelPlayState = 0;
        int viewModelMax = 0;
        app.tallelor.viewmodels.MiniPlayerViewModel viewModel = mViewModel;
        int viewModelProgress = 0;
        boolean viewModelProjectLoaded = false;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelPlayButtonListener = null;
        app.tallelor.ui.component.artwork.ArtworkViewModel viewModelArtwork = null;
        boolean viewModelArtworkJavaLangObjectNull = false;
        java.lang.String viewModelTitle = null;
        boolean viewModelTrackUridJavaLangObjectNull = false;
        java.lang.String viewModelSubtitle = null;
        boolean ViewModelProjectLoaded = false;

        // 0x7fe covers every bit except 0x1, so this block runs for any model change or
        // invalidation but not for a change in the included binding alone.
        if ((dirtyFlags & 0x7feL) != 0) {


            // Each mask is 0x400, plus 0x2, plus one property bit. For example, a playState report
            // sets 0x80, and 0x80 & 0x482 is non-zero, so play state is re-read. The other blocks
            // are skipped because their own bits are clear.
            if ((dirtyFlags & 0x482L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playState
                        viewModelPlayState = viewModel.getPlayState();
                    }
            }
            if ((dirtyFlags & 0x422L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
            }
            if ((dirtyFlags & 0x502L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            // Only whether trackUrid is non-null is kept; that flag decides the artwork image's
            // visibility below.
            if ((dirtyFlags & 0x442L) != 0) {

                    // read viewModel.trackUrid != null
                    viewModelTrackUridJavaLangObjectNull = (viewModel != null ? viewModel.getTrackUrid() : null) != null;
            }
            if ((dirtyFlags & 0x412L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.max
                        viewModelMax = viewModel.getMax();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
            }
            // The negated value is kept as well because the play button is given the opposite
            // flag. With a null model, projectLoaded is false and the negation is true.
            if ((dirtyFlags & 0x40aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.projectLoaded
                        viewModelProjectLoaded = viewModel.getProjectLoaded();
                    }


                    // read !viewModel.projectLoaded
                    ViewModelProjectLoaded = !viewModelProjectLoaded;
            }
            if ((dirtyFlags & 0x406L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.artwork
                        viewModelArtwork = viewModel.getArtwork();
                    }
                    // Re-registering slot 2 moves observation to the current artwork object, so
                    // later changes to it arrive through onChangeViewModelArtwork.
                    updateRegistration(2, viewModelArtwork);


                    // read viewModel.artwork != null
                    viewModelArtworkJavaLangObjectNull = viewModelArtwork != null;
            }
            if ((dirtyFlags & 0x402L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playButtonListener
                        viewModelPlayButtonListener = viewModel.getPlayButtonListener();
                    }
            }
        }
        if ((dirtyFlags & 0x40aL) != 0) {

            // One flag drives five views. tallelorTitle goes through booleanToGone, detailTitle
            // and subtitle go through booleanToVisible, the mini player is clickable only when the
            // flag is true, and the play button gets the negated flag.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.tallelorTitle, viewModelProjectLoaded);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.detailTitle, viewModelProjectLoaded);
            this.miniPlayer.setClickable(viewModelProjectLoaded);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToInvisible(this.playButton, ViewModelProjectLoaded);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.subtitle, viewModelProjectLoaded);
        }
        if ((dirtyFlags & 0x442L) != 0) {

            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToInvisible(this.artworkImageview, viewModelTrackUridJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x406L) != 0) {

            // The included root's visibility follows whether artwork exists, and the included
            // binding receives the same artwork object, which may be null.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.artworkView.getRoot(), viewModelArtworkJavaLangObjectNull);
            this.artworkView.setViewModel(viewModelArtwork);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailTitle, viewModelTitle);
        }
        if ((dirtyFlags & 0x402L) != 0) {

            // playButtonListener is read only under mask 0x402, so it is refreshed only when the
            // model is replaced or everything is invalidated.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.playButton, viewModelPlayButtonListener);
        }
        if ((dirtyFlags & 0x482L) != 0) {

            app.tallelor.ui.controls.MultiStateImageButtonKt.stateChangeBinding(this.playButton, viewModelPlayState, null);
        }
        if ((dirtyFlags & 0x412L) != 0) {

            // Max is set before progress because ProgressBar clamps progress to its current max.
            // For example, moving from max 100 to max 300 with progress 250 keeps 250 instead of
            // clamping it to 100.
            this.progressBar.setMax(viewModelMax);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x422L) != 0) {

            this.progressBar.setProgress(viewModelProgress);
        }
        // This runs last and on every pass, so the included binding applies the artwork model set
        // above in the same pass.
        executeBindingsOn(artworkView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
