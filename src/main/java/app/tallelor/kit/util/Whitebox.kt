/*
 * Gives reflective read, write and call access to an object's members whatever their visibility.
 * Whitebox holds a receiver, and its get, set, invoke and coInvoke entry points return small
 * holder objects. Their infix calls (toValue, with, by) finish the work by delegating to the
 * Property and Method objects. Property opens hidden accessors only for the duration of one call
 * and then restores their flags. Method marks callables accessible and decides how to pass the
 * receiver. Name lookups take the first member whose name matches, so overloads cannot be told
 * apart.
 */
package app.tallelor.kit.util

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1
import kotlin.reflect.full.callSuspend
import kotlin.reflect.full.callSuspendBy
import kotlin.reflect.full.extensionReceiverParameter
import kotlin.reflect.full.findParameterByName
import kotlin.reflect.full.instanceParameter
import kotlin.reflect.full.memberExtensionFunctions
import kotlin.reflect.full.memberFunctions
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.superclasses
import kotlin.reflect.full.valueParameters
import kotlin.reflect.jvm.isAccessible

/**
 * Takes the class from the static type T, so a receiver held as a supertype makes name-based get
 * search that supertype.
 */
inline fun <reified T : Any> for_(receiver: T) = Whitebox(receiver, T::class)
/**
 * Takes the runtime class of receiver instead of its static type.
 */
fun <T : Any> for_r(receiver: T) = Whitebox(receiver, receiver::class)

/**
 * receiverClass is read only by the name-based get. Every other name lookup here uses
 * receiver::class.
 */
