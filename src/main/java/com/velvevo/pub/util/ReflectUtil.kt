/*
 * Finds a field or method by name on the object's runtime class or the nearest superclass that
 * declares it, makes it accessible, then reads, writes or invokes it.
 */
package com.velvevo.pub.util

import java.lang.reflect.Field
import java.lang.reflect.Method

/* Reading and calling members that a class keeps private; each looks through the superclasses too. */

fun getFieldValue(obj: Any, name: String): Any? = field(obj.javaClass, name).get(obj)

fun setFieldValue(obj: Any, name: String, value: Any?) = field(obj.javaClass, name).set(obj, value)

fun invokeMethod(obj: Any, name: String, types: Array<Class<*>>, args: Array<out Any?>): Any? =
    method(obj.javaClass, name, types).invoke(obj, *args)

/**
 * Stops at the first declaring class, so a subclass member hides one higher up. If no class
 * declares it, firstNotNullOf throws NoSuchElementException.
 */
private fun field(cls: Class<*>, name: String): Field =
    generateSequence(cls) { it.superclass }.firstNotNullOf { runCatching { it.getDeclaredField(name) }.getOrNull() }
        .apply { isAccessible = true }

private fun method(cls: Class<*>, name: String, types: Array<Class<*>>): Method =
    generateSequence(cls) { it.superclass }.firstNotNullOf { runCatching { it.getDeclaredMethod(name, *types) }.getOrNull() }
        .apply { isAccessible = true }
