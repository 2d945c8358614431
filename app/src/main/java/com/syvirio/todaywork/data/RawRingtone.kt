/*
 * Pairs an optional Ringtone with its Uri and title; open for subclassing.
 */
package com.syvirio.todaywork.data

import android.media.Ringtone
import android.net.Uri

open class RawRingtone(var ringtone: Ringtone?, var uri: Uri, var title: String)
