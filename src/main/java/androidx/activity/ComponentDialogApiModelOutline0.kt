/*
 * Wraps single platform calls as static methods: reading a dialog's back-invoked dispatcher,
 * setting configuration and window-layout fields, and constructing color filters and notification
 * channels. No state is shared, so calls may come in any order.
 */
package androidx.activity

import android.app.NotificationChannel
import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.view.WindowManager
import android.window.OnBackInvokedDispatcher

object ComponentDialogApiModelOutline0 {
    @JvmStatic
    fun getBackInvokedDispatcher(componentDialog: ComponentDialog): OnBackInvokedDispatcher =
        componentDialog.onBackInvokedDispatcher

    @JvmStatic
    fun noOp() {
        return
    }

    /**
     * Mutates the given configuration in place; the value is stored unchecked.
     */
    @JvmStatic
    fun setColorMode(configuration: Configuration, colorMode: Int) {
        configuration.colorMode = colorMode
    }

    @JvmStatic
    fun setLayoutInDisplayCutoutMode(
        attributes: WindowManager.LayoutParams,
        layoutInDisplayCutoutMode: Int
    ) {
        // Writes into the caller's params object; nothing is returned.
        attributes.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }

    @JvmStatic
    fun createBlendModeColorFilter(color: Int, mode: BlendMode): BlendModeColorFilter {
        // Builds a new filter on every call, with no caching.
        return BlendModeColorFilter(color, mode)
    }

    @JvmStatic
    fun newNotificationChannel(id: String, name: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }
}
