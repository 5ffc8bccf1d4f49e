package jp.co.velralio.advop.smartcopy;

/*
 * This file is an excerpt of the generated resource class R. It shows the nested
 * string resource constants for the copy magnification, margin and multi-fold
 * message identifiers. The other resource classes and constants are not shown here.
 */
public final class R {
	public static final class string {
		public static final int txid_copy_mag_spread_85_na_2=0x7f0a017e;

		public static final int txid_copy_mag_spread_87_dom_1=0x7f0a0177;

		public static final int txid_copy_mag_spread_87_dom_2=0x7f0a0178;

		public static final int txid_copy_mag_spread_A2_115_1=0x7f0a113c;

		public static final int txid_copy_mag_spread_A2_115_2=0x7f0a113d;

		public static final int txid_copy_mag_spread_A2_122_1=0x7f0a113e;

		public static final int txid_copy_mag_spread_A2_122_2=0x7f0a113f;

		public static final int txid_copy_mag_spread_A2_141_1=0x7f0a1140;

		public static final int txid_copy_mag_spread_A2_141_2=0x7f0a1141;

		public static final int txid_copy_mag_spread_A2_200_1=0x7f0a1142;

		public static final int txid_copy_mag_spread_A2_200_2=0x7f0a1143;

		public static final int txid_copy_mag_spread_A2_50_1=0x7f0a1132;

		public static final int txid_copy_mag_spread_A2_50_2=0x7f0a1133;

		public static final int txid_copy_mag_spread_A2_61_1=0x7f0a1134;

		public static final int txid_copy_mag_spread_A2_61_2=0x7f0a1135;

		public static final int txid_copy_mag_spread_A2_71_1=0x7f0a1136;

		public static final int txid_copy_mag_spread_A2_71_2=0x7f0a1137;

		public static final int txid_copy_mag_spread_A2_82_1=0x7f0a1138;

		public static final int txid_copy_mag_spread_A2_82_2=0x7f0a1139;

		public static final int txid_copy_mag_spread_A2_87_1=0x7f0a113a;

		public static final int txid_copy_mag_spread_A2_87_2=0x7f0a113b;

		public static final int txid_copy_mag_spread_A4_129_1=0x7f0a114b;

		public static final int txid_copy_mag_spread_A4_129_2=0x7f0a114c;

		public static final int txid_copy_mag_spread_A4_141_1=0x7f0a114d;

		public static final int txid_copy_mag_spread_A4_141_2=0x7f0a114e;

		public static final int txid_copy_mag_spread_A4_155_1=0x7f0a114f;

		public static final int txid_copy_mag_spread_A4_155_2=0x7f0a1150;

		public static final int txid_copy_mag_spread_A4_200=0x7f0a1151;

		public static final int txid_copy_mag_spread_A4_50=0x7f0a1144;

		public static final int txid_copy_mag_spread_A4_65_1=0x7f0a1145;

		public static final int txid_copy_mag_spread_A4_65_2=0x7f0a1146;

		public static final int txid_copy_mag_spread_A4_71_1=0x7f0a1147;

		public static final int txid_copy_mag_spread_A4_71_2=0x7f0a1148;

		public static final int txid_copy_mag_spread_A4_78_1=0x7f0a1149;

		public static final int txid_copy_mag_spread_A4_78_2=0x7f0a114a;

		public static final int txid_copy_mag_spread_all=0x7f0a1196;

		public static final int txid_copy_mag_spread_default=0x7f0a016c;

		public static final int txid_copy_mag_spread_other=0x7f0a016d;

		public static final int txid_copy_mag_spread_percent=0x7f0a016e;

		public static final int txid_copy_mag_title=0x7f0a0c46;

		public static final int txid_copy_mag_top_100percent=0x7f0a08c5;

		public static final int txid_copy_mag_top_115_dom_1=0x7f0a08cc;

		public static final int txid_copy_mag_top_115_dom_2=0x7f0a08cd;

		public static final int txid_copy_mag_top_115_dom_ms_1=0x7f0a0912;

		public static final int txid_copy_mag_top_115_dom_ms_2=0x7f0a0913;

		public static final int txid_copy_mag_top_115_eu=0x7f0a08e4;

		public static final int txid_copy_mag_top_115_eu_ms=0x7f0a092a;

