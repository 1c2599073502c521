/*
 * Each pass overload wraps zero to four values in the matching Continue object. The caller then
 * calls next on it to get them as lambda parameters. Since every Continue is a Next, the block can
 * call pass again to chain steps.
 */
package app.tallelor.kit.util.flow

open class Next {

    fun pass(): Continue {
        return Continue()
    }

    fun <T0> pass(arg0: T0): Continue1<T0> {
        return Continue1(arg0)
    }

    fun <T0, T1> pass(arg0: T0, arg1: T1): Continue2<T0, T1> {
        return Continue2(arg0, arg1)
    }

    fun <T0, T1, T2> pass(arg0: T0, arg1: T1, arg2: T2): Continue3<T0, T1, T2> {
        return Continue3(arg0, arg1, arg2)
    }

    fun <T0, T1, T2, T3> pass(arg0: T0, arg1: T1, arg2: T2, arg3: T3): Continue4<T0, T1, T2, T3> {
        return Continue4(arg0, arg1, arg2, arg3)
    }
}
