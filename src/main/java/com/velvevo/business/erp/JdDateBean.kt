package com.velvevo.business.erp

/**
 * A JD delivery time slot: its label ("09:00-10:00" or "一小时内") and start hour ("9" ... "20").
 * showDayNum is the chosen day tab ("1" to "3"), realDate its date (yyyy-MM-dd) and checked marks
 * the chosen slot.
 */
class JdDateBean(
    val name: String = "",
    var hour: String = ""
) {
    var showDayNum: String = ""
    var realDate: String = ""
    var checked: Boolean = false
}
