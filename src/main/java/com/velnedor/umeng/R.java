package com.velnedor.umeng;

public final class R {
	public static final class styleable {
		/** 标题栏 */
		public static final int[] ActionBar = { 0x7f010002, 0x7f010006,
				0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
				0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
				0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
				0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010097, };

		public static final int ActionBar_title = 1;

		public static final int[] AppTheme = { 0x7f010029, 0x7f01002a,
				0x7f01002b, 0x7f01002c, 0x7f01002d, };

		public static final int AppTheme_actionBarBackground = 3;

		public static final int AppTheme_actionBarTitleTextColor = 2;

		public static final int AppTheme_actionBarTitleTextSize = 1;

		public static final int AppTheme_dialogStyle = 0;

		public static final int AppTheme_popupMenuBackground = 4;
	}

	public static final class style {
	
		public static final int ActionBar = 0x7f0a007f;

		public static final int ActionBarHomeItem = 0x7f0a0080;
		public static final int ActionBarHomeLogo = 0x7f0a0081;
		public static final int ActionBarItem = 0x7f0a0082;
		public static final int ActionBarProgressBar = 0x7f0a0083;
		public static final int DashboardButton = 0x7f0a00b8;

		public static final int Dialog_Standard = 0x7f0a00b9;

		public static final int Share_Theme_Dialog = 0x7f0a00bb;
		public static final int Share_Window_Anim_Theme = 0x7f0a00bc;

	}

	public static final class string {
		public static final int actionbar_activity_not_found = 0x7f070033;

		public static final int intro = 0x7f070078;

		public static final int qq = 0x7f0700a7;
		public static final int qq_zone = 0x7f0700a8;
		public static final int sina_weibo = 0x7f0700c5;
		public static final int tencent_weibo = 0x7f0700d0;

		public static final int UMAppUpdate = 0x7f070014;
		public static final int UMDialog_InstallAPK = 0x7f070016;
		public static final int UMToast_IsUpdating = 0x7f07001c;
		public static final int UMUpdateCheck = 0x7f07002f;
		public static final int UMUpdateTitle = 0x7f070020;
		public static final int UMUpdateContent = 0x7f07001d;
		public static final int UMNewVersion = 0x7f070019;
		public static final int UMUpdateSize = 0x7f07001f;
		public static final int UMTargetSize = 0x7f07001b;
		public static final int UMUpdateNow = 0x7f07001e;
		public static final int UMNotNow = 0x7f07001a;
		public static final int UMBreak_Network = 0x7f070015;
		public static final int UMGprsCondition = 0x7f070017;
		public static final int UMIgnore = 0x7f070018;
		public static final int umeng_common_download_notification_prefix = 0x7f070027;
		public static final int umeng_common_download_failed = 0x7f070025;
		public static final int umeng_common_download_finish = 0x7f070026;
		public static final int umeng_common_action_cancel = 0x7f070021;
		public static final int umeng_common_action_continue = 0x7f070022;
		public static final int umeng_common_action_info_exist = 0x7f070023;
		public static final int umeng_common_action_pause = 0x7f070024;
		public static final int umeng_common_silent_download_finish = 0x7f07002c;
		public static final int umeng_common_start_download_notification = 0x7f07002d;
		public static final int umeng_common_start_patch_notification = 0x7f07002e;
		public static final int umeng_common_network_break_alert = 0x7f070029;
		public static final int umeng_common_patch_finish = 0x7f07002a;
		public static final int umeng_common_pause_notification_prefix = 0x7f07002b;
		public static final int tb_munion_tip_download_prefix = 0x7f0700c6;
		public static final int umeng_common_info_interrupt = 0x7f070028;

		public static final int wechat = 0x7f0700fe;
		public static final int wechat_friend = 0x7f0700ff;
		public static final int umeng_common_icon = 0x7f0700e2;

