package com.pelmelix.core;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.business.LocationManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.VehicleUpdatePositionReq;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.core.utils.NetChangedUtil;
import com.pelmelix.core.utils.PLTPHeadRequestFactory;
import com.pelmelix.core.utils.ThreadUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.dhroid.ioc.InjectUtil;

/**
 * Background location service: it keeps a Baidu fix and a second, AMap fix through GaodeLocation,
 * and uploads the Baidu position after checking it against the AMap one.
 */
@SuppressLint("NewApi")
public class CoreService extends Service implements NetChangedUtil.LinkStateChangeListener {

	private final static String TAG = "CoreService";

	private ApplicationCache applicationCache;
	private Vibrator vibrator;
	private AlarmManager mAlarmManger;

	/**
	 * 上传位置间隔时间
	 */
	private static final int DEFAULT_SCAN_SPAN = 540000; // 9分钟
	/**
	 * String form of Double.MIN_VALUE. Fixes whose latitude or longitude print as this text are
	 * treated as invalid and are never cached or uploaded.
	 */
	private static final String INIT_LOCATION = "4.9E-324";

	private LocationClientOption locationClientOption;
	private LocationClient mLocationClient;
	private PowerManager pm;
	private PowerManager.WakeLock wl;
	private SimpleWakefulReceiver simpleWakefulReceiver;
	private Timer myTimer;
	private GaodeLocation gaodeLocation;
	 private OnLocationChangedListener onLocationChangedListener;

	private SharedPreferences shared;
	/**
	 * 定位结果
	 */

	private BDLocation location;
	/**
	 * The pattern repeats HH:mm, so both ends of the range show the same clock time. Each upload
	 * start writes one entry per minute into the "location" preferences.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm - HH:mm");

	private static String actionStr = "com.ctfo.superapp.timer";
	private AlarmManager mAlarmManager = null;
	private PendingIntent mPendingIntent = null;
	private PendingIntent pi;

	/**
	 * Counts onStartCommand calls. Nothing shown reads it.
	 */
	int num = 0;
	/**
	 * Set by the first upload and never cleared. After that, new fixes stop triggering
	 * validUpload, and only onStartCommand runs it.
	 */
	private boolean isUploadFlag = false;

	private DataManager mDataManager = DataManager.getInstance();

	@Override
	public void onCreate() {
		super.onCreate();
		InjectUtil.inject(this);
		shared = getSharedPreferences("location", MODE_PRIVATE);
		Log.i(TAG, "onCreate @" + SystemClock.elapsedRealtime());
		// A value of 0 turns off the 5-minute cross-check in validUpload until the first upload
		// happens.
		lastUploadTime = 0;
		gaodeLocation = new GaodeLocation(getApplicationContext());
		initApp();
		// The location client must exist before initOption, which sets options on it, and before
		// startWakeUpReceiver, which registers the receiver created here.
		initLocationClient();
		initOption();
		// 开始定位
		startLocClient();
		initTimer();
		startWakeUpReceiver();
		registerNetState();
		startServiceRepeat();
		// NetChangedUtil is a singleton and holds this listener until onDestroy removes it.
		netChangedUtil.addLinkStateChangeListener(this);
	}

	/**
	 * Rebuilds only the pieces that are still null, so repeat starts do not create duplicate
	 * clients or alarms.
	 */
	private void initAll() {
		if (applicationCache == null) {
			initApp();
		}
		if (mLocationClient == null) {
			initLocationClient();
			// registerNetState runs only when the client is rebuilt, because onCreate already
			// registered the same receiver.
			registerNetState();
			initOption();
		}
		if (myTimer == null) {
			initTimer();
		}
		if (mAlarmManger == null) {
			startWakeUpReceiver();
		}
	}

	private void initTimer() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand @" + SystemClock.elapsedRealtime());
		num++;
		// The intent is null when the system restarts a START_STICKY service.
		if (intent != null) {
			boolean isClearTime = intent.getBooleanExtra("isClearTime", false);
			if (isClearTime) {
				lastUploadTime = 0;
			}
		}
		initAll();
		// Stopping and starting again restarts both the Baidu and the AMap location on every start
		// command.
		stopLocClient();
		startLocClient();
		validUpload();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void initApp() {
		applicationCache = (ApplicationCache) getApplication();
	}

