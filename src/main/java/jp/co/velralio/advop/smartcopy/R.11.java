package jp.co.velralio.advop.smartcopy;

/*
 * The R class with its nested string class holding resource identifiers for
 * copy-screen text, such as toast messages, top-screen labels, tray names and
 * paper kind names.
 */
public final class R {
	public static final class string {
		public static final int txid_copy_toast_adjust_scan_position=0x7f0a12b9;
		public static final int txid_copy_toast_conflicting_fucntion=0x7f0a0b52;
		public static final int txid_copy_toast_change_setting=0x7f0a0b53;
		
		public static final int txid_copy_toast_msg_cpy_check_no_sel=0x7f0a1265;
		public static final int txid_copy_toast_msg_cpy_mtray_check_no_sel=0x7f0a1266;
		public static final int txid_copy_toast_msg_cpy_partition_no_sel_tray=0x7f0a1373;
		
		public static final int txid_copy_toast_finisher_halffold=0x7f0a1257;
		
		public static final int txid_copy_toast_insert_separation_sheet=0x7f0a12a4;
		public static final int txid_copy_toast_reverse_ejection=0x7f0a12a7;
		
		public static final int txid_copy_toast_margin_adjust=0x7f0a10b2;
		public static final int txid_copy_toast_wide_scan=0x7f0a10af;
		public static final int txid_copy_toast_partial_copy=0x7f0a10b3;
		public static final int txid_copy_toast_erase_inside=0x7f0a10b0;
		public static final int txid_copy_toast_erase_outside=0x7f0a10b1;
		public static final int txid_copy_toast_presetcut=0x7f0a10ab;
		public static final int txid_copy_toast_synchrocut=0x7f0a10ac;
		public static final int txid_copy_toast_variablecut=0x7f0a10ad;
		public static final int txid_copy_toast_user_defined=0x7f0a10ae;
		public static final int txid_copy_toast_printcolor_monochrome=0x7f0a10b4;
		public static final int txid_copy_toast_originaltype_patched_original=0x7f0a11cb;
		public static final int txid_copy_toast_printcolor_single=0x7f0a11b3;
		public static final int txid_copy_toast_originaltype_highlight_pen=0x7f0a11b4;
		public static final int txid_copy_toast_printcolor_color=0x7f0a11b7;
		public static final int txid_copy_toast_originaltype_drawing=0x7f0a11b5;
		public static final int txid_copy_toast_originaltype_background_lines=0x7f0a11b6;
		
		
		public static final int txid_copy_toast_multifold_2fold_left_right=0x7f0a1249;
		public static final int txid_copy_toast_multifold_2fold_up_down=0x7f0a124a;
		public static final int txid_copy_toast_multifold_inside_3fold_left_right=0x7f0a124b;
		public static final int txid_copy_toast_multifold_inside_3fold_up_down=0x7f0a124c;
		public static final int txid_copy_toast_multifold_outside_3fold_left_right=0x7f0a124d;
		public static final int txid_copy_toast_multifold_outside_3fold_up_down=0x7f0a124e;
		public static final int txid_copy_toast_multifold_4fold_left_right=0x7f0a124f;
		public static final int txid_copy_toast_multifold_4fold_up_down=0x7f0a1250;
		public static final int txid_copy_toast_multifold_gate_fold_left_right=0x7f0a1251;
		public static final int txid_copy_toast_multifold_gate_fold_up_down=0x7f0a1252;
		public static final int txid_copy_toast_multifold_z_fold_down=0x7f0a1248;
		public static final int txid_copy_toast_multifold_z_fold_right=0x7f0a1247;
		public static final int txid_copy_toast_multifold_multisheet=0x7f0a1253;
		public static final int txid_copy_toast_multifold_detail_print_outside=0x7f0a1254;
		
		public static final int txid_copy_top_color_full=0x7f0a01a6;
		public static final int txid_copy_top_color_blackandwhite=0x7f0a01a8;
		public static final int txid_copy_top_color_redandblack=0x7f0a01a9;
		public static final int txid_copy_top_color_two=0x7f0a01aa;
		public static final int txid_copy_top_color_single=0x7f0a01ab;
		public static final int txid_copy_top_color_auto=0x7f0a01a7;
		public static final int txid_copy_top_color_black=0x7f0a01ad;
		public static final int txid_copy_top_color_red=0x7f0a01ae;
		public static final int txid_copy_top_color_black_and_red1=0x7f0a01af;
		public static final int txid_copy_top_color_black_and_red2=0x7f0a01b0;
		public static final int txid_copy_top_quantity=0x7f0a093c;
		
