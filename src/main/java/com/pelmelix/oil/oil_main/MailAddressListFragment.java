/*
 * Shows a list of mailing addresses passed in through the fragment arguments, and lets the user
 * pick, create, edit or delete them. The host activity must implement OnAddressOperationListener.
 * Create, edit, back and selection-change events go to that listener, while picking an address in
 * normal mode returns it as the activity result and finishes the activity. The title-bar button
 * switches mCurStatus between NORMAL and EDIT, which changes the title, hides the "create new"
 * header row and makes row taps open the editor. Each row's swipe menu can post a delete request;
 * on success the row is removed and the selection is cleared if it was the deleted address.
 */
package com.pelmelix.oil.oil_main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_adapter.MailAddressAdapter;
import com.pelmelix.oil.oil_data.bean.AddressVo;
import com.pelmelix.oil.oil_data.bean.PostAddressByIdReq;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.core.view.swipe.SwipeMenu;
import com.pelmelix.core.view.swipe.SwipeMenuCreator;
import com.pelmelix.core.view.swipe.SwipeMenuItem;
import com.pelmelix.core.view.swipe.SwipeMenuListView;
import com.pelmelix.oil.oil_net.FastHeadResultJsonRequest;
import com.pelmelix.oil.oil_net.HeadResultBean;

import java.util.List;

public class MailAddressListFragment extends BaseFragment {

	private static final String TAG = MailAddressListFragment.class.getSimpleName();
	/**
	 * Argument key for the Serializable address list read in onCreate; the selected address uses
	 * the separate literal key "mail_address_selected", which is also the name of the result extra
	 * set on a row tap.
	 */
	public static final String KEY_MAIL_ADDRESS_LIST = "mail_address_list";
	
	/**
	 * These indices match the order in which the menu creator adds items: edit is added first and
	 * delete second, so swapping those calls would swap the actions.
	 */
	private static final int ITEM_EDIT_SWIPE_MENU = 0;
	private static final int ITEM_DELETE_SWIPE_MENU = 1;
	
	private TextView mBackTv;
	private TextView mTitleContentTv;
	private TextView mEditBtn;
	
	private SwipeMenuListView mMailAddrSwipeListView;
	private RelativeLayout mAddNewMailAddrHeaderView;
	private TextView mCreateNewMailAddrTx;
	private MailAddressAdapter mMailAddressAdapter;
	private OilWaitDialog mWaitDialog;
	
	/**
	 * Holds one EditStatus value; it decides what a row tap does and is pushed to the adapter each
	 * time it changes.
	 */
	private int mCurStatus;
	
	/**
	 * Null when the fragment has no arguments, which is why the add-new listener checks for null
	 * before applying the limit of 10.
	 */
	private List<AddressVo> mMailAddressList;
	/**
	 * Starts from the arguments, is replaced on every row tap and set to null when the selected
	 * address is deleted.
	 */
	private AddressVo mSelectedAddress;
	
	private View.OnClickListener mOnBackClickListener;
	private View.OnClickListener mOnEditBtnClickListener;
	private View.OnClickListener mOnAddNewMailAddrListener;
	private AdapterView.OnItemClickListener mOnAddressItemClickListener;
	private SwipeMenuCreator mSwipeMenuCreator;
	private SwipeMenuListView.OnMenuItemClickListener mOnMenuItemClickListener;
	
	private OnAddressOperationListener mOnAddressOperationListener;
	
	private FastHeadResultJsonRequest mDeleteMailAddressRequest;
	
	public interface EditStatus {
		int NORMAL = 0;
		int EDIT = 1;
	}
	
	public interface OnAddressOperationListener {
		void onCreateAddress();
		void onEditAddress(AddressVo editAddress);
		void onBackClicked(AddressVo selectedAddress);
		//当选中的地址被删除时被调用
		void onUpdateSelectedAddress(AddressVo selectedAddress);
	}
	
	/**
	 * Creates the fragment without arguments; the list and the selected address are read only from
	 * a bundle passed through setArguments before onCreate runs.
	 */
	public static MailAddressListFragment newInstance() {
		MailAddressListFragment f = new MailAddressListFragment();
		return f;
	}
	
