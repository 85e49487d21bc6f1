package base

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Fragment injected from the app's graph when it attaches; its own injector serves the child
 * fragments.
 */
abstract class BaseFragment : Fragment(), HasAndroidInjector {

    @Inject
    lateinit var injector: DispatchingAndroidInjector<Any>

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the fields are set before any attach logic or
        // child fragment restoration reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Child fragments take their injector from here, so it has to be set before they attach, which
     * onAttach ensures.
     */
    override fun androidInjector(): AndroidInjector<Any> = injector
}
