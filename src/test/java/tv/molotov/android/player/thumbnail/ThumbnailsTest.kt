/*
 * Tests the seek bar's preview frames. ThumbnailRange groups sprite sheets, and
 * ThumbnailUtils.buildThumbnailFrames turns the range's current position into the list of frames
 * to show. Each frame then loads its sheet from its url and cuts its own bitmap from it. The first
 * test traces the frame count across two sheets. The second serves one PNG sheet from a local HTTP
 * server and loads a frame from it through the main looper.
 */
package tv.molotov.android.player.thumbnail

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The seek bar's preview frames: cut from sprite sheets that load from the stream's urls. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThumbnailsTest {

    @Test
    fun thePlaybackScopeSelectsTheFramesAcrossSheets() {
        // Two sheets of 2 by 2 frames hold 8 frames, the count given last.
        val range = ThumbnailRange(listOf(UrlSpriteSheet("a", 2, 2), UrlSpriteSheet("b", 2, 2)), 8)
        // 3 s of playback with a frame a second, from frame 2: frames 2 to 4, across both sheets
        range.updatePosition(2, 1000f, 3000)

        assertEquals(3, ThumbnailUtils.buildThumbnailFrames(range).size)

        // a longer scope stops at the last frame of the last sheet
        range.updatePosition(2, 1000f, 100_000)
        // From frame 2 on, only frames 2 to 7 exist, so the long scope is capped at 6 frames.
        assertEquals(6, ThumbnailUtils.buildThumbnailFrames(range).size)
    }

    @Test
    fun aFrameLoadsItsSheetFromTheUrlAndIsCutToThePreviewSize() {
        // A blank 40×20 PNG, encoded in memory, serves as the sheet.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back from server.address to build
        // the url.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/sheet.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
            start()
        }
        try {
            val range = ThumbnailRange(listOf(UrlSpriteSheet("http://127.0.0.1:${server.address.port}/sheet.png", 2, 1)), 2)
            val frame = ThumbnailUtils.buildThumbnailFrames(range)[1]

            frame.loadSheet(ApplicationProvider.getApplicationContext())
            // Polls up to 100 times, 20 ms apart, idling the main looper each time so the load's
            // posted result is delivered.
            repeat(100) { if (!frame.isSheetLoaded) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

            assertTrue(frame.isSheetLoaded)
            // The preview comes back at the requested 40×40, whatever the size of the cut itself.
            val preview = frame.extractBitmap(40, 40)!!
            assertEquals(40, preview.width)
            assertEquals(40, preview.height)
        } finally {
            // Stops with no delay, even when an assertion above has failed.
            server.stop(0)
        }
    }
}