	@Override
	public void onAttach(Activity activity) {
		Log.d(TAG, "onAttach()");
		super.onAttach(activity);
		try {
			// The cast makes a host that does not implement the interface fail at attach time,
			// with a message naming the activity, rather than later on a click.
			mOnAddressOperationListener = (OnAddressOperationListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnAddressOperationListener intetface.");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		mCurStatus = EditStatus.NORMAL;
		
		// Without arguments both the list and the selection stay null; the adapter is then built
		// with a null list.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mMailAddressList = (List<AddressVo>)bundle.getSerializable(KEY_MAIL_ADDRESS_LIST);
			mSelectedAddress = (AddressVo)bundle.getSerializable("mail_address_selected");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView()");
		
		View view = inflater.inflate(R.layout.activity_mail_address_list, container, false);
		// Order matters: setupListeners attaches the views found by initViews to the listener
		// objects built by initListeners, so either one being skipped leaves a null reference.
		initViews(view);
		initListeners();
		setupListeners();
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(TAG, "onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
	}
	
	@SuppressLint("InflateParams")
	private void initViews(View view) {
		mBackTv = (TextView) view.findViewById(R.id.leftContent);
		mBackTv.setVisibility(View.VISIBLE);
		mTitleContentTv = (TextView) view.findViewById(R.id.middleContent);
		mTitleContentTv.setText(R.string.str_mail_address);
		mEditBtn = (TextView) view.findViewById(R.id.rightContent);
		mEditBtn.setText(R.string.str_edit);
		mMailAddrSwipeListView = (SwipeMenuListView) view.findViewById(R.id.mail_address_list_view);
		// The header is inflated with no parent because the list view adopts it through
		// addHeaderView rather than a container.
		mAddNewMailAddrHeaderView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.mail_address_create_new, null, false);
		mCreateNewMailAddrTx = (TextView) mAddNewMailAddrHeaderView.findViewById(R.id.create_new_mail_addr);

		mMailAddressAdapter = new MailAddressAdapter(getActivity(), mMailAddressList);

		mMailAddrSwipeListView.addHeaderView(mAddNewMailAddrHeaderView);
		mMailAddrSwipeListView.setPullLoadEnable(false);
		mMailAddrSwipeListView.setPullRefreshEnable(false);
		mSwipeMenuCreator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				initSwipeMenuEditItem(menu);
				initSwipeMenuDeleteItem(menu);
			}
		};
		mMailAddrSwipeListView.setMenuCreator(mSwipeMenuCreator);
		mMailAddrSwipeListView.setAdapter(mMailAddressAdapter);
	}
	
