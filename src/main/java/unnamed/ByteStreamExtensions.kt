/*
 * Gives files, output and input streams, and sockets Kotlin-style access to byte sinks and
 * sources, and adds buffering wrappers. Nothing is computed here: receivers and arguments are
 * passed unchanged, so behaviour, thrown exceptions and resource handling all come from the
 * delegates.
 */
package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

// Entry points for creating byte sinks and sources; each one delegates to JvmByteStreams or ByteStreams.

@Throws(FileNotFoundException::class)
public fun File.appendingSink(): ByteSink = JvmByteStreams.appendingSink(this)

public fun createSink(): ByteSink = ByteStreams.createSink()

public fun ByteSink.buffer(): BufferedByteSink = ByteStreams.buffer(this)

public fun ByteStreamSource.buffer(): BufferedByteStreamSource = ByteStreams.buffer(this)

/**
 * Unlike its neighbours, this creates no stream; it only forwards an AssertionError to
 * JvmByteStreams for classification.
 */
public fun AssertionError.isKnownAssertionError(): Boolean = JvmByteStreams.isKnownAssertionError(this)

@Throws(FileNotFoundException::class)
public fun File.sink(): ByteSink = JvmByteStreams.sink(this)

@Throws(FileNotFoundException::class)
public fun File.sink(append: Boolean): ByteSink = JvmByteStreams.sink(this, append)

public fun OutputStream.sink(): ByteSink = JvmByteStreams.sink(this)

@Throws(IOException::class)
public fun Socket.sink(): ByteSink = JvmByteStreams.sink(this)

/**
 * Variant of [sink] whose unset arguments are chosen by [defaultsMask].
 */
@Throws(FileNotFoundException::class)
public fun sinkWithDefaults(file: File, append: Boolean, defaultsMask: Int, marker: Any?): ByteSink =
    JvmByteStreams.sinkWithDefaults(file, append, defaultsMask, marker)

@Throws(FileNotFoundException::class)
public fun File.source(): ByteStreamSource = JvmByteStreams.source(this)

public fun InputStream.source(): ByteStreamSource = JvmByteStreams.source(this)

@Throws(IOException::class)
public fun Socket.source(): ByteStreamSource = JvmByteStreams.source(this)
