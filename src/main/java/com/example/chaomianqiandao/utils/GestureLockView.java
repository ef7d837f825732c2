/*
 * Draws a three-by-three grid of dot images and the path traced through it. The constructor loads
 * the plain and pre-drawn diagonal dot images and the paints, and fills a direction table.
 * onMeasure records the usable size, and the first onDraw turns that size into the nine cell
 * centres. Each draw builds an offscreen bitmap in three passes: unselected dots, then selected
 * dots turned toward the next entry in selectedIndexes, then lines along touchedCells. That bitmap
 * is then copied onto the view. Cell state, selectedIndexes and touchedCells are public, and this
 * class only reads them.
 */
package com.example.chaomianqiandao.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.ui.click.ResourceIds;
import app.sign.Point;

import com.example.chaomianqiandao.R;

import java.util.ArrayList;

/**
 * 九宫格手势绘制视图
 */
public class GestureLockView extends View {

    // 画笔与资源
    public Paint bitmapPaint, linePaint;

    /**
     * Dot images. The unselected one fixes radius, and every selected variant that gets drawn is
     * scaled to the selected one's width.
     */
    public Bitmap selectedBitmap;
    public Bitmap unselectedBitmap;
    /**
     * Pre-drawn selected-dot variants for directions that aren't multiples of 90 degrees. The
     * Flipped set serves the matching negative angles, so -45 picks bitmapFlipped45.
     */
    public Bitmap bitmap45, bitmap135, bitmap30, bitmap60, bitmap120, bitmap150;
    public Bitmap bitmapFlipped45, bitmapFlipped135, bitmapFlipped30, bitmapFlipped60, bitmapFlipped120, bitmapFlipped150;

    /**
     * Measured size minus padding, set in onMeasure. initCells spaces the dots across it, and
     * onDraw sizes its offscreen bitmap to it.
     */
    public int viewWidth, viewHeight;
    /**
     * Becomes true once initCells has run, and from then on the cell positions are kept even if
     * the view is measured again with another size.
     */
    public boolean cellsInitialized = false;
    // 圆点图片的半径
    public int radius;