		public static final int txid_copy_mag_top_121_na=0x7f0a08d9;

		public static final int txid_copy_mag_top_121_na_ms=0x7f0a091f;

		public static final int txid_copy_mag_top_122_1=0x7f0a08ec;

		public static final int txid_copy_mag_top_122_2=0x7f0a08ed;

		public static final int txid_copy_mag_top_122_eu_1=0x7f0a08e5;

		public static final int txid_copy_mag_top_122_eu_2=0x7f0a08e6;

		public static final int txid_copy_mag_top_122_eu_ms_1=0x7f0a092b;

		public static final int txid_copy_mag_top_122_eu_ms_2=0x7f0a092c;

		public static final int txid_copy_mag_top_122_ms_1=0x7f0a0932;

		public static final int txid_copy_mag_top_122_ms_2=0x7f0a0933;

		public static final int txid_copy_mag_top_129=0x7f0a08f3;

		public static final int txid_copy_mag_top_1294_nae=0x7f0a10e2;

		public static final int txid_copy_mag_top_1294_nae_ms=0x7f0a1100;

		public static final int txid_copy_mag_top_129_ms=0x7f0a0939;

		public static final int txid_copy_mag_top_129_na=0x7f0a08db;

		public static final int txid_copy_mag_top_129_na_ms=0x7f0a0921;

		public static final int txid_copy_mag_top_1333_naa=0x7f0a10da;

		public static final int txid_copy_mag_top_1333_naa_ms=0x7f0a10f8;

		public static final int txid_copy_mag_top_1414_1=0x7f0a10cf;

		public static final int txid_copy_mag_top_1414_2=0x7f0a10d0;

		public static final int txid_copy_mag_top_1414_ms_1=0x7f0a10ed;

		public static final int txid_copy_mag_top_1414_ms_2=0x7f0a10ee;

		public static final int txid_copy_mag_top_141_1=0x7f0a08ea;

		public static final int txid_copy_mag_top_141_2=0x7f0a08eb;

		public static final int txid_copy_mag_top_141_eu_1=0x7f0a08e7;

		public static final int txid_copy_mag_top_141_eu_2=0x7f0a08e8;

		public static final int txid_copy_mag_top_141_eu_ms_1=0x7f0a092d;

		public static final int txid_copy_mag_top_141_eu_ms_2=0x7f0a092e;

		public static final int txid_copy_mag_top_141_ms_1=0x7f0a0930;

		public static final int txid_copy_mag_top_141_ms_2=0x7f0a0931;

		public static final int txid_copy_mag_top_155=0x7f0a08f2;

		public static final int txid_copy_mag_top_155_ms=0x7f0a0938;

		public static final int txid_copy_mag_top_2000_1=0x7f0a10d1;

		public static final int txid_copy_mag_top_2000_2=0x7f0a10d2;

		public static final int txid_copy_mag_top_2000_ms_1=0x7f0a10ef;

		public static final int txid_copy_mag_top_2000_ms_2=0x7f0a10f0;

		public static final int txid_copy_mag_top_2000_naa=0x7f0a10db;

		public static final int txid_copy_mag_top_2000_naa_ms=0x7f0a10f9;

		public static final int txid_copy_mag_top_2000_nae=0x7f0a10e3;

		public static final int txid_copy_mag_top_2000_nae_ms=0x7f0a1101;

		public static final int txid_copy_mag_top_200_dom_1=0x7f0a08ce;

		public static final int txid_copy_mag_top_200_dom_2=0x7f0a08cf;

		public static final int txid_copy_mag_top_200_dom_ms_1=0x7f0a0914;

		public static final int txid_copy_mag_top_200_dom_ms_2=0x7f0a0915;

		public static final int txid_copy_mag_top_200_eu=0x7f0a08e9;

		public static final int txid_copy_mag_top_200_eu_ms=0x7f0a092f;

		public static final int txid_copy_mag_top_200_na=0x7f0a08da;

		public static final int txid_copy_mag_top_200_na_ms=0x7f0a0920;

		public static final int txid_copy_mag_top_250=0x7f0a10c8;

		public static final int txid_copy_mag_top_250_ms=0x7f0a10e6;

		public static final int txid_copy_mag_top_250_naa=0x7f0a10d6;

