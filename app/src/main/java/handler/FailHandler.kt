/*
 * The single callback a screen implements to hear of failed API calls from BaseCallback.
 */
package handler

/**
 * A screen told of a failed API call by BaseCallback: call is the API id, code the HTTP code
 * (-1 when no response arrived), throwable the cause when there is one.
 */
interface FailHandler {
    fun setOnFail(call: Int, code: Int, throwable: Throwable?)
}
