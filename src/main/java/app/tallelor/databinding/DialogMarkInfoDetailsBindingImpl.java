/*
 * Binds a dialog form for a mark's details to a MarkDetailViewModel in both directions. Property
 * changes from the view model arrive through onFieldChange, which sets one bit per property in
 * mDirtyFlags. executeBindings later takes and clears those bits and pushes only the affected
 * values into the three EditTexts, the two switches, the label and the inherited themeColor view.
 * In the other direction, the five inverse listeners read a widget after the user changes it and
 * call the matching setter on the current view model. setViewModel, invalidateAll and the
 * constructor only mark bits and request a rebind, so every view write happens inside
 * executeBindings.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogMarkInfoDetailsBindingImpl extends DialogMarkInfoDetailsBinding {

    /**
     * No included layouts and no id table are passed to mapBindings, so each of the eight slots
     * the constructor reads is filled by mapBindings' own scan of the layout.
     */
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
    private final android.widget.ScrollView rootScrollView;
    /**
     * Each widget here is taken once in the constructor from a fixed slot of the bindings array:
     * slot 0 is the root scroll view, and longNameEdit through skippedLabel come from slots 1 to
     * 6.
     */
    @NonNull
    private final android.widget.EditText longNameEdit;
    @NonNull
    private final android.widget.EditText shortNameEdit;
    @NonNull
    private final android.widget.EditText notesEdit;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat skippedSwitch;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat lockedSwitch;
    @NonNull
    private final android.widget.TextView skippedLabel;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener longNameEditAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after the text in longNameEdit changes, once executeBindings has attached this
        // listener, and copies the current text into the view model's longName.
        @Override
        public void onChange() {
            // Inverse of viewModel.longName
            //         is viewModel.setLongName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(longNameEdit);
            // localize variables for thread safety
            // viewModel
            app.tallelor.viewmodels.dialog.MarkDetailViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model the edit stays only in the widget; a later setViewModel sets bit
            // 0x1, and the rebind overwrites the text with the model's longName.
            if (viewModelJavaLangObjectNull) {




                viewModel.setLongName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener shortNameEditAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path as the long-name listener, from shortNameEdit to the view model's shortName.
        @Override
        public void onChange() {
            // Inverse of viewModel.shortName
            //         is viewModel.setShortName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(shortNameEdit);
            // localize variables for thread safety
            // viewModel
            app.tallelor.viewmodels.dialog.MarkDetailViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setShortName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener notesEditAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path again, from notesEdit to setNotes.
        @Override
        public void onChange() {
            // Inverse of viewModel.notes
            //         is viewModel.setNotes((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(notesEdit);
            // localize variables for thread safety
            // viewModel
            app.tallelor.viewmodels.dialog.MarkDetailViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setNotes(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener skippedSwitchAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires through the CompoundButton listener installed in executeBindings and passes the
        // switch's checked state, not text, to setSkipped.
        @Override
        public void onChange() {
            // Inverse of viewModel.skipped
            //         is viewModel.setSkipped((boolean) callbackArg_0)
            boolean callbackArg_0 = skippedSwitch.isChecked();
            // localize variables for thread safety
            // viewModel
            app.tallelor.viewmodels.dialog.MarkDetailViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setSkipped(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener lockedSwitchAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same as the skipped switch, from lockedSwitch to setLocked.
        @Override
        public void onChange() {
            // Inverse of viewModel.locked
            //         is viewModel.setLocked((boolean) callbackArg_0)
            boolean callbackArg_0 = lockedSwitch.isChecked();
            // localize variables for thread safety
            // viewModel
            app.tallelor.viewmodels.dialog.MarkDetailViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLocked(callbackArg_0);
            }
        }
    };

    public DialogMarkInfoDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 8 slots for this layout, which the private constructor
        // below casts to the widget types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogMarkInfoDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects, which is only the view model in registration
        // slot 0. Slot 7 is the CircularImageView that the superclass keeps as themeColor.
        super(bindingComponent, root, 1
            , (app.tallelor.ui.controls.CircularImageView) bindings[7]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.longNameEdit = (android.widget.EditText) bindings[1];
        this.longNameEdit.setTag(null);
        this.shortNameEdit = (android.widget.EditText) bindings[2];
        this.shortNameEdit.setTag(null);
        this.notesEdit = (android.widget.EditText) bindings[3];
        this.notesEdit.setTag(null);
        this.skippedSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[4];
        this.skippedSwitch.setTag(null);
        this.lockedSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[5];
        this.lockedSwitch.setTag(null);
        this.skippedLabel = (android.widget.TextView) bindings[6];
        this.skippedLabel.setTag(null);
        this.themeColor.setTag(null);
        // By now the field initializer has set every bit of mDirtyFlags. invalidateAll replaces
        // that with 0x200 alone, so the first executeBindings reads all properties and installs
        // the listeners.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x200 is enough because every mask tested in executeBindings includes
                // it, for example 0x221 for notes and 0x301 for the theme color.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A bit set while a rebind is already queued still counts as pending here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 293 is the only variable id this binding accepts; any other id returns false and changes
        // nothing.
        if (293 == variableId) {
            setViewModel((app.tallelor.viewmodels.dialog.MarkDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tallelor.viewmodels.dialog.MarkDetailViewModel ViewModel) {
        // updateRegistration(0, ...) moves the slot-0 property listener from the old view model to
        // the new one, which is how later property changes reach onFieldChange with localFieldId
        // 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new model, or null, refreshes all widgets; with null,
            // every read in executeBindings falls back to null, false or 0.
            mDirtyFlags |= 0x1L;
        }
        // Also tells observers of this binding object itself that its view-model variable changed.
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only registration slot 0 exists, so any other localFieldId is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.tallelor.viewmodels.dialog.MarkDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(app.tallelor.viewmodels.dialog.MarkDetailViewModel ViewModel, int fieldId) {
        // all properties
        if (fieldId == 0) {
            // Field id 0 means all properties changed, so it sets the same 0x1 bit as a replaced
            // model and everything is read again.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // viewModel.defaultLongName
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // viewModel.longName
        else if (fieldId == 138) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // viewModel.defaultShortName
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // viewModel.shortName
        else if (fieldId == 223) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // viewModel.notes
        else if (fieldId == 161) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // viewModel.skipped
        else if (fieldId == 237) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // viewModel.locked
        else if (fieldId == 135) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // viewModel.themeColor
        else if (fieldId == 278) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // An unknown property id returns false, so no rebind is requested for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a property change arriving while the
        // views are written sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNotes = null;
        boolean viewModelSkippedBooleanFalse = false;
        int viewModelThemeColor = 0;
        java.lang.String viewModelDefaultShortName = null;
        java.lang.String viewModelShortName = null;
        java.lang.String viewModelDefaultLongName = null;
        java.lang.String viewModelLongName = null;
        boolean viewModelSkipped = false;
        boolean viewModelLocked = false;
        app.tallelor.viewmodels.dialog.MarkDetailViewModel viewModel = mViewModel;

        // 0x3ff covers all ten bits. Each read below tests its own property bit plus 0x1 and
        // 0x200: 0x241, for example, reads skipped when skipped changed, the model was replaced or
        // everything was invalidated.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x221L) != 0) {

                    // read viewModel.notes
                    viewModelNotes = (viewModel != null) ? viewModel.getNotes() : null;
            }
            // skipped is also negated because the label and the theme color view follow the
            // inverse: skipped true checks the switch and disables both.
            if ((dirtyFlags & 0x241L) != 0) {

                    // read viewModel.skipped
                    viewModelSkipped = (viewModel != null) ? viewModel.getSkipped() : false;


                    // read !viewModel.skipped
                    viewModelSkippedBooleanFalse = !viewModelSkipped;
            }
            if ((dirtyFlags & 0x301L) != 0) {

                    // Unlike the string reads, these two have no else branch, so without a model
                    // they keep the defaults 0 and false.
                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
            }
            if ((dirtyFlags & 0x281L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.locked
                        viewModelLocked = viewModel.getLocked();
                    }
            }
            if ((dirtyFlags & 0x211L) != 0) {

                    // read viewModel.shortName
                    viewModelShortName = (viewModel != null) ? viewModel.getShortName() : null;
            }
            if ((dirtyFlags & 0x209L) != 0) {

                    // read viewModel.defaultShortName
                    viewModelDefaultShortName = (viewModel != null) ? viewModel.getDefaultShortName() : null;
            }
            if ((dirtyFlags & 0x205L) != 0) {

                    // read viewModel.longName
                    viewModelLongName = (viewModel != null) ? viewModel.getLongName() : null;
            }
            if ((dirtyFlags & 0x203L) != 0) {

                    // read viewModel.defaultLongName
                    viewModelDefaultLongName = (viewModel != null) ? viewModel.getDefaultLongName() : null;
            }
        }
        // The default names go in as hints and the real names as text, so an empty name field
        // shows its default in place of text.
        if ((dirtyFlags & 0x203L) != 0) {

            this.longNameEdit.setHint(viewModelDefaultLongName);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.longNameEdit, viewModelLongName);
        }
        // Guarded by 0x200 alone, so the five change listeners and the circle clip style are set
        // on the first bind and after each invalidateAll, not on ordinary property changes.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.longNameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, longNameEditAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.shortNameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, shortNameEditAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.notesEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, notesEditAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.skippedSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, skippedSwitchAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.lockedSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, lockedSwitchAttrChanged);

            this.themeColor.setClipStyle(app.tallelor.ui.controls.CircularImageView.ClipStyle.CIRCLE);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            this.shortNameEdit.setHint(viewModelDefaultShortName);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shortNameEdit, viewModelShortName);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notesEdit, viewModelNotes);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.skippedSwitch, viewModelSkipped);
            this.skippedLabel.setEnabled(viewModelSkippedBooleanFalse);
            this.themeColor.setEnabled(viewModelSkippedBooleanFalse);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.lockedSwitch, viewModelLocked);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Without a view model the fill color is set to 0.
            this.themeColor.setFillColor(viewModelThemeColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.defaultLongName
        flag 2 (0x4L): viewModel.longName
        flag 3 (0x8L): viewModel.defaultShortName
        flag 4 (0x10L): viewModel.shortName
        flag 5 (0x20L): viewModel.notes
        flag 6 (0x40L): viewModel.skipped
        flag 7 (0x80L): viewModel.locked
        flag 8 (0x100L): viewModel.themeColor
        flag 9 (0x200L): null
    flag mapping end*/
}
