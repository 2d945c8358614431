/*
 * Reads a Serializable from a Bundle at any API level, casting with as? before API 33.
 */
package ib

import android.os.Build
import android.os.Bundle
import java.io.Serializable

/** Serializable values of a saved state, read with the class-typed call where the API has it. */
object SerializableCompat {
    /**
     * Used when no key is given.
     */
    const val KEY = "work_pattern"

    inline fun <reified T : Serializable> getSerializable(bundle: Bundle, key: String = KEY): T? =
        if (Build.VERSION.SDK_INT >= 33) bundle.getSerializable(key, T::class.java)
        else @Suppress("DEPRECATION") (bundle.getSerializable(key) as? T)
}
