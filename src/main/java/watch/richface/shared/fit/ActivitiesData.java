package watch.richface.shared.fit;

/**
 * One activity of a day: its type ("walking", "running", "biking") and its duration in minutes.
 */
public class ActivitiesData {

    private String type;
    private float value;

    public String getType() {
        return type;
    }

    public float getValue() {
        return value;
    }
}
