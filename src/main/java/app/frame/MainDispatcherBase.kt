/*
 * Abstract base combining MainCoroutineDispatcher with the internal Delay interface; it adds no
 * members.
 */
package app.frame

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
abstract class MainDispatcherBase : MainCoroutineDispatcher(), Delay {
}
