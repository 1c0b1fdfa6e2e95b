/*
 * Binds a Setting to the settings layout and supplies click handlers that each take the clicked
 * View. btnAccount forwards to the owning SettingFragment, and every other handler has an empty
 * body.
 */
package ig.rightsledger.chatandroid.fragment.setting

import android.content.Context
import android.view.View

import ig.rightsledger.chatandroid.VMBase

class SettingViewModel(
    val mContext: Context,
    val settingModel: Setting,
    val settingFragment: SettingFragment
) : VMBase<Setting>(settingModel) {

    /**
     * The hash follows the wrapped Setting's data-class hash, so view models over equal ids hash
     * alike.
     */
    override fun hashCode(): Int = settingModel.hashCode()

    fun btnAccount(view: View) {
        settingFragment.onAccountClick()
    }

    fun btnGeneral(view: View) {
    }

    fun btnAppearance(view: View) {
    }

    fun btnMessage(view: View) {
    }

    fun btnCalling(view: View) {
    }

    fun btnNotification(view: View) {
    }

    fun btnHelp(view: View) {
    }
}
