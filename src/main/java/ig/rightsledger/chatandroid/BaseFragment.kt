/*
 * Base for the app's fragments: once the view exists, it hides the soft keyboard, reads the access
 * token and owner id from the stored session into public fields, then calls the subclass's
 * onLoadData, so subclasses can use both values there. It also offers an error alert, a styled
 * SweetAlert dialog, a back-key handler that routes to the overridable onBack, and loading hooks.
 */
package ig.rightsledger.chatandroid

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button

import androidx.fragment.app.Fragment

import cn.pedant.SweetAlert.SweetAlertDialog

import ig.rightsledger.chatandroid.util.LoadingView
import ig.rightsledger.chatandroid.util.UtilLibSessionMgr

import org.jetbrains.anko.alert

abstract class BaseFragment : Fragment() {

    private var loadingView: LoadingView? = null
    private var mLoadingViewParent: ViewGroup? = null
    private var mSession: UtilLibSessionMgr? = null
    var mToken = ""
    var mOwnerId = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity!!.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        mSession = UtilLibSessionMgr(context)
        // Both values are force-unwrapped, so a session without a token or id throws here before
        // onLoadData runs.
        mToken = mSession!!.userInfo.access_token!!
        mOwnerId = mSession!!.userInfo._id!!
        onLoadData()
    }

    protected fun onAlertError(message: String = "Error message") {
        if (activity != null) {
            activity!!.runOnUiThread {
                // Checked again inside the posted block because the fragment can detach before it
                // runs.
                if (activity != null) {
                    activity!!.alert(message) {
                        positiveButton(android.R.string.ok) {

                        }
                    }.show()
                }
            }
        }
    }


    fun onSweetAlert(alertType:Int,title:String,message:String){
        var pDialog = SweetAlertDialog(context, alertType)
        pDialog.titleText = title
        pDialog.contentText = message
        pDialog.show()

        val btnConfirm  =  pDialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button)  as Button
        btnConfirm.background  = resources.getDrawable(R.drawable.ic_btn_ok)

    }

    /**
     * Consumes only the down action of Escape or Back, returning true after onBack; every other
     * key, and the up action, returns false so the caller handles it.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
                onBack()
                return true
            }
        }
        return false
    }

    abstract fun onLoadData()
    protected fun onSetUpEditText() {

    }
    open fun showLoading(context: Context, alpha: Float? = 0f) {

    }

    /**
     * The reference is cleared after hiding, so a repeated call does nothing.
     */
    open fun hideLoading() {
        if (loadingView != null) {
            loadingView!!.hide()
            loadingView = null
        }
    }

    open fun onBack() {
    }
}
