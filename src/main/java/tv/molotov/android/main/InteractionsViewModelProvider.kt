/*
 * Builds an InteractionsViewModel bound to the activity's ViewModelStore, so repeated invocations
 * for the same activity share the stored instance across configuration changes. Creation extras
 * come from the optional producer or the activity's defaults, and the Koin activity scope,
 * qualifier and parameters drive construction.
 */
package tv.molotov.android.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import tv.molotov.android.shared.presentation.InteractionsViewModel

class InteractionsViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> InteractionsViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): InteractionsViewModel {
        val storeOwner = activity.viewModelStore
        // With no producer, the activity's default creation extras are used, for example the
        // intent extras available to the view model's saved state.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // The null key argument leaves key selection to Koin's default for this class.
        return resolveViewModel(InteractionsViewModel::class, storeOwner, null, extras, qualifier, activity.getKoinScope(), parameters)
    }
}
