/*
 * Builds Koin-scoped ViewModels through a ViewModelProvider bound to the given store. It derives a
 * key so that differently qualified instances of the same class are stored as separate entries.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * An explicit key always wins. With no key, qualifier "q" and className "Foo" give "q_Foo", and a
 * null className gives just "q". With neither a key nor a qualifier, the result is null.
 */
fun resolveKey(qualifier: Qualifier?, key: String?, className: String?): String? {
    return key ?: qualifier?.let { "${ it.value }${ className?.let { className ->"_$className"} ?: "" }" }
}

fun <T : ViewModel> createViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    parameters: ParametersDefinition? = null
): T {
    val factory = ScopedViewModelFactory(vmClass, scope, qualifier, parameters)
    val provider = ViewModelProvider.create(viewModelStore, factory, extras)
    val className = ClassNameResolver.resolveClassName(vmClass)
    // When resolveClassName returns null, resolveDefaultKey supplies the class-name part instead.
    val resolvedKey = resolveKey(qualifier, key, className ?: ClassNameResolver.resolveDefaultKey(vmClass))
    // A null key falls back to the provider's default per-class key.
    return if (resolvedKey != null) provider[ resolvedKey, vmClass ] else provider[vmClass]
}
