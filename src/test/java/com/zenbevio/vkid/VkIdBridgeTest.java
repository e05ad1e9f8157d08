/*
 * Tests VkIdBridge, which calls VKID authorization and sends each outcome to Unity as a message
 * for the receiver object named in its constructor. VKID.arrangeOutcome decides what the
 * authorization callback receives, VKID.lastParams shows the parameters that were passed, and
 * UnityPlayer.messages records each message as receiver, method and payload.
 */
package com.zenbevio.vkid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vk.id.AccessToken;
import com.vk.id.VKID;
import com.vk.id.VKIDAuthFail;
import com.vk.id.auth.AuthCodeData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VkIdBridgeTest {
    private VkIdBridge bridge;

    @Before
    public void setUp() {
        // The message list is static, so it is cleared here to keep an earlier test's messages
        // from being counted.
        UnityPlayer.messages.clear();
        bridge = new VkIdBridge(Robolectric.setupActivity(UnityPlayerActivity.class), "VkIdReceiver");
    }

    @Test
    public void signInSendsTokenAndUserIdToUnity() throws Exception {
        VKID.arrangeOutcome(callback -> callback.onAuth(new AccessToken("vk1.a.token", 42L)));
        bridge.login();
        // login turns the OAuth provider option off, while loginPreferNativeAppIfPossible turns it
        // on.
        assertFalse(VKID.lastParams.useOAuthProviderIfPossible);

        JSONObject payload = new JSONObject(message("OnVkIdLoginSuccess"));
        assertTrue(payload.getBoolean("success"));
        assertEquals("vk1.a.token", payload.getString("token"));
        // The numeric user id 42 reaches Unity as the string "42".
        assertEquals("42", payload.getString("userId"));
    }

    @Test
    public void cancelsAndFailuresAreReported() throws Exception {
        VKID.arrangeOutcome(callback -> callback.onFail(new VKIDAuthFail.Canceled()));
        bridge.loginPreferNativeAppIfPossible();
        assertTrue(VKID.lastParams.useOAuthProviderIfPossible);
        // A cancel is reported as OnVkIdLoginCanceled with an empty payload, not as an error.
        assertEquals("", message("OnVkIdLoginCanceled"));

        // A general failure whose message reads as a cancel by the system is also reported as a
        // cancel.
        VKID.arrangeOutcome(callback -> callback.onFail(new VKIDAuthFail("Flow CANCELLED by the system") { }));
        bridge.login();
        assertEquals("", message("OnVkIdLoginCanceled"));

        VKID.arrangeOutcome(callback -> callback.onFail(new VKIDAuthFail("No network") { }));
        bridge.login();
        // Any other failure sends OnVkIdLoginError with the failure's own message.
        assertEquals("No network", error());

        // The callback gets two auth codes but no token; since message() requires exactly one
        // message, both together must produce a single error.
        VKID.arrangeOutcome(callback -> {
            callback.onAuthCode(new AuthCodeData("code"), false);
            callback.onAuthCode(new AuthCodeData("code"), true);
        });
        bridge.login();
        assertTrue(error().startsWith("VKID returned authCode without accessToken"));

        VKID.arrangeOutcome(callback -> {
            throw new IllegalStateException("not initialized");
        });
        bridge.login();
        // An exception thrown by the authorization call is reported with the "VKID authorize
        // failed: " prefix.
        assertEquals("VKID authorize failed: not initialized", error());

        // A plain Activity is not a LifecycleOwner, so the bridge reports an error instead of
        // logging in.
        new VkIdBridge(Robolectric.setupActivity(Activity.class), "VkIdReceiver").login();
        assertEquals("Activity must implement LifecycleOwner", error());
    }

    @Test
    public void applicationStartInitializesVkIdAndOnlyLogsAFailure() {
        // VKID.instance is already set when the test begins, before anything here creates it.
        assertNotNull(VKID.instance);

        new VkIdUnityApplication().onCreate();
        // A failed initialization is only logged at ERROR under the VkIdUnityApplication tag;
        // onCreate does not throw.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("VkIdUnityApplication").get(0).type);
    }

    /**
     * Parses the error payload, requires success to be false and returns its error text.
     */
    private String error() throws Exception {
        JSONObject payload = new JSONObject(message("OnVkIdLoginError"));
        assertFalse(payload.getBoolean("success"));
        return payload.getString("error");
    }

    /** Takes the one message sent since the last call, checking whom it went to. */
    private String message(String method) {
        // Exactly one message must be waiting; removing it means the next call sees only newer
        // messages.
        assertEquals(1, UnityPlayer.messages.size());
        String[] message = UnityPlayer.messages.remove(0);
        assertEquals("VkIdReceiver", message[0]);
        assertEquals(method, message[1]);
        return message[2];
    }
}
