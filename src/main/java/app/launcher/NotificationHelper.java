/*
 * Posts a notification asking the user to make this app the default home; tapping it opens the
 * set-as-default activity in a new task. showDefaultNotification builds it on channel 10001,
 * creates that channel on Android 8.0 and later, and posts it with id 0, so a repeat call replaces
 * the earlier one. The builder and manager fields are reassigned on every call.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher.Lotusinfotech_Dark_SetAsDefault;
import com.nortalia.win11launcher.computerlauncher.R;

public final class NotificationHelper {
    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;
    public Context context;

    @SuppressLint("RestrictedApi")
    public final void showDefaultNotification() {
        Intent intent = new Intent(context, Lotusinfotech_Dark_SetAsDefault.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and replaces its
        // extras each time; FLAG_IMMUTABLE is required from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // This channel id must match the channel created below, because from API 26 a notification
        // on an unknown channel is not shown.
        builder = new NotificationCompat.Builder(context, "10001");

        builder.setSmallIcon(R.drawable.windows_icon);
        builder.setContentTitle("Set as default home");
        builder.setContentText("Select Always");
        // Tapping the notification also removes it.
        builder.setAutoCancel(true);
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);


        builder.setContentIntent(pendingIntent);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // Channels exist only from API 26, and creating an existing channel again keeps the user's
        // settings, so later edits to importance or vibration here do not reach installed apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel = new NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableVibration(true);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // Durations in milliseconds alternate off and on, starting with 100 ms off.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            builder.setChannelId("10001");
            notificationManager.createNotificationChannel(notificationChannel);
        }



        notificationManager.notify(0, builder.build());
    }

    public NotificationHelper(Context context) {
        this.context = context;
    }
}
