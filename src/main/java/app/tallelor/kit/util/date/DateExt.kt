/*
 * Splits a Date into year, month and day by formatting it to text in the default time zone and
 * parsing the parts. It then compares those parts with today's date, or with today's shifted by
 * one day, to test for today, tomorrow or yesterday.
 */
package app.tallelor.kit.util.date

import java.util.Date

const val oneDayInMillis: Long = 86400000L

fun Date.components(): DateComponents = DateComponents.dateFormat.format(this).split(".").let {
    DateComponents(it[0].toInt(), it[1].toInt(), it[2].toInt())
}

fun Date.isToday(): Boolean = Date(Date().time).components() == components()

fun Date.isTomorrow(): Boolean = Date(Date().time + oneDayInMillis).components() == components()

fun Date.isYesterday(): Boolean = Date(Date().time - oneDayInMillis).components() == components()
