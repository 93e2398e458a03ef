package com.pelmelix.pltpsuper.integration;

/**
 * 运输版 string 定义
 */
public final class R {
	
    
    /**
     * string 国际化文件
     */
    public static final class string {
        
        /**
         * charge register 油卡
         */
        public static final int oil_charge_title=0x7f0a0148;
        public static final int oil_charge_type_oil=0x7f0a0149;
        public static final int oil_charge_type_charge=0x7f0a014a;
        public static final int oil_charge_state_ok=0x7f0a014b;
        public static final int oil_charge_state_charging=0x7f0a014c;
        public static final int oil_charge_state_failed=0x7f0a014d;
        public static final int oil_charge_follow_title=0x7f0a014f;
        public static final int oil_charge_detail_type_oil=0x7f0a0150;
        public static final int oil_charge_detail_type_charge=0x7f0a0151;
        public static final int oil_oil_type=0x7f0a0154;
        public static final int oil_count=0x7f0a0155;
        public static final int oil_price=0x7f0a0156;
        public static final int oil_tradeTime=0x7f0a0158;
        public static final int oil_tradeplace=0x7f0a0159;
        public static final int oil_payetype=0x7f0a015a;
        public static final int oil_charge_list_title=0x7f0a015c;
        public static final int oil_charge_list_title_right=0x7f0a015d;
        public static final int oil_charge_total=0x7f0a015f;
        public static final int oil_charge_money_type=0x7f0a0161;
        public static final int oil_charge_wjb=0x7f0a0164;
        public static final int oil_charge_hide=0x7f0a0165;
        public static final int oil_charge_yuan=0x7f0a0166;
        
        /**
         *充值页面
         */
        public static final int oil_mainpage_rebeta=0x7f0a016c;
        
        //历史返利
        public static final int oil_history_rebeta=0x7f0a01ca;
        
        public static final int oil_wang_gold=0x7f0a01cb;
        
        public static final int oil_cumulative_rebeta = 0x7f0a01cc;
        
        public static final int oil_getmainpage_info_dialog = 0x7f0a01cd;
        
        public static final int oil_wanggold_description = 0x7f0a01d0;
        
        public static final int oil_mainage_viewpager_total_rebeta = 0x7f0a01c1;
        public static final int oil_mainpage_lastmonth_gasamount_yuan = 0x7f0a01bc;
        public static final int oil_mainpage_lastmonth_gasamount_ml = 0x7f0a01bd;
        public static final int oil_mainpage_viewpager_lastmonth_mount_text = 0x7f0a01bb;
        public static final int oil_recharge = 0x7f0a01bf;
        public static final int oil_mainpage_viewpager_lastmonth_rebeta = 0x7f0a01be;
        public static final int oil_mainpage_viewpager_total_gasmoney = 0x7f0a01c2;
        public static final int oil_mainpage_viewpager_total_refuelquantion = 0x7f0a01c3;
        
        //已购油卡页面
       public static final int oil_mainapge_discount_description = 0x7f0a01db;
       public static final int oil_mainpage_notauthion_tips = 0x7f0a01dc;
       public static final int oil_general_taxpayer_certificate = 0x7f0a01e6;
       
       public static final int oil_deal_title_classify = 0x7f0a0200;
       public static final int oil_deal_title_charge = 0x7f0a0201;
       
       public static final int oil_minapge_mycard = 0x7f0a01c5;
       public static final int oil_mycard = 0x7f0a01c4;
       public static final int oil_mycard_count = 0x7f0a01c6;
       public static final int oil_mycard_balance = 0x7f0a01c7;
       
       
       public static final int oil_litre = 0x7f0a0203;
       public static final int oil_coupon_describeb = 0x7f0a0204;
       public static final int oil_coupon_used_describeb = 0x7f0a0205;
       public static final int oil_coupon_share_message = 0x7f0a0206;
       
       public static final int oil_service = 0x7f0a01c8;
       
