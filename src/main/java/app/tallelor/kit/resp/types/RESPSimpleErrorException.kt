/*
 * Wraps a RESPSimpleError in an unchecked exception whose message is the error's text, which may
 * be null.
 */
package app.tallelor.kit.resp.types

class RESPSimpleErrorException(error: RESPSimpleError): RuntimeException(error.value)
