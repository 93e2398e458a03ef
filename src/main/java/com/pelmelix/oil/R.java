package com.pelmelix.oil;

/** Application resource IDs.
*/
public final class R {

	public static final class styleable {
		/** Attributes that can be used with a CircleImageView.
           @see #CircleImageView_border_color
           @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
			0x7f010000, 0x7f010001
		};
        /**
          <p>This symbol is the offset where the border_color
          attribute's value can be found in the {@link #CircleImageView} array.
        */
        public static final int CircleImageView_border_color = 1;
        /**
          <p>This symbol is the offset where the border_width
          attribute's value can be found in the {@link #CircleImageView} array.
        */
        public static final int CircleImageView_border_width = 0;
        /** For CommonUI[]
        */
        public static final int[] CommonUI = {
			0x7f010002
		};
        /**
          <p>This symbol is the offset where the ui_layout
          attribute's value can be found in the {@link #CommonUI} array.
        */
        public static final int CommonUI_ui_layout = 0;
        /** Attributes that can be used with a FlowLayout.
           @see #FlowLayout_android_gravity
           @see #FlowLayout_android_orientation
           @see #FlowLayout_debugDraw
           @see #FlowLayout_layoutDirection
           @see #FlowLayout_weightDefault
         */
        public static final int[] FlowLayout = {
			0x010100af, 0x010100c4, 0x7f010004, 0x7f010005,
			0x7f010006
		};
        /** Attributes that can be used with a FlowLayout_LayoutParams.
           @see #FlowLayout_LayoutParams_android_layout_gravity
           @see #FlowLayout_LayoutParams_layout_newLine
           @see #FlowLayout_LayoutParams_layout_weight
         */
        public static final int[] FlowLayout_LayoutParams = {
			0x010100b3, 0x7f010007, 0x7f010008
		};
        /**
          <p>This symbol is the offset where the android:layout_gravity
          attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.
          */
        public static final int FlowLayout_LayoutParams_android_layout_gravity = 0;
        /**
          <p>This symbol is the offset where the layout_newLine
          attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.
        */
        public static final int FlowLayout_LayoutParams_layout_newLine = 1;
        /**
          <p>This symbol is the offset where the layout_weight
          attribute's value can be found in the {@link #FlowLayout_LayoutParams} array.
        */
        public static final int FlowLayout_LayoutParams_layout_weight = 2;
        /**
          <p>This symbol is the offset where the android:gravity
          attribute's value can be found in the {@link #FlowLayout} array.
        */
        public static final int FlowLayout_android_gravity = 0;
        /**
          <p>This symbol is the offset where the android:orientation
          attribute's value can be found in the {@link #FlowLayout} array.
        */
        public static final int FlowLayout_android_orientation = 1;
        /**
          <p>This symbol is the offset where the debugDraw
          attribute's value can be found in the {@link #FlowLayout} array.
        */
        public static final int FlowLayout_debugDraw = 3;
        /**
          <p>This symbol is the offset where the layoutDirection
          attribute's value can be found in the {@link #FlowLayout} array.
        */
        public static final int FlowLayout_layoutDirection = 2;
        /**
          <p>This symbol is the offset where the weightDefault
          attribute's value can be found in the {@link #FlowLayout} array.
        */
        public static final int FlowLayout_weightDefault = 4;
        /** Attributes that can be used with a RoundAngleImageView.
           @see #RoundAngleImageView_roundHeight
           @see #RoundAngleImageView_roundWidth
         */
        public static final int[] RoundAngleImageView = {
			0x7f010009, 0x7f01000a
		};
        /**
          <p>This symbol is the offset where the roundHeight
          attribute's value can be found in the {@link #RoundAngleImageView} array.
        */
        public static final int RoundAngleImageView_roundHeight = 1;
        /**
          <p>This symbol is the offset where the roundWidth
          attribute's value can be found in the {@link #RoundAngleImageView} array.
        */
        public static final int RoundAngleImageView_roundWidth = 0;
        /** Attributes that can be used with a TabWidget.
           @see #TabWidget_bottom_labels
         */
        public static final int[] TabWidget = {
			0x7f010003
		};
        /**
          <p>This symbol is the offset where the bottom_labels
          attribute's value can be found in the {@link #TabWidget} array.
        */
        public static final int TabWidget_bottom_labels = 0;
    }

