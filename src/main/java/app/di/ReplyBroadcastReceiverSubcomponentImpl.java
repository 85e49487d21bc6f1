/*
 * inject() only casts the instance, so a non-receiver throws ClassCastException, and no field on
 * the receiver is set.
 */
package app.di;

import com.cysaria.android.receiver.ReplyBroadcastReceiver;
import com.cysaria.dagger.AndroidModule_ReplyReceiver;

public final class ReplyBroadcastReceiverSubcomponentImpl implements AndroidModule_ReplyReceiver.ReplyBroadcastReceiverSubcomponent {
  @Override
  public final void inject(Object instance) {
    ReplyBroadcastReceiver receiver = (ReplyBroadcastReceiver) instance;
  }
}
