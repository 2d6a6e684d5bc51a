// Stand-in for com.radaee.pdf.Page of the RadaeePDF SDK (vendor SDK, not served): only its annotations.
package com.radaee.pdf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class Page {

    /** One annotation kept in memory: an ink stroke, an ellipse, a rectangle or a text box. */
    public static class Annotation {
        public static final int INK = 0, ELLIPSE = 1, RECT = 2, TEXT = 3;

        final int type;
        final Path path = new Path();
        final RectF rect = new RectF();
        final int color;
        final int fillColor;
        final float width;
        String text;
        String name;

        Annotation(int type, int color, int fillColor, float width) {
            this.type = type;
            this.color = color;
            this.fillColor = fillColor;
            this.width = width;
        }

        /**
         * Unlike RadaeePDF, where an ink annotation is added to the page's PDF objects, this stub
         * builds a free-standing in-memory object that holds only a path, a colour and a width.
         */
        public static Annotation ink(float x, float y) {
            Annotation a = new Annotation(INK, Global.inkColor, 0, Global.inkWidth);
            a.path.moveTo(x, y);
            return a;
        }

        public static Annotation shape(int type, float x, float y) {
            boolean rect = type == RECT;
            Annotation a = new Annotation(type, rect ? Global.rect_annot_color : Global.ellipse_annot_color,
                    rect ? Global.rect_annot_fill_color : Global.ellipse_annot_fill_color,
                    rect ? Global.rect_annot_width : Global.ellipse_annot_width);
            a.rect.set(x, y, x, y);
            return a;
        }

        public static Annotation text(float x, float y, String text, float size, String name, int color) {
            Annotation a = new Annotation(TEXT, color, 0, size);
            a.rect.set(x, y, x, y);
            a.text = text;
            a.name = name;
            return a;
        }

        /** Continues the gesture that draws this annotation to (x, y). */
        public void moveTo(float x, float y) {
            if (type == INK) path.lineTo(x, y);
            else if (type != TEXT) rect.set(rect.left, rect.top, x, y);
        }

        public void draw(Canvas canvas, Paint paint) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            RectF r = new RectF(rect);
            r.sort();
            switch (type) {
                case INK:
                    canvas.drawPath(path, paint);
                    break;
                case TEXT:
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(width);
                    float y = r.top;
                    for (String line : text.split("\n")) canvas.drawText(line, r.left, y += width, paint);
                    break;
                default:
                    Paint fill = new Paint(paint);
                    fill.setStyle(Paint.Style.FILL);
                    fill.setColor(fillColor);
                    if (type == RECT) {
                        canvas.drawRect(r, fill);
                        canvas.drawRect(r, paint);
                    } else {
                        canvas.drawOval(r, fill);
                        canvas.drawOval(r, paint);
                    }
            }
        }
    }
}
