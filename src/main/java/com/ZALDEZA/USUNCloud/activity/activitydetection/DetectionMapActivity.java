/*
 * Shows one hospital on a Baidu map and, once location updates start, the device's own position.
 * initData reads the HosptailMap extra sent by DetectionHosptailDetailActivity, turns its latitude
 * and longitude text into a LatLng, and places an info window and a marker there before centring
 * and zooming. Location updates start only from onRequestPermissionsResult with request code 1;
 * the shared LocationService then reports to locationListener, which draws the user's position.
 * onDestroy unregisters the listener and stops the service.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.Manifest;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.bean.DetectionHosptailDetailInfo;
import com.ZALDEZA.USUNCloud.service.LocationService;
import com.ZALDEZA.USUNCloud.utils.AppConfig;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图导航
 *
 */
public class DetectionMapActivity extends BaseActivity {
  String permissions[] = {
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION,
  };

  private MapView mapView;
  private BaiduMap baiduMap;

  /**
   * Null fixes and server-error results are ignored; any other fix is drawn through showLocation.
   */
  private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
      GmxLog.logInfo("location..........");
      if (null != bdLocation && bdLocation.getLocType() != BDLocation.TypeServerError) {
        GmxLog.logInfo("location.........." + bdLocation.getCity());
        showLocation(bdLocation);
      }
    }
  };

  @Override
  public int getLayoutId() {
    // The map SDK is initialised here, before the layout holding the MapView is inflated.
    SDKInitializer.initialize(getApplicationContext());
    return R.layout.activity_detection_map;
  }

  @Override
  protected void initViews() {
    mapView = (MapView) findViewById(R.id.mmap);
    baiduMap = mapView.getMap();
  }

  @Override
  protected void initData() {
    DetectionHosptailDetailInfo.HosptailMap hosptailMap = (DetectionHosptailDetailInfo.HosptailMap) getIntent().getSerializableExtra("hosptailMap");
    if (hosptailMap != null) {
      try {
        // Text such as "31.23" parses to 31.23, but Double.valueOf throws on null or non-numeric
        // text, such as an empty Latitude; the catch then leaves the map with no marker or window.
        Double lat = Double.valueOf(hosptailMap.Latitude);// 纬度
        Double lng = Double.valueOf(hosptailMap.Longitude);// 经度
        LatLng point = new LatLng(lat, lng);
        showInfoWindow(point, hosptailMap);
        addMarker(point);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 显示指示信息
   *
   * @param point
   * @param hosptailMap
   */
  private void showInfoWindow(LatLng point, DetectionHosptailDetailInfo.HosptailMap hosptailMap) {
    // Inflates a new view with the name and address; inside this method the local name hides the
    // mapView field.
    final View mapView = ResourceUtils.inflateView(R.layout.map_baudu);
    TextView hosptaiNameTv = (TextView) mapView.findViewById(R.id.detection_map_hosptail_name);
    TextView hosptaiAdsTv = (TextView) mapView.findViewById(R.id.detection_map_hosptail_address);
    hosptaiNameTv.setText(hosptailMap.HospitalName == null ? "" : hosptailMap.HospitalName);
    hosptaiAdsTv.setText(hosptailMap.HospitalAddress == null ? "" : hosptailMap.HospitalAddress);
    InfoWindow mInfoWindow = new InfoWindow(mapView, point, -47);
    baiduMap.showInfoWindow(mInfoWindow);
  }

  /**
   * 添加标记
   *
   * @param point
   */
  private void addMarker(LatLng point) {
    // 构建Marker图标
    BitmapDescriptor bitmap = BitmapDescriptorFactory
            .fromResource(R.mipmap.baidu_ohter_map);
    //构建MarkerOption，用于在地图上添加Marker
    OverlayOptions option = new MarkerOptions()
            .position(point)
            .icon(bitmap);
    //在地图上添加Marker，并显示
    baiduMap.addOverlay(option);

    //设置中心点
    MapStatusUpdate update2 = MapStatusUpdateFactory.newLatLng(point);
    // The map is centred first, and then zoomBy(5) raises the zoom level by 5 from the current
    // one.
    baiduMap.animateMapStatus(update2);
    MapStatusUpdate update1 = MapStatusUpdateFactory.zoomBy(5);
    baiduMap.animateMapStatus(update1);
  }


  /**
   * 显示当前位置，自定义当前位置图标
   */
  private void showLocation(BDLocation bdLocation) {
    // 开启定位图层
    baiduMap.setMyLocationEnabled(true);
    // 构造定位数据
    MyLocationData locData = new MyLocationData.Builder()
            .accuracy(bdLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
            .direction(100).latitude(bdLocation.getLatitude())
            .longitude(bdLocation.getLongitude()).build();
    // 设置定位数据
    baiduMap.setMyLocationData(locData);
    //自定义图标设置自己到当前位置
    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
            .fromResource(R.mipmap.baidu_self_map);

    // NORMAL mode draws the position without moving the map, true turns on the direction arrow,
    // and baidu_self_map replaces the default icon.
    MyLocationConfiguration configuration
            = new MyLocationConfiguration(
            MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
    baiduMap.setMyLocationConfiguration(configuration);
    //设置是否打开
    baiduMap.setMyLocationEnabled(true);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Location starts for request code 1 whatever the grant results hold.
    if (requestCode == 1) {
      requestLocation();
    }
  }

  /**
   * 定位处理
   */
  void requestLocation() {
    LocationService mLocationService = AppConfig.getLocationService();
    mLocationService.registerListener(locationListener);
    // The from extra picks the option: 0 or absent uses the service default, 1 reuses its current
    // option, and any other value leaves the option unchanged.
    int type = getIntent().getIntExtra("from", 0);
    if (type == 0) {
      mLocationService.setOption(mLocationService.getDefaultOption());
    } else if (type == 1) {
      mLocationService.setOption(mLocationService.getOption());
    }

    mLocationService.start();
  }

  @Override
  protected void onDestroy() {
    LocationService mLocationService = AppConfig.getLocationService();
    // The listener is unregistered first so the shared service stops calling back into this
    // destroyed activity.
    mLocationService.unregisterListener(locationListener);
    mLocationService.stop();
    super.onDestroy();
  }

}
