/*
 * Orders groups ascending by their sort field; equal sort values compare as equal.
 */
package jb

import com.syvirio.todaywork.data.network.model.PatternG

/** The co-work groups in their sort order. */
class CoWorkGroupComparator : Comparator<PatternG> {
    override fun compare(a: PatternG, b: PatternG): Int = a.sort.compareTo(b.sort)
}
