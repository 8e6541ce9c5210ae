package watch.richface.androidwear.striker.util;

/**
 * One bar of BarChartView: its value, an optional label for it, its slot on the x axis and the
 * legend under it. The chart draws no legend on the value axis, so yLegend is not kept.
 */
public class BarData {

    private final float yValue;
    private final String formattedValue;
    private final float xValue;
    private final String xLegend;

    public BarData(float yValue, String formattedValue, float xValue, String xLegend, String yLegend) {
        this.yValue = yValue;
        this.formattedValue = formattedValue;
        this.xValue = xValue;
        this.xLegend = xLegend;
    }

    public float getyValue() {
        return yValue;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public float getxValue() {
        return xValue;
    }

    public String getxLegend() {
        return xLegend;
    }
}
