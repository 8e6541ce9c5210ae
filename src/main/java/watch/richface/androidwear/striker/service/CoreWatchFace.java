/*
 * Drives a watch face that draws one of several screens (clock, forecast, activity stats, totals)
 * and turns taps on fixed screen regions into actions. Components are created as fields,
 * registered in onCreateComponents, and drawn in onDraw according to the shared ConfigData
 * singleton's viewOption, premium state and ambient mode. onInitComponents builds the tap regions,
 * each tagged with an integer id. onTapCommand matches a tap against them, and the id switch then
 * opens a complication action, drives a stopwatch, toggles the lock or changes viewOption through
 * setOptionView. Most handlers change ConfigData and then call invalidate or wait for the next
 * frame to show the change.
 */
package watch.richface.androidwear.striker.service;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.striker.activity.BodySensorPermissionActivity;
import watch.richface.androidwear.striker.activity.StepsPermissionActivity;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.ActivityViewComponent;
import watch.richface.androidwear.striker.ui.component.BackComponent;
import watch.richface.androidwear.striker.ui.component.BackgroundComponent;
import watch.richface.androidwear.striker.ui.component.ForecastChartComponent;
import watch.richface.androidwear.striker.ui.component.LockerComponent;
import watch.richface.androidwear.striker.ui.component.TotalViewComponent;
import watch.richface.androidwear.striker.ui.component.base.Component;
import watch.richface.androidwear.striker.ui.component.complication.AdditionalImagesComponent;
import watch.richface.androidwear.striker.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.striker.ui.component.complication.DateComponent;
import watch.richface.androidwear.striker.ui.component.complication.HourDigitalComponent;
import watch.richface.androidwear.striker.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.striker.ui.component.complication.WatchBatteryComponent;
import watch.richface.androidwear.striker.util.ColorPalletUtil;
import watch.richface.androidwear.striker.util.RectBuilder;
import watch.richface.androidwear.striker.util.TapPosition;
import watch.richface.androidwear.striker.util.WearDeviceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.Sender;

public class CoreWatchFace extends WatchFace {

    private static final String TAG = "CoreWatchFace";

    /**
     * Backing list returned by getComponents; findComponentByPosition scans it in order and
     * returns the first match, so its order decides which complication answers a position.
     */
    List<Component> components = new ArrayList<>();
    /**
     * Tap regions built once in onInitComponents; onTapCommand tests every entry, in the order
     * added, for each tap.
     */
    List<TapPosition> tapPositions = new ArrayList<>();

    /**
     * Each component receives this service at construction; onDraw calls them directly through
     * these fields rather than iterating the list, so the fields decide what is painted.
     */
    BackComponent backComponent = new BackComponent(this);
    LockerComponent lockerComponent = new LockerComponent(this);
    BackgroundComponent backgroundComponent = new BackgroundComponent(this);
    HourDigitalComponent hourDigitalComponent = new HourDigitalComponent(this, null);
    ForecastChartComponent forecastComponent = new ForecastChartComponent(this);
    ActivityViewComponent activityViewComponent = new ActivityViewComponent(this);
    TotalViewComponent totalViewComponent = new TotalViewComponent(this);
    AdditionalImagesComponent additionalImagesComponent = new AdditionalImagesComponent(this);
    DateComponent dateComponent = new DateComponent(this, null);
    WatchBatteryComponent watchBatteryComponent = new WatchBatteryComponent(this, null);
    ComplicationComponent rightComplication = new ComplicationComponent(this, ComplicationPosition.RIGHT);
    ComplicationComponent bottomComplication = new ComplicationComponent(this, ComplicationPosition.BOTTOM);

    /**
     * Registers the twelve components; this order is the list order that findComponentByPosition
     * walks, while the painting order is fixed separately in onDraw.
     */
    @Override
    protected void onCreateComponents() {
        addComponent(additionalImagesComponent);
        addComponent(backgroundComponent);
        addComponent(rightComplication);
        addComponent(bottomComplication);
        addComponent(watchBatteryComponent);
        addComponent(hourDigitalComponent);
        addComponent(forecastComponent);
        addComponent(activityViewComponent);
        addComponent(totalViewComponent);
        addComponent(lockerComponent);
        addComponent(backComponent);
        addComponent(dateComponent);
    }