		public static final int umeng_example_fb_home_btn_simple = 0x7f0700e3;
		public static final int umeng_example_home_btn_ad = 0x7f0700e4;
		public static final int umeng_example_home_btn_analytics = 0x7f0700e5;
		public static final int umeng_example_home_btn_fb = 0x7f0700e6;
		public static final int umeng_example_home_btn_plus = 0x7f0700e7;
		public static final int umeng_example_home_btn_tools = 0x7f0700e8;
		public static final int umeng_example_home_btn_update = 0x7f0700e9;
		public static final int umeng_example_home_btn_xp = 0x7f0700ea;
		public static final int umeng_example_home_btn_xp_ufp = 0x7f0700eb;
		public static final int umeng_example_home_hint_wait = 0x7f0700ec;
		public static final int umeng_example_xp_home_btn_banner = 0x7f0700ed;
		public static final int umeng_example_xp_home_btn_banner_ufp = 0x7f0700ee;
		public static final int umeng_example_xp_home_btn_container = 0x7f0700ef;
		public static final int umeng_example_xp_home_btn_container_header = 0x7f0700f0;
		public static final int umeng_example_xp_home_btn_custom = 0x7f0700f1;
		public static final int umeng_example_xp_home_btn_handler = 0x7f0700f2;
		public static final int umeng_example_xp_home_btn_handler_ufp = 0x7f0700f3;
		public static final int umeng_example_xp_home_btn_push_header = 0x7f0700f4;
		public static final int umeng_example_xp_home_btn_tab = 0x7f0700f5;
		public static final int umeng_example_xp_home_btn_textlink = 0x7f0700f6;
		public static final int umeng_example_xp_home_btn_wap = 0x7f0700f7;
		public static final int umeng_example_xp_home_btn_wap_ufp = 0x7f0700f8;
		public static final int umeng_example_xp_home_handler_icons = 0x7f0700f9;
		
	}

	public static final class layout {
		public static final int layout_share_item = 0x7f04004e;
		public static final int layout_share_view = 0x7f04004f;
		public static final int tb_munion_aditem = 0x7f04006f;

		public static final int umeng_common_download_notification = 0x7f040071;

		public static final int umeng_update_dialog = 0x7f040072;

	}

	public static final class id {

		public static final int container = 0x7f0e014c;

		public static final int ad_image = 0x7f0e0189;

		public static final int id_empty_view = 0x7f0e014b;
		public static final int id_share_select = 0x7f0e014d;
		public static final int id_share_txt = 0x7f0e014a;
		
		public static final int umeng_common_icon_view = 0x7f0e018e;
		public static final int umeng_common_progress_text = 0x7f0e0194;
		
		public static final int umeng_common_rich_notification_continue = 0x7f0e0190;
		public static final int umeng_common_rich_notification_cancel = 0x7f0e0191;
		public static final int umeng_common_notification = 0x7f0e0192;
		public static final int umeng_common_progress_bar = 0x7f0e0195;
		public static final int umeng_common_title = 0x7f0e0193;
		public static final int umeng_update_content = 0x7f0e0199;
		public static final int umeng_update_frame = 0x7f0e0196;
		public static final int umeng_update_wifi_indicator = 0x7f0e0197;
		public static final int umeng_update_id_ok = 0x7f0e019b;
		public static final int umeng_update_id_cancel = 0x7f0e019c;
		public static final int umeng_update_id_check = 0x7f0e019a;
		public static final int umeng_update_id_ignore = 0x7f0e019d;
		public static final int umeng_update_id_close = 0x7f0e0198;
				
		public static final int umeng_common_notification_controller = 0x7f0e018f;
	}

	public static final class drawable {

		public static final int shape_white_border_btn = 0x7f020079;


		public static final int share_icon_friends = 0x7f02007e;
		public static final int share_icon_sina = 0x7f02007f;
		public static final int share_icon_wechat = 0x7f020080;

