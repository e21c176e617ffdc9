/*
 * A ViewModel factory that resolves the class given at construction from a dependency scope,
 * passing the qualifier and parameters built from the optional params together with the creation
 * extras.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ScopedViewModelFactory(
	private val kClass: KClass<out ViewModel>,
	private val scope: DependencyScope,
	private val qualifier: ValueProvider?,
	private val params: (() -> ParameterSet)?
) : ViewModelProvider.Factory {

	override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
		val parameters = ExtrasParameters(params, extras)
		return scope.resolve(kClass, qualifier) { parameters }
	}
}
