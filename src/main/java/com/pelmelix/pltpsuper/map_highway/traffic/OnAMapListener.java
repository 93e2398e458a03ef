/*
 * Shows vehicles on an AMap 2D map with custom info windows, a traffic-layer toggle, zoom buttons
 * and track polylines. Subclasses supply the vehicle list through getVehicleMarkerList and decide
 * through isLastInfoWindow whether the last drawn marker opens its info window. Vehicle data
 * enters through loadLayer or autoFillClearAndaddMarkerList. Entries with a zero latitude or
 * longitude are dropped into mLocalMarkerList, and clearAndaddMarkerList then clears the map,
 * draws each marker and fits the camera around them. Each snippet stores content and time joined
 * by "###", and render splits them apart again. The marker and infoWindowView fields, set by
 * getInfoWindow and AndaddMarkerByLan, are reused by autoRefresh and the relocate button to redraw
 * the open window.
 */
package com.pelmelix.pltpsuper.map_highway.traffic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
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
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.pelmelix.core.utils.NetStateUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.net.model.user.response.LatLngBean;
import com.pelmelix.pltpsuper.map_highway.R;
import com.pelmelix.pltpsuper.map_highway.highway.activity.HighWayListActivity;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One object handles marker clicks, the info-window adapter and clicks on its own overlay buttons,
 * so every overlay view is routed back to onClick by its id.
 */
public abstract class OnAMapListener implements AMap.OnMarkerClickListener, View.OnClickListener, RefreshLayerListener,AMap.InfoWindowAdapter,  AMap.OnInfoWindowClickListener{

