/*
 * Snaps numbers to a multiple of mod. Because rem keeps the sign of the dividend, floorMod
 * truncates toward zero: -7.floorMod(5) is -5. With roundMod, 7 becomes 9 and then 5, while 8
 * becomes 10. A zero mod throws ArithmeticException for Int and Long.
 */
package app.tallelor.kit.util

fun Short.roundMod(mod: Short) = this.toInt().roundMod(mod.toInt()).toShort()

fun Short.floorMod(mod: Short) = this.toInt().floorMod(mod.toInt()).toShort()

fun Short.ceilMod(mod: Short) = this.toInt().ceilMod(mod.toInt()).toShort()


fun Int.roundMod(mod: Int) = this.let { it + mod / 2 }.let { it - it.rem(mod) }

fun Int.floorMod(mod: Int) = this - this.rem(mod)

fun Int.ceilMod(mod: Int) = this.rem(mod).let { if(it == 0) this else this + (mod - it) }


fun Long.roundMod(mod: Long) = this.let { it + mod / 2 }.let { it - it.rem(mod) }

fun Long.floorMod(mod: Long) = this - this.rem(mod)

fun Long.ceilMod(mod: Long) = this.rem(mod).let { if(it == 0.toLong()) this else this + (mod - it) }
