package tv.molotov

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import org.robolectric.Robolectric

/**
 * The TV home screen's provider (android.media.tv) as a TV device has it and Robolectric does not:
 * its channels, preview programmes (of a channel: `?channel=`) and watch-next programmes, each row
 * under its table's path with the id the provider gives it, kept in memory.
 */
class DeviceTvProvider : ContentProvider() {
    private val tables = HashMap<String, MutableMap<Long, ContentValues>>()
    private var lastId = 0L

    override fun onCreate() = true

    override fun getType(uri: Uri): String? = null

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = ++lastId
        rows(uri)[id] = ContentValues(values).apply { put("_id", id) }
        return ContentUris.withAppendedId(uri, id)
    }

    @Synchronized
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val found = matching(uri)
        val columns = (listOf("_id") + found.flatMap { it.keySet() }).distinct()
        return MatrixCursor(columns.toTypedArray()).apply { found.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        matching(uri).onEach { it.putAll(values) }.size

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        matching(uri).map { it.getAsLong("_id") }.count { rows(uri).remove(it) != null }

    /** The rows of a table (its path: channel, preview_program, watch_next_program), as the values they were given. */
    @Synchronized
    fun rows(table: String): List<ContentValues> = tables[table]?.values?.map(::ContentValues).orEmpty()

    private fun rows(uri: Uri) = tables.getOrPut(uri.pathSegments[0]) { LinkedHashMap() }

    private fun matching(uri: Uri): List<ContentValues> = rows(uri).values.filter { row ->
        (uri.pathSegments.size < 2 || row.getAsLong("_id") == uri.pathSegments[1].toLong()) &&
            uri.getQueryParameter("channel").let { it == null || row.getAsString("channel_id") == it }
    }

    companion object {
        /** Registers a new one for the running test's application. */
        fun install(): DeviceTvProvider = Robolectric.setupContentProvider(DeviceTvProvider::class.java, TvContract.AUTHORITY)
    }
}
