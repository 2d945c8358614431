/*
 * UI tests of the community board, run as Robolectric activities against the fixture's backend.
 * They cover listing by category, writing a post with two picked images, refusing an empty body
 * and the exit dialog. They also cover nested and anonymous comments, and opening a post from a
 * comment push. Every test logs in as Mina first and afterwards stops the fixture and deletes its
 * Realm. The helpers build screens and wait on the main looper for server data. laidOut measures
 * and lays out a RecyclerView so its rows are bound, and texts then reads TextViews by id out of
 * the view tree.
 */
package com.syvirio.todaywork.community

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.syvirio.todaywork.MainActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.RoutingActivity
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.util.MessageService
import io.realm.Realm
import okhttp3.MultipartBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PostBoardTest {
    private val fixture = CommunityFixture()
    private val context = fixture.context

    @Before
    fun logIn() = fixture.logIn("Mina")

    @After
    fun stop() {
        fixture.stop()
        // Deletes the Realm that logIn made the default, so the next test starts with an empty
        // one.
        Realm.getDefaultConfiguration()?.let { Realm.deleteRealm(it) }
    }

    private fun list(category: Int): PostListActivity {
        val list = Robolectric.buildActivity(PostListActivity::class.java,
            Intent(context, PostListActivity::class.java).putExtra("category", category)).setup().get()
        // The progress bar is hidden once the first page has arrived.
        fixture.waitFor { list.findViewById<View>(R.id.postList_progressBar).visibility == View.GONE }
        return list
    }

    /**
     * Walks the tree depth first in child order. Only bound rows are children, so a RecyclerView
     * must go through laidOut first.
     */
    private fun texts(view: View, id: Int): List<String> =
        if (view.id == id && view is TextView) listOf(view.text.toString())
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else emptyList()

    /**
     * Exact specs of 1080 wide and height tall. A smaller height binds fewer rows, as the push
     * test uses with 600.
     */
    private fun laidOut(recyclerView: RecyclerView, height: Int = 1920): RecyclerView {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1080, height)
        return recyclerView
    }

    /** A post stored through the app's own service call, as PostWriteActivity sends one without images. */
    private fun storedPost(title: String): Int {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("title", title).addFormDataPart("content", "Who else works nights?")
            .addFormDataPart("is_anonymous", "0").addFormDataPart("categoryId", "1").addFormDataPart("language", "en")
            .build()
        // Sent synchronously on the test thread with execute into category 1; the !! fails the
        // test if the reply has no body.
        return RetrofitManager.retrofitService.writePost(body).execute().body()!!.data.post_id
    }

    /** The post screen once its post and its first page of comments (that many rows) have arrived. */
    private fun post(intent: Intent, comments: Int = 0, layOut: Boolean = true): PostActivity {
        val post = Robolectric.buildActivity(PostActivity::class.java, intent).setup().get()
        val rows = post.findViewById<RecyclerView>(R.id.post_main_recyclerView)
        // Rows 0 and 1 are the banner and the post, so comments = 15 waits for 17 rows. With
        // layOut false nothing is laid out here, which leaves the first layout to the caller at a
        // height of its choosing.
        fixture.waitFor {
            (!layOut || texts(laidOut(rows), R.id.itemPostContent_title_textView).any { it.isNotEmpty() }) &&
                rows.adapter!!.itemCount >= 2 + comments
        }
        return post
    }

    @Test
    fun aPostWrittenWithTwoImagesIsListedUnderItsCategoryAndOpensWithBoth() {
        val board = list(2)
        board.findViewById<View>(R.id.imageButton).performClick()
        // Reading the started intent consumes it; it is reused as is to start the writer with
        // whatever extras the list put in.
        val writeIntent = shadowOf(board).nextStartedActivityForResult.intent
        assertEquals(PostWriteActivity::class.java.name, writeIntent.component!!.className)

        val write = Robolectric.buildActivity(PostWriteActivity::class.java, writeIntent).setup().get()
        write.findViewById<EditText>(R.id.postWrite_title_editText).setText("Night shift tips")
        write.findViewById<EditText>(R.id.postWrite_content_editText).setText("Sleep in a dark room")
        val images = write.findViewById<RecyclerView>(R.id.postWrite_image_recyclerView)
        for (name in listOf("one", "two")) {
            val uri = Uri.parse("content://media/external/images/media/$name")
            // Each picked URI gets content to read, so the writer can open it as the picker's
            // answer.
            shadowOf(context.contentResolver).registerInputStreamSupplier(uri) {
                ByteArrayInputStream("GIF89a$name".toByteArray())
            }
            // Laid out again each time because adding an image changes the rows, and the add tile
            // is one of them.
            laidOut(images).findViewById<View>(R.id.itemPostWriteImageAdd_imageView).performClick()
            val picker = shadowOf(write).nextStartedActivityForResult
            shadowOf(write).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        assertEquals(3, images.adapter!!.itemCount) // two images and the add tile
        write.findViewById<View>(R.id.baseTitle_save_button).performClick()
        // Saving uploads in the background, so the test waits for the writer to close itself.
        fixture.waitFor { write.isFinishing }
        assertEquals(PostActivity::class.java.name, shadowOf(write).nextStartedActivity.component!!.className)

        // The Q&A board lists it; the community board (category 1) doesn't.
        val qna = list(2)
        val rows = laidOut(qna.findViewById(R.id.postList_post_recyclerView))
        assertEquals(listOf("Night shift tips"), texts(rows, R.id.itemPost_title_textView))
        // The count reads +2 for this post with two images.
        assertEquals(listOf("+2"), texts(rows, R.id.itemPost_count_textView))
        assertEquals(emptyList<String>(), texts(laidOut(list(1).findViewById(R.id.postList_post_recyclerView)), R.id.itemPost_title_textView))

        rows.getChildAt(0).performClick()
        // Tapping the first row started PostActivity for a result; that intent opens the post
        // screen.
        val opened = post(shadowOf(qna).nextStartedActivityForResult.intent)
        val postRow = laidOut(opened.findViewById(R.id.post_main_recyclerView))
        assertEquals(listOf("Night shift tips"), texts(postRow, R.id.itemPostContent_title_textView))
        val pager = postRow.findViewById<RecyclerView>(R.id.itemPostContent_image_recyclerView)
        assertEquals(2, pager.adapter!!.itemCount)
        // The image pager sits inside the post's content row and starts at the first of two
        // images.
        assertEquals("1 / 2", texts(laidOut(pager), R.id.itemPostImage_count_textView).first())
    }

    @Test
    fun aPostWithAnEmptyBodyIsRefused() {
        val write = Robolectric.buildActivity(PostWriteActivity::class.java,
            Intent(context, PostWriteActivity::class.java).putExtra("type", 0).putExtra("category", 7)).setup().get()
        write.findViewById<EditText>(R.id.postWrite_title_editText).setText("Only a title")
        write.findViewById<View>(R.id.baseTitle_save_button).performClick()

        assertEquals("Enter some text.", ShadowToast.getTextOfLatestToast())
        assertFalse(write.isFinishing)
        // The progress overlay is left hidden, since the refusal happens before anything is sent.
        assertEquals(View.GONE, write.findViewById<View>(R.id.baseTitle_progress_layout).visibility)
        // Nothing reached the server: that board (no other test writes to it) stays empty.
        assertEquals(emptyList<String>(), texts(laidOut(list(7).findViewById(R.id.postList_post_recyclerView)), R.id.itemPost_title_textView))
    }

    @Test
    fun leavingAPostBeingWrittenAsksFirstThroughPostExitDialog() {
        val write = Robolectric.buildActivity(PostWriteActivity::class.java,
            Intent(context, PostWriteActivity::class.java).putExtra("type", 0).putExtra("category", 1)).setup().get()
        write.findViewById<EditText>(R.id.postWrite_title_editText).setText("Half written")
        write.findViewById<View>(R.id.baseTitle_back_button).performClick()
        // The cast fails the test if any other kind of dialog was shown.
        val dialog = ShadowDialog.getLatestDialog() as PostExitDialog
        assertFalse(write.isFinishing)

        // The ok button is a custom view whose click is handled on its inner root layout.
        dialog.findViewById<View>(R.id.baseDialog_ok_button).findViewById<View>(R.id.customButton_root_layout).performClick()
        assertTrue(write.isFinishing)
    }

    @Test
    fun aCommentAndAnAnonymousReplyShowNestedUnderIt() {
        val id = storedPost("Day off swaps")
        val post = post(Intent(context, PostActivity::class.java).putExtra("id", id))
        val comments = post.findViewById<RecyclerView>(R.id.post_main_recyclerView)

        post.findViewById<EditText>(R.id.post_comment_editText).setText("I can swap Friday")
        post.findViewById<View>(R.id.post_commentWrite_button).performClick()
        // Banner, post and the new comment make three rows.
        fixture.waitFor { comments.adapter!!.itemCount == 3 }
        laidOut(comments).findViewById<View>(R.id.itemPostComment_reply_textView).performClick()
        // Tapping reply on the only comment fills the reply bar with the commenter's name and
        // text.
        assertEquals("Mina : I can swap Friday", post.findViewById<TextView>(R.id.post_reply_textView).text.toString())
        // Switches the next comment to anonymous before it is written.
        post.findViewById<View>(R.id.post_anonymous_layout).performClick()
        post.findViewById<EditText>(R.id.post_comment_editText).setText("Me too")
        post.findViewById<View>(R.id.post_commentWrite_button).performClick()
        fixture.waitFor { comments.adapter!!.itemCount == 4 }

        // Opened again, the server's threads show the same: the comment, then its reply indented,
        // by its anonymous number and led by the name it answers.
        val again = laidOut(post(Intent(context, PostActivity::class.java).putExtra("id", id), 2)
            .findViewById(R.id.post_main_recyclerView))
        // Both are by the post's writer, which the code marks even on an anonymous one.
        assertEquals(listOf("Mina (Author)", "Anonymous1 (Author)"), texts(again, R.id.itemPostComment_username_textView))
        assertEquals(listOf("I can swap Friday", "Mina Me too"), texts(again, R.id.itemPostComment_content_textView))
        val top = again.findViewHolderForAdapterPosition(2)!!.itemView
        // Positions 2 and 3 are the first and second comments, after the banner and the post.
        val reply = again.findViewHolderForAdapterPosition(3)!!.itemView
        assertTrue(reply.paddingStart > top.paddingStart)
    }

    @Test
    fun aCommentPushOpensThePostAtThatComment() {
        val id = storedPost("Shift swap thread")
        var last = 0
        // Fifteen comments push the last one past the first screen at the 600-pixel height used
        // below; last keeps the id of the 15th.
        for (i in 1..15) {
            last = RetrofitManager.retrofitService.writeComment(id, JsonObject().apply {
                addProperty("comment", "Comment $i")
                addProperty("is_anonymous", 0)
            }).execute().body()!!.data.comment_id
        }
        // A data-only message naming the comment channel, with the post and comment ids as
        // strings, as the push would carry them.
        Robolectric.setupService(MessageService::class.java).onMessageReceived(RemoteMessage.Builder("server@fcm")
            .setData(mapOf("channel_id" to "community_channel_comment", "type" to "0", "sender" to "Jun",
                "content" to "Comment 15", "post_id" to "$id", "comment_id" to "$last", "category" to "1")).build())
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is found by the channel id as its tag and id 122; savedIntent is the
        // intent inside its PendingIntent.
        val tap = shadowOf(shadowOf(notifications).getNotification("community_channel_comment", 122).contentIntent).savedIntent

        // The tap goes through the launcher (it logs in again) to home, which opens the post.
        val routing = Robolectric.buildActivity(RoutingActivity::class.java, tap).setup().get()
        var home: Intent? = null
        val end = System.currentTimeMillis() + 20000
        while (home == null && System.currentTimeMillis() < end) {
            // idleFor moves the paused looper's clock and runs due messages, and the real sleep
            // lets background replies such as the repeated login arrive. The loop ends once
            // routing starts an activity or after 20 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            home = shadowOf(routing).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, home!!.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        // MainActivity starts PostActivity during setup, taken from what the push put into the
        // home intent.
        val postIntent = shadowOf(main).nextStartedActivity
        assertNotNull(postIntent)
        assertEquals(PostActivity::class.java.name, postIntent.component!!.className)

        // Laid out first at a phone's height, the list shows that comment rather than the top.
        val post = post(postIntent, 15, layOut = false)
        // The first layout, at 600 pixels, is where the list must already be scrolled to the
        // comment.
        val comments = laidOut(post.findViewById(R.id.post_main_recyclerView), 600)
        val shown = comments.layoutManager as LinearLayoutManager
        // Row 16 is the 15th comment (after the banner and the post).
        assertTrue(shown.findFirstVisibleItemPosition() > 1)
        assertTrue(16 in shown.findFirstVisibleItemPosition()..shown.findLastVisibleItemPosition())
    }
}
