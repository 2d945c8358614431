/*
 * Reads a view's XML attributes and turns each attribute that is set into a typed resource id: a
 * color id when the referenced resource resolves to a color literal, and a drawable id otherwise.
 * The single-id and list entry points both funnel into the vararg version. That version obtains
 * one TypedArray, walks the attribute ids in the same sorted order it passed to
 * obtainStyledAttributes, and recycles the array before returning.
 */
package io.channel.plugin.android.util

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import io.channel.plugin.android.model.resource.ColorResourceId
import io.channel.plugin.android.model.resource.DrawableResourceId
import io.channel.plugin.android.model.resource.ResourceId
import io.channel.plugin.android.model.resource.ResourceIds

object ResourceIdUtils {

    /**
     * Default that getResourceId below maps to null, so unset attributes drop out of the result.
     */
    private const val DEFAULT_RESOURCE_ID = -1

    @JvmStatic
    fun getResourceId(
        context: Context,
        attributeSet: AttributeSet,
        attributeId: Int
    ): ResourceId? {
        // Gives null when the attribute is not set, because such attributes are left out of the
        // map.
        return getResourceIds(context, attributeSet, listOf(attributeId))[attributeId]
    }

    @JvmStatic
    fun getResourceIds(
        context: Context,
        attributeSet: AttributeSet,
        attributeIds: List<Int>
    ): ResourceIds {
        return getResourceIds(context, attributeSet, *attributeIds.toIntArray())
    }

    /**
     * Returns true if the resolved value of the resource is a color literal.
     */
    private fun isColorResId(id: Int, resources: Resources): Boolean {
        val tempValue = TypedValue()
        // Passing true resolves reference chains, so a reference that points to a color still
        // counts as a color.
        resources.getValue(id, tempValue, true)
        return tempValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
            tempValue.type <= TypedValue.TYPE_LAST_COLOR_INT
    }

    @JvmStatic
    fun getResourceIds(
        context: Context,
        attributeSet: AttributeSet,
        vararg attributeIds: Int
    ): ResourceIds {
        // Sorting matters because map indexes refer to this sorted array. For example, ids [c, a]
        // become [a, c], so index 0 reads a.
        val typedArray = context.obtainStyledAttributes(attributeSet, attributeIds.sortedArray())
        val resources = context.resources

        // Maps each attribute id to its resource id, skipping attributes that are not set.
        val resourceIdMap = attributeIds
            .asSequence()
            .sorted()
            .mapIndexedNotNull { index: Int, attributeId: Int ->
                val resourceId = getResourceId(typedArray, resources, index)
                resourceId?.let {
                    attributeId to resourceId
                }
            }.toMap()

        // The array is recycled only after every index has been read.
        typedArray.recycle()

        return ResourceIds(resourceIdMap)
    }

    private fun getResourceId(
        typedArray: TypedArray,
        resources: Resources,
        index: Int
    ): ResourceId? {
        val resId = typedArray.getResourceId(index, DEFAULT_RESOURCE_ID)
        return when (resId) {
            DEFAULT_RESOURCE_ID -> null
            else -> {
                if (isColorResId(resId, resources))
                    ColorResourceId(resourceId = resId)
                else DrawableResourceId(resourceId = resId)
            }
        }
    }
}
