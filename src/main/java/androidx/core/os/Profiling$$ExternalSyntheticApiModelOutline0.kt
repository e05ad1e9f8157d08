/*
 * Provides static helpers that cast untyped objects to platform callback types or build platform
 * builders and value objects from their arguments. @JvmStatic lets Java callers invoke each one
 * directly on the object. None keeps state, so calls may come in any order.
 */
package androidx.core.os

import android.content.ClipData
import android.graphics.ImageDecoder
import android.graphics.Insets
import android.os.OutcomeReceiver
import android.text.PrecomputedText
import android.text.TextPaint
import android.view.ContentInfo
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import android.view.animation.Interpolator

object `Profiling$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun asOnHeaderDecodedListener(obj: Any?): ImageDecoder.OnHeaderDecodedListener? {
        // A null argument yields null; any other object lacking this interface throws
        // ClassCastException here.
        return obj as ImageDecoder.OnHeaderDecodedListener?
    }

    @JvmStatic
    fun asOutcomeReceiver(obj: Any?): OutcomeReceiver<*, *>? {
        // Only the OutcomeReceiver type is checked; its type arguments are erased at runtime and
        // stay unverified.
        return obj as OutcomeReceiver<*, *>?
    }

    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun noOpAlt() {
    }

    @JvmStatic
    fun newPrecomputedTextParamsBuilder(textPaint: TextPaint): PrecomputedText.Params.Builder {
        return PrecomputedText.Params.Builder(textPaint)
    }

    @JvmStatic
    fun newContentInfoBuilder(clipData: ClipData, source: Int): ContentInfo.Builder {
        // The source value goes to the platform builder without any check here.
        return ContentInfo.Builder(clipData, source)
    }

    @JvmStatic
    fun newContentInfoBuilder(contentInfo: ContentInfo): ContentInfo.Builder {
        return ContentInfo.Builder(contentInfo)
    }

    @JvmStatic
    fun newWindowInsetsBuilder(): WindowInsets.Builder {
        return WindowInsets.Builder()
    }

    @JvmStatic
    fun newWindowInsetsBuilder(windowInsets: WindowInsets): WindowInsets.Builder {
        // Starts from the values of the given insets rather than from an empty builder.
        return WindowInsets.Builder(windowInsets)
    }

    @JvmStatic
    fun newBounds(lowerBound: Insets, upperBound: Insets): WindowInsetsAnimation.Bounds {
        return WindowInsetsAnimation.Bounds(lowerBound, upperBound)
    }

    @JvmStatic
    fun newWindowInsetsAnimation(typeMask: Int, interpolator: Interpolator?, durationMillis: Long): WindowInsetsAnimation {
        // typeMask selects the animated insets and durationMillis is the duration in milliseconds.
        return WindowInsetsAnimation(typeMask, interpolator, durationMillis)
    }
}
