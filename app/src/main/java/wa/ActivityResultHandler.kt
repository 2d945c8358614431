/*
 * Handles one activity-result launcher's result for SettingActivity; code is fixed for each
 * launcher. Cancelled results and results without a URI are ignored. Otherwise the URI is stored
 * on the activity. For code 0, the database file is also copied into a new document in the picked
 * tree before the e-mail step.
 */
package wa

import android.app.Activity
import android.provider.DocumentsContract
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.syvirio.todaywork.SettingActivity

/**
 * SettingActivity's picker results, told apart by code: 0 a folder for the database export (the
 * memo database is copied into it and sent by e-mail), 1 a memo file to import, 2 the e-mail app
 * returning (nothing to do).
 */
class ActivityResultHandler(private val activity: SettingActivity, private val code: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        when (code) {
            0 -> {
                activity.uri = uri
                try {
                    val resolver = activity.contentResolver
                    // A tree URI names the picked folder only through its tree id; this turns it
                    // into a document URI that createDocument accepts as a parent.
                    val folder = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
                    val file = DocumentsContract.createDocument(resolver, folder, "application/octet-stream", DATABASE) ?: return
                    // use closes both streams. A failure at any step skips the e-mail and is only
                    // printed.
                    resolver.openOutputStream(file)?.use { out ->
                        activity.getDatabasePath(DATABASE).inputStream().use { it.copyTo(out) }
                    }
                    activity.sendDatabaseEmail(arrayListOf(file))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> activity.uri = uri
        }
    }

    companion object {
        /**
         * Used both as the new document's display name and as the file name in the app's database
         * directory.
         */
        const val DATABASE = "today_database"
    }
}
