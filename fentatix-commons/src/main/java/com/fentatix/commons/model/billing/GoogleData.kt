/*
 * Holds a Google signature, its signed data and an integer order index.
 */
package com.fentatix.commons.model.billing

data class GoogleData(val signature : String, val signed_data : String, val orderIndex : Int)
