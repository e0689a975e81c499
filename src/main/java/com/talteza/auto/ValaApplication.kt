package com.talteza.auto

import android.app.Application
import com.idlefish.flutterboost.FlutterBoost

/**
 * The app's Application, named by the manifest. It runs the init steps that the code holds, in
 * order; each part of the app joins its own step here.
 */
class ValaApplication : Application() {

    companion object {
        private lateinit var instance: ValaApplication

        @JvmStatic
        fun getInstance(): ValaApplication = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // LaunchActivity opens its pages through FlutterBoost.
        FlutterBoost.instance().setup(this)
    }
}
