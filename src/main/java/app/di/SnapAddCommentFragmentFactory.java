/*
 * Supplies snap add-comment fragment subcomponents. create() casts the instance to check its type,
 * then returns a new SnapAddCommentFragmentSubcomponentImpl, which builds its own comment view
 * model provider.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_SnapCommentFragment;
import com.cysaria.v3.ui.snap.comment.SnapAddCommentFragment;

import dagger.android.AndroidInjector;

public final class SnapAddCommentFragmentFactory implements AndroidModule_SnapCommentFragment.SnapAddCommentFragmentSubcomponent.Factory {
  public final AppComponent component;

  public SnapAddCommentFragmentFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((SnapAddCommentFragment) instance).getClass();
    return new SnapAddCommentFragmentSubcomponentImpl(component);
  }
}
