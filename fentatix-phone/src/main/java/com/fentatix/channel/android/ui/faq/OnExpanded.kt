package com.fentatix.channel.android.ui.faq

/**
 * The parent implements this so that only one answer stays expanded.
 */
internal interface OnExpanded {
    /**
     * Notifier le fragment parent qu'une question a été sélectionnée. le fragment parent va fermer les autres reponse
     */
    fun onExpanded(fragment: QuestionReponseFragment?)
}
