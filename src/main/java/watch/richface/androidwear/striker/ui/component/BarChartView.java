/*
 * Draws a titled bar chart onto a canvas: axes, one bar per entry, a value label above each bar
 * and a legend below it. Sizes are design values for a 330 by 250 area multiplied by the scale
 * read in init, so init should run before onDraw; until then the scale is 1 and the data is empty.
 * Bars are read with get(i) for i from 0 to size − 1, so the array must be keyed contiguously from
 * 0. The setters change color, title and decimal mode between draws.
 */
package watch.richface.androidwear.striker.ui.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.util.BarData;

public class BarChartView {
    private static final String TAG = "BarChartView";

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintTitle = new Paint(Paint.ANTI_ALIAS_FLAG);

    private SparseArray<BarData> data = new SparseArray<>();
    private String title = "";

    private Typeface typeface;

    private float screenWidth = 330f;
    private float screenHeight = 250f;
    private float scale = 1f;
    private int color = Color.WHITE;

    /**
     * These gaps are raw pixels and are not multiplied by scale. The first separates a bar top
     * from its value label, the second places the legend below the axis.
     */
    int offsetValue = 10; // px
    int offsetLegend = 20; // px

    private boolean useDecimals = false;

    public BarChartView(boolean useDecimals) {
        typeface = WatchModel.get().getPrimaryTypeface();
        this.useDecimals = useDecimals;
        // Centered alignment puts each value and legend label on its bar's center x; paintTitle
        // keeps the default left alignment.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void init(SparseArray<BarData> data, String title) {
        this.data = data;
        this.title = title;
        scale = WatchModel.get().getScale();
        paintTitle.setTypeface(WatchModel.get().getPrimaryTypeface());
        paintTitle.setTextSize(26 * scale);
    }

    public void onDraw(Canvas canvas) {
        float mScreenWidth = screenWidth * scale;
        float mScreenHeight = screenHeight * scale;

        // At scale 1 this gives graphLeft 108.9, graphWidth 297 − 20 = 277, graphTop 135 and
        // graphHeight 170. Inside the 12 px padding the bar area is 253 wide and 146 high.
        float graphLeft = mScreenWidth * 0.33f;
        float graphWidth = mScreenWidth * 0.9f - 20 * scale;
        float graphTop = 135 * scale;
        float graphHeight = mScreenHeight - 80 * scale;
        float padding = 12 * scale;

        float rectWidth = graphWidth - 2 * padding;
        float rectHeight = graphHeight - 2 * padding;

        paint.setColor(color);
        paintTitle.setColor(color);

        paint.setTextSize(22 * scale);
        // The title's left edge sits 26 scaled units left of the graph's horizontal middle and 10
        // scaled units above its top.
        canvas.drawText(title, graphLeft + graphWidth/2 - 26*scale, graphTop - 10 * scale, paintTitle);

        canvas.drawLine(graphLeft, graphTop, graphLeft, graphTop+graphHeight, paint);
        canvas.drawLine(graphLeft, graphTop + graphHeight, graphLeft+graphWidth, graphTop+graphHeight, paint);

        boolean isFirst = true;
        float maxY = 0;
        float minY = 0;
        float maxX = 0;
        float minX = 0;

        // With no entries both loops do nothing, and only the title and axes are drawn.
        for (int i = 0; i < data.size(); i++) {
            float xValue = data.get(i).getxValue();
            float yValue = data.get(i).getyValue();
            if (isFirst) {
                isFirst = false;
                maxY = minY = yValue;
                maxX = minX = xValue;
            }

            if (yValue > maxY)maxY = yValue;
            if (yValue < minY)minY = yValue;
            if (xValue > maxX)maxX = xValue;
            if (xValue < minX)minX = xValue;
        }


        float yUnits = maxY - minY;

        // The y axis always starts at 0 and gains headroom of a sixth of the value range. For
        // values 2000 to 8000, yUnits is 6000 and maxY becomes 8000 − 3000 + 4000 = 9000, so the
        // tallest bar fills 8000/9000 of the height. Equal nonzero values give yUnits 0 and a
        // full-height bar.
        minY = 0;
        maxY = maxY - (yUnits / 2) + (yUnits / 1.5f);
        // With every value zero the range is empty; one unit keeps the zero bars on the axis.
        if (maxY == minY) maxY = 1;

        // Half a unit of margin on each side centers the bars in equal slots. For x values 0 to 6
        // the span is −0.5 to 6.5, so bar 0 sits at 0.5/7 of the area width.
        minX -= 0.5f;
        maxX += 0.5f;

        float thickness = 30 * scale;
        for (int i = 0; i < data.size(); i++) {
            BarData barData = data.get(i);
            float xValue = barData.getxValue();
            float yValue = barData.getyValue();

            float x = graphLeft + padding + ((xValue - minX) / (maxX - minX)) * rectWidth;

            // Bars are 30 scaled units wide and centered on x; every bar's bottom is the padded
            // baseline.
            float left = x - thickness / 2;

            float top =graphTop + padding + rectHeight - ((yValue - minY) / (maxY - minY)) * rectHeight;
            float right = left + thickness;
            float bottom = graphTop + padding + rectHeight;

            paint.setColor(color);
            canvas.drawRect(left, top, right, bottom, paint);

            paint.setColor(color);
            paint.setTextSize(15 * scale);
            // A non-empty preformatted label wins. Otherwise the raw value is printed with two
            // decimals or none, depending on useDecimals.
            if (TextUtils.isEmpty(barData.getFormattedValue())) {
                canvas.drawText(useDecimals ? String.format("%.2f", yValue) : String.format("%.0f", yValue), x , top-offsetValue, paint);
            } else {
                canvas.drawText(barData.getFormattedValue(), x , top-offsetValue, paint);

            }

            paint.setTextSize(18 * scale);
            canvas.drawText(barData.getxLegend(), x , graphTop + graphHeight + padding + offsetLegend, paint);
        }
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseDecimals(boolean useDecimals) {
        this.useDecimals = useDecimals;
    }
}
