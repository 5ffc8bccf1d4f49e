package jp.co.velralio.advop.smartcopy;

public final class R {
	public static final class string {
		public static final int txid_copy_spmode_btn_title = 2131366830;

		public static final int txid_copy_spread_other = 2131362155;

		public static final int txid_copy_spread_title = 2131362754;
		public static final int txid_copy_stamp_kind = 2131362773;
		public static final int txid_copy_stamp_size = 2131362774;
		public static final int txid_copy_stamp_density = 2131362775;
		public static final int txid_copy_stamp_firstnumber = 2131362776;
		public static final int txid_copy_stamp_format = 2131362777;
		public static final int txid_copy_stamp_pageformat = 2131362778;
		public static final int txid_copy_stamp_page_setting = 2131362779;
		public static final int txid_copy_stamp_text = 2131362780;
		public static final int txid_copy_stamp_positionlabel = 2131363926;

		public static final int txid_copy_stamp_black = 2131363953;
		public static final int txid_copy_stamp_green = 2131363955;
		public static final int txid_copy_stamp_yellow = 2131363959;
		public static final int txid_copy_stamp_cyan = 2131363957;
		public static final int txid_copy_stamp_magenta = 2131363956;
		public static final int txid_copy_stamp_blue = 2131363954;
		public static final int txid_copy_stamp_red = 2131363958;
		public static final int txid_copy_stamp_page = 2131363952;
		public static final int txid_copy_stamp_twocolor_black = 2131366773;
		public static final int txid_copy_stamp_twocolor_red = 2131366774;
		public static final int txid_copy_stamppageformat_p = 2131363976;
		public static final int txid_copy_stamppageformat_pdot = 2131363977;
		public static final int txid_copy_stamppageformat_num = 2131363978;
		public static final int txid_copy_stamppageformat_bar = 2131363979;
		public static final int txid_copy_stamppageformat_fraction = 2131363980;
		public static final int txid_copy_stamppageformat_kana = 2131363981;
		public static final int txid_copy_stamppageformat_s = 2131363982;
		public static final int txid_copy_stamppageformat_sdot = 2131363983;
		public static final int txid_copy_stampdataformat_mmddyyyy_slash = 2131363969;
		public static final int txid_copy_stampdataformat_mmddyyyy_dot = 2131363970;
		public static final int txid_copy_stampdataformat_ddmmyyyy_slash = 2131363971;
		public static final int txid_copy_stampdataformat_ddmmyyyy_dot = 2131363972;
		public static final int txid_copy_stampdataformat_yyyymmdd_dot = 2131363973;
		public static final int txid_copy_stampdataformat_ddJANyyyy_dot = 2131363974;
		public static final int txid_copy_stampdataformat_yyyymmdd_ja = 2131363975;
		public static final int txid_copy_stampdensity_normal = 2131363960;
		public static final int txid_copy_stampdensity_lighter = 2131363961;
		public static final int txid_copy_stampdensity_lightest = 2131363962;
		public static final int txid_copy_stamppagesetting_pagefirstpage = 2131362567;
		public static final int txid_copy_stamppage_firstpage = 2131363967;
		public static final int txid_copy_stamppage_allpage = 2131363968;
		public static final int txid_copy_stampsize_single = 2131363963;
		public static final int txid_copy_stampsize_double = 2131363964;
		public static final int txid_copy_stampsize_quadruple = 2131363965;
		public static final int txid_copy_stampsize_octuple = 2131363966;
		public static final int txid_copy_stamppagesetting_pagefirstnum = 2131362568;
		public static final int txid_copy_stamppagesetting_pagetotalpage = 2131362569;
		public static final int txid_copy_stamppagesetting_pagelastnum = 2131362570;
		public static final int txid_copy_stamppagesetting_pagetolast_edittext = 2131363941;
		public static final int txid_copy_stamppagesetting_pagetolast_checkbox = 2131363942;

