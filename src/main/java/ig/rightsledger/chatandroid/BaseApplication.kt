/*
 * Application class that installs MultiDex before other code loads. Its onCreate then initialises
 * Firebase, sets the upload service namespace and keeps the application context in a companion
 * field.
 */
package ig.rightsledger.chatandroid

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.google.firebase.FirebaseApp
import net.gotev.uploadservice.UploadService

class BaseApplication : Application() {

    companion object {
        private var context: Context? = null
    }

    protected override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        UploadService.NAMESPACE = "ig.rightsledger.chatandroid"
        context = applicationContext
    }

    /**
     * Returns null until onCreate has run.
     */
    fun getAppContext(): Context? {
        return context
    }
}
