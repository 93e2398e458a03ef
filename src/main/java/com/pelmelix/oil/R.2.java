package com.pelmelix.oil;

public final class R {
	public static final class string {
        
        public static final int app_name=2131361792;
        public static final int update_tip=2131361885;
        public static final int update_now=2131361886;
        public static final int update_later=2131361887;
        public static final int update_enforce_tip=2131361888;
       
        public static final int toast=2131361882;
        public static final int viewpager_indicator=2131361869;
        public static final int password_input_pwd=2131361859;
        public static final int password_too_short=2131361860;
        public static final int password_include_chinese=2131361863;
        public static final int password_include_space=2131361862;
        
        public static final int talk_later=2131361900;
        public static final int support_phone=2131361896;
        public static final int support_phone_title=2131361895;
        public static final int support_qq_title=2131361893;
        public static final int support_qq=2131361894;
        
        public static final int text_btn_init=2131361970;
        public static final int text_btn_init1=2131361971;
        public static final int text_btn_initAK=2131361975;
        public static final int text_btn_rich=2131361974;
        public static final int text_btn_senior=2131361978;
        public static final int text_btn_set=2131361979;
        public static final int text_btn_setTags=2131361976;
        public static final int text_btn_delTags=2131361977;
        public static final int tags_hint=2131361983;
        public static final int text_media_title=2131361980;
        public static final int umeng_socialize_text_waitting_share = 2131362037;
        public static final int umeng_example_home_btn_plus = 2131362036;
        public static final int umeng_socialize_share_content = 2131362002;
        public static final int umeng_socialize_ucenter_login_title_platform = 2131362001;
        public static final int umeng_socialize_ucenter_login_title_guide = 2131362000;
        public static final int umeng_socialize_msg_hor = 2131361999;
        public static final int umeng_socialize_msg_min = 2131361998;
        public static final int umeng_socialize_msg_sec = 2131361997;
        public static final int umeng_socialize_tip_loginfailed = 2131361996;
        public static final int umeng_socialize_tip_blacklist = 2131361995;
        public static final int umeng_socialize_send = 2131361994;
        public static final int umeng_socialize_near_At = 2131361992;
        public static final int umeng_socialize_friends = 2131361993;
        public static final int umeng_socialize_back = 2131361991;
        public static final int umeng_socialize_comment_detail = 2131361990;
        public static final int umeng_socialize_comment = 2131361989;
        public static final int umeng_socialize_cancel_btn_str = 2131362039;
        public static final int umeng_socialize_content_hint = 2131362038;
        public static final int umeng_socialize_img_des = 2131362041;
        public static final int umeng_socialize_login = 2131362004;
        public static final int umeng_socialize_login_qq = 2131362003;
        public static final int umeng_socialize_share = 2131362042;
        public static final int umeng_socialize_text_add_custom_platform = 2131362035;
        public static final int umeng_socialize_text_authorize = 2131362006;
        public static final int umeng_socialize_text_choose_account = 2131362005;
        public static final int umeng_socialize_text_comment_hint = 2131362010;
        public static final int umeng_socialize_text_douban_key = 2131362032;
        public static final int umeng_socialize_text_friend_list = 2131362011;
        public static final int umeng_socialize_text_loading_message = 2131362026;
        public static final int umeng_socialize_text_login_fail = 2131362009;
        public static final int umeng_socialize_text_qq_key = 2131362029;
        public static final int umeng_socialize_text_qq_zone_key = 2131362030;
        public static final int umeng_socialize_text_renren_key = 2131362031;
        public static final int umeng_socialize_text_sina_key = 2131362028;
        public static final int umeng_socialize_text_tencent_key = 2131362027;
        public static final int umeng_socialize_text_tencent_no_connection = 2131362013;
        public static final int umeng_socialize_text_tencent_no_install = 2131362016;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131362014;
        public static final int umeng_socialize_text_tencent_version_no_match = 2131362015;
        public static final int umeng_socialize_text_ucenter = 2131362008;
        public static final int umeng_socialize_text_unauthorize = 2131362007;
        public static final int umeng_socialize_text_visitor = 2131362012;
        public static final int umeng_socialize_text_waitting = 2131362017;
        public static final int umeng_socialize_text_waitting_message = 2131362025;
        public static final int umeng_socialize_text_waitting_qq = 2131362022;
        public static final int umeng_socialize_text_waitting_qzone = 2131362023;
        public static final int umeng_socialize_text_waitting_redirect = 2131362024;
        public static final int umeng_socialize_text_waitting_weixin = 2131362018;
        public static final int umeng_socialize_text_waitting_weixin_circle = 2131362019;
        public static final int umeng_socialize_text_waitting_yixin = 2131362020;
        public static final int umeng_socialize_text_waitting_yixin_circle = 2131362021;
        public static final int umeng_socialize_text_weixin_circle_key = 2131362034;
        public static final int umeng_socialize_text_weixin_key = 2131362033;
        
