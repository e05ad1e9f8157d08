// Stand-in for the Unity player (the engine is not here): keeps each message sent to the game's objects.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UnityPlayer {
    /** Each message as {object, method, payload}, in the order sent. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<>());

    private UnityPlayer() {
    }

    public static void UnitySendMessage(String objectName, String methodName, String message) {
        messages.add(new String[]{objectName, methodName, message});
    }
}
