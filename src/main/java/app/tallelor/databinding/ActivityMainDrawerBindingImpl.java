/*
 * Connects the activity_main_drawer layout to a MainDrawerViewModel. The constructor has
 * mapBindings fill a 14-slot view array, passes four of those views to the base class and keeps
 * ten in private fields, then marks everything dirty. setViewModel and the view model's change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits, and for each dirty group it reads the matching properties and pushes them
 * through visibility, click-listener and text adapters. With a null view model every read keeps
 * its default, so the adapters receive null actions, false flags and null text.
 */
package app.tallelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.tallelor.R;
import app.tallelor.ui.databinding.adapters.OnClickAdaptersKt;
import app.tallelor.ui.databinding.adapters.VisibilityAdaptersKt;
import app.tallelor.viewmodels.MainDrawerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ActivityMainDrawerBindingImpl extends ActivityMainDrawerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 11 to 13 belong to views that have ids but no bound expressions; mapBindings fills
    // slots 0 to 10 for the views that are bound.
    sViewsWithIds.put(R.id.appLogo, 11);
    sViewsWithIds.put(R.id.content_divider, 12);
    sViewsWithIds.put(R.id.content, 13);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final Button billingButton;

  @NonNull
  private final RelativeLayout billingRow;

  @NonNull
  private final Button demixButton;

  @NonNull
  private final Button helpButton;

  @NonNull
  private final Button newsButton;

  @NonNull
  private final RelativeLayout newsRow;

  @NonNull
  private final Button projectsButton;

  @NonNull
  private final Button settingsButton;

  @NonNull
  private final Button whatsNewButton;
  // listeners
  @Nullable
  private Function0Impl mViewModelShowNewsKotlinJvmFunctionsFunction0;

  @Nullable
  private Function0Impl1 mViewModelShowWhatsNewKotlinJvmFunctionsFunction0;

  public ActivityMainDrawerBindingImpl(@Nullable DataBindingComponent bindings,
      @NonNull View root) {
    // 14 is the number of slots, 0 to 13, so every index cast in the private constructor must be
    // below it.
    this(bindings, root, mapBindings(bindings, root, 14, sIncludes, sViewsWithIds));
  }

  private ActivityMainDrawerBindingImpl(DataBindingComponent bindings, View root,
      Object[] bindingComponents) {
    // localFieldCount is 1 because one observable, the view model, is registered at local field 0
    // by setViewModel.
    super(bindings, root, 1
        , (android.widget.ImageView) bindingComponents[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindingComponents[13]
        , (app.tallelor.ui.controls.HorizontalDivider) bindingComponents[12]
        , (android.widget.TextView) bindingComponents[1]
        );
    this.billingButton = (android.widget.Button) bindingComponents[3];
    this.billingButton.setTag(null);
    this.billingRow = (android.widget.RelativeLayout) bindingComponents[4];
    this.billingRow.setTag(null);
    this.demixButton = (android.widget.Button) bindingComponents[5];
    this.demixButton.setTag(null);
    this.helpButton = (android.widget.Button) bindingComponents[10];
    this.helpButton.setTag(null);
    this.newsButton = (android.widget.Button) bindingComponents[6];
    this.newsButton.setTag(null);
    this.newsRow = (android.widget.RelativeLayout) bindingComponents[7];
    this.newsRow.setTag(null);
    this.projectsButton = (android.widget.Button) bindingComponents[2];
    this.projectsButton.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindingComponents[0];
    this.rootLayout.setTag(null);
    this.settingsButton = (android.widget.Button) bindingComponents[9];
    this.settingsButton.setTag(null);
    this.versionCode.setTag(null);
    this.whatsNewButton = (android.widget.Button) bindingComponents[8];
    this.whatsNewButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is bit 5. Every mask tested in executeBindings (0x3f, 0x25, 0x21, 0x29, 0x31, 0x23)
        // includes it, so a full invalidate rereads and reapplies every binding.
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
    boolean variableSet = true;
      // 293 is the same id that setViewModel passes to notifyPropertyChanged. Any other id is
      // rejected by returning false.
      if (293 == variableId) {
          setViewModel((app.tallelor.viewmodels.MainDrawerViewModel) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MainDrawerViewModel ViewModel) {
    // Registering at local field 0 routes the model's property changes back through onFieldChange
    // case 0. Bit 0x1 is set in every executeBindings mask, so a new model refreshes everything.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // The property change is announced so that anything observing this binding's viewModel can
    // update; requestRebind then schedules executeBindings.
    notifyPropertyChanged(293);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 is registered, so any other id reports no change and does not trigger a
    // rebind.
    switch (localFieldId) {
      case 0:
          return onChangeViewModel((app.tallelor.viewmodels.MainDrawerViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModel(MainDrawerViewModel ViewModel, int fieldId) {
    // Field id 0 signals that all properties changed and marks the whole model dirty. Each other
    // id sets a single bit. For example, 105 sets 0x8, which matches only the 0x3f and 0x29 masks,
    // so the next pass rereads hasProUnlocked and reapplies only the billingRow visibility.
    // Unknown ids return false.
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    else if (fieldId == 291) {
        // viewModel.versionInfo
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    else if (fieldId == 217) {
        // viewModel.selectProjectsTab
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        return true;
    }
    else if (fieldId == 105) {
        // viewModel.hasProUnlocked
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        return true;
    }
    else if (fieldId == 233) {
        // viewModel.showNewsBadge
        synchronized(this) {
                mDirtyFlags |= 0x10L;
        }
        return true;
    }
    return false;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.versionInfo
      flag 2 (0x4L): viewModel.selectProjectsTab
      flag 3 (0x8L): viewModel.hasProUnlocked
      flag 4 (0x10L): viewModel.showNewsBadge
      flag 5 (0x20L): null
    flag mapping end*/
  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed under the lock, so a change that arrives during this pass
    // sets fresh bits and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelHasProUnlocked = false;
    // mViewModel is read once so that the whole pass works against a single model, even if
    // setViewModel runs concurrently.
    app.tallelor.viewmodels.MainDrawerViewModel viewModel = mViewModel;
    Function0<Unit> viewModelShowHelp = null;
    Function0<Unit> viewModelSelectProjectsTab = null;
    Function0<Unit> viewModelOpenBilling = null;
    Function0<Unit> viewModelOpenDemix = null;
    boolean viewModelGetShowNewsBadge = false;
    java.lang.String viewModelVersionInfo = null;
    Function0<Unit> viewModelOpenSettings = null;
    Function0Impl viewModelShowNewsKotlinJvmFunctionsFunction0 = null;
    Function0Impl1 viewModelShowWhatsNewKotlinJvmFunctionsFunction0 = null;

    // 0x3f is all six bits. Each inner mask is 0x21 (the view model plus invalidate-all) with at
    // most one property bit added: 0x25 adds selectProjectsTab, 0x29 adds hasProUnlocked, 0x31
    // adds showNewsBadge and 0x23 adds versionInfo. The actions read under 0x21 alone have no
    // change flag of their own.
    if ((dirtyFlags & 0x3fL) != 0) {

        if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectProjectsTab
                    viewModelSelectProjectsTab = viewModel.getSelectProjectsTab();
                }
            }
        if ((dirtyFlags & 0x21L) != 0) {
                if (viewModel != null) {
                    // read viewModel.openDemix
                    viewModelOpenDemix = viewModel.getOpenDemix();
                    // read viewModel::showNews
                    viewModelShowNewsKotlinJvmFunctionsFunction0 = (((mViewModelShowNewsKotlinJvmFunctionsFunction0 == null) ? (mViewModelShowNewsKotlinJvmFunctionsFunction0 = new Function0Impl()) : mViewModelShowNewsKotlinJvmFunctionsFunction0).setValue(viewModel));
                    // read viewModel.showHelp
                    viewModelShowHelp = viewModel.getShowHelp();
                    // read viewModel::showWhatsNew
                    viewModelShowWhatsNewKotlinJvmFunctionsFunction0 = (((mViewModelShowWhatsNewKotlinJvmFunctionsFunction0 == null) ? (mViewModelShowWhatsNewKotlinJvmFunctionsFunction0 = new Function0Impl1()) : mViewModelShowWhatsNewKotlinJvmFunctionsFunction0).setValue(viewModel));
                    // read viewModel.openSettings
                    viewModelOpenSettings = viewModel.getOpenSettings();
                    // read viewModel.openBilling
                    viewModelOpenBilling = viewModel.getOpenBilling();
                }
            }
        if ((dirtyFlags & 0x29L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasProUnlocked
                    viewModelHasProUnlocked = viewModel.getHasProUnlocked();
                }
            }
        if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getShowNewsBadge()
                    viewModelGetShowNewsBadge = viewModel.getShowNewsBadge();
                }
            }
        if ((dirtyFlags & 0x23L) != 0) {
                if (viewModel != null) {
                    // read viewModel.versionInfo
                    viewModelVersionInfo = viewModel.getVersionInfo();
                }
            }
    }
    if ((dirtyFlags & 0x29L) != 0) {
        // billingRow visibility follows hasProUnlocked and is recomputed only when bit 0x8, 0x1 or
        // 0x20 is dirty.
        VisibilityAdaptersKt.booleanToGone(this.billingRow, viewModelHasProUnlocked);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        VisibilityAdaptersKt.booleanToVisible(this.newsRow, viewModelGetShowNewsBadge);
    }
    if ((dirtyFlags & 0x25L) != 0) {
        OnClickAdaptersKt.actionToClickListener(this.projectsButton, viewModelSelectProjectsTab);
    }
    // billingRow receives the same action as billingButton, and newsRow the same as newsButton, so
    // either view in a pair runs the same handler.
    if ((dirtyFlags & 0x21L) != 0) {
        OnClickAdaptersKt.actionToClickListener(this.billingButton, viewModelOpenBilling);
        OnClickAdaptersKt.actionToClickListener(this.billingRow, viewModelOpenBilling);
        OnClickAdaptersKt.actionToClickListener(this.demixButton, viewModelOpenDemix);
        OnClickAdaptersKt.actionToClickListener(this.helpButton, viewModelShowHelp);
        OnClickAdaptersKt.actionToClickListener(this.newsButton, viewModelShowNewsKotlinJvmFunctionsFunction0);
        OnClickAdaptersKt.actionToClickListener(this.newsRow, viewModelShowNewsKotlinJvmFunctionsFunction0);
        OnClickAdaptersKt.actionToClickListener(this.settingsButton, viewModelOpenSettings);
        OnClickAdaptersKt.actionToClickListener(this.whatsNewButton, viewModelShowWhatsNewKotlinJvmFunctionsFunction0);
    }
    if ((dirtyFlags & 0x23L) != 0) {
        // With a null view model, viewModelVersionInfo stays null and that null is what gets
        // passed to setText.
        TextViewBindingAdapter.setText(this.versionCode, viewModelVersionInfo);
    }
  }
  // Listener Stub Implementations
  public static class Function0Impl  implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * This is the model that invoke forwards to; executeBindings replaces it through setValue on
     * each pass where bit 0x21 is dirty.
     */
    private app.tallelor.viewmodels.MainDrawerViewModel value;
    @androidx.annotation.NonNull
    public Function0Impl setValue(@androidx.annotation.Nullable app.tallelor.viewmodels.MainDrawerViewModel value) { 
        this.value = value;
        return (value == null) ? null : this; }
    @Override
    public kotlin.Unit invoke() { 
        // The call goes to whichever model was last set, and null is returned as the Unit result.
        value.showNews();
        return null; }
    }
  public static class Function0Impl1  implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Same pattern as Function0Impl, except that invoke forwards to showWhatsNew.
     */
    private app.tallelor.viewmodels.MainDrawerViewModel value;
    @androidx.annotation.NonNull
    public Function0Impl1 setValue(@androidx.annotation.Nullable app.tallelor.viewmodels.MainDrawerViewModel value) { 
        this.value = value;
        return (value == null) ? null : this; }
    @Override
    public kotlin.Unit invoke() { 
        value.showWhatsNew();
        return null; }
    }
}