       public static final int oil_tax_registration_certificate = 0x7f0a01e8;
       public static final int oil_invocie_input_invoice_info = 0x7f0a01f5;
       public static final int oil_invoice_add_success = 0x7f0a01f6;
       public static final int oil_invoice_billtiele_error = 0x7f0a01f0;
       public static final int oil_invoice_input_business_img = 0x7f0a01f1;
       public static final int oil_invoice_input_general_taxpayer = 0x7f0a01f2;
       public static final int oil_invoice_input_organization_cerficater = 0x7f0a01f3;
       public static final int oil_invoice_input_tax_registration = 0x7f0a01f4;
       public static final int oil_over_maxinvoice_num = 0x7f0a01fe;
       public static final int oil_invoice_input_address =0x7f0a01fd;
       public static final int oil_invoice_input_normaltax =0x7f0a01fc;
       public static final int oil_invoice_input_addtax =0x7f0a01fb;
       public static final int oil_normal_invoice = 0x7f0a01ec;
       public static final int oil_invoice_submit = 0x7f0a01e1;
       public static final int oil_save_and_use = 0x7f0a01ea;
       public static final int oil_organization_cerficater = 0x7f0a01e9;
       public static final int oil_invoice_input_amount = 0x7f0a01f8;
       public static final int oil_invoice_input_correct_amount = 0x7f0a01fa;
       public static final int oil_invoice_increase = 0x7f0a01ed;
       public static final int oil_invoice_input_billtitle= 0x7f0a01ef;
       public static final int oil_invoice_limit_money = 0x7f0a01f9;
       public static final int oil_invoice_header = 0x7f0a01e4;
       public static final int oil_invoice_check_history = 0x7f0a01ee;
       public static final int oil_invoice_address = 0x7f0a01e0;
       public static final int oil_invoice_history = 0x7f0a01e2;
       public static final int oil_invoice_apply = 0x7f0a01dd;
       public static final int oil_invoice_choose_info = 0x7f0a01f7;
       public static final int oil_invoice_choose_type = 0x7f0a01e3;
       public static final int oil_newadd_invocie_info = 0x7f0a01d6;
       public static final int oil_write_invoice_info = 0x7f0a01de;
       public static final int oil_times = 0x7f0a0202;
       
       public static final int oil_for_new_card = 0x7f0a01ff;
       public static final int oil_invoice_info = 0x7f0a01e7;
       public static final int oil_invoice_info_title = 0x7f0a01d7;
       public static final int understand_oil_card = 0x7f0a01d9;
       
       public static final int str_my_integral = 0x7f0a0083;
       public static final int str_points_mall = 0x7f0a0084;
       
       public static final int password_include_space = 0x7f0a0046;
       public static final int password_include_chinese = 0x7f0a0047;
       public static final int password_input_pwd = 0x7f0a0043;
       public static final int password_low_level = 0x7f0a0048;
	    public static final int ok = 0x7f0a0143;
	    public static final int search = 0x7f0a0145;
	    public static final int title_edit = 0x7f0a0146;
	    public static final int order_none = 0x7f0a0144;
    
    public static final int query_highway_hint=0x7f0a0139;
    public static final int traffic_isbusy=0x7f0a013a;
    public static final int traffic_status_opened=0x7f0a0141;
    public static final int traffic_status_closed=0x7f0a0142;
    public static final int save=0x7f0a0020;
    public static final int title_ok=0x7f0a0056;
    public static final int toast=0x7f0a005a;
    public static final int push_messagetitle = 0x7f0a0057;
    public static final int talk_later = 0x7f0a006c;
    public static final int support_phone = 0x7f0a0068;
    public static final int support_qq = 0x7f0a0066;
    public static final int support_qq_title = 0x7f0a0065;
    public static final int support_phone_title = 0x7f0a0067;
    public static final int register_protocol = 0x7f0a0038;
    
    public static final int update_tip = 0x7f0a005d;
    public static final int update_now = 0x7f0a005e;
    public static final int update_later = 0x7f0a005f;
    public static final int update_enforce_tip = 0x7f0a0060;
    
    public static final int real_condition_poi = 0x7f0a00ab;
    public static final int set_gps_tips = 0x7f0a0136;
    
