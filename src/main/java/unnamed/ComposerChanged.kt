/*
 * Declares Composer.changed extensions for each primitive type, Boolean and Any?, plus a set of
 * public top-level functions that take no arguments and have empty bodies.
 */
package unnamed

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

// Each body resolves to the member Composer.changed, which takes precedence over these extensions.

@ComposeCompilerApi
public fun Composer.changed(value: Byte): Boolean = this.changed(value)

@ComposeCompilerApi
public fun Composer.changed(value: Char): Boolean = this.changed(value)

@ComposeCompilerApi
public fun Composer.changed(value: Double): Boolean = this.changed(value)

@ComposeCompilerApi
public fun Composer.changed(value: Float): Boolean = this.changed(value)

@ComposeCompilerApi
public fun Composer.changed(value: Int): Boolean = this.changed(value)

@ComposeCompilerApi
public fun Composer.changed(value: Long): Boolean = this.changed(value)

@ComposeCompilerApi
public fun Composer.changed(value: Short): Boolean = this.changed(value)

@ComposeCompilerApi
public fun Composer.changed(value: Boolean): Boolean = this.changed(value)

/**
 * A nullable or reference argument lands here; a primitive argument matches its exact-type
 * overload above.
 */
@ComposeCompilerApi
public fun Composer.changed(value: Any?): Boolean = this.changed(value)

// Empty markers.

@ComposeCompilerApi
public fun nextSlot() {}

/**
 * startMovableGroup and endMovableGroup do nothing, so calling them unpaired, in any order or any
 * number of times, has no effect.
 */
@InternalComposeApi
public fun startMovableGroup() {}

@InternalComposeApi
public fun endMovableGroup() {}

@ComposeCompilerApi
public fun sourceInformation() {}

/**
 * startRestartGroup and endRestartGroup are no-ops like the movable pair, and nothing links a
 * start call to its end call.
 */
@ComposeCompilerApi
public fun startRestartGroup() { }

@ComposeCompilerApi
public fun groupMarker() {}

@InternalComposeApi
public fun endRestartGroup() {}

/**
 * skipToGroupEnd skips nothing here; its body is empty.
 */
@ComposeCompilerApi
public fun skipToGroupEnd() {}

@ComposeCompilerApi
public fun endMarker() {}
