/*
 * Base class for the app's activities. On creation it loads the session token and owner id, and
 * paints the window background. Subclasses then use shared helpers for back-button toolbars, one
 * loading overlay, alert dialogs, and moving to other activities with slide animations. Dialog
 * confirm buttons can start those moves.
 */
package ig.rightsledger.chatandroid

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import cn.pedant.SweetAlert.SweetAlertDialog
import ig.rightsledger.chatandroid.util.LoadingView
import ig.rightsledger.chatandroid.util.UtilLibSessionMgr
import org.jetbrains.anko.alert

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity() {

   /**
    * Empty until onCreate finds a stored user, so subclasses should read these only after
    * super.onCreate.
    */
   var mToken: String = ""
   var mOwnerId: String = ""
   private lateinit var mSessionMgr: UtilLibSessionMgr
   private var loadingView: LoadingView? = null
   private var mLoadingViewParent: ViewGroup? = null

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      mSessionMgr = UtilLibSessionMgr(this)
      // Only a null user leaves both fields empty; a stored user missing access_token or _id makes
      // the !! assertions throw.
      if (mSessionMgr.getUserInfo() != null) {
         mToken = mSessionMgr.getUserInfo().access_token!!
         mOwnerId = mSessionMgr.getUserInfo()._id!!
      }

      // Set Activity BackGround Color
      window.decorView.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.color_background))
   }

   @SuppressLint("ResourceType")
   fun onSetUpGeneralBackPressToolbar(toolbarTitle: String) {
      // Each call is skipped when no action bar is set; otherwise the title is hidden and the up
      // indicator is replaced, and tapping it reaches the home branch of onOptionsItemSelected.
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      supportActionBar?.setDisplayShowTitleEnabled(false)
      supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_filed)
   }

   @SuppressLint("ResourceType")
   fun onSetUpCrossBackPressToolbar(toolbarTitle: String) {
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      supportActionBar?.setDisplayShowTitleEnabled(false)
      supportActionBar?.setHomeAsUpIndicator(R.drawable.cross_press_white_icon_24dp)
   }

   override fun onOptionsItemSelected(item: MenuItem?): Boolean {
      when (item?.itemId) {
         // Home finishes this activity rather than navigating to a declared parent; every other
         // item falls through to the superclass.
         android.R.id.home -> {
            finish()
            return true
         }
      }
      return super.onOptionsItemSelected(item)
   }

   open fun showLoading(alpha: Float? = 0f) {
      // The Elvis keeps at most one overlay, so a second call while one is showing does nothing
      // and one hideLoading clears it; mLoadingViewParent stays null in this class.
      loadingView = loadingView ?: LoadingView(this).show(this, alpha, mLoadingViewParent)
   }

   open fun hideLoading() {
      // Clearing the field lets the next showLoading build a fresh overlay; with none showing this
      // is a no-op.
      loadingView?.apply {
         hide()
         loadingView = null
      }
   }

   protected fun onAlertError(message: String = "Error message") {
      alert(message) {
         // The empty handler means OK only dismisses the dialog.
         positiveButton(android.R.string.ok) {
         }
      }.show()
   }

   fun startNewActivity(
      clz: Class<out Activity>,
      isFinish: Boolean,
      data: Parcelable? = null
   ) {
      val intent = Intent(this, clz)
      // The target reads the Parcelable under key "data"; when data is null, the key is still put
      // with a null value.
      intent.putExtra("data", data)
      startActivity(intent)

      overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out)
      // With isFinish true this activity leaves the back stack, so pressing back will not return
      // to it.
      if (isFinish)
         finish()
   }

   fun onBackActivity(
      clz: Class<out Activity>,
      isFinish: Boolean,
      data: Parcelable? = null
   ) {
      val intent = Intent(this, clz)
      intent.putExtra("data", data)
      startActivity(intent)

      // Same as startNewActivity apart from the left-side animations; clz is still launched
      // through startActivity.
      overridePendingTransition(R.anim.activity_left_in, R.anim.activity_left_out)
      if (isFinish)
         finish()
   }

   fun onSweetAlert(alertType: Int, title: String, message: String) {
      val mDialog = SweetAlertDialog(this, alertType)
      mDialog.setTitleText(title)
      mDialog.setContentText(message)
      mDialog.show()

      // The button is looked up after show(), once the dialog's layout exists; the cast throws if
      // that id is not a Button.
      val button = mDialog.findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button) as Button
      button.background = resources.getDrawable(R.drawable.ic_btn_ok)
   }

   fun onSweetAlertTarget(
      alertType: Int,
      title: String,
      message: String,
      targetActivity: BaseActivity,
      data: Parcelable? = null
   ) {
      val mDialog = SweetAlertDialog(this, alertType)
      mDialog.setTitleText(title)
      mDialog.setContentText(message)
      mDialog.show()
      val button = mDialog.findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button) as Button
      button.background = resources.getDrawable(R.drawable.ic_btn_ok)
      // Only the class of targetActivity is used, so the passed instance is never touched. The
      // click launches it and finishes this activity.
      button.setOnClickListener { startNewActivity(targetActivity::class.java, true, data) }
   }

   fun onSweetAlertTargetBack(
      alertType: Int,
      title: String,
      message: String,
      targetActivity: BaseActivity,
      data: Parcelable? = null
   ) {
      val mDialog = SweetAlertDialog(this, alertType)
      mDialog.setTitleText(title)
      mDialog.setContentText(message)
      mDialog.show()
      val button = mDialog.findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button) as Button
      button.background = resources.getDrawable(R.drawable.ic_btn_ok)
      button.setOnClickListener { onBackActivity(targetActivity::class.java, true, data) }
   }
}
