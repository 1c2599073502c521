package app.tallelor.kit.atd

import kotlin.random.Random

// each wrapper has its own identity, independent of the wrapped transaction
data class ATDTransactionExpandedWrapper(val transaction: ATDTransactionExpanded) {
  private val id by lazy { Random.nextInt() }
  override fun hashCode(): Int {
    return id
  }
  override fun equals(other: Any?): Boolean {
    return this === other
  }
}
