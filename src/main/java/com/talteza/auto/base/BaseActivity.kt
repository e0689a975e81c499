package com.talteza.auto.base

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's own screens' base: an AppCompat activity, so each is a LifecycleOwner.
 */
open class BaseActivity : AppCompatActivity()
