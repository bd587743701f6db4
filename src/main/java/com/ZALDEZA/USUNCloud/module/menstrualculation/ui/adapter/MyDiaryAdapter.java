/*
 * Renders diary notes as a timeline. Each row shows the day, time, month and year, the note text
 * and a three-column image grid, and the day is highlighted when it is today. Tapping a row opens
 * CalendarmentDiaryActivity with that note's data. convert also sets the height of a thin line
 * view from the image count, so the line's length follows the number of image rows.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetGridPregnantNoteListResponse;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity.CalendarmentDiaryActivity;
import com.ZALDEZA.USUNCloud.utils.FullyGridLayoutManager;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MyDiaryAdapter extends CommonRecylerAdapter<GetGridPregnantNoteListResponse.RowsBean> {

    private int map1 = R.mipmap.diaryq;
    private int map2 = R.mipmap.diaryq2;


    public MyDiaryAdapter(int layoutId, Context ctx, List<GetGridPregnantNoteListResponse.RowsBean> datas) {
        // The layoutId argument is ignored, so rows always use item_diary.
        super(R.layout.item_diary, ctx, datas);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void convert(ViewHolders holder, final int position, View convertView, GetGridPregnantNoteListResponse.RowsBean item) {

        View view = holder.findView(R.id.view);
        TextView tv_diaryday = holder.findView(R.id.tv_diaryday);
        TextView tv_time = holder.findView(R.id.tv_time);
        tv_diaryday.setText(datas.get(position).getDay() + "");
        tv_time.setText(datas.get(position).getTimeStr());
        TextView tv_diaryyearmonth = holder.findView(R.id.tv_diaryyearmonth);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String format = df.format(new Date());// new Date()为获取当前系统时间
        // Month and day are padded to two digits so the built string can equal today's yyyy-MM-dd
        // text; for example, month 3 and day 7 become 03 and 07.
        String mm = item.getMonth() + "";
        String dd = item.getDay() + "";
        if (mm.length() == 1) {
            mm = "0" + mm;
        }
        if (dd.length() == 1) {
            dd = "0" + dd;
        }
        String ss = item.getYear() + "-" + mm + "-" + dd;
        // Only an exact string match with today's date gets the highlight colour; every other day
        // is black.
        if (format.equals(ss)) {
            tv_diaryday.setTextColor(Color.parseColor("#ffff5e84"));
        } else {
            tv_diaryday.setTextColor(Color.BLACK);
        }


        tv_diaryyearmonth.setText(datas.get(position).getMonth() + "月" + datas.get(position).getYear() + "年");
        TextView tv_diarymsg = holder.findView(R.id.tv_diarymsg);
        tv_diarymsg.setText(datas.get(position).getResume());
        ImageView iv_diaryq = holder.findView(R.id.iv_diaryq);

        RecyclerView rv_image = holder.findView(R.id.rv_image);
        // A new three-column vertical grid manager is set on every bind. Nested scrolling is
        // turned off so the image grid does not scroll on its own inside the list.
        FullyGridLayoutManager mManager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        rv_image.setNestedScrollingEnabled(false);
        rv_image.setLayoutManager(mManager);

        // A null image list hides the grid. A non-null list, even an empty one, gets a
        // MyDiaryImageAdapter and is shown.
        if (datas.get(position).getImageList() != null) {
            rv_image.setAdapter(new MyDiaryImageAdapter(getContext(), datas.get(position).getImageList()));
            rv_image.setVisibility(View.VISIBLE);
        } else {
            rv_image.setVisibility(View.GONE);
        }


        LinearLayout layout = convertView.findViewById(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), CalendarmentDiaryActivity.class);   //修改日记
                // The extras are a selection limit of "9", the note's image list, its id and the
                // text currently in tv_diarymsg. Casting a non-null list to Serializable throws
                // ClassCastException unless the list object implements it.
                intent.putExtra("selectMax", "9");
                intent.putExtra("imageList", (Serializable) datas.get(position).getImageList());
                intent.putExtra("pregnantNoteId", datas.get(position).getPregnantNoteId());
                intent.putExtra("remark", tv_diarymsg.getText().toString());
                startActivity(intent);
            }
        });

        Log.e("dddd", tv_diarymsg.getText().length() + "");

        // Height of the timeline line depends on how many image rows are shown
        int a;
        // Heights in dp are 150 for a null list, 228 for up to 3 images (an empty list included),
        // 315 for 4 to 6 and 400 above that. For example, 5 images give 315.
        if (item.getImageList() == null) {
            a = 150;
        } else if (item.getImageList().size() <= 3) {
            a = 228;
        } else if (item.getImageList().size() >= 3 && item.getImageList().size() <= 6) {
            a = 315;
        } else {
            a = 400;
        }


        // This cast needs view's layout params to be FrameLayout.LayoutParams, or it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = dip2px(getContext(), 1);
        layoutParams.height = dip2px(getContext(), a);
        view.setLayoutParams(layoutParams);


    }

    /**
     * Converts dp to pixels using the display density and truncates toward zero; at density 2.0,
     * 228 dp becomes 456 px.
     */
    private int dip2px(Context context, float dipValue) {


        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());


    }


}
