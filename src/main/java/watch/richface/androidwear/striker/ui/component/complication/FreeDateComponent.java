/*
 * Draws the date as two pieces of text side by side. The first is the weekday, cut to three
 * letters and followed by a comma, in the preset's main text color. The second is the month and
 * day of month in the preset's second text color. The constructor creates textPaint. initComponent
 * configures it and copies it into weekPaint. onColorChange then gives the two paints their
 * colors. Both draw modes end in drawDateData, which reads the calendar from WatchModel on every
 * frame.
 */
package watch.richface.androidwear.striker.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.androidwear.striker.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class FreeDateComponent extends BaseComponent {
    private Paint textPaint;
    private Paint weekPaint;
    private StringBuilder sbValue=new StringBuilder();
    private Position position;


    public FreeDateComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        // textPaint is created here, but it gets its typeface, size and antialiasing only in
        // initComponent.
        textPaint=new Paint();
    }

    @Override
    public void initComponent(Position position) {
        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        // The location always comes from the "placeHolder_2" entry, and the position argument is
        // not used.
        this.position= PositionUtil.getInstance().getPosition("placeHolder_2");
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(40f));
        textPaint.setAntiAlias(true);
        // The copy is made after textPaint is configured, so it shares the same typeface, size 40
        // and antialiasing.
        weekPaint=new Paint(textPaint);
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient){
            drawInteractiveMode(canvas,params);
        }else {
            drawDateData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawDateData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientModeOn) {
        super.onAmbientModeChange(ambientModeOn);
        // Only textPaint switches antialiasing. weekPaint keeps the value copied at init.
        switchAntialias(ambientModeOn,textPaint);
        onColorChange(ambientModeOn);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        PresetColor presetColor =getPresetColor(inAmbientMode);
        textPaint.setColor(presetColor.getTextColor());
        // weekPaint uses the preset's second text color, which sets the month and date apart from
        // the weekday.
        weekPaint.setColor(presetColor.getTextColor2());
    }

    private void drawDateData(Canvas canvas) {
        String day = DateUtil.getDayOfWeekShort(WatchModel.get().getCalendar());

        String month = DateUtil.getMonthShort(WatchModel.get().getCalendar());
        String date = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());
        // A weekday name longer than three characters is cut to its first three, so a four-letter
        // name such as "Tues" becomes "Tue".
        if(day.length()>3){day=day.substring(0,3);}
        sbValue.setLength(0);
        sbValue.append(day).append(",");
        // The weekday starts 100 units left of the position. The month and date start 10 units
        // left of it on the same baseline.
        drawText(canvas, textPaint, sbValue.toString(), getScaledSize(position.getX()-100f), getScaledSize(position.getY()+5f));
        sbValue.setLength(0);
        // The builder is reused, so it is cleared again before the second piece is built.
        sbValue.append(month); sbValue.append(" "); sbValue.append(date);
        drawText(canvas, weekPaint, sbValue.toString(), getScaledSize(position.getX()-10f), getScaledSize(position.getY()+5f));
    }
}
