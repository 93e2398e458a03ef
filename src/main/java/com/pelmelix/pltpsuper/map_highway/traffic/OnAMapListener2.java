/*
 * Wraps an AMap 2D MapView so a subclass can show vehicle or station positions and routes on it.
 * The constructor forwards the saved-state bundle to the view, then sets the map type and
 * listeners and, when an overlay layout is given, wires its traffic, relocate, highway, GPS-tip
 * and zoom controls. Subclasses supply the vehicle list, a refresh time and whether the last
 * marker's info window opens. The list is filtered to entries with nonzero Lat and Lng into
 * mLocalMarkerList, which is redrawn as red markers and framed by the camera. Route methods clear
 * the map and draw start and end markers plus a green polyline, and zoomLevel carries the first
 * framed zoom across refreshes.
 */
package com.pelmelix.pltpsuper.map_highway.traffic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.pelmelix.core.business.LocationManager;
import com.pelmelix.core.utils.NetStateUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.net.model.user.response.LatLngBean;
import com.pelmelix.pltpsuper.map_highway.R;
import com.pelmelix.pltpsuper.map_highway.highway.activity.HighWayListActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class OnAMapListener2 implements
        AMap.OnMarkerClickListener, AMap.InfoWindowAdapter,
        View.OnClickListener, RefreshLayerListener,
        AMap.OnInfoWindowClickListener, LocationSource {
    private static final String TAG = OnAMapListener2.class.getSimpleName();
    /**
     * Taken from the MapView; getInfoWindow casts it to Activity, so the map must be hosted in an
     * Activity context.
     */
    Context mContext = null;
    private MapView mapView;
    private AMap aMap;
    /**
     * Set only when traffic_layout is non-null; the zoom handlers in onClick read them without a
     * null check.
     */
    private ImageView biggerBtnView, smallBtnView;
    private TextView markerText;
    private MarkerOptions markerOption;
    private OnRelocateListener mOnRelocateListener;
    private RelativeLayout traffic_layout, gps_tips_layout;
    /**
     * -1 means no zoom recorded yet; the first non-empty clearAndaddMarkerList() stores the zoom
     * it reached, and later calls reapply it so refreshes keep the same scale.
     */
    private float zoomLevel = -1f;
    int count = 0;
    /**
     * Invoked when the relocate button in the overlay is tapped; positioning is left entirely to
     * the listener.
     */
    public interface OnRelocateListener {
        public void onRelocate();
    }

    public OnRelocateListener getmOnRelocateListener() {
        return mOnRelocateListener;
    }

    /**
     * Writes the same field as setOnRelocateListener, so whichever is called last wins.
     */
    public void setmOnRelocateListener(OnRelocateListener mOnRelocateListener) {
        this.mOnRelocateListener = mOnRelocateListener;
    }

    /**
     * Holds the entries that get drawn; the filtering methods clear and refill it in place, while
     * clearAndaddMarkerList(list) replaces it with the caller's own list object.
     */
    ArrayList<VehicleMarker> mLocalMarkerList = new ArrayList<VehicleMarker>();
    private View infoWindowView;
    private LocationManager locationManager;

    /**
     * mapView.onCreate must run before initMap because initMap calls getMap; the bundle is the
     * host's saved instance state.
     */
    public OnAMapListener2(MapView mapView, RelativeLayout traffic_layout, Bundle bundle) {
        this.mapView = mapView;
        this.traffic_layout = traffic_layout;
        mContext = mapView.getContext();
        mapView.onCreate(bundle);
        initMap();
    }

    /**
     * Without an overlay layout no control views are wired, so the button and zoom fields stay
     * null.
     */
    public OnAMapListener2(MapView mapView, Bundle bundle) {
        this.mapView = mapView;
        mContext = mapView.getContext();
        mapView.onCreate(bundle);
        initMap();
    }

    /**
     * 获取当前已经更新的时间
     */
    public abstract String getTime();

    /**
     * 获取信息定位数据
     */
    public abstract ArrayList<VehicleMarker> getVehicleMarkerList();

    /**
     * Decides whether the last marker drawn by a list redraw opens its info window right away.
     */
    public abstract boolean isLastInfoWindow();

    /**
     * Dispatches on the clicked view's id; each branch is reached only through the listeners
     * registered in initMap.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.traffic_status_img) {
            if (null != aMap) {
                // When offline, a toast is shown and the traffic layer keeps its current state.
                if (!NetStateUtils.isConnectingToInternet(mContext)) {
                    showToastMessage("网络连接失败");
                    return;
                }
                final ImageView trafficImg = (ImageView) traffic_layout.findViewById(R.id.traffic_status_img);
                trafficImg.setVisibility(View.GONE);
                // The icon is picked from the state before toggling: if traffic was on, the black
                // icon is set and traffic is then turned off. The image stays hidden either way.
                boolean bState = aMap.isTrafficEnabled();
                trafficImg
                        .setImageResource(bState ? R.drawable.traffic_status_black_new
                                : R.drawable.traffic_status_light_new);
                aMap.setTrafficEnabled(!bState);
                trafficImg.setVisibility(View.GONE);
                // The combined no-network-and-no-GPS case is tested first, so each of the two
                // single-cause messages only appears when the other condition is fine.
                if (aMap.isTrafficEnabled()) {
                    if (!NetStateUtils.isConnectingToInternet(mContext)
                            && !isGpsOpen()) {
                        showToastMessage(mContext.getResources().getString(
                                R.string.no_network_gps));
                    } else if (!NetStateUtils.isConnectingToInternet(mContext)) {
                        showToastMessage(mContext.getResources().getString(
                                R.string.network_closed_tips));
                    } else if (!isGpsOpen()) {
                        showToastMessage(mContext.getResources().getString(
                                R.string.no_open_gps_tips));
                    } else {
                        showToastMessage(mContext.getResources().getString(
                                R.string.traffic_status_opened));
                    }
                } else {
                    showToastMessage(mContext.getResources().getString(
                            R.string.traffic_status_closed));
                }
                // Forces a redraw so the traffic tiles appear or disappear at once.
                aMap.invalidate();
            }
        } else if (view.getId() == R.id.traffic_orginal_location) {
            // Does nothing when no relocate listener has been set.
            if (mOnRelocateListener != null) {
                mOnRelocateListener.onRelocate();
            }
        } else if (view.getId() == R.id.traffic_status_highway) {
            if (null != mContext) {
                mContext.startActivity(new Intent(mContext, HighWayListActivity.class));
            }

        } else if (view.getId() == R.id.gps_tips_layout) {
            // The GPS tips banner is dismissed by tapping the banner itself.
            gps_tips_layout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.map_bigger_btn) {
            Log.e(TAG, "当前的zoom-" + aMap.getCameraPosition().zoom
                    + ",最大的zoom-" + aMap.getMaxZoomLevel());
            // At the maximum zoom the camera is not moved and the "clicked" image is shown;
            // otherwise it zooms in by one, e.g. 18 with a maximum of 19 gives 19, and a further
            // tap at 19 only swaps the image.
            float bState = aMap.getCameraPosition().zoom;
            if (bState >= aMap.getMaxZoomLevel()) {
                biggerBtnView.setImageResource(R.drawable.bigger_clicked);
            } else {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom + 1));
                biggerBtnView.setImageResource(R.drawable.bg_button_bigger_bg);
            }
            // After zooming in, zooming out is possible again, so the other button is reset to its
            // normal image.
            smallBtnView.setImageResource(R.drawable.bg_button_small_bg);

        } else if (view.getId() == R.id.map_smaller_btn) {
            Log.e(TAG, "当前的zoom-" + aMap.getCameraPosition().zoom
                    + ",最小的zoom-" + aMap.getMinZoomLevel());
            // Mirrors the zoom-in branch: at the minimum zoom the camera stays put, otherwise it
            // zooms out by one, and the zoom-in button is reset.
            float bState = aMap.getCameraPosition().zoom;
            if (bState <= aMap.getMinZoomLevel()) {
                smallBtnView.setImageResource(R.drawable.smail_clicked);
            } else {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom - 1));
                smallBtnView.setImageResource(R.drawable.bg_button_small_bg);
            }
            biggerBtnView.setImageResource(R.drawable.bg_button_bigger_bg);

        }
    }

    /**
     * Filters the delivered list into mLocalMarkerList by nonzero coordinates, then redraws the
     * markers.
     */
    @Override
    public void loadLayer(ArrayList<VehicleMarker> list) {
        autoFillClearAndaddMarkerList(list);
    }

    /**
     * Toggles the marker's info window; onMarkerClick routes here as well, so a tap on the marker
     * and a tap on its window both flip it.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (null != marker) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }
        }
    }

    /**
     * Asks the system location service whether the GPS provider is enabled; this is independent of
     * network connectivity.
     */
    private boolean isGpsOpen() {
        // 判断是否开启了GPS功能的类
        android.location.LocationManager alm = (android.location.LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        // 是否打开了GPS功能
        boolean GPS_status = alm
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        return GPS_status;

    }

    /**
     * The null check makes the map setup and control wiring run once, while the marker and
     * info-window listeners and the LocationManager singleton are assigned on every call.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            //设置显示地图类型
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            if (traffic_layout != null) {
                traffic_layout.findViewById(R.id.traffic_orginal_location)
                        .setOnClickListener(this);
                traffic_layout.findViewById(R.id.traffic_status_highway)
                        .setOnClickListener(this);
                traffic_layout.findViewById(R.id.traffic_status_img)
                        .setOnClickListener(this);
                traffic_layout.findViewById(R.id.traffic_status_img)
                        .setVisibility(View.GONE);
                biggerBtnView = (ImageView) traffic_layout.findViewById(R.id.map_bigger_btn);
                smallBtnView = (ImageView) traffic_layout.findViewById(R.id.map_smaller_btn);
                biggerBtnView.setOnClickListener(this);
                smallBtnView.setOnClickListener(this);
                aMap.setTrafficEnabled(false);
                gps_tips_layout = (RelativeLayout) traffic_layout.findViewById(R.id.gps_tips_layout);
                gps_tips_layout.setOnClickListener(this);
            }
            // Only logs when a camera move finishes; the value logged is the tilt.
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    Log.d(TAG,
                            "zoom level is:" + cameraPosition.tilt);
                }
            });

        }
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        locationManager = LocationManager.getInstance();
    }

    private void setMap() {
    }

    /**
     * Cycles three default-marker hues as an animated icon with period 10, centres the camera on
     * the point at zoom 12, and opens its info window at once, which goes through getInfoWindow
     * and render.
     */
    private void addMarkersToMap(double latitude, double longtitude, String title, String snippet) {
        LatLng latLng = new LatLng(latitude, longtitude);
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.defaultMarker(240));
        giflist.add(BitmapDescriptorFactory.defaultMarker(0));
        giflist.add(BitmapDescriptorFactory.defaultMarker(60));

        Marker vehicleLocationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f).position(latLng)
                .title(title)
                .snippet(snippet)
                .icons(giflist).draggable(false).period(10));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));

        vehicleLocationMarker.showInfoWindow();

    }

    /**
     * Inflates a new view on every call and fills it through render. Because a full window view is
     * returned, the null from getInfoContents does not take effect.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // 取得infoWindow 的覆盖物
        infoWindowView = ((Activity) mContext).getLayoutInflater().inflate(
                R.layout.custom_info_window, null);
        render(marker, infoWindowView);
        return infoWindowView;
    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    // 绘制 infowindow 内容
    public void render(Marker marker, View view) {
        // The marker's snippet must be non-null. A snippet equal to the fixed "my location" text
        // selects the self-location layout.
        boolean isMyLocation = marker.getSnippet().equals("我的位置");
        TextView titleView = (TextView) view
                .findViewById(R.id.title);
        TextView snippet = (TextView) view
                .findViewById(R.id.snippet);
        TextView txt_time = (TextView) view.findViewById(R.id.txt_time);
        // In the self-location case the title row shows the snippet and the snippet row shows the
        // title, the marker gets the current-position icon, and the refresh time from getTime() is
        // displayed.
        if (isMyLocation) {
            marker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_map_current_new));
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(marker.getSnippet());
            snippet.setText(marker.getTitle());
            view.findViewById(R.id.txt_time_tip).setVisibility(
                    View.VISIBLE);
            // Only a non-empty time is formatted; otherwise the layout's own text stays in place.
            if (!StringUtil.isEmpty(getTime())) {
                txt_time.setText(StringUtil.convertDataTimeStr(getTime()));
            }
        } else {
            // Other markers are reset to the red default icon, the title row is hidden, and the
            // marker title is shown after an address label.
            marker.setIcon(BitmapDescriptorFactory
                    .defaultMarker(BitmapDescriptorFactory.HUE_RED));
            view.findViewById(R.id.txt_time_tip).setVisibility(
                    View.GONE);
            titleView.setVisibility(View.GONE);
            snippet.setText(marker.getSnippet());
            txt_time.setText("地址:" + marker.getTitle());
        }

    }

    /**
     * Returning true consumes the click, so the map's default marker handling does not also run;
     * the toggle in onInfoWindowClick is all that happens.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        onInfoWindowClick(marker);
        return true;
    }

    /**
     * Draws at most one marker. A zero latitude or longitude counts as no position, so the map is
     * left empty; the snippet is built as title, "###", then time.
     */
    public void clearAndaddMarker(double latitude, double longtitude, String vehicleStatus, String title, String time) {
        if (null != aMap) {
            aMap.clear();
            if (0 != latitude && 0 != longtitude) {
                addMarkersToMap(latitude, longtitude, vehicleStatus, title + "###" + time);
            }
        }

    }

    /**
     * Returns true when nothing is drawable, including when the subclass returns null. For
     * example, entries (0, 120) and (30, 120) keep only the second and return false.
     * getVehicleMarkerList is called on each iteration, so it must return the same list
     * throughout.
     */
    public boolean fillLocaled() {
        if (null != getVehicleMarkerList()) {
            // 遍历数据，然后把local 过滤出来
            mLocalMarkerList.clear();
            for (int i = 0; i < getVehicleMarkerList().size(); i++) {
                VehicleMarker bean = getVehicleMarkerList().get(i);
                if (0 != bean.Lat
                        && 0 != bean.Lng) {
                    mLocalMarkerList.add(bean);
                }
            }
            return mLocalMarkerList.size() == 0;
        }
        return true;
    }

    /**
     * Refreshes from the subclass's data: it filters first, then redraws from mLocalMarkerList.
     */
    public void autoFillClearAndaddMarkerList() {
        fillLocaled();
        clearAndaddMarkerList();
    }

    /**
     * An empty list only clears the map, since empty bounds would make newLatLngBounds fail and
     * isLastInfoWindow would then hit a null marker.
     */
    public void clearAndaddMarkerList(ArrayList<VehicleMarker> vehicleMakerList) {
        // Keeps the caller's list object with no coordinate filtering, so later in-place filtering
        // clears that same list.
        this.mLocalMarkerList = vehicleMakerList;
        if (null != aMap) {
            aMap.clear();
            if (null != mLocalMarkerList && !mLocalMarkerList.isEmpty()) {
                Marker vehicleLocationMarker = null;
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (int i = 0; i < mLocalMarkerList.size(); i++) {
                    VehicleMarker vehicleMaker = mLocalMarkerList.get(i);
                    // Every marker position is added to the bounds; after the loop
                    // vehicleLocationMarker is the last entry's marker, which is the one whose
                    // window may open.
                    vehicleLocationMarker = drawMarkers(vehicleMaker.Lat, vehicleMaker.Lng,
                            vehicleMaker.Title,
                            vehicleMaker.Content, vehicleMaker.Time);
                    boundsBuilder.include(vehicleLocationMarker
                            .getPosition());
                }
                // Padding 0 fits the bounds right to the map edges.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                        boundsBuilder.build(), 0));
                if (isLastInfoWindow()) {
                    vehicleLocationMarker.showInfoWindow();
                }
            }
        }
    }

    /**
     * @param endLatLng               终点
     * @param vehicelPositionsList    车辆位置list
     */
    public void clearAndAddLine(LatLng endLatLng,
                                List<LatLngBean> vehicelPositionsList, LatLng... startAndwayPointLatLngs) {
        if (null != aMap && null != startAndwayPointLatLngs
                && startAndwayPointLatLngs.length > 0) {
            aMap.clear();
            boolean isHaveEnd = (startAndwayPointLatLngs.length > 0) ? true
                    : false;
            PolylineOptions polylineOptions = new PolylineOptions();
            if (isHaveEnd) {
                polylineOptions.add(startAndwayPointLatLngs);//添加路径
                //添加起点title
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.ic_start))
                        .position(startAndwayPointLatLngs[0]));

            }
            //添加起点title
            aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.ic_start))
                    .position(startAndwayPointLatLngs[0]));
            // The end marker is drawn only when both of its coordinates are nonzero.
            if (null != endLatLng && 0 != endLatLng.latitude && 0 != endLatLng.longitude) {
                //添加终点
                aMap
                        .addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.ic_end))
                                .position(endLatLng));
            }

            // The polyline is drawn 5 wide, green, with straight non-geodesic segments.
            aMap.addPolyline(polylineOptions
                            .width(5)
                            .geodesic(false).color(Color.GREEN)
            );

            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            for (LatLng latLng : startAndwayPointLatLngs) {
                if (null != latLng) {
                    boundsBuilder.include(latLng);
                }
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    boundsBuilder.build(), 0));
        }
    }

    /**
     * Same as the other overload but with an explicit start marker. vehicelPositionsList must be
     * non-null: when it is empty a toast is shown and the polyline gets no points, while the
     * markers and camera framing still happen.
     */
    public void clearAndAddLine(LatLng startLatLng, LatLng endLatLng,
                                List<LatLngBean> vehicelPositionsList, LatLng... startAndwayPointLatLngs) {
        if (null != aMap && null != startAndwayPointLatLngs
                && startAndwayPointLatLngs.length > 0) {
            aMap.clear();
            boolean isHaveEnd = (startAndwayPointLatLngs.length > 0) ? true
                    : false;
            PolylineOptions polylineOptions = new PolylineOptions();
            if (isHaveEnd) {
                if (vehicelPositionsList.size() == 0) {
                    Toast.makeText(mContext, "车辆没有上传位置", 1000).show();
                } else {
                    polylineOptions.add(startAndwayPointLatLngs);//添加路径
                }

            }

            // The start marker is skipped when startLatLng is null or has a zero coordinate.
            if (null != startLatLng && 0 != startLatLng.latitude && 0 != startLatLng.longitude) {
                //添加起点title
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.ic_start))
                        .position(startLatLng));
            }


            if (null != endLatLng && 0 != endLatLng.latitude && 0 != endLatLng.longitude) {
                //添加终点
                aMap
                        .addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.ic_end))
                                .position(endLatLng));
            }

            aMap.addPolyline(polylineOptions
                            .width(5)
                            .geodesic(false).color(Color.GREEN)
            );

            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            for (LatLng latLng : startAndwayPointLatLngs) {
                if (null != latLng) {
                    boundsBuilder.include(latLng);
                }
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    boundsBuilder.build(), 0));
        }
    }

    /**
     * Redraws mLocalMarkerList as it stands without filtering it. An empty list draws nothing,
     * shows the "no station position" toast and leaves the camera untouched.
     */
    public void clearAndaddMarkerList() {
        if (null != aMap) {
            aMap.clear();
            if (null != mLocalMarkerList) {
                Marker vehicleLocationMarker = null;
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (int i = 0; i < mLocalMarkerList.size(); i++) {
                    VehicleMarker vehicleMaker = mLocalMarkerList.get(i);
                    vehicleLocationMarker = drawMarkers(vehicleMaker.Lat, vehicleMaker.Lng,
                            vehicleMaker.Title,
                            vehicleMaker.Content, StringUtil.convertDataTimeStr(vehicleMaker.Time));
                    boundsBuilder.include(vehicleLocationMarker
                            .getPosition());
                }
                if (mLocalMarkerList.size() == 0) {
                    showToastMessage("没有获取到货站位置!");
                } else {
                    // With a usable cached device location (both coordinates nonzero and neither
                    // printing as "4.9E-324"), the camera centres on the last entry and draws a
                    // semi-transparent blue circle of radius 10000 around it. Otherwise the camera
                    // fits all markers.
                    if (null != locationManager && null != locationManager.getCacheLocation()
                            && 0 != locationManager.getCacheLocation().getLongitude()
                            && 0 != locationManager.getCacheLocation().getLatitude()
                            && !"4.9E-324".equals(String.valueOf(locationManager.getCacheLocation().getLongitude()))
                            && !"4.9E-324".equals(String.valueOf(locationManager.getCacheLocation().getLatitude()))) {
                        VehicleMarker vehicleMaker = mLocalMarkerList.get(mLocalMarkerList.size() - 1);
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(vehicleMaker.Lat, vehicleMaker.Lng)));
                        aMap.addCircle(new CircleOptions()
                                .center(new LatLng(vehicleMaker.Lat, vehicleMaker.Lng))
                                .radius(10000)
                                .strokeColor(Color.BLUE)
                                .fillColor(Color.argb(135, 11, 143, 255))
                                .strokeWidth(1));
                    } else {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                                boundsBuilder.build(), 0));
                    }

                    // For example, if the first fit reaches zoom 11, that value is stored and
                    // every later refresh moves back to 11 whatever the new bounds would give.
                    if (zoomLevel == -1) {
                        zoomLevel = aMap.getCameraPosition().zoom;
                    } else {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                    }
                    // vehicleLocationMarker is non-null here because this branch runs only for a
                    // non-empty list.
                    if (isLastInfoWindow()) {
                        vehicleLocationMarker.showInfoWindow();
                    }
                }

            }
        }
    }



    /**
     * The marker's title takes vehicleStatus and its snippet takes title; render later reads both.
     */
    public Marker drawMarkers(double latitude, double longtitude,
                              String vehicleStatus, String title, String time) {
        return aMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longtitude))
                .title(vehicleStatus)
                .snippet(title)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .draggable(false));
    }


    /**
     * Private counterpart of autoFillClearAndaddMarkerList() used by loadLayer, filtering the
     * passed list instead of the subclass's.
     */
    private void autoFillClearAndaddMarkerList(ArrayList<VehicleMarker> mList) {
        fillLocaled(mList);
        clearAndaddMarkerList();
    }

    /**
     * mList must be non-null. mLocalMarkerList is cleared before mList is read, so passing the
     * list it currently holds leaves it empty and returns true.
     */
    private boolean fillLocaled(ArrayList<VehicleMarker> mList) {
        // 遍历数据，然后把local 过滤出来
        mLocalMarkerList.clear();
        for (int i = 0; i < mList.size(); i++) {
            VehicleMarker bean = mList.get(i);
            if (0 != bean.Lat
                    && 0 != bean.Lng) {
                mLocalMarkerList.add(bean);
            }
        }
        return mLocalMarkerList.size() == 0;
    }


    /**
     * Acts only when exactly one entry is held: it animates the centre to that entry over 1000 ms
     * and leaves the zoom unchanged.
     */
    private void mapBackToOriginalLocation() {
        // 回到车辆位置处
        if (null == mLocalMarkerList || mLocalMarkerList.size() != 1) {
            return;
        } else {
            VehicleMarker vehicleMarker = mLocalMarkerList.get(0);
            CameraUpdate mCameraUpdate = CameraUpdateFactory
                    .changeLatLng(new LatLng(vehicleMarker.Lat,
                            vehicleMarker.Lng));
            aMap.animateCamera(mCameraUpdate, 1000, null);
        }
    }

    /**
     * 显示toast
     */
    private void showToastMessage(String message) {
        // Uses the short duration, unlike the fixed duration value in the route overload.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same effect as setmOnRelocateListener.
     */
    public void setOnRelocateListener(OnRelocateListener listener) {
        mOnRelocateListener = listener;
    }

}
