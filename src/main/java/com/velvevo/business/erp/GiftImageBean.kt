package com.velvevo.business.erp

/**
 * A stock picture to choose for a gift or mother-and-baby activity: its link, the background colour
 * shown behind it ("#RRGGBB", may be absent) and whether it is ticked in the child-picture chooser.
 */
data class GiftImageBean(
    val url: String = "",
    val bgColor: String? = null,
    var isSelect: Boolean = false
)
