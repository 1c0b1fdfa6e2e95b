/*
 * Registers a user's device token with the server and reports the outcome through a callback.
 * insertDeviceToken saves the callback first, then subscribes to the insertDeviceToken request,
 * doing the work on the io scheduler and delivering on the main thread. The private handlers
 * receive either the success response or the throwable and forward it to the saved callback.
 */
package ig.rightsledger.chatandroid.model

import android.annotation.SuppressLint
import androidx.databinding.BaseObservable
import ig.rightsledger.chatandroid.webservice.WebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InsertDeviceToken : BaseObservable() {

    /**
     * Replaced on every call, so a request still pending from an earlier call reports to the most
     * recent callback.
     */
    private var mInsertDeviceTokenCallback: InsertDeviceTokenCallback? = null

    @SuppressLint("CheckResult")
    fun insertDeviceToken(
        token: String,
        userId: String,
        deviceToken: String,
        insertDeviceTokenCallback: InsertDeviceTokenCallback
    ) {
        mInsertDeviceTokenCallback = insertDeviceTokenCallback
        WebService
            .requestToken(token)
            .insertDeviceToken(
                userId,
                deviceToken
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onInsertDeviceTokenSuccess(it)
                },
                {
                    onInsertDeviceTokenError(it)
                }
            )
    }

    private fun onInsertDeviceTokenSuccess(
        insertDeviceTokenResponse: InsertDeviceTokenResponse
    ) {
        // Throws KotlinNullPointerException only if no callback is stored. The parameter is
        // non-null and is saved before the subscription starts, so a value is always present here.
        mInsertDeviceTokenCallback?.onInsertDeviceTokenSuccess(insertDeviceTokenResponse)
                ?: throw KotlinNullPointerException()
    }

    private fun onInsertDeviceTokenError(
        error: Throwable
    ) {
        mInsertDeviceTokenCallback?.onInsertDeviceTokenError(error) ?: throw KotlinNullPointerException()
    }

    interface InsertDeviceTokenCallback {
        fun onInsertDeviceTokenSuccess(insertDeviceTokenResponse: InsertDeviceTokenResponse)
        fun onInsertDeviceTokenError(error: Throwable)
    }
}