		public static final int txid_copy_top_roll_paper_freecut=0x7f0a0ff8;
		public static final int txid_copy_top_roll_paper_syncrocut=0x7f0a0ff9;
		public static final int txid_copy_top_roll_paper_custom=0x7f0a0ffa;
		
		public static final int txid_copy_top_tray_auto_first=0x7f0a015f;
		public static final int txid_copy_top_tray_auto_01=0x7f0a0a33;
		public static final int txid_copy_top_tray_auto_02=0x7f0a0a34;
		
		public static final int txid_copy_top_erase_outside_feedback_x1_inch=0x7f0a1049;
		public static final int txid_copy_top_erase_outside_feedback_x1_mm=0x7f0a1045;
		public static final int txid_copy_top_erase_outside_feedback_x2_inch=0x7f0a104b;
		public static final int txid_copy_top_erase_outside_feedback_x2_mm=0x7f0a1047;
		public static final int txid_copy_top_erase_outside_feedback_y1_inch=0x7f0a104a;
		public static final int txid_copy_top_erase_outside_feedback_y1_mm=0x7f0a1046;
		public static final int txid_copy_top_erase_outside_feedback_y2_inch=0x7f0a104c;
		public static final int txid_copy_top_erase_outside_feedback_y2_mm=0x7f0a1048;
		public static final int txid_copy_top_erase_outside_title=0x7f0a104d;
		public static final int txid_copy_title_top_partial_copy_y1_mm=0x7f0a105e;
		public static final int txid_copy_title_top_partial_copy_y2_mm=0x7f0a105f;
		public static final int txid_copy_title_top_partial_copy_y1_inch=0x7f0a1060;
		public static final int txid_copy_title_top_partial_copy_y2_inch=0x7f0a1061;
		
		public static final int txid_copy_top_margin_adjust_top_mm=0x7f0a104f;
		public static final int txid_copy_top_margin_adjust_bottom_mm=0x7f0a1050;
		public static final int txid_copy_top_margin_adjust_top_inch=0x7f0a1051;
		public static final int txid_copy_top_margin_adjust_bottom_inch=0x7f0a1052;
		
		public static final int txid_copy_top_roll_paper_manual = 0x7f0a0ffb;

		public static final int txid_copy_toast_magnification=0x7f0a0b61;
		public static final int txid_copy_toast_magnification_fitting=0x7f0a0b60;
		public static final int txid_copy_toast_papertray_manual=0x7f0a0b5f;
		public static final int txid_copy_toast_printcolor_auto=0x7f0a0b5e;
		public static final int txid_copy_toast_printcolor_twocolor=0x7f0a0b5d;
		public static final int txid_copy_toast_originalsize_custom=0x7f0a0b56;
		public static final int txid_copy_toast_originalsize_ltlgmixed=0x7f0a0b55;
		public static final int txid_copy_toast_originalsize_mixed=0x7f0a0b54;
		public static final int txid_copy_toast_originalorientaion_readable=0x7f0a0b57;
		public static final int txid_copy_toast_originalorientaion_unreadable=0x7f0a0b58;
		public static final int txid_copy_toast_originalorientaion_unreadable_left=0x7f0a0b59;
		public static final int txid_copy_toast_originalorientaion_unreadable_right=0x7f0a0b5a;
		public static final int txid_copy_toast_originalorientaion_readable_reverse=0x7f0a0b5b;

