/*
 * Fills the project-introduction views from a DetectionProjectDetailInfo. The data can arrive
 * before or after the views exist. setDetailInfo stores it and draws at once only if createView
 * has already found the views, and initView draws whatever was stored earlier. showDetail builds
 * the item list from the whole answer but takes the text and both pictures from the first
 * inspection alone, blanking them when there is none.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.bean.DetectionProjectDetailInfo;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;

/**
 * "项目简介" tab of DetectionProjectDetailActivity: the project's introduction, the items it
 * checks (InspectionItemList), its detail text and the facility and procedure pictures of the
 * first inspection in the answer. The activity may hand over the data before the view exists;
 * it is then shown when the view is built.
 */
public class DetectionProjectDetailProjectFragment extends BaseFragment {

    /**
     * Kept so initView can show data that arrived before the views were created.
     */
    private DetectionProjectDetailInfo detailInfo;

    /**
     * Also serves as the sign that createView has run: setDetailInfo draws only once this is set.
     */
    private TextView introText;
    private TextView itemsText;
    private TextView detailsText;
    private ImageView facilityImage;
    private ImageView procedureImage;

    public void setDetailInfo(DetectionProjectDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        if (introText != null) {
            showDetail();
        }
    }

    @Override
    protected View createView() {
        View view = ResourceUtils.inflateView(R.layout.fragment_detection_project_detail_project);
        introText = (TextView) view.findViewById(R.id.detection_project_detail_intro);
        itemsText = (TextView) view.findViewById(R.id.detection_project_detail_items);
        detailsText = (TextView) view.findViewById(R.id.detection_project_detail_details);
        facilityImage = (ImageView) view.findViewById(R.id.detection_project_detail_facility_image);
        procedureImage = (ImageView) view.findViewById(R.id.detection_project_detail_procedure_image);
        return view;
    }

    @Override
    protected void initView() {
        if (detailInfo != null) {
            showDetail();
        }
    }

    /**
     * Redraws every view on each call, so a second call replaces what the first one showed.
     */
    private void showDetail() {
        DetectionProjectDetailInfo.InspectionListBean inspection = null;
        if (detailInfo.InspectionList != null && !detailInfo.InspectionList.isEmpty()) {
            inspection = detailInfo.InspectionList.get(0);
        }

        // One checked item per line, by its display name.
        StringBuilder items = new StringBuilder();
        // Names are joined by newlines, and empty ones are skipped without leaving a blank line:
        // "A", "", "B" gives "A\nB".
        if (detailInfo.InspectionItemList != null) {
            for (DetectionProjectDetailInfo.InspectionItemListBean item : detailInfo.InspectionItemList) {
                if (TextUtils.isEmpty(item.CodeName)) {
                    continue;
                }
                if (items.length() > 0) {
                    items.append('\n');
                }
                items.append(item.CodeName);
            }
        }
        itemsText.setText(items.toString());
        // With no named item, the line is hidden rather than left empty.
        itemsText.setVisibility(items.length() == 0 ? View.GONE : View.VISIBLE);

        // Without an inspection, the text is cleared and both pictures are hidden, so nothing from
        // an earlier call stays on screen.
        if (inspection == null) {
            introText.setText("");
            detailsText.setText("");
            facilityImage.setVisibility(View.GONE);
            procedureImage.setVisibility(View.GONE);
            return;
        }
        // A null field shows as empty text.
        introText.setText(inspection.Introduction == null ? "" : inspection.Introduction);
        detailsText.setText(inspection.InspectionItemDetails == null ? "" : inspection.InspectionItemDetails);
        showImage(facilityImage, inspection.FacilityImage);
        showImage(procedureImage, inspection.ProcedureImage);
    }

    /**
     * A null or empty url hides the picture. Otherwise the picture is shown and loaded with
     * load_error_big as its default image.
     */
    private void showImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(url, R.mipmap.load_error_big, view);
        }
    }
}
