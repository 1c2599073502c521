/*
 * Binds a PlayerViewModel to the player screen's views and to four included sub-layout bindings:
 * loop trainer status, artwork, waveform and racks. setViewModel and the change callbacks routed
 * through onFieldChange only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes a snapshot of those bits and clears them under the same lock, re-reads only the getters
 * whose masks match, and writes the results to views. It then runs the included bindings. Bit
 * 0x4000000, set by invalidateAll, appears in every mask built from stored bits, so it forces a
 * full pass. Three cached Function0 objects forward button clicks to whichever view model is
 * currently bound.
 */
package app.tallelor.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.tallelor.component.artwork.ArtworkControlView;
import app.tallelor.controls.BannerAdView;
import app.tallelor.kit.model.settings.PlayerViewSettings;
import app.tallelor.ui.component.artwork.ArtworkViewModel;
import app.tallelor.ui.controls.AppBar;
import app.tallelor.ui.controls.AppBarKt;
import app.tallelor.ui.controls.HorizontalDivider;
import app.tallelor.ui.controls.MarqueeTextView;
import app.tallelor.ui.controls.StatusPadding;
import app.tallelor.ui.databinding.ViewArtworkBinding;
import app.tallelor.ui.databinding.ViewWaveformBinding;
import app.tallelor.ui.databinding.adapters.ImageResourceAdapterKt;
import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;
import app.tallelor.ui.databinding.adapters.ProgressIndicatorAdaptersKt;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;
import app.tallelor.ui.viewmodels.WaveformLayoutViewModel;
import app.tallelor.viewmodels.ArtworkControlActions;
import app.tallelor.viewmodels.PlayerViewModel;
import app.tallelor.viewmodels.controls.playerContext.ContextViewModel;
import app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel;
import app.tallelor.viewmodels.racks.RacksLayoutViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The unchecked suppression covers the cast of the observed object to MutableLiveData<Boolean> in
 * onFieldChange.
 */
@SuppressWarnings("unchecked")
public class FragmentPlayerBindingImpl extends FragmentPlayerBinding {

    /**
     * Describes the 26 binding slots that mapBindings fills. Slots 17 to 20 hold included layouts
     * instead of plain views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Container slot 1 hosts the loop trainer status include in slot 17 and the racks include
        // in slot 20. Slot 11 hosts the waveform in slot 19, and slot 12 hosts the artwork in slot
        // 18.
        sIncludes.setIncludes(1, 
            new String[] {"layout_loop_trainer_status", "layout_player_racks"},
            new int[] {17, 20},
            new int[] {app.tallelor.R.layout.layout_loop_trainer_status, app.tallelor.R.layout.layout_player_racks});
        sIncludes.setIncludes(11, 
            new String[] {"view_waveform"},
            new int[] {19},
            new int[] {app.tallelor.R.layout.view_waveform});
        sIncludes.setIncludes(12, 
            new String[] {"view_artwork"},
            new int[] {18},
            new int[] {app.tallelor.R.layout.view_artwork});
        // Slots 21 to 25 are found by view id rather than by binding tag. They are handed to the
        // superclass but get no values written in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.tallelor.R.id.statusBar, 21);
        sViewsWithIds.put(app.tallelor.R.id.top_divider, 22);
        sViewsWithIds.put(app.tallelor.R.id.titleBar, 23);
        sViewsWithIds.put(app.tallelor.R.id.open_player_menu, 24);
        sViewsWithIds.put(app.tallelor.R.id.songTitle, 25);
    }
    // views
    private final LinearLayout boundView0;
    /**
     * The bound* fields are containers whose binding tags are cleared and that receive no values.
     * The named fields below them receive text, images, visibility or actions.
     */
    private final LinearLayout boundView1;
    private final MarqueeTextView logMessageView;
    private final ConstraintLayout boundView11;
    private final FrameLayout boundView12;
    private final ArtworkControlView artworkControlView;
    private final CircularProgressIndicator demixProgressView;
    private final AppBar appBarView;
    private final MarqueeTextView songTitleView;
    private final MarqueeTextView songSubTitleView;
    private final BannerAdView bannerAdView;
    private final HorizontalDivider loopTrainerDivider;
    private final ImageView logMessageIconView;
    // listeners
    private Function0Impl1 mNextSongAction;
    private Function0Impl2 mPreviousSongAction;
    private Function0Impl mSwitchLayersAction;

