/*
 * Stand-in for the Wear watch-face framework's CanvasWatchFaceService, which is not served here.
 * Wear OS is the host that drives a watch face; here the host is Robolectric with a test or the
 * example. This is a WallpaperService whose engine keeps the surface the host gives it, draws a
 * frame into it through onDraw when invalidated, and takes the host's ambient, tap, time tick and
 * complication callbacks. It renders nothing of its own.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WallpaperService {

    public static final int TAP_TYPE_TAP = 2;

    public class Engine extends WallpaperService.Engine {

        private final Handler frameHandler = new Handler(Looper.getMainLooper());
        private final Runnable drawFrame = this::drawFrame;
        private SurfaceHolder holder;
        private boolean ambient;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.holder = holder;
            invalidate();
        }

        /**
         * Asks for a frame; it is drawn on the main thread.
         */
        public void invalidate() {
            frameHandler.removeCallbacks(drawFrame);
            frameHandler.post(drawFrame);
        }

        private void drawFrame() {
            if (holder == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    onDraw(canvas, holder.getSurfaceFrame());
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        public void onDraw(Canvas canvas, android.graphics.Rect bounds) {
        }

        public boolean isInAmbientMode() {
            return ambient;
        }

        /**
         * Called by the host when the watch enters or leaves ambient mode.
         */
        public void onAmbientModeChanged(boolean inAmbientMode) {
            ambient = inAmbientMode;
        }

        /**
         * Called by the host every minute.
         */
        public void onTimeTick() {
        }

        /**
         * Called by the host on a tap, at screen coordinates.
         */
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        /**
         * Called by the host when a complication's data changes.
         */
        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        }

        @Override
        public void onDestroy() {
            frameHandler.removeCallbacks(drawFrame);
            super.onDestroy();
        }
    }
}
