package watch.richface.shared.event;

/**
 * Posted on the EventBus when new weather has been fetched.
 */
public class OnWeatherChangeEvent {
}
