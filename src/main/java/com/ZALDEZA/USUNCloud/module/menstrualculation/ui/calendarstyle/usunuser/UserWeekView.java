/*
 * Paints one week row of the calendar widget, built on the library's WeekView. A selected day gets
 * a filled red circle. A day with a range scheme gets a band with a rounded cap, marking the
 * start, middle or end of a period. A day whose first scheme is a menstrual or ovulation type also
 * gets a small bitmap at the text baseline. onPreviewHook sets the radius that every drawing
 * callback uses. The paints and bitmaps are built once in the constructor and shared by all cells.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.calendarstyle.usunuser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import com.ZALDEZA.USUNCloud.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class UserWeekView extends WeekView {

    /**
     * These scheme strings are matched in onDrawScheme beside the plain "leftBg", "rightBg" and
     * "normalBg" labels, and they draw the same shapes.
     */
    public static final String leftBg_OvulationPeriod = "leftBg_OvulationPeriod";//排卵期时开始
    public static final String normalBg_OvulationPeriod = "normalBg_OvulationPeriod";//排卵期开始、结束中间范围
    public static final String rightBg_OvulationPeriod = "rightBg_OvulationPeriod";//排卵期结束

    /**
     * Stays 0 until onPreviewHook runs, so circles and bands drawn before that have no size.
     */
    private int mRadius;
    private Paint red_paint = new Paint();
    private Paint mTextPaint2 = new Paint();
    private Paint white_paint = new Paint();
    private int menustruation1 = R.mipmap.menustruation1;
    private int menustruation2 = R.mipmap.menustruation2;
    private int menustruation3 = R.mipmap.menustruation3;
    private int menustruation4 = R.mipmap.menustruation4;//月经期
    private final Bitmap mBitmap;
    private Bitmap otherbitmap;
    private Bitmap MenstrualPeriod_bitmap;
    private Bitmap OvulationPeriod_bitmap;


    public UserWeekView(Context context) {
        super(context);

        // The three paints share the same 8dp bold anti-aliased text setup and differ only in
        // color.
        red_paint.setTextSize(dipToPx(context, 8));
        red_paint.setColor(Color.parseColor("#FC7987"));
        red_paint.setAntiAlias(true);
        red_paint.setFakeBoldText(true);

        white_paint.setTextSize(dipToPx(context, 8));
        white_paint.setColor(Color.parseColor("#FFFFFF"));
        white_paint.setAntiAlias(true);
        white_paint.setFakeBoldText(true);

        mTextPaint2.setTextSize(dipToPx(context, 8));
        mTextPaint2.setColor(Color.parseColor("#FFE6BF"));
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setFakeBoldText(true);

        mBitmap = BitmapFactory.decodeResource(getResources(),
                menustruation1);
        otherbitmap = BitmapFactory.decodeResource(getResources(),
                menustruation2);
        MenstrualPeriod_bitmap = BitmapFactory.decodeResource(getResources(),
                menustruation4);

        //添加阴影
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // SOLID blur with radius 25 adds a glow outside the selected shape, and the software layer
        // set just above lets the mask filter render.
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));

        OvulationPeriod_bitmap = BitmapFactory.decodeResource(getResources(),
                menustruation1);

    }

    /**
     * Rounds half up by adding 0.5 before truncating, e.g. 8dp at density 2.75 gives 22.0 + 0.5 =
     * 22.5, which becomes 22.
     */
    private static int dipToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        // The integer division runs before the multiply, e.g. a 120x99 cell gives 99 / 5 = 19,
        // then 19 * 2 = 38, not 39.6.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The circle is centred in the cell; x is the cell's left edge and y is relative to the
        // row.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, red_paint);
        return true;
    }


    //根据传入的颜色值，返回Paint
    private Paint getPaint(int schemeColor) {
        // A scheme color of 0 is treated as unset, so null comes back and callers fall back to
        // red_paint.
        if (schemeColor != 0) {
            try {
                Paint paint = new Paint();
                paint.setTextSize(dipToPx(getContext(), 8));
                paint.setColor(schemeColor);
                paint.setAntiAlias(true);
                paint.setFakeBoldText(true);
                return paint;
            } catch (Exception e) {
                return null;
            }

        } else {
            return null;
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The centre of this cell, shared by the cap circle and the band edges below.
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        Log.e("paintcolor",calendar.getSchemeColor()+"");
        Paint scheme_paint = getPaint(calendar.getSchemeColor());
        switch (calendar.getScheme()){
            case "leftBg"://开始日期
                // Start day: a band from the centre to the right edge plus a circle forms a
                // rounded left cap that joins the next cell. The band is 2 * mRadius tall so it
                // meets the circle's top and bottom, e.g. x=0, width 120, height 100, radius 40
                // gives the rect (60, 10, 120, 90).
                canvas.drawRect(cx, cy-mRadius, x+mItemWidth, cy+mRadius, scheme_paint!=null?scheme_paint:red_paint);
                canvas.drawCircle(cx,cy,mRadius,scheme_paint==null?red_paint:scheme_paint);
                break;
            case "rightBg"://结束日期
                // End day mirrors the start: the band runs from the left edge to the centre, so
                // the cap is rounded on the right.
                canvas.drawRect(x, cy-mRadius, cx, cy+mRadius, scheme_paint!=null?scheme_paint:red_paint);
                canvas.drawCircle(cx,cy,mRadius,scheme_paint==null?red_paint:scheme_paint);
                break;
            case "normalBg"://开始结束日期中间
                // A middle day spans the full cell width with no cap, so it links its neighbours
                // into one band.
                canvas.drawRect(x, cy-mRadius, x+mItemWidth, cy+mRadius, scheme_paint!=null?scheme_paint:red_paint);
                break;
            // Ovulation ranges use the same geometry as the plain ones and are told apart only by
            // the scheme color they carry.
            case leftBg_OvulationPeriod://开始日期
                canvas.drawRect(cx, cy-mRadius, x+mItemWidth, cy+mRadius, scheme_paint!=null?scheme_paint:red_paint);
                canvas.drawCircle(cx,cy,mRadius,scheme_paint==null?red_paint:scheme_paint);
                break;
            case rightBg_OvulationPeriod://结束日期
                canvas.drawRect(x, cy-mRadius, cx, cy+mRadius, scheme_paint!=null?scheme_paint:red_paint);
                canvas.drawCircle(cx,cy,mRadius,scheme_paint==null?red_paint:scheme_paint);
                break;
            case normalBg_OvulationPeriod://开始结束日期中间
                canvas.drawRect(x, cy-mRadius, x+mItemWidth, cy+mRadius, scheme_paint!=null?scheme_paint:red_paint);
                break;
            // Any other scheme string draws no background.
            default:
                break;
        }
    }

    /**
     * 绘制下方标记
     */
    private void toDrawBottomIcon(Calendar calendar, Canvas canvas, int x, float mTextBaseLine) {


        // Only the first scheme in the list decides the icon. x is the cell centre passed by
        // onDrawText, so the bitmap's left edge sits 10px left of centre and its top at the text
        // baseline.
        if (calendar.getSchemes() != null && calendar.getSchemes().size() > 0) {
            String type = calendar.getSchemes().get(0).getScheme();

            if (type.equals("TYPE_MenstrualPeriod")) {
                canvas.drawBitmap(MenstrualPeriod_bitmap, x - 10, mTextBaseLine, null);
            } else if (type.equals("TYPE_OvulationPeriod") && calendar.getSchemes().get(0).getDateInt() > 0) {
                canvas.drawBitmap(OvulationPeriod_bitmap, x - 10, mTextBaseLine, null);
            }


        }

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The local copy shadows the field, so the draw calls below use the inherited baseline
        // value.
        float mTextBaseLine = this.mTextBaseLine;
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;

        // A selected day repaints the red circle under its text and shows "今" instead of the
        // number when it is today.
        if (isSelected) {
            canvas.drawCircle(cx, cy, mRadius, red_paint); //圆心 （cx，cy）半径 mRadius
            canvas.drawText(String.valueOf(calendar.isCurrentDay() ? "今" : calendar.getDay()),
                    cx,
                    mTextBaseLine,
                    mSchemeTextPaint);

            toDrawBottomIcon(calendar, canvas, cx, mTextBaseLine);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            toDrawBottomIcon(calendar, canvas, cx, mTextBaseLine);
        } else {
            // Plain days use the same order but with the current-month paint, and get no bottom
            // icon.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint); //普通日期
        }
    }


}
