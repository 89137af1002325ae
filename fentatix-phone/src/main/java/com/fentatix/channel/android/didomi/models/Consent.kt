/*
 * Pairs one consent purpose with the vendors and their statuses.
 */
package com.fentatix.channel.android.didomi.models

data class Consent(
    val purpose: String,
    val vendors: List<Vendor>
)
