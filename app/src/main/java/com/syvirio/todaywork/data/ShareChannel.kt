package com.syvirio.todaywork.data

/**
 * share channel을 위한 custom data
 *
 * @property channel 채널명 com.kakao.talk 같은
 * @property name 채널 별명 텔레그램 같은
 * @property color 채널 색상 #FFFFFF 같은
 */
data class ShareChannel(var channel: String, var name: String, var color: String)
