/*
 * Declares the binding type for the layout_demix_help layout. It exposes the help icon, title and
 * description views and holds the showLearnMore flag and learnMoreAction listener. It also offers
 * static inflate and bind factories. The setters are abstract, so the concrete binding decides how
 * a new value reaches the views, while the getters only return the last value stored in the
 * protected fields.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public abstract class LayoutDemixHelpBinding extends ViewDataBinding {
  @NonNull
  public final TextView demixHelpDesc;

  @NonNull
  public final ImageView demixHelpIcon;

  @NonNull
  public final TextView demixHelpTitle;

  @Bindable
  protected Boolean mShowLearnMore;

  @Bindable
  protected OnClickListener mLearnMoreAction;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and tells it how many observed objects
   * the concrete binding tracks.
   */
  protected LayoutDemixHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView demixHelpDesc, ImageView demixHelpIcon, TextView demixHelpTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.demixHelpDesc = demixHelpDesc;
    this.demixHelpIcon = demixHelpIcon;
    this.demixHelpTitle = demixHelpTitle;
  }

  public abstract void setShowLearnMore(@Nullable Boolean showLearnMore);

  @Nullable
  public Boolean getShowLearnMore() {
    return mShowLearnMore;
  }

  public abstract void setLearnMoreAction(@Nullable OnClickListener learnMoreAction);

  @Nullable
  public OnClickListener getLearnMoreAction() {
    return mLearnMoreAction;
  }

  @NonNull
  public static LayoutDemixHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads delegate with DataBindingUtil's default component, and every
    // path inflates the same layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDemixHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDemixHelpBinding>inflateInternal(inflater, R.layout.layout_demix_help, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDemixHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDemixHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<LayoutDemixHelpBinding>inflateInternal(inflater, R.layout.layout_demix_help, null, false, component);
  }

  public static LayoutDemixHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDemixHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast assumes the view came from
    // layout_demix_help.
    return (LayoutDemixHelpBinding)bind(component, view, R.layout.layout_demix_help);
  }
}
