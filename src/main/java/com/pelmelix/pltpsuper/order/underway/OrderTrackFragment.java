/*
 * Shows the route of one order's vehicle on an AMap 2D map, and redraws it when a refresh
 * broadcast arrives. onActivityCreated reads the order fields, attaches the map, registers the
 * receiver and calls queryTrackInfo. That call's success callback passes the parsed track list to
 * processQueryTrackResult, which clears the map, draws a line with start, current and end markers,
 * and fits the camera. It keeps the list in cacheTracks for render and the middle points in
 * coordinatesAL for zoomToCurrentBounds. The fragment is itself the map's listener and info-window
 * adapter, so a marker's title decides which track entry its info window describes.
 */
package com.pelmelix.pltpsuper.order.underway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.order.netbean.req.OrderOwnerOperateRequest;
import com.pelmelix.pltpsuper.order.netbean.rsp.OrderOwnerTrackResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The four AMap callbacks are attached to mMap in processQueryTrackResult, not in init, so none of
 * them reaches this fragment before a track list with at least two entries has been drawn.
 */
public class OrderTrackFragment extends BaseFragment implements AMap.OnMapLoadedListener, AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener{

    private MapView mapView;
    /**
     * Taken from mapView once in init; it stays null until onActivityCreated has run
     * mapView.onCreate.
     */
    private AMap mMap;

    NetStateAlert netStateAlert;

    /**
     * These come from the arguments or the saved state and are written back in onSaveInstanceState
     * under the same keys. orderType must parse as an int, and orderStatus "6" switches the map to
     * a straight start-to-end line.
     */
    String orderID;
    String orderType;
    String trackUrl;
    String orderStatus;

    /**
     * Holds the last server list with at least two entries. render indexes into it by position, so
     * it has to be set before any info window is drawn.
     */
    List<OrderOwnerTrackResponse> cacheTracks;

