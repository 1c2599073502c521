package app.tallelor.kit.atd

/**
 * Whether a transaction proceeds normally, was cancelled or failed.
 */
enum class TransactionState {Normal, Cancelled, Failed;}
