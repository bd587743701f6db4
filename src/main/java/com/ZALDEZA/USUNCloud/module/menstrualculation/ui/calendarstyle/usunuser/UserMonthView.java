/*
 * Draws each day cell of a month page for a cycle calendar, where each marked day carries a scheme
 * string that names a period type and the day's place in a run. The constructor builds three small
 * text paints, switches to a software layer so the blur on the selected paint can show, and
 * decodes the icon bitmaps once. For each cell, onDrawSelected draws the background of a selected
 * day and onDrawScheme that of a marked one. onDrawText then writes the day number and calls
 * toDrawBottomIcon, which places an icon or short text under it based on the first scheme entry.
 * onPreviewHook must run before any drawing, since it sets the radius that every shape uses.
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
import com.haibin.calendarview.MonthView;

public class UserMonthView extends MonthView {
    public static final String type_image = "type_image";
    public static final String type_text = "type_text";
    /**
     * Radius of circles and half-height of band strips; it is set in onPreviewHook and is zero
     * before then.
     */
    private int mRadius;
    /**
     * Mipmap resource ids, read only by the constructor to decode the icon bitmaps.
     */
    private int menustruation1= R.mipmap.menustruation1;
    private int menustruation2= R.mipmap.menustruation2;
    private int menustruation3= R.mipmap.menustruation3;
    private int menustruation4= R.mipmap.menustruation4;
    private int menustruation5= R.mipmap.menustruation5;
    private int menustruation6= R.mipmap.menustruation6;
    /**
     * Ovulation icon for an unselected day; OvulationPeriod_bitmap2 is the version for a selected
     * day.
     */
    private Bitmap OvulationPeriod_bitmap;

    private Bitmap OvulationPeriod_bitmap2;
    private Bitmap otherbitmap;
    private Bitmap menustruation3_bitmap;
    //未选中时的经期图标
    private Bitmap MenstrualPeriod_bitmap;
    //选中时的经期图标
    private Bitmap MenstrualPeriod_bitmap2;
    /**
     * Fill for the selected circle and, as a copy, the fallback scheme fill when a day has no
     * usable scheme color.
     */
    private Paint red_paint=new Paint();
    private Paint mTextPaint2 = new Paint();
    /**
     * Paint for the short conception-stage text drawn under the day number.
     */
    private Paint white_paint=new Paint();
    public UserMonthView(Context context) {
        super(context);
        //标记的日子日期画笔
        red_paint.setTextSize(dipToPx(context, 8));
        red_paint.setColor(Color.parseColor("#FC7987"));
        red_paint.setAntiAlias(true);
        red_paint.setFakeBoldText(true);
        //标记的日子日期画笔
        white_paint.setTextSize(dipToPx(context, 8));
        white_paint.setColor(Color.parseColor("#FFFFFF"));
        white_paint.setAntiAlias(true);
        white_paint.setFakeBoldText(true);

        //other的日子
        mTextPaint2.setTextSize(dipToPx(context, 8));
        mTextPaint2.setColor(Color.parseColor("#FFE6BF"));
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setFakeBoldText(true);

        //使用软件图层，模糊遮罩才有效果
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        //设置模糊遮罩
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
        // Decoded here once rather than during drawing, since onDrawText runs for every cell on
        // each redraw and only needs to choose among these bitmaps.
        this.OvulationPeriod_bitmap= BitmapFactory.decodeResource(getResources(), menustruation1);
        this.OvulationPeriod_bitmap2= BitmapFactory.decodeResource(getResources(), menustruation6);
        this.otherbitmap= BitmapFactory.decodeResource(getResources(),menustruation2) ;
        this.menustruation3_bitmap= BitmapFactory.decodeResource(getResources(),menustruation3) ;
        this. MenstrualPeriod_bitmap= BitmapFactory.decodeResource(getResources(),menustruation4) ;
        this.MenstrualPeriod_bitmap2= BitmapFactory.decodeResource(getResources(),menustruation5) ;
    }

    /**
     * Rounds dp to whole pixels: 8 dp at density 1.5 gives 12.0 + 0.5 = 12.5, which the cast cuts
     * to 12.
     */
    private static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The circle is centered in the cell and uses the radius from onPreviewHook.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, red_paint);
        // Returning true lets the base class also call onDrawScheme for this day, so a marked day
        // keeps its band; that band can cover this circle, so onDrawText draws the circle again.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int centerX = x + mItemWidth / 2;
        int centerY = y + mItemHeight / 2;
        //get color from original bean
       Log.e("paintcolor",""+calendar.getSchemeColor());
        // A new Paint is built on each call, so the setColor calls below change only this day's
        // drawing and never the shared paints.
        Paint paint=getPaint(calendar.getSchemeColor());
        if (paint == null) {
            // A scheme color of 0 makes getPaint return null, so the day falls back to a copy of
            // red_paint; the copy keeps later setColor calls off red_paint itself.
            paint = new Paint(this.red_paint);
        }
        // The start of the scheme string picks the piece of the band: leftBg starts a run, rightBg
        // ends one, and normalBg fills the middle; a string that matches no case draws no
        // background.
        switch (calendar.getScheme()){
            //未来预测经期&&有排卵期
            case "leftBg_TYPE_PredictPeriod_OvulationPeriod":
               //底色
                paint.setColor(Color.parseColor("#FFE6BF"));
                // A full-width base strip in the first color, then the right half and a circle
                // painted over it in the period color, so a period run starts rounded inside an
                // ovulation band.
                canvas.drawRect(x, centerY - mRadius, x + mItemWidth, centerY + mRadius, paint == null ? this.red_paint : paint);
                //经期色
                paint.setColor(Color.parseColor("#FFBFBF"));
                canvas.drawRect(centerX, centerY - mRadius, x + mItemWidth, centerY + mRadius, paint == null ? this.red_paint : paint);
                canvas.drawCircle(centerX, centerY,mRadius,paint==null?this.red_paint:paint);
                break;
            case "rightBg_Type_PredictPeriod_OvulationPeriod":
                //底色
                paint.setColor(Color.parseColor("#FFE6BF"));
                canvas.drawRect(x, centerY - mRadius, x + mItemWidth, centerY + mRadius, paint == null ? this.red_paint : paint);
                //经期色
                paint.setColor(Color.parseColor("#FFBFBF"));
                // Mirror of the case above: the period color covers the left half and the circle,
                // ending the period run in this cell while the base strip carries on to the right.
                canvas.drawRect(x, centerY - mRadius, (x + mItemWidth / 2), centerY + mRadius, paint == null ? this.red_paint : paint);
                //绘制经期圆形
                paint.setColor(Color.parseColor("#FFBFBF"));
                canvas.drawCircle(centerX, centerY,mRadius,paint==null?this.red_paint:paint);
                break;
            case "normalBg_Type_PredictPeriod_OvulationPeriod":
                // Middle of a run: only a full-width strip in the scheme color.
                canvas.drawRect(x, centerY - mRadius, x + mItemWidth, centerY + mRadius, paint == null ? this.red_paint : paint);
                break;
                //备孕期:
            case "leftbg_EarlyConceptionPeriod":
            case "leftbg_MidConceptionPeriod":
            case "leftbg_LateConceptionPeriod":
            case "leftBg":
                case "leftBg_OvulationPeriod":
                // Start of a run: a strip from the center to the right edge plus a circle gives a
                // rounded left end; the conception and ovulation variants share this shape and
                // differ only by their scheme color.
                canvas.drawRect(centerX, centerY - mRadius, x + mItemWidth, mRadius + centerY,paint==null?this.red_paint:paint);
                canvas.drawCircle(centerX, centerY,mRadius,paint==null?this.red_paint:paint);

                break;
            case "rightbg_EarlyConceptionPeriod":
            case "rightbg_MidConceptionPeriod":
            case "rightbg_LateConceptionPeriod":
            case "rightBg":
                case "rightBg_OvulationPeriod":
                // End of a run: a strip from the left edge to the center plus a circle gives a
                // rounded right end.
                canvas.drawRect(x , centerY - mRadius, centerX, mRadius + centerY,paint==null?this.red_paint:paint);
                canvas.drawCircle(centerX, centerY,mRadius,paint==null?this.red_paint:paint);
            break;
            case "normalBg_OvulationPeriod":
                case "normalbg_EarlyConceptionPeriod":
                case "normalbg_MidConceptionPeriod":
                case "normalbg_LateConceptionPeriod":
                case "normalBg":
            // Middle of a run for the ovulation and conception variants: a full-width strip with
            // no rounded end.
            canvas.drawRect(x , centerY - mRadius, x + mItemWidth , mRadius + centerY,paint==null?this.red_paint:paint);
            break;
            case "SafePerriod_MenstrualPeriod":
               //设置白色的经期底色
                paint.setColor(Color.parseColor("#ffffff"));
                //重绘底色
                canvas.drawRect(x , centerY - mRadius, x + mItemWidth , mRadius + centerY,paint==null?this.red_paint:paint);
                // A white strip and circle cover the band area, so the cell shows no colored
                // background.
                canvas.drawCircle(centerX, centerY, mRadius, paint);
                break;
            case "Invalid,MenstrualPeriod":
                //设置白色的经期底色
                paint.setColor(Color.parseColor("#ffffff"));
                //重绘底色
                canvas.drawRect(x , centerY - mRadius, x + mItemWidth , mRadius + centerY,paint==null?this.red_paint:paint);
                // The same white cover, applied to the comma-separated invalid form of the scheme.
                canvas.drawCircle(centerX, centerY, mRadius, paint);
                break;
            default:
                break;
        }
    }

    //按标记颜色生成新的paint，颜色为0或出错时返回null
    private Paint getPaint(int color) {
        Paint paint = null;
        if (color != 0) {
            try {
                paint = new Paint();
                paint.setTextSize(dipToPx(getContext(), 8));
                paint.setColor(color);
                paint.setAntiAlias(true);
                paint.setFakeBoldText(true);
            } catch (Exception e) {
                paint = null;
            }
        }
        return paint;
    }

    @Override
    protected void onPreviewHook() {
        // Same radius rule as the multi-select views: cells 100 by 100 give 100 / 5 * 2 = 40.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Only the style of mSchemePaint is set here; onDrawScheme in this view draws with its own
        // per-day paints.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The text baseline for this row; the icon drawn afterwards hangs below it.
        final float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if (isSelected) {
                    // Redraws the selected circle, because onDrawScheme runs after onDrawSelected
                    // and can paint over it.
                    canvas.drawCircle(cx, cy, mRadius, red_paint);
                    // Today shows 今 instead of its number, and both branches of the paint choice
                    // use the scheme text paint.
                    canvas.drawText(calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay()),
                            cx,
                            baselineY,
                            calendar.isCurrentDay() ? mSchemeTextPaint : mSchemeTextPaint);
                    // Passing true selects the selected-state variants of the icons.
                    toDrawBottomIcon(calendar, canvas, cx, baselineY, true);
        } else if (hasScheme) {
                // The replace turns the literal into SafePerriod_MenstrualPeriod, the scheme that
                // onDrawScheme covers in white; these days use the other-month paint even inside
                // the month, while today uses the current-day paint.
                if("SafePerriod,MenstrualPeriod".replace(",","_").equals(calendar.getScheme())) {
                    canvas.drawText(String.valueOf(calendar.getDay()),
                            cx,
                            baselineY,
                            calendar.isCurrentDay() ? mCurDayTextPaint : !calendar.isCurrentMonth() ?
                                    mOtherMonthTextPaint : mOtherMonthTextPaint);
                    toDrawBottomIcon(calendar, canvas, cx, baselineY, false);
                }
                else if("normalBg_SafePerriod_OvulationPeriod".equals(calendar.getScheme())) {
                    // Every day with this scheme uses the current-day paint, whichever month it
                    // falls in.
                    canvas.drawText(String.valueOf(calendar.getDay()),
                            cx,
                            baselineY,
                            calendar.isCurrentDay() ? mCurDayTextPaint : !calendar.isCurrentMonth() ?
                                    mCurDayTextPaint : mCurDayTextPaint);
                    toDrawBottomIcon(calendar, canvas, cx, baselineY, false);
                }
                else if("normalBg".equals(calendar.getScheme())) {
                    Log.e("ddd",calendar.getScheme()+calendar.getDay());
                    // Marked days of the shown month use the scheme text paint, days of
                    // neighbouring months use the other-month paint, and today uses the
                    // current-day paint.
                    canvas.drawText(String.valueOf(calendar.getDay()),
                            cx,
                            baselineY,
                            calendar.isCurrentDay() ? mCurDayTextPaint : !calendar.isCurrentMonth() ?
                                    mOtherMonthTextPaint : mSchemeTextPaint);
                    toDrawBottomIcon(calendar, canvas, cx, baselineY, false);
                }
                else {
                    // Same paint rule as the normalBg branch, applied to every other scheme
                    // string.
                    canvas.drawText(String.valueOf(calendar.getDay()),
                            cx,
                            baselineY,
                            calendar.isCurrentDay() ? mCurDayTextPaint : !calendar.isCurrentMonth() ?
                                    mOtherMonthTextPaint : mSchemeTextPaint);
                    toDrawBottomIcon(calendar, canvas, cx, baselineY, false);
                }
        } else {
            // Unmarked, unselected days are the only other case where today shows 今 instead of its
            // number.
            canvas.drawText(calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? this.mCurDayTextPaint : !calendar.isCurrentMonth() ? mOtherMonthTextPaint : mCurMonthTextPaint);
        }
    }
   //绘制标记图标
    private void toDrawBottomIcon(Calendar calendar,
                                  Canvas canvas, int x, float y, boolean isSelect) {

        //获取标记
        if (null != calendar.getSchemes()) {
            // Only the first scheme entry is read, so further entries on the same day add nothing
            // here; a null or empty list, or null scheme text, leaves the cell without an icon.
            if (0 < calendar.getSchemes().size()) {//有日期被标记
                String item = calendar.getSchemes().get(0).getScheme();
                if (item != null) {
                    switch (item) {
                        //排卵日
                        case "OvulationPeriod":
                            Log.e("getScheme", calendar.getSchemes().get(0).getScheme());
                            if (isSelect){
                                // An icon appears only when the entry's date int is positive; its
                                // top-left corner sits 10 px left of the text center at the
                                // baseline, which puts it under the digits.
                                if (0 < calendar.getSchemes().get(0).getDateInt()) {
                                    canvas.drawBitmap(OvulationPeriod_bitmap2, x-10, y, null);
                                }
                            }
                            else
                            {
                                if (0 < calendar.getSchemes().get(0).getDateInt()) {
                                    canvas.drawBitmap(OvulationPeriod_bitmap, x-10, y, null);
                                }
                            }
                            break;
                        // Comma-joined names are matched as one literal, so entries that combine
                        // the period with safe, ovulation or invalid states all get the period
                        // icon.
                        case "SafePerriod,MenstrualPeriod":
                            if (isSelect) {
                                if (0 < calendar.getSchemes().get(0).getDateInt()) {
                                    canvas.drawBitmap(MenstrualPeriod_bitmap2, x - 10, y, null);
                                }
                            } else {
                                if (0 < calendar.getSchemes().get(0).getDateInt()) {
                                    canvas.drawBitmap(MenstrualPeriod_bitmap, x -10, y, null);
                                }
                            }
                            break;
                        //经期
                        case "MenstrualPeriod":
                            if (isSelect) {
                                if (0 < calendar.getSchemes().get(0).getDateInt()) {
                                    canvas.drawBitmap(MenstrualPeriod_bitmap2, x - 10, y, null);
                                }
                            } else {
                                if (0 < calendar.getSchemes().get(0).getDateInt()) {
                                    canvas.drawBitmap(MenstrualPeriod_bitmap, x -10, y, null);
                                }
                            }
                            break;
                        case "SafePerriod,OvulationPeriod,MenstrualPeriod":
                            if (isSelect) {
                                if (0 < calendar.getSchemes().get(0).getDateInt()) {
                                    canvas.drawBitmap(MenstrualPeriod_bitmap2, x - 10, y, null);
                                }
                            } else {
                                if (0 < calendar.getSchemes().get(0).getDateInt()) {
                                    canvas.drawBitmap(MenstrualPeriod_bitmap, x - 10, y, null);
                                }
                            }
                            break;
                        case "Invalid,MenstrualPeriod":
                            if (isSelect) {
                                if (0 < calendar.getSchemes().get(0).getDateInt()) {
                                    canvas.drawBitmap(MenstrualPeriod_bitmap2, x - 10, y, null);
                                }
                            } else {
                                if (0 < calendar.getSchemes().get(0).getDateInt()) {
                                    canvas.drawBitmap(MenstrualPeriod_bitmap, x - 10, y, null);
                                }
                            }
                            break;
                        case "EarlyConceptionPeriod":
                            if(null!=calendar.getSchemes().get(0).getOther()) {
                                // Conception stages draw the entry's extra text in white, 35 px
                                // left of center and 30 px below the baseline, and draw nothing
                                // when that text is null.
                                canvas.drawText(calendar.getSchemes().get(0).getOther(),x-35,y+30, white_paint);
                            }
                            break;
                        case "MidConceptionPeriod":
                            if(null!=calendar.getSchemes().get(0).getOther()) {
                                canvas.drawText(calendar.getSchemes().get(0).getOther(),x-35,y+30, white_paint);
                            }
                            break;
                        case "LateConceptionPeriod":
                            if(null!=calendar.getSchemes().get(0).getOther()) {
                                canvas.drawText(calendar.getSchemes().get(0).getOther(),x-35,y+30, white_paint);
                            }
                            break;
                        default:
                            break;
                    }

                }

            }
        }
    }
    /**
     * Left empty: paints and bitmaps are prepared in the constructor and the radius in
     * onPreviewHook, so nothing needs resetting at the start of a drawing pass.
     */
    @Override
    protected void onLoopStart(int x, int y) {

    }


}
