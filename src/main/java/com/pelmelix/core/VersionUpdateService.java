/*
 * Downloads an app update in the background and reports progress through a status-bar
 * notification, a broadcast and a shared-preference flag. onCreate reads the version record from
 * DataManager. onStartCommand builds the notification and the cancel receiver in init, then starts
 * a DownloadTask on a new thread using the record's URL. The task posts what-codes 1 (progress), 2
 * (done) and 3 (error) to a main-thread handler, which updates the notification and, once done,
 * opens the saved package for installation. Every code path that ends the download goes through
 * stopDownload, which cancels the notification, sets isExit so later handler messages are dropped,
 * stops the task and stops the service.
 */
package com.pelmelix.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.model.user.response.VersionBeanRsp;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.filedownload.DownloadProgressListener;
import com.pelmelix.core.utils.filedownload.FileDownloader;
import com.pelmelix.pltpsuper.core.R;

import java.io.File;
import java.text.DecimalFormat;

public class VersionUpdateService extends Service {
	
	/**通知标识*/
	private final int notificationID = 1;
	/**更新进度*/
	private final int updateProgress = 1;
	/**下载完成*/
	private final int downloadSuccess = 2;
	/**下载失败*/
	private final int downloadError = 3;
	public  static boolean beUpdate = false;
	private final  String TAG = "VersionUpdateService";
	
	/**
	 * Static, and replaced by each start intent's status_bar_from extra. The receiver filter, the
	 * cancel PendingIntent and the onReceive check all read it, so all three use whichever value
	 * was set last.
	 */
	private static  String STATUS_BAR_COVER_CLICK_ACTION = "cancle_download";
	
	
	private NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews remoteViews;
	/**下载文件地址*/
	private String path;
	private VersionBeanRsp versionBeanRsp;
	protected ApplicationCache mCommonApplication;
	
	/**
	 * fileSize holds the latest byte count the downloader reported, and totalReadSize holds the
	 * full file size; the handler divides the first by the second to get the percentage.
	 */
	long fileSize = 0;
	long totalReadSize = 0;
	private DownloadTask task;
	private Thread mThread = null;
	/**
	 * Once stopDownload sets this, the handler ignores every later message, including a late
	 * progress or completion message.
	 */
	private volatile boolean isExit = false;
	private boolean receiverRegistered = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The same Intent is reused for every broadcast, so extras set earlier stay on it; a failure
	 * broadcast still carries the last progress and size.
	 */
	private Intent updateIntent = new Intent("version_update_action_name");
	
	@Override
	public void onCreate() {
		
		mCommonApplication = ApplicationCache.getInstance();
		if (mCommonApplication == null) {
			mCommonApplication = (ApplicationCache) getApplication();
		}
		
		this.versionBeanRsp = DataManager.getInstance().getVersionBeanRsp();
		
		if(versionBeanRsp == null){
			
		}
	}


