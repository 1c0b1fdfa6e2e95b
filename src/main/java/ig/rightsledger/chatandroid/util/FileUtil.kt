/*
 * Copies a URI's content into the app's cache directory and returns that file. The file is named
 * after the source's display name, and an existing file with the same name is overwritten.
 */
package ig.rightsledger.chatandroid.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object FileUtil {
    fun from(context: Context, uri: Uri): File {
        val file = File(context.cacheDir, getFileName(context, uri))
        // If the resolver returns no stream, the !! throws. Both streams are closed even when the
        // copy fails.
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    private fun getFileName(context: Context, uri: Uri): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return File(cursor.getString(0)).name
        }
        // Without a display name, the name falls back to the URI's last path segment and then to
        // "file". File(...).name keeps only the final path component.
        return uri.lastPathSegment?.let { File(it).name } ?: "file"
    }
}
