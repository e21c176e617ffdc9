/*
 * Exposes AwaitPointerEventScope members as top-level functions that take the scope as their first
 * argument and otherwise behave like the member. Each conversion runs inside with(scope), so its
 * result depends on that scope's density and font scale. The timeout helpers form a chain from
 * Compat to Bridge to the base function, and every link passes timeMillis and the block along
 * unchanged.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit

// Default member implementations of AwaitPointerEventScope, taking the scope as an argument.

fun extendedTouchPadding(scope: AwaitPointerEventScope): Size = Size.Zero

/**
 * Called by runWithTimeoutCompat, it forwards to runWithTimeout, so the result is whatever the
 * block returns.
 */
suspend fun <T> runWithTimeoutBridge(
    scope: AwaitPointerEventScope,
    timeMillis: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T = runWithTimeout(scope, timeMillis, block)

/**
 * The base function only runs the block, so a null result here can come only from the block itself
 * and never from a timeout.
 */
suspend fun <T> runWithTimeoutOrNullBridge(
    scope: AwaitPointerEventScope,
    timeMillis: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T? = runWithTimeoutOrNull(scope, timeMillis, block)

/**
 * Always Size.Zero, since extendedTouchPadding ignores the scope.
 */
fun extendedTouchPaddingCompat(scope: AwaitPointerEventScope): Size = extendedTouchPadding(scope)

fun roundToPx(scope: AwaitPointerEventScope, value: TextUnit): Int = with(scope) { value.roundToPx() }

/**
 * Converts to pixels and rounds to the nearest Int, so at density 2.5 a value of 3.dp is 7.5 px
 * and becomes 8.
 */
fun roundToPx(scope: AwaitPointerEventScope, value: Dp): Int = with(scope) { value.roundToPx() }

fun toDp(scope: AwaitPointerEventScope, value: TextUnit): Dp = with(scope) { value.toDp() }

fun toDp(scope: AwaitPointerEventScope, value: Float): Dp = with(scope) { value.toDp() }

/**
 * Float and Int inputs count as pixels and are divided by density, so 6 px at density 2 gives
 * 3.dp.
 */
fun toDp(scope: AwaitPointerEventScope, value: Int): Dp = with(scope) { value.toDp() }

fun toDpSize(scope: AwaitPointerEventScope, size: Size): DpSize = with(scope) { size.toDpSize() }

fun toPx(scope: AwaitPointerEventScope, value: TextUnit): Float = with(scope) { value.toPx() }

fun toPx(scope: AwaitPointerEventScope, value: Dp): Float = with(scope) { value.toPx() }

/**
 * Each edge of the DpRect is converted separately with the scope's density.
 */
fun toRect(scope: AwaitPointerEventScope, rect: DpRect): Rect = with(scope) { rect.toRect() }

fun toSize(scope: AwaitPointerEventScope, size: DpSize): Size = with(scope) { size.toSize() }

fun toSp(scope: AwaitPointerEventScope, value: Dp): TextUnit = with(scope) { value.toSp() }

fun toSp(scope: AwaitPointerEventScope, value: Float): TextUnit = with(scope) { value.toSp() }

fun toSp(scope: AwaitPointerEventScope, value: Int): TextUnit = with(scope) { value.toSp() }

suspend fun <T> runWithTimeoutCompat(
    scope: AwaitPointerEventScope,
    timeMillis: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T = runWithTimeoutBridge(scope, timeMillis, block)

suspend fun <T> runWithTimeoutOrNullCompat(
    scope: AwaitPointerEventScope,
    timeMillis: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T? = runWithTimeoutOrNullBridge(scope, timeMillis, block)

/**
 * Suspends until the scope delivers its next event for pass, which is Main unless given, and
 * returns that event.
 */
suspend fun awaitPointerEvent(
    scope: AwaitPointerEventScope,
    pass: PointerEventPass = PointerEventPass.Main
): PointerEvent = scope.awaitPointerEvent(pass)

// The timeout is not enforced here: the block simply runs in the scope.
suspend fun <T> runWithTimeout(
    scope: AwaitPointerEventScope,
    timeMillis: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T = scope.block()

// The timeout is not enforced here: the block simply runs in the scope.
suspend fun <T> runWithTimeoutOrNull(
    scope: AwaitPointerEventScope,
    timeMillis: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T? = scope.block()
