/*
 * Binding adapters that turn community post and comment data into text, styling, visibility and
 * images on Android views. Each method is a standalone static function that reads only its
 * arguments, the view's resources and the shared RetrofitManager.myId, and writes straight into
 * the view, so the calls can run in any order. The comment methods check deletion and ban state
 * before anything else, so those states override the content. The post methods format relative
 * dates, color every occurrence of detailWriteList and load images through Glide. Null inputs
 * mostly give empty text or a zero count.
 */
package com.syvirio.todaywork.community

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.view.NotoTextView
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import org.joda.time.format.DateTimeFormat
import com.syvirio.todaywork.R
import com.syvirio.todaywork.R as CoreR
import ib.ColorResolverHolder
import util.DateFormatter
import util.setViewGoneIf
import util.setViewVisibleIf

object CommunityDataBindingAdapter {
    @JvmStatic
    fun setBlockCommentText(view:TextView, comment: Comment?){
        // The status checks come before banned_status, so a deleted comment shows its deletion
        // message even when it is also banned. A null comment, or one with none of these states,
        // clears the text.
        if(comment != null && comment.status == 0){
            view.setText(view.resources.getString(R.string.post_comment_deleted_by_admin))
        }else if(comment != null && comment.status == -1){
            view.setText(view.resources.getString(R.string.post_comment_deleted))
        }else if(comment != null && comment.banned_status){
            view.setText(view.resources.getString(R.string.post_comment_ban))
        }else{
            view.setText("")
        }
    }

