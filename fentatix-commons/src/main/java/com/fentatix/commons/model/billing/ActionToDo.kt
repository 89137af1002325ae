package com.fentatix.commons.model.billing

/**
 * What the billing server asks the app to do next: an action type and where (a URL).
 */
data class ActionToDo(val type: String?, val url: String?)