	/**
	 * 初始化位置订阅客户端
	 */
	private void initLocationClient() {
		mLocationClient = new LocationClient(getApplicationContext());
		onLocationChangedListener = new OnLocationChangedListener();
		mLocationClient.registerLocationListener(onLocationChangedListener);
		simpleWakefulReceiver = new SimpleWakefulReceiver();// 短时间获取
	}

	/**
	 * 初始化
	 */
	private void initOption() {
		locationClientOption = new LocationClientOption();
		locationClientOption.setOpenGps(false);
		locationClientOption.setCoorType("gcj02");
		locationClientOption.setScanSpan(1000 * 60);
		locationClientOption.setAddrType("all");
		locationClientOption.setPriority(LocationClientOption.NetWorkFirst);
		mLocationClient.setLocOption(locationClientOption);
	}

	/**
	 * Reads the server-supplied interval and falls back to 540000 ms when it is absent, empty or
	 * not an integer. Nothing shown calls it; the alarms use DEFAULT_SCAN_SPAN directly.
	 */
	private int initUploadLocationTime() {
		int InitUploadPositionTime = DEFAULT_SCAN_SPAN;
		LoginBeanRsp mLoginBeanRsp = mDataManager.getmLoginBeanRsp();
		if (mLoginBeanRsp != null) {
			String uploadPositiontime = mLoginBeanRsp.getUploadPositionTime();
			if (uploadPositiontime != null) {
				try {
					if (!"".equals(uploadPositiontime)) {
						InitUploadPositionTime = Integer.valueOf(uploadPositiontime);
					}
				} catch (NumberFormatException e) {

				}
			}
		}
		return InitUploadPositionTime;
	}

	/**
	 * 启动定位client
	 */
	private synchronized void startLocClient() {
		if (mLocationClient != null && !mLocationClient.isStarted()) {
			mLocationClient.start();
			gaodeLocation.startLocation();
		}

	}

