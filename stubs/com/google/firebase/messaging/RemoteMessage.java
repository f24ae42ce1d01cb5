// Stand-in for Firebase Cloud Messaging's message, made of a delivered intent's extras: "from" is
// its sender, "body" its notification's body (none without it), and each other extra a data pair.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle extras;

    RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            data.put(key, extras.getString(key));
        }
        // Only these two keys are dropped, while Firebase also leaves out its other reserved keys.
        data.remove("from");
        data.remove("body");
        return data;
    }

    public Notification getNotification() {
        return extras.containsKey("body") ? new Notification() : null;
    }

    public class Notification {
        public String getBody() {
            return extras.getString("body");
        }
    }
}
