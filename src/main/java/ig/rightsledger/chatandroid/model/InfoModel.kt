/*
 * Fetches a user's profile info over the network and passes the result to a callback supplied by
 * the caller. getInfo saves the callback, runs getProfileInfo on the io scheduler and observes on
 * the main thread, so both callback methods run on the Android main thread. The private handlers
 * forward the success value or the throwable to the saved callback.
 */
package ig.rightsledger.chatandroid.model

import android.annotation.SuppressLint
import ig.rightsledger.chatandroid.webservice.WebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InfoModel {

    /**
     * Only the latest callback is kept, so a second getInfo call made before the first completes
     * routes both results to the newer callback.
     */
    private var mCallBack: InfoRequestCallBack? = null

    @SuppressLint("CheckResult")
    fun getInfo(infoRequestCallBack: InfoRequestCallBack, token: String, userId: String) {
        mCallBack = infoRequestCallBack
        WebService.requestMilioDev(token)
            .getProfileInfo(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onInfoRequestResponseSuccess(it)
            }, {
                onInfoRequestResponseError(it)
            })
    }

    private fun onInfoRequestResponseSuccess(
        profileListResponse: ProfileListResponse
    ) {
        // Throws KotlinNullPointerException only if no callback is stored, which cannot happen
        // once getInfo has set one.
        mCallBack?.onInfoRequestResponseSuccess(profileListResponse) ?: throw KotlinNullPointerException()
    }

    private fun onInfoRequestResponseError(
        errorMessage: Throwable
    ) {
        mCallBack?.onInfoRequestResponseError(errorMessage) ?: throw KotlinNullPointerException()
    }

    interface InfoRequestCallBack {
        fun onInfoRequestResponseSuccess(profileListResponse: ProfileListResponse)
        fun onInfoRequestResponseError(errorMessage: Throwable)
    }
}
