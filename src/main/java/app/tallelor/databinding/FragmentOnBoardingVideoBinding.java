/*
 * Declares the typed binding for the fragment_on_boarding_video layout. It holds the title and
 * subTitle text views and two bindable variables: the video view model and a NoInternetViewModel.
 * Setters for both are left to the concrete subclass. The static inflate and bind overloads all
 * resolve to ViewDataBinding.inflateInternal or bind with this layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.fragments.onboarding.OnBoardingVideoViewModel;
import app.tallelor.viewmodels.NoInternetViewModel;

public abstract class FragmentOnBoardingVideoBinding extends ViewDataBinding {
  public final TextView subTitle;

  public final TextView title;

  @Bindable
  protected OnBoardingVideoViewModel mViewModel;

  /**
   * Set apart from mViewModel through its own setter; the subclass passes it on to the included
   * no-internet layout.
   */
  @Bindable
  protected NoInternetViewModel mNoInternetViewModel;

  /**
   * The two views arrive in the order subTitle, then title, and callers must match that order.
   */
  protected FragmentOnBoardingVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView subTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subTitle = subTitle;
    this.title = title;
  }

  public abstract void setViewModel(OnBoardingVideoViewModel viewModel);

  public OnBoardingVideoViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setNoInternetViewModel(NoInternetViewModel noInternetViewModel);

  public NoInternetViewModel getNoInternetViewModel() {
    return mNoInternetViewModel;
  }

  public static FragmentOnBoardingVideoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnBoardingVideoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<FragmentOnBoardingVideoBinding>inflateInternal(inflater, R.layout.fragment_on_boarding_video, root, attachToRoot, bindingComponent);
  }

  public static FragmentOnBoardingVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnBoardingVideoBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Passes a null parent and false, so the returned root is not attached to any view group.
    return ViewDataBinding.<FragmentOnBoardingVideoBinding>inflateInternal(inflater, R.layout.fragment_on_boarding_video, null, false, bindingComponent);
  }

  public static FragmentOnBoardingVideoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnBoardingVideoBinding bind(View view, Object bindingComponent) {
    return (FragmentOnBoardingVideoBinding)bind(bindingComponent, view, R.layout.fragment_on_boarding_video);
  }
}
