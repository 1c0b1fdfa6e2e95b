package ig.rightsledger.chatandroid.activity.chat_conversation

/**
 * Request code for the audio permission; results are matched back by this value.
 */
private const val REQUEST_RECORD_AUDIO_PERMISSION = 200
