/*
 * Binds a segmented app bar item to a row of three image buttons: left, middle and right. The view
 * model supplies the row's tag, the three icons and a tint, and the selection handler decides
 * which button is shown as selected. Setters and property notifications set bits in mDirtyFlags.
 * executeBindings clears those bits and updates only the views the set bits affect, deriving two
 * extra bits during the pass to choose between an explicit color and a default text color. Clicks
 * go to _internalCallbackOnClick, which reports LEFT, MIDDLE or RIGHT to the current selection
 * handler.
 */
package app.tallelor.ui.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import app.tallelor.ui.BR;
import app.tallelor.ui.generated.callback.OnClickListener;
import app.tallelor.ui.viewmodels.appBar.ColorInjector;
import app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem;

/**
 * Implements OnClickListener.Listener so that one callback method serves all three buttons, told
 * apart by source id.
 */
public class AppBarItemSegmentedBindingImpl extends AppBarItemSegmentedBinding implements OnClickListener.Listener {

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
    private final LinearLayout root;
    @NonNull
    private final ImageButton leftButton;
    @NonNull
    private final ImageButton middleButton;
    @NonNull
    private final ImageButton rightButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener middleCallback;
    @Nullable
    private final android.view.View.OnClickListener rightCallback;
    @Nullable
    private final android.view.View.OnClickListener leftCallback;

