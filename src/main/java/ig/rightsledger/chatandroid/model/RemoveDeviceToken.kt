/*
 * Runs the removal request on an IO thread and delivers the response or error on the main thread.
 * The caller's callback is kept in a field that both private relay methods read, so a new call
 * replaces the callback for any request still pending.
 */
package ig.rightsledger.chatandroid.model

import androidx.databinding.BaseObservable

import ig.rightsledger.chatandroid.webservice.WebService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Unregisters a device token for a user and reports the result through a callback.
 */
class RemoveDeviceToken:BaseObservable()
{
    /**
     * Null until the first removeDeviceToken call; the relay methods assume it has been set.
     */
    private var mRemoveDeviceTokenCallback: RemoveDeviceTokenCallback? = null
    interface RemoveDeviceTokenCallback {
        fun onRemoveDeviceTokenSuccess(removeDeviceTokenResponse : RemovedDeviceTokenResponse)
        fun onRemoveDeviceTokenError(error: Throwable)
    }

    fun removeDeviceToken(  token : String,
                            user_id : String,
                            deviceToken : String,
                            removeDeviceTokenCallback: RemoveDeviceTokenCallback)
    {
        // Assigned before subscribing so it is in place when a result arrives.
        this.mRemoveDeviceTokenCallback = removeDeviceTokenCallback

        WebService.requestDev(token).removeDeviceToken(user_id, deviceToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                        response ->
                    onRemoveDeviceTokenSuccess(response)
                }, {
                        error ->
                    onRemoveDeviceTokenError(error)
                }
            )
    }


    /**
     * The !! throws if no callback was stored.
     */
    private fun onRemoveDeviceTokenSuccess(removeDeviceTokenResponse: RemovedDeviceTokenResponse) {
        mRemoveDeviceTokenCallback!!.onRemoveDeviceTokenSuccess(removeDeviceTokenResponse)
    }

    private fun onRemoveDeviceTokenError(error: Throwable) {
        mRemoveDeviceTokenCallback!!.onRemoveDeviceTokenError(error)
    }


}
