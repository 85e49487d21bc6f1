package com.cysaria.v3.ui.snap

import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import base.BaseApplication
import com.cysaria.android.integration.AnalyticsManager
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.publish.domain.PublishUseCaseHolder
import com.cysaria.v3.ui.image.ImageSelectorFragment
import com.cysaria.v3.ui.image.folder.FoldersFragment
import com.cysaria.v3.ui.image.image.ImagesFragment
import com.cysaria.v3.ui.snap.album.SnapPickAlbumFragment
import com.cysaria.v3.ui.snap.album.SnapPickAlbumViewModel
import com.cysaria.v3.ui.snap.comment.SnapAddCommentFragment
import com.cysaria.v3.ui.snap.comment.SnapAddCommentViewModel
import com.cysaria.v3.ui.snap.model.SnapAlbum
import com.cysaria.v3.ui.snap.model.SnapsInfo
import com.cysaria.v3.ui.snap.progress.SnapProgressFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import handlers.SnapHandler
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.greenrobot.eventbus.EventBus

/** The test graph of snap creation: it fills the fields app/di fills. */
class SnapTestApp : BaseApplication() {

    lateinit var publishLogic: PublishLogic
    val bus = EventBus()
    val analytics = object : AnalyticsManager {
        override fun track(event: String, vararg params: Pair<String, String>) {}
    }

    override fun applicationInjector() = AndroidInjector<BaseApplication> { app ->
        lateinit var dispatching: DispatchingAndroidInjector<Any>
        fun <T> entry(cls: Class<T>, inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
            cls to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } } }
        dispatching = DispatchingAndroidInjector_Factory.newInstance(
            mapOf(
                entry(CreateSnapActivity::class.java) {
                    it.injector = dispatching
                    it.eventBus = bus
                    it.analytics = analytics
                    it.galleryAdapter = SnapHolder(SnapHandler({ publishLogic }, { PublishUseCaseHolder { this } }))
                },
                entry(ImageSelectorFragment::class.java) { it.injector = dispatching; it.eventBus = bus },
                entry(FoldersFragment::class.java) { it.injector = dispatching },
                entry(ImagesFragment::class.java) { it.injector = dispatching },
                entry(SnapAddCommentFragment::class.java) {
                    it.eventBus = bus
                    it.multiSwitchingProvider = Provider { SnapAddCommentViewModel(updateLogic, publishLogic) }
                },
                entry(SnapPickAlbumFragment::class.java) {
                    it.eventBus = bus
                    it.contentStore = Provider { SnapPickAlbumViewModel(updateLogic) }
                },
                entry(SnapProgressFragment::class.java) { it.eventBus = bus },
            ),
            emptyMap(),
        )
        app.androidInjector = dispatching
    }

    /** A WorkManager of this test whose workers [factory] builds. */
    fun startWorkManager(factory: (Context, WorkerParameters) -> ListenableWorker?) {
        WorkManagerTestInitHelper.initializeTestWorkManager(this, Configuration.Builder()
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                    factory(appContext, workerParameters)
            })
            .build())
    }

    /** The next test starts its own. */
    fun stopWorkManager() = WorkManagerImpl.setDelegate(null)

    companion object {
        /** The user's albums as the site sent them: new album names of 3 to 12 letters, comments up to 20. */
        val snapsInfo = SnapsInfo(
            albums = listOf(SnapAlbum("a1", "Road trips", emptyList(), 4, false, false)),
            albumTitleMin = 3,
            albumTitleMax = 12,
            snapTextMax = 20,
        )

        val updateLogic = Proxy.newProxyInstance(UpdateLogic::class.java.classLoader, arrayOf(UpdateLogic::class.java)) { _, method, _ ->
            when (method.name) {
                "getMaxSnapText" -> snapsInfo.snapTextMax
                else -> snapsInfo
            }
        } as UpdateLogic
    }
}
