package com.cysaria.widget

import analytics.Analytics
import base.BaseApplication
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider

/** The test graph of the widget: it fills the fields app/di fills, from what a test sets. */
class WidgetTestApp : BaseApplication() {

    lateinit var analytics: Analytics
    lateinit var carOfTheDayUseCase: CarOfTheDayUseCase

    override fun applicationInjector() = AndroidInjector<BaseApplication> { app ->
        val widget = AndroidInjector.Factory<CarOfTheDayWidget> {
            AndroidInjector<CarOfTheDayWidget> {
                it.analytics = analytics
                it.carOfTheDayUseCase = carOfTheDayUseCase
            }
        }
        app.androidInjector = DispatchingAndroidInjector_Factory.newInstance(
            mapOf(CarOfTheDayWidget::class.java to Provider<AndroidInjector.Factory<*>> { widget }),
            emptyMap(),
        )
    }
}
