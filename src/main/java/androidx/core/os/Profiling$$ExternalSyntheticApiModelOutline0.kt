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

/**
 * Each wrapper forwards straight to one platform cast or constructor and keeps no state of its
 * own.
 */
object `Profiling$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(obj: Any?): ImageDecoder.OnHeaderDecodedListener? {
        // A null argument returns null. Any other type throws ClassCastException.
        return obj as ImageDecoder.OnHeaderDecodedListener?
    }

    @JvmStatic
    fun m_3(obj: Any?): OutcomeReceiver<*, *>? {
        // Only the OutcomeReceiver type is checked, not its type arguments. Null passes through,
        // and other types throw ClassCastException.
        return obj as OutcomeReceiver<*, *>?
    }

    @JvmStatic
    fun m_4() {
    }

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun m(textPaint: TextPaint): PrecomputedText.Params.Builder {
        return PrecomputedText.Params.Builder(textPaint)
    }

    @JvmStatic
    fun m(clipData: ClipData, i: Int): ContentInfo.Builder {
        return ContentInfo.Builder(clipData, i)
    }

    @JvmStatic
    fun m(contentInfo: ContentInfo): ContentInfo.Builder {
        return ContentInfo.Builder(contentInfo)
    }

    @JvmStatic
    fun m(): WindowInsets.Builder {
        return WindowInsets.Builder()
    }

    @JvmStatic
    fun m(windowInsets: WindowInsets): WindowInsets.Builder {
        return WindowInsets.Builder(windowInsets)
    }

    @JvmStatic
    fun m(insets: Insets, insets2: Insets): WindowInsetsAnimation.Bounds {
        // The first insets become the lower bound and the second the upper bound, so the argument
        // order matters.
        return WindowInsetsAnimation.Bounds(insets, insets2)
    }

    @JvmStatic
    fun m(i: Int, interpolator: Interpolator?, j: Long): WindowInsetsAnimation {
        // i is the type mask of the animated insets and j is the duration in milliseconds.
        return WindowInsetsAnimation(i, interpolator, j)
    }
}
