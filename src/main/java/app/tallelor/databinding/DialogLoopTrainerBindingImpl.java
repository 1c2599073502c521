/*
 * Concrete binding for the loop trainer dialog. It pushes values from a LoopTrainerDialogViewModel
 * into two toggles, three labels, a spinner, a slider and the included tempo and fifths layouts,
 * and it writes toggle changes back to the view model. Six observable slots feed onFieldChange,
 * whose handlers set bits in mDirtyFlags; bit 0x800 means a full rebind. executeBindings takes and
 * clears those bits, re-reads only the getters whose mask overlaps them and applies the new values
 * to the views. It then lets the two child bindings run their own pending bindings. The
 * constructor calls invalidateAll, so the first pass reads everything and attaches the listeners.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.tallelor.R;
import app.tallelor.controls.SubscriptionBanner;
import app.tallelor.controls.SubscriptionWall;
import app.tallelor.controls.spinner.ListSpinnerAdapter;
import app.tallelor.kit.model.trainer.LoopTrainer;
import app.tallelor.ui.controls.AppBar;
import app.tallelor.ui.controls.Slider;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;
import app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerDialogViewModel;
import app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerFifthsViewModel;
import app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerTempoViewModel;
import app.tallelor.viewmodels.racks.sliders.LoopTrainerSimpleSlider;

public class DialogLoopTrainerBindingImpl extends DialogLoopTrainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seventeen binding slots in all; the view at slot 3 (content) includes the
        // tempo and fifths layouts, whose bindings land in slots 10 and 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(3, 
            new String[] {"layout_loop_trainer_tempo", "layout_loop_trainer_fifths"},
            new int[] {10, 11},
            new int[] {R.layout.layout_loop_trainer_tempo,
                R.layout.layout_loop_trainer_fifths});
        // Views that have ids but no bound expressions still get slots, 12 to 16, so the base
        // class can expose them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 12);
        sViewsWithIds.put(R.id.app_bar, 13);
        sViewsWithIds.put(R.id.toggles, 14);
        sViewsWithIds.put(R.id.banner, 15);
        sViewsWithIds.put(R.id.loop_trainer_state, 16);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ToggleButton mboundView1;
    @NonNull
    private final ToggleButton mboundView2;
    @NonNull
    private final SubscriptionWall mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.tempoSelected
            boolean viewModelTempoSelected = mboundView1.isChecked();
            // This is the two-way half of the tempo toggle: the checked state is read at click
            // time and pushed to whichever view model is current, and with no view model the
            // change stays only in the toggle.
            LoopTrainerDialogViewModel viewModel = mViewModel;
            if ((viewModel) != (null)) {
                viewModel.setTempoSelected(viewModelTempoSelected);
            }
        }
    };
    private InverseBindingListener mboundView2androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.fifthsSelected
            boolean viewModelFifthsSelected = mboundView2.isChecked();
            // Same write-back for the fifths toggle, into setFifthsSelected.
            LoopTrainerDialogViewModel viewModel = mViewModel;
            if ((viewModel) != (null)) {
                viewModel.setFifthsSelected(viewModelFifthsSelected);
            }
        }
    };

    // long field to indicate when bindings are dirty
    private long mDirtyFlags = -1L;

    public DialogLoopTrainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 17-slot array from the view tree using the include and id tables
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogLoopTrainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, matching cases 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
            , (AppBar) bindings[13]
            , (SubscriptionBanner) bindings[15]
            , (RelativeLayout) bindings[3]
            , (LayoutLoopTrainerFifthsBinding) bindings[11]
            , (Guideline) bindings[12]
            , (Spinner) bindings[5]
            , (LinearLayout) bindings[16]
            , (Slider) bindings[4]
            , (LayoutLoopTrainerTempoBinding) bindings[10]
            , (LinearLayout) bindings[14]
            );
        this.content.setTag(null);
        // Attaches the included binding to this one, so the rebinds it requests are routed through
        // this binding.
        setContainedBinding(this.fifths);
        this.loopTrainerEndTransition.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ToggleButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ToggleButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (SubscriptionWall) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.repeatCount.setTag(null);
        setContainedBinding(this.tempo);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit; every mask in executeBindings contains 0x800, so
                // every view is refreshed. The child bindings are invalidated too, so they refresh
                // in the same pass.
                mDirtyFlags = 0x800L;
        }
        tempo.invalidateAll();
        fifths.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work in either child binding, since executeBindings drives them.
        if (tempo.hasPendingBindings()) {
            return true;
        }
        if (fifths.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 293 is the view model, the same id notifyPropertyChanged uses; other ids
        // return false with nothing changed.
        if (293 == variableId) {
            setViewModel((LoopTrainerDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoopTrainerDialogViewModel ViewModel) {
        // Slot 4 observes the dialog view model itself; setting it sets bit 0x10, which is also in
        // every mask, so all getters are re-read.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so both included layouts observe with the same lifecycle owner.
        tempo.setLifecycleOwner(lifecycleOwner);
        fifths.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot, and each case handles one slot by the type it
        // casts to.
        switch (localFieldId) {
            case 0 :
                return onChangeFifths((LayoutLoopTrainerFifthsBinding) object, fieldId);
            case 1 :
                return onChangeViewModelTempo((LoopTrainerTempoViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelRepeats((LoopTrainerSimpleSlider) object, fieldId);
            case 3 :
                return onChangeTempo((LayoutLoopTrainerTempoBinding) object, fieldId);
            case 4 :
                return onChangeViewModel((LoopTrainerDialogViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelFifths((LoopTrainerFifthsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFifths(LayoutLoopTrainerFifthsBinding Fifths, int fieldId) {
        // Bits 0x1 and 0x8, from the child bindings, appear in no mask in executeBindings; they
        // only cause a rebind pass, which still reaches executeBindingsOn for both children.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTempo(LoopTrainerTempoViewModel ViewModelTempo, int fieldId) {
        // A change on the tempo sub-view-model sets 0x2, which selects only the 0x812 block:
        // getTempo is re-read, re-registered and handed to tempo.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRepeats(LoopTrainerSimpleSlider ViewModelRepeats, int fieldId) {
        // 0x4 likewise selects only the 0x814 block, re-reading getRepeats for the repeatCount
        // slider.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTempo(LayoutLoopTrainerTempoBinding Tempo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(LoopTrainerDialogViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole view model changed, and it re-reads everything through 0x10;
        // each other id maps to one property bit. For example, id 272 sets 0x40, which meets only
        // mask 0x850, so only getTempoSelected is read and only the tempo toggle and tempo
        // visibility are updated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 272) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 260) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 203) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 142) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFifths(LoopTrainerFifthsViewModel ViewModelFifths, int fieldId) {
        // 0x20 selects only the 0x830 block, re-reading getFifths and passing it to fifths.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so changes arriving during this pass schedule
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelStepsLabel = null;
        LoopTrainerSimpleSlider viewModelRepeats = null;
        ListSpinnerAdapter<LoopTrainer.Termination> viewModelEndTransition = null;
        boolean viewModelTempoSelected = false;
        boolean viewModelFifthsSelected = false;
        LoopTrainerDialogViewModel viewModel = mViewModel;
        LoopTrainerTempoViewModel viewModelTempo = null;

        String viewModelLoopsLabel = null;
        String viewModelRepeatLabel = null;
        LoopTrainerFifthsViewModel viewModelFifths = null;

        // 0xff6 is every bit except 0x1 and 0x8; when only those are set, no getter is read and no
        // view is touched, as every later mask lies within 0xff6.
        if ((dirtyFlags & 0xff6L) != 0) {

            if ((dirtyFlags & 0x910L) != 0) {

                    // With no view model, each local keeps its default, null or false, and those
                    // defaults are applied below.
                    if (viewModel != null) {
                        // read ViewModel.getStepsLabel()
                        viewModelStepsLabel = viewModel.getStepsLabel();
                    }
            }
            if ((dirtyFlags & 0xa10L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getRepeatLabel()
                        viewModelRepeatLabel = viewModel.getRepeatLabel();
                    }
            }
            if ((dirtyFlags & 0x810L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getEndTransition()
                        viewModelEndTransition = viewModel.getEndTransition();
                    }
            }
            if ((dirtyFlags & 0x890L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getFifthsSelected()
                        viewModelFifthsSelected = viewModel.getFifthsSelected();
                    }
            }
            if ((dirtyFlags & 0x812L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getTempo()
                        viewModelTempo = viewModel.getTempo();
                    }
                    // Moves observation slot 1 to the tempo sub-view-model just read, so its later
                    // changes set 0x2; this runs even when viewModel is null.
                    updateRegistration(1, viewModelTempo);
            }
            if ((dirtyFlags & 0x814L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getRepeats()
                        viewModelRepeats = viewModel.getRepeats();
                    }
                    updateRegistration(2, viewModelRepeats);
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getLoopsLabel()
                        viewModelLoopsLabel = viewModel.getLoopsLabel();
                    }
            }
            if ((dirtyFlags & 0x850L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getTempoSelected()
                        viewModelTempoSelected = viewModel.getTempoSelected();
                    }
            }
            if ((dirtyFlags & 0x830L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getFifths()
                        viewModelFifths = viewModel.getFifths();
                    }
                    updateRegistration(5, viewModelFifths);
            }
        }
        if ((dirtyFlags & 0x890L) != 0) {

            // fifths visibility and the fifths toggle are set from the same value in one step.
            VisibilityAdaptersKt.booleanToVisible(this.fifths.getRoot(), viewModelFifthsSelected);
            CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelFifthsSelected);
        }
        if ((dirtyFlags & 0x830L) != 0) {

            this.fifths.setViewModel(viewModelFifths);
        }
        if ((dirtyFlags & 0x810L) != 0) {

            // The spinner's adapter is replaced only on a full rebind or a new view model, as
            // 0x810 holds just those bits.
            this.loopTrainerEndTransition.setAdapter(viewModelEndTransition);
        }
        if ((dirtyFlags & 0x850L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelTempoSelected);
            VisibilityAdaptersKt.booleanToVisible(this.tempo.getRoot(), viewModelTempoSelected);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // listeners are only attached on the initial full bind

            CompoundButtonBindingAdapter.setListeners(this.mboundView1, null, mboundView1androidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.mboundView2, null, mboundView2androidCheckedAttrChanged);
            // The SubscriptionWall gets the banner view only on a full rebind, like the listeners
            // above.
            this.mboundView6.setBanner(banner);
        }
        if ((dirtyFlags & 0x910L) != 0) {

            // Each label has its own property bit: steps 0x100, repeat 0x200, loops 0x400.
            TextViewBindingAdapter.setText(this.mboundView7, viewModelStepsLabel);
        }
        if ((dirtyFlags & 0xa10L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView8, viewModelRepeatLabel);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView9, viewModelLoopsLabel);
        }
        if ((dirtyFlags & 0x814L) != 0) {

            // repeatCount receives the slider model, which is null when there is no view model.
            this.repeatCount.setViewModel(viewModelRepeats);
        }
        if ((dirtyFlags & 0x812L) != 0) {

            this.tempo.setViewModel(viewModelTempo);
        }
        // Children run last, so they bind with the view models just passed to them in this pass.
        executeBindingsOn(tempo);
        executeBindingsOn(fifths);
    }
}
