/*
 * Orders M3U items by their order value, ascending, lower values first.
 */
package com.star.plus

import com.star.plus.model.M3UItem
import java.util.Comparator

class M3UItemComparator : Comparator<M3UItem> {
    override fun compare(a: M3UItem, b: M3UItem): Int {
        return compareValues(a.order, b.order)
    }
}
