/*
 * Declares the typed binding for row_item_atd_transaction with six view references (a click
 * region, three TextViews and two ImageViews) and four bindable values: expiration, expiresSoon,
 * filename and status. Setters are abstract and left to a concrete subclass, while getters return
 * the stored fields. Static inflate and bind methods call the library's inflateInternal and bind
 * with this layout's resource id.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;

public abstract class RowItemAtdTransactionBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final View clickRegion;

  @NonNull
  public final TextView expirationLabel;

  @NonNull
  public final TextView fileNameLabel;

  @NonNull
  public final ImageView statusButton;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusLabel;

  @Bindable
  protected String mExpiration;

  /**
   * Boxed Boolean, so it and getExpiresSoon may be null; a caller unboxing it must check first.
   */
  @Bindable
  protected Boolean mExpiresSoon;

  @Bindable
  protected String mFilename;

  @Bindable
  protected String mStatus;

  protected RowItemAtdTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View clickRegion, TextView expirationLabel, TextView fileNameLabel, ImageView statusButton,
      ImageView statusIcon, TextView statusLabel) {
    // Each view field is assigned once here and is final from then on.
    super(_bindingComponent, _root, _localFieldCount);
    this.clickRegion = clickRegion;
    this.expirationLabel = expirationLabel;
    this.fileNameLabel = fileNameLabel;
    this.statusButton = statusButton;
    this.statusIcon = statusIcon;
    this.statusLabel = statusLabel;
  }

  /**
   * Abstract, so what a new expiration does to the views depends on the subclass.
   */
  public abstract void setExpiration(@Nullable String expiration);

  @Nullable
  public String getExpiration() {
    return mExpiration;
  }

  public abstract void setExpiresSoon(@Nullable Boolean expiresSoon);

  @Nullable
  public Boolean getExpiresSoon() {
    return mExpiresSoon;
  }

  public abstract void setFilename(@Nullable String filename);

  @Nullable
  public String getFilename() {
    return mFilename;
  }

  public abstract void setStatus(@Nullable String status);

  @Nullable
  public String getStatus() {
    return mStatus;
  }

  @NonNull
  public static RowItemAtdTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemAtdTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The row view is attached to root only when attachToRoot is true.
    return ViewDataBinding
        .<RowItemAtdTransactionBinding>inflateInternal(inflater, R.layout.row_item_atd_transaction,
            root, attachToRoot, component);
  }

  @NonNull
  public static RowItemAtdTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemAtdTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give an unattached row view.
    return ViewDataBinding
        .<RowItemAtdTransactionBinding>inflateInternal(inflater, R.layout.row_item_atd_transaction,
            null, false, component);
  }

  public static RowItemAtdTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowItemAtdTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from row_item_atd_transaction.
    return (RowItemAtdTransactionBinding) bind(component, view, R.layout.row_item_atd_transaction);
  }
}
