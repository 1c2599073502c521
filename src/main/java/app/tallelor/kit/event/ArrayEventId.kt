/*
 * The kinds of array change that events report through eventId.
 */
package app.tallelor.kit.event

enum class ArrayEventId {
    Begin,
    Clear,
    Inserted,
    InsertedMany,
    Removed,
    RemovedMany,
    Move
}
