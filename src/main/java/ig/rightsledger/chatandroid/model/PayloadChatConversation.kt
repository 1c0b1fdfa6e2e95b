/*
 * Holds one page of conversation records with paging counts; records is nullable and is null when
 * not passed.
 */
package ig.rightsledger.chatandroid.model

data class PayloadChatConversation(
    val records: ArrayList<RecordChatConversation>? = null,
    val total_items: Long,
    val total_num_page: Long,
    val page_size: Long,
    val page: Long,
    val limit: Long,
    val skip: Long
)
