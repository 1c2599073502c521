/*
 * Declares the binding shape for the dialog_apple_music_authentication layout: its login WebView
 * and a bindable AppleMusicAuthenticationViewModel. Subclasses supply setViewModel and the binding
 * passes. Static inflate and bind helpers create a binding from that layout or attach one to a
 * view already inflated from it.
 */
package app.tallelor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.R;
import app.tallelor.ui.viewmodels.AppleMusicAuthenticationViewModel;

public abstract class DialogAppleMusicAuthenticationBinding extends ViewDataBinding {
  @NonNull
  public final WebView loginWebView;

  @Bindable
  protected AppleMusicAuthenticationViewModel mViewModel;

  protected DialogAppleMusicAuthenticationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView loginWebView) {
    // _localFieldCount tells the base class how many observed fields to reserve.
    super(_bindingComponent, _root, _localFieldCount);
    this.loginWebView = loginWebView;
  }

  public abstract void setViewModel(@Nullable AppleMusicAuthenticationViewModel viewModel);

  @Nullable
  public AppleMusicAuthenticationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogAppleMusicAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAppleMusicAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout against root and attaches it only when attachToRoot is
    // true, then returns the binding made for it.
    return ViewDataBinding.<DialogAppleMusicAuthenticationBinding>inflateInternal(inflater, R.layout.dialog_apple_music_authentication, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAppleMusicAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAppleMusicAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, leaving the caller to add the returned root view.
    return ViewDataBinding.<DialogAppleMusicAuthenticationBinding>inflateInternal(inflater, R.layout.dialog_apple_music_authentication, null, false, component);
  }

  public static DialogAppleMusicAuthenticationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAppleMusicAuthenticationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from R.layout.dialog_apple_music_authentication.
    return (DialogAppleMusicAuthenticationBinding)bind(component, view, R.layout.dialog_apple_music_authentication);
  }
}
