/*
 * Page of Record entries with the same paging counters as PayloadMedia, but named in camelCase.
 */
package ig.rightsledger.chatandroid.model

data class PayloadMemberGroup(
    val records:List<Record>,
    val totalItems:Long,
    val totalNumPage:Long,
    val pageSize:Long,
    val page:Long,
    val limit:Long,
    val skip:Long
)