		public static final int txid_copy_set_black_part_two_color_beige = 2131362230;
		public static final int txid_copy_set_black_part_two_color_orange = 2131362231;
		public static final int txid_copy_set_black_part_two_color_red = 2131362232;
		public static final int txid_copy_single_color_yellow = 2131362313;
		public static final int txid_copy_single_color_orange = 2131362315;
		public static final int txid_copy_single_color_red = 2131362316;
		public static final int txid_copy_set_nonblack_part_two_color_yellow = 2131362257;
		public static final int txid_copy_set_nonblack_part_two_color_beige = 2131362258;

		public static final int txid_copy_set_black_part_two_color_yellow = 2131362229;

		public static final int txid_copy_set_black_part_two_color_user1 = 2131362242;
		public static final int txid_copy_set_black_part_two_color_user5 = 2131362246;
		public static final int txid_copy_set_nonblack_part_two_color_user1 = 2131362270;
		public static final int txid_copy_set_nonblack_part_two_color_user5 = 2131362274;

		public static final int txid_copy_title_erase = 2131362762;
		public static final int txid_copy_title_erasecolor = 2131362763;

		public static final int txid_copy_title_top_margin_adjust = 2131365966;
		public static final int txid_copy_title_margin_adjust = 2131365971;
		public static final int txid_copy_title_margin_adjust_guide_1 = 2131365972;
		public static final int txid_copy_title_margin_adjust_guide_mm_2 = 2131365973;
		public static final int txid_copy_title_margin_adjust_guide_mm_2_ms = 2131365974;
		public static final int txid_copy_title_margin_adjust_guide_inch_2 = 2131365975;
		public static final int txid_copy_title_margin_adjust_guide_inch_2_ms = 2131365976;

		public static final int txid_copy_title_punch = 2131362135;	// パンチ
		public static final int txid_copy_title_staple = 2131362134;	// ステープル
		public static final int txid_copy_staple_title = 2131364937;

		public static final int txid_copy_title_density = 2131362132;	// 濃度
		public static final int txid_copy_title_collate	= 2131362133;	// ソート
		public static final int txid_copy_title_originalType = 2131362140;	// 原稿種類
		public static final int txid_copy_title_originalType_dark_background = 2131362141;
		public static final int txid_copy_title_photoType = 2131362142;	// 原稿種類設定(写真)

		public static final int txid_copy_title_top_erase_outside_key = 2131365956;
		public static final int txid_copy_title_top_erase_border = 2131365925;
		public static final int txid_copy_title_top_erase_inside_key = 2131365927;

		public static final int txid_copy_title_print = 2131362764;
		public static final int txid_copy_title_print_density = 2131366775;

		public static final int txid_copy_threeEdgesFullBleed_tile_title = 2131366498;

		public static final int txid_copy_title_top_partial_copy = 2131365981;

		public static final int txid_copy_startreservedlg_cancel = 2131364881;	// 取消
		public static final int txid_copy_startreservedlg_reseted = 2131364942;
		public static final int txid_copy_startreservedlg_message = 2131364941;

		public static final int txid_copy_stop_bluedialog_state_01 = 2131364897;
		public static final int txid_copy_stop_bluedialog_state_02 = 2131364898;
		public static final int txid_copy_stop_bluedialog_copies_01 = 2131364899;
		public static final int txid_copy_stop_bluedialog_copies_02_ms = 2131364901;
		public static final int txid_copy_stop_bluedialog_copies_02 = 2131364900;
		public static final int txid_copy_thin_paper = 2131364158;

		public static final int txid_copy_sublist_title_phototype = 2131362743;
		public static final int txid_copy_sublist_feedback_phototype_glossy = 2131362744;
		public static final int txid_copy_sublist_feedback_phototype_printed = 2131362745;
		public static final int txid_copy_sublist_feedback_phototype_copies = 2131362746;

