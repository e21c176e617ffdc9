/*
 * Joins the two home module lists once; getDefaultModules always returns that same combined list.
 */
package unnamed

import org.koin.core.module.Module

private val modules: List<Module> =
    HomeModules.getModules() + HomeModule.getModules()

fun getDefaultModules(): List<Module> = modules
