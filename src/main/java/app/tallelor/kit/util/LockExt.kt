/*
 * Runs the block while holding the receiver's monitor and returns its result.
 */
package app.tallelor.kit.util

public inline fun <R> Any.sync(block: () -> R): R{
    synchronized(this){
        return block();
    }
}
