/*
 * Builds a subscription's display label, starting from the given name. For any period other than
 * "act", it adds the price formatted as currency and the period text from the string helper. The
 * formatter uses the device locale's number layout but shows the subscription's own currency
 * string as its symbol.
 */
package com.fentatix.commons.model.billing

import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper

import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun Subscription.getSubscriptionFullText(subscriptionName: String, stringHelper: StringHelper): String {
    var subText = subscriptionName
    val formatter = getFormatter(this.currency)
    var formatedPrice: Any
    try {
        formatedPrice = formatter.format(price)
    } catch (e: Exception) {
        HCNXLog.i("", "Could not format subscription price")
        formatedPrice = Unit
    }

    // A period of "act" keeps just the name.
    if (this.period != "act" && formatedPrice != null) {
        val price = formatedPrice.toString()
        subText += ": $price / ${stringHelper.get(this.period)}"
    }
    return subText
}

private fun getFormatter(currencySymbol: String): NumberFormat {
    val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault())
    // Any other NumberFormat is returned unchanged, with the locale's own currency symbol.
    if (formatter is DecimalFormat) {
        // Symbols come from a new default-locale format and only the currency symbol is replaced,
        // so separators stay local.
        val symbols = DecimalFormat().decimalFormatSymbols
        symbols.currencySymbol = currencySymbol
        formatter.decimalFormatSymbols = symbols
    }
    return formatter
}
