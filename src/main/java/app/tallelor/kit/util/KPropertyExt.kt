/*
 * Helpers that make a property's Java field, getter or setter accessible for the duration of a
 * block and then restore the previous accessibility, even if the block throws.
 */
package app.tallelor.kit.util

import java.io.InvalidObjectException
import java.lang.reflect.Field
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField

inline fun <T, R> KProperty<T?>.tempAccessField(block: (Field) -> R): R {
    // Properties without a backing field, such as computed ones, fail here rather than inside the
    // block.
    val javaField = this.javaField ?: throw InvalidObjectException("KProperty must have backing field to call `tempAccessField`");
    if(javaField.isAccessible)
        return block(javaField)
    javaField.isAccessible = true;
    val result = try{
        block(javaField);
    }finally {
        // This is reached only when the field started inaccessible, so setting it to false
        // restores the original state.
        javaField.isAccessible = false;
    }
    return result;
}

inline fun <T, R> KProperty<T>.tempAccess(block: (KProperty<T>) -> R): R {
    // Mutable properties need both getter and setter opened, since the block may read or write
    // through either.
    if(this is KMutableProperty<*>){
        val prop = this as KMutableProperty<T>;
        if(prop.getter.isAccessible && prop.setter.isAccessible){
            return block(prop);
        }
        // Records the original getter and setter flags separately, so a property whose getter
        // alone was accessible gets only its setter reset afterwards.
        var tmp = Pair(prop.getter.isAccessible,prop.setter.isAccessible);
        prop.getter.isAccessible = true;
        prop.setter.isAccessible = true;
        return try {
            block(prop);
        }finally {
            prop.getter.isAccessible = tmp.first;
            prop.setter.isAccessible = tmp.second;
        };
    }else if(this.getter.isAccessible){
        return block(this);
    }else{
        this.getter.isAccessible = true;
        return try {
            block(this);
        }finally {
            // This branch runs only when the getter started inaccessible.
            this.getter.isAccessible = false;
        }
    }
}

inline fun <T, R> KMutableProperty<T>.tempAccessMutable(block: (KMutableProperty<T>) -> R): R {
    if(this.getter.isAccessible && this.setter.isAccessible){
        return block(this);
    }
    val tmp = Pair(this.getter.isAccessible,this.setter.isAccessible);
    this.getter.isAccessible = true;
    this.setter.isAccessible = true;
    return try {
        block(this);
    }finally {
        this.getter.isAccessible = tmp.first;
        this.setter.isAccessible = tmp.second;
    }
}