        public static final int umeng_socialize_network_break_alert = 2131361988;
        public static final int umeng_socialize_send_btn_str = 2131362040;

        public static final int str_save_and_use_mail = 2131362187;
        
        public static final int wait_owner_confirm=2131361958;
        public static final int user_info_user_company_certificate=2131361943;
        public static final int user_photo_title_company=2131361945;
        public static final int user_info_companyaddress=2131361946;
        public static final int user_info_detailaddress=2131361947;
        public static final int user_info_relativeperson=2131361948;
        public static final int user_info_relativephone=2131361949;
        public static final int userinfo_switchname_company=2131361966;
        public static final int user_info_user_certificate=2131361939;
        public static final int user_photo_title_person=2131361944;
        public static final int user_info_username=2131361938;
        public static final int user_info_type=2131361935;
        public static final int user_info_type_company=2131361937;
        public static final int user_info_type_person=2131361936;
        public static final int userinfo_switchname_person=2131361965;
        public static final int user_info_idcard=2131361942;
        public static final int user_info_telephone=2131361941;
        public static final int user_info_companyname=2131361940;
        public static final int user_info_renzheng=2131361953;
        public static final int user_info_authentication=2131361956;
        public static final int user_info_save=2131361955;
        public static final int user_info_note=2131361954;
        public static final int user_info_checkbox_text=2131361950;
        public static final int user_info_show_suggestdialog_message=2131361951;
        public static final int user_security_modifypwd=2131361957;
        public static final int xlistview_footer_hint_normal=2131361798;
        public static final int xlistview_footer_hint_ready=2131361799;
        
        public static final int vehicle_pic = 2131361825;
        public static final int xlistview_header_hint_normal = 2131361794;
        public static final int xlistview_header_hint_ready = 2131361795;
        public static final int xlistview_header_hint_loading = 2131361796;
        public static final int xlistview_header_last_time = 2131361797;

        public static final int str_referrer_phone_num=2131362214;
        public static final int str_referrer_phone_hint=2131362215;
        public static final int str_select_common_region=2131362172;
        public static final int str_select_oil_card_type=2131362171;
        public static final int str_user_name=2131362173;
        public static final int str_user_id_number=2131362174;
        public static final int str_vehicle_number=2131362175;
        public static final int str_upload_driving_licence_photo=2131362176;
        public static final int str_select_oil_card_mail_address=2131362177;
        public static final int str_edit=2131362192;
        public static final int str_title_mail_region=2131362189;
        public static final int str_title_select_mail_city=2131362216;
        public static final int str_mail_address=2131362190;
        public static final int str_modify_mail_address=2131362188;
        public static final int str_submit_apply=2131362200;
        public static final int str_select_oil_card_region=2131362197;
        public static final int str_swipe_menu_item_delete=2131362193;
        public static final int str_my_integral=2131361923;
        
        public static final int title_edit=2131362118;
        public static final int title_ok=2131361878;
        public static final int no_data=2131362119;
        public static final int oil_charge_title=2131362120;
        public static final int oil_charge_list_title=2131362140;
        public static final int oil_charge_yuan=2131362150;
        public static final int oil_card_balance=2131362151;
        public static final int oil_charge_card_num=2131362146;
        public static final int oil_deal_title_charge=2131362305;
        public static final int oil_charge_detail_title=2131362126;
        public static final int oil_charge_detail_type_oil=2131362128;
        public static final int oil_charge_detail_type_charge=2131362129;
        public static final int oil_wanggold_description=2131362256;
        public static final int oil_mainapge_discount_description=2131362267;
        public static final int oil_invoice_info_title=2131362263;
        public static final int oil_invoice_apply=2131362269;
        public static final int oil_invoice_history=2131362274;
        