		public static final int txid_copy_select_trayfunc_frontcover = 2131366714;
		public static final int txid_copy_select_trayfunc_backcover = 2131366715;
		public static final int txid_copy_select_trayfunc_slipsheet = 2131366716;
		public static final int txid_copy_select_trayfunc_separation = 2131366717;
		public static final int txid_copy_select_trayfunc_designation1 = 2131366718;
		public static final int txid_copy_select_trayfunc_designation2 = 2131366719;
		public static final int txid_copy_select_trayfunc_designation3 = 2131366720;
		public static final int txid_copy_select_trayfunc_designation4 = 2131366721;
		public static final int txid_copy_select_trayfunc_designation5 = 2131366722;
		public static final int txid_copy_select_trayfunc_designation6 = 2131366723;
		public static final int txid_copy_select_trayfunc_designation7 = 2131366724;
		public static final int txid_copy_select_trayfunc_designation8 = 2131366725;
		public static final int txid_copy_select_trayfunc_designation9 = 2131366726;
		public static final int txid_copy_select_trayfunc_designation10 = 2131366727;
		public static final int txid_copy_select_trayfunc_designation11 = 2131366728;
		public static final int txid_copy_select_trayfunc_designation12 = 2131366729;
		public static final int txid_copy_select_trayfunc_designation13 = 2131366730;
		public static final int txid_copy_select_trayfunc_designation14 = 2131366731;
		public static final int txid_copy_select_trayfunc_designation15 = 2131366732;

		public static final int txid_copy_set_black_part_two_color_black = 2131362241;
		public static final int txid_copy_set_black_part_two_color_blue = 2131362239;
		public static final int txid_copy_set_black_part_two_color_green = 2131362237;
		public static final int txid_copy_set_black_part_two_color_light_green = 2131362233;
		public static final int txid_copy_set_black_part_two_color_magenta = 2131362236;
		public static final int txid_copy_set_black_part_two_color_marine_blue = 2131362238;
		public static final int txid_copy_set_black_part_two_color_pink = 2131362235;
		public static final int txid_copy_set_black_part_two_color_purple = 2131362240;
		public static final int txid_copy_set_black_part_two_color_cyan = 2131362234;
		public static final int txid_copy_set_black_part_two_color_user2 = 2131362243;
		public static final int txid_copy_set_black_part_two_color_user3 = 2131362244;
		public static final int txid_copy_set_black_part_two_color_user4 = 2131362245;
		public static final int txid_copy_set_black_part_two_color_user6 = 2131362247;
		public static final int txid_copy_set_black_part_two_color_user7 = 2131362248;
		public static final int txid_copy_set_black_part_two_color_user8 = 2131362249;
		public static final int txid_copy_set_black_part_two_color_user9 = 2131362250;
		public static final int txid_copy_set_black_part_two_color_user10 = 2131362251;
		public static final int txid_copy_set_black_part_two_color_user11 = 2131362252;
		public static final int txid_copy_set_black_part_two_color_user12 = 2131362253;
		public static final int txid_copy_set_black_part_two_color_user13 = 2131362254;
		public static final int txid_copy_set_black_part_two_color_user14 = 2131362255;
		public static final int txid_copy_set_black_part_two_color_user15 = 2131362256;

		public static final int txid_copy_set_nonblack_part_two_color_marine_blue = 2131362266;
		public static final int txid_copy_set_nonblack_part_two_color_black = 2131362269;
		public static final int txid_copy_set_nonblack_part_two_color_magenta = 2131362264;
		public static final int txid_copy_set_nonblack_part_two_color_light_green = 2131362261;
		public static final int txid_copy_set_nonblack_part_two_color_pink = 2131362263;
		public static final int txid_copy_set_nonblack_part_two_color_cyan = 2131362262;
		public static final int txid_copy_set_nonblack_part_two_color_green = 2131362265;
		public static final int txid_copy_set_nonblack_part_two_color_blue = 2131362267;
		public static final int txid_copy_set_nonblack_part_two_color_orange = 2131362259;
		public static final int txid_copy_set_nonblack_part_two_color_purple = 2131362268;
		public static final int txid_copy_set_nonblack_part_two_color_red = 2131362260;

