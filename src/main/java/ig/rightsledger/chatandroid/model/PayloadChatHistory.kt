/*
 * Holds one page of chat history records with paging counts; unlike the conversation page, records
 * is never null.
 */
package ig.rightsledger.chatandroid.model

data class PayloadChatHistory(
    val records: List<RecordChatHistory>,
    val total_items: Long,
    val total_num_page: Long,
    val page_size: Long,
    val page: Long,
    val limit: Long,
    val skip: Long
)
