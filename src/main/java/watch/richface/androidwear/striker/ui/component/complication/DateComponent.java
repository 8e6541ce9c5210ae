/*
 * Draws a single line of text with the weekday and date, laid out in one of four styles chosen by
 * ConfigData.dateFormat. initComponent sets up the paint and looks up screen locations, then sets
 * the starting color through onColorChange. onAmbientModeChange switches antialiasing and recolors
 * the text. Both draw modes go through drawDayOfWeekAndMonth. That method rebuilds the text in a
 * reused StringBuilder on each frame. It draws the text at one of two locations, depending on
 * whether reduced ambient mode is active.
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

public class DateComponent extends BaseComponent {

    /**
     * One paint for the whole date line. Its color comes from onColorChange and its antialiasing
     * follows ambient mode.
     */
    private Paint dayOfMonthPaint;
    private StringBuilder dateValue=new StringBuilder();
    private Position datePosition;
    private Position positionDigitalHour;
    private Position positionDigitalHourFree;

    public DateComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        this.datePosition = position;
        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        dayOfMonthPaint = new Paint();
        dayOfMonthPaint.setTypeface(typeface);
        dayOfMonthPaint.setAntiAlias(true);
        dayOfMonthPaint.setTextSize(getScaledSize(30f));
        // Both locations come from PositionUtil, so the date is drawn at the "date" entry and not
        // at the position argument stored above.
        datePosition= PositionUtil.getInstance().getPosition("date");
        positionDigitalHourFree =PositionUtil.getInstance().getPosition("hourDigitalHourFree");
        // Passing false gives the paint its interactive color before the first frame is drawn.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawDayOfWeekAndMonth(canvas,true);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawDayOfWeekAndMonth(canvas,false);
    }

    @Override
    public void onAmbientModeChange(boolean ambientModeOn) {
        super.onAmbientModeChange(ambientModeOn);
        switchAntialias(ambientModeOn,dayOfMonthPaint);
        onColorChange(ambientModeOn);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        dayOfMonthPaint.setColor(Color.WHITE);
        PresetColor presetColor =getPresetColor(inAmbientMode);
        // Only reduced ambient mode (fullAmbient off while in ambient) forces white. Full ambient
        // and interactive mode use the preset's text color.
        if ((!ConfigData.get().fullAmbient)&&inAmbientMode){
            dayOfMonthPaint.setColor(Color.WHITE);
        }else {
            dayOfMonthPaint.setColor(presetColor.getTextColor());
        }
    }

    private void drawDayOfWeekAndMonth(Canvas canvas,boolean inAmbientMode) {
        // The builder is a field reused on every frame, so it is emptied before the new text is
        // appended.
        dateValue.setLength(0);
        String day = DateUtil.getDayOfWeekShort(WatchModel.get().getCalendar());
        String date = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());
        String month = DateUtil.getMonthShort(WatchModel.get().getCalendar());
        // Only TYPE_4 uses this value. Adding one to the month index turns index 0 into 1.
        int monthNumber = DateUtil.getMonthAsIndex(WatchModel.get().getCalendar())+1;
        // Example with day "Mon", month "Jan", date "5" and month index 0: TYPE_1 gives "MON, JAN
        // 5", TYPE_2 "MON, 5 JAN", TYPE_3 "MON, 5-JAN" and TYPE_4 "MON, 1/5". Any other format
        // string matches no case, which leaves the builder empty.
        switch (ConfigData.get().dateFormat){
            case "TYPE_1":
                dateValue.append(day.toUpperCase()).append(",").append(" ").append(month.toUpperCase()).append(" ").append(date);
                break;
            case "TYPE_2":
                dateValue.append(day.toUpperCase()).append(",").append(" ").append(date).append(" ").append(month.toUpperCase());
                break;
            case "TYPE_3":
                dateValue.append(day.toUpperCase()).append(",").append(" ").append(date).append("-").append(month.toUpperCase());
                break;
            case "TYPE_4":
                dateValue.append(day.toUpperCase()).append(",").append(" ").append(monthNumber).append("/").append(date);
                break;
        }

        // In reduced ambient mode the text is placed 120 units above the free digital hour
        // location. Otherwise it is centered horizontally with a -50 offset, 14 units above the
        // "date" location.
        if (inAmbientMode&&!ConfigData.get().fullAmbient){
            drawText(canvas,dayOfMonthPaint,dateValue.toString(),getScaledSize(positionDigitalHourFree.getX()),getScaledSize(positionDigitalHourFree.getY()-120f));
        }else {
            drawTextInCenterHorizontal(canvas,dayOfMonthPaint,dateValue.toString(),-50f,datePosition.getY()-14f);
        }
    }
}
