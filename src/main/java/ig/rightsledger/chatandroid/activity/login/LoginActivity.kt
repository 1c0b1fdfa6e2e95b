/*
 * Logs a user in by email and password, sends the device token stored by DeviceTokenPreference,
 * and opens the main screen. A button tap runs onLogin, which checks connectivity before calling
 * UserInfoModel. That model answers through the LoginRequestCallBack methods here, and
 * InsertDeviceToken answers through its own callbacks, which only log. A loading indicator is
 * shown at the start of each attempt and hidden on either login reply or when there is no
 * connection.
 */
package ig.rightsledger.chatandroid.activity.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import com.tuonbondol.networkutil.isNetworkConnected
import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.databinding.ActivityLoginBinding
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.InsertDeviceToken
import ig.rightsledger.chatandroid.model.InsertDeviceTokenResponse
import ig.rightsledger.chatandroid.model.UserInfoModel
import ig.rightsledger.chatandroid.model.UserLoginResponse
import ig.rightsledger.chatandroid.util.DeviceTokenPreference
import ig.rightsledger.chatandroid.util.UtilLibSessionMgr
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.toast

class LoginActivity : BaseActivity(), UserInfoModel.LoginRequestCallBack, InsertDeviceToken.InsertDeviceTokenCallback {
    private lateinit var mBinding: ActivityLoginBinding
    /**
     * Created in onCreate. onLoginResponseSuccess writes the user data to it with !!, so it must
     * be set before any login reply arrives.
     */
    private var mSession: UtilLibSessionMgr? = null

    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        mSession = UtilLibSessionMgr(this)

        bt_login.setOnClickListener {
            onLogin()
        }
        // Tapping the background layout hides the keyboard, using that view's window token.
        ll_login.setOnClickListener { view ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
    // api user login
    private fun onLogin() {
        showLoading()
        val mModel = UserInfoModel()
        // The fields are read only when connected and are sent untrimmed, with no empty check;
        // when offline the indicator is undone at once.
        if (isNetworkConnected(this)){
            mModel.onLogin(this, ed_email.text.toString(), ed_password.text.toString())
        }else{
            hideLoading()
            toast(resources.getString(R.string.no_internet_connection))
        }
    }

    override fun onLoginResponseSuccess(userInResponse: UserLoginResponse) {


        hideLoading()
        val deviceTokenPreference = DeviceTokenPreference()
        val deviceToken = deviceTokenPreference.readDeviceToken(this)
        val insertDeviceToken = InsertDeviceToken()
        // This runs before the status check, so the device token is sent for every response; a
        // refused login, whose access_token and _id may be null, sends empty ones.
        insertDeviceToken.insertDeviceToken(
            token = userInResponse.data.access_token ?: "",
            userId = userInResponse.data._id ?: "",
            deviceToken = deviceToken,
            insertDeviceTokenCallback = this
        )
        // Only status 1 counts as a successful login. Any other value shows the server's English
        // description in an error alert and leaves this screen open.
        if (userInResponse.status == 1) {
            Log.d("userInfo", "DATA: access token received")
            Log.d("loginToken", "status")
            // The session is saved before MainActivity starts, and finish() then removes the login
            // screen so Back from the main screen doesn't return to it.
            mSession!!.setUserInfo(userInResponse.data)
            startActivity(Intent(this, MainActivity::class.java))
            toast("Login Successfully")
            finish()
        } else {
            onSweetAlert(1, "ERROR", userInResponse.message.description.en)
        }
        Log.d("login", "SUCCESSS")
    }

    /**
     * Failures are logged and shown in the same alert as a refused login.
     */
    override fun onLoginResponseError(errorMessage: Throwable) {
        hideLoading()
        Log.d("login", errorMessage.toString())
        onSweetAlert(1, "ERROR", errorMessage.message ?: "")
    }

    /**
     * Both token callbacks only log, so a failed token upload does not change the login outcome.
     */
    override fun onInsertDeviceTokenSuccess(insertDeviceTokenResponse: InsertDeviceTokenResponse) {
        Log.d("LoginActivity", "onInsertDeviceTokenSuccess: $insertDeviceTokenResponse")
    }

    override fun onInsertDeviceTokenError(error: Throwable) {
        Log.d("LoginActivity", "onInsertDeviceTokenError: $error")
    }
}
