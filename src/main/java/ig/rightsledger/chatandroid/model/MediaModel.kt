/*
 * Queries the web service for media of a given type in a room for a user and hands the response to
 * a stored callback. The request runs on the io scheduler and is observed on the Android main
 * thread. The same type string sent to the server also picks which of three success callbacks gets
 * the result, and every failure goes to the one error callback.
 */
package ig.rightsledger.chatandroid.model

import ig.rightsledger.chatandroid.webservice.WebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MediaModel {
    /**
     * Replaced on each onQueryMedia call before the request is subscribed.
     */
    private var mCallback: MediaRequestCallBack? = null

    /**
     * Interface definition for callback to be invoked when obtain data from server
     */
    interface MediaRequestCallBack {
        /**
         * The success methods have empty default bodies, so an implementer overrides only the ones
         * for the types it requests; onMediaResponseError has no default and must always be
         * implemented.
         */
        fun onMediaResponseSuccess(mediaResponse: MediaResponse) {}
        fun onMediaResponseError(errorMessage: Throwable)
        fun onAttachResponseSuccess(mediaResponse: MediaResponse) {}
        fun onVoiceResponseSuccess(mediaResponse: MediaResponse) {}
    }

    fun onQueryMedia(
        mediaRequestCallBack: MediaRequestCallBack, token: String, type: String,
        user_id: String, room_id: String
    ) {
        this.mCallback = mediaRequestCallBack
        // On success the type picks the handler; for example, attachment goes to
        // onAttachResponseSuccess. A type other than media, attachment or voice gets no success
        // callback, but its errors still reach onMediaResponseError.
        WebService.requestDev(token)
            .onQueryMedia(type, user_id, room_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (type) {
                    "media" -> onMediaResponseSuccess(response)
                    "attachment" -> onAttachResponseSuccess(response)
                    "voice" -> onVoiceResponseSuccess(response)
                }
            },
                { e -> onMediaResponseError(e) }
            )
    }

    private fun onMediaResponseSuccess(mediaResponse: MediaResponse) {
        if (mCallback != null) {
            mCallback?.onMediaResponseSuccess(mediaResponse)
        }
    }

    private fun onAttachResponseSuccess(mediaResponse: MediaResponse) {
        if (mCallback != null) {
            mCallback?.onAttachResponseSuccess(mediaResponse)
        }
    }

    private fun onVoiceResponseSuccess(mediaResponse: MediaResponse) {
        if (mCallback != null) {
            mCallback?.onVoiceResponseSuccess(mediaResponse)
        }
    }

    private fun onMediaResponseError(errorMessage: Throwable) {
        if (mCallback != null) {
            mCallback?.onMediaResponseError(errorMessage)
        }
    }

}
