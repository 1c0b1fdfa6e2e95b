/*
 * Provides a full-size loading overlay inflated from view_loading. show hides the soft keyboard,
 * sets how dark the backdrop is, attaches the overlay to the given parent or the activity's
 * content frame, and returns itself so the caller can later call hide on the same instance.
 */
package ig.rightsledger.chatandroid.util

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tuonbondol.keyboardutil.hideSoftKeyboard
import ig.rightsledger.chatandroid.R

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_loading, this)
    }

    fun show(activity: Activity, alpha: Float? = null, parent: ViewGroup? = null): LoadingView {
        activity.hideSoftKeyboard()
        // A null alpha falls back to 0.2, so by default the backdrop only lightly dims what lies
        // beneath it.
        findViewById<View>(R.id.viewBackground).alpha = alpha ?: 0.2f
        // The overlay fills its parent in both directions.
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.setMargins(0, 0, 0, 0)

        // Without a parent, the view covers the activity's content area
        (parent ?: activity.window.decorView.findViewById(android.R.id.content) as ViewGroup)
            .addView(this, params);
        Log.d("Loading ","Successfully")

        // Returning the instance lets a caller construct and show in one expression and keep the
        // reference for hide.
        return this
    }

    fun hide() {
        this.removeFromSuperView()
    }
}