		public static final int txid_copy_set_nonblack_part_two_color_user2 = 2131362271;
		public static final int txid_copy_set_nonblack_part_two_color_user3 = 2131362272;
		public static final int txid_copy_set_nonblack_part_two_color_user4 = 2131362273;
		public static final int txid_copy_set_nonblack_part_two_color_user6 = 2131362275;
		public static final int txid_copy_set_nonblack_part_two_color_user7 = 2131362276;
		public static final int txid_copy_set_nonblack_part_two_color_user8 = 2131362277;
		public static final int txid_copy_set_nonblack_part_two_color_user9 = 2131362278;
		public static final int txid_copy_set_nonblack_part_two_color_user10 = 2131362279;
		public static final int txid_copy_set_nonblack_part_two_color_user11 = 2131362280;
		public static final int txid_copy_set_nonblack_part_two_color_user12 = 2131362281;
		public static final int txid_copy_set_nonblack_part_two_color_user13 = 2131362282;
		public static final int txid_copy_set_nonblack_part_two_color_user14 = 2131362283;
		public static final int txid_copy_set_nonblack_part_two_color_user15 = 2131362284;


		public static final int txid_copy_single_color_marine_blue = 2131362322;
		public static final int txid_copy_single_color_green = 2131362321;
		public static final int txid_copy_single_color_blue = 2131362323;
		public static final int txid_copy_single_color_magenta = 2131362320;
		public static final int txid_copy_single_color_light_green = 2131362317;
		public static final int txid_copy_single_color_purple = 2131362324;
		public static final int txid_copy_single_color_pink = 2131362319;
		public static final int txid_copy_single_color_beige = 2131362314;
		public static final int txid_copy_single_color_cyan = 2131362318;

		public static final int txid_copy_single_color_user1 = 2131362325;
		public static final int txid_copy_single_color_user2 = 2131362326;
		public static final int txid_copy_single_color_user3 = 2131362327;
		public static final int txid_copy_single_color_user4 = 2131362328;
		public static final int txid_copy_single_color_user5 = 2131362329;
		public static final int txid_copy_single_color_user6 = 2131362330;
		public static final int txid_copy_single_color_user7 = 2131362331;
		public static final int txid_copy_single_color_user8 = 2131362332;
		public static final int txid_copy_single_color_user9 = 2131362333;
		public static final int txid_copy_single_color_user10 = 2131362334;
		public static final int txid_copy_single_color_user11 = 2131362335;
		public static final int txid_copy_single_color_user12 = 2131362336;
		public static final int txid_copy_single_color_user13 = 2131362337;
		public static final int txid_copy_single_color_user14 = 2131362338;
		public static final int txid_copy_single_color_user15 = 2131362339;
		
