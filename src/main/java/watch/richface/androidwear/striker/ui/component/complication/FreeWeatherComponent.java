/*
 * Draws the current weather as a tinted condition icon, with the temperature and unit code to its
 * right. initComponent takes its location from the "placeHolder_0" entry and configures textPaint.
 * It then copies textPaint into iconPaint and applies the interactive colors. The two paints use
 * swapped preset colors: the text takes the second text color, and the icon is tinted with the
 * main text color. Both draw modes end in drawWeatherData. On each frame that method reads the
 * shared weather data from ConfigData and fetches the icon for its symbol.
 */
package watch.richface.androidwear.striker.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.androidwear.striker.util.ColorUtil;
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.androidwear.striker.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class FreeWeatherComponent extends BaseComponent {
    private Paint iconPaint;
    private Paint textPaint;
    private StringBuilder sbValue=new StringBuilder();
    private Bitmap componentIcon;
    private Position position;

    public FreeWeatherComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        // textPaint is created here and configured in initComponent, before iconPaint is copied
        // from it.
        textPaint =new Paint();
    }

    @Override
    public void initComponent(Position position) {
        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        this.position= PositionUtil.getInstance().getPosition("placeHolder_0");
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(40f));
        textPaint.setAntiAlias(true);
        // iconPaint takes textPaint's settings and differs from it only by the color filter set in
        // onColorChange.
        iconPaint=new Paint(textPaint);
        onColorChange(false);

    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient){
            drawInteractiveMode(canvas,params);
        }else {
            drawWeatherData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawWeatherData(canvas);

    }

    @Override
    public void onAmbientModeChange(boolean ambientModeOn) {
        super.onAmbientModeChange(ambientModeOn);
        // Only textPaint switches antialiasing. iconPaint keeps the setting copied at init.
        switchAntialias(ambientModeOn, textPaint);
        onColorChange(ambientModeOn);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        PresetColor presetColor = getPresetColor(inAmbientMode);
        textPaint.setColor(presetColor.getTextColor2());
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
    }

    private void drawWeatherData(Canvas canvas) {
        CurrentWeatherData weatherData = ConfigData.get().currentWeatherData;
        // The configured unit is written onto the shared weather object before getCurrentTemp is
        // called on it.
        weatherData.unit = ConfigData.get().weatherUnit;
        // The icon is looked up again on every frame, so it follows changes to the weather symbol.
        componentIcon = ImageUtil.get().getBitmap("weather_images", weatherData.symbol);
        // The icon is centered on a point 30 units left of and 5 units above the position.
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(position.getX() - 30f) - (componentIcon.getWidth() * 0.5f), getScaledSize(position.getY() - 5f) - (componentIcon.getHeight() * 0.5f), iconPaint);
        sbValue.setLength(0);
        // The unit code comes from looking up the configured unit by name. For example, a
        // temperature of 21 gives "21" followed by that code.
        sbValue.append(weatherData.getCurrentTemp()).append(WeatherUnit.getUnitTimeByName(ConfigData.get().weatherUnit).getShortCode());
        // Subtracting half the text width centers the text on a point 40 units right of the
        // position.
        drawText(canvas, textPaint, sbValue.toString(), getScaledSize(position.getX() + 40f) - getHalfTextLength(textPaint, sbValue.toString()), getScaledSize(position.getY() + 7f));
    }
}
