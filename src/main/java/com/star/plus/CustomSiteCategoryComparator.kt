/*
 * Orders categories by their order value, ascending, so lower values come first.
 */
package com.star.plus

import com.star.plus.model.Category
import java.util.Comparator

class CustomSiteCategoryComparator : Comparator<Category> {
    override fun compare(a: Category, b: Category): Int {
        return compareValues(a.order, b.order)
    }
}
