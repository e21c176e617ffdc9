package tv.molotov.core.grid.domain.usecase

import unnamed.Grid
import unnamed.ig3

/**
 * A distinct type lets callers depend on GridFlow rather than on ig3<Grid> directly.
 */
interface GridFlow : ig3<Grid>
