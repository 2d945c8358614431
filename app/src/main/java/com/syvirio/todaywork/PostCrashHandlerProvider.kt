/*
 * Installs CrashHandler as the default handler for uncaught exceptions from a content provider's
 * onCreate, which Android runs at process start before Application.onCreate. The data methods do
 * nothing: query, getType and insert return null, and delete and update report DEFAULT_INT, zero
 * rows.
 */
package com.syvirio.todaywork

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import common.CrashHandler

class PostCrashHandlerProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))

        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        DEFAULT_INT

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = DEFAULT_INT

    companion object {
        private const val DEFAULT_INT = 0
    }
}