    public static final class style {
        public static final int ActivityTheme = 2131427329;
        public static final int Activity_Dialog = 2131427426;
        public static final int AlertDialogStyle = 2131427352;
        public static final int AnimationActivity = 2131427330;
        public static final int AppTheme = 2131427328;
        public static final int IndicatorAlignRightStyle = 2131427420;
        public static final int OilCardInfoRetrivedTextStyle = 2131427419;
        public static final int OilCardInfoTextStyle = 2131427418;
        public static final int OilCardInputStyle = 2131427415;
        public static final int OilCardItemStyle = 2131427414;
        public static final int OilCardStaticTextStyle = 2131427416;
        public static final int OilCardTextStyle = 2131427413;
        public static final int OilCardUsedInfoStyle = 2131427417;
        public static final int OilCheckBoxStyle = 2131427425;
        public static final int OilTradeItemStyleLeft = 2131427438;
        public static final int OilTradeItemStyleRight = 2131427439;
        public static final int OilTradeTextStyle = 2131427437;
        public static final int PopupWindowAnimation = 2131427412;
        public static final int ProgressStyle = 2131427331;
        public static final int TextAppearance_ListItem_FirstLine = 2131427390;
        public static final int TextAppearance_ListItem_SecondLine = 2131427391;
        public static final int Textview_Top = 2131427389;
        public static final int Theme_UMDefault = 2131427373;
        public static final int Theme_UMDialog = 2131427372;
        public static final int Theme_picker = 2131427427;
        public static final int Widget_EditText_White = 2131427428;
        public static final int Widget_TextView_ListItem_FirstLine = 2131427393;
        public static final int Widget_TextView_ListItem_SecondLine = 2131427392;
        public static final int addBtnStyle = 2131427398;
        public static final int btn_main = 2131427394;
        public static final int btn_main_confirm = 2131427345;
        public static final int btn_main_oilconfirm = 2131427396;
        public static final int btn_main_oilregister = 2131427395;
        public static final int btn_main_register = 2131427346;
        public static final int double_btn_oil_style = 2131427440;
        public static final int et_main = 2131427353;
        public static final int five_black_tv = 2131427399;
        public static final int goods_item_style = 2131427343;
        public static final int line_style = 2131427441;
        public static final int list_textview_black2 = 2131427354;
        public static final int memberinfo_layout_style = 2131427360;
        public static final int memberinfo_message_style = 2131427358;
        public static final int memberinfo_remind_style = 2131427359;
        public static final int oil_add_invoice_style = 2131427407;
        public static final int oil_history_item_style = 2131427424;
        public static final int oil_invoice_apply_btn_style = 2131427434;
        public static final int oil_invoice_insructaion_style = 2131427433;
        public static final int oil_invoice_main_layout_style = 2131427435;
        public static final int oil_invoice_right_img_style = 2131427436;
        public static final int oil_list_textview = 2131427402;
        public static final int oil_list_textview_black = 2131427403;
        public static final int oil_mainpage_bottom_style = 2131427406;
        public static final int oil_mainpage_nocard_middletext_style = 2131427411;
        public static final int oil_mainpage_viewpager_bottomtext_style = 2131427423;
        public static final int oil_mainpage_viewpager_middletext_style = 2131427422;
        public static final int oil_mainpage_viewpager_top_rightimg_style = 2131427421;
        public static final int oil_mainpage_viewpager_top_style = 2131427408;
        public static final int oil_maipage_viewpager_top_leftimg_style = 2131427409;
        public static final int oil_maipage_viewpager_top_middletext_style = 2131427410;
        public static final int oil_select_img_layout_style = 2131427432;
        public static final int oil_select_img_style = 2131427430;
        public static final int oil_select_img_text_style = 2131427431;
        public static final int oil_slide_carous_style = 2131427405;
        public static final int oil_spilt_line_style = 2131427404;
        public static final int progressBarHorizontal_color = 2131427357;
        public static final int progress_dialog = 2131427429;
        public static final int progress_dialogs = 2131427332;
        public static final int single_btn_style = 2131427361;
        public static final int spilt_block_style = 2131427341;
        public static final int spilt_line_style = 2131427340;
        public static final int style_btn_cancel = 2131427336;
        public static final int style_divider_line_horizontal = 2131427348;
        public static final int style_divider_line_margin_left = 2131427349;
        public static final int style_divider_line_margin_left_top = 2131427351;
        public static final int style_divider_line_margin_top = 2131427350;
        public static final int style_et_fleet = 2131427342;
        public static final int style_item_left_title_textview = 2131427338;
        public static final int style_item_right_title_textview = 2131427339;
        public static final int style_login_btn_main_confirm = 2131427335;
        public static final int style_login_et_main = 2131427333;
        public static final int style_login_small_textview_black = 2131427334;
        public static final int style_login_textview_top = 2131427337;
        public static final int textview_bg = 2131427355;
        public static final int tip_dialog = 2131427347;
        public static final int title_textview = 2131427344;
        public static final int title_textview_black = 2131427400;
        public static final int title_textview_white = 2131427401;
        public static final int tv_usercenter = 2131427397;
        public static final int umeng_socialize_action_bar_item_im = 2131427365;
        public static final int umeng_socialize_action_bar_item_tv = 2131427366;
        public static final int umeng_socialize_action_bar_itemlayout = 2131427364;
        public static final int umeng_socialize_dialog_anim_fade = 2131427370;
        public static final int umeng_socialize_dialog_animations = 2131427369;
        public static final int umeng_socialize_divider = 2131427374;
        public static final int umeng_socialize_edit_padding = 2131427376;
        public static final int umeng_socialize_list_item = 2131427375;
        public static final int umeng_socialize_popup_dialog = 2131427368;
        public static final int umeng_socialize_popup_dialog_anim = 2131427367;
        public static final int umeng_socialize_shareboard_animation = 2131427371;
        public static final int userinfo_auth_message_style = 2131427363;
        public static final int userinfo_auth_reminder_style = 2131427362;
        public static final int userinfo_auth_style = 2131427356;
    }

