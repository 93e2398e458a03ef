/*
 * Lets the user add an invoice title, either as a plain invoice or as a VAT invoice backed by
 * certificate photos, and returns the saved invoice info to the calling screen. The radio group
 * switches between the two modes and shows or hides five horizontal photo strips. Tapping a strip
 * opens SelectPicPopupWindow, and onActivityResult stores the returned photo path in that strip's
 * list. On submit, a plain invoice goes out as a Volley JSON request, while a VAT invoice collects
 * image files and uploads them on a worker thread. Successful runs of either path end by sending
 * message 3 to handler, which puts billInfo in the result intent and finishes.
 */
package com.pelmelix.oil.oil_invoice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.core.BaseActivity;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.constants.AppConst;
import com.pelmelix.oil.constants.Constants;
import com.pelmelix.oil.oil_data.bean.BillAddReq;
import com.pelmelix.oil.oil_data.bean.BillApplyListReq;
import com.pelmelix.oil.oil_data.bean.BillInfoBeanRsp;
import com.pelmelix.oil.oil_data.bean.BillListBeanRsp;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_net.NetUtil;
import com.pelmelix.oil.photo.SelectPicPopupWindow;
import com.pelmelix.core.utils.photo.HorizontalPhotoListAdapter;
import com.pelmelix.core.utils.photo.HorizontalListView;
import com.pelmelix.oil.utils.imageupload.FileUtil;
import com.pelmelix.oil.utils.imageupload.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请增票资质信息
 */
public class AddInvoiceApplyActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,AdapterView.OnItemClickListener {
    /**
     * Container of the five photo strips; findViews hides it and onCheckedChanged shows it only
     * while the VAT option is checked.
     */
    private LinearLayout oil_add_invoice_img_layout;
    /**
     * Request codes for the photo picker, one per strip; onItemClick starts the picker with one of
     * them and onActivityResult maps it back to the matching list.
     */
    public static int add_invoice_licese_code=21270529;
    public static int list_invoice_info_code=21270530;
    public static int list_tax_registration_cocde=21270531;
    public static int list_orgination_cerficte_code=21270532;
    public static int list_general_code=21270533;

    private HorizontalListView list_business_license_view;
    private HorizontalListView list_invoice_info_layout_view;
    private HorizontalListView list_tax_registration_view;
    private HorizontalListView list_organization_cerficater_view;
    private HorizontalListView list_general_taxpayer_view;

    /**
     * Bundle key under which the handler returns billInfo to the caller.
     */
    public static String INVOICE_BILLLLIST_RESP_STR="billListBeanRsp";
    /**
     * Result code passed to setResult on success instead of RESULT_OK, so the caller must compare
     * resultCode against this value.
     */
    public static int INVOCIE_SUCESS_CODE=21270533;
    /**
     * Photo paths per certificate category; onActivityResult replaces a list with a new
     * one-element list, so after a pick each holds exactly one path.
     */
    public ArrayList<String> list_business_license=new ArrayList<String>();
    public ArrayList<String> list_invoice_info=new ArrayList<String>();
    public ArrayList<String> list_tax_registration=new ArrayList<String>();
    public ArrayList<String> list_organization_cerficater=new ArrayList<String>();
    public ArrayList<String> list_general_taxpayer=new ArrayList<String>();

    /**
     * Adapters are built on the initial empty lists and later receive each replacement list
     * through updaedataChange.
     */
    public HorizontalPhotoListAdapter list_business_license_adapter=new HorizontalPhotoListAdapter(list_business_license,this);
    public HorizontalPhotoListAdapter list_invoice_info_adapter=new HorizontalPhotoListAdapter(list_invoice_info,this);
    public HorizontalPhotoListAdapter list_tax_registration_adapter=new HorizontalPhotoListAdapter(list_tax_registration,this);
    public HorizontalPhotoListAdapter list_organization_cerficater_view_adapter=new HorizontalPhotoListAdapter(list_organization_cerficater,this);
    public HorizontalPhotoListAdapter list_general_taxpayer_view_adapter=new HorizontalPhotoListAdapter(list_general_taxpayer,this);