		public static final int txid_copy_mag_top_250_naa_ms=0x7f0a10f4;

		public static final int txid_copy_mag_top_250_nae=0x7f0a10de;

		public static final int txid_copy_mag_top_250_nae_ms=0x7f0a10fc;

		public static final int txid_copy_mag_top_2588_nae=0x7f0a10e4;

		public static final int txid_copy_mag_top_2588_nae_ms=0x7f0a1102;

		public static final int txid_copy_mag_top_2666_naa=0x7f0a10dc;

		public static final int txid_copy_mag_top_2666_naa_ms=0x7f0a10fa;

		public static final int txid_copy_mag_top_2828_1=0x7f0a10d3;

		public static final int txid_copy_mag_top_2828_2=0x7f0a10d4;

		public static final int txid_copy_mag_top_2828_ms_1=0x7f0a10f1;

		public static final int txid_copy_mag_top_2828_ms_2=0x7f0a10f2;

		public static final int txid_copy_mag_top_324_nae=0x7f0a10df;

		public static final int txid_copy_mag_top_324_nae_ms=0x7f0a10fd;

		public static final int txid_copy_mag_top_333_naa=0x7f0a10d7;

		public static final int txid_copy_mag_top_333_naa_ms=0x7f0a10f5;

		public static final int txid_copy_mag_top_354_1=0x7f0a10c9;

		public static final int txid_copy_mag_top_354_2=0x7f0a10ca;

		public static final int txid_copy_mag_top_354_ms_1=0x7f0a10e7;

		public static final int txid_copy_mag_top_354_ms_2=0x7f0a10e8;

		public static final int txid_copy_mag_top_4000=0x7f0a10d5;

		public static final int txid_copy_mag_top_4000_ms=0x7f0a10f3;

		public static final int txid_copy_mag_top_4000_naa=0x7f0a10dd;

		public static final int txid_copy_mag_top_4000_naa_ms=0x7f0a10fb;

		public static final int txid_copy_mag_top_4000_nae=0x7f0a10e5;

		public static final int txid_copy_mag_top_4000_nae_ms=0x7f0a1103;

		public static final int txid_copy_mag_top_500_1=0x7f0a10cb;

		public static final int txid_copy_mag_top_500_2=0x7f0a10cc;

		public static final int txid_copy_mag_top_500_ms_1=0x7f0a10e9;

		public static final int txid_copy_mag_top_500_ms_2=0x7f0a10ea;

		public static final int txid_copy_mag_top_500_naa=0x7f0a10d8;

		public static final int txid_copy_mag_top_500_naa_ms=0x7f0a10f6;

		public static final int txid_copy_mag_top_500_nae=0x7f0a10e0;

		public static final int txid_copy_mag_top_500_nae_ms=0x7f0a10fe;

		public static final int txid_copy_mag_top_50_dom_1=0x7f0a08d0;

		public static final int txid_copy_mag_top_50_dom_2=0x7f0a08d1;

		public static final int txid_copy_mag_top_50_dom_ms_1=0x7f0a0916;

		public static final int txid_copy_mag_top_50_dom_ms_2=0x7f0a0917;

		public static final int txid_copy_mag_top_50_eu_1=0x7f0a08dc;

		public static final int txid_copy_mag_top_50_eu_2=0x7f0a08dd;

		public static final int txid_copy_mag_top_50_eu_ms_1=0x7f0a0922;

		public static final int txid_copy_mag_top_50_eu_ms_2=0x7f0a0923;

		public static final int txid_copy_mag_top_50_na=0x7f0a08d6;

		public static final int txid_copy_mag_top_50_na_ms=0x7f0a091c;

		public static final int txid_copy_mag_top_61_dom_1=0x7f0a08d2;

		public static final int txid_copy_mag_top_61_dom_2=0x7f0a08d3;

		public static final int txid_copy_mag_top_61_dom_ms_1=0x7f0a0918;

		public static final int txid_copy_mag_top_61_dom_ms_2=0x7f0a0919;

		public static final int txid_copy_mag_top_647_nae=0x7f0a10e1;

		public static final int txid_copy_mag_top_647_nae_ms=0x7f0a10ff;

		public static final int txid_copy_mag_top_65=0x7f0a08f5;