		public static final int txid_copy_select_roll_paperkind_plain_paper = 2131365536;
		public static final int txid_copy_select_roll_paperkind_plain_paper_1 = 2131365537;
		public static final int txid_copy_select_roll_paperkind_plain_paper_2 = 2131365538;
		public static final int txid_copy_select_roll_paperkind_ohp_transparency = 2131365530;
		public static final int txid_copy_select_roll_paperkind_color_paper = 2131365512;
		public static final int txid_copy_select_roll_paperkind_color_paper_1 = 2131365513;
		public static final int txid_copy_select_roll_paperkind_color_paper_2 = 2131365514;
		public static final int txid_copy_select_roll_paperkind_middle_thick_paper = 2131365528;
		public static final int txid_copy_select_roll_paperkind_thick_paper = 2131365559;
		public static final int txid_copy_select_roll_paperkind_thick_paper_1 = 2131365560;
		public static final int txid_copy_select_roll_paperkind_thick_paper_2 = 2131365561;
		public static final int txid_copy_select_roll_paperkind_thick_paper_3 = 2131365563;
		public static final int txid_copy_select_roll_paperkind_thick_paper_4 = 2131365565;
		public static final int txid_copy_select_roll_paperkind_thick_paper_5 = 2131365577;
		public static final int txid_copy_select_roll_paperkind_thin_paper = 2131365569;
		public static final int txid_copy_select_roll_paperkind_thin_paper_0 = 2131365570;
		public static final int txid_copy_select_roll_paperkind_recycled_paper = 2131365546;
		public static final int txid_copy_select_roll_paperkind_recycled_paper_1 = 2131365547;
		public static final int txid_copy_select_roll_paperkind_recycled_paper_2 = 2131365548;
		public static final int txid_copy_select_roll_paperkind_preprinted_paper = 2131365543;
		public static final int txid_copy_select_roll_paperkind_prepunched_paper = 2131365544;
		public static final int txid_copy_select_roll_paperkind_letterhead = 2131365527;
		public static final int txid_copy_select_roll_paperkind_middle_thick_paper_back_side = 2131365529;
		public static final int txid_copy_select_roll_paperkind_bond_paper = 2131365500;
		public static final int txid_copy_select_roll_paperkind_gray = 2131365520;
		public static final int txid_copy_select_roll_paperkind_inkjet_plain_paper = 2131365523;
		public static final int txid_copy_select_roll_paperkind_label_paper = 2131365526;
		public static final int txid_copy_select_roll_paperkind_postcard = 2131365542;
		public static final int txid_copy_select_roll_paperkind_thick_glossy_paper = 2131365558;
		public static final int txid_copy_select_roll_paperkind_thin_paper_1 = 2131365571;
		public static final int txid_copy_select_roll_paperkind_plain_paper_2_back_side = 2131365539;
		public static final int txid_copy_select_roll_paperkind_thick_paper_back_side = 2131365567;
		public static final int txid_copy_select_roll_paperkind_thick_paper_1_back_side = 2131365568;
		public static final int txid_copy_select_roll_paperkind_thick_paper_2_back_side = 2131365562;
		public static final int txid_copy_select_roll_paperkind_thick_paper_3_back_side = 2131365564;
		public static final int txid_copy_select_roll_paperkind_thick_paper_4_back_side = 2131365566;
		public static final int txid_copy_select_roll_paperkind_thick_paper_5_back_side = 2131365578;
		public static final int txid_copy_select_roll_paperkind_special_paper = 2131365550;
		public static final int txid_copy_select_roll_paperkind_special_paper_1 = 2131365551;
		public static final int txid_copy_select_roll_paperkind_special_paper_2 = 2131365552;
		public static final int txid_copy_select_roll_paperkind_special_paper_3 = 2131365553;
		public static final int txid_copy_select_roll_paperkind_special_paper_4 = 2131365554;
		public static final int txid_copy_select_roll_paperkind_special_paper_5 = 2131365555;
		public static final int txid_copy_select_roll_paperkind_special_paper_6 = 2131365556;
		public static final int txid_copy_select_roll_paperkind_film = 2131365516;
		public static final int txid_copy_select_roll_paperkind_plain_paper_1_back_side = 2131365541;
		public static final int txid_copy_select_roll_paperkind_plain_paper_back_side = 2131365540;
		public static final int txid_copy_select_roll_paperkind_translucent_paper = 2131365572;
		public static final int txid_copy_select_roll_paperkind_translucent_paper_color = 2131365573;
		public static final int txid_copy_select_roll_paperkind_translucent_paper_mono = 2131365574;
		public static final int txid_copy_select_roll_paperkind_waterproof_paper = 2131365575;
		public static final int txid_copy_select_roll_paperkind_coated_paper = 2131365502;
		public static final int txid_copy_select_roll_paperkind_coated_paper_1 = 2131365503;
		public static final int txid_copy_select_roll_paperkind_coated_paper_2 = 2131365504;
		public static final int txid_copy_select_roll_paperkind_coated_paper_3 = 2131365505;
		public static final int txid_copy_select_roll_paperkind_coated_paper_cad = 2131365506;
		public static final int txid_copy_select_roll_paperkind_coated_paper_glossy = 2131365507;
		public static final int txid_copy_select_roll_paperkind_coated_paper_glossy_thick_paper = 2131365508;
		public static final int txid_copy_select_roll_paperkind_coated_paper_high_glossy = 2131365509;
		public static final int txid_copy_select_roll_paperkind_coated_paper_matted = 2131365510;
		public static final int txid_copy_select_roll_paperkind_coated_paper_matted_thick_paper = 2131365511;
		public static final int txid_copy_select_roll_paperkind_synthetic = 2131365583;
		public static final int txid_copy_select_roll_paperkind_glossy_film = 2131365518;
		public static final int txid_copy_select_roll_paperkind_clearfile = 2131365582;
		public static final int txid_copy_select_roll_paperkind_glossy_paper = 2131365519;
		public static final int txid_copy_select_roll_paperkind_magnet = 2131365580;
		
