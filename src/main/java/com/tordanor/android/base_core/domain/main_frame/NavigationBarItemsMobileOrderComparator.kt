/*
 * Sorts NavigationBarItems ascending by mobileOrder. Elements of any other type fail the cast.
 */
package com.tordanor.android.base_core.domain.main_frame

class NavigationBarItemsMobileOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) = compareValues((o1 as NavigationBarItems).mobileOrder, (o2 as NavigationBarItems).mobileOrder)
}
