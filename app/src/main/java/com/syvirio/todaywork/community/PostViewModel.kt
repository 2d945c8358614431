/*
 * Holds the state behind the community board's post list, post detail and post editor screens, and
 * calls the server through RetrofitManager's service, whose callbacks write the results back into
 * LiveData. The post list and the comment list are paged with a cursor: each request sends the id
 * of the last loaded item, and the answer is appended to a copy of the current list. Comments are
 * kept as one flat list in which replies sit right after their root comment, and a SparseArray
 * keeps each comment's display name. The editor first needs setModifyPost to pick new or modify
 * mode, then gathers title, content, the anonymous flag, local image files and kept server image
 * URLs. postSaveCheck sends all of these as one multipart form.
 */
package com.syvirio.todaywork.community

import android.app.Application
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.BaseBody
import util.AppSettings as LanguageManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * An AndroidViewModel, so screens that share its owner share one post, one comment list and one
 * editor draft.
 */
class PostViewModel(val myApplication: Application) : AndroidViewModel(myApplication) {

    /**
     * The post being shown or edited. Filled by getPost and by a successful new-post save, and
     * read by the comment methods for the post id.
     */
    private val _post = MutableLiveData<Post>()
    val post: LiveData<Post>
        get() = _post

    /**
     * Flat comment list: each root comment is followed by its replies. Several methods change this
     * list in place without assigning a new value, so observers are not notified and the callers'
     * onDone callbacks carry the change instead.
     */
    private val _commentArray = MutableLiveData<ArrayList<Comment>>()
    val commentArray: LiveData<ArrayList<Comment>>
        get() = _commentArray

    /**
     * Id of the comment chosen as the reply target, or null when a new comment goes to the post
     * itself. writeComment reads it as the parent id.
     */
    private val _clickedComment = MutableLiveData<Int?>()
    val clickedComment: LiveData<Int?>
        get() = _clickedComment

    /**
     * Preview text for the chosen comment, "username : comment", or empty when none is chosen.
     */
    private val _clickedCommentString = MutableLiveData<String>()
    val clickedCommentString: LiveData<String>
        get() = _clickedCommentString

    private val _isCommentWriteMode = MutableLiveData<Boolean>()
    val isCommentWriteMode: LiveData<Boolean>
        get() = _isCommentWriteMode

    /**
     * The loaded pages of the post list. It stays null until a list call or resetPostList runs,
     * and setPostOnLocal does nothing while it is null.
     */
    private val _postArray = MutableLiveData<ArrayList<Post>>()
    val postArray: LiveData<ArrayList<Post>>
        get() = _postArray

    /**
     * Search text sent with every post-list request. Null means no search filter.
     */
    private val _searchKeyword = MutableLiveData<String?>()
    val searchKeyword: LiveData<String?>
        get() = _searchKeyword

    /**
     * Local image URIs shown in the editor. This list is for display only; the files that are
     * uploaded are in imageTempArray.
     */
    private val _imageArray = MutableLiveData<ArrayList<Uri>>()
    val imageArray: LiveData<ArrayList<Uri>>
        get() = _imageArray

    /**
     * Pairs each picked URI with the file that postSaveCheck uploads. deleteImage removes an entry
     * by its URI.
     */
    private val imageTempArray = ArrayList<FileMap>()


    private val _postTitle = MutableLiveData<String>()
    val postTitle: LiveData<String>
        get() = _postTitle
    private val _postContent = MutableLiveData<String>()
    val postContent: LiveData<String>
        get() = _postContent
    /**
     * Anonymous flag shared by the post editor and by putComment. It starts as false in init.
     */
    private val _isAnonymous = MutableLiveData<Boolean>()
    val isAnonymous: LiveData<Boolean>
        get() = _isAnonymous
    /**
     * 0 saves a new post and 1 modifies the post in _post. postSaveCheck only tests for 0, so an
     * unset value also takes the modify path.
     */
    private val _writeMode = MutableLiveData<Int>()
    val writeMode: LiveData<Int>
        get() = _writeMode
    /**
     * Id of the comment putComment will edit. -1 means no edit is pending.
     */
    private val _modifyCommentId = MutableLiveData<Int>()
    val modifyCommentId: LiveData<Int>
        get() = _modifyCommentId

