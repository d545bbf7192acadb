/*
 * An ImageView that clips whatever it draws to a rounded rectangle the size of the view, with an
 * 8-pixel corner radius. Each constructor creates the one reusable Path, and onDraw rebuilds that
 * path on every draw before ImageView paints the image inside the clip.
 */
package com.zalnoto.aroe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundRectCornerImageView extends ImageView {
    private float radius = 8.0f;
    private Path path;
    private RectF rect;

    public RoundRectCornerImageView(Context context) {
        super(context);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Taking the size from getWidth and getHeight on each draw keeps the clip right after a
        // resize; for example, a 100x50 view clips to the rectangle (0,0) to (100,50).
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());

        // Add rounded rect to path
        path.reset();
        // Passing the same radius for x and y makes each corner a circular arc rather than an
        // elliptical one.
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clip the drawable to the path
        canvas.clipPath(path);

        // This call must come after clipPath, because only drawing done after the clip is limited
        // to the rounded shape.
        super.onDraw(canvas);
    }
}