    public static final class string {
        public static final int MainActivity_find = 2131361835;
        public static final int MainActivity_home = 2131361833;
        public static final int MainActivity_me = 2131361836;
        public static final int MainActivity_message = 2131361834;
        public static final int MeFragment_mygoldicon = 2131362154;
        public static final int MeFragment_mypacket_account = 2131362155;
        public static final int agree = 2131361847;
        public static final int agree_now = 2131361901;
        public static final int app_driver_id = 2131361967;
        public static final int app_full_id = 2131361968;
        public static final int app_name;
        public static final int app_update = 2131361884;
        public static final int approve_now = 2131361827;
        public static final int bound_hint = 2131361899;
        public static final int btn_camera = 2131361866;
        public static final int btn_gallery = 2131361865;
        public static final int btn_remove_pic = 2131361867;
        public static final int cancel = 2131361883;
        public static final int clear_log = 2131361973;
        public static final int com_facebook_loading = 2131362043;
        public static final int confirm = 2131361880;
        public static final int custom_text_hint = 2131361982;
        public static final int deal_protocol_title = 2131361952;
        public static final int default_title = 2131361877;
        public static final int discoveryfragment_Surrounding_station = 2131361933;
        public static final int discoveryfragment_Surrounding_traffic = 2131361931;
        public static final int discoveryfragment_subway_traffic = 2131361932;
        public static final int discoveryfragment_titile = 2131361934;
        public static final int do_it_oil_card = 2131362266;
        public static final int driving_license_pic = 2131361826;
        public static final int edition = 2131362264;
        public static final int feedback_other_way = 2131361892;
        public static final int feedback_tip = 2131361889;
        public static final int findgoods_msg = 2131361964;
        public static final int forget_password = 2131361858;
        public static final int getjob_all_time_go = 2131361821;
        public static final int getjob_approve_hint = 2131361815;
        public static final int getjob_back_vehicle = 2131361819;
        public static final int getjob_get_rout = 2131361823;
        public static final int getjob_goods_data_hint = 2131361808;
        public static final int getjob_goods_name_hint = 2131361806;
        public static final int getjob_goods_start_hint = 2131361809;
        public static final int getjob_goods_weight_hint = 2131361807;
        public static final int getjob_has_approve = 2131361960;
        public static final int getjob_hurry_go = 2131361820;
        public static final int getjob_name_hint = 2131361831;
        public static final int getjob_no_approve = 2131361959;
        public static final int getjob_note = 2131361816;
        public static final int getjob_note_hint = 2131361813;
        public static final int getjob_order_hint = 2131361814;
        public static final int getjob_phone_hint = 2131361832;
        public static final int getjob_style_hint = 2131361817;
        public static final int getjob_take_message = 2131361818;
        public static final int getjob_vehicle_length_hint = 2131361811;
        public static final int getjob_vehicle_style_hint = 2131361810;
        public static final int getjob_vehicle_weight_hint = 2131361812;
        public static final int getjob_wait_three_days = 2131361822;
        public static final int goods_resource_hint_one = 2131361929;
        public static final int goods_resource_hint_two = 2131361930;
        public static final int hard_loading;
        public static final int hello_world = 2131361793;
        public static final int hide_promotion_code_tips = 2131361843;
        public static final int hint_feedback = 2131361890;
        public static final int hint_forgetpass_phone = 2131361854;
        public static final int hint_modifypass_oldpass = 2131361856;
        public static final int hint_password = 2131361853;
        public static final int hint_phone = 2131361852;
        public static final int hint_phoneAqq = 2131361891;
        public static final int hint_register_password = 2131361850;
        public static final int hint_register_phone = 2131361849;
        public static final int hint_set_new_password = 2131361855;
        public static final int hint_sms = 2131361851;
        public static final int input_prmotion_code = 2131361844;
        public static final int input_promotion_code_error = 2131361841;
        public static final int input_promotion_code_tips = 2131361842;
        public static final int jump = 2131361828;
        public static final int log_tip = 2131361972;
        public static final int login = 2131361969;
        public static final int login_kick_off = 2131361881;
        public static final int me_about_list_hint = 2131361927;
        public static final int me_account_safe = 2131361909;
        public static final int me_after_login_toast = 2131361905;
        public static final int me_authentication = 2131361907;
        public static final int me_citys = 2131361928;
        public static final int me_citys_hint = 2131361925;
        public static final int me_coast_account = 2131361910;
        public static final int me_commit_vehicle_hint = 2131361926;
        public static final int me_golden_coin = 2131361921;
        public static final int me_location_share = 2131361920;
        public static final int me_login_or_register = 2131361904;
        public static final int me_member_info = 2131361906;
        public static final int me_my_coupon = 2131361911;
        public static final int me_my_oilcard = 2131361912;
        public static final int me_my_vehicle = 2131361913;
        public static final int me_my_vehicle_length = 2131361919;
        public static final int me_my_vehicle_load = 2131361918;
        public static final int me_my_vehicle_no = 2131361915;
        public static final int me_my_vehicle_style = 2131361917;
        public static final int me_my_waybill = 2131361914;
        public static final int me_register = 2131361908;
        public static final int me_silver_coin = 2131361922;
        public static final int me_title = 2131361902;
        public static final int me_title_more = 2131361903;
        public static final int me_to_approve = 2131361916;
        public static final int media = 2131361981;
        public static final int mefragment_change_header = 2131361961;
        public static final int mefragment_register_phone = 2131361962;
        public static final int message_friends = 2131361898;
        public static final int message_title = 2131361897;
        public static final int network_exception_tips;
        public static final int no_data;
        public static final int no_network_gps = 2131362111;
        public static final int no_pic = 2131361876;
        public static final int no_store_hint = 2131361830;
        public static final int oil_add_invoice_info;
        public static final int oil_all_select = 2131362142;
        public static final int oil_amount_money = 2131362271;
        public static final int oil_apply = 2131362240;
        public static final int oil_apply_card = 2131362249;
        public static final int oil_apply_form_text = 2131362260;
        public static final int oil_apply_info_modile_text;
        public static final int oil_balance = 2131362135;
        public static final int oil_business_license;
        public static final int oil_car_no = 2131362131;
        public static final int oil_card_balance;
        public static final int oil_card_charge_text = 2131362259;
        public static final int oil_card_instrucation = 2131362257;
        public static final int oil_card_myapply = 2131362258;
        public static final int oil_card_no = 2131362130;
        public static final int oil_charge_balance = 2131362147;
        public static final int oil_charge_card_num;
        public static final int oil_charge_checkeout = 2131362144;
        public static final int oil_charge_detail_title;
        public static final int oil_charge_detail_type_charge;
        public static final int oil_charge_detail_type_oil;
        public static final int oil_charge_follow_title = 2131362127;
        public static final int oil_charge_hide = 2131362149;
        public static final int oil_charge_list_title;
        public static final int oil_charge_list_title_right = 2131362141;
        public static final int oil_charge_money_type = 2131362145;
        public static final int oil_charge_state_charging = 2131362124;
        public static final int oil_charge_state_failed = 2131362125;
        public static final int oil_charge_state_ok = 2131362123;
        public static final int oil_charge_title;
        public static final int oil_charge_total = 2131362143;
        public static final int oil_charge_type_charge = 2131362122;
        public static final int oil_charge_type_oil = 2131362121;
        public static final int oil_charge_wjb = 2131362148;
        public static final int oil_charge_yuan;
        public static final int oil_count = 2131362133;
        public static final int oil_coupon_describeb;
        public static final int oil_coupon_share_message;
        public static final int oil_coupon_used_describeb;
        public static final int oil_cumulative_rebeta = 2131362252;
        public static final int oil_deal_title_charge;
        public static final int oil_deal_title_classify = 2131362304;
        public static final int oil_for_new_card = 2131362303;
        public static final int oil_general_taxpayer_certificate;
        public static final int oil_getmainpage_info_dialog = 2131362253;
        public static final int oil_history_rebeta = 2131362250;
        public static final int oil_invocie_input_invoice_info;
        public static final int oil_invoice_add_success;
        public static final int oil_invoice_address = 2131362272;
        public static final int oil_invoice_apply;
        public static final int oil_invoice_billtiele_error;
        public static final int oil_invoice_check_history;
        public static final int oil_invoice_choose_info;
        public static final int oil_invoice_choose_type = 2131362275;
        public static final int oil_invoice_header = 2131362276;
        public static final int oil_invoice_history;
        public static final int oil_invoice_increase;
        public static final int oil_invoice_info;
        public static final int oil_invoice_info_title;
        public static final int oil_invoice_input_address;
        public static final int oil_invoice_input_addtax;
        public static final int oil_invoice_input_amount;
        public static final int oil_invoice_input_billtitle;
        public static final int oil_invoice_input_business_img;
        public static final int oil_invoice_input_correct_amount;
        public static final int oil_invoice_input_general_taxpayer;
        public static final int oil_invoice_input_normaltax;
        public static final int oil_invoice_input_organization_cerficater = 2131362291;
        public static final int oil_invoice_input_tax_registration;
        public static final int oil_invoice_limit_money;
        public static final int oil_invoice_submit = 2131362273;
        public static final int oil_litre;
        public static final int oil_mainage_viewpager_total_rebeta = 2131362241;
        public static final int oil_mainapge_discount_description;
        public static final int oil_mainpage_lastmonth_gasamount_ml = 2131362237;
        public static final int oil_mainpage_lastmonth_gasamount_yuan = 2131362236;
        public static final int oil_mainpage_notauthion_tips = 2131362268;
        public static final int oil_mainpage_rebeta = 2131362156;
        public static final int oil_mainpage_viewpager_lastmonth_mount_text = 2131362235;
        public static final int oil_mainpage_viewpager_lastmonth_rebeta = 2131362238;
        public static final int oil_mainpage_viewpager_total_gasmoney = 2131362242;
        public static final int oil_mainpage_viewpager_total_refuelquantion = 2131362243;
        public static final int oil_minapge_mycard = 2131362245;
        public static final int oil_mycard = 2131362244;
        public static final int oil_mycard_balance = 2131362247;
        public static final int oil_mycard_count = 2131362246;
        public static final int oil_newadd_invocie_info = 2131362262;
        public static final int oil_normal_invoice;
        public static final int oil_oil_type = 2131362132;
        public static final int oil_organization_cerficater;
        public static final int oil_over_maxinvoice_num;
        public static final int oil_payetype = 2131362138;
        public static final int oil_price = 2131362134;
        public static final int oil_recharge = 2131362239;
        public static final int oil_save_and_use = 2131362282;
        public static final int oil_service = 2131362248;
        public static final int oil_tax_registration_certificate;
        public static final int oil_times;
        public static final int oil_tradeTime = 2131362136;
        public static final int oil_tradeplace = 2131362137;
        public static final int oil_wang_gold = 2131362251;
        public static final int oil_wanggold_description;
        public static final int oil_write_invoice_info = 2131362270;
        public static final int ok = 2131362115;
        public static final int order_none = 2131362116;
        public static final int password_include_chinese;
        public static final int password_include_space;
        public static final int password_input_pwd;
        public static final int password_low_level = 2131361864;
        public static final int password_too_long = 2131361861;
        public static final int password_too_short;
        public static final int photo_title_car = 2131361871;
        public static final int photo_title_car_driver = 2131361872;
        public static final int photo_title_company = 2131361875;
        public static final int photo_title_driver = 2131361870;
        public static final int photo_title_driving = 2131361873;
        public static final int photo_title_user = 2131361874;
        public static final int pic_max_show = 2131361868;
        public static final int picture_driving_license = 2131361840;
        public static final int picture_vehicle_head = 2131361837;
        public static final int picture_vehicle_side_one = 2131361838;
        public static final int picture_vehicle_side_two = 2131361839;
        public static final int promotion_code_hint_tips = 2131361845;
        public static final int pull_to_refresh_pull_label = 2131361984;
        public static final int pull_to_refresh_refreshing_label = 2131361986;
        public static final int pull_to_refresh_release_label = 2131361985;
        public static final int pull_to_refresh_tap_label = 2131361987;
        public static final int push_messagetitle = 2131361879;
        public static final int real_condition_poi = 2131361963;
        public static final int register_getsms = 2131361846;
        public static final int register_protocol = 2131361848;
        public static final int rember_password = 2131361857;
        public static final int save = 2131361824;
        public static final int save_modify = 2131361829;
        public static final int search = 2131362117;
        public static final int single_changeaccount_tips = 2131362232;
        public static final int str_account_call_service;
        public static final int str_account_modify_password_ok;
        public static final int str_account_phone = 2131362313;
        public static final int str_account_phone_change_ok;
        public static final int str_account_real_name = 2131362312;
        public static final int str_account_reset_forget = 2131362319;
        public static final int str_account_reset_pwd;
        public static final int str_account_reset_remember = 2131362318;
        public static final int str_account_secret_questions_ok;
        public static final int str_account_security_issues = 2131362317;
        public static final int str_account_security_levels = 2131362316;
        public static final int str_account_set_password_ok;
        public static final int str_account_set_password_tips;
        public static final int str_account_set_pwd;
        public static final int str_account_user_name = 2131362311;
        public static final int str_apply_new_card = 2131362158;
        public static final int str_bind_phone_num = 2131362213;
        public static final int str_bind_vehicle = 2131362211;
        public static final int str_bind_vehicle_num_color = 2131362212;
        public static final int str_complete;
        public static final int str_confirm = 2131362224;
        public static final int str_create_new_address = 2131362191;
        public static final int str_create_new_mail_address;
        public static final int str_deal_record = 2131362217;
        public static final int str_detail_introduce = 2131362203;
        public static final int str_edit;
        public static final int str_grand_total_charge = 2131362206;
        public static final int str_grand_total_oil = 2131362205;
        public static final int str_img_description = 2131362139;
        public static final int str_is_receive_msm = 2131362178;
        public static final int str_login = 2131361804;
        public static final int str_login_forget_password = 2131361803;
        public static final int str_login_hint_password = 2131361801;
        public static final int str_login_hint_phone = 2131361800;
        public static final int str_login_regist = 2131361805;
        public static final int str_login_rember_password = 2131361802;
        public static final int str_mail_address;
        public static final int str_mail_detail_addr = 2131362185;
        public static final int str_mail_receiver = 2131362182;
        public static final int str_mail_receiver_phone = 2131362183;
        public static final int str_mail_region = 2131362184;
        public static final int str_mail_zip_code = 2131362186;
        public static final int str_modify_mail_address;
        public static final int str_my_integral;
        public static final int str_my_oil_card = 2131362157;
        public static final int str_network_connect_error;
        public static final int str_next_step = 2131362199;
        public static final int str_oil_card_apply_declare;
        public static final int str_oil_card_apply_failure;
        public static final int str_oil_card_apply_result_desc = 2131362233;
        public static final int str_oil_card_auditing;
        public static final int str_oil_card_balance = 2131362204;
        public static final int str_oil_card_belong_region = 2131362208;
        public static final int str_oil_card_bind_phone = 2131362179;
        public static final int str_oil_card_bind_vehicle = 2131362198;
        public static final int str_oil_card_charge_info = 2131362152;
        public static final int str_oil_card_declare = 2131362170;
        public static final int str_oil_card_handling;
        public static final int str_oil_card_info;
        public static final int str_oil_card_info_bound_phone = 2131362196;
        public static final int str_oil_card_info_bound_vehicle = 2131362195;
        public static final int str_oil_card_info_status = 2131362194;
        public static final int str_oil_card_introduction;
        public static final int str_oil_card_num = 2131362209;
        public static final int str_oil_card_search_hint;
        public static final int str_oil_card_status = 2131362210;
        public static final int str_oil_card_type = 2131362207;
        public static final int str_oil_charge_coupon = 2131362153;
        public static final int str_oil_service_protocol = 2131362180;
        public static final int str_please_select_type_first = 2131362201;
    }
}