    private TextView oil_title_left_text;
    private TextView oil_title_top_text;
    private RadioButton oil_increase_invoice;
    private RadioButton oil_normal_invoice;
    private RadioGroup radioGroup_invoice_type_group;
    private EditText oil_invoice_header_edittext;
    private Button oil_add_invoice_submit_btn;
    //执行添加发票接口成功后返回的增票资质
    private BillInfoBeanRsp billInfo=null;


    @Override
    protected void setContentView() {
        setContentView(R.layout.oil_add_invoice_apply);
    }

    @Override
    protected void init() {

    }

    /**
     * Asks the server, with service code Y300022, for the saved invoice list; when the list is
     * non-empty the first entry becomes billInfo and is handed to message 3, while an empty list
     * only closes the dialog.
     */
    private void getInvoiceInfoListReq(){
        BillApplyListReq req=new BillApplyListReq();
        String url= ProtocolDef.getOilAbsoluteUri();
        FastJsonRequest<BillListBeanRsp> mainPageRequest=new FastJsonRequest<BillListBeanRsp>(Request.Method.POST, url, req, "Y300022", BillListBeanRsp.class, new Response.Listener<BillListBeanRsp>() {
            @Override
            public void onResponse(BillListBeanRsp response) {
                if (response!=null){
                    if (response.getList()!=null&&response.getList().size()>0){
                        billInfo=response.getList().get(0);
                        handler.sendEmptyMessage(3);
                    }
                }else{
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_exception_tips), Toast.LENGTH_SHORT).show();
                }
                hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error message E0000002 closes the dialog without a toast; every other error is
                // logged through VolleyNetErrorHelper and reported with the generic network toast.
                if (error.getMessage()!=null&&error.getMessage().equalsIgnoreCase("E0000002")){
                    hideDialog();
                }else
                {
                    String message= VolleyNetErrorHelper.getMessage(error, getApplicationContext());
                    Log.e(TAG,"错误的message---"+message);
                    hideDialog();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_exception_tips), Toast.LENGTH_SHORT).show();
                }
            }
        }, getApplicationContext());
        // Each listener branch above calls hideDialog, closing the wait dialog passed here.
        OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, "", waitDialog, true);
    }

    @Override
    protected void findViews() {
        // The strips are looked up inside the image layout, and each gets the adapter bound to its
        // own path list.
        oil_add_invoice_img_layout=(LinearLayout)findViewById(R.id.oil_add_invoice_img_layout);
        list_business_license_view=(HorizontalListView)oil_add_invoice_img_layout.findViewById(R.id.list_business_license_view);
        list_business_license_view.setAdapter(list_business_license_adapter);

        list_invoice_info_layout_view=(HorizontalListView)oil_add_invoice_img_layout.findViewById(R.id.list_invoice_info_layout_view);
        list_invoice_info_layout_view.setAdapter(list_invoice_info_adapter);

        list_tax_registration_view=(HorizontalListView)oil_add_invoice_img_layout.findViewById(R.id.list_tax_registration_view);
        list_tax_registration_view.setAdapter(list_tax_registration_adapter);
        list_organization_cerficater_view=(HorizontalListView)oil_add_invoice_img_layout.findViewById(R.id.list_organization_cerficater_view);
        list_organization_cerficater_view.setAdapter(list_organization_cerficater_view_adapter);
        list_general_taxpayer_view=(HorizontalListView)oil_add_invoice_img_layout.findViewById(R.id.list_general_taxpayer_view);
        list_general_taxpayer_view.setAdapter(list_general_taxpayer_view_adapter);

        oil_title_top_text=(TextView)findViewById(R.id.middleContent);
        oil_title_top_text.setText(getResources().getString(R.string.oil_add_invoice_info));
        oil_title_left_text=(TextView)findViewById(R.id.leftContent);
        oil_title_left_text.setVisibility(View.VISIBLE);
        oil_title_left_text.setOnClickListener(this);
        radioGroup_invoice_type_group=(RadioGroup)findViewById(R.id.radioGroup_invoice_type_group);
        // Plain invoice is the starting choice; the image section is hidden directly here rather
        // than through onCheckedChanged, which is attached in setListeners.
        radioGroup_invoice_type_group.check(R.id.oil_normal_invoice);
        oil_add_invoice_img_layout.setVisibility(View.GONE);

        oil_invoice_header_edittext=(EditText)findViewById(R.id.oil_invoice_header_text);
        oil_increase_invoice=(RadioButton)findViewById(R.id.oil_increase_invoice);
        oil_normal_invoice=(RadioButton)findViewById(R.id.oil_normal_invoice);
        oil_add_invoice_submit_btn=(Button)findViewById(R.id.oil_add_invoice_submit_btn);
    }

    @Override
    protected void setListeners() {
        // Every strip routes taps to this activity's onItemClick, which tells them apart by the
        // parent view.
        radioGroup_invoice_type_group.setOnCheckedChangeListener(this);
        list_business_license_view.setOnItemClickListener(this);
        list_invoice_info_layout_view.setOnItemClickListener(this);
        list_business_license_view.setOnItemClickListener(this);
        list_general_taxpayer_view.setOnItemClickListener(this);
        list_organization_cerficater_view.setOnItemClickListener(this);
        list_tax_registration_view.setOnItemClickListener(this);
        oil_add_invoice_submit_btn.setOnClickListener(this);
    }

    @Override
    protected void handleMessage() {

    }

    @Override
    protected void release() {
        hideDialog();
    }

    @Override
    protected void onDialogKeyClick() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.leftContent){
            finish();
        }else if (v.getId()==R.id.oil_add_invoice_submit_btn){
            // The title is trimmed, so a title of only spaces is reported as empty by the first
            // check; a non-empty title can still be rejected by StringUtil.isEmpty with a
            // different message.
            String billTitle=oil_invoice_header_edittext.getText().toString().trim();
            if (TextUtils.isEmpty(billTitle)){
                //	增票标题为空
                showToast(getResources().getString(R.string.oil_invoice_input_billtitle));
            }else if ( StringUtil.isEmpty(billTitle)){
                //增票标题为没有开票信息
                showToast(getResources().getString(R.string.oil_invoice_billtiele_error));
            }else
            {
                // Plain invoice: bill type 01, title only, no images, sent through the JSON
                // request.
                if (radioGroup_invoice_type_group.getCheckedRadioButtonId()==R.id.oil_normal_invoice){
                    BillAddReq req=new BillAddReq();
                    req.setBillType("01");
                    req.setBillTitle(billTitle);
                    submitWithouImage(req);
                }else {
                    // VAT invoice: four categories must each have a photo, checked in this order
                    // so only the first missing one is reported; the organization certificate list
                    // is not checked here.
                    if (list_business_license.size()==0){
                        //营业执照为空
                        showToast(getResources().getString(R.string.oil_invoice_input_business_img));
                    }else if (list_general_taxpayer.size()==0){
                        //增值税一般纳税人资格证书照片为空
                        showToast(getResources().getString(R.string.oil_invoice_input_general_taxpayer));
                    }else if (list_tax_registration.size()==0){
                        //税务登记证
                        showToast(getResources().getString(R.string.oil_invoice_input_tax_registration));
                    }else  if (list_invoice_info.size()==0){
                        showToast(getResources().getString(R.string.oil_invocie_input_invoice_info));
                        //开票信息
                    }else {
                        BillAddReq req=new BillAddReq();
                        // Each counter ends as 1 when that category's first path is non-empty and
                        // 0 otherwise; the local list_invoice_info_code shadows the static request
                        // code of the same name for the rest of this block.
                        int bussinessCode = 0;
                        int general_taxpayer_count = 0;
                        int list_tax_registration_count=0;
                        int list_invoice_info_code=0;

                        // Files are appended in the order business license, general taxpayer, tax
                        // registration, invoice info, and any empty path is skipped.
                        List<File> imageFileList=new ArrayList<File>();
                        StringBuffer sb = new StringBuffer();
                        // Only the first path of each list is sent; a list holds one entry after a
                        // pick.
                        String businessPath=list_business_license.get(0);
                        String list_general_taxpayer_path=list_general_taxpayer.get(0);
                        String list_tax_registration_path=list_tax_registration.get(0);
                        String list_invoice_info_path=list_invoice_info.get(0);
                        if (!TextUtils.isEmpty(businessPath)){
                            if (FileUtil.isLocalFile(businessPath))
                            {
                                // 本地文件
                                File file = new File(Uri.parse(businessPath).getPath());
                                imageFileList.add(file);
                                bussinessCode++;
                            } else
                            {
                                //网络图片
                                imageFileList.add(ImageLoader.getInstance().getDiscCache().get(businessPath));
                                bussinessCode++;
                            }
                        }else {
                            bussinessCode=0;
                        }


                        // Same local-or-cached rule as the business license path.
                        if (!TextUtils.isEmpty(list_general_taxpayer_path)){
                            if (FileUtil.isLocalFile(list_general_taxpayer_path))
                            {
                                // 本地文件
                                File file = new File(Uri.parse(list_general_taxpayer_path).getPath());
                                imageFileList.add(file);
                                general_taxpayer_count++;
                            } else
                            {
                                imageFileList.add(ImageLoader.getInstance().getDiscCache().get(list_general_taxpayer_path));
                                general_taxpayer_count++;

                            }
                        }else {
                            general_taxpayer_count=0;
                        }


                        // Same local-or-cached rule as the business license path.
                        if (!TextUtils.isEmpty(list_tax_registration_path)){
                            if (FileUtil.isLocalFile(list_tax_registration_path))
                            {
                                // 本地文件
                                File file = new File(Uri.parse(list_tax_registration_path).getPath());
                                imageFileList.add(file);
                                list_tax_registration_count++;
                            } else
                            {
                                imageFileList.add(ImageLoader.getInstance().getDiscCache().get(list_tax_registration_path));
                                list_tax_registration_count++;
                            }
                        }else {
                            list_tax_registration_count=0;
                        }


                        // Same local-or-cached rule as the business license path.
                        if (!TextUtils.isEmpty(list_invoice_info_path)){
                            if (FileUtil.isLocalFile(list_invoice_info_path))
                            {
                                // 本地文件
                                File file = new File(Uri.parse(list_invoice_info_path).getPath());
                                imageFileList.add(file);
                                list_invoice_info_code++;
                            } else
                            {
                                imageFileList.add(ImageLoader.getInstance().getDiscCache().get(list_invoice_info_path));
                                list_invoice_info_code++;
                            }
                        }else {
                            list_invoice_info_code=0;
                        }

                        // imageClass is a comma-separated list of key:count pairs, each count 0 or
                        // 1; with all four paths set it reads
                        // businessLicense:1,taxPayerCertificates:1,taxCertificates:1,billInfo:1.
                        sb.append("businessLicense:"+general_taxpayer_count);
                        sb.append(",taxPayerCertificates:"+bussinessCode);
                        sb.append(",taxCertificates:"+list_invoice_info_code);
                        sb.append(",billInfo:"+list_tax_registration_count);
                        // Bill type 02 marks the VAT request, which goes out as a multipart upload
                        // together with the file list instead of the JSON path.
                        req.setBillType("02");
                        req.setImageClass(sb.toString());
                        req.setBillTitle(billTitle);
                        submitInvoiceInfiWithImage(req, imageFileList);
                    }
                }
            }
        }
    }

    /**
     * 不带有图片的普通增票提交接口
     */
    private void submitWithouImage(BillAddReq req){
        // Sends the request as JSON with service code Y300020, the same code the image upload
        // uses; a non-null response is stamped with bill type 01 before message 3 returns it.
        String url=ProtocolDef.getOilAbsoluteUri();
        FastJsonRequest<BillInfoBeanRsp> mainPageRequest=new FastJsonRequest<BillInfoBeanRsp>(Request.Method.POST, url, req, "Y300020", BillInfoBeanRsp.class, new Response.Listener<BillInfoBeanRsp>() {
            @Override
            public void onResponse(BillInfoBeanRsp response) {
                if (response!=null){
                    billInfo=response;
                    billInfo.setBillType("01");
                    handler.sendEmptyMessage(3);
                }else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_exception_tips), Toast.LENGTH_SHORT).show();

                }
                hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error handling as the list request: E0000002 closes the dialog silently,
                // and other errors are logged and toasted.
                if (error.getMessage()!=null&&error.getMessage().equalsIgnoreCase("E0000002")){
                    hideDialog();
                }else
                {
                    String message= VolleyNetErrorHelper.getMessage(error, getApplicationContext());
                    Log.e(TAG,"错误的message---"+message);
                    hideDialog();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_exception_tips), Toast.LENGTH_SHORT).show();
                }
            }
        },getApplicationContext());
        OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, "", waitDialog,true);
    }

    /**
     * 带有图片的支持增值提交
     * @param bean
     * @param imageFileList
     */
    private void submitInvoiceInfiWithImage(final BillAddReq bean,final List<File> imageFileList){
        // The dialog is shown by hand because this upload runs outside the Volley queue;
        // handler.handleMessage closes it, since it calls hideDialog for every message.
        showDialg();
        try {
            // The upload call blocks, so it runs on its own thread; the catch covers only creating
            // and starting the thread, not exceptions thrown inside run.
            new Thread(new Runnable()
            {
                @Override
                public void run() {
                    // Wraps the BillAddReq in the request string for service Y300020, which
                    // sendFormImage sends along with the files.
                    String strReq = NetUtil.addJsonreqSearchCenter2(
                            bean, "Y300020");
                    Log.e(TAG, "组装的字符串 --" + strReq);

                    String url=ProtocolDef.getOilAbsoluteUri();
                    ImageUtils.sendFormImage(url, imageFileList, strReq);
                    // Constants.uploadSuccsess is static state read right after sendFormImage
                    // returns; it is reset to false here so a later upload does not see this run's
                    // success.
                    if (Constants.uploadSuccsess) {
                        Constants.uploadSuccsess=false;
                        handler.sendEmptyMessage(0);
                    } else {
                        Log.e(TAG, "上传失败");
                        // Error code E000013, either bare or followed by its message text, leads
                        // to message 2 (session lost); any other failure gets message 1.
                        if ("E000013".equalsIgnoreCase(AppConst.ERROR_CODE) ||
                                "E000013:获取用户登录信息异常".equalsIgnoreCase(AppConst.ERROR_CODE)) {
                            handler.sendEmptyMessage(2);

                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper and the upload
     * thread's messages are handled there. Message codes: 0 upload succeeded, 1 network failure, 2
     * session lost, 3 billInfo ready to return.
     */
    final Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Every message closes the wait dialog first.
            hideDialog();
            switch (msg.what)
            {
                case 0:
                    Constants.uploadSuccsess = false;
                    // The upload response body left in Constants.uploadBody is parsed into
                    // billInfo, stamped with bill type 02 and passed on as message 3, then the
                    // body is cleared; an empty body ends here with no result and no toast.
                    if (!TextUtils.isEmpty(Constants.uploadBody)) {
                        billInfo = JSON.parseObject(Constants.uploadBody, BillInfoBeanRsp.class);
                        billInfo.setBillType("02");
                        if (billInfo!=null){
                            handler.sendEmptyMessage(3);
                        }
                        Constants.uploadBody ="";
                    }
                    break;
                case 1:
                    showToast( getResources().getString(
                            R.string.network_exception_tips));
                    break;
                case 2:
                    // Clears the stored error code so a later failure is not taken for the same
                    // session loss, then calls OilBaseApplication.stop and NetUtil.loginKickOff.
                    AppConst.ERROR_CODE = "";
                    OilBaseApplication.getInstance().stop();
                    NetUtil.loginKickOff(AddInvoiceApplyActivity.this);
                    break;
                case 3:

                    // Returns billInfo to the caller as a Serializable extra under
                    // INVOICE_BILLLLIST_RESP_STR with result code INVOCIE_SUCESS_CODE, then closes
                    // the screen.
                    showToast(getResources().getString(R.string.oil_invoice_add_success));
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable(INVOICE_BILLLLIST_RESP_STR,billInfo);
                    intent.putExtras(bundle);
                    setResult(INVOCIE_SUCESS_CODE, intent);
                    finish();
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Plain invoice hides the photo strips and VAT shows them; the checked option is drawn in
        // the highlight colour and the other in gray_hint.
        if (group.getCheckedRadioButtonId()==R.id.oil_normal_invoice){
            //普通发票
            Log.e(TAG,"普通发票....");
            oil_add_invoice_img_layout.setVisibility(View.GONE);
            oil_increase_invoice.setTextColor(getResources().getColor(R.color.gray_hint));
            oil_normal_invoice.setTextColor(getResources().getColor(R.color.oil_mainpage_bottom_textcolor));
        }else if (group.getCheckedRadioButtonId()==R.id.oil_increase_invoice){
            //增值税发票
            Log.e(TAG,"增值税发票....");
            oil_add_invoice_img_layout.setVisibility(View.VISIBLE);
            oil_increase_invoice.setTextColor(getResources().getColor(R.color.oil_mainpage_bottom_textcolor));
            oil_normal_invoice.setTextColor(getResources().getColor(R.color.gray_hint));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; the picker's path arrives in the IMAGE_DATA string extra, and
        // the request code selects the category it belongs to.
        if (resultCode== Activity.RESULT_OK){
            String photo=data.getStringExtra("IMAGE_DATA");
            // Each branch replaces the list instead of appending to it, so a new pick for a
            // category discards the previous photo, and submit reads the replaced field.
            if (requestCode==add_invoice_licese_code){
                //营业执照
                list_business_license=new ArrayList<String>();
                list_business_license.add(photo);
                list_business_license_adapter.updaedataChange(list_business_license);
            }else if (requestCode==list_invoice_info_code){
                //开票信息
                list_invoice_info=new ArrayList<String>();
                list_invoice_info.add(photo);
                list_invoice_info_adapter.updaedataChange(list_invoice_info);
            }else if (requestCode==list_tax_registration_cocde){
                //税务登记证
                list_tax_registration=new ArrayList<String>();
                list_tax_registration.add(photo);
                list_tax_registration_adapter.updaedataChange(list_tax_registration);
            }else if (requestCode==list_orgination_cerficte_code){
                //组织机构
                list_organization_cerficater=new ArrayList<String>();
                list_organization_cerficater.add(photo);
              list_organization_cerficater_view_adapter.updaedataChange(list_organization_cerficater);
            }else if (requestCode==list_general_code){
                //一般纳税人资格证书
                list_general_taxpayer=new ArrayList<String>();
                list_general_taxpayer.add(photo);
                list_general_taxpayer_view_adapter.updaedataChange(list_general_taxpayer);
            }
        }
    }

    private void getDrawableFilePath(){}
    /**
     * Opens SelectPicPopupWindow with the given request code; the chosen photo comes back in
     * onActivityResult under that same code.
     */
    public void startPhotoActivityForResult(List<String> list_image,String title,boolean isEdit,int pic_max,int requestCode){
        Intent  intent=new Intent(AddInvoiceApplyActivity.this,SelectPicPopupWindow.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id)
    {
        // Each strip is identified by comparing the tapped parent view, and a tap on any item
        // opens the picker with that strip's request code so the result lands in its list.
        if(parent == list_business_license_view){
            //营业执照
            startPhotoActivityForResult(list_business_license, getString(R.string.oil_business_license), true, 1, add_invoice_licese_code);
        }else if (parent == list_invoice_info_layout_view){
            startPhotoActivityForResult(list_invoice_info, getString(R.string.oil_invoice_info), true, 1, list_invoice_info_code);
        }else if (parent == list_tax_registration_view) {
            startPhotoActivityForResult(list_tax_registration, getString(R.string.oil_tax_registration_certificate), true, 1, list_tax_registration_cocde);
        }else if (parent == list_organization_cerficater_view){
            startPhotoActivityForResult(list_organization_cerficater, getString(R.string.oil_organization_cerficater), true, 1, list_orgination_cerficte_code);
        }else if(parent == list_general_taxpayer_view){
            startPhotoActivityForResult(list_general_taxpayer, getString(R.string.oil_general_taxpayer_certificate), true, 1, list_general_code);
        }
    }
}
