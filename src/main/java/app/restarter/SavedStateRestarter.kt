package app.restarter

import android.os.Bundle
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class SavedStateRestarter private constructor(
        private val owner: SavedStateOwner
) {
    val registryController: SavedStateRegistry = SavedStateRegistry()

    private var restarted: Boolean = false

    @MainThread
    fun registerRecreator() {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's" +
                    " initialization stage")
        }
        lifecycle.a(Recreator(owner))
        registryController.e(lifecycle)
        restarted = true
    }

    @MainThread
    fun restoreState(savedState: Bundle?) {
        if (!restarted) {
            registerRecreator()
        }
        val lifecycle = owner.lifecycle
        // Restoring is only allowed before the owner has been started
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException("performRestore cannot be called when owner is ${lifecycle.currentState}")
        }
        registryController.f(savedState)
    }

    @MainThread
    fun saveState(outBundle: Bundle) {
        registryController.g(outBundle)
    }

    companion object RestarterCompanion {

        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateRestarter {
            return SavedStateRestarter(owner)
        }
    }
}