    /**
     * URLs of images the edited post already has on the server. postSaveCheck sends the ones still
     * in this list as image_text parts.
     */
    private val _imageServerArray = MutableLiveData<ArrayList<String>>()
    val imageServerArray: LiveData<ArrayList<String>>
        get() = _imageServerArray

    /**
     * Display name by comment id. Anonymous comments get the localized "anonymous" string with
     * their anonymous_id appended.
     */
    val commentUsernameArray = SparseArray<String>()

    /**
     * Paging guards. The last-page flags turn true when the server returns an empty page.
     */
    var isPostLastPage = false
    var isPostLoading = false
    var isCommentLastPage = false
    var isCommentLoading = false

    var lastIndexOfNewComment = -1
    var lastIndexOfNewChildComment = -1

    /**
     * Result codes passed as the first argument of postSaveCheck's onDone.
     */
    companion object {
        const val SAVE_SUCCESS = 0
        const val SAVE_FAIL_ENTER_TITLE = 1
        const val SAVE_FAIL_ENTER_CONTENT = 2
    }

    /**
     * Links a picked image URI to the file that is uploaded for it.
     */
    data class FileMap(var uri: Uri, var file: File)

    init {
        _isAnonymous.value = false
        _modifyCommentId.value = -1
    }

    /**
     * Loads the next comment page after the last comment already held. Each reply is lifted out of
     * its parent's child_comment and placed right after it, so a page [A(children A1, A2), B]
     * becomes [A, A1, A2, B].
     */
    fun getComment(id: Int, resources: Resources) {
        // Copy of the current list; the new page is appended to this copy and then posted as a new
        // value.
        val commentList = ArrayList<Comment>(commentArray.value ?: arrayListOf())

        isCommentLoading = true

        // A null cursor when no comments are loaded yet requests the first page.
        RetrofitManager.retrofitService.getComment(id, commentList.lastOrNull()?.comment_id).enqueue(object : Callback<BaseBody<List<Comment>>> {
            override fun onResponse(call: Call<BaseBody<List<Comment>>>, response: Response<BaseBody<List<Comment>>>) {
                response.body()?.takeIf { it.success }?.run {
                    commentList.addAll(ArrayList<Comment>().apply {
                        data.forEach {
                            add(it)
                            it.child_comment?.let { childComments ->
                                addAll(ArrayList(childComments))
                                // Children are cleared once they have been flattened, so the same
                                // reply does not appear both nested and flat.
                                it.child_comment = null
                            }
                        }
                        // Names are recorded before banned comments are dropped, so a reply's
                        // banned parent still has a name to show.
                        forEach {
                            if (it.is_anonymous)
                                    commentUsernameArray.put(it.comment_id, "${resources.getString(R.string.anonymous)}${it.anonymous_id}")
                            else
                                commentUsernameArray.put(it.comment_id, it.username)
                        }

                        removeAll { comment ->
                            comment.banned_status
                        }
                    })
                    _commentArray.value = commentList
                    // Based on the raw page, so a page that has only banned comments still counts
                    // as not last.
                    isCommentLastPage = data.isEmpty()

                    isCommentLoading = false
                }

            }

            override fun onFailure(call: Call<BaseBody<List<Comment>>>, t: Throwable) {
                isCommentLoading = false
            }
        })
    }

    /**
     * Sends an edit of the comment in _modifyCommentId, using the current anonymous flag. The id
     * goes back to -1 before the request, so a later call will not edit the same comment again
     * unless it is set again.
     */
    fun putComment(comment: String, onDone: (Comment) -> Unit) {
        _modifyCommentId.value?.let { value ->
            val isAnonymous = isAnonymous.value?:false
            _modifyCommentId.value = -1
            // Without a loaded post, -1 is sent as the post id.
            RetrofitManager.retrofitService.putComment(post.value?.post_id?:-1, value, JsonObject().apply {
                addProperty("comment", comment)
                addProperty("is_anonymous", isAnonymous)
            }).enqueue(object : Callback<BaseBody<Comment>> {
                override fun onResponse(call: Call<BaseBody<Comment>>, response: Response<BaseBody<Comment>>) {
                    response.body()?.takeIf { it.success }?.run {
                        _commentArray.value?.let { comments ->
                            val modifyIndex = comments.indexOfFirst {
                                it.comment_id == value
                            }

                            // Puts the server's version of the comment in the edited comment's
                            // slot, in place; onDone gets the same object.
                            _commentArray.value?.set(modifyIndex, data)

                            onDone(data)
                        }
                    }
                }

                override fun onFailure(call: Call<BaseBody<Comment>>, t: Throwable) {
                }
            })
        }
    }

