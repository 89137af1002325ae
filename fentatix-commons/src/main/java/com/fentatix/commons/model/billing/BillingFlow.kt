/*
 * Groups a session's action responses with a link to continue the flow.
 */
package com.fentatix.commons.model.billing

data class BillingFlow(val sessionId: String, val actionResponses: List<ActionResponse>, val nextLink: String)
