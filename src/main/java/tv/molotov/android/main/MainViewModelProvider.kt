/*
 * Obtains the MainViewModel stored in the activity's ViewModelStore, creating it through the
 * activity's Koin scope when absent. Extras come from the optional producer, falling back to the
 * activity's defaults, and the qualifier and parameters go straight to Koin.
 */
package tv.molotov.android.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> MainViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MainViewModel {
        val storeOwner = activity.viewModelStore
        // When extrasProducer is null, the activity's default creation extras are used instead.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // Passing null as key lets Koin pick its default key for this class.
        return resolveViewModel(MainViewModel::class, storeOwner, null, extras, qualifier, activity.getKoinScope(), parameters)
    }
}
