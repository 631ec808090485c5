/*
 * Stores the application in PUBLIC_APPLICATION at startup and keeps a list of activities through
 * lifecycle callbacks, so that clearAllActivity can finish them. Only creation and destruction
 * change the list.
 */
package com.velvevo.pub

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.velvevo.pub.util.PUBLIC_APPLICATION

/**
 * The app's Application: publishes itself as PUBLIC_APPLICATION and keeps the live activities.
 */
class VelveVoApplication : Application() {
    /** Activities created and not yet destroyed, oldest first. */
    val activities = ArrayList<Activity>()

    override fun onCreate() {
        super.onCreate()
        // This must run before anything reads the lateinit value. Top-level helpers such as
        // showToast and the preference getters throw if they run before it is set.
        PUBLIC_APPLICATION = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
