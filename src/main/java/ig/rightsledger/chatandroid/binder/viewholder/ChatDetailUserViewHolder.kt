/*
 * Binds one chat message record into a recycled list row: it loads the sender's avatar, resets the
 * views that message types share, then switches on item.type to show a text bubble, a voice label,
 * image or video media, an underlined attachment link, or a centred group notice that names the
 * user. Taps are handled by listeners set during bind. A tap on the row hides the keyboard, and a
 * tap on an image opens a full-size popup. A tap on a video thumbnail starts VideoPreviewActivity,
 * and a tap on an attachment opens an external viewer. Views are looked up with findViewById on
 * every bind rather than cached, so each bind works only from the views' current state.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import de.hdodenhof.circleimageview.CircleImageView

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.video_preview.VideoPreviewActivity
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.adapter.ContentAdapter
import ig.rightsledger.chatandroid.model.RecordChatConversation
import ig.rightsledger.chatandroid.util.PhotoFullPopupWindow
import ig.rightsledger.chatandroid.util.RoundRectCornerImageView

/**
 * Inside bind and its listeners, the context parameter of bind shadows this context property, so
 * those code paths use the context passed to bind.
 */
class ChatDetailUserViewHolder(
    itemView: View,
    var longItemClickCallback: LongItemClickCallback,
    var context: Context
) : BaseViewHolder<RecordChatConversation>(itemView), View.OnClickListener {
    override fun onClick(v: View) {
    }

    /**
     * Chooses the row layout from item.type. A type not listed here matches no branch, so bind
     * changes nothing beyond the avatar load, the row click listener and the reset below.
     */
    override fun bind(context: Context, item: RecordChatConversation, useBy: String) {
        // The avatar loads for every type, including the notice types that hide it further down.
        Glide.with(context).load(item.user.profilePic).into(itemView.findViewById<CircleImageView>(R.id.iv_user_profile))
        // The listener is set again on every bind, so a recycled row never keeps a stale one.
        itemView.setOnClickListener(object : View.OnClickListener { override fun onClick(v: View) {
            val imm : InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The row's window token identifies the window whose soft keyboard is hidden, and flag
            // 0 adds no extra condition, so tapping any row dismisses the keyboard.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }})
        // Each type sets only the views it uses, so a recycled row first drops what the previous
        // message showed.
        itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tv_content_user).visibility = View.GONE
        itemView.findViewById<LinearLayoutCompat>(R.id.ln_media_user).visibility = View.GONE
        // The attachment branch changes this colour and sets a click listener. Without these three
        // resets, a recycled attachment row would show the next text message in link colour and
        // open the viewer when tapped.
        itemView.findViewById<TextView>(R.id.tv_content_user).setTextColor(ContextCompat.getColor(context, R.color.color_text))
        itemView.findViewById<TextView>(R.id.tv_content_user).setOnClickListener(null)
        itemView.findViewById<TextView>(R.id.tv_content_user).isClickable = false
        // Branches match on exact string equality, so a value such as "Text" or "text " falls
        // through to no branch.
        when (item.type) {
            "text" -> {
                // Only non-empty text is shown. For an empty string this branch sets no text and
                // no visibility, so the row shows no bubble.
                if (!item.text.isNullOrEmpty()) {
                    // showTextView only sets the text, so this branch sets the visibility itself.
                    showTextView(item.text)
                    itemView.findViewById<TextView>(R.id.tv_content_user).visibility = View.VISIBLE
                    itemView.findViewById<LinearLayoutCompat>(R.id.ln_media_user).visibility = View.GONE
                    itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.VISIBLE
                }

            }
            "voice" -> {
                itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_content_user).visibility = View.VISIBLE
                // A voice message shows only the fixed label "VOICE"; no audio view is set up
                // here.
                showTextView("VOICE")
            }
            "media" -> {
                itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_content_user).visibility = View.GONE
                itemView.findViewById<LinearLayoutCompat>(R.id.ln_media_user).visibility = View.VISIBLE

                // A media row expects content to be non-null and non-empty. The first element's
                // type decides image or video for the whole group, and any other type leaves the
                // media container visible with its child views unchanged.
                if(item.content!![0].type == "image") {
                    // This clears a thumbnail that a recycled video row may still be showing.
                    itemView.findViewById<RoundRectCornerImageView>(R.id.iv_thumbnail_user).visibility = View.GONE
                    // The item count picks the layout. One item gets a single image, two get a
                    // side-by-side pair, and any larger count gets a grid; for example, five
                    // images take the grid branch.
                    when (item.content!!.size) {
                        1 -> {
                            itemView.findViewById<RoundRectCornerImageView>(R.id.iv_one_media_user).visibility = View.VISIBLE
                            itemView.findViewById<LinearLayoutCompat>(R.id.ln_media_two_user).visibility = View.GONE
                            itemView.findViewById<RecyclerView>(R.id.rcv_item_content_user).visibility = View.GONE
                            // asBitmap decodes to a bitmap, and DiskCacheStrategy.ALL keeps both
                            // the fetched data and the decoded result on disk, so scrolling back
                            // reloads from cache.
                            Glide.with(context)
                                    .asBitmap()
                                    .load(item.content!![0].access_url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(itemView.findViewById<RoundRectCornerImageView>(R.id.iv_one_media_user))

                            // The listener captures this bind's item, so replacing it on each bind
                            // makes a recycled view open the current message's URL.
                            itemView.findViewById<RoundRectCornerImageView>(R.id.iv_one_media_user).setOnClickListener(object : View.OnClickListener
                            { override fun onClick(v: View) {
                                // The popup is built with the tapped view, the popup layout and
                                // the first URL; the instance is not kept by this holder.
                                PhotoFullPopupWindow(context, R.layout.popup_photo_full, v, item.content!![0].access_url, null)
                            }})
                        }
                        2 -> {
                            itemView.findViewById<RoundRectCornerImageView>(R.id.iv_one_media_user).visibility = View.GONE
                            itemView.findViewById<LinearLayoutCompat>(R.id.ln_media_two_user).visibility = View.VISIBLE
                            itemView.findViewById<RecyclerView>(R.id.rcv_item_content_user).visibility = View.GONE
                            Glide.with(context)
                                    .asBitmap()
                                    .load(item.content!![0].access_url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(itemView.findViewById<RoundRectCornerImageView>(R.id.iv_media_one_user))
                            // The second image loads from index 1 into the right-hand view, paired
                            // with its own click listener below.
                            Glide.with(context)
                                    .asBitmap()
                                    .load(item.content!![1].access_url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(itemView.findViewById<RoundRectCornerImageView>(R.id.iv_media_two_user))

                            itemView.findViewById<RoundRectCornerImageView>(R.id.iv_media_one_user).setOnClickListener(object : View.OnClickListener
                            { override fun onClick(v: View) {
                                PhotoFullPopupWindow(context, R.layout.popup_photo_full, v, item.content!![0].access_url, null)
                            }})
                            itemView.findViewById<RoundRectCornerImageView>(R.id.iv_media_two_user).setOnClickListener(object : View.OnClickListener
                            { override fun onClick(v: View) {
                                // Index 1 matches the view loaded with the second URL, so each
                                // half opens its own image.
                                PhotoFullPopupWindow(context, R.layout.popup_photo_full, v, item.content!![1].access_url, null)
                            }})

                        } else -> {
                        // This branch is reached only for three or more items, because a count of
                        // zero has already failed on the first-element read above.
                        itemView.findViewById<RoundRectCornerImageView>(R.id.iv_one_media_user).visibility = View.GONE
                        itemView.findViewById<LinearLayoutCompat>(R.id.ln_media_two_user).visibility = View.GONE
                        itemView.findViewById<RecyclerView>(R.id.rcv_item_content_user).visibility = View.VISIBLE
                        // A new two-column GridLayoutManager is set on every bind. Three images
                        // therefore fill two rows, with one cell in the second.
                        itemView.findViewById<RecyclerView>(R.id.rcv_item_content_user).setLayoutManager(GridLayoutManager(context, 2));
                        // The adapter receives the whole content list, first element included, so
                        // the grid shows every image.
                        val adapter = ContentAdapter(context, item.content!!)
                        itemView.findViewById<RecyclerView>(R.id.rcv_item_content_user).setAdapter(adapter);
                    }
                    }
                } else if (item.content!![0].type == "video") {
                    // These lines hide the image layouts a recycled image row may have left
                    // visible before the thumbnail is shown.
                    itemView.findViewById<RoundRectCornerImageView>(R.id.iv_one_media_user).visibility = View.GONE
                    itemView.findViewById<LinearLayoutCompat>(R.id.ln_media_two_user).visibility = View.GONE
                    itemView.findViewById<RecyclerView>(R.id.rcv_item_content_user).visibility = View.GONE
                    itemView.findViewById<RoundRectCornerImageView>(R.id.iv_thumbnail_user).visibility = View.VISIBLE
                    itemView.findViewById<RoundRectCornerImageView>(R.id.iv_thumbnail_user).setOnClickListener(object : View.OnClickListener
                    {
                        override fun onClick(v: View) {
                        // The "videoUrl" extra key must match the key VideoPreviewActivity reads,
                        // and the URL is taken from the first content element at tap time.
                        val intentPlayer = Intent(context, VideoPreviewActivity::class.java)
                        intentPlayer.putExtra("videoUrl", item.content!![0].access_url)
                        context.startActivity(intentPlayer)
                    }})
                    Log.d("mmm", "Video: " + item.content!![0].access_url);
                }
            }
            "attachment" -> {
                val content = SpannableString(item.text)
                // The underline covers the whole text, from 0 to its length. A ten-character name
                // such as "report.pdf" gets a span from 0 to 10, and flag 0 applies no special
                // span behaviour.
                content.setSpan(UnderlineSpan(), 0, content.length, 0)
                itemView.findViewById<TextView>(R.id.tv_content_user).text = content
                itemView.findViewById<TextView>(R.id.tv_content_user).visibility = View.VISIBLE
                itemView.findViewById<LinearLayoutCompat>(R.id.ln_media_user).visibility = View.GONE
                itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.VISIBLE
                // This link colour persists on the view until the reset at the top of the next
                // bind.
                itemView.findViewById<TextView>(R.id.tv_content_user).setTextColor(Color.parseColor("#586fad"))

                // Opens the attachment through the online document viewer
                itemView.findViewById<TextView>(R.id.tv_content_user).setOnClickListener(object : View.OnClickListener
                { override fun onClick(v: View) {
                    // appendQueryParameter percent-encodes the attachment URL. Characters such as
                    // ? and & in it then stay inside the url parameter instead of splitting the
                    // viewer's query.
                    val viewerUri = Uri.parse("https://docs.google.com/viewer").buildUpon()
                            .appendQueryParameter("url", item.content!![0].access_url)
                            .build()
                    // ACTION_VIEW on an https URI lets the system choose an app, such as a
                    // browser, to open the viewer page.
                    val intent = Intent(Intent.ACTION_VIEW, viewerUri)
                    context.startActivity(intent)
                }})
            }
            "create_group" -> {
                // Group notices hide the avatar and use the centred text view instead of the
                // bubble.
                itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                // The name is wrapped in bold tags and parsed as HTML. With firstname "Ann" and
                // lastname "Lee", the markup is "<b>Ann Lee</b> create this group", which shows
                // "Ann Lee" in bold.
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>" + item.user.firstname + " " +
                        item.user.lastname + "</b>" + " create this group", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            "member_add" -> {
                // This branch follows the same pattern as the group-created notice, with only the
                // trailing phrase changed.
                itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>" + item.user.firstname + " " +
                        item.user.lastname + "</b>" + " add member", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            "member_remove" -> {
                itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>" + item.user.firstname + " " +
                        item.user.lastname + "</b>" + " remove member", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            "member_leave" -> {
                // The user shown is item.user, the account that produced the notice.
                itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>" + item.user.firstname + " " +
                        item.user.lastname + "</b>" + " left the group", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            "update_name" -> {
                itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>" + item.user.firstname + " " +
                        item.user.lastname + "</b>" + " update name's group", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            "update_cover" -> {
                itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>" + item.user.firstname + " " +
                        item.user.lastname + "</b>" + " update cover's group", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            "set_nickname" -> {
                // The nickname notices also follow this pattern; only the suffix text differs.
                itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>" + item.user.firstname + " " +
                        item.user.lastname + "</b>" + " set your nickname", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            "clear_nickname" -> {
                itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>" + item.user.firstname + " " +
                        item.user.lastname + "</b>" + " clear your nickname", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            "assign_admin" -> {
                itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>" + item.user.firstname + " " +
                        item.user.lastname + "</b>" + " assign as admin", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            "remove_admin" -> {
                // Any type after this last branch matches nothing, leaving only the resets and
                // avatar load done above.
                itemView.findViewById<CircleImageView>(R.id.iv_user_profile).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_layout_text_center).text = HtmlCompat.fromHtml("<b>" + item.user.firstname + " " +
                        item.user.lastname + "</b>" + " remove admin", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    /**
     * This helper sets only the bubble's text, leaving its visibility, colour and click handling
     * to the caller.
     */
    private fun showTextView(str: String) {
        itemView.findViewById<TextView>(R.id.tv_content_user).text = str
    }
}
