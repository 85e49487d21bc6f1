package base

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Injects itself from [applicationInjector] in onCreate, before the subclass's own onCreate code
 * runs, and then serves the activities, fragments, services and receivers that ask it for their
 * injector.
 */
abstract class BaseApplication : Application(), HasAndroidInjector {

    /**
     * Filled by applicationInjector().inject in onCreate, not at construction.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * The app's component; its inject fills this application's fields, [androidInjector] among
     * them.
     */
    protected abstract fun applicationInjector(): AndroidInjector<in BaseApplication>

    override fun onCreate() {
        super.onCreate()
        applicationInjector().inject(this)
    }

    /**
     * Reading this before onCreate has injected the field throws
     * UninitializedPropertyAccessException.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
