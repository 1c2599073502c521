/*
 * Binds one project row to a ProjectItemViewModel. setViewModel stores the model, registers a
 * listener on it and raises a dirty bit, and a later executeBindings pushes the model's texts,
 * click action, state-driven icon visibility and nested artwork and source-icon models into the
 * views. Property changes arrive through onFieldChange, which maps each observed object and
 * property id to one bit of mDirtyFlags, so only views tied to changed bits are rewritten. Bit
 * 0x400, set by invalidateAll, is in every read mask and forces a full rebind. Invalidation,
 * pending checks, lifecycle owner and execution are all forwarded to the two included bindings.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.kit.libraries.ProjectValidator;
import app.tallelor.ui.component.artwork.ArtworkViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class RowItemProjectSongBindingImpl extends RowItemProjectSongBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots in all; the inner ConstraintLayout in slot 1 holds the view_artwork
        // and view_source_icon includes, whose bindings land in slots 9 and 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"view_artwork", "view_source_icon"},
            new int[] {9, 10},
            new int[] {R.layout.view_artwork,
                R.layout.view_source_icon});
        // The controls view is located by its id rather than by a binding tag, and it goes into
        // slot 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.controls, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RowItemProjectSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills a 12-element array by slot index, which
        // the private constructor then casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RowItemProjectSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, ids 0 to 4 as dispatched in onFieldChange; the
        // array indices used here must match the slots set up in sIncludes and sViewsWithIds.
        super(bindingComponent, root, 5
            , (app.tallelor.ui.databinding.ViewArtworkBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ProgressBar) bindings[8]
            , (app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItem) bindings[0]
            , (app.tallelor.ui.databinding.ViewSourceIconBinding) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            );
        // Links the include to this binding so its changes can come back here; onFieldChange
        // handles artwork changes as local field 1 and source-icon changes as local field 0.
        setContainedBinding(this.artworkView);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Tags that were only needed to find views during mapping are cleared once the views are
        // held in fields.
        this.mboundView1.setTag(null);
        this.miscLabel.setTag(null);
        this.noInternetIcon.setTag(null);
        this.playButton.setTag(null);
        this.progressIndicator.setTag(null);
        this.projectRowItem.setTag(null);
        setContainedBinding(this.sourceIconView);
        this.subTitleLabel.setTag(null);
        this.title.setTag(null);
        this.warningIcon.setTag(null);
        // Attaches this binding to the root view so the root can be traced back to it.
        setRootTag(root);
        // Replaces the all-ones initial dirty value with the single full-rebind bit and schedules
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x400 is kept, and any earlier bits are dropped. Nothing is lost,
                // because every mask tested in executeBindings includes 0x400, so every view is
                // rewritten on the next pass.
                mDirtyFlags = 0x400L;
        }
        // The includes are invalidated too, because their flags are kept apart from mDirtyFlags.
        artworkView.invalidateAll();
        sourceIconView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change still pending in either included binding also counts, even when this row's own
        // flags are clear.
        if (artworkView.hasPendingBindings()) {
            return true;
        }
        if (sourceIconView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this one variable id is accepted. Any other id leaves the binding untouched and
        // returns false, so the caller can tell the variable was not used.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.listitems.ProjectItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.listitems.ProjectItemViewModel ViewModel) {
        // Puts this binding's listener on the new model under local field 3, replacing the
        // registration held for the previous model.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of every read mask in executeBindings, so swapping the model
            // re-reads all of its properties.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding under the same id that setVariable accepts.
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both includes so their lifecycle-aware bindings follow the same owner as
        // the row.
        super.setLifecycleOwner(lifecycleOwner);
        artworkView.setLifecycleOwner(lifecycleOwner);
        sourceIconView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects which observed object changed, and fieldId is the property id
        // inside it. Returning true asks for a rebind; false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeSourceIconView((app.tallelor.ui.databinding.ViewSourceIconBinding) object, fieldId);
            case 1 :
                return onChangeArtworkView((app.tallelor.ui.databinding.ViewArtworkBinding) object, fieldId);
            case 2 :
                return onChangeViewModelSrcIcon((app.tallelor.ui.component.sourceIcon.SourceIconViewModel) object, fieldId);
            case 3 :
                return onChangeViewModel((app.tallelor.viewmodels.listitems.ProjectItemViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelArtwork((app.tallelor.ui.component.artwork.ArtworkViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSourceIconView(app.tallelor.ui.databinding.ViewSourceIconBinding SourceIconView, int fieldId) {
        // Only fieldId 0 is handled. Bit 0x1 is in no read mask, so it just triggers a pass whose
        // final executeBindingsOn call refreshes the include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeArtworkView(app.tallelor.ui.databinding.ViewArtworkBinding ArtworkView, int fieldId) {
        // Same as the source-icon case: bit 0x2 only leads to executeBindingsOn for artworkView.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSrcIcon(app.tallelor.ui.component.sourceIcon.SourceIconViewModel ViewModelSrcIcon, int fieldId) {
        // Bit 0x4 re-reads srcIcon and pushes it into the source-icon include again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.listitems.ProjectItemViewModel ViewModel, int fieldId) {
        // Each recognised property id sets the one bit for the view-model property it feeds, so
        // only that property's views are rewritten. For example, fieldId 189 sets 0x40, which
        // matches only the 0x448 mask and rewrites just the title. fieldId 0 sets 0x8, the same
        // bit that setViewModel uses, which re-reads everything.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 154) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 189) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 254) {
            // This id feeds srcIcon, so it reuses bit 0x4 instead of a bit of its own.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 147) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 267) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 256) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelArtwork(app.tallelor.ui.component.artwork.ArtworkViewModel ViewModelArtwork, int fieldId) {
        // A change inside the artwork model sets 0x10, which re-reads viewModel.artwork and hands
        // it to artworkView again.
        if (fieldId == 0) {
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
        // Flags are copied and cleared in one locked step. A change that lands while the views are
        // being written therefore sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model is null: texts and state stay null and both
        // booleans stay false.
        java.lang.String viewModelSubtitle = null;
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelMultiSelectActive = false;
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelShouldShowSourceIcon = false;
        ProjectValidator.State viewModelState = null;
        ArtworkViewModel viewModelArtwork = null;
        Function0<Unit> viewModelOnItemActioned = null;
        app.tallelor.viewmodels.listitems.ProjectItemViewModel viewModel = mViewModel;
        java.lang.String viewModelProjectName = null;
        app.tallelor.ui.component.sourceIcon.SourceIconViewModel viewModelSrcIcon = null;
        java.lang.String viewModelMiscText = null;

        // 0x7fc covers bits 2 to 10, which are all the bits that require reading the view model. A
        // pass with only 0x1 or 0x2 set skips straight to the include execution at the end.
        if ((dirtyFlags & 0x7fcL) != 0) {


            if ((dirtyFlags & 0x428L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.multiSelectActive
                        androidXDatabindingViewDataBindingSafeUnboxViewModelMultiSelectActive = viewModel.getMultiSelectActive();
                    }
            }
            if ((dirtyFlags & 0x408L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.shouldShowSourceIcon
                        androidXDatabindingViewDataBindingSafeUnboxViewModelShouldShowSourceIcon = viewModel.getShouldShowSourceIcon();
                        // read viewModel.onItemActioned
                        viewModelOnItemActioned = viewModel.getOnItemActioned();
                    }
            }
            // Example: a state-only change sets 0x200. That bit matches 0x608 and 0x7fc but misses
            // 0x428, 0x408, 0x40c, 0x508, 0x448, 0x418 and 0x488, so state is the only property
            // read.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getState();
                    }
            }
            if ((dirtyFlags & 0x40cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.srcIcon
                        viewModelSrcIcon = viewModel.getSrcIcon();
                    }
                    // Moves local field 2 onto whichever srcIcon was just read, so a replaced
                    // model stops reporting and the new one reports its changes as bit 0x4.
                    updateRegistration(2, viewModelSrcIcon);
            }
            if ((dirtyFlags & 0x508L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
            }
            if ((dirtyFlags & 0x448L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.projectName
                        viewModelProjectName = viewModel.getProjectName();
                    }
            }
            if ((dirtyFlags & 0x418L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.artwork
                        viewModelArtwork = viewModel.getArtwork();
                    }
                    // Same re-registration for the artwork model under local field 4, whose
                    // changes set bit 0x10.
                    updateRegistration(4, viewModelArtwork);
            }
            if ((dirtyFlags & 0x488L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.miscText
                        viewModelMiscText = viewModel.getMiscText();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x428L) != 0) {

            // multiSelectActive is handed to booleanToGone for the artwork root; with no view
            // model the false default is passed.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToGone(this.artworkView.getRoot(), androidXDatabindingViewDataBindingSafeUnboxViewModelMultiSelectActive);
        }
        if ((dirtyFlags & 0x418L) != 0) {

            this.artworkView.setViewModel(viewModelArtwork);
        }
        if ((dirtyFlags & 0x488L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.miscLabel, viewModelMiscText);
            // Visibility follows whether miscText is non-null: null text passes false and any
            // other text passes true.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.miscLabel, (viewModelMiscText) != (null));
        }
        if ((dirtyFlags & 0x408L) != 0) {

            // The three status buttons share one click action from the view model. These bits
            // differ from the state bits below, so a state-only change does not rebind the
            // listeners.
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.noInternetIcon, viewModelOnItemActioned);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.playButton, viewModelOnItemActioned);
            // The multi-select root gets the whole view model, and only under the model-swap bits
            // 0x8 and 0x400.
            this.projectRowItem.setViewModel(viewModel);
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.sourceIconView.getRoot(), androidXDatabindingViewDataBindingSafeUnboxViewModelShouldShowSourceIcon);
            app.tallelor.ui.databinding.adapters.OnClickAdaptersKt.actionToClickListener(this.warningIcon, viewModelOnItemActioned);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // Each status control is compared against one state value. Since state holds a single
            // value, at most one of the four comparisons is true, and a null state makes all four
            // false.
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.noInternetIcon, (viewModelState) == (ProjectValidator.State.NO_INTERNET));
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.playButton, (viewModelState) == (ProjectValidator.State.READY));
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.progressIndicator, (viewModelState) == (ProjectValidator.State.LOADING));
            app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt.booleanToVisible(this.warningIcon, (viewModelState) == (ProjectValidator.State.MISSING));
        }
        if ((dirtyFlags & 0x40cL) != 0) {

            this.sourceIconView.setViewModel(viewModelSrcIcon);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleLabel, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x448L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelProjectName);
        }
        // Included bindings execute last, so they apply the artwork and source-icon models pushed
        // into them earlier in this same pass.
        executeBindingsOn(artworkView);
        executeBindingsOn(sourceIconView);
    }

    /* flag mapping
        flag 0 (0x1L): sourceIconView
        flag 1 (0x2L): artworkView
        flag 2 (0x4L): viewModel.srcIcon
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.artwork
        flag 5 (0x20L): viewModel.multiSelectActive
        flag 6 (0x40L): viewModel.projectName
        flag 7 (0x80L): viewModel.miscText
        flag 8 (0x100L): viewModel.subtitle
        flag 9 (0x200L): viewModel.state
        flag 10 (0x400L): null
    flag mapping end*/
}