	private static final String TAG = OnAMapListener.class.getSimpleName();
	private MapView mapView;
	private AMap aMap;
	private Marker historyMarker;
	private MarkerOptions markerOption;
	private TextView markerText;
	private View infoWindowView;
	/***路况信息的界面*/
	private RelativeLayout traffic_layout;
	/***GPS 提示信息*/
	private RelativeLayout gps_tips_layout;
	/**
	 * Taken from the MapView. getInfoWindow casts it to Activity, so the map must live in an
	 * Activity context.
	 */
	Context mContext=null;
	/**
	 * -1 means no zoom level has been captured yet. The first non-empty clearAndaddMarkerList
	 * records the current zoom, and later calls zoom back to it before fitting the bounds.
	 */
	private float zoomLevel = -1;
	/**
	 * When false, autoRefresh only updates the stored marker's snippet and does not redraw the
	 * map.
	 */
	private boolean isRefresh=true;
	private boolean autoRefresh=true;
	/**
	 * Filtered vehicles currently drawn. clearAndaddMarkerList(ArrayList) replaces this reference
	 * with the caller's list, so a later fillLocaled clears and refills that same list object.
	 */
	ArrayList<VehicleMarker> mLocalMarkerList=new ArrayList<VehicleMarker>();
	int count=0;
	/****地图放大的按钮*/
	private ImageView biggerBtnView;
	/****地图缩小的按钮*/
	private ImageView smallBtnView;
	/**
	 * Variant with no overlay layout. initMap then wires only the map listeners, and no overlay
	 * button is connected to onClick.
	 */
	public OnAMapListener(MapView mapView ,Bundle savedInstanceState,boolean isRefresh) {
		this.mapView = mapView;
		this.isRefresh=isRefresh;
		mContext=mapView.getContext();
		// 此方法必须调用
		mapView.onCreate(savedInstanceState);
		initMap();
	}
	/**
	 * Variant with the overlay layout. Its buttons are wired in initMap, and its visibility
	 * decides whether live traffic starts enabled.
	 */
	public OnAMapListener(MapView mapView , RelativeLayout imageView,Bundle savedInstanceState,boolean isRefresh) {
		this.mapView = mapView;
		this.traffic_layout = imageView;
		this.isRefresh=isRefresh;
		mContext=mapView.getContext();
		// 此方法必须调用
		mapView.onCreate(savedInstanceState);
		initMap();
	}

	
	@Override
	public void onClick(View v) {
		// Traffic toggle. It reads the current state, shows the icon for the opposite state, then
		// flips the layer. For example, with traffic off the icon becomes the light one and
		// traffic turns on. A toast then reports the network and GPS situation.
		if(v.getId() ==R.id.traffic_status_img){
			if(aMap != null){
				if(!NetStateUtils.isConnectingToInternet(mContext)){
					showToastMessage("网络连接失败");
					return;
				}
				//获取
				ImageView trafficImg =(ImageView)traffic_layout.findViewById(R.id.traffic_status_img);
				boolean isTrafficEnalbre =aMap.isTrafficEnabled();
				//设置
				trafficImg.setImageResource(!isTrafficEnalbre? R.drawable.traffic_status_light_new : R.drawable.traffic_status_black_new);
				aMap.setTrafficEnabled(isTrafficEnalbre? false: true);
				if(aMap.isTrafficEnabled()){
					if (!NetStateUtils.isConnectingToInternet(mContext) && !isGpsOpen()) {
						showToastMessage(mContext.getResources().getString(R.string.no_network_gps));

					} else if (!NetStateUtils.isConnectingToInternet(mContext)) {
						showToastMessage(mContext.getResources().getString(R.string.network_closed_tips));
						
					} else if(!isGpsOpen())
					{
						showToastMessage(mContext.getResources().getString(R.string.no_open_gps_tips));					
					}
					else {
						showToastMessage(mContext.getResources().getString(R.string.traffic_status_opened));
					}
				}else {
					showToastMessage(mContext.getResources().getString(R.string.traffic_status_closed));				
				}
				aMap.invalidate();//刷新地图
			}
		}else if(v.getId() == R.id.traffic_orginal_location){
			if(!NetStateUtils.isConnectingToInternet(mContext)){
				showToastMessage("网络连接失败");
				return;
			}
			if (!isGpsOpen() && !NetStateUtils.isConnectingToInternet(mContext)) {
				showToastMessage(mContext.getResources().getString(R.string.no_network_gps));
				mapBackToOriginalLocation();

			} else if(!isGpsOpen())
			{
				showToastMessage(mContext.getResources().getString(R.string.no_open_gps_tips));
				mapBackToOriginalLocation();
			} else if (!NetStateUtils.isConnectingToInternet(mContext)) {
				showToastMessage(mContext.getResources().getString(R.string.network_closed_tips));
				mapBackToOriginalLocation();
			}else 
			{
				// With no listener registered, a relocate click with GPS and network available
				// does nothing.
				if(mOnRelocateListener!=null)
				{
					if (marker != null && infoWindowView != null) {
						render(marker, infoWindowView);
					}
					mOnRelocateListener.onRelocate();
				}
				
			}
			
		}else if(v.getId() == R.id.traffic_status_highway)
		{
			if(mContext!=null)
			{
				mContext.startActivity(new Intent(mContext,HighWayListActivity.class));
			}	
		}else if(v.getId() ==R.id.gps_tips_layout)
		{
			gps_tips_layout.setVisibility(View.GONE);
		}
		else if(v.getId() == R.id.map_bigger_btn){
			Log.e(TAG, "当前的zoom-"+aMap.getCameraPosition().zoom+",最大的zoom-"+aMap.getMaxZoomLevel());
			float currentZoom = aMap.getCameraPosition().zoom;
			if (currentZoom >= aMap.getMaxZoomLevel()){
				biggerBtnView.setImageResource(R.drawable.bigger_clicked);
			} else {
				aMap.moveCamera(
						CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom+1));
				biggerBtnView.setImageResource(R.drawable.bg_button_bigger_bg);
			}
			
			smallBtnView.setImageResource(R.drawable.bg_button_small_bg);
		}
		else if(v.getId() == R.id.map_smaller_btn){
			Log.e(TAG,"当前的zoom-"+aMap.getCameraPosition().zoom+",最小的zoom-"+aMap.getMinZoomLevel());
			float currentZoom = aMap.getCameraPosition().zoom;
			if (currentZoom <= aMap.getMinZoomLevel()) {
				smallBtnView.setImageResource(R.drawable.smail_clicked);
			} else {
				aMap.moveCamera(
						CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom-1));
				smallBtnView.setImageResource(R.drawable.bg_button_small_bg);
			}
			biggerBtnView.setImageResource(R.drawable.bg_button_bigger_bg);
		}

	}

	/**
	 * Only acts when exactly one vehicle is drawn. changeLatLng keeps the current zoom and pans
	 * over 1000 ms.
	 */
	private void mapBackToOriginalLocation() {
		if(mLocalMarkerList!=null&&mLocalMarkerList.size()==1)
		{
			VehicleMarker marker=mLocalMarkerList.get(0);
			CameraUpdate cameraUpdate = CameraUpdateFactory
						.changeLatLng(new LatLng(marker.Lat, marker.Lng));
			aMap.animateCamera(cameraUpdate, 1000, null);
		}
	}

	/**
	 * 判断GPS是否开启
	 * 
	 * @return true 表示开启
	 */
	private boolean isGpsOpen() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

		boolean GPS_status = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return GPS_status;
	}

	/**
	 * The aMap null check makes the map type, UI settings and overlay wiring run once. The three
	 * map listeners below are set again on every call.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
	        aMap.setMapType(AMap.MAP_TYPE_NORMAL);  
			UiSettings mUiSettings = aMap.getUiSettings();
			// If you need to hide this zoom buttons
			mUiSettings.setZoomControlsEnabled(false);
			if(traffic_layout!=null)
			{
				traffic_layout.findViewById(R.id.traffic_orginal_location).setOnClickListener(this);
				traffic_layout.findViewById(R.id.traffic_status_highway).setOnClickListener(this);
				traffic_layout.findViewById(R.id.traffic_status_img).setOnClickListener(this);
				biggerBtnView = (ImageView) traffic_layout.findViewById(R.id.map_bigger_btn);
				smallBtnView = (ImageView) traffic_layout.findViewById(R.id.map_smaller_btn);
				biggerBtnView.setOnClickListener(this);
				smallBtnView.setOnClickListener(this);
				// 判断交通在线状态图是否显示，以便设置实时交通显示
				aMap.setTrafficEnabled((traffic_layout.getVisibility() == View.VISIBLE) ? true : false);
				gps_tips_layout=(RelativeLayout)traffic_layout.findViewById(R.id.gps_tips_layout);
				gps_tips_layout.setOnClickListener(this);
				// Alpha 180 of 255 leaves the GPS tip background partly transparent.
				gps_tips_layout.getBackground().setAlpha(180);
			}

			// 设置地图放大缩小事件
			aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
				@Override
				public void onCameraChangeFinish(CameraPosition position) {
				}

				@Override
				public void onCameraChange(CameraPosition position) {
				}
			});
		}

		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
		aMap.setOnInfoWindowClickListener(this);
	}


	/**
	 * Adds an animated marker that cycles blue, red and yellow icons with period 10. It centers
	 * the camera at zoom 12 and opens the info window, which calls getInfoWindow.
	 */
	private void addMarkersToMap(double lat, double lon, String city, String address) {
		LatLng point = new LatLng(lat, lon);
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
		giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
		giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));
		Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(point).title(city)
				.snippet(address).icons(giflist).draggable(false).period(10));

		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 12));
		marker.showInfoWindow();
	}



	@Override
	public View getInfoWindow(Marker marker) {
		 // A fresh view is inflated on every call, and it and the marker are cached so autoRefresh
		 // and the relocate click can re-render that same window. Returning a non-null view means
		 // the SDK does not use getInfoContents.
		 infoWindowView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.custom_info_window, null);
		 this.marker=marker;
	    render(marker, infoWindowView);
	    return infoWindowView;
	}
	Marker marker;

	/**
	 * Also replaces the marker's icon on every call. The snippet is split on "###": one part fills
	 * content, two parts fill content and time, and more parts leave both empty. For example,
	 * "Gate 3###08:15" gives "Gate 3" and "08:15", while "Gate 3###" splits to one part because
	 * trailing empty strings are dropped.
	 */
	public void render(Marker marker, View view) {
		marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_current_new));
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null&&!"".equals(title)) {
			titleUi.setText(title);
			
		} else {
			titleUi.setText("");
			// Views hidden here are never made visible again in this method, so they stay hidden
			// when the same cached view is re-rendered with new text.
			titleUi.setVisibility(View.GONE);
		}
		String content="";
		String time="";
		String snippet = marker.getSnippet();
		if (snippet != null&&snippet.length()>0) {
			String[] arr= snippet.split("###");
			if(arr.length==1)
				content=arr[0];
			
			if(arr.length==2)
			{
				content=arr[0];
				time=arr[1];
			}
		}

		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if ("".equals(content.trim())) {
			snippetUi.setVisibility(View.GONE);
		} else {
			snippetUi.setText(content.trim());
		}
        TextView txtTime = ((TextView) view.findViewById(R.id.txt_time));
		if ("".equals(time.trim())) {
			txtTime.setVisibility(View.GONE);
			view.findViewById(R.id.txt_time_tip).setVisibility(View.GONE);
		} else {
			SimpleDateFormat formatter   =   new   SimpleDateFormat ("yyyy-MM-dd HH:mm");       
            Date curDate   =new   Date(System.currentTimeMillis());//获取当前时间       
            String   str   =   formatter.format(curDate);   
         	// Shows the time part of the snippet as given.
         	txtTime.setText(  time.trim());
		}
	}

	// 点击标注时
	@Override
	public boolean onMarkerClick(Marker marker) {
		// 切换infoWindow的显示状态
	    onInfoWindowClick(marker);
	    // Returning true consumes the click, so the toggle in onInfoWindowClick decides whether
	    // the window shows.
	    return true;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Toggles the window: a shown one is hidden and a hidden one is shown.
		if(marker!=null)
		{	
			if (marker.isInfoWindowShown()) {
				marker.hideInfoWindow();
			} else {
				marker.showInfoWindow();
			}
		}
	}
	  @Override
	  public View getInfoContents(Marker marker) {
	    // Not used for layout while getInfoWindow returns a view.
	    return null;
	  }

	/**
	 * 判断是否是最后一辆车
	 * @return true 表示显示信息窗口
	 */
	public abstract  boolean isLastInfoWindow();
	/**
	 * The map is cleared even when the point is dropped. A zero latitude or longitude counts as no
	 * position, so nothing is added.
	 */
	public void clearAndaddMarker(double Lat, double Lng, String Title, String Content,String time) {
		if (aMap != null) {
			// 先清除原有标注再添加最新标注
			aMap.clear();

			if (0 != Lat && 0 != Lng) {
				addMarkersToMap(Lat, Lng, Title, Content+"###"+time);
			}
		}
	}

	/**
	 * 存放本地的列表。
	 */

	public boolean fillLocaled() {
		boolean empty = true;
		if (getVehicleMarkerList() != null) {
			// 异步加载后先清除
			mLocalMarkerList.clear();
			// 去除无效地点
			for (int i = 0; i < getVehicleMarkerList().size(); i++) {
				VehicleMarker marker = getVehicleMarkerList().get(i);
				if (0 != marker.Lat && 0 != marker.Lng) {
					mLocalMarkerList.add(marker);
				}
			}
			if (mLocalMarkerList.size() != 0) {
				empty = false;
			}
		}
		return empty;
	}

	/**
	 * Refills the local list from the subclass, then redraws. The return value of fillLocaled is
	 * ignored, and an empty result still clears the map.
	 */
	public void autoFillClearAndaddMarkerList() {
		fillLocaled();
		clearAndaddMarkerList();
	}
	/**
	 * 自动刷新
	 * @param Lat
	 * @param Lng
	 * @param content
	 */
	public void autoRefresh(double Lat,double Lng,String content) {
		// The snippet and render use the marker field set by getInfoWindow or AndaddMarkerByLan and
		// are skipped until it is set. When isRefresh is false, only the snippet and the flag change,
		// and the map is not redrawn.
		if(mOnRelocateListener!=null)
		{
			if (marker != null) {
				marker.setSnippet(content);
			}
			if(!isRefresh)
			{
				if(autoRefresh)
				{
					autoRefresh=false;
					
				}
			}else 	
			{
				if (marker != null && infoWindowView != null) {
					render(marker,infoWindowView);
				}
				// The time shown is the current local time, formatted to the minute, not a time
				// supplied by the caller.
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				SimpleDateFormat formatter   =   new   SimpleDateFormat ("yyyy-MM-dd HH:mm");       
	            Date curDate   =new   Date(System.currentTimeMillis());//获取当前时间       
	            String   time   =   formatter.format(curDate);   
				AndaddMarkerByLan(Lat, Lng,"我的位置", content, time);
				
			}
		}
	}
	/**
	 * Replaces everything on the map with one marker titled with the fixed label, whatever Title
	 * holds. A bounds of one point centers the camera on it, and the marker is stored for later
	 * snippet updates.
	 */
	public void AndaddMarkerByLan(double Lat, double Lng, String Title, String Content,String time) {
		aMap.clear();
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			marker=drawMarkers(Lat, Lng,"我的位置", Content, time);
			builder.include(marker.getPosition());
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
				if (isLastInfoWindow()) {
					marker.showInfoWindow();
				} 
	}
	/**
	 * 单辆能进来
	 * @param vehicleMarkerList
	 */
	public void clearAndaddMarkerList(ArrayList<VehicleMarker> vehicleMarkerList) {
		mLocalMarkerList=vehicleMarkerList;
		if (aMap != null) {
			// 先清除原有标注再添加最新标注
			aMap.clear();
			if (mLocalMarkerList != null) {
				LatLngBounds.Builder builder = new LatLngBounds.Builder();

				Marker marker = null;// 最后一辆车

                // Only the last drawn marker is kept, so it is the one whose info window may open.
                for (int i = 0; i < mLocalMarkerList.size(); i++) {
                    VehicleMarker drawMarker = mLocalMarkerList.get(i);
                    marker = drawMarkers(drawMarker.Lat, drawMarker.Lng,drawMarker.Title, drawMarker.Content, drawMarker.Time);

                    builder.include(marker.getPosition());

                }
				if (marker != null) {
					// Padding 0 fits the camera tightly around all drawn markers.
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
					if (isLastInfoWindow()) {
						marker.showInfoWindow();
					} 
				}
		}

	}
    }
    /**
     * 后面加入的能进来
     * @param latlng
     * @param vehicelPositionsList
     * @param points
     */
    public void clearAndAddLine(LatLng latlng, List<LatLngBean> vehicelPositionsList,LatLng... points) {
        if (aMap != null) {
            if (points == null||points.length <= 0) {
                return;
            }
            // 先清除原有标注再添加最新标注
            aMap.clear();
            boolean isHaveEnd=false;
            if(points.length>0)
                isHaveEnd=true;
            PolylineOptions polylineOption;
            polylineOption = new PolylineOptions();
            if(isHaveEnd){
                polylineOption.add(points);
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_start))
                        .position(points[0]));
            }

            //起点
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_start))
                    .position(points[0]));
            //终点
            if (latlng != null && latlng.latitude != 0
                    && latlng.longitude != 0) {
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_end))
                        .position(latlng));
            }
            // 绘制轨迹线
            Polyline polyline = aMap.addPolyline((polylineOption
                    .width(5)
                    .geodesic(false)
                    .color(Color.GREEN)));
            // Null entries in points are left out of the camera bounds.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : points) {
                if(latLng != null)
                    builder.include(latLng);
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
        }

    }
    /**
     * Start and end icons come from the explicit arguments, each only when both coordinates are
     * non-zero. vehicelPositionsList must be non-null. When it is empty, a toast appears and the
     * polyline gets no points, but the camera still fits the points.
     */
    public void clearAndAddLine(LatLng startlatlng,LatLng endlatlng, List<LatLngBean> vehicelPositionsList,LatLng... points) {
		if (aMap != null) {
			if (points == null||points.length <= 0) {
				return;
			}
			// 先清除原有标注再添加最新标注
			aMap.clear();
			boolean isHaveEnd=false;
			if(points.length>0) {
                isHaveEnd = true;
            }
			PolylineOptions polylineOption;
			polylineOption = new PolylineOptions();
			if(isHaveEnd){

				if(vehicelPositionsList.size() == 0){
					Toast.makeText(mContext, "车辆没有上传位置", 1000).show();
				}else{
					polylineOption.add(points);
				}
			}

			//起点
			if (startlatlng != null && startlatlng.latitude != 0
					&& startlatlng.longitude != 0) {
				aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_start))
						.position(startlatlng));
			}
			//终点
			if (endlatlng != null && endlatlng.latitude != 0
					&& endlatlng.longitude != 0) {
				aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_end))
						.position(endlatlng));
			}
			// 绘制轨迹线
			Polyline polyline = aMap.addPolyline((polylineOption
					.width(5)
					.geodesic(false)
					.color(Color.GREEN)));
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for(LatLng latLng: points){
				if(latLng != null)
					builder.include(latLng);
			}
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
		}
		
	}
    /**
     * Draws the filtered local list, converting each Time through StringUtil.convertDataTimeStr.
     * With nothing to draw, a toast prompts for location sharing unless the traffic overlay is
     * visible.
     */
    public void clearAndaddMarkerList() {
		if (aMap != null) {
			// 先清除原有标注再添加最新标注
			aMap.clear();
			if (mLocalMarkerList != null) {
				LatLngBounds.Builder builder = new LatLngBounds.Builder();

				Marker marker = null;// 最后一辆车

				for (int i = 0; i < mLocalMarkerList.size(); i++) {
					VehicleMarker drawMarker = mLocalMarkerList.get(i);
					marker = drawMarkers(drawMarker.Lat, drawMarker.Lng,drawMarker.Title, drawMarker.Content, StringUtil.convertDataTimeStr(drawMarker.Time));

					builder.include(marker.getPosition());

				}
					if (mLocalMarkerList.size() == 0) {
						if(traffic_layout==null||traffic_layout.getVisibility()!=View.VISIBLE)
							showToastMessage("您的车辆还没有定位，请绑定司机，申请分享位置!");
					} else {
						// Example: the first non-empty call records a zoom of 10. Later calls zoom
						// to 10 before fitting the new bounds.
						if (zoomLevel == -1) {
							zoomLevel = aMap.getCameraPosition().zoom;
						} else {
							aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
						}
						aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
						if (isLastInfoWindow()) {
							marker.showInfoWindow();
						} 
					}
		}

	}
	}
	
	/**
	 * Plain red marker whose snippet is Content and Time joined by "###". For example, "On route"
	 * and "08:15" give "On route###08:15", which render splits back apart.
	 */
	public Marker drawMarkers(double Lat, double Lng,String Title, String Content,String Time) {
		Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(Lat, Lng)).title(Title)
				.snippet(Content+"###"+Time).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).draggable(false));
		return marker;
	}
	/**
	 * Path used by loadLayer: it filters the supplied list into the local list, then redraws.
	 */
	private void autoFillClearAndaddMarkerList(ArrayList<VehicleMarker> vehicleMarkerList)
	{
		fillLocaled(vehicleMarkerList);
		clearAndaddMarkerList();
	}
	/**
	 * Copies the usable entries into the existing local list after clearing it. The argument must
	 * be non-null. Returns true when none remain.
	 */
	private boolean fillLocaled(ArrayList<VehicleMarker> vehicleMarkerList) {
			// 异步加载后先清除
			mLocalMarkerList.clear();
			// 去除无效地点
			for (int i = 0; i < vehicleMarkerList.size(); i++) {
				VehicleMarker marker = vehicleMarkerList.get(i);
				if (0 != marker.Lat && 0 != marker.Lng) {
					mLocalMarkerList.add(marker);
				}
			}
		return 	mLocalMarkerList.size()==0;
	}
	public abstract ArrayList<VehicleMarker> getVehicleMarkerList();

	@Override
	public void loadLayer(ArrayList<VehicleMarker> vehicleMarkerList) {
		autoFillClearAndaddMarkerList(vehicleMarkerList);
		
	}
	  /**
	   * When null, the relocate button and autoRefresh do nothing.
	   */
	  private OnRelocateListener mOnRelocateListener;
	/**
	 * 更新当前地图上车辆位置的监听器接口
	 * 
	 */
	public interface OnRelocateListener {
		public void onRelocate();
	}
	public void setOnRelocateListener(OnRelocateListener l)
	{
		this.mOnRelocateListener=l;
	}
	/**
	 * 显示短时提示
	 * @param message
	 */
	private void showToastMessage(String message) {
		// Uses the short duration. mContext is the MapView's context.
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}
}
