/*
 * Lets the component get the application object from AppModule.provideApp() on demand. Each get()
 * calls the module again and turns a null result into a NullPointerException, so a null never
 * reaches injected code.
 */
package com.solrario.android.bombvote.inject.module;

import com.solrario.android.bombvote.BVApplication;

import dagger.internal.Factory;

public final class AppModule_ProvideAppFactory implements Factory<BVApplication> {
  private final AppModule module;

  public AppModule_ProvideAppFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BVApplication get() {
    BVApplication provided = module.provideApp();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BVApplication> create(AppModule module) {
    return new AppModule_ProvideAppFactory(module);
  }
}
