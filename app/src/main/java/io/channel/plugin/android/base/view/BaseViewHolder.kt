/*
 * Holds a typed view binding and uses its root as the RecyclerView item view.
 */
package io.channel.plugin.android.base.view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BaseViewHolder<T : ViewBinding>(protected val binding: T) : RecyclerView.ViewHolder(binding.root)