    @JvmStatic
    fun setCommentContentText(view:NotoTextView, comment: Comment?, detailWriteList:String?){
        // Deleted (status 0 or -1) and banned comments show no content here, because
        // setBlockCommentText supplies the message for those cases.
        if(comment != null && (comment.status == -1 || comment.status == 0)){
            view.setText("")
        }else if(comment != null && comment.banned_status){
            view.setText("")
        }else if(comment != null && comment.parent_comment_id != null) {

            // A reply gets detailWriteList and a space in front of its text. Both spans cover only
            // that prefix: for a prefix "abc", characters 0 to 3 are blue and 13 dip, and the
            // comment text after it keeps the view's style.
            val tempText = "$detailWriteList ${comment.comment}"
            val spanString = SpannableString(tempText)
            spanString.setSpan(ForegroundColorSpan(Color.parseColor("#0078ff")), 0, detailWriteList?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(AbsoluteSizeSpan(13, true), 0, detailWriteList?.length ?: 0, 0)
            view.setText(spanString)
        }else{
            view.setText(comment?.comment ?: "")
        }
    }

    @JvmStatic
    fun setCommentCountText(view:TextView, count:Int?){
        // A null count shows as 0, giving the localized label, a space and the number, e.g. label
        // plus " 0".
        val countValue = count ?: 0
        view.setText(view.resources.getString(CoreR.string.comment)+" "+countValue)
    }

    @JvmStatic
    fun setCommentLikeText(view:TextView, count:Int?){
        val countSize = count ?: 0
        view.setText(view.resources.getString(CoreR.string.like)+" "+countSize)
    }

    @JvmStatic
    fun setCommentUsernameText(view:NotoTextView, comment: Comment?){

        // A comment with status -1 shows "-" in place of any name. Otherwise an anonymous
        // commenter shows the anonymous label followed by anonymous_id, and the post author gets
        // the author label in parentheses appended.
        val name = if(comment != null && comment.status == -1){
            "-"
        }else{
            val username = if(comment != null && comment.is_anonymous){
                view.resources.getString(R.string.anonymous) + comment.anonymous_id.toString()
            }else{
                comment?.username ?: ""
            }
            val isAuthorText = if(comment != null && comment.is_author){
                " (" + view.resources.getString(R.string.author) + ")"
            }else{
                ""
            }
            username + isAuthorText
        }
        view.setText(name)

        // Both branches set the color and the font, so a reused view never keeps the author
        // styling from an earlier binding.
        if(comment != null && comment.is_author){
            view.setTextColor(ColorResolverHolder.getColor(view.resources, R.color.sub_text))
            view.setFont(R.font.notosans_bold)
        }else{
            view.setTextColor(ColorResolverHolder.getColor(view.resources, R.color.fadeTextColor))
            view.setFont(R.font.notosans_regular)
        }
    }

    @JvmStatic
    fun setGoneWhenMine(view:View, userId:Int){
        // With no stored id the method returns early and leaves the view's visibility as it was. A
        // non-numeric myId makes toInt throw NumberFormatException.
        if(RetrofitManager.myId.length == 0) return
        view.setViewGoneIf(RetrofitManager.myId.toInt() == userId)
    }

    @JvmStatic
    fun setVisibleWhenMine(view:View, userId:Int){
        if(RetrofitManager.myId.length == 0) return
        view.setViewVisibleIf(RetrofitManager.myId.toInt() == userId)
    }


    @JvmStatic
    fun setLikeCountText(view:TextView, count:Int?){
        val likeCount = count ?: 0
        view.setText(view.resources.getString(CoreR.string.like)+" "+likeCount)
    }

    @JvmStatic
    fun setPostDateText(view:TextView, dateText:String?){
        if(dateText == null) return

        with(view.resources){
            val format = "yyyy-MM-dd HH:mm:ss"
            // dateText must match "yyyy-MM-dd HH:mm:ss" and is read as UTC; any other shape makes
            // parseDateTime throw.
            val dateFormat = DateTimeFormat.forPattern(format).withZoneUTC()
            val date = dateFormat.parseDateTime(dateText)
            val now = DateTime()

            // Days compares calendar dates in the device zone, while hours and minutes are elapsed
            // time. Minutes is checked first, so a post 40 minutes old shows minutes even across
            // midnight. A post at 22:00 yesterday viewed at 08:00 gives 600 minutes and days 1, so
            // "yesterday". A post at 09:00 viewed at 14:00 the same day shows 5 hours. Days 2
            // shows "two days ago" and 3 or more shows the dotted date.
            val days = Days.daysBetween(date.withZone(now.zone).toLocalDate(), now.toLocalDate()).days
            val hours = Hours.hoursBetween(date, now).hours
            val minutes =  Minutes.minutesBetween(date, now).minutes

            if(minutes < 60){
                view.setText(getString(R.string.arg_minutes_ago, minutes))
            }else if(days < 1){
                view.setText(getString(R.string.arg_hours_ago, hours))
            }else if(days < 2){
                view.setText(getString(R.string.yesterday_ago))
            }else if(days < 3){
                view.setText(getString(R.string.two_days_ago))
            }else{
                view.setText(DateFormatter.getYmdDotString(date.toDate()))
            }

        }

    }

    @JvmStatic
    fun setPostImageUrl(view: ImageView, url: List<String>?){

        // Only the first URL is loaded. A null or empty list leaves the view untouched, so it
        // keeps whatever image it had.
        if(url != null){
            if(url.isNotEmpty()) {
                Glide.with(view.context)
                    .load(url[0])
                    .placeholder(R.drawable.photo_24)
                    .listener(object : RequestListener<Drawable>{
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        // Returning false lets Glide still place the drawable into the view. The
                        // scale type depends only on the URL suffix: ".gif" is stretched with
                        // FIT_XY, and anything else is centered with adjustViewBounds.
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean{

                            if(url[0].endsWith(".gif")){ // gif 일 경우
                                Log.d("123123", "onResourceReady gif")
                                view.setScaleType(ImageView.ScaleType.FIT_XY)
                            }else{
                                Log.d("123123", "onResourceReady jpg")
                                view.setScaleType(ImageView.ScaleType.CENTER)
                                view.setAdjustViewBounds(true)
                            }
                            return false
                        }
                    })
                    .into(view)
            }
        }
    }



    @JvmStatic
    fun setPostLikeButton(view: ImageButton, isLiked: Boolean?) {

        // A null value counts as not liked. In the liked state, -0x1 is 0xFFFFFFFF, an opaque
        // white filter on the filled icon over the blue circle. The other branch clears that
        // filter so a reused button does not stay white.
        if(isLiked == true){
            view.setBackgroundResource(R.drawable.circle)
            view.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#078fff")))
            view.setImageResource(R.drawable.ic_thumb_up_fill)
            view.setColorFilter(-0x1) // white
        }else{
            view.setBackgroundResource(R.drawable.cell_border_transparent_worktype_circle)
            view.setBackgroundTintList(ColorStateList.valueOf(ColorResolverHolder.getColor(view.resources, R.color.gray_220_80)))
            view.setImageResource(R.drawable.ic_thumb_up)
            view.clearColorFilter()
        }
    }

    @JvmStatic
    fun setPostListTitle(view: TextView, text: String?, detailWriteList:String?){
        val strText = text ?: ""
        // A null or empty detailWriteList shows the plain text with no spans.
        if(detailWriteList.isNullOrEmpty()) {
            view.setText(strText)
        }else{
            val spanString = SpannableString(strText)
            var index = strText.indexOf(detailWriteList)
            // Each match gets its own blue span. The next search starts one character after the
            // current match, so overlapping matches are colored too: "aaa" with "aa" gives spans
            // at 0 and 1.
            while(index >= 0){
                spanString.setSpan(ForegroundColorSpan(Color.parseColor("#0078ff")), index, index + detailWriteList.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                index = strText.indexOf(detailWriteList, index + 1)
            }
            view.setText(spanString)
        }
    }

    @JvmStatic
    fun setPostThumbnail(view: ImageView, url: String?){
        // A null url cancels any pending Glide load and removes the drawable, so a reused view
        // does not show an earlier thumbnail.
        if(url == null) {
            Glide.with(view.context).clear(view)
            view.setImageDrawable(null)
        }else{
            Glide.with(view.context)
                .load(url)
                .into(view)
        }
    }

    @JvmStatic
    fun setPostUsernameText(view: TextView, post: Post?){
        // An anonymous post shows the anonymous label followed by anonymous_id. Otherwise it shows
        // the username, or "" for a null post.
        val username = if(post != null && post.is_anonymous){
            view.resources.getString(R.string.anonymous) + post.anonymous_id.toString()
        }else{
            post?.username ?: ""
        }
        view.setText(username)
    }

    @JvmStatic
    fun setPostUsernameNotNumberText(view: TextView, post: Post?){
        // Same as setPostUsernameText, but an anonymous post shows only the label with no
        // anonymous_id.
        val username = if(post != null && post.is_anonymous){
            view.resources.getString(R.string.anonymous)
        }else{
            post?.username ?: ""
        }
        view.setText(username)
    }

}
