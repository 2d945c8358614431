package com.syvirio.todaywork.data.network.model

/**
 * Plain network record of a news item with its image URL.
 */
data class News(var id: String,
                var title: String,
                var category: String,
                var image_url: String)
