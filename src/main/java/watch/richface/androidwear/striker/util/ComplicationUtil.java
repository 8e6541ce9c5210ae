/*
 * Turns the complication type chosen for a slot into the component that draws it. Each component
 * is built with the context and its slot, and initComponent is called before it is returned, so
 * callers get a component ready to draw. Because Component documents initComponent as called once
 * the screen size is known, this factory must run only after that. Callers must accept a null
 * result, since some types have no component here.
 */
package watch.richface.androidwear.striker.util;

import android.content.Context;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.ui.component.base.Component;
import watch.richface.androidwear.striker.ui.component.complication.BikingComponent;
import watch.richface.androidwear.striker.ui.component.complication.BuiltInStepsComponent;
import watch.richface.androidwear.striker.ui.component.complication.CaloriesComponent;
import watch.richface.androidwear.striker.ui.component.complication.CoffeeCounterComponent;
import watch.richface.androidwear.striker.ui.component.complication.DistanceComponent;
import watch.richface.androidwear.striker.ui.component.complication.FreeDateComponent;
import watch.richface.androidwear.striker.ui.component.complication.FreeWeatherComponent;
import watch.richface.androidwear.striker.ui.component.complication.HeartRateComponent;
import watch.richface.androidwear.striker.ui.component.complication.PhoneBatteryComponent;
import watch.richface.androidwear.striker.ui.component.complication.RunningComponent;
import watch.richface.androidwear.striker.ui.component.complication.StatsComponent;
import watch.richface.androidwear.striker.ui.component.complication.StepsComponent;
import watch.richface.androidwear.striker.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.striker.ui.component.complication.WalkingComponent;
import watch.richface.androidwear.striker.ui.component.complication.WatchAndPhoneBatteryComponent;
import watch.richface.androidwear.striker.ui.component.complication.WatchBatteryComponent;
import watch.richface.androidwear.striker.ui.component.complication.WaterCounterComponent;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public final class ComplicationUtil {

    private ComplicationUtil() {
    }

    /**
     * The component that shows the type in the slot, initialised at the position; null for
     * EXTERNAL (and an unknown type), whose data the face does not draw itself.
     */
    public static Component createComplicationComponent(Context context, ComplicationType type, Position position, ComplicationPosition slot) {
        // A switch on a null enum reference would throw NullPointerException, so a missing type
        // returns null first.
        if (type == null) {
            return null;
        }
        // The default branch returns, so every path that reaches initComponent has assigned this
        // variable.
        Component component;
        switch (type) {
            case WEATHER: component = new FreeWeatherComponent(context, slot); break;
            case COFFEE_COUNTER: component = new CoffeeCounterComponent(context, slot); break;
            case WATER_COUNTER: component = new WaterCounterComponent(context, slot); break;
            // BUILT_IN_STEPS and FIT_STEPS are separate types with separate components, so steps
            // can come from either source.
            case BUILT_IN_STEPS: component = new BuiltInStepsComponent(context, slot); break;
            case WATCH_BATTERY: component = new WatchBatteryComponent(context, slot); break;
            case PHONE_BATTERY: component = new PhoneBatteryComponent(context, slot); break;
            case WATCH_AND_PHONE_BATTERY: component = new WatchAndPhoneBatteryComponent(context, slot); break;
            // The FIT_ types share this group of components, one per kind of fit data: steps,
            // distance, calories, the walking, running and biking activities, and the combined
            // stats.
            case FIT_STEPS: component = new StepsComponent(context, slot); break;
            case FIT_DISTANCE: component = new DistanceComponent(context, slot); break;
            case FIT_CALORIES: component = new CaloriesComponent(context, slot); break;
            case FIT_WALKING: component = new WalkingComponent(context, slot); break;
            case FIT_RUNNING: component = new RunningComponent(context, slot); break;
            case FIT_BIKING: component = new BikingComponent(context, slot); break;
            case FIT_STATS: component = new StatsComponent(context, slot); break;
            case HEART_RATE: component = new HeartRateComponent(context, slot); break;
            case STOPWATCH: component = new StopwatchComponent(context, slot); break;
            case DATE: component = new FreeDateComponent(context, slot); break;
            // Any type not listed returns here without constructing or initialising anything.
            default: return null;
        }
        // The position is passed on unchanged and may be null; each component then looks up its
        // own position.
        component.initComponent(position);
        return component;
    }
}
