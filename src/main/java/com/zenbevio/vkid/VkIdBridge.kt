/*
 * Starts VK ID authorization from an Android activity and reports the outcome to a Unity game
 * object as JSON string messages. Both public login entry points go through one routine that
 * builds the auth params and hands the SDK a callback. The callback maps success, cancel and
 * failure to three Unity method names. On success the user id is found by reflection on the access
 * token, with the ID token's JWT payload as the last source. Unity delivery also goes through
 * reflection, so sends do nothing when the Unity player class is absent.
 */
package com.zenbevio.vkid

import android.app.Activity
import android.util.Base64
import androidx.lifecycle.LifecycleOwner
import com.vk.id.AccessToken
import com.vk.id.VKID
import com.vk.id.VKIDAuthFail
import com.vk.id.auth.AuthCodeData
import com.vk.id.auth.VKIDAuthCallback
import com.vk.id.auth.VKIDAuthParams
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.Locale

class VkIdBridge(private val activity: Activity, private val unityObjectName: String) {
    private var lastAuthParams: VKIDAuthParams? = null

    fun login() {
        loginInternal(preferNativeAppIfPossible = false)
    }

    fun loginPreferNativeAppIfPossible() {
        loginInternal(preferNativeAppIfPossible = true)
    }

    private fun loginInternal(preferNativeAppIfPossible: Boolean) {
        // Authorization needs a LifecycleOwner, so an activity that is not one gets an error
        // message instead of an exception.
        val lifecycleOwner = activity as? LifecycleOwner
        if (lifecycleOwner == null) {
            sendError("Activity must implement LifecycleOwner")
            return
        }

        val builder = VKIDAuthParams.Builder()
        // True asks the SDK to use a provider app when possible; onAuthCode below reports that
        // this can end with only an auth code.
        builder.setUseOAuthProviderIfPossible(preferNativeAppIfPossible)
        val params = builder.build()
        lastAuthParams = params

        // Exceptions thrown synchronously by authorize become an error message, using the class
        // simple name when the message is null.
        runCatching {
            VKID.instance.authorize(lifecycleOwner, createAuthCallback(lifecycleOwner), params)
        }.onFailure { throwable ->
            val message = throwable.message ?: throwable.javaClass.simpleName
            sendError("VKID authorize failed: $message")
        }
    }

    private fun createAuthCallback(lifecycleOwner: LifecycleOwner): VKIDAuthCallback {
        return object : VKIDAuthCallback {
            override fun onAuth(accessToken: AccessToken) {
                // Uses the same four keys as sendError, with error empty; userId is "" when no
                // source yields an id.
                JSONObject()
                    .put("success", true)
                    .put("token", accessToken.token)
                    .put("userId", extractUserId(accessToken))
                    .put("error", "")
                    .toString()
                    .also { payload ->
                        sendUnityMessage("OnVkIdLoginSuccess", payload)
                    }
            }

            override fun onAuthCode(data: AuthCodeData, isCompletion: Boolean) {
                // Auth codes that are not the completion are ignored; only a final code without a
                // token is reported as an error.
                if (isCompletion) {
                    sendError("VKID returned authCode without accessToken (isCompletion=true). This flow requires server-side token exchange. If you need token+userId on device, try browser flow by calling login() (useOAuthProviderIfPossible=false).")
                }
            }

            override fun onFail(fail: VKIDAuthFail) {
                // The type check covers the SDK's Canceled class, and isCanceledFail also treats
                // as canceled any failure whose class name or text contains "cancel".
                if (fail is VKIDAuthFail.Canceled || isCanceledFail(fail)) {
                    sendUnityMessage("OnVkIdLoginCanceled", "")
                } else {
                    sendError(fail.toString())
                }
            }
        }
    }