    /**
     * Holds the points of every track except the last, leaving out entries without coordinates.
     * Once processQueryTrackResult removes the first one, only the middle points remain, and
     * zoomToCurrentBounds fits those.
     */
    ArrayList<LatLng> coordinatesAL = new ArrayList<LatLng>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_way, container, false);
    }

    private RefreshBroadCastReceiver receiver = null;

    /**
     * Paired with the unregisterReceiver call in onDestroy; both go through the same receiver
     * field.
     */
    private void registerRefreshBroadcastReceiver(){
        receiver = new RefreshBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_refresh_action");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        netStateAlert = new NetStateAlert(getActivity());
        // Arguments are read first. Saved state, when present, then overwrites all four fields,
        // and a key missing from it sets its field to null.
        Bundle bundle = getArguments();
        if(bundle != null){
            orderID = bundle.getString("orderID");
            orderType = bundle.getString("orderType");
            trackUrl = bundle.getString("trackUrl");
            orderStatus = bundle.getString("orderStatus");
        }
        if(savedInstanceState != null){
            orderID = savedInstanceState.getString("orderID");
            orderType = savedInstanceState.getString("orderType");
            trackUrl = savedInstanceState.getString("trackUrl");
            orderStatus = savedInstanceState.getString("orderStatus");
        }

        mapView = (MapView) getView().findViewById(R.id.mv_map_mode);
        // MapView.onCreate has to run with the saved state before init asks the view for its map
        // object.
        mapView.onCreate(savedInstanceState);
        init();

        // Registration comes before the first query, and onDestroy removes it.
        registerRefreshBroadcastReceiver();

        queryTrackInfo();
    }

    private void dismissDialog() {
        hiddenNetStateAlert();
    }

    private void showDialog() {
        showNetStateAlert();
    }

    private void queryTrackInfo(){
        // The request carries trackUrl as its operation code. It is sent only when orderID and
        // orderType are both non-null, and orderType must be a decimal integer string or parseInt
        // throws.
        showDialog();
        OrderOwnerOperateRequest request = new OrderOwnerOperateRequest();
        request.setOrderId(orderID);

        if(orderID != null && orderType != null){
            request.OPERATION_CODE = trackUrl;
            request.setOrderId(orderID);
            request.setOrderType(Integer.parseInt(orderType));
            BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
                @Override
                public void onSuccess(PLTPResponse response) {
                    // Only code "0" counts as success: returnData is then a JSON array, parsed
                    // into track entries and drawn. Other codes leave the map as it was, and the
                    // progress alert is hidden either way.
                    if(StringUtil.isEqual(response.code, "0")){
                        String data = response.returnData;
                        List<OrderOwnerTrackResponse> list = JSON.parseArray(data, OrderOwnerTrackResponse.class);
                        Log.e("OrderTrackFragment", "得到的位置个数---" + list.size());
                        processQueryTrackResult(list);
                    }
                    dismissDialog();
                }
                @Override
                public void onError(String response) {
                    dismissDialog();
                }
            }, PLTPResponse.class);
        }
    }

    /**
     * 初始化地图
     */
    private void init() {
        if (mMap == null) {
            mMap = mapView.getMap();
        }
    }

    /**
     * Draws nothing unless the list has at least two entries, so a null or one-entry result keeps
     * the previous drawing. Example with five tracks that all have coordinates: coordinatesAL gets
     * tracks 0 to 3 and the blue line runs through those four points. The start marker sits on
     * track 0; remove(0) then leaves tracks 1 to 3, the current marker goes on track 3 and the end
     * marker on track 4.
     */
    private void processQueryTrackResult(List<OrderOwnerTrackResponse> tracks){
        if(tracks!=null && tracks.size() >= 2){
            cacheTracks = tracks;
            // Clearing happens before the coordinate checks below, so a missing start or end
            // coordinate leaves the map empty.
            clearMapData();
            coordinatesAL.clear();
            final OrderOwnerTrackResponse lastResponse = tracks.get(tracks.size() - 1);
            // Coordinates arrive as strings, and each must parse as a double or Double.parseDouble
            // throws.
            if(lastResponse.getLat() == null || lastResponse.getLng() == null){
                return;
            }
            LatLng endLatLng = new LatLng(Double.parseDouble(lastResponse.getLat()), Double.parseDouble(lastResponse.getLng()));
            final OrderOwnerTrackResponse startResponse = tracks.get(0);
            if(startResponse.getLat() == null || startResponse.getLng() == null){
                return;
            }
            LatLng startLatLng = new LatLng(Double.parseDouble(startResponse.getLat()), Double.parseDouble(startResponse.getLng()));

            // Stops one short of the end, so the last track never enters coordinatesAL and appears
            // only through endLatLng.
            for (int i=0;i<cacheTracks.size()-1;i++){
                OrderOwnerTrackResponse orderOwnerTrackResponse = cacheTracks.get(i);
                if(orderOwnerTrackResponse.getLat() == null || orderOwnerTrackResponse.getLng() == null){
                    continue;
                }
                double lat = Double.parseDouble(orderOwnerTrackResponse.getLat());
                double lng = Double.parseDouble(orderOwnerTrackResponse.getLng());
                LatLng latlng = new LatLng(lat,lng);
                coordinatesAL.add(latlng);
            }
            mMap.setOnMapLoadedListener(this);
            mMap.setInfoWindowAdapter(this);
            mMap.setOnMarkerClickListener(this);
            mMap.setOnInfoWindowClickListener(this);
            // 调整视角 可视范围
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            //添加轨迹点
            PolylineOptions options = new PolylineOptions();
            // Default route: a 5-pixel line through coordinatesAL, in the order the server sent
            // the points.
            options.width(5).addAll(coordinatesAL).color(Color.rgb(46, 159, 255));
            // Status "6" replaces that route with a two-point line from the first track to the
            // last, skipping every point in between.
            if(!StringUtil.isEmpty(orderStatus) && "6".equals(orderStatus)){
                //只画一条直线
                options = new PolylineOptions();
                options.width(5).add(startLatLng).color(Color.rgb(46, 159, 255));
                options.add(endLatLng);
            }
            mMap.addPolyline(options);

            //起点
            mMap.addMarker(new MarkerOptions().position(coordinatesAL.get(0))
                    .title("起点")
                    .anchor(0.5f, 0.5f)
                    .draggable(false)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.ic_start)));
            // The start point goes into the bounds and is then dropped. coordinatesAL then holds
            // only the middle points, which the current marker, the bounds loop and
            // zoomToCurrentBounds all rely on.
            builder.include(coordinatesAL.get(0));
            coordinatesAL.remove(0);
            // The current marker goes on the last middle point, which render pairs with track
            // size()-2. It is left out for status "6" and when only two tracks exist, because then
            // nothing remains after remove(0).
            if(coordinatesAL.size() >= 1 && !"6".equals(orderStatus)){
                Log.e(TAG, "设置当前点..");
                mMap.addMarker(new MarkerOptions()
                                .position(coordinatesAL.get(coordinatesAL.size()-1))
                                .title("当前点")
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.ic_map_current_new))
                                .draggable(true)
                );
                //显示
                if(mMap.getMapScreenMarkers() != null && mMap.getMapScreenMarkers().size() > 0){
                    // Opens the info window of the last entry in the map's on-screen marker list.
                    // This is picked after the current marker is added and before the end marker
                    // is.
                    Marker lastMarker = mMap.getMapScreenMarkers().get(mMap.getMapScreenMarkers().size()-1);
                    lastMarker.showInfoWindow();
                }
            }
            //终点
            mMap.addMarker(new MarkerOptions().position(endLatLng)
                    .title("终点")
                    .anchor(0.5f, 0.5f)
                    .draggable(false)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.ic_end)));
            for (LatLng latlng : coordinatesAL) {
                if(latlng != null){
                    builder.include(latlng);
                }
            }
            builder.include(endLatLng);

            // The bounds cover the start, the middle points and the end; padding 0 lets markers
            // touch the screen edge.
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
        }
    }

    private void clearMapData(){
        // mMap is null only while init has not yet run.
        if(mMap != null){
            mMap.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView must get the host's lifecycle calls; this override and the ones below forward
        // resume, pause, save, low memory and destroy to it.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onActivityCreated reads back exactly these keys, so renaming a key on one side only
        // loses that value after the fragment is recreated.
        mapView.onSaveInstanceState(outState);
        outState.putString("orderID", orderID);
        outState.putString("orderType", orderType);
        outState.putString("trackUrl", trackUrl);
        outState.putString("orderStatus", orderStatus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hiddenNetStateAlert();
        mapView.onDestroy();

        // Must stay paired with the registration in onActivityCreated, because unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        this.getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The map is told about low memory so it can trim, and stays usable afterwards.
        mapView.onLowMemory();
        System.gc();
    }

    @Override
    public void onMapLoaded() {
        // Fires once the map has loaded. It then moves the camera to fit only the middle points,
        // overriding the start-to-end fit made when the track was drawn.
        zoomToCurrentBounds();
    }

    /**
     * 缩放到当前范围
     */
    private void zoomToCurrentBounds() {
        // When this runs, coordinatesAL lacks the start and end, because remove(0) already ran. It
        // does nothing if the list is empty, which happens with only two tracks.
        if(coordinatesAL.isEmpty()){
            return;
        }
        // The builder starts from the first point; the empty check above guarantees that such a
        // point exists.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder().include(coordinatesAL.get(0));
        for (int i = 1; i < coordinatesAL.size(); i++) {
            bounds.include(coordinatesAL.get(i));
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Built the same way as in getInfoWindow; inflating with a null parent gives a detached
        // view for the map to host.
        View infoContent = getActivity().getLayoutInflater().inflate(
                R.layout.custom_info_contents, null);
        render(marker, infoContent);
        return infoContent;
    }

    /**
     * Chooses the track entry by marker title: start uses index 0, end uses the last index, and
     * any other title (here only the current marker) uses size()-2. Each of the three text fields
     * falls back to a fixed placeholder when its value is empty or null. uploadDate must parse as
     * a long before StringUtil.convertDataTimeStr formats it.
     */
    public void render(Marker marker, View view) {
        String title = marker.getTitle();

        if(StringUtil.isEqual(title, "起点")){
            if(StringUtil.isEmpty(cacheTracks.get(0).getVehicleNo()))
                ((TextView) view.findViewById(R.id.tv_car_num)).setText("车牌号未知");
            else
                ((TextView) view.findViewById(R.id.tv_car_num)).setText(cacheTracks.get(0).getVehicleNo());
            if(StringUtil.isEmpty(cacheTracks.get(0).getProxyRoad()))
                ((TextView) view.findViewById(R.id.tv_position)).setText("车辆位置未知");
            else
                ((TextView) view.findViewById(R.id.tv_position)).setText(cacheTracks.get(0).getProxyRoad());
            if(cacheTracks.get(0).getUploadDate() == null)
                ((TextView) view.findViewById(R.id.tv_date_time)).setText("日期未知");
            else
                ((TextView) view.findViewById(R.id.tv_date_time)).setText(StringUtil
                        .convertDataTimeStr(Long.parseLong(cacheTracks.get(0).getUploadDate())));
        }else if(StringUtil.isEqual(title, "终点")){
            if(StringUtil.isEmpty(cacheTracks.get(cacheTracks.size()-1).getVehicleNo()))
                ((TextView) view.findViewById(R.id.tv_car_num)).setText("车牌号未知");
            else
                ((TextView) view.findViewById(R.id.tv_car_num)).setText(cacheTracks.get(cacheTracks.size()-1).getVehicleNo());
            if(StringUtil.isEmpty(cacheTracks.get(cacheTracks.size()-1).getProxyRoad()))
                ((TextView) view.findViewById(R.id.tv_position)).setText("车辆位置未知");
            else
                ((TextView) view.findViewById(R.id.tv_position)).setText(cacheTracks.get(cacheTracks.size() - 1).getProxyRoad());
            if(cacheTracks.get(cacheTracks.size()-1).getUploadDate() == null)
                ((TextView) view.findViewById(R.id.tv_date_time)).setText("日期未知");
            else
                ((TextView) view.findViewById(R.id.tv_date_time)).setText(StringUtil
                        .convertDataTimeStr(Long.parseLong(cacheTracks.get(cacheTracks.size() - 1).getUploadDate())));
        }else{
            if(StringUtil.isEmpty(cacheTracks.get(cacheTracks.size()-2).getVehicleNo()))
                ((TextView) view.findViewById(R.id.tv_car_num)).setText("车牌号未知");
            else
                ((TextView) view.findViewById(R.id.tv_car_num)).setText(cacheTracks.get(cacheTracks.size()-2).getVehicleNo());
            if(StringUtil.isEmpty(cacheTracks.get(cacheTracks.size()-2).getProxyRoad()))
                ((TextView) view.findViewById(R.id.tv_position)).setText("车辆位置未知");
            else
                ((TextView) view.findViewById(R.id.tv_position)).setText(cacheTracks.get(cacheTracks.size() - 2).getProxyRoad());
            if(cacheTracks.get(cacheTracks.size() - 2).getUploadDate() == null)
                ((TextView) view.findViewById(R.id.tv_date_time)).setText("日期未知");
            else
                ((TextView) view.findViewById(R.id.tv_date_time)).setText(StringUtil
                        .convertDataTimeStr(Long.parseLong(cacheTracks.get(cacheTracks.size() - 2).getUploadDate())));
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning a non-null view makes this the whole info window; it is filled with the same
        // layout and render call as getInfoContents.
        View infoContent = getActivity().getLayoutInflater().inflate(
                R.layout.custom_info_contents, null);
        render(marker, infoContent);
        return infoContent;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only the current marker toggles its info window on tap. getTitle is called without a
        // null check, which works because all three markers added here have titles.
        if(marker != null && marker.getTitle().equals("当前点")){
            onInfoWindowClick(marker);
        }
        // Returning true for every marker marks the tap as handled, so the map adds no default
        // reaction of its own.
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if(marker != null){
            // Works as a toggle: clicking an open window closes it, and clicking a closed one
            // opens it.
            if(marker.isInfoWindowShown()){
                marker.hideInfoWindow();
            }else{
                marker.showInfoWindow();
            }
        }
    }

    /**
     * Listens only for action_order_refresh_action.
     */
    class RefreshBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("OrderFragment", "接收到的广播为 -- " + action);

            // Any refresh broadcast forces status "6", so the redraw shows the straight
            // start-to-end line and no current marker.
            orderStatus = "6";

            queryTrackInfo();
        }
    }
}
