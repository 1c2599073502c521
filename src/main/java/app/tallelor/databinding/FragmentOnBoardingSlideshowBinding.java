/*
 * Declares the typed binding for the fragment_on_boarding_slideshow layout, holding the
 * animatedImage view and the slideshow view model, and leaves setViewModel to the concrete
 * subclass. Every static factory ends in ViewDataBinding.inflateInternal or bind with this layout
 * id. The overloads that take no component pass DataBindingUtil.getDefaultComponent().
 */
package app.tallelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tallelor.R;
import app.tallelor.fragments.onboarding.OnBoardingSlideShowViewModel;

public abstract class FragmentOnBoardingSlideshowBinding extends ViewDataBinding {
  public final ImageView animatedImage;

  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel.
   */
  @Bindable
  protected OnBoardingSlideShowViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register.
   */
  protected FragmentOnBoardingSlideshowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView animatedImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animatedImage = animatedImage;
  }

  public abstract void setViewModel(OnBoardingSlideShowViewModel viewModel);

  public OnBoardingSlideShowViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentOnBoardingSlideshowBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnBoardingSlideshowBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<FragmentOnBoardingSlideshowBinding>inflateInternal(inflater, R.layout.fragment_on_boarding_slideshow, root, attachToRoot, bindingComponent);
  }

  public static FragmentOnBoardingSlideshowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnBoardingSlideshowBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with a null parent and without attaching, so the caller has to place the returned
    // root view.
    return ViewDataBinding.<FragmentOnBoardingSlideshowBinding>inflateInternal(inflater, R.layout.fragment_on_boarding_slideshow, null, false, bindingComponent);
  }

  public static FragmentOnBoardingSlideshowBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnBoardingSlideshowBinding bind(View view, Object bindingComponent) {
    // The layout id tells the base bind which binding to create for view, and the result is cast
    // to this type.
    return (FragmentOnBoardingSlideshowBinding)bind(bindingComponent, view, R.layout.fragment_on_boarding_slideshow);
  }
}
