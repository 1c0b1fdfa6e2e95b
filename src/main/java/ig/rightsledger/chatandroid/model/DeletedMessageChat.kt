/*
 * Deletes a chat message through WebService, running the request on an io thread and reporting the
 * response or error to a DeletedMessage listener on the Android main thread.
 */
package ig.rightsledger.chatandroid.model

import androidx.databinding.BaseObservable

import ig.rightsledger.chatandroid.webservice.WebService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeletedMessageChat : BaseObservable() {

    interface DeletedMessage {
        fun DeleteMessageSuccess(deleteMessageChatResponse: DeleteResponse)
        fun DeletedMessageError(error: Throwable)
    }

    /**
     * Read when the reply arrives, not when the request starts, so a later deleteMessageChat call
     * redirects any pending result to its own listener.
     */
    private var mDeletedMessageCallBack : DeletedMessage? = null

    fun deleteMessageChat (token:String, user_id: String, message_id: String, deletedMessage: DeletedMessage) {
        mDeletedMessageCallBack = deletedMessage
        WebService.requestDeletedMessage(token,user_id,message_id).deletedMessage(user_id,message_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { response -> mDeletedMessageCallBack!!.DeleteMessageSuccess(response)},
                        { e-> mDeletedMessageCallBack!!.DeletedMessageError(e)})
    }
}
