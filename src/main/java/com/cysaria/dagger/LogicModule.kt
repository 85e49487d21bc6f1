/*
 * Exposes each domain logic implementation under its interface, so consumers depend only on the
 * interface while Dagger builds the implementation and these methods return it unchanged. Only
 * UpdateLogic is scoped here. The other providers are unscoped, so each injection gets whatever
 * instance the implementation's own scope yields, which is a new one when that class is unscoped.
 */
package com.cysaria.dagger

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.ChatLogic
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.domain.logic.LoggingLogic
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.domain.logic.impl.AuthLogicImpl
import com.cysaria.domain.logic.impl.ChatLogicImpl
import com.cysaria.domain.logic.impl.Drive2LogicImpl
import com.cysaria.domain.logic.impl.LoggingLogicImpl
import com.cysaria.domain.logic.impl.PublishLogicImpl
import com.cysaria.domain.logic.impl.UpdateLogicImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class LogicModule {

    @Provides
    fun provideAuthLogic(impl: AuthLogicImpl): AuthLogic = impl

    @Provides
    fun provideChatLogic(impl: ChatLogicImpl): ChatLogic = impl

    @Provides
    fun provideDrive2Logic(impl: Drive2LogicImpl): Drive2Logic = impl


    @Provides
    fun provideLoggingLogic(impl: LoggingLogicImpl): LoggingLogic = impl

    @Provides
    fun providePublishLogic(impl: PublishLogicImpl): PublishLogic = impl

    /**
     * The singleton scope here means one UpdateLogic per component, even if UpdateLogicImpl
     * carries no scope of its own.
     */
    @Provides
    @Singleton
    fun provideUpdateLogic(impl: UpdateLogicImpl): UpdateLogic = impl
}