        public static final int oil_tax_registration_certificate=2131362280;
        public static final int oil_business_license=2131362277;
        public static final int oil_general_taxpayer_certificate=2131362278;
        
        public static final int oil_add_invoice_info=2131362283;
        public static final int oil_invocie_input_invoice_info=2131362293;
        public static final int oil_invoice_add_success=2131362294;
        public static final int oil_invoice_choose_info=2131362295;
        public static final int oil_invoice_input_amount=2131362296;
        public static final int oil_invoice_limit_money=2131362297;
        public static final int oil_invoice_input_correct_amount=2131362298;
        public static final int oil_invoice_input_addtax=2131362299;
        public static final int oil_invoice_input_normaltax=2131362300;
        public static final int oil_invoice_input_address=2131362301;
        public static final int oil_over_maxinvoice_num=2131362302;
        public static final int oil_litre=2131362307;
        public static final int oil_times=2131362306;
        public static final int oil_coupon_describeb=2131362308;
        public static final int oil_coupon_used_describeb=2131362309;
        public static final int oil_coupon_share_message=2131362310;

        public static final int str_recharge=2131362159;
        public static final int str_oil_card_search_hint=2131362160;
        public static final int str_recharge_amount=2131362161;
        public static final int str_refueled_amount=2131362162;
        public static final int str_refuel_amount=2131362163;
        public static final int str_refuel_litre=2131362164;
        public static final int str_oil_card_info=2131362202;
        public static final int str_processing=2131362220;
        public static final int hard_loading=2131362255;
        public static final int network_exception_tips=2131362254;
        public static final int str_recharge_failure=2131362219;
        public static final int str_refueled=2131362218;
        public static final int str_trade_success=2131362221;
        public static final int str_oil_card_auditing=2131362166;
        public static final int str_oil_card_apply_failure=2131362165;
        public static final int str_title_oil_card_apply=2131362167;
        public static final int str_title_oil_card_service_protocol=2131362222;
        public static final int str_title_oil_card_apply_declare=2131362223;
        public static final int str_select_vehicle=2131362225;
        public static final int str_select_vehicle_num_color=2131362226;
        public static final int str_complete=2131362228;
        public static final int str_network_connect_error=2131362231;
        public static final int str_unit_yuan=2131362230;
        public static final int str_search_cancel=2131362229;
        public static final int str_result_detail= 2131362227;
        public static final int str_title_apply_result=2131362234;
        public static final int str_create_new_mail_address=2131362181;
        public static final int str_oil_card_handling = 2131362326;
        public static final int str_account_call_service = 2131362325;

        public static final int understand_oil_card=2131362265;

        public static final int oil_normal_invoice=2131362284;
        public static final int oil_invoice_check_history=2131362286;
        public static final int oil_invoice_increase=2131362285;
        public static final int oil_apply_info_modile_text=2131362261;
        public static final int oil_invoice_input_billtitle=2131362287;
        public static final int oil_invoice_billtiele_error=2131362288;
        public static final int oil_invoice_input_business_img=2131362289;
        public static final int oil_invoice_input_general_taxpayer=2131362290;
        public static final int oil_invoice_info = 2131362279;
        public static final int oil_invoice_input_tax_registration=2131362292;
        public static final int oil_organization_cerficater=2131362281;

        public static final int str_points_mall= 2131361924;

        public static final int str_account_reset_pwd= 2131362314;
        public static final int str_account_set_pwd= 2131362315;

        public static final int str_account_set_password_ok= 2131362320;
        public static final int str_account_modify_password_ok= 2131362321;
        public static final int str_account_phone_change_ok= 2131362322;
        public static final int str_account_secret_questions_ok= 2131362323;
        public static final int str_account_set_password_tips= 2131362324;

        public static final int str_oil_card_introduction= 2131362169;
        public static final int str_oil_card_apply_declare= 2131362168;
    }
    public static final class raw {
		public static final int androidpn=2131034112;
	    public static final int config = 2131034113;
	    public static final int notify_message=2131034114;
	}
    
    public static final class menu {
		public static final int main=2131492864;
	}
}
