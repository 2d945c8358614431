/*
 * Describes one sticker image and delivers it as a Bitmap through callbacks. getImage decodes any
 * cached file, then in the background downloads again when localVersion differs from serverVersion
 * or the file is missing. The download path loads imageKey with Glide, writes a WEBP file under
 * filesDir/sticker, then stores the new path and version in the database. Instances sort by sort.
 */
package com.syvirio.todaywork.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log

import com.bumptech.glide.Glide

import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.network.model.StickerImageDto

import java.io.File
import java.io.FileOutputStream

import org.jetbrains.anko.doAsync

data class StickerImage(
	var id:Long,
	var groupId:Int,
	var sort:Int,
	var serverVersion:Int,
	var localVersion:Int,
	var imageKey:String,
	var imageUri:String,
	var isPremium:Boolean
):Comparable<StickerImage>{
	fun getImage(
		context: Context,
		onDone:(Bitmap)->Unit,
		onFail:()->Unit,
	){
		val file = File(imageUri)
		// The cached bitmap is sent at once, so onDone can run twice when the background check
		// also succeeds.
		if(file.exists()){
			onDone(BitmapFactory.decodeFile(file.path))
		}

		doAsync {
			if(localVersion !=serverVersion){
				//convert image to bitmap
				//save image
                saveImage(context,onDone,onFail)
			}else{
				val file = File(imageUri)
				if(!file.exists()){
					//convert image to bitmap
					//save image
					saveImage(context,onDone,onFail)
				}else{
					onDone(BitmapFactory.decodeFile(file.path))
				}
			}

		}


	}

	fun getLocalImage(): Bitmap? {
		val file = File(imageUri)
		if(!file.exists()) return null
		return BitmapFactory.decodeFile(file.path)
	}

	fun saveImage(
		context: Context,
		onDone:(Bitmap)->Unit,
		onFail: () -> Unit
	){
		val bitmap = try {
			Glide.with(context)
				.asBitmap()
				.load(imageKey)
				.placeholder(android.R.drawable.progress_indeterminate_horizontal)
				.error(android.R.drawable.stat_notify_error)
				.submit()
				.get()
		} catch (e: Exception) {
			e.printStackTrace()
			onFail()
			return
		}
		val uri = saveImage(context, bitmap)
		if (uri != null) {
			// Path and version change before the DAO update so the stored row points at the new
			// file and later calls skip the download.
			localVersion = serverVersion
			imageUri =uri
			val isUpdate = TodayDatabase.getInstance(context).stickerImageDao().update(this)
			Log.d("123123",
				"update $id $isUpdate")
			onDone(bitmap)
		} else {
            onFail()
		}
	}

	private fun saveImage(context: Context, bitmap: Bitmap): String? {
		// serverVersion in the name keeps versions apart: group 3, id 12, version 2 gives
		// 3_12_2.webm.
		val filename = "${groupId}_${id}_${serverVersion}" + ".webm"

		val stickerFolder = File("${context.filesDir}/sticker")
		var output: FileOutputStream?
		var filePath: String? = null

		// A null result here reaches onFail in the public saveImage.
		if (!stickerFolder.exists() && !stickerFolder.mkdirs()) return filePath

		File(stickerFolder, filename).apply {
			// The path is set before writing, so it is returned even if compress or close throws.
			filePath = absolutePath

			try {
				output = FileOutputStream(this)
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, output)
				} else {
					bitmap.compress(Bitmap.CompressFormat.WEBP, 100, output)
				}

				output!!.close()
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
		return filePath
	}

	fun toDto(): StickerImageDto {
		return StickerImageDto(
			id = this.id.toInt(),
			sort = sort,
			image_key = imageKey,
			version = serverVersion,
			group = groupId,
			is_premium = isPremium
		)
	}

	override fun compareTo(other: StickerImage): Int {
		return this.sort.compareTo(other.sort)
	}

}