		public static final int txid_copy_toast_originaltype_dark_background=0x7f0a0b5c;
		public static final int txid_copy_toast_createmargin=0x7f0a0b62;
		public static final int txid_copy_toast_duplex_to_duplex=0x7f0a0b64;
		public static final int txid_copy_toast_oneside_to_duplex=0x7f0a0b63;
		public static final int txid_copy_toast_spread_to_duplex=0x7f0a0b65;
		public static final int txid_copy_toast_spread_to_spread=0x7f0a0b66;
		public static final int txid_copy_toast_poster=0x7f0a0b67;
		public static final int txid_copy_toast_oneside_to_oneside_2in1=0x7f0a0b6a;
		public static final int txid_copy_toast_spread_to_oneside=0x7f0a0b69;
		public static final int txid_copy_toast_duplex_to_oneside=0x7f0a0b68;
		public static final int txid_copy_toast_oneside_to_oneside_4in1=0x7f0a0b6b;
		public static final int txid_copy_toast_oneside_to_oneside_8in1=0x7f0a0b6c;
		public static final int txid_copy_toast_duplex_to_oneside_2in1=0x7f0a0b70;
		public static final int txid_copy_toast_duplex_to_oneside_4in1=0x7f0a0b71;
		public static final int txid_copy_toast_duplex_to_oneside_8in1=0x7f0a0b72;
		public static final int txid_copy_toast_oneside_to_duplex_4in1=0x7f0a0b6d;
		public static final int txid_copy_toast_oneside_to_duplex_8in1=0x7f0a0b6e;
		public static final int txid_copy_toast_oneside_to_duplex_16in1=0x7f0a0b6f;
		public static final int txid_copy_toast_duplex_to_duplex_4in1=0x7f0a0b73;
		public static final int txid_copy_toast_duplex_to_duplex_8in1=0x7f0a0b74;
		public static final int txid_copy_toast_duplex_to_duplex_16in1=0x7f0a0b75;
		public static final int txid_copy_toast_duplex_to_booklet=0x7f0a0b77;
		public static final int txid_copy_toast_oneside_to_booklet=0x7f0a0b76;
		public static final int txid_copy_toast_duplex_to_magazine=0x7f0a0b79;
		public static final int txid_copy_toast_oneside_to_magazine=0x7f0a0b78;
		public static final int txid_copy_toast_idcard_copy=0x7f0a0b7a;
		public static final int txid_copy_toast_double_copy=0x7f0a0b7b;
		public static final int txid_copy_toast_centering=0x7f0a0b7d;
		public static final int txid_copy_toast_erase_center=0x7f0a0b7e;
		public static final int txid_copy_toast_erase_border=0x7f0a0b7f;
		public static final int txid_copy_toast_erase_center_border=0x7f0a0b80;
		public static final int txid_copy_toast_erase_color=0x7f0a0b81;
		public static final int txid_copy_toast_background_numbering=0x7f0a0b82;
		public static final int txid_copy_toast_date_stamp=0x7f0a0b85;
		public static final int txid_copy_toast_user_stamp=0x7f0a0b84;
		public static final int txid_copy_toast_preset_stamp=0x7f0a0b83;
		public static final int txid_copy_toast_page_stamp=0x7f0a0b86;
		public static final int txid_copy_toast_text_stamp=0x7f0a0b87;
		public static final int txid_copy_toast_sheetcollet_rotate=0x7f0a0b88;
		public static final int txid_copy_toast_sheetcollet_stack=0x7f0a0b89;
		public static final int txid_copy_toast_staple=0x7f0a0b8a;
		public static final int txid_copy_toast_punch=0x7f0a0b8b;
		public static final int txid_copy_toast_margin=0x7f0a0b7c;
		public static final int txid_copy_toast_halfhold_inside=0x7f0a0b8d;
		public static final int txid_copy_toast_halfhold_outside=0x7f0a0b8e;
		public static final int txid_copy_toast_halfhold_multisheet=0x7f0a0b8f;


		public static final int txid_copy_toast_papertray=0x7f0a0b90;
		public static final int txid_copy_toast_roll_papertray=0x7f0a10a2;
		public static final int txid_copy_toast_roll_papertray_manual=0x7f0a10a3;
		public static final int txid_copy_toast_printcolor=0x7f0a0b91;
		public static final int txid_copy_toast_tray_auto=0x7f0a0b92;
		public static final int txid_copy_toast_halffold=0x7f0a0b8c;
		
		public static final int txid_copy_tray_paperinfo_tray1 = 0x7f0a0443;
		public static final int txid_copy_tray_paperinfo_tray2 = 0x7f0a0444;
		public static final int txid_copy_tray_paperinfo_tray3 = 0x7f0a0445;
		public static final int txid_copy_tray_paperinfo_tray4 = 0x7f0a0446;
		public static final int txid_copy_tray_paperinfo_tray5 = 0x7f0a0447;
		public static final int txid_copy_tray_paperinfo_tray6 = 0x7f0a0448;
		public static final int txid_copy_tray_paperinfo_tray7 = 0x7f0a0449;
		public static final int txid_copy_tray_paperinfo_tray8 = 0x7f0a044a;
		public static final int txid_copy_tray_paperinfo_tray9 = 0x7f0a044b;
		public static final int txid_copy_tray_paperinfo_tray10 = 0x7f0a044c;
		public static final int txid_copy_tray_paperinfo_tray11 = 0x7f0a044d;
		public static final int txid_copy_tray_paperinfo_lct = 0x7f0a044e;
		public static final int txid_copy_tray_paperinfo_bypass = 0x7f0a044f;


