/*
 * Supplies create-post subcomponents. Each create() call casts the instance as a type check and
 * builds a fresh CreatePostActivitySubcomponentImpl, so its post factory wiring is rebuilt on
 * every call.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_CreatePostActivity;
import com.cysaria.v3.ui.post.CreatePostActivity;

import dagger.android.AndroidInjector;

public final class CreatePostActivityFactory implements AndroidModule_CreatePostActivity.CreatePostActivitySubcomponent.Factory {
  public final AppComponent component;

  public CreatePostActivityFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((CreatePostActivity) instance).getClass();
    return new CreatePostActivitySubcomponentImpl(component);
  }
}
