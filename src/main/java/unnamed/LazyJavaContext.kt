/*
 * Bundles the shared components and the type parameter resolver used for lazy Java resolution.
 * Default type qualifiers are read from the deferred value on each access, while module and cache
 * storage forward to the components.
 */
package unnamed

class LazyJavaContext(
    val components: JavaComponents,
    val typeParameterResolver: TypeParameterResolver,
    val delegateForDefaultTypeQualifiers: DeferredValue<JavaTypeQualifiers>
) {
    val defaultTypeQualifiers: JavaTypeQualifiers
        get() = delegateForDefaultTypeQualifiers.value

    val childContext: LazyJavaChildContext = LazyJavaChildContext(this, typeParameterResolver)

    val module: Node
        get() = components.module

    val cacheStorage: CacheStorage
        get() = components.cacheStorage
}
