// Stand-in for the VK ID SDK (not served by the registry; sign-in services are not rebuilt).
// authorize keeps its parameters and hands the callback the outcome a caller arranged with arrangeOutcome; with none,
// the sign-in fails.
package com.vk.id;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.vk.id.auth.VKIDAuthCallback;
import com.vk.id.auth.VKIDAuthParams;

import java.util.function.Consumer;

public final class VKID {
    public static VKID instance;
    /** The parameters of the latest authorize call. */
    public static volatile VKIDAuthParams lastParams;

    private static Consumer<VKIDAuthCallback> outcome;

    private VKID() {
    }

    public static void init(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            throw new IllegalArgumentException("context");
        }
        instance = new VKID();
    }

    /** Sets what the next authorize calls give their callback. */
    public static void arrangeOutcome(Consumer<VKIDAuthCallback> next) {
        outcome = next;
    }

    /**
     * Opens no sign-in screen: the arranged outcome gets the callback at once, or, when none is
     * arranged, onFail is called immediately.
     */
    public void authorize(LifecycleOwner owner, VKIDAuthCallback callback, VKIDAuthParams params) {
        lastParams = params;
        if (outcome == null) {
            callback.onFail(new VKIDAuthFail("VK ID sign-in is not available in this build") {
            });
            return;
        }
        outcome.accept(callback);
    }
}
