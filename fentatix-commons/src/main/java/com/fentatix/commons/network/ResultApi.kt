/*
 * Models an API outcome: Success carries data, Error a message with optional data, Loading
 * neither.
 */
package com.fentatix.commons.network

sealed class ResultApi<T>(
    val data: T? = null,
    val message: String? = null
) {
    class Success<T>(data: T) : ResultApi<T>(data)
    class Error<T>(message: String, data: T? = null) : ResultApi<T>(data, message)
    class Loading<T> : ResultApi<T>()
}
