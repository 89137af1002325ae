/*
 * Holds an invoice's price, tax rate, date, offer and payment method fields; each is mutable and
 * starts null.
 */
package com.fentatix.commons.model.billing

class Invoice {

    var price: Float? = null

    var currency: String? = null

    var taxRate: Float? = null

    var date: Int? = null

    var offer: String? = null

    var id: Int? = null

    var paymentMethodDescription: String? = null

    var paymentMethodCategory: String? = null

    var paymentMethodType: String? = null

}
