/*
 * Failed HTTP result holding the response code and its exception.
 */
package app.tallelor.kit.network

data class HttpResultFailure<T>(val code: HttpResponseCode, val error: Exception) : HttpResult<T>
