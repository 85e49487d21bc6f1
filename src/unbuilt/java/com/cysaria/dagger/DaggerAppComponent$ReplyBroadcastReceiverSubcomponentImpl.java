/*
 * Injects a ReplyBroadcastReceiver by setting its single member, a ChatLogic taken from the parent
 * component's provider, through ReplyBroadcastReceiver_MembersInjector. The constructor keeps only
 * the parent component.
 */
package com.cysaria.dagger;

import com.cysaria.android.receiver.ReplyBroadcastReceiver;
import com.cysaria.android.receiver.ReplyBroadcastReceiver_MembersInjector;
import com.cysaria.domain.logic.ChatLogic;

final class DaggerAppComponent$ReplyBroadcastReceiverSubcomponentImpl
        implements AndroidModule_ReplyReceiver$ReplyBroadcastReceiverSubcomponent {
    final DaggerAppComponent component;

    DaggerAppComponent$ReplyBroadcastReceiverSubcomponentImpl(
            DaggerAppComponent component,
            DaggerAppComponent$ReplyBroadcastReceiverSubcomponentBuilder builder) {
        this.component = component;
    }

    @Override
    public void inject(ReplyBroadcastReceiver receiver) {
        injectReplyBroadcastReceiver(receiver);
    }

    /**
     * The provider result is cast to ChatLogic, so a provider returning another type fails here
     * with ClassCastException.
     */
    private ReplyBroadcastReceiver injectReplyBroadcastReceiver(ReplyBroadcastReceiver instance) {
        ReplyBroadcastReceiver_MembersInjector.injectLogic(instance, (ChatLogic) component.provideChatLogicProvider.get());
        return instance;
    }
}