    private fun extractUserId(accessToken: AccessToken): String {
        // Looks up the user id by reflection: token getters, token fields, user data, then the ID token.

        fun invokeNoArg(objectValue: Any, methodName: String): Any? {
            return runCatching {
                objectValue.javaClass.methods
                    .firstOrNull { it.name == methodName && it.parameterCount == 0 }
                    ?.invoke(objectValue)
            }.getOrNull()
        }

        fun readField(objectValue: Any, fieldName: String): Any? {
            return runCatching {
                // getDeclaredField sees only fields declared on the object's own class, not its
                // superclasses; isAccessible allows private fields to be read.
                val field = objectValue.javaClass.getDeclaredField(fieldName)
                field.isAccessible = true
                field.get(objectValue)
            }.getOrNull()
        }

        fun extractFromUserData(userData: Any): String? {
            val fromGetter = listOf("getUserId", "getUserID")
                .asSequence()
                .mapNotNull { invokeNoArg(userData, it) }
                .firstOrNull()
            if (fromGetter != null) {
                return fromGetter.toString()
            }

            val fromField = sequenceOf("userId", "userID", "id", "uid")
                .mapNotNull { readField(userData, it) }
                .firstOrNull()
            return fromField?.toString()
        }

        fun extractFromJwtToken(accessToken: AccessToken): String? {
            // A missing getter or a null id token becomes an empty string, which is treated as no
            // token.
            val jwtString = invokeNoArg(accessToken, "getIdToken")?.toString().orEmpty()
            if (jwtString.isBlank()) {
                return null
            }

            return extractUserIdFromJwt(jwtString)
        }

        // Sources are tried in order: token getters, token fields, user data, then the JWT; the
        // first non-null value wins.
        val fromTokenGetter = listOf("getUserId", "getUserID")
            .asSequence()
            .mapNotNull { invokeNoArg(accessToken, it) }
            .firstOrNull()
        if (fromTokenGetter != null) {
            return fromTokenGetter.toString()
        }

        val fromTokenField = sequenceOf("userId", "userID")
            .mapNotNull { readField(accessToken, it) }
            .firstOrNull()
        if (fromTokenField != null) {
            return fromTokenField.toString()
        }

        val fromUserData = invokeNoArg(accessToken, "getUserData")
            ?.let { extractFromUserData(it) }
        if (fromUserData != null) {
            return fromUserData
        }

        val fromJwt = extractFromJwtToken(accessToken)
        if (fromJwt != null) {
            return fromJwt
        }

        // Returns "" rather than null, so the userId key always holds a string.
        return ""
    }

    private fun extractUserIdFromJwt(jwtToken: String): String? {
        val parts = jwtToken.split('.')
        // Only the second dot-separated segment is decoded; "a.b" passes this check, while "abc"
        // returns null.
        if (parts.size < 2) return null

        val payload = runCatching {
            // Uses the URL-safe alphabet without padding, as JWT segments do; bad base64 or a
            // payload that is not JSON returns null.
            val bytes = Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            String(bytes, StandardCharsets.UTF_8)
        }.getOrNull() ?: return null

        val json = runCatching { JSONObject(payload) }.getOrNull() ?: return null

        // A key holding JSON null counts as absent, so {"user_id":null,"sub":"7"} yields "7";
        // numbers become their text, e.g. 123 gives "123".
        val candidates = arrayOf("user_id", "userId", "uid", "sub")
        return candidates
            .asSequence()
            .mapNotNull { key ->
                when {
                    !json.has(key) -> null
                    json.isNull(key) -> null
                    else -> json.opt(key)?.toString()
                }
            }
            .firstOrNull()
    }

    private fun isCanceledFail(fail: VKIDAuthFail): Boolean {
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        val className = fail.javaClass.simpleName.lowercase(Locale.ROOT)
        val text = fail.toString().lowercase(Locale.ROOT)
        return className.contains("cancel") || text.contains("cancel")
    }

    private fun sendError(error: String) {
        JSONObject()
            .put("success", false)
            .put("token", "")
            .put("userId", "")
            .put("error", error)
            .toString()
            .also { payload ->
                sendUnityMessage("OnVkIdLoginError", payload)
            }
    }

    private fun sendUnityMessage(methodName: String, message: String) {
        // Any failure, such as a missing class or an exception during invoke, is swallowed, so the
        // message is dropped silently.
        runCatching {
            val unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer")
            val method = unityPlayerClass.getMethod(
                "UnitySendMessage",
                String::class.java,
                String::class.java,
                String::class.java
            )
            // The null receiver is used because UnitySendMessage is called as a static method.
            method.invoke(null, unityObjectName, methodName, message)
        }
    }
}
