/*
 * Static entry points that create ViewModels through a ViewModelProvider.Factory or build a
 * factory from initializers. The file-level suppression lets them reach the library's internal
 * ViewModelProviders.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.lifecycle.viewmodel.internal.ViewModelProviders

object ViewModelFactories {

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun createUnsupportedViewModel(factory: ViewModelProvider.Factory, modelClass: Class<*>): ViewModel {
        // Both arguments are ignored; the result comes only from the library's internal helper.
        return ViewModelProviders.unsupportedCreateViewModel()
    }

    @JvmStatic
    fun createViewModel(factory: ViewModelProvider.Factory, modelClass: ReflectProperty, extras: CreationExtras): ViewModel {
        // Converts the ReflectProperty to a Java class through ClassMapping and passes the extras
        // on.
        return factory.create(ClassMapping.javaClassOf(modelClass), extras)
    }

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun <T : ViewModel> createViewModelWithExtras(factory: ViewModelProvider.Factory, modelClass: Class<T>, extras: CreationExtras): ViewModel {
        // Uses the one-argument create, so the extras never reach the factory.
        return factory.create(modelClass)
    }

    @JvmStatic
    fun createFactory(vararg initializers: ViewModelInitializer<*>): ViewModelProvider.Factory =
        ViewModelProvider.Factory.from(*initializers)

}
