/*
 * Gives view models the template lists from the local database and downloads a template's file.
 * The two queries call PPTTempDao. downPPTTemp fetches the file over HTTP on the IO dispatcher and
 * writes it to shared storage.
 */
package com.calnobex.ppt.repository

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.calnobex.ppt.db.AppDatabase
import com.calnobex.ppt.db.entity.PPTTemp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Templates come from the bundled Room database; a template's file is downloaded from its url.
 */
class Repository(private val context: Context, private val appDatabase: AppDatabase) {

    suspend fun obtainPortionTempList(): List<PPTTemp> = appDatabase.pptTempDao().obtainPortion()

    /**
     * The DAO matches the category (column type), so title is the category name a Temp tab shows.
     */
    suspend fun obtainTempsByTitle(title: String): List<PPTTemp> =
        appDatabase.pptTempDao().obtainByTitle(title) ?: emptyList()

    /**
     * Saves the file under the public Download folder, named after the url's last path segment.
     * Returns its absolute path, or "error" on a non-2xx answer or any exception.
     */
    suspend fun downPPTTemp(temp: PPTTemp): String = withContext(Dispatchers.IO) {
        runCatching {
            // The request is only sent when responseCode is read below.
            val connection = URL(temp.url).openConnection() as HttpURLConnection
            try {
                // A 204 or any other 2xx status counts as success; a 404 or 500 returns the error
                // marker without touching storage.
                if (connection.responseCode !in 200..299) {
                    "error"
                } else {
                    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    // Creates the folder if it is missing; an existing file with the same name is
                    // overwritten by outputStream.
                    dir.mkdirs()
                    val file = File(dir, Uri.parse(temp.url).lastPathSegment)
                    connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                    file.absolutePath
                }
            } finally {
                // Runs on both outcomes, so the connection is freed even when the copy throws.
                connection.disconnect()
            }
        }.getOrDefault("error")
    }
}
