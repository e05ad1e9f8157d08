/*
 * Initializes the VK ID SDK when the process starts, before any activity can call the login
 * bridge; an init failure is logged rather than thrown, so the app still launches without the SDK.
 */
package com.zenbevio.vkid

import android.app.Application
import android.util.Log
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.vk.id.VKID

class VkIdUnityApplication : Application() {
    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/zenbevio/vkid/VkIdUnityApplication;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()

        runCatching {
            VKID.init(this)
        }.onFailure { throwable ->
            Log.e(
                "VkIdUnityApplication",
                "VKID SDK is missing in app classpath. Add com.vk.id:vkid:2.0.0 to Unity Gradle templates.",
                throwable
            )
        }
    }
}
