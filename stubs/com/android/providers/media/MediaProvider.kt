// Stands in for the phone's media store (the provider behind MediaStore), which Robolectric lacks:
// rows are kept in memory, each row's file in one folder. Whatever runs Flip registers it.
package com.android.providers.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.BaseColumns._ID
import java.io.File
import java.io.FileNotFoundException

class MediaProvider : ContentProvider() {
    private val rows = mutableMapOf<Long, ContentValues>()
    private var lastId = 0L
    private val folder by lazy { File(context!!.filesDir, "media").apply { mkdirs() } }

    override fun onCreate() = true

    /** A row's URI ends in its id; a collection's does not. */
    private fun rowId(uri: Uri) = uri.lastPathSegment?.toLongOrNull()

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows[++lastId] = ContentValues(values ?: ContentValues())
        return ContentUris.withAppendedId(uri, lastId)
    }

    /** A row's URI answers with that row; a collection's with all rows. */
    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): MatrixCursor {
        val id = rowId(uri)
        val chosen = rows.filterKeys { id == null || it == id }
        val columns = (listOf(_ID) + chosen.values.flatMap { it.keySet() }).distinct()
        val cursor = MatrixCursor(columns.toTypedArray())
        chosen.forEach { (key, values) -> cursor.addRow(columns.map { if (it == _ID) key else values.get(it) }) }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val id = rowId(uri)
        if (id !in rows) throw FileNotFoundException("No row for $uri")
        return ParcelFileDescriptor.open(File(folder, "$id"), ParcelFileDescriptor.parseMode(mode))
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val id = rowId(uri)
        if (rows.remove(id) == null) return 0
        File(folder, "$id").delete()
        return 1
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    override fun getType(uri: Uri): String? = null
}
