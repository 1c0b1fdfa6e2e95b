package ig.rightsledger.chatandroid.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.CursorLoader
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import net.gotev.uploadservice.MultipartUploadRequest

/**
 * this class will use for manager all actions about media such as take image from gallery,
 * capture image, get path from uri, ....
 * */
object MediaManager {

    /** this function will check permission about reading external storage */
    fun onCheckGalleryPermission(context: Context): Boolean? {
        // Only true or false is ever returned; false means a request was made and the answer
        // arrives in onRequestPermissionsResult with code 500.
        var mResult = false
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_EXTERNAL_STORAGE
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            mResult = true
        } else {
            // The context must be an Activity, otherwise the cast throws.
            ActivityCompat.requestPermissions(
                (context as Activity),
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                Constant.GALLERY_READ_EXTERNAL_STORAGE_REQUEST_PERMISSION_CODE
            )
        }
        return mResult
    }

    /** open photo gallery */
    fun onOpenPhotoFromGallery(
        context: Context,
        myScreenTitle: String,
        myIntentRequestCode: Int
    ) {
        try {
            val intent = Intent(
                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            intent.type = "image/*"
            // The intent is sent as ACTION_GET_CONTENT, not ACTION_PICK.
            intent.action = Intent.ACTION_GET_CONTENT
            (context as Activity).startActivityForResult(
                Intent.createChooser(
                    intent, myScreenTitle
                ), myIntentRequestCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** open gallery.
     * If you use this function there is no need screen title for using. */
    fun onOpenPhotoFromGallery(context: Context, myIntentRequestCode: Int) {
        // Only the type is set, so the picker opens without a specific content URI.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        (context as Activity).startActivityForResult(
            intent, myIntentRequestCode
        )
    }

    /** when you want to capture image this function should call first for checking
     * camera permission and permission about reading external storage . */
    fun onCheckExternalStorageAndCameraPermission(context: Context): String? {
        var mPath: String? = null
        val camera = ContextCompat.checkSelfPermission(
            context, Manifest.permission.CAMERA
        )
        val readExternalStorage = ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // Both permissions must be granted; the camera is then started with request code 501 and
        // its output path returned.
        if (camera == PackageManager.PERMISSION_GRANTED && readExternalStorage == PackageManager.PERMISSION_GRANTED) {
            mPath = onCapturePhoto(context, Constant.OPEN_CAMERA_REQUEST_CODE)
        } else {
            // Both permissions are requested together under code 502, and null is returned until
            // they are granted.
            ActivityCompat.requestPermissions(
                (context as Activity),
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), Constant.EXTERNAL_STORAGE_CAMERA_REQUEST_PERMISSION_CODE
            )
        }
        return mPath
    }

    /** when you want to capture image this function should call first for checking
     *  camera permission and permission about reading external storage . */
    fun onCheckPermissionTakePhoto(context: Context): String? {
        var mPath: String? = null
        val readExternalStorage = ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val camera = ContextCompat.checkSelfPermission(
            context, Manifest.permission.CAMERA
        )
        if (readExternalStorage == PackageManager.PERMISSION_GRANTED && camera == PackageManager.PERMISSION_GRANTED) {
            // This overload starts the camera with request code 504.
            mPath = onCapturePhoto(context)
        } else {
            ActivityCompat.requestPermissions(
                (context as Activity),
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                Constant.EXTERNAL_STORAGE_CAMERA_REQUEST_PERMISSION_CODE
            )
        }
        return mPath
    }

    /** capture image code .
     * after get image result we should pass return capture image path to onDeleteTmpFile(mCapturePath)
     * to delete tmp file.
     * also please add below permission to mainfest
     * "android.permission.WRITE_EXTERNAL_STORAGE"
     * "android.permission.READ_EXTERNAL_STORAGE"
     * */
    fun onCapturePhoto(context: Context, myIntentRequestCode: Int): String? {
        /**  open camera **/
        try {
            var mCapturePath: String? = null
            /** capture image **/
            if ((context as Activity).packageManager.hasSystemFeature(
                    PackageManager.FEATURE_CAMERA
                )
            ) {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                var photoFile: File? = null
                try {
                    // The name follows "JPEG_" + the "yyyyMMdd_HHmmss" timestamp + "_.jpg".
                    val timeStamp =
                        "JPEG_" + DateTime.getDateTime("yyyyMMdd_HHmmss") + "_"
                    // The app's own pictures folder, which the FileProvider shares with the camera.
                    val storageDir: File =
                        context.getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES
                        )
                    photoFile = File(storageDir, "$timeStamp.jpg")
                    // A plain filesystem path, as the one-argument overload returns, so it can be
                    // handed straight to onDeleteTmpFile.
                    mCapturePath = photoFile.absolutePath

                } catch (ex: Exception) {
                    Logger.startLog("status", "Can not create file !")
                }
                // photoFile is null here only when building the path above threw; the !! then
                // throws, so the camera is not started and null is returned.
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(context, "ig.rightsledger.chatandroid.provider", photoFile!!)
                )
                context.startActivityForResult(takePictureIntent, myIntentRequestCode)
            }
            // This is returned as soon as the camera is launched, before any image is written, and
            // is null when the device lacks the camera feature or the inner try failed.
            return mCapturePath
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /** after get image path. We might delete temp file from onCapturePhoto(context) so, we
     * should pass get image path from onCapturePhoto(context) to onDeleteTmpFile(mPath) function for
     * checking and delete. */
    fun onCapturePhoto(context: Context): String? {
        /**  open camera **/
        try {
            var mCapturePath: String? = null
            /** capture image **/
            if ((context as Activity).packageManager.hasSystemFeature(
                    PackageManager.FEATURE_CAMERA
                )
            ) {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                var photoFile: File? = null
                try {
                    val timeStamp =
                        "JPEG_" + DateTime.getDateTime("yyyyMMdd_HHmmss") + "_"
                    val storageDir: File =
                        context.getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES
                        )
                    photoFile = File(storageDir, "$timeStamp.jpg")
                    // A plain filesystem path, so it can be handed straight to onDeleteTmpFile,
                    // which builds a File from it.
                    mCapturePath = photoFile.path

                } catch (ex: Exception) {
                    Logger.startLog("status", "Can not create file !")
                }
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(context, "ig.rightsledger.chatandroid.provider", photoFile!!)
                )
                // The request code is always 504 here, so results must be matched on 504 in the
                // calling activity.
                context.startActivityForResult(
                    takePictureIntent, Constant.CAPTURE_PHOTO_REQUEST_CODE
                )
            }
            return mCapturePath
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun onGetRealPathImageFromURI(context: Context, contentURI: String?): String? {
        var myImagePath = ""
        try {
            // Null or empty input returns "" rather than null.
            if (contentURI != null && contentURI != "") {
                val contentUri = Uri.parse(contentURI)
                val cursor = (context as Activity).contentResolver.query(
                    contentUri,
                    null, null, null, null
                )
                if (cursor == null) {
                    // Used when no provider answers the query; a URI without a path makes !!
                    // throw, which the catch turns into an empty result.
                    return contentUri.path!!
                } else {
                    // On an empty cursor or one without the DATA column, getString throws and the
                    // result stays "".
                    cursor.moveToFirst()
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    myImagePath = cursor.getString(index)
                    cursor.close()
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.startLog("myImagePath", " $myImagePath");
        return myImagePath
    }

    /** get image real path from camera */
    fun onGetRealPathImage(
        context: Context,
        contentURI: Uri
    ): String? {
        var result: String? = null
        val cursorLoader = CursorLoader(
            context as Activity, contentURI, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null
        )
        // This runs the query synchronously on the calling thread.
        val cursor = cursorLoader.loadInBackground()
        if (cursor != null) {
            // Throws IllegalArgumentException if the provider has no DATA column; nothing here
            // catches it.
            val column_index =
                cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
            cursor.moveToFirst()
            result = cursor.getString(column_index)
            cursor.close()
        }
        return result
    }

    /**
     * Uploads a file with the company, request, uploader and action parameters to myServerUrl.
     */
    fun UploadFileToServer(
        context: Context,
        myServerUrl: String,
        myFilePath: String,
        companyId: String,
        requestId: String,
        requestUploader: String,
        actionBy: String
    ) {
        // The upload is queued in the upload service and this call returns without waiting; failed
        // attempts are retried up to 2 times.
        MultipartUploadRequest(context, myServerUrl)
            .addFileToUpload(myFilePath, "file") //Adding file
            .addParameter("company", companyId) //Adding text parameter to the request
            .addParameter("request", requestId)
            .addParameter("rqu_uploader", requestUploader)
            .addParameter("action_by", actionBy)
            .setMaxRetries(2) //Starting the upload
            .startUpload()
    }

    fun projectEachTaskAttachFileCommentWithServer(
        context: Context,
        companyId: String,
        taskReport: String,
        trcCommenter: String,
        trc_comment_type: String = "a",
        trcAttachFileName: String?
    ) {
        // The joined URL ends in "api/v2//taskreportcomment/createAttach".
        MultipartUploadRequest(
            context,
            "https://gateway.service.example/chat-service/api/v2/" + "/taskreportcomment/createAttach"
        )
            .addFileToUpload(trcAttachFileName, "trc_attach_file_name") //Adding file
            .addParameter("company", companyId) //Adding text parameter to the request
            .addParameter("taskreport", taskReport)
            .addParameter("trc_commenter", trcCommenter)
            .addParameter("trc_comment_type", trc_comment_type)
            .setMaxRetries(2) //Starting the upload
            .startUpload()
    }

    fun noticeBoardAttachFileCommentWithServer(
        context: Context,
        company: String,
        noticeBoard: String,
        nbcCommenter: String,
        nbcCommentType: String = "a",
        nbcAttachFileName: String?
    ) {
        // The joined URL ends in "api/v2//NoticeBoardComment/createAttach".
        MultipartUploadRequest(context,
            "https://gateway.service.example/chat-service/api/v2/" + "/NoticeBoardComment/createAttach")
            .addFileToUpload(nbcAttachFileName, "nbc_attach_file_name") //Adding file
            .addParameter(
                "company",
                company
            ) //Adding text parameter to the request
            .addParameter("noticeboard", noticeBoard)
            .addParameter("nbc_commenter", nbcCommenter)
            .addParameter("nbc_comment_type", nbcCommentType)
            .setMaxRetries(2) //Starting the upload
            .startUpload()
    }

    /** open video capture */
    fun onOpenVideoRecorder(context: Context, myIntentRequestCode: Int) {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.action = MediaStore.ACTION_VIDEO_CAPTURE
        (context as Activity).startActivityForResult(intent, myIntentRequestCode)
    }

    /**
     * this function will get video path from gallery
     */
    fun onGetVideoFile(context: Context, myIntentRequestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "video/*"
        (context as Activity).startActivityForResult(intent, myIntentRequestCode)
    }


    /**
     * builds a timestamped "file:" path in the public pictures directory
     */
    private fun createImageFile(): String {
        // Formatting uses the device's default locale, so the digits and separators follow it.
        val timeStamp =
            "JPEG_" + SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(
                Date()
            ) + "_"
        val storageDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )
        return "file:" + File(storageDir, timeStamp).absolutePath
    }

    /**
     * delete tmp file when using media function
     *
     * please read capture image comment on top
     *
     * pass value is nullable
     * */
    fun onDeleteTmpFile(mCurrentPhotoPath: String?) {
        // Null is ignored, and only an existing regular file is deleted; a failed delete is
        // silent.
        if (mCurrentPhotoPath != null) {
            val mFile = File(mCurrentPhotoPath)
            if (mFile.isFile) {
                if (mFile.delete()) {
                    Logger.startLog("deleted", "Deleted success")
                }
            }
        }
    }

    /**
     * Code 502 is also used for the camera permission request, so a result handler cannot tell the
     * two apart by code.
     */
    fun onCheckExternalStoragePermission(context: Context) {
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            Logger.startLog("external_storage", "granted")
        } else {
            ActivityCompat.requestPermissions(
                (context as Activity),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Constant.EXTERNAL_STORAGE_CAMERA_REQUEST_PERMISSION_CODE
            )
        }
    }


}