    public static final int remarks = 0x7f0a0256;
    public static final int start = 0x7f0a0239;
    public static final int order_improve = 0x7f0a0257;
    public static final int order_create = 0x7f0a0258;
    public static final int order_detail = 0x7f0a0250;
    public static final int save_modify =0x7f0a0025;
    public static final int picture_vehicle_head =0x7f0a002d;
    public static final int picture_vehicle_side_one =0x7f0a002e;
    public static final int picture_vehicle_side_two =0x7f0a002f;
    public static final int picture_driving_license =0x7f0a0030;
    public static final int register_getsms =0x7f0a0036;
    public static final int promotion_code_hint_tips = 0x7f0a0035;
    public static final int rember_password = 0x7f0a0041;
    public static final int password_too_long =0x7f0a0045;
    public static final int password_too_short =0x7f0a0044;
    public static final int pic_max_show=0x7f0a004c;
    public static final int photo_title_driver=0x7f0a004e;
    public static final int photo_title_car=0x7f0a004f;
    public static final int photo_title_car_driver=0x7f0a0050;
    public static final int photo_title_driving=0x7f0a0051;
    public static final int photo_title_user=0x7f0a0052;
    public static final int photo_title_company=0x7f0a0053;

    /**
     * pull to refresh
     */
    public static final int pull_to_refresh_pull_label = 0x7f0a00c0;
    public static final int pull_to_refresh_refreshing_label = 0x7f0a00c2;
    public static final int pull_to_refresh_release_label = 0x7f0a00c1;
    public static final int pull_to_refresh_tap_label = 0x7f0a00c3;

    /**
     * back、friends
     */
    public static final int umeng_socialize_back = 0x7f0a00c7;
    public static final int umeng_socialize_comment = 0x7f0a00c5;
    public static final int umeng_socialize_comment_detail = 0x7f0a00c6;
    public static final int umeng_socialize_friends = 0x7f0a00c9;
    public static final int umeng_socialize_near_At = 0x7f0a00c8;
    public static final int umeng_socialize_send = 0x7f0a00ca;
    public static final int umeng_socialize_tip_blacklist = 0x7f0a00cb;
    public static final int umeng_socialize_tip_loginfailed = 0x7f0a00cc;

    /**
     * hour、minute、second
     */
    public static final int umeng_socialize_msg_hor = 0x7f0a00cf;
    public static final int umeng_socialize_msg_min = 0x7f0a00ce;
    public static final int umeng_socialize_msg_sec = 0x7f0a00cd;
    public static final int umeng_socialize_network_break_alert = 0x7f0a00c4;

    /**
     * umeng login
     */
    public static final int umeng_socialize_login = 0x7f0a00d4;
    public static final int umeng_socialize_login_qq = 0x7f0a00d3;

    /**
     * umeng UI qq/weixin/sina/tencent
     */
    public static final int umeng_socialize_share_content = 0x7f0a00d2;