		public static final int txid_copy_tray_iconinfo_duplex = 0x7f0a043f;
		public static final int txid_copy_tray_iconinfo_autoselect = 0x7f0a0440;
		public static final int txid_copy_tray_iconinfo_letterhead1 = 0x7f0a0441;
		public static final int txid_copy_tray_iconinfo_letterhead2 = 0x7f0a0442;

		public static final int txid_copy_tray_lct = 0x7f0a045b;
		public static final int txid_copy_tray_bypass = 0x7f0a045c;
		public static final int txid_copy_tray_auto = 0x7f0a043e;
		public static final int txid_copy_tray_select_trayfunc_backcover = 0x7f0a1361;

		public static final int txid_copy_tray_select_paperkind_plain_paper_2_back_side = 0x7f0a12fd;
		public static final int txid_copy_tray_select_paperkind_plain_paper_1_back_side = 0x7f0a12ff;
		public static final int txid_copy_tray_select_paperkind_plain_paper_back_side = 0x7f0a12fe;
		public static final int txid_copy_tray_select_paperkind_thick_paper_back_side = 0x7f0a1319;
		public static final int txid_copy_tray_select_paperkind_plain_paper = 0x7f0a12fa;
		public static final int txid_copy_tray_select_paperkind_plain_paper_1 = 0x7f0a12fb;
		public static final int txid_copy_tray_select_paperkind_plain_paper_2 = 0x7f0a12fc;
		public static final int txid_copy_tray_select_paperkind_recycled_paper = 0x7f0a1304;
		public static final int txid_copy_tray_select_paperkind_recycled_paper_1 = 0x7f0a1305;
		public static final int txid_copy_tray_select_paperkind_recycled_paper_2 = 0x7f0a1306;
		public static final int txid_copy_tray_select_paperkind_preprinted_paper = 0x7f0a1301;
		public static final int txid_copy_tray_select_paperkind_prepunched_paper = 0x7f0a1302;
		public static final int txid_copy_tray_select_paperkind_color_paper = 0x7f0a12e2;
		public static final int txid_copy_tray_select_paperkind_color_paper_1 = 0x7f0a12e3;
		public static final int txid_copy_tray_select_paperkind_color_paper_2 = 0x7f0a12e4;
		public static final int txid_copy_tray_select_paperkind_thick_paper = 0x7f0a1311;
		public static final int txid_copy_tray_select_paperkind_thick_paper_1 = 0x7f0a1312;
		public static final int txid_copy_tray_select_paperkind_thick_paper_2 = 0x7f0a1313;
		public static final int txid_copy_tray_select_paperkind_thick_paper_3 = 0x7f0a1315;
		public static final int txid_copy_tray_select_paperkind_thick_paper_4 = 0x7f0a1317;
		public static final int txid_copy_tray_select_paperkind_thick_paper_1_back_side = 0x7f0a131a;
		public static final int txid_copy_tray_select_paperkind_thick_paper_2_back_side = 0x7f0a1314;
		public static final int txid_copy_tray_select_paperkind_thick_paper_3_back_side = 0x7f0a1316;
		public static final int txid_copy_tray_select_paperkind_thick_paper_4_back_side = 0x7f0a1318;
		public static final int txid_copy_tray_select_paperkind_thick_paper_5 = 0x7f0a1323;
		public static final int txid_copy_tray_select_paperkind_thick_paper_5_back_side = 0x7f0a1324;
		public static final int txid_copy_tray_select_paperkind_thin_paper = 0x7f0a131b;
		public static final int txid_copy_tray_select_paperkind_thin_paper_0 = 0x7f0a131c;
		public static final int txid_copy_tray_select_paperkind_thin_paper_1 = 0x7f0a131d;
		public static final int txid_copy_tray_select_paperkind_special_paper = 0x7f0a1308;
		public static final int txid_copy_tray_select_paperkind_special_paper_1 = 0x7f0a1309;
		public static final int txid_copy_tray_select_paperkind_special_paper_2 = 0x7f0a130a;
		public static final int txid_copy_tray_select_paperkind_special_paper_3 = 0x7f0a130b;
		public static final int txid_copy_tray_select_paperkind_special_paper_4 = 0x7f0a130c;
		public static final int txid_copy_tray_select_paperkind_special_paper_5 = 0x7f0a130d;
		public static final int txid_copy_tray_select_paperkind_special_paper_6 = 0x7f0a130e;
		public static final int txid_copy_tray_select_paperkind_translucent_paper = 0x7f0a131e;
		public static final int txid_copy_tray_select_paperkind_translucent_paper_mono = 0x7f0a1320;
		public static final int txid_copy_tray_select_paperkind_translucent_paper_color = 0x7f0a131f;
		public static final int txid_copy_tray_select_paperkind_waterproof_paper = 0x7f0a1321;
		public static final int txid_copy_tray_select_paperkind_synthetic = 0x7f0a1329;
		public static final int txid_copy_tray_select_paperkind_uneven = 0x7f0a1325;
		public static final int txid_copy_tray_select_paperkind_metallic_pearl = 0x7f0a1327;
		public static final int txid_copy_tray_select_paperkind_magnet = 0x7f0a1326;
		public static final int txid_copy_tray_select_paperkind_clearfile = 0x7f0a1328;
		public static final int txid_copy_tray_select_paperkind_paper_weight_1 = 0x7f0a132e;
		public static final int txid_copy_tray_select_paperkind_paper_weight_2 = 0x7f0a132f;
		public static final int txid_copy_tray_select_paperkind_paper_weight_3 = 0x7f0a1330;
		public static final int txid_copy_tray_select_paperkind_paper_weight_4 = 0x7f0a1331;
		public static final int txid_copy_tray_select_paperkind_paper_weight_5 = 0x7f0a1332;
		public static final int txid_copy_tray_select_paperkind_paper_weight_6 = 0x7f0a1333;
		public static final int txid_copy_tray_select_paperkind_paper_weight_7 = 0x7f0a1334;
		public static final int txid_copy_tray_select_paperkind_paper_weight_8 = 0x7f0a1335;
		public static final int txid_copy_tray_select_paperkind_paper_weight_9 = 0x7f0a1336;
		public static final int txid_copy_tray_select_paperkind_paper_weight_0 = 0x7f0a132d;
		public static final int txid_copy_tray_select_paperkind_ncr = 0x7f0a132a;
		public static final int txid_copy_tray_select_paperkind_black = 0x7f0a132b;
		public static final int txid_copy_tray_select_paperkind_color_multiple = 0x7f0a132c;

