/*
 * Binds a project-info dialog's views to a ProjectInfoViewModel and keeps them in step with it,
 * including two included layouts for artwork and a source icon. Each change the view model reports
 * sets a bit in a 64-bit dirty mask, and executeBindings reads only the view-model values whose
 * bits are set and pushes them into the matching views. Three edit fields write back into the view
 * model through text-change listeners. Click handling takes two routes: some buttons get cached
 * Kotlin function wrappers bound to the current view model, and three get numbered callbacks that
 * route through _internalCallbackOnClick. invalidateAll sets a single "rebind everything" bit that
 * every update block also tests.
 */
package app.tallelor.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.tallelor.adapters.animationBindingAdpaters.LayoutHeightWrapIfBindingKt;
import app.tallelor.adapters.animationBindingAdpaters.ResponsiveScrollerAdapterBindingKt;
import app.tallelor.atd.view.ATDModeLabels;
import app.tallelor.generated.callback.OnClickListener;
import app.tallelor.interfaces.RevealHeaderScrollAdapter;
import app.tallelor.kit.atd.ATDStatus;
import app.tallelor.ui.component.artwork.ArtworkViewModel;
import app.tallelor.ui.component.sourceIcon.SourceIconViewModel;
import app.tallelor.ui.controls.AppBar;
import app.tallelor.ui.controls.AppBarKt;
import app.tallelor.ui.databinding.ViewArtworkBinding;
import app.tallelor.ui.databinding.ViewSourceIconBinding;
import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;
import app.tallelor.viewmodels.controls.appBars.ProjectInfoAppBarViewModel;
import app.tallelor.viewmodels.dialog.ProjectInfoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The dialog binding for ProjectInfoViewModel. It implements OnClickListener.Listener so that the
 * numbered click callbacks built in the constructor can all report back to
 * _internalCallbackOnClick on this instance.
 */
public class DialogProjectInfoBindingImpl extends DialogProjectInfoBinding implements OnClickListener.Listener {

