/*
 * Draws an analog ambient clock face from two hand bitmaps (hour and minute), each rotated about
 * the canvas centre. The constructor decodes the bitmaps and sets up one shared Paint; the target
 * rectangles start in a 320px-wide layout and the first onDraw scales them to the real canvas
 * width. Each later call reads the current time and draws the hour hand, then the minute hand.
 */
package dd.watchdesigner.ambient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;

import dd.watchdesigner.speaker.R;

public class AmbientSimpleAnalog extends AmbientScreen {

    private final Time mTime = new Time();
    private final Bitmap hour;
    private final Bitmap min;
    private final Rect hourRect;
    private final Rect minRect;
    private Paint paint;
    private int center;
    public AmbientSimpleAnalog(Context context) {
        hour = BitmapFactory.decodeResource(context.getResources(),R.drawable.simple_hour);
        min = BitmapFactory.decodeResource(context.getResources(),R.drawable.simple_min);
        // Rectangle coordinates are in 320px space; onDraw rescales them in place once.
        hourRect = new Rect(155,61,165,166);

        minRect = new Rect(157,20,163,155);
        paint = new Paint();
        // Smoothing is enabled only when the screen is not low-bit ambient.
        if (!isLowBitAmbient()) {
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
        }
        if(!TextUtils.isEmpty(Build.DEVICE) && Build.DEVICE.equals("tetra"))
        {
            // SRC_IN keeps each hand's alpha but paints it solid white, on the device reported as
            // "tetra" only.
            paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        mTime.setToNow();
        // center stays 0 until the first draw, so the scaling below runs once. For a width of 400,
        // ratio is 0.8 and left 155 becomes 193.
        if(center==0) {
            center = canvas.getWidth() / 2;
            // Hand rectangles are laid out for a 320px-wide screen
            float ratio = 320f / canvas.getWidth();
            hourRect.left = (int) (hourRect.left / ratio);
            hourRect.right = (int) (hourRect.right / ratio);
            hourRect.top = (int) (hourRect.top / ratio);
            hourRect.bottom = (int) (hourRect.bottom / ratio);
            minRect.left = (int) (minRect.left / ratio);
            minRect.right = (int) (minRect.right / ratio);
            minRect.top = (int) (minRect.top / ratio);
            minRect.bottom = (int) (minRect.bottom / ratio);
        }
        // The hour hand moves 30 degrees per hour plus 0.5 per minute, so 3:30 gives 90 + 15 = 105
        // degrees.
        double clockRotation = (mTime.hour*360.)/12.;
        clockRotation += ((mTime.minute*360.)/60.)/12.;

        // save/restore keeps this rotation off the minute hand.
        canvas.save();
        canvas.rotate((float)clockRotation,center,center);
        canvas.drawBitmap(hour,null,hourRect,paint);
        canvas.restore();

        // The minute hand moves 6 degrees per minute plus 0.1 per second, at most 5.9 extra.
        clockRotation = ((mTime.minute*360.)/60.);
        clockRotation += mTime.second*0.1;
        canvas.save();
        canvas.rotate((float)clockRotation,center,center);
        canvas.drawBitmap(min,null,minRect,paint);
        canvas.restore();


    }
}
