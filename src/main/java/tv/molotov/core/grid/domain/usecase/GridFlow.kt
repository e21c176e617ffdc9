package tv.molotov.core.grid.domain.usecase

import tv.molotov.core.grid.domain.model.GridEntity as Grid
import kotlinx.coroutines.flow.StateFlow

/**
 * A distinct type lets callers depend on GridFlow rather than on StateFlow<Grid> directly.
 */
interface GridFlow : StateFlow<Grid>
