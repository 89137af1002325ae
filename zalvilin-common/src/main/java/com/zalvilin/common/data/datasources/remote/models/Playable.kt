/*
 * Abstract base for anything the user can play, either a channel or a show. It is Parcelable, and
 * it is also a search suggestion, with getBody supplying the title shown in the suggestion list.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcelable

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion

abstract class Playable : Parcelable, SearchSuggestion {
    /**  Return channel or show id */
    abstract val id: Int
    /**  Return channel or show title */
    abstract override fun getBody(): String?
    abstract val logo: Logo?
    abstract val show: Show?
    abstract val channel: Channel?
    abstract val isShow: Boolean
    /**
     * Subclasses must supply every one of these flags, because no defaults are given here.
     */
    abstract val isChannel: Boolean
    abstract val isDrmEnabled: Boolean
    abstract val isRecording: Boolean
    abstract val isPaid: Boolean
    abstract val isCatchup: Boolean
    abstract val isPostcodeRequired: Boolean
}
