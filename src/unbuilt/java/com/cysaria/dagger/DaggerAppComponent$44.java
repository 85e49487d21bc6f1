/*
 * On each get call, returns a new builder for the prompt dialog fragment subcomponent, tied to the
 * app component stored at construction; builders are never cached or reused.
 */
package com.cysaria.dagger;

import javax.inject.Provider;

class DaggerAppComponent$44
  implements Provider<AndroidModule_PromptDialogFragment$PromptDialogFragmentSubcomponent$Builder>
{
  final DaggerAppComponent component;
  
  DaggerAppComponent$44(DaggerAppComponent component)
  {
    this.component = component;
  }
  
  @Override
  public AndroidModule_PromptDialogFragment$PromptDialogFragmentSubcomponent$Builder get()
  {
    return new DaggerAppComponent$PromptDialogFragmentSubcomponentBuilder(component);
  }
}
