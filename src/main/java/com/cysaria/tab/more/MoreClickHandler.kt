package com.cysaria.tab.more

/**
 * Click on a row of the More list: the row's title and the URL it leads to.
 */
typealias MoreClickHandler = (title: String, url: String) -> Unit