    @Override
    public void onInitComponents() {
        // The base initialisation runs first; the tap regions are then computed from WatchModel's
        // current scale, so a later scale change leaves them at values from the old scale.
        super.onInitComponents();
        // TAP POSITIONS
        tapPositions.add(new TapPosition(RectBuilder.createRect(240, 240, WatchModel.get().getScale()), 2000)); // center

        // complication clicks
        tapPositions.add(new TapPosition(RectBuilder.createRect(246, 136, WatchModel.get().getScale()), 1)); // top
        // Ids 1 to 4 stand for the complication sides and the 2000-range ids for buttons; these
        // numbers must match the case labels in onTapCommand, and an id with no matching case does
        // nothing there.
        tapPositions.add(new TapPosition(RectBuilder.createRect(75, 255, WatchModel.get().getScale()), 2012)); // alarm
        tapPositions.add(new TapPosition(RectBuilder.createRect(138, 139, WatchModel.get().getScale()), 2002)); // top left
        tapPositions.add(new TapPosition(RectBuilder.createRect(331, 168, WatchModel.get().getScale()), 2001)); // top right
        tapPositions.add(new TapPosition(RectBuilder.createRect(347, 185, WatchModel.get().getScale()), 2)); // right
        tapPositions.add(new TapPosition(RectBuilder.createRect(138, 357, WatchModel.get().getScale()), 3)); // bottom
        tapPositions.add(new TapPosition(RectBuilder.createRect(329, 386, WatchModel.get().getScale()), 2003)); // bottom right
        tapPositions.add(new TapPosition(RectBuilder.createRect(133, 242, WatchModel.get().getScale()), 4)); // left

        // more buttons
        tapPositions.add(new TapPosition(RectBuilder.createRect(295, 60, WatchModel.get().getScale()), 2007)); // locker
        tapPositions.add(new TapPosition(RectBuilder.createRect(163, 366, WatchModel.get().getScale()), 2004)); // bottom left
        tapPositions.add(new TapPosition(RectBuilder.createRect(247, 371, WatchModel.get().getScale()), 2010)); // back
    }

