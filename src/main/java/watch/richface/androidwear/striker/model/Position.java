package watch.richface.androidwear.striker.model;

/**
 * A point in layout units (a 480 x 480 face), relative to the watch centre.
 */
public class Position {

    private final float x;
    private final float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