		public static final int txid_copy_mag_top_65_eu=0x7f0a08de;

		public static final int txid_copy_mag_top_65_eu_ms=0x7f0a0924;

		public static final int txid_copy_mag_top_65_ms=0x7f0a093b;

		public static final int txid_copy_mag_top_667_naa=0x7f0a10d9;

		public static final int txid_copy_mag_top_667_naa_ms=0x7f0a10f7;

		public static final int txid_copy_mag_top_707_1=0x7f0a10cd;

		public static final int txid_copy_mag_top_707_2=0x7f0a10ce;

		public static final int txid_copy_mag_top_707_ms_1=0x7f0a10eb;

		public static final int txid_copy_mag_top_707_ms_2=0x7f0a10ec;

		public static final int txid_copy_mag_top_71_1=0x7f0a08f0;

		public static final int txid_copy_mag_top_71_2=0x7f0a08f1;

		public static final int txid_copy_mag_top_71_eu_1=0x7f0a08df;

		public static final int txid_copy_mag_top_71_eu_2=0x7f0a08e0;

		public static final int txid_copy_mag_top_71_eu_ms_1=0x7f0a0925;

		public static final int txid_copy_mag_top_71_eu_ms_2=0x7f0a0926;

		public static final int txid_copy_mag_top_71_ms_1=0x7f0a0936;

		public static final int txid_copy_mag_top_71_ms_2=0x7f0a0937;

		public static final int txid_copy_mag_top_73_na=0x7f0a08d7;

		public static final int txid_copy_mag_top_73_na_ms=0x7f0a091d;

		public static final int txid_copy_mag_top_75_eu=0x7f0a08e1;

		public static final int txid_copy_mag_top_75_eu_ms=0x7f0a0927;

		public static final int txid_copy_mag_top_78=0x7f0a08f4;

		public static final int txid_copy_mag_top_78_ms=0x7f0a093a;

		public static final int txid_copy_mag_top_82_1=0x7f0a08ee;

		public static final int txid_copy_mag_top_82_2=0x7f0a08ef;

		public static final int txid_copy_mag_top_82_eu_1=0x7f0a08e2;

		public static final int txid_copy_mag_top_82_eu_2=0x7f0a08e3;

		public static final int txid_copy_mag_top_82_eu_ms_1=0x7f0a0928;

		public static final int txid_copy_mag_top_82_eu_ms_2=0x7f0a0929;

		public static final int txid_copy_mag_top_82_ms_1=0x7f0a0934;

		public static final int txid_copy_mag_top_82_ms_2=0x7f0a0935;

		public static final int txid_copy_mag_top_85_na=0x7f0a08d8;

		public static final int txid_copy_mag_top_85_na_ms=0x7f0a091e;

		public static final int txid_copy_mag_top_87_dom_1=0x7f0a08d4;

		public static final int txid_copy_mag_top_87_dom_2=0x7f0a08d5;

		public static final int txid_copy_mag_top_87_dom_ms_1=0x7f0a091a;

		public static final int txid_copy_mag_top_87_dom_ms_2=0x7f0a091b;

		public static final int txid_copy_mag_top_A2_115_1=0x7f0a0900;

		public static final int txid_copy_mag_top_A2_115_2=0x7f0a0901;

		public static final int txid_copy_mag_top_A2_122_1=0x7f0a0902;

		public static final int txid_copy_mag_top_A2_122_2=0x7f0a0903;

		public static final int txid_copy_mag_top_A2_141_1=0x7f0a0904;

		public static final int txid_copy_mag_top_A2_141_2=0x7f0a0905;

		public static final int txid_copy_mag_top_A2_200_1=0x7f0a0906;

		public static final int txid_copy_mag_top_A2_200_2=0x7f0a0907;

		public static final int txid_copy_mag_top_A2_50_1=0x7f0a08f6;

		public static final int txid_copy_mag_top_A2_50_2=0x7f0a08f7;

		public static final int txid_copy_mag_top_A2_61_1=0x7f0a08f8;

		public static final int txid_copy_mag_top_A2_61_2=0x7f0a08f9;

		public static final int txid_copy_mag_top_A2_71_1=0x7f0a08fa;

		public static final int txid_copy_mag_top_A2_71_2=0x7f0a08fb;

