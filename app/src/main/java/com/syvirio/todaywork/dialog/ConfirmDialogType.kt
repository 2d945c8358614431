/*
 * Enum with one constant naming the question a share confirm dialog asks.
 */
package com.syvirio.todaywork.dialog

/** What a ShareConfirmDialog asks: SHARE, whether a stored workplace is replaced by a shared one. */
enum class ConfirmDialogType {
    SHARE
}
