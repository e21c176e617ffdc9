/*
 * Koin module providing one shared ScrollToTopManagerImpl as ScrollToTopManager.
 */
package tv.molotov.scroll_to_top

import org.koin.dsl.module
import unnamed.ScrollToTopManagerImpl

val scrollToTopModule = module {
    single<ScrollToTopManager> { ScrollToTopManagerImpl() }
}
