package watch.richface.shared.fit;

import java.util.ArrayList;
import java.util.List;

/**
 * The fit data the phone sends: one summary per day, oldest first.
 */
public class FitnessDataSummary {

    private List<DailyFitnessDataSummary> dataSummaries = new ArrayList<>();

    public List<DailyFitnessDataSummary> getDataSummaries() {
        return dataSummaries;
    }

    public boolean hasSteps() {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            if (summary.getSteps() != null) return true;
        }
        return false;
    }

    public boolean hasCalories() {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            if (summary.getCalories() != null) return true;
        }
        return false;
    }

    public boolean hasDistances() {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            if (summary.getDistance() != null) return true;
        }
        return false;
    }

    /**
     * True when any day holds an activity of that type ("walking", "running", "biking").
     */
    public boolean hasActivity(String type) {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            if (summary.getActivity(type) != null) return true;
        }
        return false;
    }
}
