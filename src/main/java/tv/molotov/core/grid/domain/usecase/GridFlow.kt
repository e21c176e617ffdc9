package tv.molotov.core.grid.domain.usecase

import tv.molotov.core.grid.domain.model.GridEntity as Grid
import kotlinx.coroutines.flow.Flow

/**
 * A distinct type lets callers depend on GridFlow rather than on Flow<Grid> directly.
 */
interface GridFlow : Flow<Grid>
