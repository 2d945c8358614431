package io.channel.plugin.android.util

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/** The screen's lifecycle owner, or null for a plain Activity (which has none). */
fun lifecycleOwner(context: Context): LifecycleOwner? = context as? LifecycleOwner
