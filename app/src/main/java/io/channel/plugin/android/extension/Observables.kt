package io.channel.plugin.android.extension

import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.network.ApiRequest
import rx.Observable

/**
 * Makes a plugin request of a combined Observable, with its completion action.
 */
fun <T> Observable<T>.onComplete(action: () -> Unit): ApiRequest<T> = Api.request(this).onComplete(action)