		public static final int txid_copy_tray_select_paperkind_envelope = 0x7f0a12e5;
		public static final int txid_copy_tray_select_paperkind_envelope_1 = 0x7f0a1337;
		public static final int txid_copy_tray_select_paperkind_envelope_2 = 0x7f0a1338;
		public static final int txid_copy_tray_select_paperkind_envelope_3 = 0x7f0a1339;
		public static final int txid_copy_tray_select_paperkind_postcard = 0x7f0a1300;
		public static final int txid_copy_tray_select_paperkind_photo_glossy = 0x7f0a12f8;
		public static final int txid_copy_tray_select_paperkind_photo = 0x7f0a12f7;
		public static final int txid_copy_tray_select_paperkind_middle_thick_paper_back_side = 0x7f0a12f3;
		public static final int txid_copy_tray_select_paperkind_middle_thick_paper = 0x7f0a12f2;
		public static final int txid_copy_tray_select_paperkind_letterhead = 0x7f0a12f1;
		public static final int txid_copy_tray_select_paperkind_label_paper = 0x7f0a12f0;
		public static final int txid_copy_tray_select_paperkind_ivory = 0x7f0a12ef;
		public static final int txid_copy_tray_select_paperkind_inkjet_postcard = 0x7f0a12ee;
		public static final int txid_copy_tray_select_paperkind_inkjet_plain_paper = 0x7f0a12ed;


