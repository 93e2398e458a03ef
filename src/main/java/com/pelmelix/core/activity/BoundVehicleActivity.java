/*
 * Shows a fleet-join invitation message and lets the logged-in user accept or put it off. onCreate
 * binds the views, then initDataView takes a message id from the launching intent and POSTs a
 * lookup for it. The first returned record is kept in msgInsideInfoRsp, and its isReply code picks
 * which parts of the layout show. A button tap builds a PositionLocalReq with a bind status and
 * hands it to getPositionLocalRsp, which sends it only once that record exists. A successful reply
 * sets result 202, closes the screen and starts CoreService.
 */
package com.pelmelix.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.CoreService;
import com.pelmelix.core.baidupush.NotificationManager;
import com.pelmelix.core.baidupush.NotificationUtil;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.message.request.MessageInsideInfoReq;
import com.pelmelix.core.net.model.message.request.PositionLocalReq;
import com.pelmelix.core.net.model.message.request.UserVO;
import com.pelmelix.core.net.model.message.response.MessageInsideInfoRsp;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.pltpsuper.core.R;

import java.util.List;

/**
 * 绑定车辆
 * 
 */
public class BoundVehicleActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * The banner's left text acts as a back control: tapping it sets result 222 and closes the
	 * screen, without sending a reply.
	 */
	private TextView                mLeftContent;
	private TextView                mMiddleContent;
	private Button	                mBtnTalkLater;
	private Button	                mBtnBoundNow;
	
	private TextView                mTvName;
	private TextView                mTvPhone;
	private TextView                mTvVehicleNO;
	
	private LinearLayout bound_vehicle_layout;
	private TextView bound_vehicle_tips;
	
	private RelativeLayout rl_vehicle_tips;
	private TextView tv_bound_vehicle_tips;
	
	/**
	 * Message id taken from the intent. It is used both for the lookup and as messageId in the
	 * reply.
	 */
	private String msgId;
	/**
	 * Stays null until the lookup succeeds with a non-empty list, and stays null if that list is
	 * empty.
	 */
	MessageInsideInfoRsp msgInsideInfoRsp = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init finds every view in it.
		setContentView(R.layout.activity_bound_vehicle);
		init();
		
		// Runs after init because the lookup callbacks write into the views init bound.
		initDataView();
	}

	/** 初始化控件。 */
	private void init() {
		//banner initize
		mLeftContent = (TextView) findViewById(R.id.leftContent);
		mLeftContent.setVisibility(View.VISIBLE);
		mMiddleContent = (TextView) findViewById(R.id.middleContent);
		mMiddleContent.setText("邀请加入车队");
		
		//driver info
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);
		mTvVehicleNO = (TextView) findViewById(R.id.tv_vehicle_no);
		
		mBtnTalkLater = (Button) findViewById(R.id.btn_talk_later);
		mBtnBoundNow = (Button) findViewById(R.id.btn_agree_now);
		
		bound_vehicle_layout = (LinearLayout) findViewById(R.id.bound_vehicle_layout);
		bound_vehicle_tips = (TextView) findViewById(R.id.bound_vehicle_tips);
		
		rl_vehicle_tips = (RelativeLayout) findViewById(R.id.rl_vehicle_tips);
		tv_bound_vehicle_tips = (TextView) findViewById(R.id.tv_bound_vehicle_tips);
		
		//监听注册
		mLeftContent.setOnClickListener(this);
		mBtnTalkLater.setOnClickListener(this);
		mBtnBoundNow.setOnClickListener(this);
	}

	public void onClick(View v) {
		int buttonId = v.getId();
		PositionLocalReq posLocalReq = new PositionLocalReq();
		posLocalReq.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/message/positionLocation.json");
		// Per the branch comments, bind status 1 means agree and 2 means talk later. Both go
		// through the same send path.
		if (buttonId == R.id.btn_agree_now) {
			//agree
			posLocalReq.setBindStatus(1L);
			if (posLocalReq != null){
				getPositionLocalRsp(posLocalReq);
			}
				
		} else if (buttonId == R.id.btn_talk_later) {
			//talk later
			posLocalReq.setBindStatus(2L);
			if (posLocalReq != null)
				getPositionLocalRsp(posLocalReq);
		} else if (buttonId == R.id.leftContent) {
			// 222 lets the caller tell a plain exit apart from the 202 set once a reply has been
			// sent.
			setResult(222);
			finish();
		}
	}

	private void initDataView() {
		if(null != getIntent()){
			// Two launch paths. A notification launch carries the id under NotificationUtil.KID;
			// any other launch reads "insideId" from the extras. If neither is present, msgId
			// stays null and nothing is loaded.
			boolean fromNotification = getIntent().getBooleanExtra(NotificationUtil.FROM_NOTIFICATION, false);
			if(fromNotification){
				msgId = getIntent().getStringExtra(NotificationUtil.KID);


				//如果是登陆之后，点击通知过来，此时不去掉通知栏
				if(!getIntent().getBooleanExtra("isFromMessage",false)){

					// The out-login notification flag is cleared only when "isFromMessage" is
					// absent or false.
					NotificationManager.getInstance(this).setOutLogin_notification_show(false);
				}
			}else {
				Bundle extras = getIntent().getExtras();
				if (null != extras) {
					msgId = extras.getString("insideId");
				}
			}
			if (!StringUtil.isEmpty(msgId)) {	
				// A user who is not logged in is sent back at once, without a request.
				if (DataManager.getInstance().isLogin()) {
					//获取消息内容
					MessageInsideInfoReq req = new MessageInsideInfoReq();
					req.setId(msgId);
					req.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/message/messageInsideInfo.json");
					// The progress alert is hidden in both callbacks, so it never outlives the
					// request.
					showNetStateAlert();
					BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
						@Override
						public void onSuccess(PLTPResponse response) {
							hiddenNetStateAlert();
							String data = response.returnData;
							// returnData is parsed as a JSON array of message records, and only
							// the first element is used.
							List<MessageInsideInfoRsp> msgInsideInfoRsp_list = JSON.parseArray(data, MessageInsideInfoRsp.class);
							msgInsideInfoRsp = (msgInsideInfoRsp_list != null && !msgInsideInfoRsp_list.isEmpty()) ? msgInsideInfoRsp_list.get(0) : null;
							if(msgInsideInfoRsp != null){
								mTvPhone.setText(StringUtil.isEmptyByStr(msgInsideInfoRsp.getSendPhone(), ""));
								mTvName.setText(StringUtil.isEmptyByStr(msgInsideInfoRsp.getSendName(), ""));
								
								// A missing vehicle number becomes "" here and is then shown as
								// "--". For example, null gives "" and the view shows "--".
								String vehicleNo = StringUtil.isEmptyByStr(msgInsideInfoRsp.getVehicleNo(), "");
								if(!StringUtil.isEmpty(vehicleNo)){
									mTvVehicleNO.setText(vehicleNo);
								}else{
									mTvVehicleNO.setText("--");
								}
								
								// isReply selects the screen. "0" shows the invitation with its
								// buttons. "1" and "2" hide them and show the accepted or refused
								// note. "3" shows that the invitation was replaced by a newer one.
								// Any other value leaves the layout's default visibility.
								if("0".equals(msgInsideInfoRsp.getIsReply())){
									mTvVehicleNO.setVisibility(View.VISIBLE);
									bound_vehicle_layout.setVisibility(View.VISIBLE);
									bound_vehicle_tips.setVisibility(View.VISIBLE);
									rl_vehicle_tips.setVisibility(View.GONE);
								}else if("1".equals(msgInsideInfoRsp.getIsReply())){
									bound_vehicle_layout.setVisibility(View.GONE);
									mTvVehicleNO.setVisibility(View.GONE);
									bound_vehicle_tips.setVisibility(View.GONE);
									
									rl_vehicle_tips.setVisibility(View.VISIBLE);
									tv_bound_vehicle_tips.setText("您已同意加入他的车队，您可以接到他的货源、运单了");
								}else if("2".equals(msgInsideInfoRsp.getIsReply())){
									bound_vehicle_layout.setVisibility(View.GONE);
									mTvVehicleNO.setVisibility(View.GONE);
									bound_vehicle_tips.setVisibility(View.GONE);
									
									rl_vehicle_tips.setVisibility(View.VISIBLE);
									tv_bound_vehicle_tips.setText("您已拒绝加入他的车队");
								}else if("3".equals(msgInsideInfoRsp.getIsReply())){
									bound_vehicle_layout.setVisibility(View.GONE);
									mTvVehicleNO.setVisibility(View.GONE);
									// For "3" the tip stays visible but its text is replaced,
									// while the action layout is hidden.
									bound_vehicle_tips.setVisibility(View.VISIBLE);
									bound_vehicle_tips.setText("同意加入后,您APP位置将作为车的位置");
									
									rl_vehicle_tips.setVisibility(View.VISIBLE);
									tv_bound_vehicle_tips.setText("用户已向你发出新的邀请，此邀请已失效");
								}
							}else{
								// Reached when the list is null or empty. msgInsideInfoRsp is then
								// null, so the buttons send nothing.
								showToast("服务器异常，读取数据失败！");
							}
						}
						
						@Override
						public void onError(String response) {
							hiddenNetStateAlert();
							showToast(response);
						}
					}, PLTPResponse.class);
					
				}else {
					onBackPressed();
				}
			}
		}
	}
	
	 /**
	  * key -1 hides the cancel button and shows the error icon. key 11 hides cancel, and
	  * confirming closes this activity. Other keys show both buttons, and confirm does nothing
	  * here.
	  */
	 public void showDialogAlert(final Activity context, String titleText, String contentText, final int key) {
	    	ShowAlertDialog.showExitGameAlert(context, new CallInterface() {
				@Override
				public void execute() {
					if (key == 11) {
						BoundVehicleActivity.this.finish();
					}
				}
				@Override
				public void initViewData(TextView title, TextView content,
						View okBtn, View cancelBtn, ImageView imageTip) {
					title.setText(titleText);
					content.setText(contentText);
					if (key == -1) {
						cancelBtn.setVisibility(View.GONE);
						imageTip.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_error));
					}
					if (key == 11) {
						cancelBtn.setVisibility(View.GONE);
					}
				}
			});
	    }
	
	/**
	 * Sends the accept or decline reply built by onClick. It needs msgInsideInfoRsp from the
	 * message lookup in initDataView. If a button is tapped before that reply arrives, or after it
	 * came back empty, nothing is sent.
	 */
	public void getPositionLocalRsp(PositionLocalReq positionLocalReq){
			if (msgInsideInfoRsp == null) {
				return;
			}
			
			// Sets the endpoint again, so the request goes to the position-location path whatever
			// the caller put there.
			positionLocalReq.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/message/positionLocation.json");
			
			UserVO sendUser = new UserVO();
			UserVO reciveUser = new UserVO();
			// The sender and receiver ids come from the fetched message. The receiver's login name
			// and mobile come from the current login data.
			sendUser.setId(msgInsideInfoRsp.getSendId());
			reciveUser.setId(msgInsideInfoRsp.getRecId());
			
			//记录接收人账户
			reciveUser.setLoginName(mDataManager.getmLoginBeanRsp().getLoginName());
			reciveUser.setMobile(mDataManager.getmLoginBeanRsp().getPhone());
			
			positionLocalReq.setSendUser(sendUser);
			positionLocalReq.setReceiveUser(reciveUser);
			
			positionLocalReq.setRecId(msgInsideInfoRsp.getRecId());
			// Uses the id from the intent, not an id read back from the response.
			positionLocalReq.setMessageId(msgId);
			positionLocalReq.setVehicleId(msgInsideInfoRsp.getVehicleId());
	
			positionLocalReq.setLoginName(mDataManager.getmLoginBeanRsp().getLoginName());
			
			showNetStateAlert();
			BuildRequestFactory.getInstance().createRequestSessionPOST(positionLocalReq, new BuildRequestFactory.IPLTPResponse() {
				@Override
				public void onSuccess(PLTPResponse response) {
					hiddenNetStateAlert();
					showToast("操作成功");
					// Success and error both return 202 and close the screen. Only success starts
					// CoreService.
					setResult(202);
					finish();
					startCoreService();
				}
				@Override
				public void onError(String response) {
					hiddenNetStateAlert();
					showToast("操作失败");
					setResult(202);
					finish();
				}
			}, PLTPResponse.class);
	}
	
	/**
	 * 启动CoreService
	 */
		private void startCoreService() {
			Intent it = new Intent(BoundVehicleActivity.this, CoreService.class);
			// CoreService is started with isClearTime set to true.
			it.putExtra("isClearTime",true);
			startService(it);
		}
}