    /**
     * Fills the whole canvas with the border colour, then layers components on top; each later
     * draw call paints over earlier ones, so the call order is the stacking order.
     */
    @Override
    protected void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode) {
        canvas.drawColor(ConfigData.get().borderColor);
        if (!isInAmbientMode) {

        // CLOCK draws the full face, FORECAST the chart, the six activity options share
        // activityViewComponent and the three total views share totalViewComponent; an option not
        // listed draws nothing here, leaving the border plus the overlays below.
        switch (ConfigData.get().viewOption) {
            case CLOCK:
                watchBatteryComponent.draw(canvas, isAmbient());
                backgroundComponent.draw(canvas, isAmbient());
                dateComponent.draw(canvas, isAmbient());
                rightComplication.draw(canvas, isAmbient());
                    // The bottom complication is shown only to premium users, while the right one
                    // is always drawn on the interactive clock.
                    if (ConfigData.get().isPremium()) {
                        bottomComplication.draw(canvas, isAmbient());
                    }

                lockerComponent.draw(canvas, isAmbient());
                hourDigitalComponent.draw(canvas, isAmbient());
                break;
            case FORECAST:
                backgroundComponent.draw(canvas, isAmbient());
                forecastComponent.draw(canvas, isAmbient());
                break;
            case ACTIVITY_WALKING:
            case ACTIVITY_RUNNING:
            case ACTIVITY_BIKING:
            case STEPS:
            case CALORIES:
            case DISTANCE:
                backgroundComponent.draw(canvas, isAmbient());
                activityViewComponent.draw(canvas, isAmbient());
                break;
            case TODAY_VIEW:
            case WEEK_VIEW:
            case MONTH_VIEW:
                backgroundComponent.draw(canvas, isAmbient());
                totalViewComponent.draw(canvas, isAmbient());
                break;
        }

            // Drawn after the switch on every interactive screen, so the additional images sit
            // above the view-specific content.
            additionalImagesComponent.draw(canvas, isAmbient());
            // The back button appears on every screen except the clock, pairing with the 2010 tap
            // that returns to CLOCK.
            if (!WatchOption.CLOCK.equals(ConfigData.get().viewOption))
            backComponent.draw(canvas, isAmbient());
        } else {
            // In ambient mode a non-premium face shows only the border colour, the date and the
            // hour; premium adds battery, background, images, both complications and the locker.
            if (ConfigData.get().isPremium()) {
                watchBatteryComponent.draw(canvas, isAmbient());
                backgroundComponent.draw(canvas, isAmbient());
                additionalImagesComponent.draw(canvas, isAmbient());
            }

            dateComponent.draw(canvas, isAmbient());
            if (ConfigData.get().isPremium()) {
                rightComplication.draw(canvas, isAmbient());
                bottomComplication.draw(canvas, isAmbient());
                lockerComponent.draw(canvas, isAmbient());
            }

            // The hour is painted last in ambient mode so no other component covers it.
            hourDigitalComponent.draw(canvas, isAmbient());
        }
    }

    /**
     * Every tap is logged and tested against each region, but the action switch sits inside the
     * isPremium check, so for non-premium users a tap changes nothing.
     */
    @Override
    protected void onTapCommand(int tapType, int x, int y, long eventTime) {
        // Only TAP_TYPE_TAP is handled; every other type is ignored.
        switch (tapType) {
            case TAP_TYPE_TAP:
                Log.d(TAG, "Tap X: " + x + ", Tap Y:" + y);
                // The loop does not stop at the first hit, so when two regions overlap, both ids
                // run for the same tap.
                for (TapPosition tapPosition : tapPositions) {
                    if (tapPosition.isTouched(x, y)) {
                        // while locked only the locker itself reacts
                        if (ConfigData.get().locked && 2007 != tapPosition.positionId) {
                            continue;
                        }
                        if (ConfigData.get().isPremium()) {
                            // All cases except 2000 and 2010 act only while viewOption is CLOCK;
                            // on other screens those taps are dropped.
                            switch (tapPosition.positionId) {
                                case 4:
                                    Log.d(TAG, "onTapCommand: LEFT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        getActionComplicationOnTap(ComplicationPosition.LEFT);
                                    }
                                    break;
                                case 2:
                                    Log.d(TAG, "onTapCommand: RIGHT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        getActionComplicationOnTap(ComplicationPosition.RIGHT);
                                    }
                                    break;
                                case 1:
                                    Log.d(TAG, "onTapCommand: TOP");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        getActionComplicationOnTap(ComplicationPosition.TOP);
                                    }
                                    break;
                                case 3:
                                    Log.d(TAG, "onTapCommand: BOTTOM");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        getActionComplicationOnTap(ComplicationPosition.BOTTOM);
                                    }
                                    break;
                                // The bottom-left and bottom-right regions start and stop the
                                // stopwatch in the BOTTOM complication; 2002 and 2001 do the same
                                // for TOP.
                                case 2004:
                                    Log.d(TAG, "onTapCommand: BOTTOM_LEFT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        playStopwatch(ComplicationPosition.BOTTOM);
                                    }
                                    break;
                                case 2003:
                                    Log.d(TAG, "onTapCommand: BOTTOM_RIGHT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        pauseStopwatch(ComplicationPosition.BOTTOM);
                                    }
                                    break;
                                case 2002:
                                    Log.d(TAG, "onTapCommand: TOP_LEFT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        playStopwatch(ComplicationPosition.TOP);
                                    }
                                    break;
                                case 2001:
                                    Log.d(TAG, "onTapCommand: TOP_RIGHT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        pauseStopwatch(ComplicationPosition.TOP);
                                    }
                                    break;

                                // On the clock the centre changes the colour palette only when
                                // colorOnTap is set; on the totals screens it cycles the period,
                                // so TODAY_VIEW goes to WEEK_VIEW, WEEK_VIEW to MONTH_VIEW and
                                // MONTH_VIEW back to TODAY_VIEW.
                                case 2000:
                                    Log.d(TAG, "onTapCommand: CENTER");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption) && ConfigData.get().colorOnTap) {
                                        setColorPallet();

                                    } else if (WatchOption.TODAY_VIEW.equals(ConfigData.get().viewOption)) {
                                        showWeekActivity();
                                    } else if (WatchOption.WEEK_VIEW.equals(ConfigData.get().viewOption)) {
                                        showMonthActivity();
                                    } else if (WatchOption.MONTH_VIEW.equals(ConfigData.get().viewOption)) {
                                        showTodayActivity();
                                    }
                                    break;
                                case 2012:
                                    Log.d(TAG, "onTapCommand: ALARM");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        openAlarm();
                                    }
                                    break;
                                case 2011:
                                    Log.d(TAG, "onTapCommand: WEATHER");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        showForecast();
                                    }
                                    break;
                                // Returns to the clock from any view; on the clock itself it just
                                // sets CLOCK again.
                                case 2010:
                                    Log.d(TAG, "onTapCommand: BACK");
                                    setOptionView(WatchOption.CLOCK);

                                    break;
                                // The lock flips only on the clock, so a locked face can be
                                // unlocked only from the clock view; invalidate forces an
                                // immediate redraw of the new lock state.
                                case 2007:
                                    Log.d(TAG, "onTapCommand: LOCKER");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        ConfigData.get().locked = !ConfigData.get().locked;
                                        invalidate();
                                    }
                                    break;

                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * Starts the stopwatch in the complication at the given position; nothing happens if no
     * complication is registered there, its type name is not STOPWATCH, or it has no selected
     * component.
     */
    private void playStopwatch(ComplicationPosition position) {
        ComplicationComponent complicationComponent = findComponentByPosition(position);
        if (complicationComponent == null) {
            Log.d(TAG, "playStopwatch: no found stopwatch complication for " + position);
            return;
        }
        String type = complicationComponent.getComplicationTypeEnumName();
        // The cast assumes a STOPWATCH complication always holds a StopwatchComponent as its
        // selected component; the type and null checks gate it.
        if (ComplicationType.STOPWATCH.toString().equals(type) && complicationComponent.getSelectedComponent() != null) {
            ((StopwatchComponent) complicationComponent.getSelectedComponent()).play();
            invalidate();
        }
    }

    /**
     * Same lookup and checks as playStopwatch, but calls stop on the stopwatch before redrawing.
     */
    private void pauseStopwatch(ComplicationPosition position) {
        ComplicationComponent complicationComponent = findComponentByPosition(position);
        if (complicationComponent == null) {
            Log.d(TAG, "playStopwatch: no found stopwatch complication for " + position);
            return;
        }
        String type = complicationComponent.getComplicationTypeEnumName();
        if (ComplicationType.STOPWATCH.toString().equals(type) && complicationComponent.getSelectedComponent() != null) {
            ((StopwatchComponent) complicationComponent.getSelectedComponent()).stop();
            invalidate();
        }
    }

    /**
     * Same lookup and checks again, resetting the stopwatch and redrawing.
     */
    private void resetWatchStartOrStop(ComplicationPosition position) {
        ComplicationComponent complicationComponent = findComponentByPosition(position);
        if (complicationComponent == null) {
            Log.d(TAG, "playStopwatch: no found stopwatch complication for " + position);
            return;
        }
        String type = complicationComponent.getComplicationTypeEnumName();
        if (ComplicationType.STOPWATCH.toString().equals(type) && complicationComponent.getSelectedComponent() != null) {
            ((StopwatchComponent) complicationComponent.getSelectedComponent()).resetStopWatch();
            invalidate();
        }
    }

    /**
     * Decides what tapping a side complication does by comparing its type name with each
     * ComplicationType's string form; the first matching branch runs and an unknown type does
     * nothing.
     */
    private void getActionComplicationOnTap(ComplicationPosition position) {
        Log.d(TAG, "getActionComplicationOnTap: " + position);
        ComplicationComponent complicationComponent = findComponentByPosition(position);
        if (complicationComponent == null) {
            Log.d(TAG, "getActionComplicationOnTap: no found external complication for " + position);
            return;
        }
        String type = complicationComponent.getComplicationTypeEnumName();
        if (ComplicationType.EXTERNAL.toString().equals(type)) {
            Log.d(TAG, "getActionComplicationOnTap: found external complication: "
                    + complicationComponent.getComplicationTypeEnumName());
            // External complications go to the base handler by the ordinal of their position, so
            // that handler's ids depend on the declaration order of ComplicationPosition.
            onComplicationTap(complicationComponent.getComplicationPosition().ordinal());
        } else if (ComplicationType.WEATHER.toString().equals(type)) {
            // Weather and Fit types switch the face to the matching screen, while the counter
            // types only bump a ConfigData value without calling invalidate.
            showForecast();
        } else if (ComplicationType.FIT_STEPS.toString().equals(type)) {
            showFitSteps();
        } else if (ComplicationType.FIT_DISTANCE.toString().equals(type)) {
            showFitDistance();
        } else if (ComplicationType.FIT_CALORIES.toString().equals(type)) {
            showFitCalories();
        } else if (ComplicationType.FIT_WALKING.toString().equals(type)) {
            showFitWalking();
        } else if (ComplicationType.FIT_RUNNING.toString().equals(type)) {
            showFitRunning();
        } else if (ComplicationType.FIT_BIKING.toString().equals(type)) {
            showFitBiking();
        } else if (ComplicationType.FIT_STATS.toString().equals(type)) {
            showTodayActivity();
        } else if (ComplicationType.COFFEE_COUNTER.toString().equals(type)) {
            increaseCoffeeCounter();
        } else if (ComplicationType.WATER_COUNTER.toString().equals(type)) {
            increaseWaterCounter();
        } else if (ComplicationType.HEART_RATE.toString().equals(type)) {
            checkHeartRate();
        } else if (ComplicationType.BUILT_IN_STEPS.toString().equals(type)) {
            // From Android 10 (API 29) step counting needs the ACTIVITY_RECOGNITION runtime
            // permission, so a permission activity opens when it is missing; if it is held or the
            // device is older, the tap does nothing here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, StepsPermissionActivity.class);
                // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK,
                // since there is no calling activity task to join.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        } else if (ComplicationType.STOPWATCH.toString().equals(type) && complicationComponent.getSelectedComponent() != null) {
            ((StopwatchComponent) complicationComponent.getSelectedComponent()).resetStopWatch();
        }

    }

    /**
     * Returns the first ComplicationComponent in components whose position equals the argument, or
     * null when none matches; each caller in this class checks for null before use.
     */
    private ComplicationComponent findComponentByPosition(ComplicationPosition position) {
        for (Component component : components) {
            if (component instanceof ComplicationComponent) {
                ComplicationComponent complicationComponent = ((ComplicationComponent) component);
                if (complicationComponent.getComplicationPosition().equals(position)) {
                    return complicationComponent;
                }
            }
        }
        return null;
    }

    /**
     * On devices that WearDeviceUtil reports as Wear 2, BODY_SENSORS is checked at runtime and a
     * permission activity opens if it is missing; otherwise heart-rate measurement starts at once.
     */
    private void checkHeartRate() {
        if (WearDeviceUtil.isWear2()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, BodySensorPermissionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                startHeartRate();
            }
        } else {
            startHeartRate();
        }
    }

    /**
     * Adds one per tap with no upper bound in this code and no invalidate call.
     */
    private void increaseCoffeeCounter() {
        ConfigData.get().currentCoffee = ConfigData.get().currentCoffee + 1;
    }

    private void increaseWaterCounter() {
        ConfigData.get().currentWater = ConfigData.get().currentWater + 1;
    }

    /**
     * Each Fit handler sets the view option first and reloads activityViewComponent afterwards, so
     * the reload runs after the option has changed.
     */
    private void showFitBiking() {
        setOptionView(WatchOption.ACTIVITY_BIKING);
        activityViewComponent.reloadData();
    }

    private void showFitRunning() {
        setOptionView(WatchOption.ACTIVITY_RUNNING);
        activityViewComponent.reloadData();
    }

    private void showFitWalking() {
        setOptionView(WatchOption.ACTIVITY_WALKING);
        activityViewComponent.reloadData();
    }

    private void showFitCalories() {
        setOptionView(WatchOption.CALORIES);
        activityViewComponent.reloadData();
    }

    private void showFitDistance() {
        setOptionView(WatchOption.DISTANCE);
        activityViewComponent.reloadData();
    }

    private void showFitSteps() {
        setOptionView(WatchOption.STEPS);
        activityViewComponent.reloadData();
    }

    /**
     * The totals handlers only change the option; totalViewComponent is not reloaded here.
     */
    private void showMonthActivity() {
        setOptionView(WatchOption.MONTH_VIEW);
    }

    private void showWeekActivity() {
        setOptionView(WatchOption.WEEK_VIEW);
    }

    private void showTodayActivity() {
        setOptionView(WatchOption.TODAY_VIEW);
    }

    /**
     * Switches to the forecast screen, then reloads the chart data once the option has changed.
     */
    private void showForecast() {
        setOptionView(WatchOption.FORECAST);
        forecastComponent.reloadData();
    }

    /**
     * Lets ColorPalletUtil pick a new palette, then packs the resulting background and text
     * colours from ConfigData under the colour keys and sends them through Sender.
     */
    private void setColorPallet() {
        ColorPalletUtil.setColorPallet(this);
        DataMap changeData = new DataMap();
        changeData.putInt(ColorConstants.KEY_BG_INTERACTIVE_COLOR, ConfigData.get().backgroundColor);
        changeData.putInt(ColorConstants.KEY_TEXT_INTERACTIVE_COLOR, ConfigData.get().textColor);
        Sender.sendDataMap(this, changeData);
    }

    /**
     * Runs the base teardown first, then empties the components list and drops the component
     * fields listed here, so any later use of those fields meets null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getComponents().clear();
        backComponent = null;
        lockerComponent = null;
        backgroundComponent = null;
        forecastComponent = null;
        activityViewComponent = null;
        totalViewComponent = null;
        dateComponent = null;
        rightComplication = null;
        bottomComplication = null;
        additionalImagesComponent = null;
    }

    /**
     * Returns the live list itself, so clearing the result in onDestroy empties the field.
     */
    @Override
    protected List<Component> getComponents() {
        return components;
    }
}