		public static final int txid_copy_tray_list_trayname_auto = 0x7f0a12ca;
		public static final int txid_copy_tray_list_trayname_tray1 = 0x7f0a12cb;
		public static final int txid_copy_tray_list_trayname_tray2 = 0x7f0a12cc;
		public static final int txid_copy_tray_list_trayname_tray3 = 0x7f0a12cd;
		public static final int txid_copy_tray_list_trayname_tray4 = 0x7f0a12ce;
		public static final int txid_copy_tray_list_trayname_tray5 = 0x7f0a12cf;
		public static final int txid_copy_tray_list_trayname_lct_1 = 0x7f0a12d0;
		public static final int txid_copy_tray_list_trayname_lct_2 = 0x7f0a12d1;
		public static final int txid_copy_tray_list_trayname_bypass_1 = 0x7f0a12d2;
		public static final int txid_copy_tray_list_trayname_bypass_2 = 0x7f0a12d3;
		public static final int txid_copy_tray_select_paperkind_inkjet_hg_plain_paper = 0x7f0a12ec;

		public static final int txid_copy_tray_select_paperkind_ohp_transparency = 0x7f0a12f4;
		public static final int txid_copy_tray_select_paperkind_transparency = 0x7f0a12f5;
		public static final int txid_copy_tray_select_paperkind_glossy_paper = 0x7f0a12e9;
		public static final int txid_copy_tray_select_paperkind_glossy_film = 0x7f0a12e8;
		public static final int txid_copy_tray_select_paperkind_film = 0x7f0a12e6;
		public static final int txid_copy_tray_select_paperkind_film_matted = 0x7f0a12e7;
		public static final int txid_copy_tray_select_paperkind_green = 0x7f0a12eb;
		public static final int txid_copy_tray_select_paperkind_gray = 0x7f0a12ea;
		public static final int txid_copy_tray_select_paperkind_cardstock = 0x7f0a12d7;
		public static final int txid_copy_tray_select_paperkind_bond_paper = 0x7f0a12d6;
		public static final int txid_copy_tray_select_paperkind_blue = 0x7f0a12d5;
		public static final int txid_copy_tray_select_paperkind_back_copied_paper = 0x7f0a12d4;
		public static final int txid_copy_tray_select_paperkind_pink = 0x7f0a12f9;
		public static final int txid_copy_tray_select_paperkind_yellow = 0x7f0a1322;
		public static final int txid_copy_tray_select_paperkind_orange = 0x7f0a12f6;
		public static final int txid_copy_tray_select_paperkind_red = 0x7f0a1307;
		public static final int txid_copy_tray_select_paperkind_purple = 0x7f0a1303;
		public static final int txid_copy_tray_select_paperkind_thick_glossy_paper = 0x7f0a1310;
		public static final int txid_copy_tray_select_paperkind_tab = 0x7f0a130f;
		public static final int txid_copy_tray_select_paperkind_coated_paper = 0x7f0a12d8;
		public static final int txid_copy_tray_select_paperkind_coated_paper_1 = 0x7f0a12d9;
		public static final int txid_copy_tray_select_paperkind_coated_paper_2 = 0x7f0a12da;
		public static final int txid_copy_tray_select_paperkind_coated_paper_3 = 0x7f0a12db;
		public static final int txid_copy_tray_select_paperkind_coated_paper_cad = 0x7f0a12dc;
		public static final int txid_copy_tray_select_paperkind_coated_paper_glossy = 0x7f0a12dd;
		public static final int txid_copy_tray_select_paperkind_coated_paper_glossy_thick_paper = 0x7f0a12de;
		public static final int txid_copy_tray_select_paperkind_coated_paper_high_glossy = 0x7f0a12df;
		public static final int txid_copy_tray_select_paperkind_coated_paper_matted = 0x7f0a12e0;
		public static final int txid_copy_tray_select_paperkind_coated_paper_matted_thick_paper = 0x7f0a12e1;






		public static final int txid_copy_tray_change = 0x7f0a12c9;





		public static final int txid_copy_tray_select_trayfunc_designation1 = 0x7f0a1364;
		public static final int txid_copy_tray_select_trayfunc_designation10 = 0x7f0a136d;
		public static final int txid_copy_tray_select_trayfunc_designation11 = 0x7f0a136e;
		public static final int txid_copy_tray_select_trayfunc_designation12 = 0x7f0a136f;
		public static final int txid_copy_tray_select_trayfunc_designation13 = 0x7f0a1370;
		public static final int txid_copy_tray_select_trayfunc_designation14 = 0x7f0a1371;


		public static final int txid_copy_tray_interposer = 0x7f0a1378;
		public static final int txid_copy_tray_interposer_upper_tray = 0x7f0a1379;
		public static final int txid_copy_tray_interposer_lower_tray = 0x7f0a137a;
		

		
		
		
	}
}
