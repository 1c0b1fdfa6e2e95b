/*
 * Turns picked content URIs and recorded audio paths into multipart bodies and sends each one in
 * its own UploadMediaRequest call, relaying outcomes to the SendAttachHelperCallBack given at
 * construction. uploadImagesToServer routes each item by MIME type to the media request with an
 * attach type, compressing images first. uploadFileToServer and uploadVoiceToServer use the file
 * request, which carries no attach type. Because each item is a separate request, the caller gets
 * one result per item.
 */
package ig.rightsledger.chatandroid.helper.send_chat_hepler

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap

import id.zelory.compressor.Compressor

import ig.rightsledger.chatandroid.model.UploadMediaRequest
import ig.rightsledger.chatandroid.model.UploadMediaResponse
import ig.rightsledger.chatandroid.util.FileUtil
import ig.rightsledger.chatandroid.util.FileUtils

import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException

class SendChatHelper(
    val context: Context, private val token: String,
    private val callBack: SendAttachHelperCallBack
) :
    UploadMediaRequest.UploadMediaRequestCallback {

    /**
     * Routes by MIME type. For example, video/mp4 sends the original as "video", and image/png is
     * compressed and sent as "image". Types such as video/3gpp or application/pdf fall through to
     * "attachment".
     */
    fun uploadImagesToServer(arrayList: ArrayList<Uri>) {

        val uploadType = listOf(
            "image",
            "video",
            "voice",
            "attachment"
        )

        for (k in arrayList) {
            val fileType: String? = FileUtils.getMimeType(context, k)
            Log.d("xxx", "extension")
            Log.d("uploadImagesToServer", "extenstion : $fileType")

            // An item whose MIME type can't be resolved is sent as an attachment.
            if (fileType?.contains("video/mp4") == true) {
                upload(k, uploadType[1])
            } else if (fileType?.contains("image/") == true) {
                // If reading or compressing the image throws, the item is skipped with only a log
                // line, and the callback hears nothing about it.
                try {
                    val file = FileUtil.from(context, k)
                    // The compressor returns a new compressed file, and that file rather than the
                    // original is what gets uploaded.
                    val compressImage = Compressor(context).compressToFile(file)
                    uploadByFile(compressImage, uploadType[0])
                } catch (e: Exception) {
                    Log.d("BBB", "error : ${e.message}")
                }
            } else {
                upload(k, uploadType[3])
            }
        }
    }

    /**
     * Sends every Uri on the file request, one request each; success comes back through
     * onUploadFileResponseSuccess without an attach type.
     */
    fun uploadFileToServer(arrayList: ArrayList<Uri>) {

        for (k in arrayList) {
            uploadFile(k)
        }

    }
    /**
     * Takes filesystem paths rather than content URIs, since the voice part is built directly from
     * java.io.File.
     */
    fun uploadVoiceToServer(arrayList: ArrayList<String>) {

        for (k in arrayList) {
            uploadFileVoice(k)
        }

    }

    private fun uploadFile(file: Uri) {

        val parts = ArrayList<MultipartBody.Part>()
        parts.add(
            prepareFilePartByFileUpload(
                "file",
                file
            )
        )
        // Unlike upload, this request carries no attach type.
        UploadMediaRequest().uploadFileRequest(this, token, file = parts)

    }

    private fun uploadFileVoice(file:String) {

        val parts = ArrayList<MultipartBody.Part>()
        parts.add(
            prepareFilePartByFileUploadVoice(
                file
            )
        )
        UploadMediaRequest().uploadFileRequest(this, token, file = parts)

    }

    private fun upload(imagePath: Uri, attachType: String) {

        val parts = ArrayList<MultipartBody.Part>()
        parts.add(prepareFilePart("file", imagePath))
        UploadMediaRequest().uploadMediaRequest(this, token, file = parts, attachType = attachType)
    }

    private fun uploadByFile(imagePath: File, uploadtype: String) {

        val parts = ArrayList<MultipartBody.Part>()
        parts.add(prepareFilePartByFile("file", imagePath))
        UploadMediaRequest().uploadMediaRequest(this, token, file = parts, attachType = uploadtype)
    }

    /**
     * Resolves the Uri to a File through FileUtils, and the part is named after that file.
     */
    private fun prepareFilePartByFileUpload(partName: String, fileUri: Uri?): MultipartBody.Part {
        val file = FileUtils.getFile(context, fileUri)
        // The type comes from the ContentResolver, or is application/octet-stream when the provider
        // reports none.
        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse(context.contentResolver.getType(fileUri) ?: "application/octet-stream"),
            file
        )
        return MultipartBody.Part.createFormData(partName, file.name, requestBody)

    }
    /**
     * The part is always labelled audio/mpeg under the form field "file" and takes the file's own
     * name, so /cache/rec1.mp3 is sent as rec1.mp3.
     */
    private fun prepareFilePartByFileUploadVoice(fileUri: String): MultipartBody.Part {
        val audioFile = File(fileUri)
        Log.d("xxx", "audioFile: "+audioFile)
        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse("audio/mpeg"),
            audioFile
        )
        return MultipartBody.Part.createFormData("file",audioFile.name, requestBody)

    }

    /**
     * Derives a type from the extension alone. For example, "clip.mp4" gives "mp4" and then
     * "video/mp4"; an unknown extension gives null.
     */
    private fun getMimeType(url: String?): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    private fun prepareFilePartByFile(partName: String, file: File): MultipartBody.Part {

        // The part is labelled image/jpeg, the format the compressor writes.
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("image/jpeg"),file)
        return MultipartBody.Part.createFormData(partName, file.name, requestBody)

    }

    /**
     * Built the same way as prepareFilePartByFileUpload but used by the media request. The content
     * type falls back to application/octet-stream when the resolver reports none.
     */
    private fun prepareFilePart(partName: String, fileUri: Uri?): MultipartBody.Part {
        val file = FileUtils.getFile(context, fileUri)
        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse(context.contentResolver.getType(fileUri) ?: "application/octet-stream"),
            file
        )
        return MultipartBody.Part.createFormData(partName, file.name, requestBody)
    }

    /**
     * Reads the DATA column of the first row to get a filesystem path and closes the cursor. It
     * then builds a micro-sized video thumbnail from that path, which is null when no frame can be
     * decoded.
     */
    private fun getThumbnailVideo(imagePath: Uri): Bitmap? {

        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        val cursor =
            context.contentResolver.query(imagePath, filePathColumn, null, null, null)
        cursor.moveToFirst()
        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
        val picturePath = cursor.getString(columnIndex)
        cursor.close()
        return ThumbnailUtils.createVideoThumbnail(picturePath, MediaStore.Video.Thumbnails.MICRO_KIND)
    }

    // Returns the reported size of the content, or a fixed fallback when the provider has none
    @Throws(IOException::class)
    private fun dumpImageMetaData(uri: Uri): String {
        // It keeps its initial value when there is no cursor or no rows.
        var fileSize: String = ""
        val cursor = context.contentResolver
            .query(uri, null, null, null, null, null)
        // use closes the cursor even when reading it throws.
        cursor.use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (!cursor.isNull(sizeIndex)) {
                    fileSize = cursor.getString(sizeIndex)
                } else {
                    fileSize = "10000"
                }
            }
        }
        return fileSize
    }

    /**
     * Passes back the attach type chosen in uploadImagesToServer, so the caller can tell images,
     * videos and attachments apart.
     */
    @Throws(JSONException::class)
    override fun onUploadMediaResponseSuccess(
        uploadMediaResponse: UploadMediaResponse,
        attachType: String
    ) {
        Log.d("UploadMediaResponse", "success $uploadMediaResponse")
        callBack.onUploadMediaSuccess(uploadMediaResponse, attachType)
    }

    @Throws(JSONException::class)
    override fun onUploadThumbnailResponseSuccess(
        uploadMediaResponse: UploadMediaResponse,
        attachType: String
    ) {
        callBack.onUploadMediaSuccess(uploadMediaResponse, attachType)
    }

    /**
     * The error is logged, then forwarded to the caller unchanged.
     */
    override fun onUploadMediaResponseError(errorMessage: Throwable) {
        Log.d("UploadMediaResponse", "error ${errorMessage.message}")
        callBack.onUploadMediaError(errorMessage)
    }

    /**
     * Successes from the file request carry no attach type.
     */
    @Throws(JSONException::class)
    override fun onUploadFileResponseSuccess(uploadMediaResponse: UploadMediaResponse) {
        callBack.onUploadFileSuccess(uploadMediaResponse)
    }

    /**
     * Implemented by the owner of this helper to receive upload outcomes. onUploadMediaSuccess
     * also gets the attach type of the request.
     */
    interface SendAttachHelperCallBack {

        @Throws(JSONException::class)
        fun onUploadMediaSuccess(
            uploadMediaResponse: UploadMediaResponse,
            attachType: String
        )
        fun onUploadThumbnailSuccess(
            uploadMediaResponse: UploadMediaResponse,
            attachType: String
        )

        @Throws(JSONException::class)
        fun onUploadFileSuccess(uploadMediaResponse: UploadMediaResponse)

        fun onUploadMediaError(errorMessage: Throwable)
    }

}
