package watch.richface.shared.fit;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of fit data; each part is null when the phone sent none.
 */
public class DailyFitnessDataSummary {

    private long startTime;
    private StepsData steps;
    private CaloriesData calories;
    private DistanceData distance;
    private List<ActivitiesData> activities = new ArrayList<>();

    /**
     * The start of the day in milliseconds.
     */
    public long getStartTime() {
        return startTime;
    }

    public StepsData getSteps() {
        return steps;
    }

    public CaloriesData getCalories() {
        return calories;
    }

    public DistanceData getDistance() {
        return distance;
    }

    public List<ActivitiesData> getActivities() {
        return activities;
    }

    /**
     * The day's activity of that type, or null.
     */
    public ActivitiesData getActivity(String type) {
        for (ActivitiesData activity : activities) {
            if (activity.getType().equals(type)) return activity;
        }
        return null;
    }

    public static class StepsData {
        private int stepsCount;

        public int getStepsCount() {
            return stepsCount;
        }
    }

    public static class CaloriesData {
        private float calories;

        public float getCalories() {
            return calories;
        }
    }

    /**
     * Distance in metres.
     */
    public static class DistanceData {
        private float distance;

        public float getDistance() {
            return distance;
        }
    }
}
