/*
 * Stand-in for the Apsalar analytics SDK, which no registry serves: it writes each event and its
 * JSON to the log.
 */
package com.apsalar.sdk;

import android.util.Log;

import org.json.JSONObject;

/**
 * Logs at info level under the tag Apsalar.
 */
public class Apsalar {

    public static void event(String name, JSONObject attributes) {
        Log.i("Apsalar", name + " " + attributes);
    }
}
