/*
 * Draws a two-line digital ambient clock with hours above and minutes below, centred horizontally.
 * The constructor reads text size and padding from resources, and setBurnInProtection chooses the
 * hour typeface. Each onDraw formats the current time and switches the shared Paint's typeface
 * between the two lines.
 */
package dd.watchdesigner.ambient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.format.Time;

import dd.watchdesigner.speaker.R;

public class AmbientSimpleDigital extends AmbientScreen {
    private static final Typeface BOLD_TYPEFACE = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    private static final Typeface NORMAL_TYPEFACE =
            Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    private Paint paint = new Paint();
    private final Time mTime = new Time();
    private final float padding;
    private boolean burnInProtection;

    public AmbientSimpleDigital(Context context) {
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(context.getResources().getDimension(R.dimen.ambient_digitalsimple_text_size));
        padding = context.getResources().getDimension(R.dimen.ambient_digitalsimple_text_padding);
    }

    /**
     * The flag is stored because onDraw resets the typeface to normal after drawing hours.
     */
    @Override
    public void setBurnInProtection(boolean burnInProtection) {
        super.setBurnInProtection(burnInProtection);
        this.burnInProtection = burnInProtection;
        paint.setTypeface(burnInProtection ? NORMAL_TYPEFACE : BOLD_TYPEFACE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        mTime.setToNow();
        int hr= mTime.hour;
        switch (getType()){
            case simple_digital:
                // For simple_digital, hours map to 12-hour form: 0 becomes 12 and 13 becomes 1;
                // other types keep 0 to 23.
                hr = mTime.hour%12; if( hr==0 ) hr=12; break;
            default:
                break;
        }
        // Values are zero-padded to two digits, so 7 becomes "07".
        String hour = String.format("%02d", hr);
        String min = String.format("%02d", mTime.minute);

        Rect hourBounds = new Rect();
        paint.getTextBounds(hour, 0, hour.length(), hourBounds);
        Rect minBounds = new Rect();
        paint.getTextBounds(min, 0, min.length(), minBounds);
        // Hours are bold unless burn-in protection is on; minutes are always normal.
        paint.setTypeface(burnInProtection ? NORMAL_TYPEFACE : BOLD_TYPEFACE);
        // The hour baseline sits padding pixels above the vertical middle.
        canvas.drawText(hour, canvas.getWidth()/2, canvas.getHeight()/2 - padding, paint);
        paint.setTypeface(NORMAL_TYPEFACE);
        // The minute baseline sits one minute-text height below the middle, so the minutes lie
        // under the hours.
        canvas.drawText(min, canvas.getWidth()/2, canvas.getHeight()/2 + minBounds.height(), paint);
    }
}
