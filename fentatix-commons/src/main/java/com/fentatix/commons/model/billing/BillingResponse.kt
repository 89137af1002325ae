/*
 * Carries a session id and an action type string alongside an ActionToDo value.
 */
package com.fentatix.commons.model.billing

data class BillingResponse(val sessionId: String, val actionType : String, val actionToDo : ActionToDo)
