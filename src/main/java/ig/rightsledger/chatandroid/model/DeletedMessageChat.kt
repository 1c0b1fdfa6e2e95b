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

    private var mdeletedMessageChat : DeletedMessage? = null

    /**
     * The callback is stored before subscribing, so the non-null assertions in both handlers see
     * it.
     */
    fun deleteMessageChat (token:String, user_id: String, message_id: String, DeletedMessage: DeletedMessage) {
        mdeletedMessageChat = DeletedMessage
        // The request runs on the io scheduler, and results and errors are delivered on the main
        // thread.
        WebService.requestDeletedMessage(token,user_id,message_id).deletedMessage(user_id,message_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { response -> mdeletedMessageChat!!.DeleteMessageSuccess(response)},
                        { e-> mdeletedMessageChat!!.DeletedMessageError(e)})
    }
}
