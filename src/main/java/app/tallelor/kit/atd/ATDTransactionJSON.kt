/*
 * Holds transaction fields and maps them, in order, onto ATDTransaction.
 */
package app.tallelor.kit.atd

data class ATDTransactionJSON(
  val id: String,
  val key: String,
  val user: String,
  val created: Long,
) {
  fun toATDTransaction() =
    ATDTransaction(
      id,
      key,
      user,
      created
    )
}