    public static final int umeng_example_home_btn_plus = 0x7f0a00f4;
    public static final int umeng_socialize_cancel_btn_str = 0x7f0a00f7;
    public static final int umeng_socialize_content_hint = 0x7f0a00f6;
    public static final int umeng_socialize_img_des = 0x7f0a00f9;
    public static final int umeng_socialize_send_btn_str = 0x7f0a00f8;
    public static final int umeng_socialize_share = 0x7f0a00fa;
    public static final int umeng_socialize_text_add_custom_platform = 0x7f0a00f3;
    public static final int umeng_socialize_text_authorize = 0x7f0a00d6;
    public static final int umeng_socialize_text_choose_account = 0x7f0a00d5;
    public static final int umeng_socialize_text_comment_hint = 0x7f0a00da;
    public static final int umeng_socialize_text_douban_key = 0x7f0a00f0;
    public static final int umeng_socialize_text_friend_list = 0x7f0a00db;
    public static final int umeng_socialize_text_loading_message = 0x7f0a00ea;
    public static final int umeng_socialize_text_login_fail = 0x7f0a00d9;
    public static final int umeng_socialize_text_qq_key = 0x7f0a00ed;
    public static final int umeng_socialize_text_qq_zone_key = 0x7f0a00ee;
    public static final int umeng_socialize_text_renren_key = 0x7f0a00ef;
    public static final int umeng_socialize_text_sina_key = 0x7f0a00ec;
    public static final int umeng_socialize_text_tencent_key = 0x7f0a00eb;
    public static final int umeng_socialize_text_tencent_no_connection = 0x7f0a00dd;
    public static final int umeng_socialize_text_tencent_no_install = 0x7f0a00e0;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0a00de;
    public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0a00df;
    public static final int umeng_socialize_text_ucenter = 0x7f0a00d8;
    public static final int umeng_socialize_text_unauthorize = 0x7f0a00d7;
    public static final int umeng_socialize_text_visitor = 0x7f0a00dc;
    public static final int umeng_socialize_text_waitting = 0x7f0a00e1;
    public static final int umeng_socialize_text_waitting_message = 0x7f0a00e9;
    public static final int umeng_socialize_text_waitting_qq = 0x7f0a00e6;
    public static final int umeng_socialize_text_waitting_qzone = 0x7f0a00e7;
    public static final int umeng_socialize_text_waitting_redirect = 0x7f0a00e8;
    public static final int umeng_socialize_text_waitting_share = 0x7f0a00f5;
    public static final int umeng_socialize_text_waitting_weixin = 0x7f0a00e2;
    public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0a00e3;
    public static final int umeng_socialize_text_waitting_yixin = 0x7f0a00e4;
    public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0a00e5;
    public static final int umeng_socialize_text_weixin_circle_key = 0x7f0a00f2;
    public static final int umeng_socialize_text_weixin_key = 0x7f0a00f1;
    public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0a00d0;
    public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0a00d1;

    /**
     * tag
     */
    public static final int tags_hint = 0x7f0a00bf;

    /**
     * media
     */
    public static final int text_media_title = 0x7f0a00bc;

    public static final int text_btn_senior = 0x7f0a00ba;
    /*
     * btn
     */
    public static final int text_btn_init = 0x7f0a00b2;
    public static final int text_btn_init1 = 0x7f0a00b3;
    public static final int text_btn_initAK = 0x7f0a00b7;
    public static final int text_btn_rich = 0x7f0a00b6;
    public static final int text_btn_delTags = 0x7f0a00b9;
    public static final int text_btn_set = 0x7f0a00bb;
    public static final int text_btn_setTags = 0x7f0a00b8;

    
    public static final int user_info_type=0x7f0a008f;

	public static final int user_info_type_person=0x7f0a0090;
	public static final int user_info_type_company=0x7f0a0091;
	public static final int user_info_username=0x7f0a0092;
	public static final int user_info_user_certificate=0x7f0a0093;
	public static final int user_info_companyname=0x7f0a0094;
	public static final int user_info_telephone=0x7f0a0095;
	public static final int user_info_idcard=0x7f0a0096;
	public static final int user_info_user_company_certificate=0x7f0a0097;
	public static final int user_info_companyaddress=0x7f0a009a;
	public static final int user_info_detailaddress=0x7f0a009b;
	public static final int user_info_relativeperson=0x7f0a009c;
	public static final int user_info_relativephone=0x7f0a009d;
	public static final int user_info_checkbox_text=0x7f0a009e;
	public static final int user_info_show_suggestdialog_message=0x7f0a009f;
	public static final int user_info_renzheng=0x7f0a00a1;
	public static final int user_info_save=0x7f0a00a3;
	public static final int user_info_note=0x7f0a00a2;
	public static final int user_info_authentication=0x7f0a00a4;
	public static final int user_photo_title_person=0x7f0a0098;
	public static final int user_photo_title_company=0x7f0a0099;
	public static final int user_security_modifypwd=0x7f0a00a5;

