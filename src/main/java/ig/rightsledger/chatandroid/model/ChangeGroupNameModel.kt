/*
 * Sends group settings changes, either a new name or a new cover photo. Both kinds of reply come
 * back as ChangeGroupNameResponse through one callback interface. Each request runs on an IO
 * thread and is delivered on the Android main thread. The only shared state is the callback field,
 * which each call overwrites, so with two requests in flight both results go to the callback
 * passed last.
 */
package ig.rightsledger.chatandroid.model

import androidx.databinding.BaseObservable
import ig.rightsledger.chatandroid.webservice.WebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChangeGroupNameModel : BaseObservable(){
    private var mChangeGroupNameCallBack: ChangeGroupNameCallBack? = null

    interface ChangeGroupNameCallBack{
        fun onChangeGroupNameResponseSuccess(changeGroupNameResponse: ChangeGroupNameResponse)
        fun onChangeGroupNameResponseError(errorMessage: Throwable)
    }

    /**
     * The ids are nullable here but must be set: a null one throws before the request.
     */
    fun changeGroupNameRequest(changeGroupNameCallBack: ChangeGroupNameCallBack, token:String,
                                      group_id:String?, user_id:String?, setting:String?, name:String?) {

        // The callback is stored before the non-null assertions on the next line. A null id
        // therefore throws straight to the caller of this method, not to the error callback, and
        // this callback is still left stored.
        this.mChangeGroupNameCallBack = changeGroupNameCallBack
        WebService.requestDev(token)
                .changeGroupName(group_id!!, user_id!!, setting!!, name!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onChangeGroupNameResponseSuccess(it)
                }, {
                    onChangeGroupNameResponseError(it)
                })

    }
    /**
     * Same order and flow as the name request; only the endpoint and the cover value differ.
     */
    fun changeGroupPhotoRequest(changeGroupNameCallBack: ChangeGroupNameCallBack, token:String,
                               group_id:String?, user_id:String?, setting:String?, cover:String?) {

        this.mChangeGroupNameCallBack = changeGroupNameCallBack
        WebService.requestDev(token)
                .changeGroupPhoto(group_id!!, user_id!!, setting!!, cover!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onChangeGroupNameResponseSuccess(it)
                }, {
                    onChangeGroupNameResponseError(it)
                })

    }

    private fun onChangeGroupNameResponseSuccess(changeGroupNameResponse: ChangeGroupNameResponse) {
        mChangeGroupNameCallBack?.onChangeGroupNameResponseSuccess(changeGroupNameResponse)
    }

    private fun onChangeGroupNameResponseError(errorMessage: Throwable){
        mChangeGroupNameCallBack?.onChangeGroupNameResponseError(errorMessage)
    }

}
