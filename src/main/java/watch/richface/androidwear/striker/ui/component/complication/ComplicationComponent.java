/*
 * Wraps one complication slot and hands drawing and lifecycle events to a concrete component
 * chosen from the slot's configured type. initComponent looks up the slot's screen position, then
 * calls onComplicationUpdate with its own ordinal and no data to build the first child. Each
 * update for this slot re-reads the configured type name, rebuilds the child if that name changed,
 * then forwards the data to it. Draw, ambient, color and destroy calls skip the hand-off when no
 * child exists.
 */
package watch.richface.androidwear.striker.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.androidwear.striker.ui.component.base.Component;
import watch.richface.androidwear.striker.util.ComplicationUtil;
import watch.richface.androidwear.striker.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationComponent extends BaseComponent {

    private static final String TAG = "ComplicationComponent";
    private ComplicationPosition complicationPositionType;

    private String complicationTypeEnumName;
    /**
     * Screen coordinates of the slot; this Position hides the inherited field of the same name,
     * which other components use for the slot enum.
     */
    private Position complicationPosition;

    private Component selectedComponent;


    public ComplicationComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context);
        this.complicationPositionType = complicationPositionType;
    }

    @Override
    public void initComponent(Position position) {
        complicationPosition = PositionUtil.getInstance().getPosition(ComplicationConstants.PREFIX_PLACEHOLDER + complicationPositionType.getKeyValue());

        // Passing this slot's own ordinal makes createComponent build the child even without data.
        onComplicationUpdate(complicationPositionType.ordinal(), null);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        if(selectedComponent != null){
            // Outside full ambient, only the DATE type still draws, matched by its enum name; the
            // child receives true as its ambient flag.
            if(ConfigData.get().fullAmbient || ComplicationType.DATE.toString().equals(complicationTypeEnumName))
                selectedComponent.draw(canvas, true, args);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        if(selectedComponent != null)
            selectedComponent.draw(canvas, false, args);
    }

    @Override
    public void onComplicationUpdate(int position, ComplicationData complicationData) {
        super.onComplicationUpdate(position, complicationData);

        // updates for other complication positions are ignored
        if(createComponent(position))
            return;

        if(selectedComponent != null)
            selectedComponent.onComplicationUpdate(position, complicationData);
    }

    /**
     * Returns true when the id belongs to another slot, so the caller stops. Otherwise a new child
     * is made when none exists, no name is stored yet, or the configured type name differs from
     * the stored one; an unchanged name keeps the existing child.
     */
    private boolean createComponent(int position) {
        if(complicationPositionType.ordinal() != position){
            return true;
        }

        String complicationTypeName = ComplicationConstants.getInstance().getComplicationTypeName(context,
                complicationPositionType.getKeyValue());
        if(selectedComponent == null || TextUtils.isEmpty(complicationTypeEnumName) || !complicationTypeEnumName.equals(complicationTypeName)){
            ComplicationType complicationType = ComplicationType.getComplicationByName(complicationTypeName);
            selectedComponent = ComplicationUtil.createComplicationComponent(context, complicationType, complicationPosition, complicationPositionType);

            complicationTypeEnumName = complicationTypeName;

            Log.d(TAG, "onComplicationUpdate: create new component: " + complicationTypeName + " selectedComponent:" + selectedComponent);
        }
        return false;
    }

    /**
     * Ignores the result of createComponent, so an id for another slot changes nothing.
     */
    public void updateComponent(int complicationId) {
        createComponent(complicationId);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbient) {
        super.onAmbientModeChange(inAmbient);
        if(selectedComponent != null)
            selectedComponent.onAmbientModeChange(inAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        if(selectedComponent != null)
            selectedComponent.onColorChange(isAmbient);
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        if(selectedComponent != null){
            selectedComponent.onDestroy();
            // Set to null so later draw and event calls skip the destroyed child.
            selectedComponent = null;
        }
    }

    public ComplicationPosition getComplicationPosition() {
        return complicationPositionType;
    }

    public String getComplicationTypeEnumName() {
        return complicationTypeEnumName;
    }

    public Position getPosition() {
        return complicationPosition;
    }

    public Component getSelectedComponent(){
        return selectedComponent;
    }

}
