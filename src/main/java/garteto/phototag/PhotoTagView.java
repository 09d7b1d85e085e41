/*
 * The bitmap is decoded once at construction, and onLayout fits it into the largest centred
 * rectangle that keeps its aspect ratio. That frame is the mapping between view pixels and percent
 * coordinates, both when drawing the markers and when reporting taps. Tags are read from the
 * activity's tags array on every draw, so refreshLayout after a change shows them. After release
 * recycles the bitmap, only the markers are drawn.
 */
package garteto.phototag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.taldetor.android.facebook.activity.FacebookTagPhotoActivity;

import org.json.JSONObject;

import garteto.util.BitmapLoader;

/**
 * Shows the picture to tag with a marker on each tag; a tap asks the screen for a friend to tag at
 * that point (in percent of the picture, as Facebook takes tag positions).
 */
public class PhotoTagView extends View {
    private final FacebookTagPhotoActivity activity;
    private final String imagePath;
    private Bitmap bitmap;
    private final Rect frame = new Rect();
    private final Paint paint = new Paint();

    public PhotoTagView(FacebookTagPhotoActivity activity, String imagePath) {
        super(activity);
        this.activity = activity;
        this.imagePath = imagePath;
        bitmap = BitmapLoader.decodeFile(imagePath, 640, 640, 0);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xffffffff);
    }

    public void refreshLayout() {
        requestLayout();
        invalidate();
    }

    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left, h = bottom - top;
        // With no bitmap or an empty view the frame is the whole view, so tags and taps still map
        // onto it.
        if (bitmap == null || w == 0 || h == 0) {
            frame.set(0, 0, w, h);
            return;
        }
        // A 640x480 picture in a 320x320 view gives scale min(0.5, 0.667) = 0.5, a 320x240 frame
        // from (0, 40) to (320, 280).
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        int bw = (int) (bitmap.getWidth() * scale), bh = (int) (bitmap.getHeight() * scale);
        frame.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, frame, null);
        }
        for (int i = 0; i < activity.tags.length(); i++) {
            JSONObject tag = activity.tags.optJSONObject(i);
            // Percent to pixels: xCoord 50 in that 320-wide frame gives x 160, and the marker is a
            // 40-pixel square outline centred there.
            float x = frame.left + (float) tag.optDouble("xCoord") * frame.width() / 100;
            float y = frame.top + (float) tag.optDouble("yCoord") * frame.height() / 100;
            canvas.drawRect(x - 20, y - 20, x + 20, y + 20, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift inside the frame counts; the width check keeps the division below
        // from using an empty frame.
        if (event.getAction() == MotionEvent.ACTION_UP && frame.width() > 0 && frame.contains((int) event.getX(), (int) event.getY())) {
            // Pixels back to percent, the inverse of onDraw: x 160 in the frame above gives 50.
            activity.setTagPosition((event.getX() - frame.left) * 100 / frame.width(), (event.getY() - frame.top) * 100 / frame.height());
        }
        // Returning true for every event keeps the gesture coming to this view up to its
        // ACTION_UP.
        return true;
    }
}
