// Stand-in for Google's APK expansion downloader library (not served by any registry): the client's end of the messaging.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Messenger;

public interface IStub {
    Messenger getMessenger();

    void connect(Context context);

    void disconnect(Context context);
}
