/*
 * Runs a chat search through the WebService client and passes the result or the error to a
 * callback. onSearchChat records the callback, starts the request and returns its subscription to
 * the caller. The private handlers forward to the most recently recorded callback, so a second
 * search changes who hears the first one's result.
 */
package ig.rightsledger.chatandroid.model

import ig.rightsledger.chatandroid.webservice.WebService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchModel {
    private var mCallBack: SearchRequestCallBack? = null

    fun onSearchChat(
        searchRequestCallBack: SearchRequestCallBack,
        token: String,
        ownerId: String, text_search: String, privacy: String
    ): Disposable {
        // This field is overwritten on each call and read only when a result arrives.
        mCallBack = searchRequestCallBack
        // The query runs on the io scheduler, and results return on the main thread. Disposing
        // the returned subscription drops its result.
        return WebService.requestDev(token).onSearch(ownerId, text_search, privacy)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSearchResponseSuccess(it)
            }) {
                onSearchResponseError(it)
            }
    }

    private fun onSearchResponseSuccess(searchResponse: SearchResponse) {
        mCallBack?.onSearchResponseSuccess(searchResponse)
    }

    private fun onSearchResponseError(errorMessage: Throwable) {
        mCallBack?.onSearchResponseError(errorMessage)
    }

    /**
     * Implemented by the caller; both methods are invoked on the main thread.
     */
    interface SearchRequestCallBack {
        fun onSearchResponseSuccess(searchResponse: SearchResponse)
        fun onSearchResponseError(errorMessage: Throwable)
    }
}
