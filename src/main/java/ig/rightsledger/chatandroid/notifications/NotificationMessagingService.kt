/*
 * Receives Firebase Cloud Messaging traffic: each incoming message is logged and, when it has a
 * data payload, announced through a local broadcast, and then it is shown as a system notification
 * built from the data keys "title" and "body". Tapping the notification opens MainActivity. When
 * FCM issues a new token, it is saved through DeviceTokenPreference and then passed to
 * sendRegistrationToServer.
 */
package ig.rightsledger.chatandroid.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.util.DeviceTokenPreference

class NotificationMessagingService: FirebaseMessagingService() {

    /**
     * The notification is posted for every message, even one with an empty data map, because
     * sendNotification is called outside the data check.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        remoteMessage.notification?.let {
            Log.d("onMessageReceived", "NOTIFICATION: ${remoteMessage.data}")
        }

        // LocalBroadcastManager delivers this intent only to receivers registered in this process
        // whose filters match it; the intent is not passed to startActivity.
        if (remoteMessage.data.isNotEmpty()){
            Log.d("onMessageReceived", "PAYLOAD: ${remoteMessage.data}")
            val intent = Intent(this, ChatCVSActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

        }
        Log.d("xxx", "Msg Receive : " + remoteMessage.toString())
        // A missing key gives null, and toString on null gives the text "null", which then shows
        // as the notification title or body.
        val body = remoteMessage.data["body"]
        val title = remoteMessage.data["title"]
        val sound = remoteMessage.data["sound"]
        val roomId = remoteMessage.data["room_id"]
        Log.d("roomId", "Hello room ID")
        sendNotification(body.toString(), title.toString())
        Log.d("pepe", title.toString())
    }
    /**
     * FCM calls this when it issues or rotates the token; the token is stored locally before it is
     * handed on.
     */
    override fun onNewToken(token: String) {
        Log.d("onNewToken", token)
        DeviceTokenPreference().writeDeviceToken(this, token)
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        // TODO: Implement this method to send token to your app server.
        Log.d("send_Token", "sendRegistrationTokenToServer($token)")
    }

    /**
     * FLAG_ONE_SHOT lets the pending intent fire only once, and CLEAR_TOP brings an existing
     * MainActivity forward, closing any activities above it.
     */
    private fun sendNotification(messageBody: String, title: String) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT)

        val channelId = getString(R.string.channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.mez_app_icon)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // With the fixed id 0, each new notification replaces the one before it instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

}
