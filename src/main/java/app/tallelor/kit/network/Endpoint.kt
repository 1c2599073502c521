package app.tallelor.kit.network

/**
 * One entry of the map returned by TallelorAPI.fetchEndpoints.
 */
data class Endpoint(
    val code: Int,
    val name: String,
    val url: String
)
