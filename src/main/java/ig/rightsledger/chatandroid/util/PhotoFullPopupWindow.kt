/*
 * A full-screen, focusable popup that shows one image and appears as soon as it is constructed.
 * The inflated layout must contain an ImageView with id image. Tapping anywhere on the content
 * dismisses the popup.
 */
package ig.rightsledger.chatandroid.util

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import ig.rightsledger.chatandroid.R

class PhotoFullPopupWindow(
    context: Context,
    @LayoutRes layout: Int,
    anchor: View,
    imageUrl: String,
    bitmap: Bitmap?
) : PopupWindow(
    LayoutInflater.from(context).inflate(layout, null),
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.MATCH_PARENT,
    true
) {
    init {
        val image = contentView.findViewById<ImageView>(R.id.image)
        // A supplied bitmap is shown directly, and no network load is made for imageUrl.
        if (bitmap != null) image.setImageBitmap(bitmap) else Glide.with(context).load(imageUrl).into(image)
        contentView.setOnClickListener { dismiss() }
        // The anchor only provides the window token; the popup is centred with no offset.
        showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }
}
