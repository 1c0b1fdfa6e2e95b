/*
 * Holds the single id value that SettingViewModel wraps as its model.
 */
package ig.rightsledger.chatandroid.fragment.setting

data class Setting(val id: String)
