/*
 * Registers one shared ScrollToTopManagerImpl with Koin as the ScrollToTopManager.
 */
package unnamed

import org.koin.dsl.module
import tv.molotov.scroll_to_top.ScrollToTopManager

val scrollToTopModule = module {
    single<ScrollToTopManager> { ScrollToTopManagerImpl() }
}
