package com.cysaria.v3.ui.post

import analytics.Analytics
import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import base.BaseApplication
import com.cysaria.android.integration.AnalyticsManager
import com.cysaria.domain.logic.IsCarBlockedUseCase
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.domain.prefs.UpdatePrefs
import com.cysaria.publish.PublishRetryService
import com.cysaria.publish.domain.PublishUseCaseHolder
import com.cysaria.v3.ui.post.body.PostBodyFragment
import com.cysaria.v3.ui.post.body.PostBodyWorkHolder
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.domain.api.dto.response.RecordType
import com.cysaria.domain.model.RecordTypeGroupInfo
import com.cysaria.v3.model.CurrencyInfo
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import com.cysaria.v3.ui.post.feedback.PostFeedbackFragment
import com.cysaria.v3.ui.post.feedback.PostFeedbackWorkHolder
import com.cysaria.v3.ui.post.info.PostInfoFragment
import com.cysaria.v3.ui.post.info.PostInfoWorkHolder
import com.cysaria.v3.ui.post.publish.PostPublishDetailsFragment
import com.cysaria.v3.ui.post.publish.PostPublishDetailsHolder
import com.cysaria.v3.ui.post.targeting.PostTargetingFragment
import com.cysaria.v3.ui.post.targeting.PostTargetingHolder
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import java.lang.reflect.Proxy
import javax.inject.Provider
import kotlinx.coroutines.flow.flowOf
import org.greenrobot.eventbus.EventBus

/** The test graph of post creation and publishing: it fills the fields app/di fills. */
class PostTestApp : BaseApplication() {

    lateinit var publishLogic: PublishLogic
    val bus = EventBus()
    val events = mutableListOf<String>()
    val analytics = Analytics(object : AnalyticsManager {
        override fun track(event: String, vararg params: Pair<String, String>) {
            events += event
        }
    })

    override fun applicationInjector() = AndroidInjector<BaseApplication> { app ->
        lateinit var dispatching: DispatchingAndroidInjector<Any>
        fun <T> entry(cls: Class<T>, inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
            cls to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } } }
        val limits = Provider { PostLimitsUseCase(updatePrefs) }
        dispatching = DispatchingAndroidInjector_Factory.newInstance(
            mapOf(
                entry(PublishRetryService::class.java) { it.publishLogic = publishLogic },
                entry(CreatePostActivity::class.java) {
                    it.injector = dispatching
                    it.eventBus = bus
                    it.analytics = analytics.tracker
                    it.postFactory = CreatePostFactory(
                        { publishLogic },
                        { IsCarBlockedUseCase(updatePrefs) },
                        { PublishUseCaseHolder { this } },
                        { false },
                    )
                },
                entry(PostBodyFragment::class.java) {
                    it.eventBus = bus
                    it.analytics = analytics.tracker
                    it.viewModelFactory = PostBodyWorkHolder({ publishLogic }, limits)
                },
                entry(PostInfoFragment::class.java) {
                    it.eventBus = bus
                    it.analytics = analytics.tracker
                    it.viewModelFactory = PostInfoWorkHolder({ publishLogic }, { updateLogic }, limits)
                },
                entry(PostFeedbackFragment::class.java) {
                    it.eventBus = bus
                    it.analytics = analytics.tracker
                    it.helper = PostFeedbackWorkHolder({ publishLogic }, limits)
                },
                entry(PostTargetingFragment::class.java) {
                    it.eventBus = bus
                    it.analytics = analytics.tracker
                    it.viewModelFactory = PostTargetingHolder({ publishLogic }, limits)
                },
                entry(PostPublishDetailsFragment::class.java) {
                    it.eventBus = bus
                    it.analytics = analytics.tracker
                    it.detailsHolder = PostPublishDetailsHolder { publishLogic }
                },
            ),
            emptyMap(),
        )
        app.androidInjector = dispatching
    }

    /** A WorkManager of this test over the app's worker factory: here one that builds the post workers. */
    fun startWorkManager(factory: (Context, String, WorkerParameters) -> ListenableWorker?) {
        WorkManagerTestInitHelper.initializeTestWorkManager(this, Configuration.Builder()
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                    factory(appContext, workerClassName, workerParameters)
            })
            .build())
    }

    /** The next test starts its own. */
    fun stopWorkManager() = WorkManagerImpl.setDelegate(null)

    companion object {
        /** The site's stored data: no cars, and the limits of posts. */
        val updatePrefs = Proxy.newProxyInstance(UpdatePrefs::class.java.classLoader, arrayOf(UpdatePrefs::class.java)) { _, method, _ ->
            when (method.name) {
                "getCarModelList" -> emptyList<Any>()
                "postBodyLimitsFlow" -> flowOf(Triple(10, 100, 5000))
                "postInfoLimitsFlow" -> flowOf(Triple(1000000, 900000, 600000))
                else -> flowOf(500)
            }
        } as UpdatePrefs

        /** The site's dictionaries: one record type that takes feedback, no currencies. */
        val updateLogic = Proxy.newProxyInstance(UpdateLogic::class.java.classLoader, arrayOf(UpdateLogic::class.java)) { _, method, _ ->
            when (method.name) {
                "getRecordTypeList" -> listOf(RecordType(7, "Service", true))
                "isFeedbackAllowed" -> true
                "getCurrencyInfo" -> CurrencyInfo()
                else -> RecordTypeGroupInfo()
            }
        } as UpdateLogic
    }
}
