/*
 * Lets the user pick, add or edit a mail address in one container, then returns the chosen address
 * to the caller as an activity result. On first start it shows a wait dialog and posts a list
 * request built from the logged-in token and user id. The response has each address's province and
 * city trimmed, and then decides whether the list or the create form is shown first. The string
 * field mCurFragmentTag is the shared state: each fragment switch sets it, and both back paths
 * read it to decide whether to remove the top form or finish with a result. The tag is kept across
 * recreation through the saved instance state, which also stops the list from being requested
 * again.
 */
package com.pelmelix.oil.oil_main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.BaseBeanReq;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.bean.AddressVo;
import com.pelmelix.oil.oil_data.bean.PostAddressListRsp;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Gets list events through MailAddressListFragment.OnAddressOperationListener;
 * onUpdateSelectedAddress keeps mSelectedMailAddress current, so a system back from the list
 * returns the latest choice.
 */
public class MailAddressActivity extends BaseFragmentActivity implements MailAddressListFragment.OnAddressOperationListener {
    private OilWaitDialog mWaitDialog;
    // request code for intent
    public static final int CODE_REQUEST_MAIL_ADDRESS = 0x11;
    /**
     * One key serves the incoming intent extra, the list fragment's arguments and the returned
     * result.
     */
    public static final String KEY_MAIL_ADDRESS_SELECTED = "mail_address_selected";
    public static final String KEY_MAIL_ADDRESS_LIST = "mail_address_list";
    /**
     * Starts as the caller's extra, may be null, and is replaced whenever the list fragment
     * reports a new selection.
     */
    private AddressVo mSelectedMailAddress;
    /**
     * Held only in memory; only the tag is saved, so after recreation this field is not restored
     * by onCreate.
     */
    private List<AddressVo> mMailAddressList;

    private static final String TAG = MailAddressActivity.class.getSimpleName();

    /**
     * These tags name both the fragments in the manager and the values of mCurFragmentTag.
     */
    public static final String TAG_ADDRESS_LIST = "address_list";
    public static final String TAG_ADDRESS_CREATE = "address_create";
    public static final String TAG_ADDRESS_EDIT = "address_edit";