    /**
     * account
     */
    public static final int str_account_user_name = 0x7f0a0207;
    public static final int str_account_real_name = 0x7f0a0208;
    public static final int str_account_phone = 0x7f0a0209;
    public static final int str_account_reset_pwd = 0x7f0a020a;
    public static final int str_account_set_pwd = 0x7f0a020b;
    public static final int str_account_security_levels = 0x7f0a020c;
    public static final int str_account_security_issues = 0x7f0a020d;
    public static final int str_account_reset_remember = 0x7f0a020e;
    public static final int str_account_reset_forget = 0x7f0a020f;
    public static final int str_account_set_password_ok = 0x7f0a0210;
    public static final int str_account_modify_password_ok = 0x7f0a0211;
    public static final int str_account_phone_change_ok = 0x7f0a0212;
    public static final int str_account_secret_questions_ok = 0x7f0a0213;
    public static final int str_account_set_password_tips = 0x7f0a0214;
    public static final int str_account_call_service = 0x7f0a0215;

    /**
     * My Oil Card
     */
    public static final int str_my_oil_card = 0x7f0a016d;
    /**
     * Charge Coupon
     */
    public static final int str_oil_charge_coupon = 0x7f0a0169;
    /**
     * oil card charge info
     */
    public static final int str_oil_card_charge_info = 0x7f0a0168;
    /**
     * Service Protocol
     */
    public static final int str_oil_service_protocol = 0x7f0a0184;
    /**
     * is receive msm
     */
    public static final int str_is_receive_msm = 0x7f0a0182;
    /**
     * Mail Address
     */
    public static final int str_mail_address = 0x7f0a018e;
    /**
     * Create New Address
     */
    public static final int str_create_new_mail_address = 0x7f0a0185;
    /**
     * Address Mail Receiver
     */
    public static final int str_mail_receiver = 0x7f0a0186;
    /**
     * Address Mail Receiver Phone
     */
    public static final int str_mail_receiver_phone = 0x7f0a0187;
    /**
     * mail_region
     */
    public static final int str_mail_region = 0x7f0a0188;
    /**
     * detail addr
     */
    public static final int str_mail_detail_addr = 0x7f0a0189;
    /**
     * zip code
     */
    public static final int str_mail_zip_code = 0x7f0a018a;
    /**
     * Modif Mail
     */
    public static final int str_modify_mail_address = 0x7f0a018c;
    /**
     * save and use mail
     */
    public static final int str_save_and_use_mail = 0x7f0a018b;
    /**
     * mail region
     */
    public static final int str_title_mail_region = 0x7f0a018d;
    /**
     * oil card bind phone
     */
    public static final int str_oil_card_bind_phone = 0x7f0a0183;
    /**
     * oil card bind vehicle
     */
    public static final int str_oil_card_bind_vehicle = 0x7f0a0196;
    /**
     * find pwd
     */
    public static final int str_login_forget_password = 0x7f0a000b;
    /**
     * select oil card mail address
     */
    public static final int str_select_oil_card_mail_address = 0x7f0a0181;
    /**
     * oil card declare
     */
    public static final int str_oil_card_apply_declare = 0x7f0a0178;
    /**
     * auditing
     */
    public static final int str_oil_card_auditing = 0x7f0a0176;
    /**
     * apply failure
     */
    public static final int str_oil_card_apply_failure = 0x7f0a0175;
    /**
     * apply
     */
    public static final int str_title_oil_card_apply = 0x7f0a0177;
    /**
     * introduction
     */
    public static final int str_oil_card_introduction = 0x7f0a0179;
    /**
     * declare
     */
    public static final int str_oil_card_declare = 0x7f0a017a;
    /**
     * select card type
     */
    public static final int str_select_oil_card_type = 0x7f0a017b;
    /**
     * select common reg
     */
    public static final int str_select_common_region = 0x7f0a017c;
    /**
     * user name
     */
    public static final int str_user_name = 0x7f0a017d;
    /**
     * user id number
     */
    public static final int str_user_id_number = 0x7f0a017e;
    /**
     * vehicle num
     */
    public static final int str_vehicle_number = 0x7f0a017f;
    /**
     * upload driving licence photo
     */
    public static final int str_upload_driving_licence_photo = 0x7f0a0180;
    /**
     * phone hint
     */
    public static final int str_login_hint_phone = 0x7f0a0008;
    /**
     * input passworf
     */
    public static final int str_login_hint_password = 0x7f0a0009;
    /**
     * login
     */
    public static final int str_login = 0x7f0a000c;
    /**
     * register
     */
    public static final int str_login_regist = 0x7f0a000d;
    /**
     * rember password
     */
    public static final int str_login_rember_password = 0x7f0a000a;
    /**
     * recharge
     */
    public static final int str_recharge = 0x7f0a016f;
    /**
     * apply_new_card
     */
    public static final int str_apply_new_card = 0x7f0a016e;
    /**
     * oil_card_search_hint
     */
    public static final int str_oil_card_search_hint = 0x7f0a0170;
    /**
     * recharge_amount
     */
    public static final int str_recharge_amount = 0x7f0a0171;
    /**
     * refueled_amount
     */
    public static final int str_refueled_amount = 0x7f0a0172;
    /**
     * refuel_amount
     */
    public static final int str_refuel_amount = 0x7f0a0173;
    /**
     * refuel_litre
     */
    public static final int str_refuel_litre = 0x7f0a0174;
    /**
     * oil_card_balance
     */
    public static final int str_oil_card_balance = 0x7f0a019c;
    /**
     * oil_card_info
     */
    public static final int str_oil_card_info = 0x7f0a019a;
    /**
     * oil_card_info_status
     */
    public static final int str_oil_card_info_status = 0x7f0a0192;
    /**
     * oil_card_info_bound_phone
     */
    public static final int str_oil_card_info_bound_phone = 0x7f0a0194;
    /**
     * oil_card_info_bound_vehicle
     */
    public static final int str_oil_card_info_bound_vehicle = 0x7f0a0193;
    /**
     * str_select_oil_card_region
     */
    public static final int str_select_oil_card_region = 0x7f0a0195;
    /**
     * str_bind_vehicle
     */
    public static final int str_bind_vehicle = 0x7f0a01a3;
    /**
     * str_please_select_type_first
     */
    public static final int str_please_select_type_first = 0x7f0a0199;
    /**
     * str_submit_apply
     */
    public static final int str_submit_apply = 0x7f0a0198;
    /**
     * str_next_step
     */
    public static final int str_next_step = 0x7f0a0197;
    /**
     * str_create_new_address
     */
    public static final int str_create_new_address = 0x7f0a018f;
    /**
     * str_edit
     */
    public static final int str_edit = 0x7f0a0190;
    /**
     * str_swipe_menu_item_delete
     */
    public static final int str_swipe_menu_item_delete = 0x7f0a0191;
    /**
     * str_oil_card_belong_region
     */
    public static final int str_oil_card_belong_region = 0x7f0a01a0;
    /**
     * str_oil_card_num
     */
    public static final int str_oil_card_num = 0x7f0a01a1;
    /**
     * str_oil_card_status
     */
    public static final int str_oil_card_status = 0x7f0a01a2;
    /**
     * str_oil_card_handling
     */
    public static final int str_oil_card_handling = 0x7f0a0216;
    /**
     * str_bind_vehicle_num_color
     */
    public static final int str_bind_vehicle_num_color = 0x7f0a01a4;
    /**
     * str_bind_phone_num
     */
    public static final int str_bind_phone_num = 0x7f0a01a5;
    /**
     * str_referrer_phone_num
     */
    public static final int str_referrer_phone_num = 0x7f0a01a6;
    /**
     * str_referrer_phone_hint
     */
    public static final int str_referrer_phone_hint = 0x7f0a01a7;
    /**
     * str_title_select_mail_city
     */
    public static final int str_title_select_mail_city = 0x7f0a01a8;
    /**
     * str_deal_record
     */
    public static final int str_deal_record = 0x7f0a01a9;
    /**
     * str_recharge_failure
     */
    public static final int str_recharge_failure = 0x7f0a01ab;
    /**
     * str_refueled
     */
    public static final int str_refueled = 0x7f0a01aa;
    /**
     * str_processing
     */
    public static final int str_processing = 0x7f0a01ac;
    /**
     * str_trade_success
     */
    public static final int str_trade_success = 0x7f0a01ad;
    /**
     * str_title_oil_card_apply_declare
     */
    public static final int str_title_oil_card_apply_declare = 0x7f0a01af;
    /**
     * str_result_detail
     */
    public static final int str_result_detail = 0x7f0a01b3;
    /**
     * str_confirm
     */
    public static final int str_confirm = 0x7f0a01b0;
    /**
     * str_complete
     */
    public static final int str_complete = 0x7f0a01b4;
    /**
     * str_unit_yuan
     */
    public static final int str_unit_yuan = 0x7f0a01b6;
    /**
     * str_search_cancel
     */
    public static final int str_search_cancel = 0x7f0a01b5;
    /**
     * str_network_connect_error
     */
    public static final int str_network_connect_error = 0x7f0a01b7;
    /**
     * str_title_oil_card_service_protocol
     */
    public static final int str_title_oil_card_service_protocol = 0x7f0a01ae;
    /**
     * select_vehicle
     */
    public static final int str_select_vehicle = 0x7f0a01b1;
    /**
     * select_vehicle_num_color
     */
    public static final int str_select_vehicle_num_color = 0x7f0a01b2;
    /**
     * str_oil_card_apply_result_desc
     */
    public static final int str_oil_card_apply_result_desc = 0x7f0a01b9;
    /**
     * str_title_apply_result
     */
    public static final int str_title_apply_result = 0x7f0a01ba;
    /**
     * str_img_description
     */
    public static final int str_img_description = 0x7f0a015b;
    /**
     * str_vehicle_park
     */
    public static final int str_vehicle_park = 0x7f0a0218;
    /**
     * str_vehicle_team
     */
    public static final int str_vehicle_team = 0x7f0a0219;
    /**
     * str_found_vehicles_num
     */
    public static final int str_found_vehicles_num = 0x7f0a021a;
    /**
     * str_status_vehicle_approving
     */
    public static final int str_status_vehicle_approving = 0x7f0a021b;
    /**
     * str_approved_vehicle
     */
    public static final int str_approved_vehicle = 0x7f0a021c;
    /**
     * str_approved_person
     */
    public static final int str_approved_person = 0x7f0a021d;
    /**
     * str_approved_enterprise
     */
    public static final int str_approved_enterprise = 0x7f0a021e;
    /**
     * str_left_any_time
     */
    public static final int str_left_any_time = 0x7f0a021f;
    /**
     * str_left_impatient
     */
    public static final int str_left_impatient = 0x7f0a0220;
    /**
     * str_contact_time
     */
    public static final int str_contact_time = 0x7f0a0223;
    /**
     * str_tonne
     */
    public static final int str_tonne = 0x7f0a0222;
    /**
     * str_meter
     */
    public static final int str_meter = 0x7f0a0221;
    /**
     * str_no_call_vehicle_record
     */
    public static final int str_no_call_vehicle_record = 0x7f0a0224;
    /**
     * str_vehicle_num_for_server
     */
    public static final int str_vehicle_num_for_server = 0x7f0a0225;
    /**
     * str_vehicle_detail_info
     */
    public static final int str_vehicle_detail_info = 0x7f0a0226;
    /**
     * str_no_certified_user_info
     */
    public static final int str_no_certified_user_info = 0x7f0a0227;
    /**
     * str_no_vehicle_expect_line
     */
    public static final int str_no_vehicle_expect_line = 0x7f0a0228;
    /**
     * str_try_to_change_other_line
     */
    public static final int str_try_to_change_other_line = 0x7f0a0229;
    /**
     * str_do_not_add_vehicle_yet
     */
    public static final int str_do_not_add_vehicle_yet = 0x7f0a022a;
    /**
     * add_vehicle
     */
    public static final int str_add_vehicle = 0x7f0a022b;
    /**
     * tag1
     */
    public static final int str_tag1 = 0x7f0a022c;
    /**
     * tag2
     */
    public static final int str_tag2 = 0x7f0a022d;
    /**
     * tag3
     */
    public static final int str_tag3 = 0x7f0a022e;
    /**
     * tag4
     */
    public static final int str_tag4 = 0x7f0a022f;
    /**
     * has_wait_deal_order
     */
    public static final int str_has_wait_deal_order = 0x7f0a0230;
    /**
     * has_transporting_order
     */
    public static final int str_has_transporting_order = 0x7f0a0231;
    /**
     * examine_waybill
     */
    public static final int str_examine_waybill = 0x7f0a0232;
    /**
     * delivery_goods
     */
    public static final int str_delivery_goods = 0x7f0a0233;
    /**
     * no_driver_name
     */
    public static final int str_no_driver_name = 0x7f0a0234;
    /**
     * no_bind_driver
     */
    public static final int str_no_bind_driver = 0x7f0a0235;
    /**
     * login_dialog_content
     */
    public static final int str_login_dialog_content = 0x7F0A0236;
    /**
     * login_dialog_cancel
     */
    public static final int str_login_dialog_cancel = 0x7F0A0237;
    /**
     * login_dialog_confirm
     */
    public static final int str_login_dialog_confirm = 0x7F0A0238;
    /**
     * supply details_name
     */
    public static final int str_supply_details_name = 0x7F0A023B;
    /**
     * supply details_bulking_value
     */
    public static final int str_supply_details_bulking_value = 0x7F0A023C;
    /**
     * supply details_remark
     */
    public static final int str_supply_details_remark = 0x7F0A023D;
    /**
     * supply details_car_type
     */
    public static final int str_supply_details_car_type = 0x7F0A023E;
    /**
     * supply details_length
     */
    public static final int str_supply_details_length = 0x7F0A023F;
    /**
     * supply details_hope_freight
     */
    public static final int str_supply_details_hope_freight = 0x7F0A0240;

