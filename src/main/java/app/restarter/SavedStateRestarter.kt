/*
 * Wraps one saved state registry controller for an owner and checks lifecycle stages before
 * restoring. restoreState runs registerRecreator once if it has not run yet, which throws unless
 * the owner is still INITIALIZED. It then refuses to restore once the owner has reached STARTED,
 * and otherwise passes the bundle to the controller. saveState hands the bundle straight to the
 * controller with no checks.
 */
package app.restarter

import android.os.Bundle
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateRestarter private constructor(
        private val owner: SavedStateRegistryOwner
) {
    val registryController: SavedStateRegistryController = SavedStateRegistryController.create(owner)

    /**
     * Set by registerRecreator, so the INITIALIZED check in restoreState runs at most once per
     * instance.
     */
    private var restarted: Boolean = false

    @MainThread
    fun registerRecreator() {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's" +
                    " initialization stage")
        }
        // The controller adds the Recreator and attaches the registry when it restores.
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
        registryController.performRestore(savedState)
    }

    @MainThread
    fun saveState(outBundle: Bundle) {
        registryController.performSave(outBundle)
    }

    companion object RestarterCompanion {

        @JvmStatic
        fun create(owner: SavedStateRegistryOwner): SavedStateRestarter {
            return SavedStateRestarter(owner)
        }
    }
}