    /**
     * Starts with all bits set. The constructor's invalidateAll then replaces this with the single
     * full-refresh bit 0x4000000.
     */
    private long mDirtyFlags = -1L;

    public FragmentPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns the 26 views and include bindings,
        // indexed by the slot numbers in sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable local fields. It matches ids 0 to 10 dispatched in
        // onFieldChange.
        super(bindingComponent, root, 11
            , (ViewArtworkBinding) bindings[18]
            , (LayoutLoopTrainerStatusBinding) bindings[17]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[24]
            , (ImageButton) bindings[2]
            , (LayoutPlayerRacksBinding) bindings[20]
            , (LinearLayout) bindings[25]
            , (StatusPadding) bindings[21]
            , (FloatingActionButton) bindings[14]
            , (ConstraintLayout) bindings[23]
            , (ImageButton) bindings[4]
            , (HorizontalDivider) bindings[22]
            , (ViewWaveformBinding) bindings[19]
            );
        // Links the included bindings to this one so their pending work is tied to this binding.
        // executeBindings drives them explicitly at its end.
        setContainedBinding(this.artworkView);
        setContainedBinding(this.loopTrainer);
        this.boundView0 = (LinearLayout) bindings[0];
        // Clearing each view's tag removes the marker that mapBindings used to find it, so the
        // view's tag can be used for other purposes.
        this.boundView0.setTag(null);
        this.boundView1 = (LinearLayout) bindings[1];
        this.boundView1.setTag(null);
        this.logMessageView = (MarqueeTextView) bindings[10];
        this.logMessageView.setTag(null);
        this.boundView11 = (ConstraintLayout) bindings[11];
        this.boundView11.setTag(null);
        this.boundView12 = (FrameLayout) bindings[12];
        this.boundView12.setTag(null);
        this.artworkControlView = (ArtworkControlView) bindings[13];
        this.artworkControlView.setTag(null);
        this.demixProgressView = (CircularProgressIndicator) bindings[15];
        this.demixProgressView.setTag(null);
        this.appBarView = (AppBar) bindings[16];
        this.appBarView.setTag(null);
        this.songTitleView = (MarqueeTextView) bindings[5];
        this.songTitleView.setTag(null);
        this.songSubTitleView = (MarqueeTextView) bindings[6];
        this.songSubTitleView.setTag(null);
        this.bannerAdView = (BannerAdView) bindings[7];
        this.bannerAdView.setTag(null);
        this.loopTrainerDivider = (HorizontalDivider) bindings[8];
        this.loopTrainerDivider.setTag(null);
        this.logMessageIconView = (ImageView) bindings[9];
        this.logMessageIconView.setTag(null);
        this.nextSong.setTag(null);
        this.prevSong.setTag(null);
        setContainedBinding(this.racks);
        this.switchLayers.setTag(null);
        this.titleMenuButton.setTag(null);
        setContainedBinding(this.waveformView);
        // The root tag lets the binding be looked up again from its root view.
        setRootTag(root);
        // Schedules the first full bind. Without it, no values reach the views until the view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough here, because this one bit selects every
                // value computed in executeBindings.
                mDirtyFlags = 0x4000000L;
        }
        // The includes are invalidated as well, so their own values are refreshed in the same
        // pass.
        loopTrainer.invalidateAll();
        artworkView.invalidateAll();
        waveformView.invalidateAll();
        racks.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own dirty bits are checked first under the lock. Each include is then asked in
            // turn, and any pending work anywhere counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loopTrainer.hasPendingBindings()) {
            return true;
        }
        if (artworkView.hasPendingBindings()) {
            return true;
        }
        if (waveformView.hasPendingBindings()) {
            return true;
        }
        if (racks.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 293 is the only variable id this binding accepts. Any other id returns false so that
        // callers can try elsewhere.
        if (293 == variableId) {
            setViewModel((PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PlayerViewModel ViewModel) {
        // Registering under local field 6 replaces any listener on a previously bound view model.
        // Its property changes then arrive in onChangeViewModel.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of every view-model mask, so a new view model re-reads all of its
            // getters on the next pass.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed to all four includes. A lifecycle owner is needed for the
        // isBannerVisible LiveData registered in executeBindings to deliver updates.
        super.setLifecycleOwner(lifecycleOwner);
        loopTrainer.setLifecycleOwner(lifecycleOwner);
        artworkView.setLifecycleOwner(lifecycleOwner);
        waveformView.setLifecycleOwner(lifecycleOwner);
        racks.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration calls: 0 is racks, 2 is the banner
        // LiveData, 3 is the waveform layout, 6 is the view model, 8 is the artwork, 9 is the
        // context and 10 is the loop trainer status. Ids 1, 4, 5 and 7 are the included bindings.
        // Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRacksViewModel((RacksLayoutViewModel) object, fieldId);
            case 1 :
                return onChangeLoopTrainer((LayoutLoopTrainerStatusBinding) object, fieldId);
            case 2 :
                return onChangeViewModelIsBannerVisible((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelWaveformLayoutViewModel((WaveformLayoutViewModel) object, fieldId);
            case 4 :
                return onChangeWaveformView((ViewWaveformBinding) object, fieldId);
            case 5 :
                return onChangeArtworkView((ViewArtworkBinding) object, fieldId);
            case 6 :
                return onChangeViewModel((PlayerViewModel) object, fieldId);
            case 7 :
                return onChangeRacks((LayoutPlayerRacksBinding) object, fieldId);
            case 8 :
                return onChangeViewModelArtwork((ArtworkViewModel) object, fieldId);
            case 9 :
                return onChangeViewModelContextViewModel((ContextViewModel) object, fieldId);
            case 10 :
                return onChangeViewModelLoopTrainerStatus((LoopTrainerStatusViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole object changed. It sets bit 0x1, which with 0x40 and 0x4000000
     * makes up mask 0x4000041, guarding the racks view-model read and racks.setViewModel.
     */
    private boolean onChangeViewModelRacksViewModel(RacksLayoutViewModel ViewModelRacksViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x2, 0x10, 0x20 and 0x80 from the four includes are raised here but are outside the
     * 0x7ffff4d mask in executeBindings. A pass caused only by them writes no parent values and
     * just runs the includes.
     */
    private boolean onChangeLoopTrainer(LayoutLoopTrainerStatusBinding LoopTrainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in mask 0x4000044 for the banner view and in mask 0x6000444 for the loop trainer
     * divider. A change in the LiveData value updates both.
     */
    private boolean onChangeViewModelIsBannerVisible(MutableLiveData<Boolean> ViewModelIsBannerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 forms mask 0x4000048. That mask pushes the waveform layout view model into both the
     * racks and the waveform includes.
     */
    private boolean onChangeViewModelWaveformLayoutViewModel(WaveformLayoutViewModel ViewModelWaveformLayoutViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWaveformView(ViewWaveformBinding WaveformView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeArtworkView(ViewArtworkBinding ArtworkView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each recognized property id sets its own bit, and each bit guards exactly one getter and its
     * view write. Any id not listed here returns false and triggers nothing.
     */
    private boolean onChangeViewModel(PlayerViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 198) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 197) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 249) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 248) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 127) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 128) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 126) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 129) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 130) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRacks(LayoutPlayerRacksBinding Racks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelArtwork(ArtworkViewModel ViewModelArtwork, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContextViewModel(ContextViewModel ViewModelContextViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 296) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoopTrainerStatus(LoopTrainerStatusViewModel ViewModelLoopTrainerStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot and reset happen under one lock. A change arriving during the pass then
            // sets bits for a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PlayerViewModel viewModel = mViewModel;
        // Starts as null so that, when the view model is absent, the registration under field 10
        // is cleared rather than left on an old object.
        LoopTrainerStatusViewModel viewModelLoopTrainerStatus = null;
        boolean viewModelDemixStateOne;
        boolean viewModelBannerVisible;
        boolean viewModelHasContextViewModel;
        RacksLayoutViewModel viewModelRacksViewModel;
        Function0Impl viewModelSwitchLayersClick;
        boolean viewModelQueueHasNextSong;
        String viewModelSongSubTitle;
        int viewModelDemixProgress;
        Drawable viewModelLayersIcon;
        Function0<Unit> viewModelDisplayProjectInfo;
        Drawable viewModelLatestLogMessageIcon;
        boolean viewModelWaveformVisible;
        String viewModelSongTitle;
        int viewModelDemixProgressColor;
        ArtworkControlActions viewModelArtworkControls;
        Function0Impl2 viewModelPreviousSongClick;
        boolean viewModelDemixStateZero;
        int viewModelLatestLogMessageTint;
        ArtworkViewModel viewModelArtwork;
        Drawable viewModelDrawable;
        boolean viewModelQueueHasPreviousSong;
        boolean viewModelDemixStateThree;
        Function0Impl1 viewModelNextSongClick;
        String viewModelLatestLogMessage;
        ContextViewModel viewModelContextViewModel;
        WaveformLayoutViewModel viewModelWaveformLayoutViewModel;

        // 0x7ffff4d includes every bit that selects a view-model read. Every view write below is
        // gated by a mask inside this one, so the defaults in the else branch are never written to
        // a view.
        if ((dirtyFlags & 0x7ffff4dL) != 0) {
                if ((dirtyFlags & 0x4000041L) != 0) {
                        if (viewModel != null) {
                            viewModelRacksViewModel = viewModel.getRacksViewModel();
                        } else {
                            viewModelRacksViewModel = null;
                        }
                        // Re-registering on every read moves the listener when the view model
                        // returns a different racks object.
                        updateRegistration(0, viewModelRacksViewModel);
                } else {
                        viewModelRacksViewModel = null;
                }
                // Simple reads follow one pattern: read when the mask matches and a view model
                // exists, otherwise fall back to false, 0 or null.
                if ((dirtyFlags & 0x4001040L) != 0 && viewModel != null) {
                        viewModelQueueHasNextSong = viewModel.getQueueHasNextSong();
                } else {
                        viewModelQueueHasNextSong = false;
                }
                long demixDirty = dirtyFlags & 0x4200040L;
                if (demixDirty != 0) {
                        int viewModelDemixState;
                        if (viewModel != null) {
                            viewModelDemixState = viewModel.getDemixState();
                        } else {
                            viewModelDemixState = 0;
                        }
                        // A missing view model counts as state 0, so only the zero flag is true
                        // and the indicator is hidden.
                        viewModelDemixStateThree = viewModelDemixState == 3;
                        viewModelDemixStateZero = viewModelDemixState == 0;
                        viewModelDemixStateOne = viewModelDemixState == 1;
                        if (demixDirty != 0) {
                            dirtyFlags |= viewModelDemixStateThree ? 0x400000000L : 0x200000000L;
                        }
                        if ((dirtyFlags & 0x4200040L) != 0) {
                            dirtyFlags |= viewModelDemixStateOne ? 0x100000000L : 0x80000000L;
                        }
                        // Example: state 3 takes the accent color. States 0, 1 and 2 take the
                        // orange color.
                        viewModelDemixProgressColor = viewModelDemixStateThree ? getColorFromResource(demixProgressView, app.tallelor.R.color.accent_color) : getColorFromResource(demixProgressView, app.tallelor.R.color.systemOrangeColor);
                } else {
                        viewModelDemixProgressColor = 0;
                        viewModelDemixStateOne = false;
                        viewModelDemixStateThree = false;
                        viewModelDemixStateZero = false;
                }
                long bannerDirty = dirtyFlags & 0x6000444L;
                if (bannerDirty != 0) {
                        MutableLiveData<Boolean> viewModelIsBannerVisible;
                        if (viewModel != null) {
                            viewModelIsBannerVisible = viewModel.isBannerVisible();
                        } else {
                            viewModelIsBannerVisible = null;
                        }
                        updateLiveDataRegistration(2, viewModelIsBannerVisible);
                        // safeUnbox turns a null LiveData or a null value into false. The banner
                        // then stays hidden until the LiveData holds true.
                        viewModelBannerVisible = ViewDataBinding.safeUnbox(viewModelIsBannerVisible != null ? viewModelIsBannerVisible.getValue() : null);
                        if (bannerDirty != 0) {
                            // bit 0x10000000 makes the loop trainer status be read below
                            dirtyFlags |= viewModelBannerVisible ? 0x10000000L : 0x8000000L;
                        }
                } else {
                        viewModelBannerVisible = false;
                }
                // The three click handlers and the artwork actions are read only on a full
                // view-model change. No single property bit refreshes them.
                if ((dirtyFlags & 0x4000040L) != 0 && viewModel != null) {
                        Function0Impl switchLayersAction = mSwitchLayersAction;
                        if (switchLayersAction == null) {
                            switchLayersAction = new Function0Impl();
                            mSwitchLayersAction = switchLayersAction;
                        }
                        // setValue points the cached handler at the current view model. Because
                        // viewModel is non-null in this branch, it returns the handler itself.
                        viewModelSwitchLayersClick = switchLayersAction.setValue(viewModel);
                        viewModelArtworkControls = viewModel.getArtworkControls();
                        Function0Impl1 nextSongAction = mNextSongAction;
                        if (nextSongAction == null) {
                            nextSongAction = new Function0Impl1();
                            mNextSongAction = nextSongAction;
                        }
                        viewModelNextSongClick = nextSongAction.setValue(viewModel);
                        Function0Impl2 previousSongAction = mPreviousSongAction;
                        if (previousSongAction == null) {
                            previousSongAction = new Function0Impl2();
                            mPreviousSongAction = previousSongAction;
                        }
                        viewModelPreviousSongClick = previousSongAction.setValue(viewModel);
                } else {
                        viewModelSwitchLayersClick = null;
                        viewModelArtworkControls = null;
                        viewModelNextSongClick = null;
                        viewModelPreviousSongClick = null;
                }
                if ((dirtyFlags & 0x4400040L) != 0 && viewModel != null) {
                        viewModelDemixProgress = viewModel.getDemixProgress();
                } else {
                        viewModelDemixProgress = 0;
                }
                if ((dirtyFlags & 0x4040040L) != 0 && viewModel != null) {
                        viewModelLatestLogMessage = viewModel.getLatestLogMessage();
                } else {
                        viewModelLatestLogMessage = null;
                }
                if ((dirtyFlags & 0x4100040L) != 0 && viewModel != null) {
                        viewModelLayersIcon = viewModel.getLayersIcon();
                } else {
                        viewModelLayersIcon = null;
                }
                if ((dirtyFlags & 0x4000048L) != 0) {
                        if (viewModel != null) {
                            viewModelWaveformLayoutViewModel = viewModel.getWaveformLayoutViewModel();
                        } else {
                            viewModelWaveformLayoutViewModel = null;
                        }
                        updateRegistration(3, viewModelWaveformLayoutViewModel);
                } else {
                        viewModelWaveformLayoutViewModel = null;
                }
                if ((dirtyFlags & 0x4000840L) != 0 && viewModel != null) {
                        viewModelQueueHasPreviousSong = viewModel.getQueueHasPreviousSong();
                } else {
                        viewModelQueueHasPreviousSong = false;
                }
                if ((dirtyFlags & 0x4008040L) != 0 && viewModel != null) {
                        viewModelSongSubTitle = viewModel.getSongSubTitle();
                } else {
                        viewModelSongSubTitle = null;
                }
                // The waveform counts as visible only when getLayer returns exactly
                // GeneratedWaveform. A null view model compares null and yields false.
                if ((dirtyFlags & 0x4080040L) != 0
                        && (viewModel != null ? viewModel.getLayer() : null) == PlayerViewSettings.Layer.GeneratedWaveform) {
                        viewModelWaveformVisible = true;
                } else {
                        viewModelWaveformVisible = false;
                }
                if ((dirtyFlags & 0x4004040L) != 0 && viewModel != null) {
                        viewModelSongTitle = viewModel.getSongTitle();
                } else {
                        viewModelSongTitle = null;
                }
                if ((dirtyFlags & 0x4020040L) != 0 && viewModel != null) {
                        viewModelLatestLogMessageTint = viewModel.getLatestLogMessageTint();
                } else {
                        viewModelLatestLogMessageTint = 0;
                }
                if ((dirtyFlags & 0x4002040L) != 0 && viewModel != null) {
                        viewModelDisplayProjectInfo = viewModel.getDisplayProjectInfo();
                } else {
                        viewModelDisplayProjectInfo = null;
                }
                if ((dirtyFlags & 0x4010040L) != 0 && viewModel != null) {
                        viewModelLatestLogMessageIcon = viewModel.getLatestLogMessageIcon();
                } else {
                        viewModelLatestLogMessageIcon = null;
                }
                // The drawable mask includes bit 0x800000, so a change to the artwork's drawable
                // property alone re-reads getDrawable from the newly registered artwork.
                if ((dirtyFlags & 0x4800140L) != 0) {
                        if (viewModel != null) {
                            viewModelArtwork = viewModel.getArtwork();
                        } else {
                            viewModelArtwork = null;
                        }
                        updateRegistration(8, viewModelArtwork);
                        if (viewModelArtwork != null) {
                            viewModelDrawable = viewModelArtwork.getDrawable();
                        } else {
                            viewModelDrawable = null;
                        }
                } else {
                        viewModelArtwork = null;
                        viewModelDrawable = null;
                }
                // The context view model is re-registered under field 9 whenever the view model,
                // the context reference or its visibility property changes.
                long contextDirty = dirtyFlags & 0x5000240L;
                if (contextDirty != 0) {
                        if (viewModel != null) {
                            viewModelContextViewModel = viewModel.getContextViewModel();
                        } else {
                            viewModelContextViewModel = null;
                        }
                        updateRegistration(9, viewModelContextViewModel);
                        // Having a context means only that it is non-null. Its isVisible is read
                        // later, and only when the derived bit 0x40000000 was set here.
                        viewModelHasContextViewModel = viewModelContextViewModel != null;
                        if (contextDirty != 0) {
                            // bit 0x40000000 makes the context visibility be read below
                            dirtyFlags |= viewModelHasContextViewModel ? 0x40000000L : 0x20000000L;
                        }
                } else {
                        viewModelContextViewModel = null;
                        viewModelHasContextViewModel = false;
                }
                // The loop trainer status is registered under field 10 on a view-model change, a
                // property 34? no: on a view-model change or a change of the status object (bit
                // 0x400), so later changes to its enabled flag can be seen.
                if ((dirtyFlags & 0x4000440L) != 0) {
                        if (viewModel != null) {
                            viewModelLoopTrainerStatus = viewModel.getLoopTrainerStatus();
                        }
                        updateRegistration(10, viewModelLoopTrainerStatus);
                }
        } else {
                // Nothing matched, so every value keeps a neutral default. None of these values is
                // written, because each write needs a bit from the skipped mask.
                viewModelPreviousSongClick = null;
                viewModelSwitchLayersClick = null;
                viewModelContextViewModel = null;
                viewModelArtwork = null;
                viewModelLatestLogMessage = null;
                viewModelDrawable = null;
                viewModelNextSongClick = null;
                viewModelArtworkControls = null;
                viewModelSongTitle = null;
                viewModelSongSubTitle = null;
                viewModelLatestLogMessageIcon = null;
                viewModelRacksViewModel = null;
                viewModelWaveformLayoutViewModel = null;
                viewModelLayersIcon = null;
                viewModelDisplayProjectInfo = null;
                viewModelHasContextViewModel = false;
                viewModelLatestLogMessageTint = 0;
                viewModelBannerVisible = false;
                viewModelDemixStateOne = false;
                viewModelDemixStateThree = false;
                viewModelWaveformVisible = false;
                viewModelQueueHasPreviousSong = false;
                viewModelDemixProgressColor = 0;
                viewModelDemixStateZero = false;
                viewModelQueueHasNextSong = false;
                viewModelDemixProgress = 0;
        }

        long demixDirty = dirtyFlags & 0x4200040L;
        // Example: state 1 or state 3 gives an indeterminate spinner. State 2 gives a determinate
        // one that shows the progress value. State 0 is not indeterminate and is hidden.
        boolean viewModelDemixIndeterminate = demixDirty != 0 ? (viewModelDemixStateOne ? true : viewModelDemixStateThree) : false;
        // The derived bit 0x40000000 exists only when this pass found a non-null context.
        // Otherwise visibility defaults to false without calling isVisible.
        boolean viewModelContextVisible = (dirtyFlags & 0x40000000L) != 0 && viewModelContextViewModel != null ? viewModelContextViewModel.isVisible() : false;
        boolean viewModelLoopTrainerEnabled;
        if ((dirtyFlags & 0x10000000L) != 0) {
            // When a view model exists, the status is read again and registered under field 10.
            // The divider then reflects the object current at this moment.
            viewModelLoopTrainerStatus = viewModel != null ? viewModel.getLoopTrainerStatus() : viewModelLoopTrainerStatus;
            updateRegistration(10, viewModelLoopTrainerStatus);
            if (viewModelLoopTrainerStatus != null) {
                viewModelLoopTrainerEnabled = viewModelLoopTrainerStatus.getEnabled();
            } else {
                viewModelLoopTrainerEnabled = false;
            }
        } else {
            viewModelLoopTrainerEnabled = false;
        }
        long bannerDirty = dirtyFlags & 0x6000444L;
        // the divider is shown only while both the banner and the loop trainer are visible
        if (bannerDirty == 0 || !viewModelBannerVisible) {
            viewModelLoopTrainerEnabled = false;
        }
        long contextDirty = dirtyFlags & 0x5000240L;
        // The app bar is visible only when a context exists and its isVisible returns true. A null
        // context hides it.
        boolean viewModelAppBarVisible = contextDirty != 0 ? (viewModelHasContextViewModel ? viewModelContextVisible : false) : false;

        if ((dirtyFlags & 0x4000140L) != 0) {
            // The artwork include's view model is only handed over here. The include writes its
            // own views when executeBindingsOn runs at the end.
            this.artworkView.setViewModel(viewModelArtwork);
        }
        if ((dirtyFlags & 0x4000440L) != 0) {
            this.loopTrainer.setViewModel(viewModelLoopTrainerStatus);
        }
        if ((dirtyFlags & 0x4040040L) != 0) {
            TextViewBindingAdapter.setText(this.logMessageView, viewModelLatestLogMessage);
        }
        if ((dirtyFlags & 0x4020040L) != 0) {
            // The same tint colors both the message text and its icon, so the two always change
            // together.
            this.logMessageView.setTextColor(viewModelLatestLogMessageTint);
            ImageResourceAdapterKt.setImageTint(this.logMessageIconView, viewModelLatestLogMessageTint);
        }
        if ((dirtyFlags & 0x4800140L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.artworkControlView, viewModelDrawable);
        }
        if ((dirtyFlags & 0x4000040L) != 0) {
            // The adapter installs a listener that calls the Function0. A null action, as from a
            // missing view model, leaves the button without a working listener.
            this.artworkControlView.setActions(viewModelArtworkControls);
            OnClickAdaptersKt.actionToClickListener(this.nextSong, viewModelNextSongClick);
            OnClickAdaptersKt.actionToClickListener(this.prevSong, viewModelPreviousSongClick);
            OnClickAdaptersKt.actionToClickListener(this.switchLayers, viewModelSwitchLayersClick);
        }
        if (demixDirty != 0) {
            // The indicator turns indeterminate only while hidden (Material throws otherwise).
            this.demixProgressView.setVisibility(View.GONE);
            this.demixProgressView.setIndeterminate(viewModelDemixIndeterminate);
            // booleanToGone receives true only in state 0, which hides the indicator. Any other
            // state passes false.
            VisibilityAdaptersKt.booleanToGone(this.demixProgressView, viewModelDemixStateZero);
            ProgressIndicatorAdaptersKt.CircularProgressIndicator_IndicatorColor(this.demixProgressView, viewModelDemixProgressColor);
        }
        if ((dirtyFlags & 0x4400040L) != 0) {
            // Progress has its own mask, so a progress update does not redo the visibility and
            // indeterminate steps above.
            this.demixProgressView.setProgress(viewModelDemixProgress);
        }
        if (contextDirty != 0) {
            // Visibility depends on contextDirty, which includes the isVisible property bit. The
            // view-model binding below uses the narrower mask without it.
            VisibilityAdaptersKt.booleanToVisible(this.appBarView, viewModelAppBarVisible);
        }
        if ((dirtyFlags & 0x4000240L) != 0) {
            AppBarKt.bindViewModel(this.appBarView, viewModelContextViewModel);
        }
        if ((dirtyFlags & 0x4004040L) != 0) {
            TextViewBindingAdapter.setText(this.songTitleView, viewModelSongTitle);
        }
        if ((dirtyFlags & 0x4008040L) != 0) {
            TextViewBindingAdapter.setText(this.songSubTitleView, viewModelSongSubTitle);
        }
        if ((dirtyFlags & 0x4000044L) != 0) {
            // The banner follows only its own LiveData and the view model. The divider below also
            // depends on the loop trainer bits.
            VisibilityAdaptersKt.booleanToVisible(this.bannerAdView, viewModelBannerVisible);
        }
        if (bannerDirty != 0) {
            VisibilityAdaptersKt.booleanToVisible(this.loopTrainerDivider, viewModelLoopTrainerEnabled);
        }
        if ((dirtyFlags & 0x4010040L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.logMessageIconView, viewModelLatestLogMessageIcon);
        }
        if ((dirtyFlags & 0x4001040L) != 0) {
            // Each queue button is enabled from its own flag. With no view model, both flags are
            // false and both buttons are disabled.
            this.nextSong.setEnabled(viewModelQueueHasNextSong);
        }
        if ((dirtyFlags & 0x4000840L) != 0) {
            this.prevSong.setEnabled(viewModelQueueHasPreviousSong);
        }
        if ((dirtyFlags & 0x4000041L) != 0) {
            // Racks receive two separate inputs under different masks, so a change to one does not
            // push the other again.
            this.racks.setViewModel(viewModelRacksViewModel);
        }
        if ((dirtyFlags & 0x4000048L) != 0) {
            this.racks.setWaveformViewModel(viewModelWaveformLayoutViewModel);
            // The same waveform layout view model is shared by the racks include and the waveform
            // include.
            this.waveformView.setViewModel(viewModelWaveformLayoutViewModel);
        }
        if ((dirtyFlags & 0x4100040L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.switchLayers, viewModelLayersIcon);
        }
        if ((dirtyFlags & 0x4002040L) != 0) {
            OnClickAdaptersKt.actionToClickListener(this.titleMenuButton, viewModelDisplayProjectInfo);
        }
        if ((dirtyFlags & 0x4080040L) != 0) {
            // Visibility is applied to the included layout's root view, so the whole waveform
            // include is shown or hidden at once.
            VisibilityAdaptersKt.booleanToVisible(this.waveformView.getRoot(), viewModelWaveformVisible);
        }
        // The includes run after this binding has handed them their view models, so their views
        // update in the same pass as the parent.
        executeBindingsOn(loopTrainer);
        executeBindingsOn(artworkView);
        executeBindingsOn(waveformView);
        executeBindingsOn(racks);
    }
    // Click handlers forwarding to the bound view model
        public static class Function0Impl implements Function0<Unit>{
            /**
             * Holds the view model that receives switchLayers calls. It is reassigned on each full
             * pass instead of the handler being recreated.
             */
            private PlayerViewModel value;
            public Function0Impl setValue(PlayerViewModel value) {
                this.value = value;
                // A null view model returns null instead of this handler, so no click action is
                // installed for it.
                return value == null ? null : this;
            }
            @Override
            public Unit invoke() {
                // Dereferences the stored view model directly. The handler is only handed out when
                // setValue received a non-null view model.
                this.value.switchLayers(); return null;
            }
        }

        /**
         * Forwards clicks to onNextSongButtonClicked on the view model stored by setValue. It
         * returns null for a null view model, in the same way as the layers handler.
         */
        public static class Function0Impl1 implements Function0<Unit>{
            private PlayerViewModel value;
            public Function0Impl1 setValue(PlayerViewModel value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public Unit invoke() {
                this.value.onNextSongButtonClicked(); return null;
            }
        }

        /**
         * Forwards clicks to onPreviousSongButtonClicked on the view model stored by setValue. It
         * is cached in mPreviousSongAction and reused across passes.
         */
        public static class Function0Impl2 implements Function0<Unit>{
            private PlayerViewModel value;
            public Function0Impl2 setValue(PlayerViewModel value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public Unit invoke() {
                this.value.onPreviousSongButtonClicked(); return null;
            }
        }
}
