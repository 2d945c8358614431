/*
 * Holds one notice as received from the network: an id, link, integer type, extra text, image and
 * view type, plus an optional background color and up to two optional NoticeButton values.
 */
package com.syvirio.todaywork.data.network.model

data class Notice(
    var id: Int,
    var url: String,
    var type: Int,
    var etc: String,
    var image: String,

    var view_type: Int,

    val background_color: String? = null,

    var btn_0: NoticeButton? = null,
    var btn_1: NoticeButton? = null
) {
    /**
     * Integer type codes kept with the model; nothing in this class checks that type holds one of
     * them.
     */
    companion object {
        const val TYPE_ALL = 0

        const val TYPE_COMPANY_SPECIFIC = 1
        const val TYPE_COMPANY_SPECIFIC_VERSION = 2
        const val TYPE_COMPANY_ALL = 3
        const val TYPE_COMPANY_SELF = 4

        const val TYPE_LOGIN_TEMP = 5
        const val TYPE_LOGIN_YES = 6

        const val TYPE_BUY = 7
        const val TYPE_BUY_NONE = 8

        const val TYPE_VERSION = 9
        const val TYPE_VERSION_UPDATE = 10

        const val TYPE_QUERY = 11

        const val TYPE_ADS = 12
    }
}
