/*
 * Shows a splash layout and logs only whether a Firebase instance token is available now, not the
 * token itself. After a three-second delay it opens the main screen if the session manager holds
 * user info, and the login screen otherwise. It then applies a slide transition and finishes, so
 * pressing back from the next screen does not return to the splash.
 */
package ig.rightsledger.chatandroid.activity.splash

import android.os.Bundle
import android.os.Handler
import android.util.Log

import com.google.firebase.iid.FirebaseInstanceId

import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.login.LoginActivity
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.util.UtilLibSessionMgr

import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        var sessionMgr = UtilLibSessionMgr(this)

        var token = FirebaseInstanceId.getInstance().token
        Log.d("xxx", "Token : " + if (token != null) "received" else "null")

        // The session check runs when the delayed block fires, 3000 ms after creation, not at the
        // time onCreate runs.
        Handler().postDelayed({
            if (sessionMgr.userInfo != null)
                startActivity<MainActivity>()
            else
                startActivity<LoginActivity>()
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out)
            finish()
        }, 3000)
    }
}