    /**
     * Fetches one post into _post. onDone runs only when the server reports success.
     */
    fun getPost(id: Int, onDone: () -> Unit) {
        RetrofitManager.retrofitService.getPost(id).enqueue(object : Callback<BaseBody<Post>> {
            override fun onFailure(call: Call<BaseBody<Post>>, t: Throwable) {
                t.printStackTrace()
            }

            override fun onResponse(call: Call<BaseBody<Post>>, response: Response<BaseBody<Post>>) {
                response.body()?.takeIf {
                    it.success
                }?.run {
                    _post.value = data
                    onDone()
                }


            }
        })
    }

    /**
     * Files a report on a post. ban_text is only added when text is given, and onDone runs on any
     * HTTP response whether or not the server reports success.
     */
    fun reportPost(postId: Int, reportType: Int, reportContent: String?, onDone: () -> Unit) {
        RetrofitManager.retrofitService.reportPost(postId, JsonObject().apply {
            addProperty("ban_type", reportType)
            if (reportContent != null)
                addProperty("ban_text", reportContent)
        }).enqueue(object : Callback<BaseBody<JsonObject>> {
            override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {

            }

            override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
                onDone()
            }
        })
    }

    /**
     * Deletes a post on the server. onDone runs on any HTTP response, and nothing in this view
     * model is changed.
     */
    fun removePost(postId: Int, onDone: () -> Unit) {
        RetrofitManager.retrofitService.deletePost(postId).enqueue(object : Callback<BaseBody<JsonObject>> {
            override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {

            }

            override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
                onDone()
            }
        })
    }

    /**
     * Deletes a comment on the server. On success only the post's cmt_count is lowered by one; the
     * comment list is not changed here.
     */
    fun removeComment(commentId: Int, onDone: () -> Unit) {
        RetrofitManager.retrofitService.deleteComment(post.value?.post_id?:-1, commentId).enqueue(object : Callback<BaseBody<Comment>> {
            override fun onFailure(call: Call<BaseBody<Comment>>, t: Throwable) {

            }

            override fun onResponse(call: Call<BaseBody<Comment>>, response: Response<BaseBody<Comment>>) {
                response.body()?.takeIf {
                    it.success
                }?.apply {
                    post.value?.cmt_count?.apply {
                        // Writes to the same Post object that post.value returns, so the count
                        // changes without a new LiveData value.
                        _post.value?.cmt_count = toInt() - 1
                    }

                    onDone()
                }
            }
        })
    }

    /**
     * Reports a comment. On success the local copy is marked banned in place and handed to onDone,
     * so the screen can hide it.
     */
    fun reportComment(postId: Int, commentId: Int, reportType: Int, reportContent: String?, onDone: (Comment) -> Unit) {

        RetrofitManager.retrofitService.reportComment(postId, commentId, JsonObject().apply {
            addProperty("ban_type", reportType)
            if (reportContent != null)
                addProperty("ban_text", reportContent)
        }).enqueue(object : Callback<BaseBody<JsonObject>> {
            override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {

            }

            override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
                response.body()?.takeIf {
                    it.success
                }?.apply {
                    val index = _commentArray.value?.indexOfFirst {
                        it.comment_id == commentId
                    }?:-1

                    _commentArray.value?.get(index)?.banned_status = true

                    _commentArray.value?.get(index)?.apply {
                        onDone(this)
                    }
                }
            }
        })
    }

    /**
     * Applies a saved post to the loaded list. A known post_id replaces its entry and is passed to
     * onSet; a new post is inserted and its index is passed to onAdd.
     */
    fun setPostOnLocal(post: Post, onSet: (Int) -> Unit, onAdd: (Int) -> Unit) {
        _postArray.value?: return

        val index = _postArray.value?.indexOfFirst {
            it.post_id == post.post_id
        }?:-1

        if(index != -1) {
            _postArray.value?.set(index, post)

            onSet(index)


        } else {
            // New posts go right after the leading notices, or at the end when every post is a notice
            val firstNoticeIndex = _postArray.value?.indexOfFirst {
                !it.is_notice
            }?.let {
                if(it == -1) _postArray.value?.size?:0 else it
            }?:0

            _postArray.value?.add(firstNoticeIndex, post)

            onAdd(firstNoticeIndex)
        }


    }

    /**
     * Removes the post with this id from the loaded list and passes its former index to onRemove.
     * Nothing happens when the id is not found.
     */
    fun deletePostOnLocal(postId: Int, onRemove: (Int) -> Unit) {
        val index = _postArray.value?.indexOfFirst {
            it.post_id == postId
        }?:-1

        if(index != -1) {
            _postArray.value?.removeAt(index)?.apply {
                onRemove(index)
            }
        }

    }

    /**
     * Requests 20 posts of a category in the current language, filtered by the search keyword.
     * With isClear no cursor is sent and the answer replaces the list; otherwise the answer is
     * appended after the last loaded post.
     */
    fun callPostList(categoryId: Int, isClear: Boolean = false, onDone: (Int) -> Unit) {
        // Copy taken when the call is made; a non-clearing answer is appended to this copy, not to
        // whatever the list holds when the answer arrives.
        val postArray = ArrayList<Post>(_postArray.value?:arrayListOf())

        isPostLoading = true

        RetrofitManager.retrofitService.getPostList(LanguageManager.getLanguage(), categoryId, if(isClear) null else postArray.lastOrNull()?.post_id, 20, searchKeyword.value).enqueue(object : Callback<BaseBody<List<Post>>> {
            override fun onFailure(call: Call<BaseBody<List<Post>>>, t: Throwable) {
                isPostLoading = false
            }

            override fun onResponse(call: Call<BaseBody<List<Post>>>, response: Response<BaseBody<List<Post>>>) {
                response.body()?.takeIf {
                    it.success
                }?.apply {
                    if(isClear) {
                        _postArray.value = ArrayList<Post>().apply {
                            addAll(data.filter {
                                // A null banned_status counts as not banned.
                                !(it.banned_status?:false)
                            })
                        }

                    } else {
                        _postArray.value = postArray.apply {
                            addAll(data.filter {
                                !(it.banned_status?:false)
                            })
                        }
                    }

                    isPostLastPage = data.isEmpty()
                    isPostLoading = false
                }
            }
        })
    }

    /**
     * Reloads the first page and replaces the list; there is no completion callback.
     */
    fun refreshPostList(categoryId: Int) {
        callPostList(categoryId, true) {}
    }

    /**
     * Clicking the comment that is already chosen clears the reply target and leaves write mode;
     * any other comment becomes the target and write mode turns on.
     */
    fun onClickComment(commentId: Int, userName: String, comment: String) {
        if(commentId == clickedComment.value)  {
            _isCommentWriteMode.value = false
            _clickedComment.value = null
            _clickedCommentString.value = ""
        }

        else {
            _isCommentWriteMode.value = true
            _clickedComment.value = commentId
            _clickedCommentString.value = "$userName : $comment"
        }
    }

    /**
     * Toggles the chosen comment like onClickComment, but leaves write mode as it is.
     */
    fun onClickModifyComment(commentId: Int, originComment: String, userName: String, comment: String) {
        if(commentId == clickedComment.value)  {
            _clickedComment.value = null
            _clickedCommentString.value = ""
        }

        else {
            _clickedComment.value = commentId
            _clickedCommentString.value = "$userName : $comment"
        }
    }

    /**
     * Drops the reply target, so the next comment goes to the post itself.
     */
    fun cancelWriteChildComment() {
        _clickedComment.value = null
        _clickedCommentString.value = ""
    }

    fun setCommentWriteMode(mode: Boolean) {
        _isCommentWriteMode.value = mode
    }

    fun onPostTitleChanged(text: CharSequence) {
        _postTitle.value = text.toString()
    }

    fun onPostContentChanged(text: CharSequence) {
        _postContent.value = text.toString()
    }

    fun setAnonymous(isAnonymous: Boolean) {
        _isAnonymous.value = isAnonymous
    }

    fun setModifyCommentId(commentId: Int) {
        _modifyCommentId.value = commentId
    }

    /**
     * -1 starts a new post right away. Any other id loads that post first, so writeMode stays
     * unset until the answer arrives, and then the post's anonymous flag and its image URLs are
     * copied into the editor.
     */
    fun setModifyPost(postId: Int) {
        if(postId == -1) {
            _writeMode.value = 0
            return
        }

        getPost(postId) {
            _writeMode.value = 1

            _post.value?.apply {
                _isAnonymous.value = is_anonymous
                _imageServerArray.value = ArrayList(image_url?: mutableListOf())
            }
        }
    }

    /**
     * Checks the draft and saves it. The title is checked first, then the content; each failure
     * reports its code with -1 and sends nothing. On success onDone gets SAVE_SUCCESS and the
     * server's post id.
     */
    fun postSaveCheck(categoryId: Int, onDone: (Int, Any) -> Unit) {
        val title = _postTitle.value?: ""
        val content = _postContent.value?: ""

        if(title.isEmpty()) {
            onDone(SAVE_FAIL_ENTER_TITLE, -1)
            return
        } else if(content.isEmpty()) {
            onDone(SAVE_FAIL_ENTER_CONTENT, -1)
            return
        }

        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("title", title)
            .addFormDataPart("content", content)
            .addFormDataPart("is_anonymous", if(_isAnonymous.value == true) "1" else "0")
            .addFormDataPart("categoryId", "$categoryId")
            .addFormDataPart("language", LanguageManager.getLanguage())

        if(imageTempArray.isNotEmpty()) {
            for(fileMap in imageTempArray) {
                body.addPart(MultipartBody.Part.createFormData("image_file", fileMap.file.name, RequestBody.create("image/*".toMediaTypeOrNull(), fileMap.file)))
            }
        }

        if((_imageServerArray.value?.isNotEmpty() == true)) {
            _imageServerArray.value?.forEach {
                // Kept server images are sent as repeated image_text fields holding their URLs.
                body.addFormDataPart("image_text", it)
            }
        }


        val finalRequestBody = body.build()

        if(_writeMode.value == 0) {
            RetrofitManager.retrofitService.writePost(finalRequestBody).enqueue(object : Callback<BaseBody<Post>> {
                override fun onFailure(call: Call<BaseBody<Post>>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(call: Call<BaseBody<Post>>, response: Response<BaseBody<Post>>) {
                    response.body()?.takeIf { it.success }?.run {
                        // Only a new post is stored in _post; a modify answer is passed on only
                        // through onDone.
                        _post.value = data

                        onDone(SAVE_SUCCESS, data.post_id)
                    }
                }
            })
        } else {
            RetrofitManager.retrofitService.modifyPost(_post.value?.post_id?:-1, finalRequestBody).enqueue(object : Callback<BaseBody<Post>> {
                override fun onFailure(call: Call<BaseBody<Post>>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(call: Call<BaseBody<Post>>, response: Response<BaseBody<Post>>) {
                    response.body()?.takeIf { it.success }?.run {
                        onDone(SAVE_SUCCESS, data.post_id)
                    }
                }
            })
        }
    }

    /**
     * Removes a picked image from the shown list and from the upload list. The list is assigned
     * again so that observers redraw.
     */
    fun deleteImage(uri: Uri) {
        if(_imageArray.value == null) {
            _imageArray.value = ArrayList()
        }

        _imageArray.value?: return

        val value = _imageArray.value!!

        value.remove(uri)

        val index = imageTempArray.indexOfFirst { fileMap ->
            fileMap.uri == uri
        }

        if(index != -1) {
            imageTempArray.removeAt(index)
        }

        _imageArray.value = value
    }

    /**
     * Removes a kept server image URL so that it is not sent again on save. The list is assigned
     * again to notify observers.
     */
    fun deleteServerImage(url: String) {
        if(_imageServerArray.value == null) {
            _imageServerArray.value = ArrayList()
        }

        _imageServerArray.value?: return

        val value = _imageServerArray.value!!

        value.remove(url)

        _imageServerArray.value = value
    }

    /**
     * Adds a URI to the shown list and returns true only when it was not already there. It does
     * not add an upload file; attachTempImage does that.
     */
    fun attachImage(uri: Uri) : Boolean{
        var isFileAdded = false

        if(_imageArray.value == null) {
            _imageArray.value = ArrayList()
        }

        _imageArray.value?: return false

        val value = _imageArray.value!!

        if(!value.contains(uri)) {
            value.add(uri)

            _imageArray.value = value

            isFileAdded = true
        }

        return isFileAdded
    }

    /**
     * Adds the file uploaded for a picked URI. Duplicates are not checked.
     */
    fun attachTempImage(originUri: Uri, file: File) {
        imageTempArray.add(FileMap(originUri, file))
    }

    /**
     * Sets an empty list, which also re-enables setPostOnLocal.
     */
    fun resetPostList() {
        _postArray.value = ArrayList()
    }

    fun setSearchkeyword(keyword: String?) {
        _searchKeyword.value = keyword
    }

    /**
     * Toggles the like on the loaded post. A null like_status counts as not liked. Nothing is sent
     * when no post is loaded.
     */
    fun likePost(postId: Int, onDone: (Boolean) -> Unit) {
        val currentPost = _post.value?: return

        val currentStatus = currentPost.like_status == true

        RetrofitManager.retrofitService.likePost(postId, JsonObject().apply {
            addProperty("like_status", !currentStatus)
        }).enqueue(object : Callback<BaseBody<JsonObject>> {
            override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
                t.printStackTrace()
            }

            override fun onResponse(call: Call<BaseBody<JsonObject>>, response: Response<BaseBody<JsonObject>>) {
                response.body()?.takeIf {
                    it.success
                }?.apply {
                    _post.value?.apply {
                        // The like flag is set only after the server reports success.
                        _post.value?.like_status = !currentStatus
                    }

                    _post.value?.like_count?.apply {
                        // When _post still holds the object read at the start, the flag above is
                        // already flipped, so an unliked post with 5 likes becomes liked with 6; a
                        // liked one with 5 drops to 4.
                        var likeCount = _post.value?.like_count?.toInt()?:0
                        if(currentPost.like_status == true && !currentStatus) {
                            currentPost.like_count = ++likeCount
                        } else if(currentPost.like_status == false && currentStatus) {
                            currentPost.like_count = --likeCount
                        }
                    }

                    onDone(!currentStatus)
                }
            }
        })
    }

    /**
     * Sets or clears a comment like. On success the server's comment replaces the local one in
     * place and goes to onDone; on a reported failure onFail gets the server's error code.
     */
    fun likeComment(postId: Int, commentId: Int, currentStatus: Boolean, onDone: (Comment) -> Unit, onFail: (Int) -> Unit) {
        RetrofitManager.retrofitService.likeComment(postId, commentId, JsonObject().apply {
            addProperty("cmt_like_status", !currentStatus)
        }).enqueue(object : Callback<BaseBody<Comment>> {
            override fun onFailure(call: Call<BaseBody<Comment>>, t: Throwable) {

            }

            override fun onResponse(call: Call<BaseBody<Comment>>, response: Response<BaseBody<Comment>>) {
                response.body()?.apply {
                    if(success) {
                        _commentArray.value?.let { comments ->
                            val index = comments.indexOfFirst {
                                it.comment_id == commentId
                            }

                            _commentArray.value?.set(index, data)

                            onDone(data)
                        }
                    }
                    else {
                        onFail(meta.error_code)
                    }
                }
            }
        })
    }

    /**
     * Posts a comment, or a reply when a comment is chosen, and inserts the result into the flat
     * list so that the reply follows its thread. onWriteComment gets root comments, and
     * onWriteChildComment gets replies with their insert index.
     */
    fun writeComment(comment: String, isAnonymous: Boolean, resources: Resources, onWriteComment: (Comment) -> Unit, onWriteChildComment: (Int, Comment) -> Unit) {
        // Snapshot of the list when the call is made; its size decides where a reply to the last
        // comment goes.
        val commentList = ArrayList<Comment>(commentArray.value?: arrayListOf())
        val postId = _post.value?.post_id
        // Read now, so a change of selection while the request runs has no effect on where the
        // reply goes.
        val topCommentId = _clickedComment.value
        if(postId != null) {
            val requestBody = JsonObject().apply {
                addProperty("comment", comment)
                // Sent as 1 and 0 here, while putComment sends a boolean.
                addProperty("is_anonymous", if(isAnonymous) 1 else 0)

                if(topCommentId != null) {
                    addProperty("parent_comment_id", topCommentId)
                }
            }
            RetrofitManager.retrofitService.writeComment(postId, requestBody).enqueue(object : Callback<BaseBody<Comment>> {
                override fun onFailure(call: Call<BaseBody<Comment>>, t: Throwable) {

                }

                override fun onResponse(call: Call<BaseBody<Comment>>, response: Response<BaseBody<Comment>>) {
                    response.body()?.takeIf { it.success }?.apply {
                        if(data.is_anonymous) {
                            commentUsernameArray.put(data.comment_id, "${resources.getString(R.string.anonymous)}${data.anonymous_id}")
                        } else {
                            commentUsernameArray.put(data.comment_id, data.username)
                        }

                        // An empty list or a comment with no parent is simply appended.
                        if(commentList.isEmpty()) {
                            _commentArray.value?.add(data)

                            onWriteComment(data)
                        } else if(topCommentId == null) {
                            _commentArray.value?.add(data)

                            onWriteComment(data)
                        } else {
                            val isTopComment = _commentArray.value?.indexOfFirst {
                                // Reply to the last comment of the snapshot: it goes right after
                                // that comment, at the end.
                                it.comment_id == topCommentId
                            } == commentList.size - 1

                            if(isTopComment) {
                                _commentArray.value?.add(commentList.size, data)
                                onWriteChildComment(commentList.size, data)
                            } else {
                                // Climb to the root comment, then insert the reply before the next root comment
                                var topCommentId = topCommentId!!
                                // Ends when a comment with no parent is found. Each pass moves one
                                // level up the parent chain.
                                while(true) {
                                    Log.d("123123", "top ${topCommentId}")

                                    val commentTopComment = _commentArray.value?.firstOrNull {
                                        it.comment_id == topCommentId
                                    }

                                    val commentTopCommentId = commentTopComment?.parent_comment_id

                                    if(commentTopCommentId == null) {
                                        val commentArraySize = _commentArray.value?.size?:0
                                        val topIndex = _commentArray.value?.indexOfFirst {
                                            it.comment_id == topCommentId
                                        }

                                        if(topIndex != null) {
                                            var inserted = false
                                            // Scans forward from the root for the next root
                                            // comment; the reply is inserted before it, so the
                                            // thread's replies stay together.
                                            for(i in topIndex until (_commentArray.value?.size?:0)) {
                                                val comment = _commentArray.value?.get(i) ?: continue
                                                // Only a root that is itself the list's last element
                                                // counts, and then the reply goes after it.
                                                val isLastComment = if(i == topIndex) {
                                                    topIndex == commentArraySize - 1
                                                } else {
                                                    false
                                                }

                                                Log.d("123213", "${i} $topIndex ${commentArraySize - 1}")
                                                Log.d("123123", "comment.parent_comment_id == null : ${comment.parent_comment_id == null}")
                                                Log.d("123123", "comment.comment_id != topCommentId : ${comment.comment_id != topCommentId}")
                                                Log.d("123123", "isLastComment : $isLastComment")
                                                // For [A, A1, B] and a reply to A1: the climb
                                                // reaches A at 0, A1 is skipped as a reply, and B at
                                                // 2 is a root, so the reply goes to index 2, giving
                                                // [A, A1, reply, B].
                                                if(comment.parent_comment_id == null && (comment.comment_id != topCommentId || isLastComment)) {
                                                    val newTopCommentIndex = _commentArray.value?.indexOfFirst {
                                                        it.comment_id == comment.comment_id
                                                    }

                                                    if(newTopCommentIndex != null) {
                                                        _commentArray.value?.add(newTopCommentIndex + (if(isLastComment) 1 else 0), data)

                                                        onWriteChildComment(newTopCommentIndex + (if(isLastComment) 1 else 0), data)

                                                        inserted = true
                                                        break
                                                    }
                                                }
                                            }
                                            // No later root comment exists, so the thread runs to
                                            // the end and the reply is appended.
                                            if(!inserted) {
                                                _commentArray.value?.let { comments ->
                                                    comments.add(data)
                                                    onWriteChildComment(comments.size - 1, data)
                                                }
                                            }
                                        }
                                        break
                                    } else {
                                        topCommentId = commentTopCommentId
                                    }
                                }
                            }
                        }
                        // The count is the full flat list size, replies included.
                        _post.value?.cmt_count = _commentArray.value?.size?: 0
                        // Clears the reply target after a successful post so that the next comment
                        // goes to the post itself.
                        _clickedComment.value = null
                        _clickedCommentString.value = ""
                    }
                }
            })
        }
    }

}
