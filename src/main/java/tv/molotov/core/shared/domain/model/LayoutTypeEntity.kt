/*
 * Three layout kinds: carousel, grid, or NONE as an explicit choice.
 */
package tv.molotov.core.shared.domain.model

enum class LayoutTypeEntity {
    CAROUSEL,
    GRID,
    NONE
}