    // marks the currently displayed fragment
    private String mCurFragmentTag;
    private static final String KEY_CUR_FRAGMENT_TAG = "cur_fragment_tag";

    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private FastJsonRequest<PostAddressListRsp> mMailAddressListRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_address);
        Intent intent = getIntent();
        mSelectedMailAddress = (AddressVo) intent.getSerializableExtra(KEY_MAIL_ADDRESS_SELECTED);
        // If the activity was saved after a screen was chosen, the restored tag is non-null and no
        // new request is sent. If it was saved while the first request was still pending, the tag
        // is null and the list is requested again.
        if (savedInstanceState != null) {
            mCurFragmentTag = savedInstanceState.getString(KEY_CUR_FRAGMENT_TAG);
        }
        if (mCurFragmentTag == null) {
            executeMailAddressListRequest();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CUR_FRAGMENT_TAG, mCurFragmentTag);
    }

    private void executeMailAddressListRequest() {
        showDialog();

        String url = ProtocolDef.getOilAbsoluteUri();

        // Posts the base body, with the operation code passed beside it, to the absolute endpoint.
        // A non-null reply goes to processRetrievedMailAddressList, and a null reply opens the
        // create form as an empty list would.
        mMailAddressListRequest = new FastJsonRequest<PostAddressListRsp>(
                Request.Method.POST, url, getAddressListRequestBodyObject(), "Y300031", PostAddressListRsp.class,
                new Response.Listener<PostAddressListRsp>() {
                    @Override
                    public void onResponse(PostAddressListRsp object) {
                        dismissDialog();
                        if (object != null) {
                            processRetrievedMailAddressList(object);
                        } else {
                            mCurFragmentTag = TAG_ADDRESS_CREATE;
                            // display the fragment for the current tag
                            displayFragmentByData();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On the first load mCurFragmentTag is still null here, so the onBackPressed call
                // falls through every tag check to super.onBackPressed and leaves the screen after
                // the error toast.
                Log.d(TAG, "retrieve mail address list failed.");
                dismissDialog();
                showRequestErrorMsg(error);
                onBackPressed();
            }
        }, this.getApplicationContext());
        OilBaseApplication.getInstance().addToRequestQueue(mMailAddressListRequest, "TAG", null, true);
    }

    private void processRetrievedMailAddressList(PostAddressListRsp object) {
        mMailAddressList = object.getList();
        // Example: a list of three addresses selects the list tag, while an empty or null list
        // selects the create form.
        if (null != mMailAddressList) {
            interceptAreaCode(mMailAddressList);
            int size = mMailAddressList.size();
            if (size > 0) {
                mCurFragmentTag = TAG_ADDRESS_LIST;
            } else {
                mCurFragmentTag = TAG_ADDRESS_CREATE;
            }
        } else {
            Log.d(TAG, "mail address list is null.");
            mCurFragmentTag = TAG_ADDRESS_CREATE;
        }
        displayFragmentByData();
    }

    /**
     * Adds rather than replaces, so it expects an empty container. Only the list fragment gets
     * arguments: the current selection and the whole list, cast to Serializable.
     */
    private void displayFragmentByData() {
        Fragment fragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurFragmentTag.equals(TAG_ADDRESS_LIST)) {
            fragment = createFragmentByTag(mCurFragmentTag);
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_MAIL_ADDRESS_SELECTED, mSelectedMailAddress);
            bundle.putSerializable(KEY_MAIL_ADDRESS_LIST, (Serializable) mMailAddressList);
            fragment.setArguments(bundle);
            ft.add(R.id.mail_address_container, fragment, TAG_ADDRESS_LIST);
        } else if (mCurFragmentTag.equals(TAG_ADDRESS_CREATE)) {
            fragment = createFragmentByTag(mCurFragmentTag);
            ft.add(R.id.mail_address_container, fragment, TAG_ADDRESS_CREATE);
        }
        // commitAllowingStateLoss lets this run from a network callback that may arrive after
        // onSaveInstanceState, where a plain commit would throw.
        ft.commitAllowingStateLoss();
    }

    /**
     * Changes the list in place before it reaches the fragment, keeping the first two characters
     * of each province and the first four of each city. Each value must be non-null and at least
     * that long, or substring throws. Example: a six-character city value becomes its first four
     * characters.
     */
    private void interceptAreaCode(List<AddressVo> mailAddressList) {
        for (AddressVo addressVo : mailAddressList) {
            addressVo.setProvince(addressVo.getProvince().substring(0, 2));
            addressVo.setCity(addressVo.getCity().substring(0, 4));
        }
    }

    private void showRequestErrorMsg(VolleyError error) {
        String errorMsg = VolleyNetErrorHelper.getMessage(error, MailAddressActivity.this);
        Toast.makeText(MailAddressActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is built once and reused; nothing is built or shown while the activity is
     * finishing, and show is not called again while it is visible.
     */
    private void showDialog() {
        if (null == mWaitDialog && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }
    }

    /**
     * Dismissal is skipped while the activity is finishing.
     */
    private void dismissDialog() {
        if (null != mWaitDialog && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Both fields fall back to empty strings when DataManager holds no login response, so the
     * request is still sent.
     */
    private BaseBeanReq getAddressListRequestBodyObject() {
        BaseBeanReq baseBeanReq = new BaseBeanReq();
        baseBeanReq.setTokenId(getTokenId());
        baseBeanReq.setUserId(getUserId_2());
        return baseBeanReq;
    }

    private String getTokenId() {
        return DataManager.getInstance().getmLoginBeanRsp() == null ? "" : DataManager.getInstance()
                .getmLoginBeanRsp().getTokenId();
    }

    private String getUserId_2() {
        return DataManager.getInstance().getmLoginBeanRsp() == null ? "" : DataManager.getInstance().getmLoginBeanRsp()
                .getId();
    }

    /**
     * Any tag other than the list tag yields a NewMailAddressFragment, so the create and edit
     * screens share one class and differ only by the "selected_address" argument given for
     * editing.
     */
    private Fragment createFragmentByTag(String fragmentTag) {
        Fragment fragment = fragmentTag.equals(TAG_ADDRESS_LIST) ?
                MailAddressListFragment.newInstance() :
                NewMailAddressFragment.newInstance();
        return fragment;
    }

    /**
     * Stacks the create form over the list and records it on the back stack under its tag; the
     * list fragment stays added beneath it.
     */
    @Override
    public void onCreateAddress() {
        mCurFragmentTag = TAG_ADDRESS_CREATE;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment newMailAddressFragment = createFragmentByTag(TAG_ADDRESS_CREATE);
        ft.add(R.id.mail_address_container, newMailAddressFragment, TAG_ADDRESS_CREATE);
        ft.addToBackStack(mCurFragmentTag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onEditAddress(AddressVo addressVo) {
        Log.d(TAG, "onEditAddress()");
        mCurFragmentTag = TAG_ADDRESS_EDIT;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Passing TAG_ADDRESS_EDIT still yields the create form class, and the address to change
        // goes in as "selected_address".
        Fragment newMailAddressFragment = createFragmentByTag(TAG_ADDRESS_EDIT);
        Bundle args = new Bundle();
        args.putSerializable("selected_address", addressVo);
        newMailAddressFragment.setArguments(args);
        ft.add(R.id.mail_address_container, newMailAddressFragment, TAG_ADDRESS_EDIT);
        ft.addToBackStack(mCurFragmentTag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Called from the fragments' own back control. From the list it returns the address the
     * fragment passes in, not the stored field; from either form it removes that form and marks
     * the list as current again.
     */
    @Override
    public void onBackClicked(AddressVo selectedMailAddress) {
        if (TAG_ADDRESS_LIST.equals(mCurFragmentTag)) {
            Intent intent = new Intent();
            intent.putExtra(KEY_MAIL_ADDRESS_SELECTED, selectedMailAddress);
            setResult(RESULT_OK, intent);
            finish();
        } else if (TAG_ADDRESS_CREATE.equals(mCurFragmentTag)) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fm.findFragmentByTag(mCurFragmentTag));
            ft.commitAllowingStateLoss();
            mCurFragmentTag = TAG_ADDRESS_LIST;
        } else if (TAG_ADDRESS_EDIT.equals(mCurFragmentTag)) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fm.findFragmentByTag(mCurFragmentTag));
            ft.commitAllowingStateLoss();
            mCurFragmentTag = TAG_ADDRESS_LIST;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Cancelling keeps Volley from delivering either listener after the activity is gone, since
     * both touch the dialog and the fragment manager.
     */
    @Override
    protected void onDestroy() {
        if (mMailAddressListRequest != null) {
            mMailAddressListRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * Mirrors onBackClicked, except that from the list it returns the stored mSelectedMailAddress,
     * and a create form with no list fragment under it finishes the activity instead of removing
     * itself.
     */
    @Override
    public void onBackPressed() {
        if (TAG_ADDRESS_LIST.equals(mCurFragmentTag)) {
            backFromAddressListFragment();
        } else if (TAG_ADDRESS_CREATE.equals(mCurFragmentTag)
                && getSupportFragmentManager().findFragmentByTag(TAG_ADDRESS_LIST) == null) {
            // The create form was the first screen: nothing lies beneath it.
            finish();
        } else if (TAG_ADDRESS_CREATE.equals(mCurFragmentTag)) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(fm.findFragmentByTag(mCurFragmentTag));
            transaction.commitAllowingStateLoss();
            mCurFragmentTag = TAG_ADDRESS_LIST;
        } else if (TAG_ADDRESS_EDIT.equals(mCurFragmentTag)) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(fm.findFragmentByTag(mCurFragmentTag));
            transaction.commitAllowingStateLoss();
            mCurFragmentTag = TAG_ADDRESS_LIST;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * RESULT_OK is set even when no address was chosen; the extra then carries the caller's
     * original value or null.
     */
    private void backFromAddressListFragment() {
        Intent intent = new Intent();
        intent.putExtra(KEY_MAIL_ADDRESS_SELECTED, mSelectedMailAddress);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The parameter shadows the field, so the assignment needs this to reach the field.
     */
    @Override
    public void onUpdateSelectedAddress(AddressVo mSelectedMailAddress) {
        this.mSelectedMailAddress = mSelectedMailAddress;
    }
}
