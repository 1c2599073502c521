/*
 * Declares the binding shape for the dialog_streaming_service_authentication layout: a WebView, a
 * FrameLayout named webViewContainer, and a bindable StreamingServiceAuthenticationViewModel.
 * Subclasses implement setViewModel. Static inflate and bind helpers either build a binding from
 * this layout or attach one to a view already inflated from it.
 */
package app.tallelor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.R;
import app.tallelor.ui.viewmodels.StreamingServiceAuthenticationViewModel;

public abstract class DialogStreamingServiceAuthenticationBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout webViewContainer;

  @Bindable
  protected StreamingServiceAuthenticationViewModel mViewModel;

  protected DialogStreamingServiceAuthenticationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView webView, FrameLayout webViewContainer) {
    // _localFieldCount tells the base class how many observed fields to reserve.
    super(_bindingComponent, _root, _localFieldCount);
    // Both view references are final and set once here from the subclass constructor.
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  public abstract void setViewModel(@Nullable StreamingServiceAuthenticationViewModel viewModel);

  @Nullable
  public StreamingServiceAuthenticationViewModel getViewModel() {
    // Returns the stored item, null until a subclass's setViewModel stores one.
    return mViewModel;
  }

  @NonNull
  public static DialogStreamingServiceAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogStreamingServiceAuthenticationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout against root and attaches it only when attachToRoot is
    // true, then returns the binding made for it.
    return ViewDataBinding.<DialogStreamingServiceAuthenticationBinding>inflateInternal(inflater, R.layout.dialog_streaming_service_authentication, root, attachToRoot, component);
  }

  @NonNull
  public static DialogStreamingServiceAuthenticationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogStreamingServiceAuthenticationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller adds the returned root view.
    return ViewDataBinding.<DialogStreamingServiceAuthenticationBinding>inflateInternal(inflater, R.layout.dialog_streaming_service_authentication, null, false, component);
  }

  public static DialogStreamingServiceAuthenticationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStreamingServiceAuthenticationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from
    // R.layout.dialog_streaming_service_authentication.
    return (DialogStreamingServiceAuthenticationBinding)bind(component, view, R.layout.dialog_streaming_service_authentication);
  }
}
