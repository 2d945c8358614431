/*
 * Holds the app-wide appearance choice in a shared store instance, starting as LIGHT. reset leaves
 * the value as it is, and callers read it through the static helpers.
 */
package io.channel.plugin.android.store

import com.dordavel.channel.plugin.android.store.base.Store
import com.dordavel.channel.plugin.android.store.state.State
import io.channel.plugin.android.extension.orElse
import io.channel.plugin.android.open.model.Appearance

class AppearanceStore : Store() {
    val appearance = State<Appearance>(Appearance.LIGHT)

    override fun reset() {
        // no-op
    }

    companion object {
        @JvmStatic
        fun get(): AppearanceStore = Store.getInstance(AppearanceStore::class.java)

        @JvmStatic
        fun getCurrentAppearance(): Appearance = get().appearance.get().orElse(Appearance.LIGHT)
    }
}
