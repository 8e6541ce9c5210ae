/*
 * A WorkManager job that fetches the current weather for the device location and delivers it,
 * showing a low-importance foreground notification while it runs. startOneTime and startPeriodic
 * enqueue it under one unique name with REPLACE, so a new request replaces the queued or running
 * one of its kind. Both wait for a network connection. In doWork an input flag picks the route:
 * for the phone, the weather goes to the watch as JSON and an event is posted; otherwise it is
 * stored in ConfigData and JobTrigger is told the update happened. A missing result asks
 * WorkManager to retry, and an exception ends the work as failed.
 */
package watch.richface.shared.weather.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import watch.richface.shared.R;
import watch.richface.shared.event.OnWeatherChangeEvent;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherUpdateTime;
import watch.richface.shared.util.JobTrigger;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.WeatherUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class UpdateWeatherService extends Worker {
    private static final String TAG = "UpdateWeatherServ";

    // Notification channel ID used for the foreground notification.
    private static final String CHANNEL_ID = "UpdateWeather";
    /**
     * The same id on each run, so a new run updates the one notification instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 10001;

    private final Context context;

    public UpdateWeatherService(
            Context context,
            WorkerParameters parameters) {
        super(context, parameters);
        this.context = context;
    }

    @Override
    public Result doWork() {

        Log.d(TAG, "doWork: STARTING JOB..");

        // The channel must exist before the notification is shown on Android 8 and later.
        createNotificationChannel();

        Notification notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Updating weather data ...")
                .build();

        // Mark the Worker as important
        setForegroundAsync(new ForegroundInfo(NOTIFICATION_ID, notification));

        Location location = LocationUtil.retrieveLocation(context);
        Log.d(TAG, "doWork: Finding location " + location);

        // Defaults to false, so a request without this input, such as the periodic one, takes the
        // wear route.
        boolean isFitDataFromPhone = getInputData().getBoolean(CommonConstants.FIT_DATA_FROM_PHONE, false);

        try {
            CurrentWeatherData currentWeather = WeatherUtil.getWeather(context, location);
            Log.d(TAG, "doWork: Finding current weather " + currentWeather);
            // retry lets WorkManager run the job again later with backoff, rather than reporting
            // success with nothing saved.
            if (currentWeather == null) {
                return Result.retry();
            }

            // Stored for both routes before sending, so the saved time marks the fetch, not the
            // delivery.
            PreferencesUtil.savePrefs(context, "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());

            if (isFitDataFromPhone) {
                Log.d(TAG, "doWork: send weather from phone");
                Sender.sendWeatherDataToWear(context, WeatherUtil.getConvertedCurrentWeatherDataAsJson(currentWeather));
                EventBus.getDefault().post(new OnWeatherChangeEvent());


            } else {
                Log.d(TAG, "doWork: send weather from wear");
                // On this route the weather is kept in memory, and only the update time is sent
                // out as a settings value.
                ConfigData.get().currentWeatherData = currentWeather;
                // Sending the update time and then resetting JobTrigger ends its 20-minute retry
                // phase and restores the configured interval.
                Sender.sendData(context, "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());
                // Invalidate wear
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                // A new timestamp is written on each run, so the stored value changes every time.
                PreferencesUtil.savePrefs(context, "INVALIDATE_ONLY_WEAR",
                        new Date().getTime());
            }

            // Indicate whether the work finished successfully with the Result
            return Result.success();

        } catch (Exception e) {
            // One-time work that ends in failure is not run again; periodic work still runs at its
            // next interval.
            e.printStackTrace();
            return Result.failure();
        }
    }

    /**
     * The flag passed here is what doWork reads to choose between the phone route and the wear
     * route.
     */
    public static void startOneTime(boolean isFitDataFromPhone) {
        Data data = new Data.Builder().putBoolean(CommonConstants.FIT_DATA_FROM_PHONE, isFitDataFromPhone).build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UpdateWeatherService.class)
                .addTag(TAG)
                .setInputData(data)
                .setConstraints(constraints)
                .build();
        // REPLACE cancels any pending or running one-time request under this name, so repeated
        // calls leave only the newest.
        WorkManager.getInstance().enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, workRequest);
    }

    public static void startPeriodic(Context context) {
        WeatherUpdateTime weatherUpdateTime = WeatherConstants.getInstance().getUpdateTime(context);

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // The update time is in seconds. WorkManager raises periodic intervals below 15 minutes
        // to 15.
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(UpdateWeatherService.class, weatherUpdateTime.getTime(), TimeUnit.SECONDS)
                .addTag(TAG)
                .setConstraints(constraints)
                .build();

        // Re-enqueueing with REPLACE restarts the schedule with the current interval, so calling
        // this after a settings change applies the new interval.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    }

    /**
     * Returns null below Android 8, where channels do not exist. On later versions an existing
     * channel is reused, so it is created only once.
     */
    private NotificationChannel createNotificationChannel() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());

        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
        if (notificationChannel == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannel = new NotificationChannel(CHANNEL_ID, TAG,
                        // Low importance: notifications of this channel make no sound
                        NotificationManager.IMPORTANCE_LOW
                );
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        return notificationChannel;
    }

}
