/*
 * Shows the signed-in user's profile from the session store and handles sign-out. onViewCreated
 * copies UtilLibSessionMgr's infoDetails into the profile views and binds a SettingViewModel whose
 * account handler calls back into this fragment. It also attaches a confirmation dialog to the
 * sign-out row. Confirming runs signOut, which asks the server to drop this device's token, clears
 * the session and restarts at LoginActivity. The server's reply reaches only the two logging
 * callbacks.
 */
package ig.rightsledger.chatandroid.fragment.setting

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.login.LoginActivity
import ig.rightsledger.chatandroid.databinding.FragmentMeBinding
import ig.rightsledger.chatandroid.model.RemoveDeviceToken
import ig.rightsledger.chatandroid.model.RemovedDeviceTokenResponse
import ig.rightsledger.chatandroid.util.DeviceTokenPreference
import ig.rightsledger.chatandroid.util.UtilLibSessionMgr

import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton

class SettingFragment : BaseFragment(), RemoveDeviceToken.RemoveDeviceTokenCallback{

    private lateinit var mBinding: FragmentMeBinding
    private lateinit var mSessionMgr: UtilLibSessionMgr

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_me, container, false)

        return mBinding.root
    }

    override fun onLoadData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opts this fragment into options-menu callbacks.
        setHasOptionsMenu(true)

        // mSessionMgr is first assigned here, so signOut can only run after onViewCreated.
        mSessionMgr = UtilLibSessionMgr(context)
        Glide.with(context!!).load(mSessionMgr.infoDetails.profilePic)
            .into(requireView().findViewById<CircleImageView>(R.id.iv_me_profile))
        // Both name fields join first and last name with one space. For example, first name "A"
        // and last name "B" give "A B".
        requireView().findViewById<TextView>(R.id.tv_me_name).text = mSessionMgr.infoDetails.firstname+" "+mSessionMgr.infoDetails.lastname
        requireView().findViewById<TextView>(R.id.tv_username_profile).text = mSessionMgr.infoDetails.firstname+" "+mSessionMgr.infoDetails.lastname
        requireView().findViewById<TextView>(R.id.tv_id).text = mSessionMgr.infoDetails._id
        requireView().findViewById<TextView>(R.id.tv_email).text = mSessionMgr.infoDetails.email

        // An empty country hides the whole address row; otherwise the country text fills the
        // address field.
        if (mSessionMgr.infoDetails.country.length==0)
            requireView().findViewById<RelativeLayout>(R.id.rl_address).visibility = View.GONE
        else requireView().findViewById<TextView>(R.id.tv_address).text = mSessionMgr.infoDetails.country

        var setting = Setting("")

        // This hands the view model to the layout binding; its btnAccount forwards to
        // onAccountClick.
        mBinding.mSettingViewModel =
            SettingViewModel(
                context!!,
                setting,
                this
            )

        // Sign-out runs only from the dialog's yes button, and the no button just closes the
        // dialog.
        requireView().findViewById<RelativeLayout>(R.id.rl_signout).setOnClickListener {
            context!!.alert("Do you want to sign out?") {
                title = "Sign Out?"
                yesButton { signOut() }
                noButton {}
            }.show()
        }
    }


    /**
     * Reached through SettingViewModel.btnAccount; its body is empty, so the account action has no
     * effect.
     */
    fun onAccountClick() {
    }

    //function for sign out
    fun signOut() {
        // The stored device token is read while the session is still intact, because the removal
        // request sends it together with the access token and user id.
        val readDeviceToken = DeviceTokenPreference().readDeviceToken(context!!)

        // The request is started and the method continues straight to navigation, so its outcome
        // only reaches the log callbacks. The !! on the access token or user id throws if either
        // is null.
        RemoveDeviceToken().removeDeviceToken(mSessionMgr.userInfo.access_token!!, mSessionMgr.userInfo._id!!,readDeviceToken,this)

        Log.d("Sing Out", "Successfully Sing Out")
        mSessionMgr.userInfo = null
        val intent = Intent(context, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK starts LoginActivity in a fresh task and removes the
        // existing activities, so Back cannot return to the signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)

        Log.d("sing out", "Successfully")

        mSessionMgr.userInfo = null
        // Clearing infoDetails drops the profile fields that onViewCreated displayed.
        mSessionMgr.infoDetails = null
    }

    /**
     * Only the response status is logged; nothing on screen changes.
     */
    override fun onRemoveDeviceTokenSuccess(removeDeviceTokenResponse: RemovedDeviceTokenResponse) {
        Log.d("removeTokenResult", "SUCCEED: "+removeDeviceTokenResponse.status)
    }

    override fun onRemoveDeviceTokenError(error: Throwable) {
        Log.d("removeTokenResult", "FAILED")
    }
}