		public static final int tb_munion_icon = 0x7f02008b;
		public static final int tb_munion_item_selector = 0x7f02008c;
		public static final int umeng_common_gradient_green = 0x7f02008d;
		public static final int umeng_common_gradient_orange = 0x7f02008e;
		public static final int umeng_common_gradient_red = 0x7f02008f;
		
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f020090;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f020091;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f020092;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f020093;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f020094;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f020095;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f020096;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f020097;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f020098;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f020099;
		public static final int umeng_update_button_check_selector = 0x7f02009a;
		public static final int umeng_update_button_close_bg_selector = 0x7f02009b;
		public static final int umeng_update_button_ok_bg_focused = 0x7f02009c;
		public static final int umeng_update_button_ok_bg_normal = 0x7f02009d;
		public static final int umeng_update_button_ok_bg_selector = 0x7f02009e;
		public static final int umeng_update_button_ok_bg_tap = 0x7f02009f;
		public static final int umeng_update_close_bg_normal = 0x7f0200a0;
		public static final int umeng_update_close_bg_tap = 0x7f0200a1;
		public static final int umeng_update_dialog_bg = 0x7f0200a2;
		public static final int umeng_update_title_bg = 0x7f0200a3;
		public static final int umeng_update_wifi_disable = 0x7f0200a4;
		public static final int xml_share_listselector_item_default = 0x7f0200a9;
	}

	public static final class dimen {
		public static final int actionbar_height = 0x7f090046;
		public static final int actionbar_item_height = 0x7f090047;
		public static final int actionbar_item_width = 0x7f090048;

		public static final int body_padding_large = 0x7f09004a;
		public static final int body_padding_medium = 0x7f09004b;

		public static final int speaker_image_padding = 0x7f09008a;
		public static final int speaker_image_size = 0x7f09008b;

		public static final int text_size_large = 0x7f0900ad;
		public static final int text_size_medium = 0x7f0900ae;
		public static final int text_size_small = 0x7f0900af;
		public static final int text_size_xlarge = 0x7f0900b0;
		public static final int vendor_image_size = 0x7f0900b4;
	}

	public static final class color {
		public static final int accent_1 = 0x7f0d0004;


		public static final int actionbar_background_end = 0x7f0d0007;
		public static final int actionbar_background_item_pressed_end = 0x7f0d0008;
		public static final int actionbar_background_item_pressed_start = 0x7f0d0009;
		public static final int actionbar_background_start = 0x7f0d000a;
		public static final int actionbar_separator = 0x7f0d000b;
		public static final int actionbar_title = 0x7f0d000c;
		public static final int all_track_color = 0x7f0d000d;

		public static final int background_1 = 0x7f0d000f;

		public static final int block_column_1 = 0x7f0d0018;
		public static final int block_column_2 = 0x7f0d0019;
		public static final int block_column_3 = 0x7f0d001a;

		public static final int body_text_1 = 0x7f0d001d;
		public static final int body_text_1_inverse = 0x7f0d001e;
		public static final int body_text_2 = 0x7f0d001f;
		public static final int body_text_2_inverse = 0x7f0d0020;
		public static final int body_text_disabled = 0x7f0d0021;



		public static final int hyperlink = 0x7f0d0069;


		public static final int whats_on_separator = 0x7f0d00af;
		public static final int tb_munion_item_force = 0x7f0d0099;
	}

	public static final class attr {
		public static final int dialogStyle = 0x7f010029;

		//默认文字颜色
		public static final int actionBarTitleTextColor = 0x7f01002b;

		public static final int actionBarTitleTextSize = 0x7f01002a;

		/** 标题名称 */
		public static final int title = 0x7f010006;

		public static final int actionBarBackground = 0x7f01002c;

		public static final int popupMenuBackground = 0x7f01002d;

	}

	/**
	 * 
	 *动画
	 */
	public static final class anim {

		public static final int umeng_fb_slide_in_from_left = 0x7f05000f;
		public static final int umeng_fb_slide_in_from_right = 0x7f050010;
		public static final int umeng_fb_slide_out_from_left = 0x7f050011;
		public static final int umeng_fb_slide_out_from_right = 0x7f050012;

	}


}
