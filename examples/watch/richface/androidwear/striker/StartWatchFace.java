/*
 * Drives the watch face under Robolectric and saves what it draws as PNG files. The run creates
 * the service and its engine, then calls the engine's onCreate and onSurfaceChanged in that order,
 * as the platform does, before any frame is saved. Each action parsed from striker.args becomes
 * one engine callback or one phone message. BitmapSurfaceHolder.write then lets the main looper
 * run the work those calls posted and saves the bitmap. The holder's single Canvas and Bitmap are
 * shared by every step, so each frame is drawn into whatever the previous one left behind.
 */
package watch.richface.androidwear.striker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import watch.richface.androidwear.striker.service.CoreWatchFace;
import watch.richface.androidwear.striker.service.WearConnectionService;
import watch.richface.shared.settings.constants.CommonConstants;

/**
 * Starts the watch face as Wear OS would, with Robolectric as the host: CoreWatchFace, its engine
 * and a 480 x 480 surface. It writes the first frame, then one frame after each action of the
 * striker.args property (separated by spaces):
 * tap:X,Y  ambient  interactive  tick  message:PATH:KEY=VALUE,KEY=VALUE
 * Frames go to target/frames/frame-NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWatchFace {

    @Test
    public void run() throws IOException {
        // buildService(...).create() runs the service's onCreate, and get() hands back that same
        // instance.
        CoreWatchFace face = Robolectric.buildService(CoreWatchFace.class).create().get();
        CanvasWatchFaceService.Engine engine = face.onCreateEngine();
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(480, 480);
        engine.onCreate(holder);
        // The size passed here matches the bitmap, so the face lays itself out for exactly the
        // pixels that get saved.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 480);
        // Messages go to this separately built service rather than to the face, so a frame only
        // shows a message's effect if that service's handling reaches the face.
        WearConnectionService phoneLink = Robolectric.buildService(WearConnectionService.class).create().get();

        File frames = new File("target/frames");
        frames.mkdirs();
        int frame = 0;
        // Post-increment makes the first file frame-00.png; %02d pads to two digits, and a
        // hundredth frame would get three.
        holder.write(new File(frames, String.format("frame-%02d.png", frame++)));
        // An unset or blank property still yields one empty string from split, which matches no
        // branch and is skipped, so only frame-00 is written.
        for (String action : System.getProperty("striker.args", "").trim().split("\\s+")) {
            if (action.startsWith("tap:")) {
                // "tap:120,300" gives xy = ["120","300"]; a missing comma or a non-number throws
                // and fails the run.
                String[] xy = action.substring(4).split(",");
                engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, Integer.parseInt(xy[0]), Integer.parseInt(xy[1]), 0);
            } else if (action.equals("ambient") || action.equals("interactive")) {
                engine.onAmbientModeChanged(action.equals("ambient"));
            } else if (action.equals("tick")) {
                engine.onTimeTick();
            } else if (action.startsWith("message:")) {
                // The limit of 3 keeps any further colons in the entries: "message:/cfg:A=1" gives
                // ["message", "/cfg", "A=1"], and "message:/cfg" sends an empty DataMap.
                String[] parts = action.split(":", 3);
                phoneLink.onMessageReceived(message(parts[1], parts.length > 2 ? parts[2] : ""));
            } else {
                // Unknown actions write no frame and leave the frame number unchanged.
                continue;
            }
            File file = new File(frames, String.format("frame-%02d.png", frame++));
            holder.write(file);
            System.out.println(action + " -> " + file);
        }
        face.onDestroy();
    }

    private static MessageEvent message(String path, String entries) {
        DataMap dataMap = new DataMap();
        for (String entry : entries.split(",")) {
            // The limit of 2 keeps later '=' signs in the value, so "K=a=b" stores "a=b"; an entry
            // without '=' is dropped.
            String[] keyValue = entry.split("=", 2);
            // The phone sends BUY_PREMIUM only after a purchase, and billing here never makes one.
            if (keyValue.length < 2 || keyValue[0].equals(CommonConstants.KEY_BUY_PREMIUM)) continue;
            // "-5" becomes an int, while "1.5" and "TRUE" stay strings, because the boolean test
            // is case-sensitive; digits beyond int range make parseInt throw.
            if (keyValue[1].matches("-?\\d+")) {
                dataMap.putInt(keyValue[0], Integer.parseInt(keyValue[1]));
            } else if (keyValue[1].equals("true") || keyValue[1].equals("false")) {
                dataMap.putBoolean(keyValue[0], Boolean.parseBoolean(keyValue[1]));
            } else {
                dataMap.putString(keyValue[0], keyValue[1]);
            }
        }
        return message(path, dataMap);
    }

    /**
     * A message from the phone as the Wearable data layer delivers it: the DataMap as bytes.
     */
    public static MessageEvent message(String path, DataMap dataMap) {
        // The bytes are taken once here, so later changes to dataMap do not reach the event.
        byte[] data = dataMap.toByteArray();
        return new MessageEvent() {
            public int getRequestId() { return 0; }
            public String getPath() { return path; }
            public byte[] getData() { return data; }
            public String getSourceNodeId() { return "phone"; }
        };
    }

    /**
     * The surface the host gives the engine: a bitmap.
     */
    public static class BitmapSurfaceHolder implements SurfaceHolder {
        private final Bitmap bitmap;
        private final Canvas canvas;

        public BitmapSurfaceHolder(int width, int height) {
            // ARGB_8888 gives the same layout as the RGBA_8888 format reported to the engine.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }

        /**
         * Draws the frames that are due, then writes the last one.
         */
        public void write(File file) throws IOException {
            // idle() runs only the tasks due now; delayed posts such as a one-second refresh wait,
            // because idling does not move the clock.
            shadowOf(Looper.getMainLooper()).idle();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        public Canvas getCanvas() { return canvas; }
        /**
         * Every lock returns the one canvas bound to the bitmap, so drawing lands in the pixels
         * that write saves.
         */
        @Override public Canvas lockCanvas() { return canvas; }
        @Override public Canvas lockCanvas(Rect dirty) { return canvas; }
        /**
         * Nothing to post, since the drawing is already in the bitmap.
         */
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public Surface getSurface() { return null; }
        /**
         * Callbacks are not kept, so the engine learns about the surface only through the calls
         * that run() makes itself.
         */
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
    }
}
