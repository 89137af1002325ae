/*
 * Pairs optional Amazon and Google purchase data for one action.
 */
package com.fentatix.commons.model.billing

data class ActionResponse(val amazonData: AmazonData?,val googleData : GoogleData?)
