/*
 * Shows and edits the logged-in member's profile. On resume it fetches the member detail from the
 * server, fills in the editable name, the read-only login name and the avatar, and keeps the
 * result in mUserInfo. The avatar-browse, name-focus and save handlers all refuse to act until
 * mUserInfo is set. Picking a new avatar goes through a photo picker with request code 11, which
 * sets pictureUri. Saving checks the name, then either posts a plain session request or, when
 * pictureUri is set, uploads a multipart form on a worker thread that reports back to mhandler by
 * message code.
 */
package com.pelmelix.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.PltpCoreConst;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.MemberInfoReq;
import com.pelmelix.core.net.model.user.request.UserInfoModifyReq;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.core.net.model.user.response.MemberInfoRsp;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.photo.CompressAndSaveImage;
import com.pelmelix.core.utils.photo.ImagePagerActivity;
import com.pelmelix.core.utils.photo.PhotoSelectActivity;
import com.pelmelix.core.utils.photo.UIUtil;
import com.pelmelix.core.utils.photo.UriUtil;
import com.pelmelix.core.utils.picTools.ImageUtils;
import com.pelmelix.core.view.CircleImageView;
import com.pelmelix.core.view.MontmorilloniteLayer;
import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.pltpsuper.core.R;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MemberInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
	MontmorilloniteLayer layout_member_center;
	EditText et_userinfo_name, et_userinfo_phone;
	Button btn_userinfo_save;
	CircleImageView iv_userinfo_headpng;
	ApplicationCache mApplication;
	UserInfoModifyReq mReq;
	NetStateAlert dialog;
	/**
	 * Set true in onCreate. When true, a save always sends the edited name; when false, only a
	 * picked image counts as a change.
	 */
	private boolean mInfoModify;
	private TextView mLeftContent;
	private TextView mMiddleContent;
	/**
	 * Replaced in onCreate by the bean held by DataManager, so the setters called after a
	 * successful save write into that shared login data.
	 */
	LoginBeanRsp loginBeanRsp = new LoginBeanRsp();
	String SDpath;
	/**
	 * Stays null until the detail request succeeds. It is the "data loaded" check in onClick, and
	 * it stops onResume from fetching again once loaded.
	 */
	MemberInfoRsp mUserInfo = null;
	/**
	 * Holds the single picked path, or the URLs handed to the image viewer. It is also passed to
	 * the picker as its current selection.
	 */
	ArrayList<String> list_image = new ArrayList<String>();
	/**
	 * Filled only by DecodeImgTask. When it is non-empty, tapping the avatar browses these entries
	 * instead of the server URL.
	 */
	ArrayList<String> list_image_brower = new ArrayList<String>();
	private Button change_header;
	/**
	 * Message codes the upload thread posts to mhandler; -1 is posted when the thread cannot be
	 * started.
	 */
	private final int MSG_ERROR = 1;
	private final int MSG_PERSONAL = 2;
	private final int MSG_COMPANY = 3;
	private final int MSG_SINGLELOGIN = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_me_member_info);
		mInfoModify = true;
		mApplication = (ApplicationCache) this.getApplication();
		loginBeanRsp = DataManager.getInstance().getmLoginBeanRsp();
		init();
		// personal members use the personal check status, company members the company one
		if (loginBeanRsp != null) {
			loginBeanRsp.getPerCheckStatus();
			loginBeanRsp.getComCheckStatus();
			String userStatus = "";
			// Member type "2" reads the personal check status and "1" the company one. Any other
			// type leaves userStatus empty, so no touch listener is added.
			if (loginBeanRsp.getMemberType().equals("2")) {
				userStatus = loginBeanRsp.getPerCheckStatus();
			} else if (loginBeanRsp.getMemberType().equals("1")) {
				userStatus = loginBeanRsp.getComCheckStatus();
			}
			this.userStatus = userStatus;
			if (userStatus != null && userStatus.length() > 0) {
				if (userStatus.equals("1")) {
					// Returning false lets every touch continue to the EditText's normal handling.
					et_userinfo_name.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
							}
							return false;
						}
					});
				}
			}
		}
	}

	/**
	 * Check status chosen in onCreate. It is empty when the member type is neither "1" nor "2".
	 */
	private String userStatus;
	private void init() {
		mLeftContent = (TextView) findViewById(R.id.leftContent);
		mMiddleContent = (TextView) findViewById(R.id.middleContent);

		mLeftContent.setVisibility(View.VISIBLE);
		mLeftContent.setOnClickListener(this);
		mMiddleContent.setText(R.string.me_member_info);

		layout_member_center = (MontmorilloniteLayer) findViewById(R.id.layerR_member_center);
		iv_userinfo_headpng = (CircleImageView) findViewById(R.id.iv_userinfo_headpng);
		iv_userinfo_headpng.setOnClickListener(this);
		et_userinfo_name = (EditText) findViewById(R.id.et_userinfo_name);
		et_userinfo_name.setOnClickListener(this);
		et_userinfo_name.addTextChangedListener(textChangedListener);
		btn_userinfo_save = (Button) findViewById(R.id.btn_userinfo_save);
		btn_userinfo_save.setOnClickListener(this);
		et_userinfo_phone = (EditText) findViewById(R.id.et_userinfo_phone);
		// Clearing both clickable and focusable keeps the login-name field display-only.
		et_userinfo_phone.setClickable(false);
		et_userinfo_phone.setFocusable(false);
		change_header = (Button) findViewById(R.id.change_header);
		change_header.setOnClickListener(this);
	}

	/*
	 * extract a iamgeUrl of splitting string "min_" or "max_" ,and if it is no string "min_" or "max_" ,just return the orginal imageUrl
	 */
	public String splitImageUrl(String headImgUrl) {
		String[] strs = null;
		if (!TextUtils.isEmpty(headImgUrl)) {
			if (headImgUrl.contains("min_")) {
				strs = headImgUrl.split("min_");
			} else if (headImgUrl.contains("max_")) {
				strs = headImgUrl.split("max_");
			}
			if (strs != null && strs.length == 2) { // extract a iamgeUrl
				headImgUrl = String.valueOf(strs[0] + strs[1]);
			}
		}
		return headImgUrl;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A failed request leaves mUserInfo null, so the next resume tries again.
		if (mUserInfo == null && loginBeanRsp != null) {
			MemberInfoReq req = new MemberInfoReq();
			req.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/member/userInfoDetail.json");
			showNetStateAlert();
			BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
				@Override
				public void onSuccess(PLTPResponse response) {

					hiddenNetStateAlert();
					// returnData is parsed as a JSON array, and only its first element is used.
					List<MemberInfoRsp> result = JSON.parseArray(response.returnData, MemberInfoRsp.class);
					mUserInfo = result.get(0);
					if(!StringUtil.isEmpty(StringUtil.isEmptyByStr(mUserInfo.getName(), ""))){
						et_userinfo_name.setText(StringUtil.isEmptyByStr(mUserInfo.getName(), ""));
					}else{
						et_userinfo_name.setText("");
					}
					// 修改姓名时 光标位于文本尾部
					et_userinfo_name.setSelection(et_userinfo_name.getText().toString().length());
					et_userinfo_phone.setText(StringUtil.isEmptyByStr(mUserInfo.getLoginName(), ""));
					if (!StringUtil.isEmpty(mUserInfo.getHeadImgUrl())) {
						// The size marker is stripped from the URL before loading, so the view
						// requests the unmarked image.
						ImageLoader.getInstance().displayImage(splitImageUrl(mUserInfo.getHeadImgUrl()), iv_userinfo_headpng);
					} else {
						// Bundled default avatar, shown when the server has no head image URL.
						InputStream is = getResources().openRawResource(R.drawable.icon_userinfo_headpng);
						Bitmap bmp = new BitmapDrawable(is).getBitmap();
						iv_userinfo_headpng.setImageBitmap(bmp);
					}

				}

				@Override
				public void onError(String response) {
					hiddenNetStateAlert();
					showToast(response);
				}
			}, PLTPResponse.class);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 11 matches the request code used by the change_header button.
		if (data != null && resultCode == RESULT_OK && requestCode == 11) {
			String headPicUri = (String) data.getSerializableExtra("image_path");
			if (!TextUtils.isEmpty(headPicUri)) {
				// The list is cleared so only the newest pick is kept. Its URI form then goes into
				// pictureUri, which makes the next save use the image upload path.
				list_image.clear();
				list_image.add(headPicUri);
				if (list_image != null) {
					if (list_image.size() >= 1) {
						pictureUri = UriUtil.getUriPath(list_image.get(0));
						ImageLoader.getInstance().displayImage(pictureUri, iv_userinfo_headpng);
					} else {
						pictureUri = "";
						InputStream is = getResources().openRawResource(R.drawable.icon_userinfo_headpng);
						Bitmap bmp = new BitmapDrawable(is).getBitmap();
						iv_userinfo_headpng.setImageBitmap(bmp);
					}
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.leftContent) { // 返回
			finish();

		} else if (viewId == R.id.iv_userinfo_headpng) {
			if (mUserInfo == null) {
				showTip("请先获取用户数据");
			} else {
				// A locally decoded image takes precedence. Otherwise the server avatar URL is
				// shown, and a member with no avatar gets a tip instead of the viewer.
				if (null != list_image_brower && list_image_brower.size() >= 1) {
					list_image.clear();
					list_image.addAll(list_image_brower);
				} else {
					list_image.clear();
					if (StringUtil.isEmpty(mUserInfo.getHeadImgUrl())) {
						showTip("还没有上传头像哦~");
						return;
					}
					list_image.add(splitImageUrl(mUserInfo.getHeadImgUrl()));
				}
				imageBrower();
			}

		} else if (viewId == R.id.change_header) {
			startPhotoSelectActivityForResult(list_image, 11);
		} else if (viewId == R.id.et_userinfo_name) {
			if (mUserInfo == null) {
				showTip("请先获取用户数据");
			} else {
				et_userinfo_name.setFocusable(true);
			}
		} else if (viewId == R.id.btn_userinfo_save) {
			if (mUserInfo == null) {
				showTip("请先获取用户数据");
			} else {
				// Empty names are rejected first, then lengths outside 2–20 via compareEditName.
				// For example, a one-character name shows the nickname tip.
				if (StringUtil.isEmpty(et_userinfo_name)) {
					showTip("用户名不能为空");
				} else if (compareEditName(et_userinfo_name)) {
					showTip("请填写昵称，可填写2-20个字符");
				} else {
					mReq = new UserInfoModifyReq();
					// The user id comes from the session login bean, and the member type comes
					// from the fetched detail.
					mReq.setUserId(mDataManager.getmLoginBeanRsp().getId());
					mReq.setMemberType(mUserInfo.getMemberType());

					if (mInfoModify) {
						mReq.setName(et_userinfo_name.getText().toString());
						// pictureUri stays null until a photo is picked, so without a pick the
						// lighter JSON request is sent.
						if (pictureUri != null) {
							modifyUserInfoWithImage(mReq);
						} else {
							modifyUserInfoWithoutImage(mReq);
						}
					} else {
						if (pictureUri == null) {
							showTip("您没有修改任何信息");
						} else {
							showNetStateAlert();
							modifyUserInfoWithImage(mReq);
						}
					}
				}

			}
		}
	}

	private void modifyUserInfoWithImage(UserInfoModifyReq req) {
		final List<File> imageFileList = new ArrayList<File>();
		// An empty pictureUri sends no file and marks the request "headPicId:0". A real path
		// attaches that one file and marks it "headPicId:1".
		if (pictureUri != null && !"".equals(pictureUri)) {
			imageFileList.add(new File(Uri.parse(pictureUri).getPath()));
			req.setImageClass("headPicId:1");
		} else {
			req.setImageClass("headPicId:0");

		}
		// The dialog is created before the thread starts, so mhandler can always dismiss it for
		// codes -1, 1, 2 and 5.
		dialog = new NetStateAlert(MemberInfoActivity.this);
		dialog.setCancelable(false);
		dialog.setTitle("数据加载中...");
		dialog.show();
		// The request is turned into a string on the UI thread before the worker starts, so the
		// thread touches no mutable request state.
		final String strReq = ImageUtils.addJsonreqSearchCenter(req, DataManager.getInstance().getmLoginBeanRsp().getId());
		try {
			new Thread(new Runnable() {
				public void run() {
					// sendFormImage blocks on the worker thread and reports through static fields
					// in PltpCoreConst. The success flag is reset after reading so the next upload
					// starts clear. Error codes E000222 and E290002 mean the login has lapsed, and
					// that code is cleared before signalling.
					ImageUtils.sendFormImage(pltpConfig.loadPLTPUserURL("/appweb/member/member/modifyUserInfo.json"), imageFileList, strReq);
					if (PltpCoreConst.uploadSuccsess) { // 提示图片上传成功
						PltpCoreConst.uploadSuccsess = false;
						mhandler.sendEmptyMessage(MSG_PERSONAL);
					} else if (!PltpCoreConst.ERROR_CODE.equals("E000222")
							&& !"E290002".equals(PltpCoreConst.ERROR_CODE)) {
						mhandler.sendEmptyMessage(MSG_ERROR);
					} else {
						PltpCoreConst.ERROR_CODE = "";
						mhandler.sendEmptyMessage(MSG_SINGLELOGIN);
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
			mhandler.sendEmptyMessage(-1);
		}

	}

	private void modifyUserInfoWithoutImage(final UserInfoModifyReq req) {
		req.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/member/modifyUserInfo.json");
		showNetStateAlert();
		BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
			@Override
			public void onSuccess(PLTPResponse response) {
				hiddenNetStateAlert();
				// The session bean gets the new name and member type before the screen closes, so
				// other screens reading it see the change.
				loginBeanRsp.setName(et_userinfo_name.getText().toString());
				loginBeanRsp.setMemberType(mUserInfo.getMemberType());

				showToast("资料上传成功");
				finish();
			}

			@Override
			public void onError(String response) {
				hiddenNetStateAlert();
				showToast("资料上传失败");
			}
		}, PLTPResponse.class);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so these
	 * cases run on the UI thread. Case 1 is MSG_ERROR.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				dialog.dismiss();
				showFailTip("操作失败，请稍后再尝试");
				break;
			case 1:
				dialog.dismiss();
				showFailTip("操作失败，请稍后再尝试");
				break;
			case MSG_PERSONAL:// save the infomation adn image successly
				dialog.dismiss();
				// After an image upload the stored head picture value is the local URI that was
				// sent, not a server-side id.
				loginBeanRsp.setHeadPicId(pictureUri);
				loginBeanRsp.setMemberType(mReq.getMemberType());
				loginBeanRsp.setName(et_userinfo_name.getText().toString());
				showTip("资料修改成功");
				finish();
				break;
			case MSG_SINGLELOGIN://login has out of date
				dialog.dismiss();
				SingleLoginStateUtils.getInstance().showQuitedDialog(MemberInfoActivity.this);
				break;
			default:
				break;
			}

		};
	};
	private String pictureUri = null;

	private void showTip(String text) {
		UIUtil.showMessageTextSingle(MemberInfoActivity.this, text);
	}

	private void showFailTip(String text) {
		UIUtil.showMessageTextSingle(MemberInfoActivity.this, text);
	}

	/**
	 * Crops the centre square of a landscape bitmap, or the top square of a portrait one, into a
	 * circle. For 200x100: clip = 50, src is (50,0,150,100), dst is 100x100 and the corner radius
	 * is 50. Odd sizes are halved by integer division, so a width of 101 gives a radius of 50.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);
		// The output starts fully transparent. SRC_IN then keeps bitmap pixels only where the
		// round rect was painted.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/**
	 * Returns true when the name is invalid. Length counts chars, so 1 or 21 characters give true
	 * and 2 to 20 give false.
	 */
	private boolean compareEditName(EditText editText) {
		int etNum = String.valueOf(editText.getText()).length();
		if (etNum < 2 || etNum > 20) {
			return true;
		} else {
			return false;
		}

	}

	private final int charMaxNum = 20, charMinNum = 2;
	TextWatcher textChangedListener = new TextWatcher() {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// temp is kept so afterTextChanged can compare the text length against charMaxNum.
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = et_userinfo_name.getSelectionStart();
			editEnd = et_userinfo_name.getSelectionEnd();
			Log.e("tag", "editStart " + editStart + " editEnd " + editEnd + " temp.length() " + temp.length());
			if (temp.length() != 0) {
				if (temp.length() > charMaxNum){
					showToast("你输入的字数已经超过了限制！");
					// Deletes one character before the cursor, which is the one just typed when
					// the selection is collapsed. setText fires this watcher again, which
					// re-checks the length.
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					et_userinfo_name.setText(s);
					et_userinfo_name.setSelection(tempSelection);
				}
			}
		}
	};

	private void imageBrower() {
		Intent intent = new Intent(MemberInfoActivity.this, ImagePagerActivity.class);
		// The viewer receives the whole list under "image_urls", so it shows either the picked
		// images or the single server URL chosen in onClick.
		intent.putExtra("image_urls", list_image);
		startActivity(intent);
	}

	private void startPhotoSelectActivityForResult(ArrayList<String> list_image, int requestCode) {
		Intent intent = new Intent(MemberInfoActivity.this, PhotoSelectActivity.class);
		// The current selection goes to the picker under "image_path", the same key
		// onActivityResult reads the result from.
		intent.putExtra("image_path", list_image);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Copies a local image file on a background thread and adds the resulting URI to
	 * list_image_brower. The activity is held only through a weak reference.
	 */
	private class DecodeImgTask extends AsyncTask<String, Void, String> {
		private WeakReference<Context> mContext;

		public DecodeImgTask(Activity context) {
			mContext = new WeakReference<Context>(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			UIUtil.showLoadingState(MemberInfoActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// A path with no file on disk returns null, and onPostExecute then adds nothing.
			File file = new File(params[0]);
			if (file.exists()) {
				return CompressAndSaveImage.saveImageWithoutCompress(UriUtil.getUriPath(params[0]));
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mContext != null) {
				// The loading state shown in onPreExecute is hidden whether or not a result came
				// back.
				UIUtil.hideLoadingState();
				if (result != null && !"".equals(result)) {
					list_image_brower.add(UriUtil.getUriPath(result));
				}
			}
		}
	}

	private void decodeImg(String uri) {
		new DecodeImgTask(MemberInfoActivity.this).execute(uri);
	}

}
