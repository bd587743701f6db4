/*
 * Holds one inspection and fills six text views from it. setInspection may arrive before or after
 * the views exist; a non-null nameText means they are built. Address and phone are hidden when
 * empty, and taps on them open the map screen or the dialer. A tap before any inspection is set
 * does nothing.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.bean.DetectionHosptailDetailInfo;
import com.ZALDEZA.USUNCloud.bean.DetectionProjectDetailInfo;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;

/**
 * "医院详情" tab of DetectionProjectDetailActivity: the hospital that offers the shown
 * inspection, with its address (tap for the map), phone (tap to dial), introduction, booking
 * notice and how to get there. The activity may hand over the inspection before the view exists;
 * it is then shown when the view is built.
 */
public class DetectionProjectDetailHosptailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by the host through setInspection; null until then.
     */
    private DetectionProjectDetailInfo.InspectionListBean inspection;

    private TextView nameText;
    private TextView addressText;
    private TextView phoneText;
    private TextView introText;
    private TextView noticeText;
    private TextView transportText;

    /**
     * Stores the inspection and redraws at once only if createView has run; otherwise initView
     * draws it.
     */
    public void setInspection(DetectionProjectDetailInfo.InspectionListBean inspection) {
        this.inspection = inspection;
        if (nameText != null) {
            showHospital();
        }
    }

    @Override
    protected View createView() {
        View view = ResourceUtils.inflateView(R.layout.fragment_detection_project_detail_hosptail);
        nameText = (TextView) view.findViewById(R.id.detection_hosptail_detail_name);
        addressText = (TextView) view.findViewById(R.id.detection_hosptail_detail_address);
        phoneText = (TextView) view.findViewById(R.id.detection_hosptail_detail_phone);
        introText = (TextView) view.findViewById(R.id.detection_hosptail_detail_intro);
        noticeText = (TextView) view.findViewById(R.id.detection_hosptail_detail_notice);
        transportText = (TextView) view.findViewById(R.id.detection_hosptail_detail_transport);
        addressText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initView() {
        if (inspection != null) {
            showHospital();
        }
    }

    /**
     * Needs both inspection and the views; each caller checks one of them first.
     */
    private void showHospital() {
        nameText.setText(textOf(inspection.HospitalName));
        showOrHide(addressText, inspection.HospitalAddress);
        showOrHide(phoneText, inspection.ContactNum);
        introText.setText(textOf(inspection.HospitalIntroduction));
        noticeText.setText(textOf(inspection.MakeNotice));
        transportText.setText(textOf(inspection.Transport));
    }

    /**
     * A null field becomes empty text, so the previous value is cleared.
     */
    private static String textOf(String value) {
        return value == null ? "" : value;
    }

    /**
     * A view hidden earlier is shown again when a later inspection has a value.
     */
    private static void showOrHide(TextView view, String value) {
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(value);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (inspection == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.detection_hosptail_detail_address:
                // The map needs both coordinates; without them the tap does nothing.
                if (inspection.Latitude == null || inspection.Longitude == null) {
                    break;
                }
                Intent mapIntent = new Intent(ResourceUtils.getAppContext(), DetectionMapActivity.class);
                // Name, coordinates and address go to the map screen in one HosptailMap extra.
                mapIntent.putExtra("hosptailMap", new DetectionHosptailDetailInfo.HosptailMap(inspection.HospitalName,
                        inspection.Latitude, inspection.Longitude, inspection.HospitalAddress));
                startActivity(mapIntent);
                // The slide transition is set on the host activity right after the map screen
                // starts.
                getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.detection_hosptail_detail_phone:
                // ACTION_DIAL only opens the dialer, so no call permission is needed.
                if (!TextUtils.isEmpty(inspection.ContactNum)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + inspection.ContactNum)));
                }
                break;
            default:
                break;
        }
    }
}