    /**
     * Describes which slots of the 31-entry bindings array are filled by included layouts rather
     * than by plain views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that have an id but no bound expression, so
     * mapBindings still stores them in the array for the parent class.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // 31 is the size of the bindings array: slots 0 to 25 hold the layout's own views, 26 and
        // 27 the two included bindings, and 28 to 30 the id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        // The container view at slot 2 includes the artwork layout, and its binding is stored at
        // slot 26, which the constructor casts to ViewArtworkBinding.
        sIncludes.setIncludes(2, 
            new String[] {"view_artwork"},
            new int[] {26},
            new int[] {app.tallelor.R.layout.view_artwork});
        // The container view at slot 3 includes the source-icon layout, and its binding lands at
        // slot 27, which the constructor casts to ViewSourceIconBinding.
        sIncludes.setIncludes(3, 
            new String[] {"view_source_icon"},
            new int[] {27},
            new int[] {app.tallelor.R.layout.view_source_icon});
        // These three slots, 28 to 30, become the key selection spinner, the actions row and the
        // reset button label passed to the parent constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.tallelor.R.id.keySelection, 28);
        sViewsWithIds.put(app.tallelor.R.id.project_actions, 29);
        sViewsWithIds.put(app.tallelor.R.id.reset_button_text, 30);
    }
    // views
    private final ConstraintLayout mboundView0;
    /**
     * Each mboundViewN field holds the view from bindings[N], so N matches the slot numbers used
     * by sIncludes and by executeBindings.
     */
    private final ATDModeLabels mboundView10;
    private final TextView mboundView12;
    private final TextView mboundView13;
    private final TextView mboundView14;
    private final ImageButton mboundView16;
    private final Button mboundView17;
    private final Button mboundView18;
    private final Button mboundView19;
    private final FrameLayout mboundView2;
    private final Button mboundView20;
    private final Button mboundView21;
    private final TextView mboundView22;
    private final Button mboundView23;
    private final Button mboundView24;
    private final ConstraintLayout mboundView3;
    private final EditText mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final EditText mboundView8;
    private final EditText mboundView9;
    /**
     * These three click listeners carry ids 3, 1 and 2. _internalCallbackOnClick switches on those
     * ids, so they must stay in step with the cases there.
     */
    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback22;
    /**
     * Two-way binding for the project name field: each text change reads the field as a String and
     * passes it to setProjectName. When no view model is set, the edit is dropped.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.projectName
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            ProjectInfoViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setProjectName(callbackArg_0);
            }
        }
    };
    /**
     * Two-way binding for the BPM override field. The raw text goes to setSongBpmOverride as a
     * String with no parsing here, so an empty or non-numeric entry reaches the view model
     * unchanged.
     */
    private InverseBindingListener mboundView8androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.songBpmOverride
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView8);
            ProjectInfoViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setSongBpmOverride(callbackArg_0);
            }
        }
    };
    /**
     * Two-way binding for the notes field, which writes each edit into setProjectNotes when a view
     * model is present.
     */
    private InverseBindingListener mboundView9androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.projectNotes
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView9);
            ProjectInfoViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setProjectNotes(callbackArg_0);
            }
        }
    };
    // Listeners
    private Function0Impl5 mViewModelAddToQueueEndKotlinJvmFunctionsFunction0;
    /**
     * These function wrappers are created lazily the first time executeBindings sees a view model.
     * After that the same instances are reused and only the view model they call into is swapped.
     */
    private Function0Impl4 mViewModelAddToQueueNextKotlinJvmFunctionsFunction0;
    private Function0Impl2 mViewModelOpenDemixKotlinJvmFunctionsFunction0;
    private Function0Impl mViewModelOpenProjectKotlinJvmFunctionsFunction0;
    private Function0Impl1 mViewModelPlayNowKotlinJvmFunctionsFunction0;
    private Function0Impl3 mViewModelShowArtworkDialogKotlinJvmFunctionsFunction0;

    /**
     * Public entry point. mapBindings walks the inflated root and fills a 31-slot array using
     * sIncludes and sViewsWithIds, then hands that array to the private constructor.
     */
    public DialogProjectInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 passed to the parent is the number of observable slots, 0 to 5, that
     * updateRegistration and onFieldChange use. The slots passed as the parent's named views are
     * app bar 25, artwork 26, details grid 11, spinner 28, actions 29, reset label 30, scope
     * details 15 and scroll view 1.
     */
    private DialogProjectInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (AppBar) bindings[25]
            , (ViewArtworkBinding) bindings[26]
            , (GridLayout) bindings[11]
            , (Spinner) bindings[28]
            , (LinearLayout) bindings[29]
            , (TextView) bindings[30]
            , (FrameLayout) bindings[15]
            , (ScrollView) bindings[1]
            , (ViewSourceIconBinding) bindings[27]
            );
        // Tags on the bound views are cleared once mapBindings has read them, so the tags are not
        // left behind for other code to find.
        this.appBar.setTag(null);
        // Registers each included binding as a child, so this binding tracks its changes and can
        // flush it at the end of executeBindings.
        setContainedBinding(this.artworkView);
        this.details.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (ATDModeLabels) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (ImageButton) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (Button) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (Button) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (Button) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (Button) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (Button) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (Button) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (Button) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (EditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (EditText) bindings[9];
        this.mboundView9.setTag(null);
        this.scopeDetails.setTag(null);
        this.scrollView.setTag(null);
        setContainedBinding(this.sourceIconView);
        // Stores this binding on the root view, so that the view can later be used to look up its
        // binding.
        setRootTag(root);
        // listeners
        mCallback23 = new OnClickListener(this, 3);
        mCallback21 = new OnClickListener(this, 1);
        mCallback22 = new OnClickListener(this, 2);
        // Forces a complete first bind by setting the rebind-all bit before any view model has
        // been assigned.
        invalidateAll();
    }

    /**
     * Marks everything dirty by replacing the mask with the rebind-all bit, 0x200000, which every
     * update block in executeBindings also tests. It then invalidates both included bindings and
     * schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200000L;
        }
        artworkView.invalidateAll();
        sourceIconView.invalidateAll();
        requestRebind();
    }

    /**
     * A rebind is pending if any bit of this binding's own mask is set or if either included
     * binding has pending work. The local check comes first, under the lock that guards the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (artworkView.hasPendingBindings()) {
            return true;
        }
        if (sourceIconView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only the viewModel variable, id 293, is accepted. Any other id returns false so the caller
     * knows the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (293 == variableId) {
                setViewModel((ProjectInfoViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Replacing the view model moves the slot-4 observer onto the new object and sets bit 0x10.
     * Because nearly every mask in executeBindings includes 0x10, every view-model-driven view is
     * refreshed.
     */
    @Override
    public void setViewModel(ProjectInfoViewModel ViewModel) {
        // updateRegistration drops the observer on the previous view model and starts observing
        // the new one, so later property changes arrive in onFieldChange with local field 4.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that the viewModel variable, id 293, changed, and
        // then asks for a rebind.
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    /**
     * The lifecycle owner is passed down to both included bindings, so any lifecycle-aware data
     * they observe follows the same owner as this dialog.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        artworkView.setLifecycleOwner(lifecycleOwner);
        sourceIconView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Sends a change from an observed object to its handler by the slot it was registered under: 0
     * app bar model, 1 source-icon binding, 2 source-icon model, 3 artwork binding, 4 view model,
     * 5 artwork model. Returning true tells the framework a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAppBarViewModel((ProjectInfoAppBarViewModel) object, fieldId);
            case 1 :
                return onChangeSourceIconView((ViewSourceIconBinding) object, fieldId);
            case 2 :
                return onChangeViewModelSourceIcon((SourceIconViewModel) object, fieldId);
            case 3 :
                return onChangeArtworkView((ViewArtworkBinding) object, fieldId);
            case 4 :
                return onChangeViewModel((ProjectInfoViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelArtwork((ArtworkViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole object changed. Only that case sets bit 0x1, which drives the
     * app-bar update block, and any other field id on the app bar model is ignored.
     */
    private boolean onChangeViewModelAppBarViewModel(ProjectInfoAppBarViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 only marks that the included source-icon binding changed. executeBindings tests no
     * view update against it and just flushes the child binding at the end.
     */
    private boolean onChangeSourceIconView(ViewSourceIconBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change on the source icon model sets bit 0x4, which causes its current value
     * to be re-read and passed to the included source-icon binding.
     */
    private boolean onChangeViewModelSourceIcon(SourceIconViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 plays the same role for the artwork include as 0x2 does for the source icon: it
     * triggers no view update, only the final flush of the child binding.
     */
    private boolean onChangeArtworkView(ViewArtworkBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Turns a view model property id into one dirty bit per property, from 0x40 to 0x100000. A
     * whole-object change, field id 0, sets the same 0x10 bit as setViewModel. Ids that are not
     * listed return false and cause no rebind.
     */
    private boolean onChangeViewModel(ProjectInfoViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 92) {
            // fullscreenArtwork
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 52) {
            // defaultProjectName
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 189) {
            // projectName
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 249) {
            // songTitle
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 239) {
            // songArtist
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 238) {
            // songAlbum
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 241) {
            // songBpm
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 242) {
            // songBpmOverride
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 190) {
            // projectNotes
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 148) {
            // mode
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 226) {
            // showDetails
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 245) {
            // songDuration
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 185) {
            // projectAddedDate
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 187) {
            // projectLastPlayedDate
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 191) {
            // projectSettings
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change on the artwork model sets 0x20, which re-reads the artwork,
     * re-registers it and updates the artwork include's visibility and model.
     */
    private boolean onChangeViewModelArtwork(ArtworkViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on each rebind. It takes and clears the dirty mask, reads from the view model only the
     * values whose bits are set, and then writes only to the views whose masks overlap the
     * snapshot.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and leads to another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProjectInfoViewModel viewModel = mViewModel;
        float artworkFrameHeight = 0.0F;
        boolean viewModelParentIsPlayer;
        String viewModelSongDuration;
        ArtworkViewModel viewModelArtwork;
        RevealHeaderScrollAdapter viewModelResponsiveScrollerAdapter;
        String viewModelSongBpmOverride;
        String viewModelProjectNotes;
        String viewModelSongAlbum;
        String viewModelProjectName;
        String viewModelSongArtist;
        String viewModelProjectSettings;
        String viewModelDefaultProjectName;
        String viewModelSongBpm;
        Function0Impl5 viewModelAddToQueueEndKotlinJvmFunctionsFunction0;
        Function0Impl2 viewModelOpenDemixKotlinJvmFunctionsFunction0;
        Function0Impl3 viewModelShowArtworkDialogKotlinJvmFunctionsFunction0;
        boolean viewModelShouldShowSourceIcon;
        ATDStatus.Mode viewModelMode;
        Drawable detailsToggleDrawable;
        String viewModelProjectLastPlayedDate;
        String viewModelSongTitle;
        ProjectInfoAppBarViewModel viewModelAppBarViewModel;
        String viewModelProjectAddedDate;
        SourceIconViewModel viewModelSourceIcon;
        Function0Impl1 viewModelPlayNowKotlinJvmFunctionsFunction0;
        boolean viewModelHasArtwork;
        Function0Impl viewModelOpenProjectKotlinJvmFunctionsFunction0;
        boolean viewModelShowDetails;
        Function0Impl4 viewModelAddToQueueNextKotlinJvmFunctionsFunction0;

        // 0x3ffff5 covers every bit up to the rebind-all bit except 0x2 and 0x8. If only an
        // included binding changed, for example mask 0x2, this whole read phase is skipped, no
        // update block below matches, and only the two child bindings are flushed.
        if ((dirtyFlags & 0x3ffff5L) != 0) {

            // Each mask combines one property bit, the whole-view-model bit 0x10 and rebind-all
            // 0x200000. For example, 0x201010 is 0x1000 for songBpm plus 0x10 plus 0x200000, so
            // songBpm is read on its own change, on a view model swap, or on a full rebind.
            if ((dirtyFlags & 0x201010L) != 0 && viewModel != null) {
                // read viewModel.songBpm
                viewModelSongBpm = viewModel.getSongBpm();
            }
            else {
                viewModelSongBpm = null;
            }
            // Values that have no property bit of their own, such as parentIsPlayer, the scroller
            // adapter and the action callbacks, are refreshed only when the whole view model
            // changes or on a full rebind.
            if ((dirtyFlags & 0x200010L) != 0 && viewModel != null) {
                // read viewModel.shouldShowSourceIcon
                viewModelShouldShowSourceIcon = viewModel.getShouldShowSourceIcon();
                // read viewModel::openProject
                viewModelOpenProjectKotlinJvmFunctionsFunction0 = (((mViewModelOpenProjectKotlinJvmFunctionsFunction0 == null) ? (mViewModelOpenProjectKotlinJvmFunctionsFunction0 = new Function0Impl()) : mViewModelOpenProjectKotlinJvmFunctionsFunction0).setValue(viewModel));
                // read viewModel::playNow
                viewModelPlayNowKotlinJvmFunctionsFunction0 = (((mViewModelPlayNowKotlinJvmFunctionsFunction0 == null) ? (mViewModelPlayNowKotlinJvmFunctionsFunction0 = new Function0Impl1()) : mViewModelPlayNowKotlinJvmFunctionsFunction0).setValue(viewModel));
                // read viewModel::openDemix
                viewModelOpenDemixKotlinJvmFunctionsFunction0 = (((mViewModelOpenDemixKotlinJvmFunctionsFunction0 == null) ? (mViewModelOpenDemixKotlinJvmFunctionsFunction0 = new Function0Impl2()) : mViewModelOpenDemixKotlinJvmFunctionsFunction0).setValue(viewModel));
                // read viewModel.responsiveScrollerAdapter
                viewModelResponsiveScrollerAdapter = viewModel.getResponsiveScrollerAdapter();
                // read viewModel::showArtworkDialog
                viewModelShowArtworkDialogKotlinJvmFunctionsFunction0 = (((mViewModelShowArtworkDialogKotlinJvmFunctionsFunction0 == null) ? (mViewModelShowArtworkDialogKotlinJvmFunctionsFunction0 = new Function0Impl3()) : mViewModelShowArtworkDialogKotlinJvmFunctionsFunction0).setValue(viewModel));
                // read viewModel.parentIsPlayer
                viewModelParentIsPlayer = viewModel.getParentIsPlayer();
                // read viewModel::addToQueueNext
                viewModelAddToQueueNextKotlinJvmFunctionsFunction0 = (((mViewModelAddToQueueNextKotlinJvmFunctionsFunction0 == null) ? (mViewModelAddToQueueNextKotlinJvmFunctionsFunction0 = new Function0Impl4()) : mViewModelAddToQueueNextKotlinJvmFunctionsFunction0).setValue(viewModel));
                // read viewModel::addToQueueEnd
                viewModelAddToQueueEndKotlinJvmFunctionsFunction0 = (((mViewModelAddToQueueEndKotlinJvmFunctionsFunction0 == null) ? (mViewModelAddToQueueEndKotlinJvmFunctionsFunction0 = new Function0Impl5()) : mViewModelAddToQueueEndKotlinJvmFunctionsFunction0).setValue(viewModel));
            }
            else {
                viewModelParentIsPlayer = false;
                viewModelShouldShowSourceIcon = false;
                viewModelOpenProjectKotlinJvmFunctionsFunction0 = null;
                viewModelAddToQueueNextKotlinJvmFunctionsFunction0 = null;
                viewModelAddToQueueEndKotlinJvmFunctionsFunction0 = null;
                viewModelPlayNowKotlinJvmFunctionsFunction0 = null;
                viewModelOpenDemixKotlinJvmFunctionsFunction0 = null;
                viewModelShowArtworkDialogKotlinJvmFunctionsFunction0 = null;
                viewModelResponsiveScrollerAdapter = null;
            }
            // Unlike the plain reads, this block runs even with no view model. In that case it
            // passes null to updateRegistration, which removes the observer from the previous app
            // bar model.
            if ((dirtyFlags & 0x200011L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.appBarViewModel
                        viewModelAppBarViewModel = viewModel.getAppBarViewModel();
                    }
                    else {
                        viewModelAppBarViewModel = null;
                    }
                    // Observing the app bar model in slot 0 means its own whole-object changes set
                    // 0x1 and refresh the app bar without re-reading any other property.
                    updateRegistration(0, viewModelAppBarViewModel);
            }
            else {
                viewModelAppBarViewModel = null;
            }
            if ((dirtyFlags & 0x240010L) != 0 && viewModel != null) {
                // read viewModel.projectAddedDate
                viewModelProjectAddedDate = viewModel.getProjectAddedDate();
            }
            else {
                viewModelProjectAddedDate = null;
            }
            if ((dirtyFlags & 0x202010L) != 0 && viewModel != null) {
                // read viewModel.songBpmOverride
                viewModelSongBpmOverride = viewModel.getSongBpmOverride();
            }
            else {
                viewModelSongBpmOverride = null;
            }
            if ((dirtyFlags & 0x204010L) != 0 && viewModel != null) {
                // read viewModel.projectNotes
                viewModelProjectNotes = viewModel.getProjectNotes();
            }
            else {
                viewModelProjectNotes = null;
            }
            if ((dirtyFlags & 0x200810L) != 0 && viewModel != null) {
                // read viewModel.songAlbum
                viewModelSongAlbum = viewModel.getSongAlbum();
            }
            else {
                viewModelSongAlbum = null;
            }
            if ((dirtyFlags & 0x200110L) != 0 && viewModel != null) {
                // read viewModel.projectName
                viewModelProjectName = viewModel.getProjectName();
            }
            else {
                viewModelProjectName = null;
            }
            if ((dirtyFlags & 0x200410L) != 0 && viewModel != null) {
                // read viewModel.songArtist
                viewModelSongArtist = viewModel.getSongArtist();
            }
            else {
                viewModelSongArtist = null;
            }
            if ((dirtyFlags & 0x208010L) != 0 && viewModel != null) {
                // read viewModel.mode
                viewModelMode = viewModel.getMode();
            }
            else {
                viewModelMode = null;
            }
            // Bit 0x4 joins the usual mask here, so a change on the source icon model itself also
            // re-reads it and re-registers it in slot 2.
            if ((dirtyFlags & 0x200014L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.sourceIcon
                        viewModelSourceIcon = viewModel.getSourceIcon();
                    }
                    else {
                        viewModelSourceIcon = null;
                    }
                    updateRegistration(2, viewModelSourceIcon);
            }
            else {
                viewModelSourceIcon = null;
            }
            // read viewModel.songDuration
            viewModelSongDuration = (dirtyFlags & 0x220010L) != 0 && viewModel != null ? viewModel.getSongDuration() : null;
            if ((dirtyFlags & 0x200210L) != 0 && viewModel != null) {
                // read viewModel.songTitle
                viewModelSongTitle = viewModel.getSongTitle();
            }
            else {
                viewModelSongTitle = null;
            }
            // When showDetails is dirty, the flag drives both visibility and the arrow icon. For
            // example, true gives ic_arrow_up and visible detail panels, while a missing view
            // model counts as false and gives ic_arrow_down.
            long showDetailsDirty = dirtyFlags & 0x210010L;
            if (showDetailsDirty != 0) {
                    if (viewModel != null) {
                        // read viewModel.showDetails
                        viewModelShowDetails = viewModel.getShowDetails();
                    }
                    else {
                        viewModelShowDetails = false;
                    }
                if (showDetailsDirty != 0) {
                    // These extra bits above the rebind-all bit record which branch of the
                    // conditional was taken, and they are kept in the local copy only.
                    dirtyFlags |= viewModelShowDetails ? 0x800000L : 0x400000L;
                }
                // read viewModel.showDetails ? ic_arrow_up : ic_arrow_down
                detailsToggleDrawable = AppCompatResources.getDrawable(mboundView16.getContext(),
                        viewModelShowDetails ? app.tallelor.R.drawable.ic_arrow_up : app.tallelor.R.drawable.ic_arrow_down);
            }
            else {
                detailsToggleDrawable = null;
                viewModelShowDetails = false;
            }
            // fullscreenArtwork decides the height of the artwork frame. When it is true the
            // height stays at 0.0F. When it is false, or there is no view model, the height is
            // read from the nav_header_height dimension.
            long fullscreenArtworkDirty = dirtyFlags & 0x200050L;
            if (fullscreenArtworkDirty != 0) {
                boolean viewModelFullscreenArtwork;
                    if (viewModel != null) {
                        // read viewModel.fullscreenArtwork
                        viewModelFullscreenArtwork = viewModel.getFullscreenArtwork();
                    }
                    else {
                        viewModelFullscreenArtwork = false;
                    }
                if (fullscreenArtworkDirty != 0) {
                    dirtyFlags |= viewModelFullscreenArtwork ? 0x2000000L : 0x1000000L;
                }
                // read viewModel.fullscreenArtwork ? 0 : nav_header_height
                if (!viewModelFullscreenArtwork) {
                    artworkFrameHeight = mboundView2.getResources().getDimension(app.tallelor.R.dimen.nav_header_height);
                }
            }
            if ((dirtyFlags & 0x280010L) != 0 && viewModel != null) {
                // read viewModel.projectLastPlayedDate
                viewModelProjectLastPlayedDate = viewModel.getProjectLastPlayedDate();
            }
            else {
                viewModelProjectLastPlayedDate = null;
            }
            if ((dirtyFlags & 0x300010L) != 0 && viewModel != null) {
                // read viewModel.projectSettings
                viewModelProjectSettings = viewModel.getProjectSettings();
            }
            else {
                viewModelProjectSettings = null;
            }
            if ((dirtyFlags & 0x200090L) != 0 && viewModel != null) {
                // read viewModel.defaultProjectName
                viewModelDefaultProjectName = viewModel.getDefaultProjectName();
            }
            else {
                viewModelDefaultProjectName = null;
            }
            // The artwork model is registered in slot 5 so that its own changes can be seen, and
            // the include is shown only when that model is non-null.
            if ((dirtyFlags & 0x200030L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.artwork
                        viewModelArtwork = viewModel.getArtwork();
                    }
                    else {
                        viewModelArtwork = null;
                    }
                    updateRegistration(5, viewModelArtwork);
                    // read viewModel.artwork != null
                    viewModelHasArtwork = viewModelArtwork != null;
            }
            else {
                viewModelArtwork = null;
                viewModelHasArtwork = false;
            }
        }
        else {
            // When nothing that affects values is dirty, every local is given a default only to
            // satisfy definite assignment. No update block below will read them, because none of
            // their masks can match.
            artworkFrameHeight = 0.0F;
            viewModelArtwork = null;
            viewModelSongDuration = null;
            viewModelAppBarViewModel = null;
            viewModelProjectLastPlayedDate = null;
            viewModelHasArtwork = false;
            viewModelShowDetails = false;
            viewModelProjectAddedDate = null;
            viewModelMode = null;
            viewModelOpenProjectKotlinJvmFunctionsFunction0 = null;
            viewModelAddToQueueNextKotlinJvmFunctionsFunction0 = null;
            detailsToggleDrawable = null;
            viewModelParentIsPlayer = false;
            viewModelPlayNowKotlinJvmFunctionsFunction0 = null;
            viewModelSourceIcon = null;
            viewModelSongBpm = null;
            viewModelSongTitle = null;
            viewModelShouldShowSourceIcon = false;
            viewModelOpenDemixKotlinJvmFunctionsFunction0 = null;
            viewModelAddToQueueEndKotlinJvmFunctionsFunction0 = null;
            viewModelShowArtworkDialogKotlinJvmFunctionsFunction0 = null;
            viewModelResponsiveScrollerAdapter = null;
            viewModelSongBpmOverride = null;
            viewModelProjectNotes = null;
            viewModelSongAlbum = null;
            viewModelProjectName = null;
            viewModelSongArtist = null;
            viewModelProjectSettings = null;
            viewModelDefaultProjectName = null;
        }
        // The update phase follows. Each block tests the same mask that controlled its read above,
        // so a view is written only when one of its inputs changed or a full rebind was requested.
        if ((dirtyFlags & 0x200011L) != 0) {
            AppBarKt.bindViewModel(this.appBar, viewModelAppBarViewModel);
        }
        // The include's root view is shown or hidden first, and then the include gets the artwork
        // model, which can be null.
        if ((dirtyFlags & 0x200030L) != 0) {
            VisibilityAdaptersKt.booleanToVisible(this.artworkView.getRoot(), viewModelHasArtwork);
            this.artworkView.setViewModel(viewModelArtwork);
        }
        // The details grid and the scope-details frame share the same showDetails visibility, and
        // the toggle button's icon follows the same flag.
        if ((dirtyFlags & 0x210010L) != 0) {
            VisibilityAdaptersKt.booleanToVisible(this.details, viewModelShowDetails);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView16, detailsToggleDrawable);
            VisibilityAdaptersKt.booleanToVisible(this.scopeDetails, viewModelShowDetails);
        }
        if ((dirtyFlags & 0x208010L) != 0) {
            this.mboundView10.setMode(viewModelMode);
        }
        if ((dirtyFlags & 0x220010L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, viewModelSongDuration);
        }
        if ((dirtyFlags & 0x240010L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, viewModelProjectAddedDate);
        }
        if ((dirtyFlags & 0x280010L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, viewModelProjectLastPlayedDate);
        }
        // Only a full rebind attaches the numbered click listeners and the text watchers. They
        // refer to this binding rather than to the view model, so a later view model swap does not
        // need to reattach them.
        if ((dirtyFlags & 0x200000L) != 0) {
            this.mboundView16.setOnClickListener(mCallback21);
            this.mboundView23.setOnClickListener(mCallback22);
            this.mboundView24.setOnClickListener(mCallback23);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView8, null, null, null, mboundView8androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView9, null, null, null, mboundView9androidTextAttrChanged);
        }
        // Buttons 17 to 20 are hidden when parentIsPlayer is true. With no view model each click
        // action is null, because every wrapper's setValue returns null for a null target.
        if ((dirtyFlags & 0x200010L) != 0) {
            VisibilityAdaptersKt.booleanToGone(this.mboundView17, viewModelParentIsPlayer);
            OnClickAdaptersKt.actionToClickListener(this.mboundView17, viewModelPlayNowKotlinJvmFunctionsFunction0);
            VisibilityAdaptersKt.booleanToGone(this.mboundView18, viewModelParentIsPlayer);
            OnClickAdaptersKt.actionToClickListener(this.mboundView18, viewModelOpenProjectKotlinJvmFunctionsFunction0);
            VisibilityAdaptersKt.booleanToGone(this.mboundView19, viewModelParentIsPlayer);
            OnClickAdaptersKt.actionToClickListener(this.mboundView19, viewModelAddToQueueNextKotlinJvmFunctionsFunction0);
            OnClickAdaptersKt.actionToClickListener(this.mboundView2, viewModelShowArtworkDialogKotlinJvmFunctionsFunction0);
            VisibilityAdaptersKt.booleanToGone(this.mboundView20, viewModelParentIsPlayer);
            OnClickAdaptersKt.actionToClickListener(this.mboundView20, viewModelAddToQueueEndKotlinJvmFunctionsFunction0);
            OnClickAdaptersKt.actionToClickListener(this.mboundView21, viewModelOpenDemixKotlinJvmFunctionsFunction0);
            ResponsiveScrollerAdapterBindingKt.responsiveScrollerAdapterBinding(this.scrollView, viewModelResponsiveScrollerAdapter);
            VisibilityAdaptersKt.booleanToVisible(this.sourceIconView.getRoot(), viewModelShouldShowSourceIcon);
        }
        // The frame at slot 2 gets its height from fullscreenArtwork, using 0.0F for fullscreen or
        // the header dimension otherwise.
        if ((dirtyFlags & 0x200050L) != 0) {
            LayoutHeightWrapIfBindingKt.setLayoutHeight(this.mboundView2, artworkFrameHeight);
        }
        if ((dirtyFlags & 0x300010L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView22, viewModelProjectSettings);
        }
        // The default project name is shown as the name field's hint, so an empty name field still
        // shows what the project would be called.
        if ((dirtyFlags & 0x200090L) != 0) {
            this.mboundView4.setHint(viewModelDefaultProjectName);
        }
        // Writing the name back into the field that feeds setProjectName is a loop.
        // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged, which
        // stops the echo from moving the cursor or firing again.
        if ((dirtyFlags & 0x200110L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelProjectName);
        }
        if ((dirtyFlags & 0x200210L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, viewModelSongTitle);
        }
        if ((dirtyFlags & 0x200410L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, viewModelSongArtist);
        }
        if ((dirtyFlags & 0x200810L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, viewModelSongAlbum);
        }
        // The detected BPM is shown only as a hint in the override field, and the override value
        // itself is set as that field's text just below.
        if ((dirtyFlags & 0x201010L) != 0) {
            this.mboundView8.setHint(viewModelSongBpm);
        }
        if ((dirtyFlags & 0x202010L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, viewModelSongBpmOverride);
        }
        if ((dirtyFlags & 0x204010L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, viewModelProjectNotes);
        }
        // The source icon include gets its model whenever the source icon or the view model
        // changes, or on a full rebind.
        if ((dirtyFlags & 0x200014L) != 0) {
            this.sourceIconView.setViewModel(viewModelSourceIcon);
        }
            // batch finished
            executeBindingsOn(artworkView);
            // The included bindings are flushed last, after they have received their new models
            // above, so they bind using the current values.
            executeBindingsOn(sourceIconView);
    }
    // Listener Stub Implementations
    public static class Function0Impl5 implements Function0<Unit>{
        /**
         * Each wrapper holds one view model and calls a single action on it. The instance is kept
         * across rebinds and only the target changes.
         */
        private ProjectInfoViewModel value;
        /**
         * Returning null for a null view model lets executeBindings pass the result straight to
         * the click adapter, so an action with no target is never installed.
         */
        public Function0Impl5 setValue(ProjectInfoViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        /**
         * This relies on setValue having given it a non-null view model. Returning null stands in
         * for Kotlin's Unit result.
         */
        @Override
        public Unit invoke() {
            this.value.addToQueueEnd();
            return null;
        }
    }
    /**
     * Same pattern as the other wrappers: it forwards a click to addToQueueNext on the bound view
     * model.
     */
    public static class Function0Impl4 implements Function0<Unit>{
        private ProjectInfoViewModel value;
        public Function0Impl4 setValue(ProjectInfoViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public Unit invoke() {
            this.value.addToQueueNext();
            return null;
        }
    }
    /**
     * It forwards a click on the artwork frame to showArtworkDialog.
     */
    public static class Function0Impl3 implements Function0<Unit>{
        private ProjectInfoViewModel value;
        public Function0Impl3 setValue(ProjectInfoViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public Unit invoke() {
            this.value.showArtworkDialog();
            return null;
        }
    }
    /**
     * It forwards a click on the demix button to openDemix.
     */
    public static class Function0Impl2 implements Function0<Unit>{
        private ProjectInfoViewModel value;
        public Function0Impl2 setValue(ProjectInfoViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public Unit invoke() {
            this.value.openDemix();
            return null;
        }
    }
    /**
     * It forwards a click on the play button to playNow.
     */
    public static class Function0Impl1 implements Function0<Unit>{
        private ProjectInfoViewModel value;
        public Function0Impl1 setValue(ProjectInfoViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public Unit invoke() {
            this.value.playNow();
            return null;
        }
    }
    /**
     * It forwards a click on the open button to openProject.
     */
    public static class Function0Impl implements Function0<Unit>{
        private ProjectInfoViewModel value;
        public Function0Impl setValue(ProjectInfoViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public Unit invoke() {
            this.value.openProject();
            return null;
        }
    }
    /**
     * Receives clicks from the three numbered listeners. Each case re-reads the current view
     * model, so a click still reaches the current view model after a swap, and does nothing if
     * there is none.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // Id 1 is the arrow button, and it flips showDetails. The view model's own change
            // notification then sets bit 0x10000, which updates the panels and the icon.
            case 1: {
                ProjectInfoViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.setShowDetails((viewModel.getShowDetails()) == false);
                }
                break;
            }
            // Id 2 belongs to the reset button and calls resetProject.
            case 2: {
                ProjectInfoViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.resetProject();
                }
                break;
            }
            // Id 3 belongs to the delete button and calls deleteProject.
            case 3: {
                ProjectInfoViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.deleteProject();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