	private  void initIntent(Intent intent){
		if (intent != null) {
			STATUS_BAR_COVER_CLICK_ACTION = intent.getStringExtra("status_bar_from");
		}
	}
	private void init(){
		Log.v("test", "VersionUpdateService init()");
		
		//创建  通知管理器
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		
		//创建系统消息通知
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "车旺-正在下载...";
		
		//设置通知布局
		remoteViews = new RemoteViews(getPackageName(), R.layout.down_notification);
		remoteViews.setImageViewResource(R.id.IconIV, R.drawable.ic_launcher);
		
		notification.contentView = remoteViews;
		
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(STATUS_BAR_COVER_CLICK_ACTION);
		// Unregistering first keeps repeated starts from leaving the receiver registered more than
		// once. The receiver is re-added with the current action.
		if (receiverRegistered) {
			getApplicationContext().unregisterReceiver(onClickReceiver);
		}
		getApplicationContext().registerReceiver(onClickReceiver, filter);
		receiverRegistered = true;
		
		//点击通知时发送广播
		Intent buttonIntent = new Intent(STATUS_BAR_COVER_CLICK_ACTION);
		PendingIntent pendButtonIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, buttonIntent, 0);
		notification.contentView.setOnClickPendingIntent(R.id.button_cancle_updata, pendButtonIntent);
	}
	private BroadcastReceiver onClickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles the cancel tap. It stops the download and the service, sets
			// NOTIFY_DOWNLOAD_SUCCESS to true as every end state does, and removes the partly
			// written file.
			if(intent.getAction().equals(STATUS_BAR_COVER_CLICK_ACTION)){
				
				stopDownload();
				DataManager.getInstance().getUserSharedPreferences().edit().putBoolean("NOTIFY_DOWNLOAD_SUCCESS", true).commit();
				deleteUnFinishFile();
			}
		}
	};
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		initIntent(intent);
		init();
		
		beUpdate = true;
		if(versionBeanRsp != null){
			path = versionBeanRsp.getVersionUrl();
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				//如果SD存在
				File saveDir = Environment.getExternalStorageDirectory();
				
				
				//开启下载
				if(!PltpUtil.isNetworkAvailable(getApplicationContext())){
					// With no network, no new task starts; exit only reaches a task left over from
					// an earlier start, if there is one.
					exit();
				}else{
					download(path, saveDir);
				}
			}else{
				Toast.makeText(getApplicationContext(), "请插入SD卡", 1000).show();
			}
		}else{
			
			// Without a version record there is nothing to download, so the service stops itself.
			Intent intent2 = new Intent(this, VersionUpdateService.class);
			stopService(intent2);
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "VersionUpdateService is onDestory...");
		super.onDestroy();
		beUpdate = false;
		stopDownload();
		if (receiverRegistered) {
			getApplicationContext().unregisterReceiver(onClickReceiver);
			receiverRegistered = false;
		}


		// NOTIFY_DOWNLOAD_SUCCESS is false only while progress updates arrive; success, failure,
		// cancel and destruction all set it back to true.
		DataManager.getInstance().getUserSharedPreferences().edit().putBoolean("NOTIFY_DOWNLOAD_SUCCESS", true).commit();
	}
	
	
	//退出下载
	public void exit(){
		if(task != null){
			task.exit();
		}
	}
	
	//下载文件
	private void download(String path, File saveDir){
		task = new DownloadTask(path, saveDir);
		mThread = new Thread(task);
		mThread.start();
	}
	
	
	private final class DownloadTask implements Runnable{	
		private FileDownloader loader;
		private String path;
		private File saveDir;
		public DownloadTask(String path, File saveDir) {
			this.path = path;
			this.saveDir = saveDir;
		}
		
		public void exit() {
			if(loader != null) loader.exit();
		}

		@Override
		public void run() {
			try {
				loader = new FileDownloader(getApplicationContext(), path, saveDir, 1);
				
				// The full size is read before downloading so that progress can be turned into a
				// percentage; if it is 0, the handler skips every progress update.
				totalReadSize = loader.getFileSize();
				
				System.out.println("totalReadSize = loader.getFileSize(); " + fileSize);
				
				loader.download(new DownloadProgressListener() {
					@Override
					public void onDownloadSize(int size) {
						Message msg = new Message();
						// A reported size equal to the full file size counts as completion (what
						// 2). Any other size goes out as progress (what 1), with the byte count
						// stored under "size".
						if (size == loader.getFileSize()) {
							msg.what = 2;
							handler.sendMessage(msg);
						} else {
							msg.what = 1;
							msg.getData().putInt("size", size);
							handler.sendMessage(msg);
						}
					}
				});
			}catch (Exception e) {
				e.printStackTrace();
				// Any failure, including one in the FileDownloader constructor or in getFileSize,
				// becomes an error message (what 3) for the handler.
				handler.sendMessage(handler.obtainMessage(3));
			}
			
		}
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(!isExit){
				if (msg.what == updateProgress) {
					if(totalReadSize > 0){
						 fileSize = msg.getData().getInt("size");
						// Example: 2,500,000 of 5,000,000 bytes gives 50.0, which is shown as
						// "50.00" and drawn as bar position 50. A value above 100 is clamped to
						// 100.
						float rate = fileSize * 100.0F / totalReadSize;
						if(rate > 100){
							rate = 100;
						}
						DecimalFormat df = new DecimalFormat("0.00");
						String updateProgress = df.format(rate);
						remoteViews.setTextViewText(R.id.progressTv, "已下载"+ updateProgress + "%");
						remoteViews.setProgressBar(R.id.progressBar, 100, (int) rate, false);
						// 更新通知栏
						notificationManager.notify(notificationID, notification); 
						
						updateIntent.putExtra("progress", updateProgress);
						updateIntent.putExtra("size", (int) rate);
						sendBroadcast(updateIntent);
						DataManager.getInstance().getUserSharedPreferences().edit().putBoolean("NOTIFY_DOWNLOAD_SUCCESS", false).commit();
					}
					
				} else if (msg.what == downloadSuccess) {
					// 下载成功
					updateIntent.putExtra("progress", 100 + "");
					updateIntent.putExtra("size", 100);
					sendBroadcast(updateIntent);

					DataManager.getInstance().getUserSharedPreferences().edit().putBoolean("NOTIFY_DOWNLOAD_SUCCESS", true).commit();
					
					
					// 更新通知栏
					remoteViews.setTextViewText(R.id.progressTv, "下载完成");
					remoteViews.setProgressBar(R.id.progressBar, 100, 100, false);
					notification.contentView = remoteViews;
					notificationManager.notify(notificationID, notification);
					// 安装应用
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					openFile();
					stopDownload();
					
				} else if (msg.what == downloadError) {
					// 下载失败
					stopDownload();
					
					// stopDownload has just cancelled the notification, so this notify posts it
					// again and the failure text stays visible.
					remoteViews.setTextViewText(R.id.progressTv, "下载失败");
					remoteViews.setProgressBar(R.id.progressBar, 0, 0, false);
					notificationManager.notify(notificationID, notification); 
					updateIntent.putExtra("status", "error");
					sendBroadcast(updateIntent);
					DataManager.getInstance().getUserSharedPreferences().edit().putBoolean("NOTIFY_DOWNLOAD_SUCCESS", true).commit();
					
				}
			}
		}
	};
	
	
	
	
	/** 打开文件 */
	private void openFile() {
		Intent intent = new Intent();
		File saveDir = new File(Environment.getExternalStorageDirectory() + "/"+ FileDownloader.appName);
		//设置intent的Flag和Action属性
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		//设置intent的data和Type属性
		intent.setDataAndType(Uri.fromFile(saveDir),"application/vnd.android.package-archive");
		//跳转
		startActivity(intent);

	}
	
	
	private void stopDownload(){
		notificationManager.cancel(notificationID);
		isExit = true;
		exit();
		Intent intent2 = new Intent(this, VersionUpdateService.class);
		stopService(intent2);
	}
	
	private void deleteUnFinishFile(){
		File saveDir = new File(Environment.getExternalStorageDirectory() + "/"+ FileDownloader.appName);
		
		saveDir.delete();
	}
	private void exitApp(){
		//退出应用
		System.exit(0);
	}
	
	
	
	

}
