package com.syvirio.todaywork.community

/**
 * Holds one community comment, with nested replies in child_comment. Only banned_status and
 * child_comment can be changed after creation, and status defaults to 1.
 */
data class Comment(
    val comment_id: Int,
    val parent_comment_id: Int?,
    val user_id: Int,
    val post_id: Int,
    val comment: String,
    val username: String,
    val is_anonymous: Boolean,
    val created_date: String,
    var banned_status: Boolean,
    val is_author: Boolean,
    val is_cmt_author: Boolean,
    val anonymous_id: Int,
    val cmt_like_count: Int,
    val cmt_like_status: Boolean,
    var child_comment: ArrayList<Comment>?,
    val status: Int = 1 // default(고정값)
)
