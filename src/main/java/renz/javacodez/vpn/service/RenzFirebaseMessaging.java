/*
 * Receives Firebase Cloud Messaging messages and shows a system notification for any message that
 * carries a notification payload; data payloads are only logged. Tapping the notification opens
 * IZPHVPNMain. Every notification goes through one channel, and new registration tokens are only
 * logged.
 */
package renz.javacodez.vpn.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.izphvpnofficial.vpn.R;

import renz.javacodez.vpn.activities.IZPHVPNMain;

public class RenzFirebaseMessaging extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, new StringBuilder("From: ").append(remoteMessage.getFrom()).toString());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, new StringBuilder("Message data payload: ").append(remoteMessage.getData()).toString());
            Log.d(TAG, "Short lived task is done.");
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            String messageBody = remoteMessage.getNotification().getBody();

            // create on click event
            Intent intent = new Intent(this, IZPHVPNMain.class);
            // Removes any activities above an existing IZPHVPNMain in its task instead of stacking
            // a new copy on top of them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent = null;
            // From Android 12 (S) a PendingIntent must state its mutability, so that branch uses
            // FLAG_IMMUTABLE; older versions use FLAG_ONE_SHOT, which lets the intent fire only
            // once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                        PendingIntent.FLAG_IMMUTABLE);
            }

            String channelId = "izphvpn_firebase_msg_id";
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Below Android 8 the channel ID is ignored and the builder's own sound applies; from
            // Android 8 on, the channel's settings take over.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setSmallIcon(R.drawable.ic_app_icon);
            notificationBuilder.setContentTitle(getString(R.string.app));
            notificationBuilder.setContentText(messageBody);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Creating a channel whose ID already exists keeps its current settings, so this
                // can run on every message.
                notificationManager.createNotificationChannel(channel);
            }

            // The fixed ID means each new message replaces the notification still showing rather
            // than adding another.
            notificationManager.notify(99 /* ID of notification */, notificationBuilder.build());

        }

    }

    @Override
    public void onNewToken(String token) {
        // The token is only logged; nothing here sends it anywhere else.
        Log.d(TAG, "Refreshed token: " + token);
    }
}
