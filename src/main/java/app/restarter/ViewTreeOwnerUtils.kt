package app.restarter

import android.view.View
import androidx.savedstate.R

fun View.setViewTreeOwner(owner: SavedStateOwner?) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