class Whitebox<T : Any>(
    val receiver: T,
    val receiverClass: KClass<out T>
) {

    operator fun <R> get(property: KProperty<R>): R = Property.get(receiver, property)

    // R is not checked against the property's real type.
    @Suppress("UNCHECKED_CAST")
    operator fun <R> get(propertyName: String): R =
        Property.get(receiverClass, receiver, propertyName)

    // This T shadows the class's T. For example, set(Obj::count) toValue 5 writes 5 through
    // Property.set.
    fun <T> set(property: KMutableProperty<T>) = IntermediateSetter(receiver, property)
    data class IntermediateSetter<T>(private val receiver: Any, private val property: KMutableProperty<T>) {
        infix fun toValue(value: T) = Property.set(receiver, property, value)
    }

    // The name is looked up only in memberProperties of the receiver's runtime class.
    fun set(propertyName: String) = IntermediateSetterByName(receiver, propertyName)
    data class IntermediateSetterByName(private val receiver: Any, private val propertyName: String) {
        @Suppress("UNCHECKED_CAST")
        infix fun <T> toValue(value: T) = Property.set(receiver, propertyName, value)
    }

    // with(Array) spreads the array's elements as separate arguments, while with(Any?) passes its
    // value as one argument. Use with(Method.noArgs) for a call that takes no arguments.
    operator fun <R> invoke(callable: KFunction<R>) = IntermediateInvokable(receiver, callable)
    data class IntermediateInvokable<R>(private val receiver: Any, private val callable: KFunction<R>) {
        infix fun with(args: Array<Any>): R = Method.invoke(receiver, callable, *args)
        infix fun with(arg: Any?): R = Method.invoke(receiver, callable, arg)
        // by binds arguments per parameter through callBy, so parameters it leaves out take their
        // default values.
        infix fun by(block: ParamBuilder<R>.() -> Unit): R = Method.invokeBy(receiver, callable, block)
    }

    fun <R> coInvoke(callable: KFunction<R>) = IntermediateInvokableCoroutine(receiver, callable)
    data class IntermediateInvokableCoroutine<R>(private val receiver: Any, private val callable: KFunction<R>) {
        suspend infix fun with(args: Array<Any>): R = Method.coInvoke(receiver, callable, arrayOf(*args))
        // Unlike the non-suspending with(arg), this one takes no null argument.
        suspend infix fun with(arg: Any): R = Method.coInvoke(receiver, callable, arrayOf(arg))
        suspend infix fun by(block: ParamBuilder<R>.() -> Unit): R = Method.coInvokeBy(receiver, callable, block)
    }

    // withNoResult runs the call and drops its value, which spares the caller from naming a type
    // for R.
    operator fun invoke(callableName: String) = IntermediateNamedInvokable(receiver, callableName)
    data class IntermediateNamedInvokable(private val receiver: Any, private val callableName: String) {
        infix fun <R> with(args: Array<Any>): R = Method.invoke(receiver, callableName, *args)
        infix fun withNoResult(args: Array<Any>) { Method.invoke<Any>(receiver, callableName, *args) }

        infix fun <R> with(arg: Any?): R = Method.invoke(receiver, callableName, arg)
        infix fun withNoResult(arg: Any?) { Method.invoke<Any>(receiver, callableName, arg) }

        infix fun <R> by(block: ParamBuilder<R>.() -> Unit): R = Method.invokeBy(receiver, callableName, block)
    }

    fun coInvoke(callableName: String) = IntermediateNamedInvokableCoroutine(receiver, callableName)
    data class IntermediateNamedInvokableCoroutine(private val receiver: Any, private val callableName: String) {
        suspend infix fun <R> with(args: Array<Any>): R = Method.coInvoke(receiver, callableName, arrayOf(*args))
        suspend infix fun withNoResult(args: Array<Any>) { Method.coInvoke<Any>(receiver, callableName, arrayOf(*args)) }

        suspend infix fun <R> with(arg: Any): R = Method.coInvoke(receiver, callableName, arrayOf(arg))
        suspend infix fun withNoResult(arg: Any) { Method.coInvoke<Any>(receiver, callableName, arrayOf(arg)) }

        suspend infix fun <R> by(block: ParamBuilder<R>.() -> Unit): R = Method.coInvokeBy(receiver, callableName, block)
    }

    object Property {
        // Type Safe Version ----------------------------------------------
        fun <R> get(receiver: Any, property: KProperty<R>): R {
            return when (property) {
                is KMutableProperty<R> -> {
                    val wasGetterAccessible = property.getter.isAccessible
                    val wasSetterAccessible = property.setter.isAccessible
                    if (wasGetterAccessible && wasSetterAccessible) {
                        property.getter.call(receiver)
                    } else {
                        property.getter.isAccessible = true
                        property.setter.isAccessible = true
                        try {
                            property.getter.call(receiver)
                        } finally {
                            property.getter.isAccessible = wasGetterAccessible
                            property.setter.isAccessible = wasSetterAccessible
                        }
                    }
                }
                else -> {
                    val wasGetterAccessible = property.getter.isAccessible
                    if (wasGetterAccessible) {
                        property.getter.call(receiver)
                    } else {
                        property.getter.isAccessible = true
                        try {
                            property.getter.call(receiver)
                        } finally {
                            // This branch runs only when the getter started out inaccessible, so
                            // false restores its earlier value.
                            property.getter.isAccessible = false
                        }
                    }
                }
            }
        }
        // ----------------------------------------------------------------

        // Unsafe Version -------------------------------------------------
        @Suppress("UNCHECKED_CAST")
        fun <T : Any, R> get(
            clazz: KClass<out T>,
            receiver: T, propertyName: String
        ): R {
            // Walks the class and its supertypes breadth first and collects each one's
            // memberProperties, so properties seen from the starting class come first. The same
            // inherited property may be collected more than once; this is harmless because the
            // first match wins.
            val properties = mutableListOf<KProperty1<*, *>>()
            val supers = ArrayDeque<KClass<*>>()

            supers.add(clazz)

            while (supers.isNotEmpty()) {
                val currentClass = supers.removeFirst()
                properties.addAll(currentClass.memberProperties)

                // superclasses also lists interfaces. The loop ends because a type hierarchy has
                // no cycles, though an interface reached twice is walked twice.
                val currentSupers = currentClass.superclasses.filterNot { it == Any::class }
                supers.addAll(currentSupers)
            }

            // first throws NoSuchElementException when no collected property has the name.
            return properties.first { it.name == propertyName }.let {
                // The found KProperty1 is passed on unchecked to the reference-based get, which
                // handles accessibility.
                get<R>(receiver, property = it as KProperty<R>)
            }
        }

        /**
         * The reified overload takes the class from the static type of receiver.
         */
        inline fun <reified T : Any, R> get(receiver: T, propertyName: String): R =
            get(T::class, receiver, propertyName)
        // ----------------------------------------------------------------

        // Type Safe Version ----------------------------------------------
        fun <T> set(receiver: Any, property: KMutableProperty<T>, value: T) {
            val wasGetterAccessible = property.getter.isAccessible
            val wasSetterAccessible = property.setter.isAccessible
            if (wasGetterAccessible && wasSetterAccessible) {
                property.setter.call(receiver, value)
            } else {
                property.getter.isAccessible = true
                property.setter.isAccessible = true
                try {
                    property.setter.call(receiver, value)
                } finally {
                    property.getter.isAccessible = wasGetterAccessible
                    property.setter.isAccessible = wasSetterAccessible
                }
            }
        }
        // ----------------------------------------------------------------

        // Unsafe Version -------------------------------------------------
        @Suppress("UNCHECKED_CAST")
        fun <T> set(receiver: Any, propertyName: String, value: T) {
            // Searches only memberProperties of the runtime class, without the supertype walk that
            // get uses. A missing name throws NoSuchElementException, and a read-only property
            // fails the cast and throws TypeCastException.
            val property = receiver::class.memberProperties
                .first { it.name == propertyName } as? KMutableProperty1<Any, T>
                ?: throw TypeCastException()

            set(receiver, property, value)
        }
        // ----------------------------------------------------------------
    }

    object Method {
        /**
         * Passing this to with(Array) selects the array overload, which spreads zero arguments.
         */
        val noArgs: Array<Any> = arrayOf()

        fun args(vararg params: Any): Array<Any> {
            return arrayOf(*params)
        }

        // Safe Version ---------------------------------------------------
        fun <R> invoke(receiver: Any?, callable: KFunction<R>, vararg params: Any?): R {
            // The accessible flag stays true after the call.
            callable.isAccessible = true
            return when {
                callable.instanceParameter != null && callable.extensionReceiverParameter != null -> {
                    callable.call(receiver, receiver, *params)
                }
                callable.instanceParameter == null && callable.extensionReceiverParameter == null -> {
                    callable.call(*params)
                }
                else -> {
                    callable.call(receiver, *params)
                }
            }
        }

        /**
         * members also lists properties. A property matching the name fails the as? cast and
         * throws TypeCastException, which the catch does not handle.
         */
        fun <R> invoke(receiver: Any, callableName: String, vararg params: Any?): R {
            val method = try{
                @Suppress("UNCHECKED_CAST")
                receiver::class.members.first { it.name == callableName } as? KFunction<R>
                    ?: throw TypeCastException()
            } catch (e: NoSuchElementException) {
                // Not declared on the receiver's class: look it up on the first superclass
                @Suppress("UNCHECKED_CAST")
                receiver::class.superclasses[0].members.first { it.name == callableName } as? KFunction<R>
                    ?: throw TypeCastException()
            }

            // params is spread again, so each element reaches the callable as its own argument.
            return invoke(receiver, method, *params)
        }
        // ----------------------------------------------------------------

        // Unsafe Version -------------------------------------------------
        suspend fun <R> coInvoke(receiver: Any, callable: KFunction<R>, params: Array<Any>): R {
            callable.isAccessible = true
            return when {
                callable.instanceParameter != null && callable.extensionReceiverParameter != null -> {
                    callable.callSuspend(receiver, receiver, *params)
                }
                callable.instanceParameter == null && callable.extensionReceiverParameter == null -> {
                    callable.callSuspend(*params)
                }
                else -> {
                    callable.callSuspend(receiver, *params)
                }
            }
        }

        /**
         * Searches members, which includes properties and inherited members, and a non-function
         * match throws TypeCastException.
         */
        suspend fun <R> coInvoke(receiver: Any, callableName: String, params: Array<Any>): R =
            receiver::class.members.first { it.name == callableName }.let { callable ->
                @Suppress("UNCHECKED_CAST")
                coInvoke(receiver, callable as? KFunction<R> ?: throw TypeCastException(), arrayOf(*params))
            }

        /**
         * Copies args so the caller's map is left unchanged. It then binds receiver to the
         * instance and extension-receiver parameters unless the map already binds them, because
         * putIfAbsent keeps the caller's entry. A needed receiver that is null makes require throw
         * IllegalArgumentException. Value parameters left out of the map take their defaults
         * through callSuspendBy.
         */
        suspend fun <R> coInvokeBy(receiver: Any?, callable: KFunction<R>, args: Map<KParameter, Any?>): R {
            val newArgs = mutableMapOf<KParameter, Any?>(*args.toList().toTypedArray())

            val instanceParam = callable.instanceParameter
            instanceParam?.let { param ->
                require(receiver != null) { "KFunction is member and requires an instance for receiver" }
                newArgs.putIfAbsent(param, receiver)
            }

            val extReceiverParam = callable.extensionReceiverParameter
            extReceiverParam?.let { param ->
                require(receiver != null) { "KFunction is extension member and requires instance for receiver" }
                newArgs.putIfAbsent(param, receiver)
            }

            callable.isAccessible = true
            return callable.callSuspendBy(newArgs)
        }

        /**
         * Runs block on a fresh ParamBuilder.Result for callable and passes its collected map on.
         */
        suspend fun <R> coInvokeBy(receiver: Any, callable: KFunction<R>, block: ParamBuilder<R>.() -> Unit): R {
            return coInvokeBy(receiver, callable, ParamBuilder.Result(callable).apply(block).resultMap)
        }

        /**
         * Searches only functions and extension functions of the runtime class, not properties.
         */
        suspend fun <R> coInvokeBy(receiver: Any, callableName: String, args: Map<KParameter, Any?>): R =
            receiver::class.run { memberFunctions + memberExtensionFunctions }
                .first { it.name == callableName }
                .let { callable ->
                    @Suppress("UNCHECKED_CAST")
                    coInvokeBy(receiver, callable as? KFunction<R> ?: throw TypeCastException(), args)
                }

        /**
         * Looks the function up once to build the parameter map, then looks it up again by name in
         * the map overload. Both lookups take the first match from the same list, so the bound
         * parameters belong to the function that runs.
         */
        suspend fun <R> coInvokeBy(receiver: Any, callableName: String, block: ParamBuilder<R>.() -> Unit): R {
            with (receiver::class.run { memberFunctions + memberExtensionFunctions }) {
                first { it.name == callableName }.let { callable ->
                    @Suppress("UNCHECKED_CAST")
                    val castedCallable = callable as? KFunction<R> ?: throw TypeCastException()
                    val result = ParamBuilder.Result(castedCallable).apply(block)
                    return coInvokeBy(receiver, callableName, result.resultMap)
                }
            }
        }

        /**
         * Works like coInvokeBy but without suspending: receivers are filled in with putIfAbsent,
         * and omitted value parameters take their defaults through callBy.
         */
        fun <R> invokeBy(receiver: Any?, callable: KFunction<R>, args: Map<KParameter, Any?>): R {
            val newArgs = mutableMapOf<KParameter, Any?>(*args.toList().toTypedArray())

            val instanceParam = callable.instanceParameter
            instanceParam?.let { param ->
                require(receiver != null) { "KFunction is member and requires an instance for receiver" }
                newArgs.putIfAbsent(param, receiver)
            }

            val extReceiverParam = callable.extensionReceiverParameter
            extReceiverParam?.let { param ->
                require(receiver != null) { "KFunction is extension member and requires instance for receiver" }
                newArgs.putIfAbsent(param, receiver)
            }

            callable.isAccessible = true
            return callable.callBy(newArgs)
        }

        /**
         * Collects bindings from block through ParamBuilder.Result, then invokes through the map
         * overload.
         */
        fun <R> invokeBy(receiver: Any, callable: KFunction<R>, block: ParamBuilder<R>.() -> Unit): R {
            return invokeBy(receiver, callable, ParamBuilder.Result(callable).apply(block).resultMap)
        }

        /**
         * Searches only functions and extension functions of the runtime class; the first name
         * match is used.
         */
        fun <R> invokeBy(receiver: Any, callableName: String, args: Map<KParameter, Any?>): R =
            receiver::class.run { memberFunctions + memberExtensionFunctions }
                .first { it.name == callableName }
                .let { callable ->
                    @Suppress("UNCHECKED_CAST")
                    invokeBy(receiver, callable as? KFunction<R> ?: throw TypeCastException(), args)
                }

        /**
         * Resolves the function twice, as the suspending counterpart does, so the map is built for
         * the same function that is then invoked.
         */
        fun <R> invokeBy(receiver: Any, callableName: String, block: ParamBuilder<R>.() -> Unit): R {
            with (receiver::class.run { memberFunctions + memberExtensionFunctions }) {
                first { it.name == callableName }.let { callable ->
                    @Suppress("UNCHECKED_CAST")
                    val castedCallable = callable as? KFunction<R> ?: throw TypeCastException()
                    val result = ParamBuilder.Result(castedCallable).apply(block)
                    return invokeBy(receiver, callableName, result.resultMap)
                }
            }
        }
        // ----------------------------------------------------------------
    }

    // Collects KParameter-to-value bindings for the callBy paths. params indexes valueParameters,
    // which leave out the instance and extension receivers, so param0 is the first declared value
    // parameter.
    open class ParamBuilder<R>(
        private val function: KFunction<R>
    ) {

        protected val paramMap: MutableMap<KParameter, Any?> = mutableMapOf()

        private val paramNameMap: Map<String?, KParameter> =
            function.valueParameters.associateBy { it.name }

        /**
         * Exposed so a block can bind a receiver itself. invokeBy then keeps that binding instead
         * of the receiver it was given.
         */
        val instanceParam: KParameter?
            get() = function.instanceParameter

        val extReceiverParam: KParameter?
            get() = function.extensionReceiverParameter

        val params: ParamContainer = object : ParamContainer {
            override fun get(index: Int): KParameter =
                function.valueParameters[index]

            // Looks up any parameter by name and throws ParameterNotFoundException when none
            // matches.
            override fun get(name: String): KParameter =
                function.findParameterByName(name) ?: throw ParameterNotFoundException()
        }

        /**
         * param0 through param9 are shorthands for params[0] to params[9]. An index past the
         * function's count throws IndexOutOfBoundsException.
         */
        val param0: KParameter
            get() = params[0]
        val param1: KParameter
            get() = params[1]
        val param2: KParameter
            get() = params[2]
        val param3: KParameter
            get() = params[3]
        val param4: KParameter
            get() = params[4]
        val param5: KParameter
            get() = params[5]
        val param6: KParameter
            get() = params[6]
        val param7: KParameter
            get() = params[7]
        val param8: KParameter
            get() = params[8]
        val param9: KParameter
            get() = params[9]

        /**
         * As a member extension, this shadows the standard-library to inside a builder block, so
         * param0 to 5 records a binding instead of building a Pair. Binding the same parameter
         * again overwrites the earlier value.
         */
        infix fun KParameter.to(value: Any?) {
            paramMap[this] = value
        }

        class ParameterNotFoundException : RuntimeException()

        interface ParamContainer {
            operator fun get(index: Int): KParameter

            operator fun get(name: String): KParameter
        }

        /**
         * Exposes the protected paramMap as resultMap, which is a read-only view of the same map.
         */
        class Result<R>(
            function: KFunction<R>
        ) : ParamBuilder<R>(function) {

            val resultMap: Map<KParameter, Any?>
                get() = paramMap
        }
    }
}