    /**
     * deliver_goods_send_time
     */
    public static final int str_deliver_goods_send_time = 0x7F0A0241;
    /**
     * deliver_goods_next
     */
    public static final int str_deliver_goods_next = 0x7F0A0242;
    /**
     * deliver_goods_sure
     */
    public static final int str_deliver_goods_sure = 0x7F0A0244;
    /**
     * deliver_goods_remark
     */
    public static final int str_deliver_goods_remark = 0x7F0A0243;
    /**
     * deliver_goods_contacts
     */
    public static final int str_deliver_goods_contacts = 0x7F0A0245;
    /**
     * deliver_goods_phone
     */
    public static final int str_deliver_goods_phone = 0x7F0A0246;
    /**
     * deliver_goods_scope
     */
    public static final int str_deliver_goods_scope = 0x7F0A0247;
    /**
     * deliver_goods_issuetime
     */
    public static final int str_deliver_goods_issuetime = 0x7F0A0248;
    /**
     * deliver_goods_classify
     */
    public static final int str_deliver_goods_classify = 0x7F0A0249;
    /**
     * deliver_goods_shape
     */
    public static final int str_deliver_goods_shape = 0x7F0A024A;
    /**
     * deliver_goods_allcar
     */
    public static final int str_deliver_goods_allcar = 0x7F0A024B;
    /**
     * deliver_goods_knowcar
     */
    public static final int str_deliver_goods_knowcar = 0x7F0A024C;
    /**
     * deliver_goods_choseover
     */
    public static final int str_deliver_goods_choseover = 0x7F0A024D;
    /**
     * deliver_goods_chosecheck
     */
    public static final int str_deliver_goods_chosecheck = 0x7F0A024E;
    /**
     * deliver_goods_heaevy
     */
    public static final int str_deliver_goods_heaevy = 0x7F0A024F;
    /**
     * detail_introduce
     */
    public static final int str_detail_introduce = 0x7F0A019B;

    /**
     * grand total oil Card
     */
    public static final int str_grand_total_oil = 0x7F0A019D;

    /**
     * oil Card type
     */
    public static final int str_oil_card_type = 0x7F0A019F;
    /**
     * grand total charge
     */
    public static final int str_grand_total_charge = 0x7F0A019E;

    /**
     * single_changeaccount_tips 
     */
	public static final int single_changeaccount_tips=0x7f0a01b8;
    }
}
