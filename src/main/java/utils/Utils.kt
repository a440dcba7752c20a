/*
 * Coroutine launch helpers for the IO and main dispatchers, plus a sorted set drain.
 */
package utils

import kotlinx.coroutines.*

fun runInBackground(scope: CoroutineScope, task: suspend () -> Unit) = scope.launch(Dispatchers.IO) { task() }

fun runOnMainThread(scope: CoroutineScope, task: suspend () -> Unit) = scope.launch(Dispatchers.Main) { task() }

/**
 * Locks on the set itself, which is the mutex synchronizedSet uses.
 */
fun <T : Comparable<T>> MutableSet<T>.empty(): List<T> = synchronized(this) { sorted().also { clear() } }