		public static final int txid_copy_select_roll_paperkind_metallic_pearl = 2131365581;
		public static final int txid_copy_select_roll_paperkind_uneven = 2131365579;
		public static final int txid_copy_select_roll_paperkind_photo = 2131365533;
		public static final int txid_copy_select_roll_paperkind_photo_glossy = 2131365534;
		public static final int txid_copy_select_roll_paperkind_film_matted = 2131365517;
		public static final int txid_copy_select_roll_paperkind_tab = 2131365557;
		public static final int txid_copy_select_roll_paperkind_yellow = 2131365576;
		
		public static final int txid_copy_select_roll_paperkind_ivory = 2131365525;
		public static final int txid_copy_select_roll_paperkind_purple = 2131365545;
		public static final int txid_copy_select_roll_paperkind_transparency = 2131365531;
		
		public static final int txid_copy_select_roll_paperkind_inkjet_postcard		= 2131365524;				//はがき
		public static final int txid_copy_select_roll_paperkind_inkjet_hg_plain_paper		= 2131365522;
		public static final int txid_copy_select_roll_paperkind_cardstock			= 2131365501;
		public static final int txid_copy_select_roll_paperkind_envelope			= 2131365515;
		public static final int txid_copy_select_roll_paperkind_ncr					= 2131365584;
		public static final int txid_copy_select_roll_paperkind_red					= 2131365549;
		public static final int txid_copy_select_roll_paperkind_blue				= 2131365499;
		public static final int txid_copy_select_roll_paperkind_orange				= 2131365532;
		public static final int txid_copy_select_roll_paperkind_pink				= 2131365535;
		public static final int txid_copy_select_roll_paperkind_green				= 2131365521;
		public static final int txid_copy_select_roll_paperkind_color_multiple		= 2131365586;


		public static final int txid_copy_select_roll_paperkind_paper_weight_0		= 2131365587;
		public static final int txid_copy_select_roll_paperkind_paper_weight_1		= 2131365588;
		public static final int txid_copy_select_roll_paperkind_paper_weight_2 		= 2131365589;
		public static final int txid_copy_select_roll_paperkind_paper_weight_3		= 2131365590;
		public static final int txid_copy_select_roll_paperkind_paper_weight_4 		= 2131365591;
		public static final int txid_copy_select_roll_paperkind_paper_weight_5		= 2131365592;
		public static final int txid_copy_select_roll_paperkind_paper_weight_6		= 2131365593;
		public static final int txid_copy_select_roll_paperkind_paper_weight_7		= 2131365594;
		public static final int txid_copy_select_roll_paperkind_paper_weight_8		= 2131365595;
		public static final int txid_copy_select_roll_paperkind_paper_weight_9		= 2131365596;
	}
}
