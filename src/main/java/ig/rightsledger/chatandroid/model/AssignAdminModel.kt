/*
 * Sends an assign-admin request for a group through the web service and hands the result to a
 * callback passed in by the caller. The request runs on an IO thread, and both outcomes arrive on
 * the Android main thread, so the callback may touch views. The callback is kept in one field that
 * each call replaces, so an earlier request still in flight reports to the newer callback.
 */
package ig.rightsledger.chatandroid.model

import androidx.databinding.BaseObservable
import ig.rightsledger.chatandroid.webservice.WebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AssignAdminModel : BaseObservable() {

    private var mAssignAdminCallBack: AssignAdminCallBack? = null

    interface AssignAdminCallBack {
        fun onAssignAdminResponseSuccess(assignAdminResponse: AssignAdminResponse)
        fun onAssignAdminResponseError(errorMessage: Throwable)
    }


    fun assignAdminRequest(assignAdminCallBack: AssignAdminCallBack, token:String,group_id:String,
                           user_id:String,member_id:ArrayList<String>,
                           role_action:String){
        // This is set before the request starts, so the success and error paths below find it when
        // the reply arrives.
        this.mAssignAdminCallBack = assignAdminCallBack

        WebService.requestDev(token)
                .assignAdmin(group_id,user_id,member_id,role_action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onAssignAdminResponseSuccess(it)
                }, {
                    onAssignAdminResponseError(it)
                })


    }

    private fun onAssignAdminResponseSuccess (assignAdminResponse: AssignAdminResponse) {
        mAssignAdminCallBack?.onAssignAdminResponseSuccess(assignAdminResponse)
    }

    private fun onAssignAdminResponseError(errorMessage: Throwable) {
        mAssignAdminCallBack?.onAssignAdminResponseError(errorMessage)
    }



}
