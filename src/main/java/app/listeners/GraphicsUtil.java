/*
 * Static helpers for an OpenGL-based renderer: one composites two bitmaps, one decodes an asset
 * image, and three build or refill direct float buffers. createFloatBuffer chains toFloatBuffer,
 * which only allocates, with fillBuffer, which copies the values in and rewinds.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class GraphicsUtil {
    // Draws the second bitmap scaled over the whole of the first one into a new bitmap.
    public static Bitmap overlayBitmap(Bitmap bitmap, Bitmap bitmap2) {
        // The result takes the base bitmap's size and pixel config, and drawing the base with the
        // same source and destination rect copies it one to one.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(createBitmap);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, rect, rect, null);
        canvas.drawBitmap(bitmap2, new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight()), rect, null);
        return createBitmap;
    }

    /**
     * Decodes an asset as RGB_565, which stores no alpha channel, and returns null if the asset
     * cannot be opened or decoded; the finally block closes the stream and ignores any error from
     * closing.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        InputStream inputStream = null;
        try {
            try {
                inputStream = context.getAssets().open(path);
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    return BitmapFactory.decodeStream(inputStream, null, options);
                } catch (Exception unused) {
                    return null;
                }
            } catch (Exception unused2) {
                return null;
            }
        } finally {
            try {
                inputStream.close();
            } catch (Exception unused3) {
            }
        }
    }

    /**
     * Clearing first lets the buffer be refilled from the start, and rewinding to position 0
     * afterwards makes later reads begin at the first value; an array longer than the buffer's
     * capacity makes put throw.
     */
    public static void fillBuffer(FloatBuffer floatBuffer, float[] fArr) {
        floatBuffer.clear();
        floatBuffer.put(fArr);
        floatBuffer.position(0);
    }

    // Allocates a direct native-order buffer sized for the array; it is not filled.
    public static FloatBuffer toFloatBuffer(float[] fArr) {
        // Four bytes per float; the byte order is set before the float view is taken because the
        // view takes its order from the byte buffer at that point.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(fArr.length * 4);
        allocateDirect.order(ByteOrder.nativeOrder());
        return allocateDirect.asFloatBuffer();
    }

    public static FloatBuffer createFloatBuffer(float[] fArr) {
        FloatBuffer floatBuffer = toFloatBuffer(fArr);
        fillBuffer(floatBuffer, fArr);
        return floatBuffer;
    }
}
