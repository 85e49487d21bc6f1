/*
 * Gives a publish retry service its publish logic on each inject() call.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_PublishRetryService;
import com.cysaria.dagger.LogicModule_ProvidePublishLogicFactory;
import com.cysaria.domain.logic.impl.PublishLogicImpl;
import com.cysaria.publish.PublishRetryService;

public final class PublishRetryServiceSubcomponentImpl implements AndroidModule_PublishRetryService.PublishRetryServiceSubcomponent {
  public final AppComponent component;

  public PublishRetryServiceSubcomponentImpl(AppComponent component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    PublishRetryService service = (PublishRetryService) instance;
    PublishLogicImpl publishLogicImpl = (PublishLogicImpl) component.publishLogicImpl.get();
    // The implementation comes from the component's provider and passes through the logic module's
    // provide method, so the service receives whatever that method returns for it.
    service.publishLogic = LogicModule_ProvidePublishLogicFactory.providePublishLogic(component.logicModule, publishLogicImpl);
  }
}