    /**
     * Cell centres indexed [row][column]. A flat index i maps to cells[i / 3][i % 3], so indexes
     * must lie in 0–8.
     */
    public Point[][] cells;
    public ArrayList<Point> touchedCells;
    /**
     * Flat indexes (row * 3 + column) of the selected cells in order. Each one is also a row and a
     * column into angles.
     */
    public ArrayList<Integer> selectedIndexes;
    public int[][] angles;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);//背景颜色透明

        int selectedResId, unselectedResId, lineColor;
        float lineSize;

        // 首先先读取xml文件中的一些自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.THEME_ATTR_IDS);
        // Attributes are read by position 1 to 4 of ResourceIds.THEME_ATTR_IDS. Any attribute that
        // is absent falls back to the built-in dot images, colour 0xff773355 and a stroke of 8
        // pixels.
        unselectedResId = ta.getResourceId(1, R.drawable.unselected);
        selectedResId = ta.getResourceId(2, R.drawable.selected);
        lineColor = ta.getColor(3, 0xff773355);
        lineSize = ta.getDimension(4, 8f);
        ta.recycle();

        bitmap30 = BitmapFactory.decodeResource(getResources(), R.drawable.selected30);
        bitmap45 = BitmapFactory.decodeResource(getResources(), R.drawable.selected45);
        bitmap60 = BitmapFactory.decodeResource(getResources(), R.drawable.selected60);
        bitmap120 = BitmapFactory.decodeResource(getResources(), R.drawable.selected120);
        bitmap135 = BitmapFactory.decodeResource(getResources(), R.drawable.selected135);
        bitmap150 = BitmapFactory.decodeResource(getResources(), R.drawable.selected150);

        bitmapFlipped30 = BitmapFactory.decodeResource(getResources(), R.drawable.selectedf30);
        bitmapFlipped45 = BitmapFactory.decodeResource(getResources(), R.drawable.selectedf45);
        bitmapFlipped60 = BitmapFactory.decodeResource(getResources(), R.drawable.selectedf60);
        bitmapFlipped120 = BitmapFactory.decodeResource(getResources(), R.drawable.selectedf120);
        bitmapFlipped135 = BitmapFactory.decodeResource(getResources(), R.drawable.selectedf135);
        bitmapFlipped150 = BitmapFactory.decodeResource(getResources(), R.drawable.selectedf150);

        bitmapPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);

        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineSize);//宽度
        // With DST_OVER the dots must already be on the offscreen canvas before any line is drawn,
        // so the lines show only where the dots leave the canvas clear.
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));//连线绘制在已有内容下方

        unselectedBitmap = BitmapFactory.decodeResource(getResources(), unselectedResId);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedResId);

        // A 100-pixel-high image gives radius 50. initCells spaces the centres 2 * radius apart
        // plus a gap.
        radius = unselectedBitmap.getHeight() / 2;//圆点图片的半径->(一半)

        // 初始化Cell数组
        cells = new Point[3][3];

        // 初始化触摸选中的cell列表
        touchedCells = new ArrayList<>();
        selectedIndexes = new ArrayList<>();

        // angles[a][b] is the direction in degrees from cell a toward cell b, with y growing
        // downward. For example, angles[0][1] is 0 (right), angles[0][3] is 90 (down),
        // angles[0][4] is 45 and angles[1][0] is 180. Only rows 0–8 are filled, each with nine
        // entries, and a cell paired with itself gives 0.
        angles = new int[10][10];

        angles[0] = new int[]{0, 0, 0, 90, 45, 30, 90, 60, 45};
        angles[1] = new int[]{180, 0, 0, 135, 90, 45, 120, 90, 60};
        angles[2] = new int[]{180, 180, 0, 150, 135, 90, 135, 120, 90};

        angles[3] = new int[]{-90, -45, -30, 0, 0, 0, 90, 45, 30};
        angles[4] = new int[]{-135, -90, -45, 180, 0, 0, 135, 90, 45};
        angles[5] = new int[]{-150, -135, -90, 180, 180, 0, 150, 135, 90};

        angles[6] = new int[]{-90, -60, -45, -90, -45, -30, 0, 0, 0};
        angles[7] = new int[]{-120, -90, -60, -135, -90, -45, 180, 0, 0};
        angles[8] = new int[]{-135, -120, -90, -150, -135, -90, 180, 180, 0};


    }

    /**
     * 初始化Cell矩阵中9个小圆点的坐标信息
     */
    public void initCells() {
        // 水平与垂直方向上圆点之间的间距
        int left = (viewWidth - 6 * radius) / 2;
        int top = (viewHeight - 6 * radius) / 2;

        // With viewWidth 600 and radius 50, left is 150, so the column centres fall at 50, 300 and
        // 550 and the last dot's right edge reaches 600. Rows use top the same way, and the first
        // row's centre sits at y = radius.
        cells[0][0] = new Point(radius, radius);
        cells[0][1] = new Point(radius * 3 + left, radius);
        cells[0][2] = new Point(radius * 5 + left * 2, radius);
        cells[1][0] = new Point(radius, radius * 3 + top);
        cells[1][1] = new Point(radius * 3 + left, radius * 3 + top);
        cells[1][2] = new Point(radius * 5 + left * 2, radius * 3 + top);
        cells[2][0] = new Point(radius, radius * 5 + top * 2);
        cells[2][1] = new Point(radius * 3 + left, radius * 5 + top * 2);
        cells[2][2] = new Point(radius * 5 + left * 2, radius * 5 + top * 2);

        cellsInitialized = true;
    }

    /**
     * 绘制圆点、选中状态与连线
     */

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cell positions depend on viewWidth and viewHeight, so onMeasure must have set them
        // before the first draw.
        if (!cellsInitialized) {
            initCells();
        }
        // 实例化一个bitmap
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        // The frame is composed on a new offscreen bitmap on every draw. Bitmap.createBitmap
        // rejects a zero or negative size, so the measured size must be positive.
        Canvas c = new Canvas(bitmap);
        Bitmap currentBitmap = unselectedBitmap;
        // 绘制未选中的圆点
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                // Only state 0 cells get the unselected image. Cells in any other state get no
                // image in this pass.
                if (cells[i][j].state == 0)
                    c.drawBitmap(currentBitmap, cells[i][j].x - radius, cells[i][j].y - radius, bitmapPaint);
            }
        }
        // Each selected dot is drawn pointing at the next selected one. The last dot has no next
        // one, so it uses the direction from the dot before it and is drawn at its own cell,
        // index1.
        // A lone dot has none before it, so it points at 0 degrees.
        for (int ix = 0; ix < selectedIndexes.size(); ix++) {
            // 绘制选中的圆点（按连线方向选择图片）
            int index0, index1;
            // Example: with selectedIndexes [0, 4, 8], the last pass reads angles[4][8] = 45,
            // picks bitmap45 and draws it at cell 8.
            if (ix == selectedIndexes.size() - 1) {
                index0 = selectedIndexes.get(Math.max(ix - 1, 0));
                index1 = selectedIndexes.get(ix);

                currentBitmap = selectedBitmap;
                Matrix matrix = new Matrix();
                //如果不是90的倍数就要根据不同的角度获取不同的图片
                if (angles[index0][index1] % 90 == 0) {
                    Log.e("CustomLockView", "角度：" + angles[index0][index1]);
                    matrix.setRotate(angles[index0][index1]);
                } else {
                    Log.e("CustomLockView", "角度：" + angles[index0][index1]);
                    matrix.setRotate(0);
                    switch (angles[index0][index1]) {
                        case 45:
                            currentBitmap = bitmap45;
                            break;
                        case 135:
                            currentBitmap = bitmap135;
                            break;
                        case 30:
                            currentBitmap = bitmap30;
                            break;
                        case 60:
                            currentBitmap = bitmap60;
                            break;
                        case 120:
                            currentBitmap = bitmap120;
                            break;
                        case 150:
                            currentBitmap = bitmap150;
                            break;
                        case -45:
                            currentBitmap = bitmapFlipped45;
                            break;
                        case -135:
                            currentBitmap = bitmapFlipped135;
                            break;
                        case -30:
                            currentBitmap = bitmapFlipped30;
                            break;
                        case -60:
                            currentBitmap = bitmapFlipped60;
                            break;
                        case -120:
                            currentBitmap = bitmapFlipped120;
                            break;
                        case -150:
                            currentBitmap = bitmapFlipped150;
                            break;
                    }
                }

                // The image is rotated first, then copied again scaled by selectedBitmap's width
                // over this image's width, so every variant comes out as wide as the plain
                // selected dot. For example, a 120-pixel variant with a 100-pixel selected image
                // scales by 0.8333.
                Bitmap rotatedBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                int size = currentBitmap.getWidth();//图片的宽度
                float sx = (float) selectedBitmap.getWidth() / size;

                Matrix matrix2 = new Matrix();
                matrix2.setScale(sx, sx);
                currentBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix2, true);
                // Offsetting by radius puts the image's centre on the cell centre, as for the
                // unselected dots.
                c.drawBitmap(currentBitmap, cells[index1 / 3][index1 % 3].x - radius, cells[index1 / 3][index1 % 3].y - radius, bitmapPaint);
            } else {
                // Every entry but the last faces the next selected cell and is drawn at its own
                // cell, index0. With [0, 4, 8], entry 0 uses angles[0][4] = 45 at cell 0, and
                // entry 1 uses angles[4][8] = 45 at cell 4.
                index0 = selectedIndexes.get(ix);
                index1 = selectedIndexes.get(ix + 1);
                currentBitmap = selectedBitmap;
                Matrix matrix = new Matrix();
                // The same angle-to-image choice as for the last entry.
                if (angles[index0][index1] % 90 == 0) {
                    Log.e("CustomLockView", "角度：" + angles[index0][index1]);
                    matrix.setRotate(angles[index0][index1]);
                } else {
                    matrix.setRotate(0);
                    switch (angles[index0][index1]) {
                        case 45:
                            currentBitmap = bitmap45;
                            break;
                        case 135:
                            currentBitmap = bitmap135;
                            break;
                        case 30:
                            currentBitmap = bitmap30;
                            break;
                        case 60:
                            currentBitmap = bitmap60;
                            break;
                        case 120:
                            currentBitmap = bitmap120;
                            break;
                        case 150:
                            currentBitmap = bitmap150;
                            break;
                        case -45:
                            currentBitmap = bitmapFlipped45;
                            break;
                        case -135:
                            currentBitmap = bitmapFlipped135;
                            break;
                        case -30:
                            currentBitmap = bitmapFlipped30;
                            break;
                        case -60:
                            currentBitmap = bitmapFlipped60;
                            break;
                        case -120:
                            currentBitmap = bitmapFlipped120;
                            break;
                        case -150:
                            currentBitmap = bitmapFlipped150;
                            break;
                    }
                }

                Bitmap rotatedBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                int size = currentBitmap.getWidth();//图片的宽度
                float sx = (float) selectedBitmap.getWidth() / size;

                Matrix matrix2 = new Matrix();
                matrix2.setScale(sx, sx);
                currentBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix2, true);
                c.drawBitmap(currentBitmap, cells[index0 / 3][index0 % 3].x - radius, cells[index0 / 3][index0 % 3].y - radius, bitmapPaint);
            }
        }

        // 绘制已触摸圆点之间的连线
        if (touchedCells.size() > 0) {
            // Lines join each touched point to the next in list order, so a single touched point
            // draws no line. A segment is drawn only when its starting point has state 1 or 2, so
            // any other state leaves a gap after that point.
            Point lastPoint = touchedCells.get(0);
            for (int i = 1; i < touchedCells.size(); i++) {
                Point tmpPoint = touchedCells.get(i);
                if (lastPoint.state == 1
                        || lastPoint.state == 2)
                    c.drawLine(lastPoint.x, lastPoint.y, tmpPoint.x, tmpPoint.y, linePaint);
                // Advances even when no segment was drawn, so the next segment starts from this
                // point.
                lastPoint = tmpPoint;
            }
        }

        // The finished frame is copied at the view's origin with no paint.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode, and subtracts padding so viewWidth and
        // viewHeight cover only the content area.
        int defaultWidth = MeasureSpec.getSize(widthMeasureSpec);
        int defaultHeight = MeasureSpec.getSize(heightMeasureSpec);

        viewWidth = defaultWidth - getPaddingLeft() - getPaddingRight();
        viewHeight = defaultHeight - getPaddingTop() - getPaddingBottom();
        // super.onMeasure still records the view's measured dimensions. The fields above serve
        // only this class's own layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
