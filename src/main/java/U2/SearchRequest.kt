package U2

/**
 * One search of an account book's records (AccountBookSearchActivity builds it with named
 * arguments): unset filters are empty strings, unset amounts -1 (in cents).
 */
class SearchRequest(
    @JvmField val keyword: String,
    @JvmField val type: String,
    @JvmField val categoryId: String,
    @JvmField val startDate: String,
    @JvmField val endDate: String,
    @JvmField val minAmountCents: Long,
    @JvmField val maxAmountCents: Long,
    @JvmField val bookId: String,
    @JvmField val authToken: String?,
)
