/*
 * Describes one button's text, colors and link target, nested inside Notice.
 */
package com.syvirio.todaywork.data.network.model

data class NoticeButton(
    var btn_text_array: String,

    var btn_text_name: String,
    var btn_text_color: String,
    var btn_bg_color: String,

    var btn_link_url: String
)