	/**
	 * 停止定位client
	 */
	private synchronized void stopLocClient() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			gaodeLocation.stopLocation();
		}
	}

	/**
	 * 发送广播
	 */
	private void handleBDLocation(BDLocation location) {
		// This dereferences location before any null check, so a null fix would fail here.
		veriyLoc(location);

		// Broadcasts the city on every fix, even one rejected by veriyLoc.
		sendWeatherBroadcast(location.getCity());
		this.location = location;
	}

	private void veriyLoc(BDLocation location) {
		double lng = location.getLongitude();
		double lat = location.getLatitude();
		Log.e(TAG, "Run loaction: 定位" + lng + "***" + lat);
		// The null check comes after getLongitude and getLatitude have already been called, so it
		// can never be false here.
		if ((location != null) && !String.valueOf(INIT_LOCATION).equals(String.valueOf(lat))
				&& !String.valueOf(INIT_LOCATION).equals(String.valueOf(lng))) {
			LocationManager.getInstance().saveLocationToCache(location);
		}
	}

	/**
	 * 发送广播
	 * 
	 * @param city
	 *            定位城市
	 */
	private void sendWeatherBroadcast(String city) {
		Intent intent = new Intent("REFRESH_LOCATION");
		intent.putExtra("city", city);
		applicationCache.sendBroadcast(intent);
	}

	public VehicleUpdatePositionReq getUpdatePositionBean(BDLocation location) {
		VehicleUpdatePositionReq vehicleUpdatePositionBean = new VehicleUpdatePositionReq();
		vehicleUpdatePositionBean.OPERATION_CODE = PLTPConfig.getInstance()
				.loadPLTPUserURL("/noAuth/appweb/member/location/uploadLocation.json");
		vehicleUpdatePositionBean.setLat(String.valueOf(location.getLatitude()));
		vehicleUpdatePositionBean.setLon(String.valueOf(location.getLongitude()));
		// Reads the IMEI again for every request, both live and cached.
		vehicleUpdatePositionBean.setImei(initIMEI());
		return vehicleUpdatePositionBean;
	}

	private String initIMEI() {
		PLTPHeadRequestFactory headRequestFactory = PLTPHeadRequestFactory.getInstance();
		String imei = headRequestFactory.getIMEI(this);
		Log.e(TAG, "imei: " + imei);
		return imei;
	}

	private void execLocationUpload(BDLocation location) {
		LoginBeanRsp mLoginBeanRsp = mDataManager.getmLoginBeanRsp();
		if (mLoginBeanRsp != null && location != null) {
			long currentTime = System.currentTimeMillis();
			String time = timeFormat.format(new Date(currentTime));
			shared.edit().putString("time:" + time, "开始上传").commit();
			Log.e(TAG, "CoreService:开始上传位置..");
			// Set before the request is sent, so it stays true even if the upload fails.
			isUploadFlag = true;
			execUploadCacheLocation(getUpdatePositionBean(location));
		}
	}

	public class SimpleWakefulReceiver extends WakefulBroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			initWakeLock();
			String action = intent.getAction();
			// The same receiver also gets CONNECTIVITY_ACTION from registerNetState. Those
			// broadcasts take the else branch and do nothing.
			if (actionStr.equals(action)) {
				// Takes the wake lock only while the screen is off. The finally block releases it
				// before the asynchronous location result arrives.
				if (!pm.isScreenOn()) {
					if (!wl.isHeld()) {
						Log.e(TAG, "WakeUp lock held");
						wl.acquire();
					}
				}
				try {
					// This calls isStarted before the null check below it, so a null client would
					// throw here.
					Log.e(TAG, "onReceive LOC start: " + mLocationClient.isStarted());
					if (mLocationClient != null) {
						mLocationClient.requestLocation();
					}
					ThreadUtil.exec(new Runnable() {
						@Override
						public void run() {
						}
					});
				} finally {
					if (wl.isHeld()) {
						wl.release();
					}
				}
			} else {
				return;
			}
		}
	}

	/**
	 * 初始化唤醒锁
	 */
	private void initWakeLock() {
		pm = (PowerManager) this.getSystemService(this.POWER_SERVICE);
		if (wl == null) {
			wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationWackLock");
			// Not reference counted, so a single release frees the lock however many times it was
			// acquired.
			wl.setReferenceCounted(false);
		}
	}

	/**
	 * 启动alert接收者
	 */
	private void startWakeUpReceiver() {
		vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
		mAlarmManger = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Only one PendingIntent per action exists, so each time this runs, the alarm set on pi
		// replaces the one before it. The first alarm fires immediately, then every 9 minutes.
		registerReceiver(simpleWakefulReceiver, new IntentFilter(actionStr));

		Intent i = new Intent(actionStr);
		pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

		mAlarmManger.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), DEFAULT_SCAN_SPAN, pi);
	}

	/**
	 * 定时重复启动服务
	 */
	private void startServiceRepeat() {
		Intent intent = new Intent(getApplicationContext(), CoreService.class); // 要执行的操作类

		mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		// FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this service, so only the newest
		// repeating alarm keeps restarting it.
		mPendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		long first = System.currentTimeMillis();

		mAlarmManager.setInexactRepeating(AlarmManager.RTC, first, DEFAULT_SCAN_SPAN, mPendingIntent);
	}

	/**
	 * 停止alert接收者
	 */
	public void stop() {
		// Together with unRegisterNetState, this unregisters the same receiver object a second
		// time in onDestroy. Android throws IllegalArgumentException for a receiver that is not
		// registered.
		unregisterReceiver(simpleWakefulReceiver);
		mAlarmManger.cancel(pi);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, " onDestroy()");
		stopLocClient();
		stop();
		unRegisterNetState();
		if (myTimer != null) {
			myTimer.cancel();
		}
		// Restarts the service right after it is destroyed.
		startCoreService();
		InjectUtil.unInjectView(this);
		netChangedUtil.removeLinkStateChangeListener(this);
	}

	private NetChangedUtil netChangedUtil = NetChangedUtil.getInstance();
	/**
	 * Never scheduled: initTimer is empty and myTimer stays null.
	 */
	private TimerTask updateTask = new TimerTask() {
		@Override
		public void run() {
			try {
				validUpload();
			} catch (Exception e) {
			}
		}
	};

	long lastUploadTime = 0;

	private void startCoreService() {
		Intent i = new Intent(this, CoreService.class);
		startService(i);
	}

	private void registerNetState() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(simpleWakefulReceiver, mFilter);
	}

	private void unRegisterNetState() {
		if (simpleWakefulReceiver != null)
			unregisterReceiver(simpleWakefulReceiver);
	}

	/**
	 * Haversine great-circle distance in metres on a sphere of radius 6378137 m. For example, two
	 * points 0.001° of latitude apart give about 111 m, which is above the 100 m cut-off.
	 */
	private double Distance(double long1, double lat1, double long2, double lat2) {
		double a, b, R;
		R = 6378137; // 地球半径
		lat1 = lat1 * Math.PI / 180.0;
		lat2 = lat2 * Math.PI / 180.0;
		a = lat1 - lat2;
		b = (long1 - long2) * Math.PI / 180.0;
		double d;
		double sa2, sb2;
		sa2 = Math.sin(a / 2.0);
		sb2 = Math.sin(b / 2.0);
		d = 2 * R * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1) * Math.cos(lat2) * sb2 * sb2));
		return d;
	}

	private void validUpload() {
		if (location != null) {
			double lng = location.getLongitude();
			double lat = location.getLatitude();
			Log.e(TAG, "---Timer task doing work-----" + location.getLatitude() + ":" + location.getLongitude());

			// Within 5 minutes of the last upload, a Baidu fix more than 100 m from the AMap fix
			// is skipped, and lastUploadTime stays unchanged. The check is left out when AMap has
			// no fix yet, meaning either coordinate is 0.
			if ((System.currentTimeMillis() - lastUploadTime < 5 * 60 * 1000) && gaodeLocation != null
					&& gaodeLocation.getLongitude() != 0 && gaodeLocation.getLatitude() != 0
					&& Distance(location.getLongitude(), location.getLatitude(), gaodeLocation.getLongitude(),
							gaodeLocation.getLatitude()) > 100) {
				Log.e(TAG, "---Distance out of 100 meter gaode ---" + gaodeLocation.getLatitude() + ":" + gaodeLocation.getLongitude());
				Log.e(TAG, "---Distance out of 100 meter baidu ---" +  location.getLatitude() + ":" + location.getLongitude());
			} else {
				if (!String.valueOf(INIT_LOCATION).equals(String.valueOf(lat))
						&& !String.valueOf(INIT_LOCATION).equals(String.valueOf(lng))) {
					execLocationUpload(location);
					lastUploadTime = System.currentTimeMillis();
				} else {
					Log.e(TAG, "位置不合法.");
				}
			}
		} else {
			Log.e(TAG, "---Timer task doing work---" + location);
		}
	}

	/**
	 * 实现实位回调监听
	 */
	class OnLocationChangedListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			Log.e(TAG, "定位到位置,isUploadFlag---" + isUploadFlag);
			handleBDLocation(location);
			if (!isUploadFlag) {
				validUpload();
			}

		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}

	}

	/*********************
	 * 断开网络后的数据缓存批量上传start
	 ********************************/

	private LinkedList<VehicleUpdatePositionReq> locationCacheList = new LinkedList<VehicleUpdatePositionReq>();

	/**
	 * Add and remove lock the list, but size, clear and the loop in uploadCacheLocation do not.
	 */
	private void add(VehicleUpdatePositionReq o) {
		synchronized (locationCacheList) {
			locationCacheList.add(o);
		}
	}

	private void remove() {
		synchronized (locationCacheList) {
			locationCacheList.remove();
		}
	}

	private int size() {
		return locationCacheList.size();
	}

	private void clear() {
		locationCacheList.clear();
	}

	@Override
	public void onLinkStateChanged(LinkCode linkCode) {
		Log.e(TAG, "onLinkStateChanged netState: " + linkCode);
		if (location == null) {
			return;
		}

		// Only GPS fixes are buffered while offline. Above 100 entries the oldest is dropped
		// first, so the list holds at most 102.
		if (linkCode == LinkCode.NOT_CONNECTED) {
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				VehicleUpdatePositionReq req = getUpdatePositionBean(location);
				if (size() > 100) {
					remove();
				}
				add(req);
			}
		} else if (linkCode == LinkCode.CONNECTED) {
			try {
				uploadCacheLocation();
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}

	}

	void uploadCacheLocation() {
		LoginBeanRsp mLoginBeanRsp = mDataManager.getmLoginBeanRsp();
		// The cache is sent only when there is no login or the login id is null. Otherwise it
		// stays queued.
		if (mLoginBeanRsp == null || mLoginBeanRsp.getId() == null) {
			for (VehicleUpdatePositionReq req : locationCacheList) {
				execUploadCacheLocation(req);
			}
			// Clears the list right after the requests are queued, without waiting for their
			// results, so failed uploads are lost.
			clear();
		}

	}

	void execUploadCacheLocation(VehicleUpdatePositionReq req) {
		BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse<PLTPResponse>() {
			@Override
			public void onSuccess(PLTPResponse response) {
				Log.e(TAG, "******upload location success*******");

			}

			@Override
			public void onError(String response) {
				Log.e(TAG, "******upload location failure*******");
			}
		}, PLTPResponse.class);
	}

	/*********************
	 * 断开网络后的数据缓存批量上传end
	 ********************************/

}
