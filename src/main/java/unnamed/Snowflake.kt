package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * Represents a single snowflake that appears on Canvas and falls down.
 * It has its own physics that determines X and Y offset, alpha and speed.
 *
 * @param randomizer Pseudo-random number generator
 * @param params    Snowflakes parameters
 */
class Snowflake(
    private val randomizer: Randomizer,
    private val params: Params
) {
    private var size: Int = 0
    private var bitmap: Bitmap? = null

    private var velocityX: Double = 0.toDouble()
    private var velocityY: Double = 0.toDouble()

    private var positionX: Double = 0.toDouble()
    private var positionY: Double = 0.toDouble()

    private var paint: Paint? = null
    private var looping: Boolean = false

    private var alpha = 255

    private var placed: Boolean = true

    init {
        reset()
    }

    /**
     * Caches snowflake's [Paint] so it won't be recreated on every [draw] call.
     *
     * @return [Paint] instance
     */
    private val p: Paint
        get() {
            if (paint == null) {
                paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint!!.apply {
                    color = Color.WHITE
                    style = Paint.Style.FILL
                }
            }
            return paint!!
        }

    /**
     * Draws snowflake on canvas honoring its current position, alpha and size.
     * Drawing resource can be either Bitmap or Circle - depending on configured snowflakes
     * appearance.
     *
     * @param canvas [Canvas] instance
     */
    fun draw(canvas: Canvas) {
        when {
            bitmap != null -> canvas.drawBitmap(bitmap!!, positionX.toFloat(), positionY.toFloat(), p)
            else -> canvas.drawCircle(positionX.toFloat(), positionY.toFloat(), size.toFloat(), p)
        }
    }

    /**
     * Checks if Snowflake is eligible for being drawn on screen, e.g. its [positionY] is in known bounds.
     */
    fun isVisible(): Boolean = when {
        // While placed is false, a flake counts as visible only when it is strictly between the
        // top and bottom edges.
        !placed -> positionY > 0 && positionY < params.parentHeight
        else -> true
    }

    /**
     * Sets snowflake random position anywhere on the Y-axis or at the configured location.
     *
     * @param specificY yPosition for snowflake. It can be specified to continue other's snowflake fall. It can be negative
     */
    fun reset(specificY: Double? = null) {
        placed = true

        size = randomizer.randomInt(params.sizeMinInPx, params.sizeMaxInPx, true)

        if (params.image != null) {
            // The bitmap is rescaled to size by size on every reset, with filtering off.
            bitmap = Bitmap.createScaledBitmap(params.image, size, size, false)
        }

        // Speed grows linearly with size, and sizeMaxInPx must exceed sizeMinInPx or the division
        // gives NaN or infinity. With sizes 2..8, speeds 2..8 and size 5, speed is 3/6 * 6 + 2 =
        // 5.
        val speed = (size - params.sizeMinInPx).toFloat() / (params.sizeMaxInPx - params.sizeMinInPx) * (params.speedMax - params.speedMin) + params.speedMin

        // Randomize movement direction. Snowflakes will move left or right.
        val angleOffset = randomizer.randomUpTo(params.angleMax) * randomizer.randomSignum()
        // The angle is in degrees. At 0 the flake falls straight down, with velocityX 0 and
        // velocityY equal to speed.
        val angle = Math.toRadians(angleOffset.toDouble())
        velocityX = speed.toDouble() * Math.sin(angle)
        velocityY = speed.toDouble() * Math.cos(angle)

        // Randomize snowflake's alpha, so it won't fall in with all others
        alpha = randomizer.randomInt(params.alphaMin, params.alphaMax)
        p.alpha = alpha

        // Put snowflake on a random position
        positionX = randomizer.randomUpTo(params.parentWidth).toDouble()
        if (specificY != null) {
            positionY = specificY
        } else {
            positionY = randomizer.randomUpTo(params.parentHeight).toDouble()
            if (!params.alreadyFalling) {
                // The flake is shifted entirely above the top edge. With parentHeight 1000, size
                // 10 and a random 300, positionY becomes -710.
                positionY = positionY - params.parentHeight - size
            }
        }
    }

    /**
     * Updates snowflake's x and y position considering velocity. Resets Y location when snowflake has fallen
     * out of bounds. When fading is enabled, updates snowflake's alpha so it fades out as it gets
     * closer to the bottom of the canvas
     */
    fun update() {
        positionX += velocityX
        positionY += velocityY

        if (positionY > params.parentHeight) {
            if (placed) {
                if (looping) {
                    looping = false
                    reset()
                } else {
                    // Start again just above the top of the canvas
                    reset(-size.toDouble())
                }
            } else {
                // The flake is held just below the bottom edge, and looping makes the next
                // out-of-bounds update do a full reset.
                positionY = params.parentHeight + size.toDouble()
                looping = true
            }
        }

        if (params.fadingEnabled) {
            // Alpha scales with the height still left to fall. With alpha 200 at positionY 750 of
            // 1000, the result is 50.
            p.alpha = (alpha * ((params.parentHeight - positionY).toFloat() / params.parentHeight)).toInt()
        }
    }

    class Params(
        val parentWidth: Int,
        val parentHeight: Int,

        /**
         * Optionally image to be used to draw snowflake on canvas
         */
        val image: Bitmap?,

        /**
         * Lowest possible alpha for snowflake
         */
        val alphaMin: Int,

        /**
         * Biggest possible alpha for snowflake
         */
        val alphaMax: Int,

        /**
         * Maximum angle of snowflake movement
         */
        val angleMax: Int,

        /**
         * How small the snowflake can get
         */
        val sizeMinInPx: Int,

        /**
         * How big the snowflakes can grow
         */
        val sizeMaxInPx: Int,

        /**
         * Minimum falling speed of the snowflake
         */
        val speedMin: Int,

        /**
         * Maximum falling speed of the snowflake
         */
        val speedMax: Int,

        val fadingEnabled: Boolean,

        val alreadyFalling: Boolean)
}
