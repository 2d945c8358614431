package com.syvirio.todaywork.community

import java.io.Serializable

data class Post(
    val post_id: Int,
    val user_id: Int,
    val username: String,
    val category_id: Int, // 카테고리 id
    val title: String, // 제목
    val content: String, // 내용
    val language: String,
    val is_anonymous: Boolean, // 익명 여부
    val read_count: Int?, // 게시글 조회수
    var cmt_count: Int?, // 덧글 개수
    var like_count: Int?, // 좋아요 개수
    val thumbnail: String?,
    val image_url: List<String>?, // 이미지 링크 옵션
    val image_count: Int,
    var like_status: Boolean?, // 좋아요 여부
    val is_author: Boolean, // 작성자? 본인의 게시글? 여부
    val created_date: String, // 생성 일시
    val banned_status: Boolean?, // 차단 상태 / false: 해제 / true: 차단
    val new_status: Boolean,
    val anonymous_id: Int,
    val is_notice: Boolean,
) : Serializable {
    /**
     * True if any image URL ends with "gif". The check is case-sensitive, so "GIF" doesn't match.
     * A null or empty list gives false.
     */
    fun isGif(): Boolean {
        return if (this.image_url != null) {
            return this.image_url.any { it.endsWith("gif") }
        } else {
            false
        }
    }
}
