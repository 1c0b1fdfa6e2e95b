/*
 * Sends chat messages, as plain text or with a list of JSON attachment objects, through the
 * WebService client and reports the outcome to a callback. Both send methods store the callback in
 * one shared field and run the request on the io scheduler, observing it on the main thread. They
 * route success and error through the same private handlers, which log and then forward. Because
 * the field is shared, a send started while another is pending takes over the callback for both
 * results.
 */
package ig.rightsledger.chatandroid.model

import android.util.Log

import ig.rightsledger.chatandroid.webservice.WebService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONException
import org.json.JSONObject

class SendChatModel {
    private var mCallBack: SendChatRequestCallBack? = null

    fun onSendChatText(
        sendChatRequestCallBack: SendChatRequestCallBack,
        token: String,
        user_id: String,
        text: String,
        room_id: String,
        privacy: String
    ) {
        mCallBack = sendChatRequestCallBack
        WebService.requestDev(token)
            .onSendChat(user_id, text, room_id, privacy)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSendChatResponseSuccess(it)
            }) {
                onSendChatResponseError(it)
            }
    }

    /**
     * Follows the same flow as onSendChatText, but also passes the attachment list, and the reply
     * has the same SendChatResponse type.
     */
    fun onSendChatAttach(
        sendChatRequestCallBack: SendChatRequestCallBack,
        token: String,
        user_id: String, room_id: String,
        content: java.util.ArrayList<JSONObject>,
        privacy: String, text: String
    ) {
        mCallBack = sendChatRequestCallBack
        WebService.requestDev(token)
            .onSendChatAttach(user_id, room_id, content, privacy, text)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSendChatResponseSuccess(it)
            }) {
                onSendChatResponseError(it)
            }
    }

    @Throws(JSONException::class)
    private fun onSendChatResponseSuccess(sendChatResponse: SendChatResponse) {
        Log.e("resultSendChat", "SUCCEED: ${sendChatResponse.message}")
        mCallBack?.onSendChatResponseSuccess(sendChatResponse)
    }

    private fun onSendChatResponseError(errorMessage: Throwable) {
        // Errors are logged under the same tag and prefix as successes.
        Log.e("resultSendChat", "SUCCEED: ${errorMessage.message}")
        mCallBack?.onSendChatResponseError(errorMessage)
    }

    /**
     * Implemented by the caller, and both methods are invoked on the main thread.
     */
    interface SendChatRequestCallBack {
        @Throws(JSONException::class)
        fun onSendChatResponseSuccess(sendChatResponse: SendChatResponse)
        fun onSendChatResponseError(errorMessage: Throwable)
    }
}
