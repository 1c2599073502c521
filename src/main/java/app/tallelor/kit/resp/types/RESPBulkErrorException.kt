/*
 * Turns a bulk error into a throwable whose message is the error's decoded text.
 */
package app.tallelor.kit.resp.types

class RESPBulkErrorException(error: RESPBulkError) : RuntimeException(error.dataString())
