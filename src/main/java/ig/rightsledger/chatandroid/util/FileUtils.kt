/*
 * Resolves a URI's MIME type and gives a File for a URI. Content URIs go through the
 * ContentResolver, and other URIs are handled by path or extension.
 */
package ig.rightsledger.chatandroid.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

object FileUtils {
    fun getMimeType(context: Context, uri: Uri): String? {
        // Any other scheme is matched by the extension in the URI string. An unknown extension
        // gives null.
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) return context.contentResolver.getType(uri)
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
    }

    fun getFile(context: Context, uri: Uri?): File {
        // A file URI is used in place, and any other scheme is copied into the cache. A null uri
        // throws.
        if (uri!!.scheme == ContentResolver.SCHEME_FILE) return File(uri.path!!)
        return FileUtil.from(context, uri)
    }
}
