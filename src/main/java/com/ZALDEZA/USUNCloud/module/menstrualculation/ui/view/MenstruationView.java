/*
 * A tappable explanation panel: it inflates view_menstruation into itself, and a tap on the view
 * with id layout opens ExplainActivity with the extra "explain" set to a fixed text.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity.ExplainActivity;

/******************************************************************
 描述:经期说明
 *******************************************************************/
public class MenstruationView extends LinearLayout {
    /**
     * Root returned by inflate; because this view is passed as parent, it is this LinearLayout
     * itself.
     */
    private final View view;

    public MenstruationView(Context context) {
        this(context, null);
    }


    public MenstruationView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with defaults, so code and XML creation
     * inflate the same way.
     */
    public MenstruationView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.view_menstruation, this);
        ButterKnife.bind(this, view);
        // findViewById runs after inflation, so the id must exist in view_menstruation or this
        // call throws.
        findViewById(R.id.layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Context captured at construction starts the activity.
                context.startActivity(new Intent(context, ExplainActivity.class).putExtra("explain", "经期"));
            }
        });
    }
}
