/*
 * Fills one chat-list row from a RecordChatHistory: the privacy value decides where the title and
 * avatar come from (the group's name and cover, or the first listed user), then the last message
 * supplies the preview text and a relative time. Visibilities and texts are set on both sides of
 * each check because the list reuses row views. Images go through setImageView, which loads with
 * Glide and falls back to a drawable, and taps are forwarded to the adapter's callback with the
 * row's current position.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.adapter.ChatHistoryAdapter
import ig.rightsledger.chatandroid.helper.converter.Split
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.util.DateTimeAgo

import kotlin.random.Random

class ChatHistoryViewHolder(
    itemView: View,
    private val mCallback: ChatHistoryAdapter.ChatHistoryAdapterCallBack
) : BaseViewHolder<RecordChatHistory>(itemView) {

    override fun bind(context: Context, item: RecordChatHistory, useBy: String) {
        // Only "group" and "private" are handled; any other privacy value leaves the name, badge
        // and avatar views as an earlier bind set them.
        if (item.privacy == "group") {

            // item.name!! throws if a group record has no name.
            setTextView(itemView.findViewById<AppCompatTextView>(R.id.tv_chat_name), item.name!!)

            // A non-empty cover replaces the letter badge with the cover image; a null cover also
            // passes this test and then reaches cover!!, which throws.
            if (item.cover != "") {
                itemView.findViewById<TextView>(R.id.tv_chat_group_name).visibility = View.GONE
                setImageView(
                    context,
                    itemView.findViewById<CircleImageView>(R.id.iv_chat), item.cover!!, R.drawable.ic_avatar_group
                )
            } else {
                // Without a cover the group is shown as a text badge, filled from Split's
                // onSplitGroupName for the group name, over a coloured circle.
                itemView.findViewById<TextView>(R.id.tv_chat_group_name).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_chat_group_name)
                    .setText(Split().onSplitGroupName(item.name))

                // Pick one of the ten circle backgrounds at random
                val random = Random.nextInt(1, 11)
                // nextInt(1, 11) excludes its upper bound, so values run 1 to 10 and every draw
                // matches one branch; a new draw happens on each bind, so the same group can get a
                // different colour after scrolling.
                when (random) {
                    1 -> {
                        itemView.findViewById<TextView>(R.id.tv_chat_group_name)
                            .setBackground(
                                context.resources.getDrawable(
                                    R.drawable.circle_drawable_1
                                )
                            )
                    }
                    2 -> {
                        itemView.findViewById<TextView>(R.id.tv_chat_group_name)
                            .setBackground(
                                context.resources.getDrawable(
                                    R.drawable.circle_drawable_2
                                )
                            )
                    }
                    3 -> {
                        itemView.findViewById<TextView>(R.id.tv_chat_group_name)
                            .setBackground(
                                context.resources.getDrawable(
                                    R.drawable.circle_drawable_3
                                )
                            )
                    }
                    4 -> {
                        itemView.findViewById<TextView>(R.id.tv_chat_group_name)
                            .setBackground(
                                context.resources.getDrawable(
                                    R.drawable.circle_drawable_4
                                )
                            )
                    }
                    5 -> {
                        itemView.findViewById<TextView>(R.id.tv_chat_group_name)
                            .setBackground(
                                context.resources.getDrawable(
                                    R.drawable.circle_drawable_5
                                )
                            )
                    }
                    6 -> {
                        itemView.findViewById<TextView>(R.id.tv_chat_group_name)
                            .setBackground(
                                context.resources.getDrawable(
                                    R.drawable.circle_drawable_6
                                )
                            )
                    }
                    7 -> {
                        itemView.findViewById<TextView>(R.id.tv_chat_group_name)
                            .setBackground(
                                context.resources.getDrawable(
                                    R.drawable.circle_drawable_7
                                )
                            )
                    }
                    8 -> {
                        itemView.findViewById<TextView>(R.id.tv_chat_group_name)
                            .setBackground(
                                context.resources.getDrawable(
                                    R.drawable.circle_drawable_8
                                )
                            )
                    }
                    9 -> {
                        itemView.findViewById<TextView>(R.id.tv_chat_group_name)
                            .setBackground(
                                context.resources.getDrawable(
                                    R.drawable.circle_drawable_9
                                )
                            )
                    }
                    10 -> {
                        itemView.findViewById<TextView>(R.id.tv_chat_group_name)
                            .setBackground(
                                context.resources.getDrawable(
                                    R.drawable.circle_drawable_10
                                )
                            )
                    }
                }
            }
        } else if (item.privacy == "private") {
            // Private chats never show the badge, so it is hidden in case this reused view last
            // showed a group without a cover.
            itemView.findViewById<TextView>(R.id.tv_chat_group_name).visibility = View.GONE

            // The other participant is taken as users[0]; users!! and the [0] index throw on a
            // null or empty list.
            setImageView(
                context, itemView.findViewById<CircleImageView>(R.id.iv_chat),
                item.users!![0].profilePic, R.drawable.ic_avatar_man
            )

            // A nickname is used only when it is non-null and non-empty; otherwise the title is
            // firstname, a space, then lastname.
            if (item.users!![0].nickname?.isNotEmpty() == true) {
                setTextView(
                    itemView.findViewById<AppCompatTextView>(R.id.tv_chat_name),
                    item.users!![0].nickname!!
                )
            } else {
                setTextView(
                    itemView.findViewById<AppCompatTextView>(R.id.tv_chat_name),
                    item.users!![0].firstname + " " + item.users!![0].lastname
                )
            }
        }

        // message!! throws when the record has no message; non-text types show no content text.
        if (item.message!!.type == "text") {
            setTextView(
                itemView.findViewById<AppCompatTextView>(R.id.tv_chat_content),
                item.message!!.text
            )
        } else {
            // Clearing is needed because the view may be recycled from a row that showed a text
            // preview.
            setTextView(itemView.findViewById<AppCompatTextView>(R.id.tv_chat_content), "")
        }

        // A created_at of 0 counts as no timestamp, and the time and its separator dot are hidden
        // together; any other value is formatted by DateTimeAgo.getTimeAgo.
        if (item.message!!.created_at != 0L) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_chat_time).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.tv_dot).visibility = View.VISIBLE
            setTextView(
                itemView.findViewById<AppCompatTextView>(R.id.tv_chat_time),
                DateTimeAgo.getTimeAgo(item.message!!.created_at)
            )
        }else {
            itemView.findViewById<AppCompatTextView>(R.id.tv_chat_time).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_dot).visibility = View.GONE
        }

        // The listener reads adapterPosition at tap time and passes the record bound in this call.
        itemView.setOnClickListener {
            mCallback.onItemChatHistoryClick(adapterPosition, item)
        }
    }

    /**
     * An empty url loads the fallback drawable directly; otherwise the url is loaded with that
     * same drawable as placeholder while loading and as the error image if loading fails.
     */
    private fun setImageView(context: Context, imageView: ImageView, url: String, avatar: Int) {
        if (url != "") {
            Glide.with(context).load(url).placeholder(avatar).error(avatar).into(imageView)
        } else {
            Glide.with(context).load(avatar).into(imageView)
        }
    }

    private fun setTextView(textView: TextView, str: String) {
        textView.text = str
    }
}
