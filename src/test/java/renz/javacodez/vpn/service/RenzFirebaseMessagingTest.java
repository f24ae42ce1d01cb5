/*
 * Tests the app's Firebase messaging service through intents that the stub turns into messages or
 * tokens. A data-only message must post nothing. A message with a body must post notification 99
 * on the app's channel, with the VPN Client title, auto-cancel and a tap intent that opens the
 * main screen. A token intent must log the refreshed token.
 */
package renz.javacodez.vpn.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import renz.javacodez.vpn.activities.IZPHVPNMain;

@RunWith(RobolectricTestRunner.class)
public class RenzFirebaseMessagingTest {

    private final ShadowNotificationManager notifications =
            shadowOf(getApplication().getSystemService(NotificationManager.class));

    private void deliver(Intent intent) {
        // Every delivery builds a new service instance, runs onCreate, then one start command that
        // the stub routes to onMessageReceived or onNewToken.
        Robolectric.buildService(RenzFirebaseMessaging.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void aMessageWithABodyPostsANotificationThatOpensTheAppAndDataAlonePostsNothing() {
        deliver(new Intent().putExtra("from", "sender").putExtra("promo", "1"));
        assertEquals(0, notifications.size());
        deliver(new Intent().putExtra("from", "sender").putExtra("body", "Hi"));
        Notification notification = notifications.getNotification(99);
        assertEquals("izphvpn_firebase_msg_id", notification.getChannelId());
        assertEquals("VPN Client", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hi", notification.extras.getString(Notification.EXTRA_TEXT));
        // The mask isolates the auto-cancel bit, so other flags on the notification do not affect
        // the check.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(IZPHVPNMain.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        deliver(new Intent().putExtra("token", "abc"));
        // The test expects the token line as the fifth entry logged under this tag during the
        // test.
        assertEquals("Refreshed token: abc", ShadowLog.getLogsForTag("MyFirebaseMsgService").get(4).msg);
    }
}
