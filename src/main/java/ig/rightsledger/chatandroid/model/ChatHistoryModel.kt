package ig.rightsledger.chatandroid.model

import ig.rightsledger.chatandroid.webservice.WebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Fetches a chat history and hands the result to whichever callback was set last.
 */
class ChatHistoryModel{
    //Instance
    private var mCallBack: ChatHistoryRequestCallBack? = null

    /**
     * Get response chat history
     * @param chatHistoryRequestCallBack (callback)
     * @param token (org token)
     * @param ownerId (owner id)
     */
    fun onQueryChatHistory(chatHistoryRequestCallBack: ChatHistoryRequestCallBack,
                           token: String, ownerId:String){
        // Only one callback is held, so a reply to an earlier call also goes to the callback
        // passed most recently.
        mCallBack = chatHistoryRequestCallBack
        // The request runs on the io scheduler, and both results arrive on the Android main
        // thread, so callbacks may update views directly.
        WebService.requestDev(token).onQueryChatHistory(ownerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (
                        { response -> onChatHistoryResponseSuccess(response) },
                        { e-> onChatHistoryResponseError(e) }
                )
    }

    /**
     * Get response chat history success
     * @param chatHistoryResponse (chat history response)
     */
    private fun onChatHistoryResponseSuccess(chatHistoryResponse: ChatHistoryResponse){
        mCallBack?.onChatHistoryResponseSuccess(chatHistoryResponse)
    }

    /**
     * Get response chat history error
     * @param errorMessage (message)
     */
    private fun onChatHistoryResponseError(errorMessage: Throwable){
        mCallBack?.onChatHistoryResponseError(errorMessage)
    }

    /**
     * Both methods are called on the main thread.
     */
    interface ChatHistoryRequestCallBack{
        fun onChatHistoryResponseSuccess(chatHistoryResponse: ChatHistoryResponse)
        fun onChatHistoryResponseError(errorMessage: Throwable)
    }
}
