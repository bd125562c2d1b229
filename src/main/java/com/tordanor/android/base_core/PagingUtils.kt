/*
 * Converts between zero-based page numbers and item positions, decides whether a nearby page needs
 * loading, and splits a list into numbered pages.
 */
package com.tordanor.android.base_core

/**
 * True while pageIndex is below currentPage + 2, so a current page of 3 allows pages up to 4.
 */
fun isNeedLoadPrevPage(currentPage : Int, pageIndex : Int): Boolean {
    return (currentPage + 2) > pageIndex
}

/**
 * True while currentPage is at most pageIndex + 1, so a pageIndex of 3 allows current pages up to
 * 4.
 */
fun isNeedLoadNextPage(currentPage : Int, pageIndex : Int): Boolean {
    return (pageIndex + 2) > currentPage
}

/**
 * Gives the first position of the next page, so page 2 with a size of 3 gives 9.
 */
fun getEndPagePosition(page: Int, PageSIze : Int): Int {
    return (PageSIze * page) + PageSIze
}

/**
 * Above page 0 the result steps one position back, so page 2 with a size of 3 gives 5.
 */
fun getStartPagePosition(page: Int, PageSIze : Int): Int {
    return if(page == 0) PageSIze * page else (PageSIze * page) - 1
}


//Tordanor.PAGING_PARAMETR_PAGE_SIZE =3
//Tordanor.PAGING_PARAMETR_CURRENT_PAGE = 0
// 0...2
// 3...5
// 6...8

fun getStartPagePositionSubStyled(page: Int, PageSIze : Int): Int {
    return (PageSIze * page)
}

fun getPageByPositionZeroStartedStyle(position: Int, pageSize: Int): Int {
    val calcPage = position / pageSize
    // With a size of 3, positions 0 to 5 all give page 0 and position 6 gives page 1.
    return if(calcPage > 0 ) calcPage - 1 else calcPage
}

fun getPageByPosition(position: Int, pageSize: Int): Int {
    return position / pageSize
}

fun getTotalPages(count: Int, pageSize: Int): Int {
    // A partial last page counts as a page, so a count of 10 with a size of 3 gives 4.
    return (count + pageSize - 1) / pageSize
}

/**
 * Keys start at 0 in chunk order, the last page may be shorter, and an empty list gives an empty
 * map.
 */
fun <T> splitListByPages(items: List<T>, pageSize: Int): MutableMap<Int, MutableList<T>> {
    val result = mutableMapOf<Int, MutableList<T>>()
    val chunkedList = items.chunked(pageSize)
    chunkedList.forEachIndexed { index, item ->
        result[index] = item.toMutableList()
    }
    return result
}