		public static final int txid_copy_mag_top_A2_82_1=0x7f0a08fc;

		public static final int txid_copy_mag_top_A2_82_2=0x7f0a08fd;

		public static final int txid_copy_mag_top_A2_87_1=0x7f0a08fe;

		public static final int txid_copy_mag_top_A2_87_2=0x7f0a08ff;

		public static final int txid_copy_mag_top_A4_129=0x7f0a090d;

		public static final int txid_copy_mag_top_A4_141_1=0x7f0a090e;

		public static final int txid_copy_mag_top_A4_141_2=0x7f0a090f;

		public static final int txid_copy_mag_top_A4_155=0x7f0a0910;

		public static final int txid_copy_mag_top_A4_200=0x7f0a0911;

		public static final int txid_copy_mag_top_A4_50=0x7f0a0908;

		public static final int txid_copy_mag_top_A4_65=0x7f0a0909;

		public static final int txid_copy_mag_top_A4_71_1=0x7f0a090a;

		public static final int txid_copy_mag_top_A4_71_2=0x7f0a090b;

		public static final int txid_copy_mag_top_A4_78=0x7f0a090c;

		public static final int txid_copy_mag_top_fitting1=0x7f0a08c7;

		public static final int txid_copy_mag_top_fitting2=0x7f0a08c8;

		public static final int txid_copy_mag_top_inch=0x7f0a08cb;

		public static final int txid_copy_mag_top_magnification=0x7f0a08c6;

		public static final int txid_copy_mag_top_mm=0x7f0a08ca;

		public static final int txid_copy_mag_top_percent=0x7f0a08c4;

		public static final int txid_copy_mag_top_size=0x7f0a08c9;

		public static final int txid_copy_maginification_limit_25_400=0x7f0a0dc6;

		public static final int txid_copy_maginification_limit_25_400_ms=0x7f0a0dc7;

		public static final int txid_copy_magnification_size_list_original_inch=0x7f0a03b3;

		public static final int txid_copy_magnification_size_list_original_mm=0x7f0a03b1;

		public static final int txid_copy_magnification_size_list_paper_inch=0x7f0a03b4;

		public static final int txid_copy_magnification_size_list_paper_mm=0x7f0a03b2;

		public static final int txid_copy_magnification_size_top_unit_inch=0x7f0a03b5;

		public static final int txid_copy_magnification_size_top_unit_mm=0x7f0a03b6;

		public static final int txid_copy_margin_adjust_bottom=0x7f0a105a;

		public static final int txid_copy_margin_adjust_top=0x7f0a1059;

		public static final int txid_copy_margin_adjust_unit_inch=0x7f0a105c;

		public static final int txid_copy_margin_adjust_unit_mm=0x7f0a105b;

		public static final int txid_copy_margin_back=0x7f0a0691;

		public static final int txid_copy_margin_clear=0x7f0a069e;

		public static final int txid_copy_margin_down=0x7f0a069a;

		public static final int txid_copy_margin_front=0x7f0a0690;

		public static final int txid_copy_margin_left=0x7f0a069b;

		public static final int txid_copy_margin_leftright=0x7f0a069c;

		public static final int txid_copy_margin_right=0x7f0a069d;

		public static final int txid_copy_margin_title=0x7f0a03c4;

		public static final int txid_copy_margin_top=0x7f0a0698;

		public static final int txid_copy_margin_topdown=0x7f0a0699;

		public static final int txid_copy_margin_unit_inch=0x7f0a0696;

		public static final int txid_copy_margin_unit_mm=0x7f0a0697;

		public static final int txid_copy_msg_cpy_accessibility_check_no_sel=0x7f0a126d;

		public static final int txid_copy_msg_cpy_check_copy_ready=0x7f0a1272;

		public static final int txid_copy_msg_cpy_check_copy_wait=0x7f0a1270;

		public static final int txid_copy_msg_cpy_check_print_ready=0x7f0a1273;

		public static final int txid_copy_msg_cpy_check_print_wait=0x7f0a1271;

		public static final int txid_copy_msg_cpy_check_printing=0x7f0a126f;

		public static final int txid_copy_msg_cpy_hdd_check_no_sel=0x7f0a126e;

		public static final int txid_copy_msg_cpy_orgset_title_1=0x7f0a156d;

