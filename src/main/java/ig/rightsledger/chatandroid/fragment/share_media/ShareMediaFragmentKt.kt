@file:JvmName("ShareMediaFragmentKt")

package ig.rightsledger.chatandroid.fragment.share_media

/**
 * Starting tab index for ShareMediaFragment; must be non-null before its view is created.
 */
var pagerPosition: Int? = null
fun setPagerPosition(position: Int) { pagerPosition = position }
