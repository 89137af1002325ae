/*
 * Extensions that wrap any Throwable, or a message string turned into one, through
 * RetrofitException.unexpectedError.
 */
package com.fentatix.commons.network

val Throwable.retrofitExeption: RetrofitException
    get() = RetrofitException.unexpectedError(this)

fun String.asRetroException(): Throwable = Throwable(this).retrofitExeption
