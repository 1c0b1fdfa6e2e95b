/*
 * Sends multipart uploads through WebService and passes each result back to a callback supplied by
 * the caller. Each public method stores that callback in a shared field, builds the request with
 * the token, runs it on the IO scheduler and delivers the outcome on the Android main thread.
 * Private forwarders read the field only when a response arrives, so a newer call replaces the
 * callback an earlier pending upload will report to.
 */
package ig.rightsledger.chatandroid.model

import android.util.Log

import ig.rightsledger.chatandroid.webservice.WebService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

import org.json.JSONException

class UploadMediaRequest {

	/**
	 * Called on the main thread; the success methods are declared to throw JSONException.
	 */
	interface UploadMediaRequestCallback {
		@Throws(JSONException::class)
		fun onUploadMediaResponseSuccess(uploadMediaResponse: UploadMediaResponse, attachType: String)
		@Throws(JSONException::class)
		fun onUploadThumbnailResponseSuccess(uploadMediaResponse: UploadMediaResponse, attachType: String)
		@Throws(JSONException::class)
		fun onUploadFileResponseSuccess(uploadMediaResponse: UploadMediaResponse)
		fun onUploadMediaResponseError(errorMessage: Throwable)
	}
	/**
	 * Null until the first upload call, then overwritten by every later call.
	 */
	private var mUploadMediaRequestCallback: UploadMediaRequestCallback? = null

	/**
	 * attachType is sent to uploadMultiple and handed back on success, so the receiver knows which
	 * kind finished.
	 */
	fun uploadMediaRequest(
		uploadMediaRequestCallback: UploadMediaRequestCallback,
		token: String,
		file: List<MultipartBody.Part>,
		attachType: String
	) {
		Log.d("uploadMediaRequest", "attachType $attachType")
		this.mUploadMediaRequestCallback = uploadMediaRequestCallback
		WebService.requestUploadMedia(token)
			.uploadMultiple(attachType,file)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response -> onUploadMediaResponseSuccess(response, attachType) }, { onUploadResponseError(it) })
	}

	/**
	 * Sends no attach type and reports success through onUploadFileResponseSuccess.
	 */
	fun uploadFileRequest(
		uploadMediaRequestCallback: UploadMediaRequestCallback,
		token: String,
		file: List<MultipartBody.Part>
	) {
		this.mUploadMediaRequestCallback = uploadMediaRequestCallback
		WebService.requestUploadMedia(token)
			.uploadFile(file)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response -> onUploadFileResponseSuccess(response) }, { onUploadResponseError(it) })
	}

	@Throws(JSONException::class)
	private fun onUploadFileResponseSuccess(uploadMediaResponse: UploadMediaResponse) {
		mUploadMediaRequestCallback?.onUploadFileResponseSuccess(uploadMediaResponse)
	}

	@Throws(JSONException::class)
	private fun onUploadMediaResponseSuccess(uploadMediaResponse: UploadMediaResponse, attachType: String) {
		mUploadMediaRequestCallback?.onUploadMediaResponseSuccess(uploadMediaResponse, attachType)
	}

	@Throws(JSONException::class)
	private fun onUploadThumbnailResponseSuccess(uploadMediaResponse: UploadMediaResponse, attachType: String) {
		mUploadMediaRequestCallback?.onUploadThumbnailResponseSuccess(uploadMediaResponse, attachType)
	}

	/**
	 * Both upload paths report errors through onUploadMediaResponseError.
	 */
	private fun onUploadResponseError(errorMessage: Throwable) {
		mUploadMediaRequestCallback?.onUploadMediaResponseError(errorMessage)
	}
}
