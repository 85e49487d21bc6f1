/*
 * Adapts stored callback objects to the RxJava 1 interfaces Func1, Action1 and Func2. A single
 * integer mode picks the static helper that receives the callback and the incoming value.
 * callFunction returns a mapped value, call(Object) runs a side effect, and call(Object, Object)
 * always combines a pair whatever the mode. The callback is cast per mode, so the mode and the
 * callback type must be chosen together when an instance is built.
 */
package com.cysaria.domain.logic.impl;

import app.actions.DispatchingFunction;
import app.actions.MultiActionFunction;
import base.Callback;
import combine.PairCombiner;
import com.cysaria.domain.api.SendingMessageFunction;
import predicates.LambdaPredicate;
import auth.cookies.StoreQueryFunction;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public final class LogicCallbacks implements Func1, Action1, Func2 {
    // selects which logic callback the wrapped function is routed to
    public final int mode;
    /**
     * Declared as the shared Callback type. Each switch branch casts it to the concrete type its
     * mode expects, so a mismatch fails with ClassCastException only at call time.
     */
    public final Callback callback;

    public LogicCallbacks(Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    public final Object callFunction(Object obj) {
        // Modes 0, 1, 2, 3, 4, 6, 7, 9, 10 and 12 go to ChatLogicImpl, 13 and 14 to
        // Drive2LogicImpl, 17, 19, 21 and 22 to LoggingLogicImpl, and 26 and 27 to
        // PublishLogicImpl. Every other value, including the action-only modes such as 5, falls to
        // mapPublishResult and needs a PublishResultFunction callback.
        switch (this.mode) {
            case 0:
                // Modes 0, 1, 9 and 12 all take a StoreQueryFunction but reach different
                // ChatLogicImpl helpers, so the number, not the callback type, decides the
                // behaviour.
                return ChatLogicImpl.applyStoreQuery((StoreQueryFunction) this.callback, obj);
            case 1:
                return ChatLogicImpl.applyStoreUpdate((StoreQueryFunction) this.callback, obj);
            case 2:
                return ChatLogicImpl.applySendingMessage((SendingMessageFunction) this.callback, obj);
            case 3:
                return ChatLogicImpl.applyDispatch((ChatDispatchFunction) this.callback, obj);
            case 4:
                return ChatLogicImpl.applyPage((ChatPageFunction) this.callback, obj);
            case 6:
                return ChatLogicImpl.applyMultiAction((MultiActionFunction) this.callback, obj);
            case 7:
                return ChatLogicImpl.applyPredicate((LambdaPredicate) this.callback, obj);
            case 9:
                return ChatLogicImpl.applyStoreMessage((StoreQueryFunction) this.callback, obj);
            case 10:
                return ChatLogicImpl.applyChatList((ChatListFunction) this.callback, obj);
            case 12:
                return ChatLogicImpl.applyStoreChat((StoreQueryFunction) this.callback, obj);
            case 13:
                return Drive2LogicImpl.applyPairFunction((Drive2DispatchFunction) this.callback, obj);
            case 14:
                return Drive2LogicImpl.applyStoreResult((StoreQueryFunction) this.callback, obj);
            case 17:
                return LoggingLogicImpl.applyStoreSearch((StoreQueryFunction) this.callback, obj);
            case 19:
                return LoggingLogicImpl.applyDispatching((DispatchingFunction) this.callback, obj);
            case 21:
                return LoggingLogicImpl.applyStoreImage((StoreQueryFunction) this.callback, obj);
            case 22:
                return LoggingLogicImpl.applyFieldsUpdate((PrimaryFieldsUpdate) this.callback, obj);
            case 26:
                return PublishLogicImpl.applyPublishResult((PublishResultFunction) this.callback, obj);
            case 27:
                return PublishLogicImpl.applyDescription((PublishResultFunction) this.callback, obj);
            default:
                return PublishLogicImpl.mapPublishResult((PublishResultFunction) this.callback, obj);
        }
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        // The two-argument form ignores mode entirely and always casts the callback to
        // PairCombiner, so it works only on an instance built with one.
        return ChatLogicImpl.combinePair((PairCombiner) this.callback, obj, obj2);
    }

    @Override
    public final void call(Object obj) {
        // Side-effect modes: 5 and 11 go to ChatLogicImpl, 15 to Drive2LogicImpl, 16, 18 and 20 to
        // LoggingLogicImpl, and 23 to 25 to PublishLogicImpl. Any other value, for example 26 or
        // 27, ends in acceptPublishResult with the callback cast to PublishResultFunction.
        switch (this.mode) {
            case 5:
                ChatLogicImpl.acceptDispatch((ChatDispatchFunction) this.callback, obj);
                return;
            case 11:
                ChatLogicImpl.acceptDispatchError((ChatDispatchFunction) this.callback, obj);
                return;
            case 15:
                Drive2LogicImpl.invokeConsumer((Drive2DispatchFunction) this.callback, obj);
                return;
            case 16:
                LoggingLogicImpl.acceptDispatching((DispatchingFunction) this.callback, obj);
                return;
            case 18:
                LoggingLogicImpl.acceptFieldsUpdate((PrimaryFieldsUpdate) this.callback, obj);
                return;
            case 20:
                LoggingLogicImpl.acceptFieldsResult((PrimaryFieldsUpdate) this.callback, obj);
                return;
            case 23:
                PublishLogicImpl.acceptPostSend((PostSendFunction) this.callback, obj);
                return;
            case 24:
                PublishLogicImpl.acceptPostError((PostErrorAction) this.callback, obj);
                return;
            case 25:
                PublishLogicImpl.acceptPublishFlag((PublishResultFunction) this.callback, obj);
                return;
            default:
                PublishLogicImpl.acceptPublishResult((PublishResultFunction) this.callback, obj);
                return;
        }
    }
}
