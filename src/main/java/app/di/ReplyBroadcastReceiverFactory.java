/*
 * Creates the reply receiver's subcomponent without any component. create() only checks that the
 * instance is a ReplyBroadcastReceiver before returning a new one.
 */
package app.di;

import com.cysaria.android.receiver.ReplyBroadcastReceiver;
import com.cysaria.dagger.AndroidModule_ReplyReceiver;

import dagger.android.AndroidInjector;

public final class ReplyBroadcastReceiverFactory implements AndroidModule_ReplyReceiver.ReplyBroadcastReceiverSubcomponent.Factory {
  @Override
  public final AndroidInjector create(Object instance) {
    ((ReplyBroadcastReceiver) instance).getClass();
    return new ReplyBroadcastReceiverSubcomponentImpl();
  }
}
