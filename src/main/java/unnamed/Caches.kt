/*
 * Keeps caches keyed by Java Class, each made by createCache from a function of that class; the
 * two public accessors read the class and package caches.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

private val kClassCache = createCache { jClass: Class<*> -> KClassImpl(jClass) }

private val kPackageCache = createCache { jClass ->
    KPackageImpl(jClass)
}

private val syntheticKClassCache = createCache { jClass: Class<*> ->
    getOrCreateKotlinClass(jClass).createType(emptyList(), false, emptyList())
}

private val kClassImplCache = createCache { jClass: Class<*> ->
    getOrCreateKotlinClass(jClass).createType(emptyList(), true, emptyList())
}

private val kPackageImplCache = createCache { _: Class<*> ->
    ConcurrentHashMap<Pair<List<KTypeProjection>, Boolean>, KType>()
}

/**
 * The unchecked cast matches what kClassCache stores: a KClassImpl built from the same Class.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> getOrCreateKotlinClass(jClass: Class<T>): KClassImpl<T> =
    kClassCache.get(jClass) as KClassImpl<T>

fun <T : Any> getOrCreateKotlinPackage(jClass: Class<T>): KDeclarationContainer = kPackageCache.get(jClass)