	private void initListeners() {
		
		mOnBackClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnAddressOperationListener != null) {
					toBackClick();
				}
			}
		};
		
		mOnEditBtnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				processEditBtnClick();
			}
		};
		
		mOnAddNewMailAddrListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ten or more addresses block creation with a toast, and the host is not told;
				// with a null list creation is always allowed.
				if (mMailAddressList != null && mMailAddressList.size() >= 10) {
					Toast.makeText(getActivity(), "最多只能添加10个邮寄地址！", Toast.LENGTH_SHORT).show();
				} else {
					if (mOnAddressOperationListener != null) {
						mOnAddressOperationListener.onCreateAddress();
					}
				}
			}
		};
		
		mOnAddressItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is looked up through the list view's own adapter, not
				// mMailAddressAdapter, and it becomes the selection in both modes.
				mSelectedAddress = (AddressVo) parent.getAdapter().getItem(position);
				switch(mCurStatus) {
				case EditStatus.NORMAL:
					// In normal mode the tap ends the screen directly, returning the chosen
					// address under "mail_address_selected" with RESULT_OK, instead of going
					// through the listener.
					Intent intent = new Intent();
					intent.putExtra("mail_address_selected", mSelectedAddress);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
					break;
				case EditStatus.EDIT:
					Log.d(TAG, "address item click, status is edit.");
					if (mOnAddressOperationListener != null) {
						mOnAddressOperationListener.onEditAddress(mSelectedAddress);
					}
					break;
				default:
					break;
				}
			}
		};
		
		mOnMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Swipe positions are resolved through mMailAddressAdapter; index is the menu
				// item's position, 0 for edit and 1 for delete.
				AddressVo address = (AddressVo) mMailAddressAdapter.getItem(position);
				switch (index) {
				case ITEM_EDIT_SWIPE_MENU:
					if (mOnAddressOperationListener != null) {
						mOnAddressOperationListener.onEditAddress(address);
					}
					break;
				case ITEM_DELETE_SWIPE_MENU:
					executeDeleteMailAddressRequest(address);
					break;
				default:
					break;
				}
			}
		};
	}
	
	private void setupListeners() {
		mBackTv.setOnClickListener(mOnBackClickListener);
		mEditBtn.setOnClickListener(mOnEditBtnClickListener);
		mAddNewMailAddrHeaderView.setOnClickListener(mOnAddNewMailAddrListener);
		mMailAddrSwipeListView.setOnItemClickListener(mOnAddressItemClickListener);
		mMailAddrSwipeListView.setOnMenuItemClickListener(mOnMenuItemClickListener);
	}

	/**
	 * Each press flips between the two states; leaving EDIT restores the title, the header row and
	 * the edit label, so the two branches must stay mirror images.
	 */
	private void processEditBtnClick() {
		switch (mCurStatus) {
		case EditStatus.NORMAL:
			mCurStatus = EditStatus.EDIT;
			mTitleContentTv.setText(R.string.str_modify_mail_address);
			mAddNewMailAddrHeaderView.setVisibility(View.GONE);
			mCreateNewMailAddrTx.setVisibility(View.GONE);
			mEditBtn.setText(R.string.str_complete);
			break;
		case EditStatus.EDIT:
			mCurStatus = EditStatus.NORMAL;
			mTitleContentTv.setText(R.string.str_mail_address);
			mAddNewMailAddrHeaderView.setVisibility(View.VISIBLE);
			mCreateNewMailAddrTx.setVisibility(View.VISIBLE);
			mEditBtn.setText(R.string.str_edit);
			break;
		default:
			break;
		}
		// The adapter gets the new state and a redraw so every row can update its look for the
		// mode.
		mMailAddressAdapter.setStatus(mCurStatus);
		mMailAddressAdapter.notifyDataSetChanged();
	}
	
	/**
	 * In EDIT mode back only returns to NORMAL, doing the same as the title button's EDIT branch;
	 * the host is told about back only from NORMAL.
	 */
	private void toBackClick() {
		if (mCurStatus == EditStatus.EDIT) {
			mCurStatus = EditStatus.NORMAL;
			mTitleContentTv.setText(R.string.str_mail_address);
			mAddNewMailAddrHeaderView.setVisibility(View.VISIBLE);
			mCreateNewMailAddrTx.setVisibility(View.VISIBLE);
			mEditBtn.setText(R.string.str_edit);
			mMailAddressAdapter.setStatus(mCurStatus);
			mMailAddressAdapter.notifyDataSetChanged();
		} else {
			// Called only through mOnBackClickListener, which already checked that the listener is
			// not null.
			mOnAddressOperationListener.onBackClicked(mSelectedAddress);
		}
	}
	
	private void initSwipeMenuEditItem(SwipeMenu menu) {
		SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
		openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
		// The dimension is read in pixels and used as the width directly.
		openItem.setWidth((int) getResources().getDimension(R.dimen.swipe_menu_item_width));
		openItem.setTitle(getResources().getString(R.string.str_edit));
		openItem.setTitleSize(18);
		openItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(openItem);
	}
	
	private void initSwipeMenuDeleteItem(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		deleteItem.setWidth((int) getResources().getDimension(R.dimen.swipe_menu_item_width));
		deleteItem.setTitle(getResources().getString(R.string.str_swipe_menu_item_delete));
		deleteItem.setTitleSize(18);
		deleteItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(deleteItem);
	}
	
	private void executeDeleteMailAddressRequest(final AddressVo address) {
		// The wait dialog is shown before sending, and both the response and the error callbacks
		// dismiss it.
		showDialog();
		String url = ProtocolDef.getOilAbsoluteUri();
		mDeleteMailAddressRequest = new FastHeadResultJsonRequest(Request.Method.POST, url, 
				getDeleteRequestBodyObject(address), "Y300030", HeadResultBean.class, new Response.Listener<HeadResultBean>() {
					@Override
					public void onResponse(HeadResultBean response) {
						dismissDialog();
						// A result of "0" removes the address locally; "1" toasts the server's
						// error message; a null response or any other result code changes nothing.
						if (response != null) {
							if ("0".equals(response.getResult())) {
								processDeleteMailAddressSuccess(address);
							} else if ("1".equals(response.getResult())) {
								String failureMsg = response.getErrorMessage(); 
								showFailureMessage(failureMsg);
							}
						}
					}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog();
				showRequestErrorMsg(error);
			}
		}, getActivity());
		
		// The request is kept in mDeleteMailAddressRequest and queued through the application
		// singleton.
		OilBaseApplication.getInstance().addToRequestQueue(mDeleteMailAddressRequest, "TAG", null, true);
	}
	
	private PostAddressByIdReq getDeleteRequestBodyObject(AddressVo address) {
		PostAddressByIdReq bodyObject = new PostAddressByIdReq();
		// Only the address id goes into the body, so an address without an id is sent with an
		// empty or null id.
		bodyObject.setId(address.getAddressId());
		return bodyObject;
	}
	
	private void processDeleteMailAddressSuccess(AddressVo address) {
		// The local list is changed only after the server reports success, and the adapter is then
		// told to redraw.
		mMailAddressList.remove(address);
		mMailAddressAdapter.notifyDataSetChanged();
		
		// The host hears about a selection change only when the deleted address was the selected
		// one, and then it receives null.
		if (isRemovedSelectedMailAddress(address)) {
			mSelectedAddress = null;
			
			if (mOnAddressOperationListener != null) {
				mOnAddressOperationListener.onUpdateSelectedAddress(mSelectedAddress);
			}
		}
	}
	
	/**
	 * When the selection has an id, ids decide: selected id "A7" against deleted id "A7" gives
	 * true. Without an id, seven fields must all be equal; with no selection the result is false.
	 */
	private boolean isRemovedSelectedMailAddress(final AddressVo address) {
		boolean result = false;
		if (mSelectedAddress != null) {
			if (!TextUtils.isEmpty(mSelectedAddress.getAddressId())) {
				result = mSelectedAddress.getAddressId().equals(address.getAddressId());
			} else {
				// This fallback calls equals on each field of the selection, so it expects all
				// seven fields to be non-null.
				result = mSelectedAddress.getName().equals(address.getName())
						&& mSelectedAddress.getTelNum().equals(address.getTelNum())
						&& mSelectedAddress.getProvince().equals(address.getProvince())
						&& mSelectedAddress.getCity().equals(address.getCity())
						&& mSelectedAddress.getCounty().equals(address.getCounty())
						&& mSelectedAddress.getAddress().equals(address.getAddress())
						&& mSelectedAddress.getPost().equals(address.getPost());
			}
		}
		return result;
	}
	
	/**
	 * Null when no selection was passed in or after the selected address was deleted.
	 */
	public AddressVo getSelectedMailAddress() {
		return mSelectedAddress;
	}
	
	private void showFailureMessage(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}
	
	private void showRequestErrorMsg(VolleyError error) {
		String errorMsg = VolleyNetErrorHelper.getMessage(error, getActivity());
		Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	private void showDialog() {
		// The dialog is created once and reused; it is cancelable, so the user can close it while
		// the request is still running.
		if (mWaitDialog == null && !getActivity().isFinishing()) {
			mWaitDialog = new OilWaitDialog(mContext, getResources().getString(R.string.app_name));
			mWaitDialog.setCancelable(true);
		}
		
		// Showing is skipped while the activity is finishing, and when the dialog is already
		// visible, so repeated deletes do not stack dialogs.
		if (!mWaitDialog.isShowing() && !getActivity().isFinishing()) {
			mWaitDialog.show();
		}
	}
	
	private void dismissDialog() {
		// Dismissal is skipped if the dialog was never created, is already hidden or the activity
		// is finishing.
		if (mWaitDialog != null && mWaitDialog.isShowing() && !getActivity().isFinishing()) {
			mWaitDialog.dismiss();
		}
	}

	/**
	 * The lifecycle overrides from here to the end only delegate to the base fragment.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