		public static final int txid_copy_msg_cpy_orgset_title_1_2_3_4=0x7f0a156c;

		public static final int txid_copy_msg_cpy_orgset_title_2=0x7f0a156e;

		public static final int txid_copy_msg_cpy_orgset_title_3=0x7f0a156f;

		public static final int txid_copy_msg_cpy_orgset_title_4=0x7f0a1570;

		public static final int txid_copy_msg_cpy_tray2_special=0x7f0a12b7;

		public static final int txid_copy_msg_cpy_tray7_special=0x7f0a12b8;

		public static final int txid_copy_multifold_2line_msg_ams_blank_size_1=0x7f0a1230;

		public static final int txid_copy_multifold_2line_msg_ams_blank_size_2=0x7f0a1231;

		public static final int txid_copy_multifold_2line_msg_dpi_fold_no_ls_print=0x7f0a1244;

		public static final int txid_copy_multifold_2line_msg_fold_copy_cancel_after_print_1=0x7f0a1245;

		public static final int txid_copy_multifold_2line_msg_fold_copy_cancel_after_print_2=0x7f0a1246;

		public static final int txid_copy_multifold_2line_msg_fold_no_sel_diff_size_forbid_1=0x7f0a122e;

		public static final int txid_copy_multifold_2line_msg_fold_no_sel_diff_size_forbid_2=0x7f0a122f;

		public static final int txid_copy_multifold_2line_msg_fold_no_sel_pos=0x7f0a122d;

		public static final int txid_copy_multifold_2line_msg_fold_no_sel_size_1=0x7f0a122b;

		public static final int txid_copy_multifold_2line_msg_fold_no_sel_size_2=0x7f0a122c;

		public static final int txid_copy_multifold_2line_msg_fold_staple_no_sel_1=0x7f0a1233;

		public static final int txid_copy_multifold_2line_msg_fold_staple_no_sel_2=0x7f0a1234;

		public static final int txid_copy_multifold_2line_msg_fold_staple_no_sel_size_1=0x7f0a1235;

		public static final int txid_copy_multifold_2line_msg_fold_staple_no_sel_size_2=0x7f0a1236;

		public static final int txid_copy_multifold_2line_msg_image_fold_no_sel_1=0x7f0a1242;

		public static final int txid_copy_multifold_2line_msg_image_fold_no_sel_2=0x7f0a1243;

		public static final int txid_copy_multifold_2line_msg_image_fold_staple_no_sel_1=0x7f0a1240;

		public static final int txid_copy_multifold_2line_msg_image_fold_staple_no_sel_2=0x7f0a1241;

		public static final int txid_copy_multifold_2line_msg_no_sel_fold_funcpaper=0x7f0a1237;

		public static final int txid_copy_multifold_2line_msg_ploc_no_sel_1=0x7f0a1238;

		public static final int txid_copy_multifold_2line_msg_ploc_no_sel_2=0x7f0a1239;

		public static final int txid_copy_multifold_2line_msg_ploc_no_sel_finisher_1=0x7f0a125a;

		public static final int txid_copy_multifold_2line_msg_ploc_no_sel_finisher_2=0x7f0a125b;

		public static final int txid_copy_multifold_2line_msg_ploc_no_sel_size_1=0x7f0a123a;

		public static final int txid_copy_multifold_2line_msg_ploc_no_sel_size_2=0x7f0a123b;

		public static final int txid_copy_multifold_2line_msg_ploc_no_sel_size_finisher_1=0x7f0a125c;

		public static final int txid_copy_multifold_2line_msg_ploc_no_sel_size_finisher_2=0x7f0a125d;

		public static final int txid_copy_multifold_2line_msg_ploc_stpl_no_sel_1=0x7f0a123c;

		public static final int txid_copy_multifold_2line_msg_ploc_stpl_no_sel_2=0x7f0a123d;

		public static final int txid_copy_multifold_2line_msg_ploc_stpl_no_sel_finisher_1=0x7f0a125e;

		public static final int txid_copy_multifold_2line_msg_ploc_stpl_no_sel_finisher_2=0x7f0a125f;

		public static final int txid_copy_multifold_2line_msg_ploc_stpl_no_sel_size_1=0x7f0a123e;

	}

}
