/*
 * Holds an Amazon user id and receipt id as plain strings.
 */
package com.fentatix.commons.model.billing

data class AmazonData(val userId: String,val receiptId: String)
