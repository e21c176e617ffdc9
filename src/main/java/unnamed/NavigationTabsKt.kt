/*
 * Gathers a node declaration's four tabs into one list, in a fixed order.
 */
package unnamed

fun Node.getNavigationTabs(): Collection<NavigationTab> = listOf(
    declaration.firstTab,
    declaration.secondTab,
    declaration.thirdTab,
    declaration.fourthTab
)