    public AppBarItemSegmentedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: the LinearLayout at index 0 and the left, middle and right
        // buttons at indices 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppBarItemSegmentedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are used: 0 for the selection handler and 1 for the view model.
        super(bindingComponent, root, 2
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.leftButton = (android.widget.ImageButton) bindings[1];
        this.leftButton.setTag(null);
        this.middleButton = (android.widget.ImageButton) bindings[2];
        this.middleButton.setTag(null);
        this.rightButton = (android.widget.ImageButton) bindings[3];
        this.rightButton.setTag(null);
        setRootTag(root);
        // listeners
        middleCallback = new OnClickListener(this, 2);
        rightCallback = new OnClickListener(this, 3);
        leftCallback = new OnClickListener(this, 1);
        // Runs last so that all three listeners exist before the first full binding pass attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 maps to no property but is included in every mask that the
                // constructor's first pass needs. That includes the click listener mask 0x200,
                // which no other change sets. The colour bits 0x400 and 0x800 are not set here;
                // the pass derives them itself.
                mDirtyFlags = 0x200L;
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
        // Two variables are accepted; any other id returns false and leaves the binding unchanged.
        if (BR.selectionHandler == variableId) {
            setSelectionHandler((app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem.SelectionHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectionHandler(@Nullable app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem.SelectionHandler SelectionHandler) {
        // Slot 0 observes the handler, so a notification about its selection sets bit 0x4 through
        // onChangeSelectionHandler.
        updateRegistration(0, SelectionHandler);
        this.mSelectionHandler = SelectionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selectionHandler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem ViewModel) {
        // Slot 1 observes the view model; bit 0x2 is in every view model read mask, so a new view
        // model refreshes the tag, icons and tint.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectionHandler((app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem.SelectionHandler) object, fieldId);
            case 1 :
                return onChangeViewModel((app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem) object, fieldId);
        }
        return false;
    }
    /**
     * A selection change sets only bit 0x4, which updates the selected states and nothing else.
     */
    private boolean onChangeSelectionHandler(app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem.SelectionHandler SelectionHandler, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.selection) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each view model property sets its own bit; highlighted (0x40) lies inside the tint mask
     * 0x262 because the default tint depends on it.
     */
    private boolean onChangeViewModel(app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.tag) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.iconLeft) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.color) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.highlighted) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.iconMiddle) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.iconRight) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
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
            // The bits are copied and zeroed under the lock, so a change that arrives during the
            // pass schedules a further pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTag = null;
        boolean selectionRIGHT = false;
        boolean selectionMIDDLE = false;
        boolean selectionLEFT = false;
        SegmentedAppBarItem.Selection selectionHandlerSelection = null;
        Drawable viewModelIconMiddle = null;
        Drawable viewModelIconLeft = null;
        SegmentedAppBarItem.SelectionHandler selectionHandler = mSelectionHandler;
        boolean viewModelHighlighted = false;
        SegmentedAppBarItem viewModel = mViewModel;
        Drawable viewModelIconRight = null;
        ColorStateList viewModelColor = null;
        boolean viewModelColorNull = false;
        ColorStateList defaultColors = null;
        ColorStateList tintColors = null;

        // Runs when the handler is replaced, its selection changes, or on a full invalidation. A
        // null handler or a null selection makes all three comparisons false, so no button is
        // selected.
        if ((dirtyFlags & 0x205L) != 0) {



                    if (selectionHandler != null) {
                        // read selectionHandler.getSelection()
                        selectionHandlerSelection = selectionHandler.getSelection();
                    }
                    // read selectionHandler.getSelection() == app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem.Selection.RIGHT
                    selectionRIGHT = (selectionHandlerSelection) == (SegmentedAppBarItem.Selection.RIGHT);
                    // read selectionHandler.getSelection() == app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem.Selection.MIDDLE
                    selectionMIDDLE = (selectionHandlerSelection) == (SegmentedAppBarItem.Selection.MIDDLE);
                    // read selectionHandler.getSelection() == app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem.Selection.LEFT
                    selectionLEFT = (selectionHandlerSelection) == (SegmentedAppBarItem.Selection.LEFT);
        }
        // 0x3fa gathers the view model bits plus 0x200 and leaves out the selection handler bits,
        // so a selection change never re-reads the view model.
        if ((dirtyFlags & 0x3faL) != 0) {


                    if ((dirtyFlags & 0x20aL) != 0) {



                            if (viewModel != null) {
                                // read viewModel.getTag()
                                viewModelTag = viewModel.getTag();
                            }
                    }
                    // Fires for a new view model, a colour change, a highlighted change or a full
                    // invalidation, since any of these can change the tint.
                    if ((dirtyFlags & 0x262L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.getColor()
                                viewModelColor = viewModel.getColor();
                            }
                            viewModelColorNull = viewModelColor == null;
                            // without an explicit color the default text color is resolved below
                            if (viewModelColorNull) {
                                // 0x800 and 0x400 are set only on the local copy, never in
                                // mDirtyFlags, and choose the tint source later in this pass. For
                                // example, when getColor returns null, 0x800 is set and the
                                // default colour is resolved below. When it returns a list, 0x400
                                // is set and that list is used directly. A null view model also
                                // takes the null branch.
                                dirtyFlags |= 0x800L;
                            } else {
                                dirtyFlags |= 0x400L;
                            }
                    }
                    if ((dirtyFlags & 0x282L) != 0) {



                            if (viewModel != null) {
                                // read viewModel.getIconMiddle()
                                viewModelIconMiddle = viewModel.getIconMiddle();
                            }
                    }
                    if ((dirtyFlags & 0x212L) != 0) {



                            if (viewModel != null) {
                                // read viewModel.getIconLeft()
                                viewModelIconLeft = viewModel.getIconLeft();
                            }
                    }
                    if ((dirtyFlags & 0x302L) != 0) {



                            if (viewModel != null) {
                                // read viewModel.getIconRight()
                                viewModelIconRight = viewModel.getIconRight();
                            }
                    }
        }
        // isHighlighted is read only when there is no explicit colour. With a non-null colour, a
        // highlighted change still re-applies the tint but skips this block, and the tint stays
        // the explicit colour.
        if ((dirtyFlags & 0x800L) != 0) {

            if (viewModel != null) {
                // read viewModel.isHighlighted()
                viewModelHighlighted = viewModel.isHighlighted();
            }
            // The default colour depends on the context of the root view and on the highlighted
            // flag.
            defaultColors = ColorInjector.resolveDefaultTextColor(getRoot().getContext(), viewModelHighlighted);
        }
        if ((dirtyFlags & 0x262L) != 0) {

            // With no explicit colour, defaultColors holds the list resolved above.
            tintColors = viewModelColorNull ? defaultColors : viewModelColor;
        }
        if ((dirtyFlags & 0x20aL) != 0) {

            this.root.setTag(viewModelTag);
        }
        if ((dirtyFlags & 0x212L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.leftButton, viewModelIconLeft);
        }
        if ((dirtyFlags & 0x262L) != 0) {

            // setImageTintList exists only from API 21, so on older devices the three buttons keep
            // their untinted icons.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                // All three buttons share the same tint list.
                this.leftButton.setImageTintList(tintColors);
                this.middleButton.setImageTintList(tintColors);
                this.rightButton.setImageTintList(tintColors);
            }
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // Listeners are attached only on a full invalidation. They read mSelectionHandler when
            // clicked, so a new handler needs no reattachment.
            this.leftButton.setOnClickListener(leftCallback);
            this.middleButton.setOnClickListener(middleCallback);
            this.rightButton.setOnClickListener(rightCallback);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            // The selection is compared with three distinct constants, so at most one button is
            // selected at a time.
            this.leftButton.setSelected(selectionLEFT);
            this.middleButton.setSelected(selectionMIDDLE);
            this.rightButton.setSelected(selectionRIGHT);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.middleButton, viewModelIconMiddle);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.rightButton, viewModelIconRight);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads the handler at click time and ignores the click when there is none. The
        // buttons' selected states change only when the handler reports a selection change through
        // slot 0 (bit 0x4) or when the handler is replaced.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                SegmentedAppBarItem.SelectionHandler selectionHandler = mSelectionHandler;

                if (selectionHandler != null) {
                    selectionHandler.updateSelection(app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem.Selection.LEFT);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                SegmentedAppBarItem.SelectionHandler selectionHandler = mSelectionHandler;

                if (selectionHandler != null) {
                    selectionHandler.updateSelection(app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem.Selection.MIDDLE);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                SegmentedAppBarItem.SelectionHandler selectionHandler = mSelectionHandler;

                if (selectionHandler != null) {
                    selectionHandler.updateSelection(app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem.Selection.RIGHT);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectionHandler
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): selectionHandler.selection
        flag 3 (0x8L): viewModel.tag
        flag 4 (0x10L): viewModel.iconLeft
        flag 5 (0x20L): viewModel.color
        flag 6 (0x40L): viewModel.highlighted
        flag 7 (0x80L): viewModel.iconMiddle
        flag 8 (0x100L): viewModel.iconRight
        flag 9 (0x200L): null
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(!(viewModel.getColor() == null))
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getColor() == null)
    flag mapping end*/
}
