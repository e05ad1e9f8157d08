/*
 * Launches a wrapped intent for a result and reports the outcome to a callback. invokeIntent
 * stores the callback in a static field and starts this activity with the target intent as an
 * extra. onStart launches that intent, onActivityResult passes the result to the callback and
 * finishes, and onDestroy reports RESULT_CANCELED if the callback is still pending. Only one
 * request can be outstanding at a time, because the callback is shared statically.
 */
package com.solvavik.googleplaygames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class BridgeActivity extends Activity
{
	public interface Callback
	{
	    void onResult(final int resultCode, final Intent data);
	}

    private static final String TAG = "BridgeActivity";
    private static final String _bridgedIntentName = "BRIDGED_INTENT";
    private static final int _backgroundColor = 0x40FFFFFF; // 0xAARRGGBB
    private static final int _requestCode = 0x1E475047;

    /**
     * Non-null means a request is pending. Each path that invokes it reads it and clears it first,
     * so a callback fires at most once.
     */
    private static Callback _callback;
    private boolean _isRestarted;

    public static void invokeIntent(final Activity callerActivity, final Intent intent, final Callback callback)
    {
        // A second call while one is pending is answered at once with RESULT_CANCELED and null
        // data, and the first request is left untouched.
        if (BridgeActivity._callback != null)  {
            Log.w(TAG, "invokeIntent() called, while callback is already pending!");
            callback.onResult(RESULT_CANCELED, null);
            return;
        }

        BridgeActivity._callback = callback;

        final Intent bridgeIntent = new Intent(callerActivity, BridgeActivity.class);
        bridgeIntent.putExtra(_bridgedIntentName, intent);

        callerActivity.startActivity(bridgeIntent);
    }

    @Override public void onCreate(final Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreate()");

		View view = new View(this);
        view.setBackgroundColor(_backgroundColor);
		setContentView(view);

        super.onCreate(savedInstanceState);
    }

    @Override protected void onStart()
    {
        Log.d(TAG, String.format("onStart() with _isRestarted [%s] and _callback [%s]", _isRestarted, _callback));

        // onStart also runs when the activity comes back into view after the launched activity.
        // onRestart sets this flag so that the bridged intent is not launched a second time, and
        // the flag is reset here for the next start.
        if (_isRestarted == false)
        {
            final Intent intentFromIntent = getIntent();
            if (intentFromIntent != null)
            {
                final Object extra = intentFromIntent.getParcelableExtra(_bridgedIntentName);
                if (extra != null)
                {
                    final Intent bridgedIntent = (Intent)extra;
                    startActivityForResult(bridgedIntent, _requestCode);
                }
            }
        }
        else
        {
            _isRestarted = false;
        }

        super.onStart();
    }

    @Override protected void onRestart()
    {
        Log.d(TAG, "onRestart()");

        super.onRestart();

        _isRestarted = true;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == _requestCode)
        {
            Log.d(TAG, String.format("onActivityResult() with resultCode [%d]", resultCode));

            final Callback callback = _callback;
            _callback = null;

            if (callback != null)
                callback.onResult(resultCode, data);
        }

        // Reached for any request code, so the bridge never stays open after a result.
        finish();

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onDestroy()
    {
        Log.d(TAG, String.format("onDestroy() with _callback [%s]", _callback));

        // If the bridge is destroyed with no result delivered, the caller still gets
        // RESULT_CANCELED rather than waiting forever.
        final Callback callback = _callback;
        if (callback != null)
        {
            _callback = null;
            callback.onResult(RESULT_CANCELED, null);
        }

        super.onDestroy();
    }
}
