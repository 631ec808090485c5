package com.velvevo.pub

import android.app.Application
import com.velvevo.pub.util.PUBLIC_APPLICATION

class VelveVoApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        PUBLIC_APPLICATION = this
    }
}
