/*
 * Binds one chat message sent by the current user into a reused row view. Each bind first hides
 * the text, media, centre-line and spinner views and resets the text view's colour and click
 * handler. It then switches on the message type to show plain text, image or video media, an
 * underlined attachment link, or a one-line group event sentence. Tapping the row hides the soft
 * keyboard, and a long press hands the message and its adapter position to the supplied callback.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.video_preview.VideoPreviewActivity
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.adapter.ContentAdapter
import ig.rightsledger.chatandroid.model.RecordChatConversation
import ig.rightsledger.chatandroid.util.PhotoFullPopupWindow
import ig.rightsledger.chatandroid.util.RoundRectCornerImageView

/**
 * Inside bind, the context parameter shadows the constructor's context property, so everything
 * bind does uses the context the caller passes in.
 */
class ChatDetailOwnerViewHolder(itemView: View, var longItemClickCallback: LongItemClickCallback, var context: Context) :
    BaseViewHolder<RecordChatConversation>(itemView), View.OnClickListener {
    /**
     * Listeners are set again on every call as lambdas that capture the current item, which
     * replaces whatever the row held for the previous message.
     */
    override fun bind(context: Context, item: RecordChatConversation, useBy: String) {

        // Tapping a message dismisses the soft keyboard
        itemView.setOnClickListener {
            // The token comes from the tapped row's own window, and flag 0 asks for a plain hide
            // with no extra conditions.
            val imm =  context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }

        itemView.setOnLongClickListener {
            // adapterPosition is read when the press happens, not when the row is bound, so it
            // reflects any moves made since binding.
            longItemClickCallback.onItemLongClick(item, adapterPosition)
            // Returning false reports the long press as not consumed.
            false
        }

        // Each type sets only the views it uses, so a recycled row first drops what the previous
        // message showed.
        itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tv_content_owner).visibility = View.GONE
        itemView.findViewById<LinearLayoutCompat>(R.id.ln_media).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.iv_spinner_loading).visibility = View.GONE
        // Only the attachment branch changes this colour, listener and clickability, so they are
        // put back here. Setting a click listener makes a view clickable again, which is why
        // clickability is cleared after the listener.
        itemView.findViewById<TextView>(R.id.tv_content_owner).setTextColor(ContextCompat.getColor(context, R.color.color_text))
        itemView.findViewById<TextView>(R.id.tv_content_owner).setOnClickListener(null)
        itemView.findViewById<TextView>(R.id.tv_content_owner).isClickable = false

        // Type matching is exact and case-sensitive; any other type shows none of the views.
        when(item.type) {
            "text" -> {
                // A null text is shown as an empty string rather than left at the recycled row's
                // old text.
                showTextView(item.text ?: "")
                itemView.findViewById<TextView>(R.id.tv_content_owner).visibility = View.VISIBLE
                itemView.findViewById<LinearLayoutCompat>(R.id.ln_media).visibility = View.GONE
                // A message without a room id has not been sent yet
                if(item.room_id.isEmpty()){
                    // The loading drawable goes through Glide so that an animated resource plays
                    // in the ImageView.
                    itemView.findViewById<ImageView>(R.id.iv_spinner_loading).visibility = View.VISIBLE
                    Glide.with(context).load(R.drawable.loading_chat).into(itemView.findViewById(R.id.iv_spinner_loading))
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_spinner_loading).visibility = View.GONE
                }

            }
            "media" -> {
                itemView.findViewById<TextView>(R.id.tv_content_owner).visibility = View.GONE
                itemView.findViewById<LinearLayoutCompat>(R.id.ln_media).visibility = View.VISIBLE
                // The first content entry alone decides whether the message is treated as images
                // or as a video. The content list must be non-null and hold at least one entry
                // here.
                if(item.content!![0].type == "image") {
                    itemView.findViewById<RoundRectCornerImageView>(R.id.iv_thumbnail).visibility = View.GONE
                    // The item count picks one of three layouts, and each branch hides the other
                    // two. For example, two images show only the side-by-side pair, and four
                    // images show only the grid.
                    when (item.content!!.size) {
                        1 -> {
                            itemView.findViewById<RoundRectCornerImageView>(R.id.iv_one_media).visibility = View.VISIBLE
                            itemView.findViewById<LinearLayoutCompat>(R.id.ln_media_two).visibility = View.GONE
                            itemView.findViewById<RecyclerView>(R.id.rcv_item_content_owner).visibility = View.GONE
                            // asBitmap loads a still bitmap, and DiskCacheStrategy.ALL keeps both
                            // the fetched data and the resized result on disk for later binds.
                            Glide.with(context).asBitmap().load(item.content!![0].access_url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(itemView.findViewById<RoundRectCornerImageView>(R.id.iv_one_media))
                            itemView.findViewById<RoundRectCornerImageView>(R.id.iv_one_media).setOnClickListener {
                                // Each tap builds a new popup from the tapped view and the first
                                // item's URL.
                                PhotoFullPopupWindow(context, R.layout.popup_photo_full, it, item.content!![0].access_url, null)
                            }
                        }
                        2 -> {
                            itemView.findViewById<RoundRectCornerImageView>(R.id.iv_one_media).visibility = View.GONE
                            itemView.findViewById<LinearLayoutCompat>(R.id.ln_media_two).visibility = View.VISIBLE
                            itemView.findViewById<RecyclerView>(R.id.rcv_item_content_owner).visibility = View.GONE
                            Glide.with(context).asBitmap().load(item.content!![0].access_url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(itemView.findViewById<RoundRectCornerImageView>(R.id.iv_media_one))
                            Glide.with(context).asBitmap().load(item.content!![1].access_url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(itemView.findViewById<RoundRectCornerImageView>(R.id.iv_media_two))
                            // Each view of the pair opens the URL at its own index, 0 or 1.
                            itemView.findViewById<RoundRectCornerImageView>(R.id.iv_media_one).setOnClickListener {
                                PhotoFullPopupWindow(context, R.layout.popup_photo_full, it, item.content!![0].access_url, null)
                            }
                            itemView.findViewById<RoundRectCornerImageView>(R.id.iv_media_two).setOnClickListener {
                                PhotoFullPopupWindow(context, R.layout.popup_photo_full, it, item.content!![1].access_url, null)
                            }
                        }
                        else -> {
                            itemView.findViewById<RoundRectCornerImageView>(R.id.iv_one_media).visibility = View.GONE
                            itemView.findViewById<LinearLayoutCompat>(R.id.ln_media_two).visibility = View.GONE
                            itemView.findViewById<RecyclerView>(R.id.rcv_item_content_owner).visibility = View.VISIBLE
                            // With two columns, five images fill three rows (2 + 2 + 1). A new
                            // layout manager and adapter are created on every bind, so the grid
                            // always reflects the current item's list.
                            itemView.findViewById<RecyclerView>(R.id.rcv_item_content_owner).layoutManager =
                                    GridLayoutManager(context, 2)
                            itemView.findViewById<RecyclerView>(R.id.rcv_item_content_owner).adapter = ContentAdapter(
                                context,
                                item.content!!
                            )

                        }

                    }
                } else if(item.content!![0].type == "video") {
                    itemView.findViewById<RoundRectCornerImageView>(R.id.iv_one_media).visibility = View.GONE
                    itemView.findViewById<LinearLayoutCompat>(R.id.ln_media_two).visibility = View.GONE
                    itemView.findViewById<RecyclerView>(R.id.rcv_item_content_owner).visibility = View.GONE
                    // The thumbnail view is only made visible here, and no image is loaded into it
                    // in this branch.
                    itemView.findViewById<RoundRectCornerImageView>(R.id.iv_thumbnail).visibility = View.VISIBLE
                    itemView.findViewById<RoundRectCornerImageView>(R.id.iv_thumbnail).setOnClickListener {
                        // The "videoUrl" extra key has to match the key VideoPreviewActivity reads
                        // when it starts.
                        context.startActivity(
                                Intent(context, VideoPreviewActivity::class.java)
                                        .putExtra("videoUrl", item.content!![0].access_url)
                        )
                    }

                    // Log.d writes the video URL to the debug log each time a video row is bound.
                    Log.d("mmm", "Video: ${item.content!![0].access_url}")
                }

            }
            "member_add" -> {
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                // The member's first and last names are joined with a space and passed through
                // htmlEncode before they go into the markup, so characters such as < or & show as
                // text and not as tags. Only the first entry of group_member is used, so that list
                // must be non-null and non-empty.
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>You</b> Add <b> ${TextUtils.htmlEncode(item.group_member!![0].firstname +" "+ item.group_member!![0].lastname)}</b> to this group"
                        , HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            "member_remove" -> {
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                // Same escaping and first-member rule as the add message, with the wording for a
                // removal.
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>You</b> remove <b> ${TextUtils.htmlEncode(item.group_member!![0].firstname +" "+ item.group_member!![0].lastname)}</b> from this group"                , HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            "attachment" -> {
                // If the text is empty, the text view stays hidden from the reset above, and the
                // click listener below is still attached.
                if (item.text != ""){
                    val str = SpannableString(item.text)
                    // The underline span covers the full string from 0 to its length, so the whole
                    // label looks like a link.
                    str.setSpan(UnderlineSpan(), 0, str.length, 0)
                    itemView.findViewById<TextView>(R.id.tv_content_owner).text = str
                    itemView.findViewById<TextView>(R.id.tv_content_owner).visibility = View.VISIBLE
                    itemView.findViewById<LinearLayoutCompat>(R.id.ln_media).visibility = View.GONE
                    // The colour set here lasts only until the next bind, because the reset at the
                    // top of bind restores the default.
                    itemView.findViewById<TextView>(R.id.tv_content_owner).setTextColor(Color.parseColor("#586fad"));
                }
                // Opens the attachment through the online document viewer
                itemView.findViewById<TextView>(R.id.tv_content_owner).setOnClickListener {
                    // Uri.encode escapes the access URL so that it survives as a single url query
                    // parameter of the viewer address. The first content entry must exist, and its
                    // URL is read when the tap happens.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/viewer?url=${Uri.encode(item.content!!.get(0).access_url)}"))
                    context.startActivity(intent)

                }
            }

            "remove_admin" -> {
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                // The admin removal sentence follows the same escaped, first-member pattern.
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>You</b> remove <b> ${TextUtils.htmlEncode(item.group_member!![0].firstname +" "+ item.group_member!![0].lastname)}</b> from admin"
                        , HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            "assign_admin" -> {
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                // The admin assignment sentence follows the same escaped, first-member pattern.
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>You</b> assign <b> ${TextUtils.htmlEncode(item.group_member!![0].firstname +" "+ item.group_member!![0].lastname)}</b> to admin"
                        , HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            "create_group" -> {
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                // Create, rename and cover-change events carry no names, so their markup is fixed.
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>You</b> create this group"        , HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            "update_name" -> {
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>You</b> change group name" , HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            "update_cover" -> {
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>You</b> update group photo" , HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            "member_leave" -> {
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                // The member's name leads this sentence instead of "You", with the same escaping
                // and first-member rule.
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>${TextUtils.htmlEncode(item.group_member!![0].firstname +" "+ item.group_member!![0].lastname)}</b> leave this group"
                        , HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            "set_nickname" -> {
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                // The nickname sentences read only firstname from nickname_info, through a safe
                // call.
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>You</b> set the nickname for <b>${TextUtils.htmlEncode(item.nickname_info?.firstname)}</b>"
                        , HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            "clear_nickname" -> {
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>You</b> clear the nickname for <b>${TextUtils.htmlEncode(item.nickname_info?.firstname)}</b>"
                        , HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    /**
     * Sets the text as a plain string, with no HTML or span handling.
     */
    private fun showTextView(str: String){
        itemView.findViewById<TextView>(R.id.tv_content_owner).text = str
    }

    /**
     * The body is empty because bind attaches its own lambdas to the row and its child views.
     */
    override fun onClick(v: View) {

    }

}
