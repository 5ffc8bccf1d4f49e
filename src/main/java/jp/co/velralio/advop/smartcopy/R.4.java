package jp.co.velralio.advop.smartcopy;

public final class R {
	public static final class string {
		public static final int txid_copy_mag_automode_12x18=2131366086;
		public static final int txid_copy_mag_automode_17x22=2131366080;
		public static final int txid_copy_mag_automode_18x24=2131366085;
		public static final int txid_copy_mag_automode_22x34=2131366079;
		public static final int txid_copy_mag_automode_24x36=2131366084;
		public static final int txid_copy_mag_automode_iso_a0=2131366069;
		public static final int txid_copy_mag_automode_8hx11=2131366082;
		public static final int txid_copy_mag_automode_9x12=2131366087;
		public static final int txid_copy_mag_automode_11x17=2131366081;
		public static final int txid_copy_mag_automode_34x44=2131366078;
		public static final int txid_copy_mag_automode_36x48=2131366083;
		public static final int txid_copy_mag_automode_b1=2131366074;
		public static final int txid_copy_mag_automode_b2=2131366075;
		public static final int txid_copy_mag_automode_b3=2131366076;
		public static final int txid_copy_mag_automode_b4=2131366077;
		public static final int txid_copy_mag_automode_iso_a1=2131366070;
		public static final int txid_copy_mag_automode_iso_a2=2131366071;
		public static final int txid_copy_mag_automode_iso_a3=2131366072;
		public static final int txid_copy_mag_automode_iso_a4=2131366073;
        public static final int txid_copy_mag_fitting_title=2131362138;
		public static final int txid_copy_mag_size_pop_genkou=2131363487;
		public static final int txid_copy_mag_size_pop_copy=2131363488;
		public static final int txid_copy_mag_size_pop_mm= 2131363489;
		public static final int txid_copy_mag_size_pop_inch=2131363490;
		public static final int txid_copy_mag_size_pop_range=2131363491;
		public static final int txid_copy_mag_size_pop_range_ms=2131363492;
        public static final int txid_copy_mag_frg_automode_feed=2131366293;
        public static final int txid_copy_mag_frg_fitting=2131363386;
        public static final int txid_copy_mag_frg_percent=2131363385;
        public static final int txid_copy_mag_frg_size_mag=2131362535;
        public static final int txid_copy_mag_frg_top=2131362137;
        public static final int txid_copy_mag_fixed_87_dom=2131363391;
        public static final int txid_copy_mag_fixed_61_dom=2131363390;
        public static final int txid_copy_mag_fixed_82_eu=2131363402;
        public static final int txid_copy_mag_fixed_75_eu=2131363401;
        public static final int txid_copy_mag_fixed_71_eu=2131363400;
        public static final int txid_copy_mag_fixed_65_eu=2131363399;
        public static final int txid_copy_mag_fixed_200_eu=2131363406;
        public static final int txid_copy_mag_fixed_141_eu=2131363405;
        public static final int txid_copy_mag_fixed_122_eu=2131363404;
        public static final int txid_copy_mag_fixed_115_eu=2131363403;
        public static final int txid_copy_mag_fixed_50_eu=2131363398;

        public static final int txid_copy_mag_fixed_82_eu_ms=2131363430;
        public static final int txid_copy_mag_fixed_75_eu_ms=2131363429;
        public static final int txid_copy_mag_fixed_71_eu_ms=2131363428;
        public static final int txid_copy_mag_fixed_65_eu_ms=2131363427;
        public static final int txid_copy_mag_fixed_200_eu_ms=2131363434;
        public static final int txid_copy_mag_fixed_141_eu_ms=2131363433;
        public static final int txid_copy_mag_fixed_122_eu_ms=2131363432;
        public static final int txid_copy_mag_fixed_115_eu_ms=2131363431;
        public static final int txid_copy_mag_fixed_50_eu_ms=2131363426;

        public static final int txid_copy_mag_fixed_50_na=2131363392;
        public static final int txid_copy_mag_fixed_73_na=2131363393;
        public static final int txid_copy_mag_fixed_85_na=2131363394;
        public static final int txid_copy_mag_fixed_121_na=2131363395;
        public static final int txid_copy_mag_fixed_200_na=2131363396;
        public static final int txid_copy_mag_fixed_129_na=2131363397;
        public static final int txid_copy_mag_fixed_50_na_ms=2131363420;
        public static final int txid_copy_mag_fixed_73_na_ms=2131363421;
        public static final int txid_copy_mag_fixed_85_na_ms=2131363422;
        public static final int txid_copy_mag_fixed_121_na_ms=2131363423;
        public static final int txid_copy_mag_fixed_200_na_ms=2131363424;
        public static final int txid_copy_mag_fixed_129_na_ms=2131363425;

        public static final int txid_copy_mag_fixed_250_ms=2131366251;
        public static final int txid_copy_mag_fixed_500_ms=2131366253;
        public static final int txid_copy_mag_fixed_707_ms=2131366254;
        public static final int txid_copy_mag_fixed_2000_ms=2131366256;

        public static final int txid_copy_mag_fixed_1333_naa=2131366239;
        public static final int txid_copy_mag_fixed_667_naa=2131366238;
        public static final int txid_copy_mag_fixed_500_naa=2131366237;
        public static final int txid_copy_mag_fixed_333_naa=2131366236;
        public static final int txid_copy_mag_fixed_250_naa=2131366235;

        public static final int txid_copy_mag_fixed_4000_nae=2131366250;
        public static final int txid_copy_mag_fixed_2588_nae=2131366249;
        public static final int txid_copy_mag_fixed_2000_nae=2131366248;
        public static final int txid_copy_mag_fixed_1294_nae=2131366247;
        public static final int txid_copy_mag_fixed_324_nae= 2131366244;
        public static final int txid_copy_mag_fixed_250_nae= 2131366243;
        public static final int txid_copy_mag_fixed_647_nae=2131366246;
        public static final int txid_copy_mag_fixed_500_nae=2131366245;
        public static final int txid_copy_mag_fixed_4000_naa=2131366242;
        public static final int txid_copy_mag_fixed_2000_naa=2131366240;

        public static final int txid_copy_mag_fixed_2666_naa=2131366241;


        public static final int txid_copy_mag_fixed_1333_naa_ms=2131366264;
        public static final int txid_copy_mag_fixed_667_naa_ms=2131366263;
        public static final int txid_copy_mag_fixed_500_naa_ms=2131366262;
        public static final int txid_copy_mag_fixed_354_ms=2131366252;
        public static final int txid_copy_mag_fixed_333_naa_ms=2131366261;

        public static final int txid_copy_mag_fixed_250_naa_ms=2131366260;

        public static final int txid_copy_mag_fixed_4000_nae_ms=2131366275;
        public static final int txid_copy_mag_fixed_2588_nae_ms=2131366274;
        public static final int txid_copy_mag_fixed_2000_nae_ms=2131366273;
        public static final int txid_copy_mag_fixed_1294_nae_ms=2131366272;
        public static final int txid_copy_mag_fixed_324_nae_ms=2131366269;
        public static final int txid_copy_mag_fixed_250_nae_ms=2131366268;
        public static final int txid_copy_mag_fixed_647_nae_ms=2131366271;
        public static final int txid_copy_mag_fixed_500_nae_ms=2131366270;
        public static final int txid_copy_mag_fixed_4000_naa_ms=2131366267;
        public static final int txid_copy_mag_fixed_2000_naa_ms=2131366265;

        public static final int txid_copy_mag_fixed_2666_naa_ms=2131366266;

        public static final int txid_copy_mag_fixed_354=2131366227;


        public static final int txid_copy_mag_fixed_250=2131366226;
        public static final int txid_copy_mag_fixed_707=2131366229;
        public static final int txid_copy_mag_fixed_500=2131366228;

        public static final int txid_copy_mag_fixed_2828=2131366232;
        public static final int txid_copy_mag_fixed_2000=2131366231;
        public static final int txid_copy_mag_fixed_2828_a1=2131366233;
        public static final int txid_copy_mag_fixed_1414=2131366230;
        public static final int txid_copy_mag_fixed_4000=2131366234;

        public static final int txid_copy_mag_fixed_2828_ms=2131366257;
        public static final int txid_copy_mag_fixed_2828_a1_ms=2131366258;
        public static final int txid_copy_mag_fixed_1414_ms=2131366255;
        public static final int txid_copy_mag_fixed_4000_ms=2131366259;

        public static final int txid_copy_mag_fixed_115_dom=2131363387;
        public static final int txid_copy_mag_fixed_78_ms=2131363441;
        public static final int txid_copy_mag_fixed_200_dom=2131363388;
        public static final int txid_copy_mag_fixed_71_ms=2131363438;
        public static final int txid_copy_mag_fixed_50_dom=2131363389;
        public static final int txid_copy_mag_fixed_115_dom_ms=2131363415;
        public static final int txid_copy_mag_fixed_200_dom_ms=2131363416;
        public static final int txid_copy_mag_fixed_50_dom_ms=2131363417;
        public static final int txid_copy_mag_fixed_61_dom_ms=2131363418;
        public static final int txid_copy_mag_fixed_87_dom_ms=2131363419;
        public static final int txid_copy_mag_fixed_78=2131363413;
        public static final int txid_copy_mag_fixed_65=2131363414;
        public static final int txid_copy_mag_fixed_71=2131363410;


        public static final int txid_copy_mag_fixed_155=2131363411;
        public static final int txid_copy_mag_fixed_129=2131363412;
        public static final int txid_copy_mag_fixed_82=2131363409;
        public static final int txid_copy_mag_fixed_141=2131363407;
        public static final int txid_copy_mag_fixed_122=2131363408;
        public static final int txid_copy_mag_fixed_141_ms=2131363435;
        public static final int txid_copy_mag_fixed_122_ms=2131363436;
        public static final int txid_copy_mag_fixed_82_ms=2131363437;
        public static final int txid_copy_mag_fixed_155_ms=2131363439;
        public static final int txid_copy_mag_fixed_129_ms=2131363440;
        public static final int txid_copy_mag_fixed_65_ms=2131363442;
        public static final int txid_copy_mag_fixed_A4_65=2131366286;
        public static final int txid_copy_mag_fixed_A4_78=2131366288;
        public static final int txid_copy_mag_fixed_A4_155=2131366291;
        public static final int txid_copy_mag_fixed_A4_50=2131366285;
        public static final int txid_copy_mag_fixed_A4_200=2131366292;
        public static final int txid_copy_mag_fixed_A4_141=2131366290;
        public static final int txid_copy_mag_fixed_A4_129=2131366289;
        public static final int txid_copy_mag_fixed_A4_71=2131366287;
        public static final int txid_copy_mag_fixed_A2_82=2131366279;
        public static final int txid_copy_mag_fixed_A2_71=2131366278;
        public static final int txid_copy_mag_fixed_A2_200=2131366284;
        public static final int txid_copy_mag_fixed_A2_61=2131366277;
        public static final int txid_copy_mag_fixed_A2_87=2131366280;
        public static final int txid_copy_mag_fixed_A2_50=2131366276;
        public static final int txid_copy_mag_fixed_A2_141=2131366283;
        public static final int txid_copy_mag_fixed_A2_122=2131366282;
        public static final int txid_copy_mag_fixed_A2_115=2131366281;

        public static final int txid_copy_mag_spread_50_na_2=2131362170;
        public static final int txid_copy_mag_spread_155_2=2131362204;
        public static final int txid_copy_mag_spread_155_1=2131362203;
        public static final int txid_copy_mag_spread_122_eu_2=2131362191;
        public static final int txid_copy_mag_spread_122_eu_1=2131362190;
        public static final int txid_copy_mag_spread_121_na_2=2131362176;
        public static final int txid_copy_mag_spread_121_na_1=2131362175;
        public static final int txid_copy_mag_spread_122_2=2131362198;
        public static final int txid_copy_mag_spread_122_1=2131362197;
        public static final int txid_copy_mag_spread_129_na_2=2131362180;
        public static final int txid_copy_mag_spread_129_na_1=2131362179;
        public static final int txid_copy_mag_spread_129_2=2131362206;
        public static final int txid_copy_mag_spread_129_1=2131362205;
        public static final int txid_copy_mag_spread_200_dom_2=2131362162;
        public static final int txid_copy_mag_spread_200_dom_1=2131362161;
        public static final int txid_copy_mag_spread_115_dom_2=2131362160;
        public static final int txid_copy_mag_spread_115_dom_1=2131362159;
        public static final int txid_copy_mag_spread_115_eu=2131362189;

        public static final int txid_copy_mag_spread_50_na_1=2131362169;

        public static final int txid_copy_mag_spread_61_dom_2=2131362166;
        public static final int txid_copy_mag_spread_50_dom_2=2131362164;
        public static final int txid_copy_mag_spread_50_dom_1=2131362163;
        public static final int txid_copy_mag_spread_50_eu_2=2131362182;
        public static final int txid_copy_mag_spread_50_eu_1=2131362181;
        public static final int txid_copy_mag_spread_85_na_1=2131362173;
        public static final int txid_copy_mag_spread_73_na_2=2131362172;
        public static final int txid_copy_mag_spread_73_na_1=2131362171;
        public static final int txid_copy_mag_spread_61_dom_1=2131362165;
        public static final int txid_copy_mag_spread_2666_naa_2=2131366175;
        public static final int txid_copy_mag_spread_2666_naa_1=2131366174;
        public static final int txid_copy_mag_spread_2588_nae_2=2131366191;
        public static final int txid_copy_mag_spread_2000_nae_2=2131366189;
        public static final int txid_copy_mag_spread_4000_nae_2=2131366193;
        public static final int txid_copy_mag_spread_4000_nae_1=2131366192;
        public static final int txid_copy_mag_spread_2588_nae_1=2131366190;
        public static final int txid_copy_mag_spread_2000_nae_1=2131366188;
        public static final int txid_copy_mag_spread_500_nae_2=2131366183;
        public static final int txid_copy_mag_spread_500_nae_1=2131366182;
        public static final int txid_copy_mag_spread_324_nae_2=2131366181;
        public static final int txid_copy_mag_spread_324_nae_1=2131366180;
        public static final int txid_copy_mag_spread_250_nae_2=2131366179;
        public static final int txid_copy_mag_spread_250_nae_1=2131366178;
        public static final int txid_copy_mag_spread_1294_nae_2=2131366187;
        public static final int txid_copy_mag_spread_1294_nae_1=2131366186;
        public static final int txid_copy_mag_spread_647_nae_2=2131366185;
        public static final int txid_copy_mag_spread_647_nae_1=2131366184;
        public static final int txid_copy_mag_spread_4000_naa_2=2131366177;


        public static final int txid_copy_mag_spread_4000_naa_1=2131366176;

        public static final int txid_copy_mag_spread_2000_naa_2=2131366173;
        public static final int txid_copy_mag_spread_2000_naa_1=2131366172;
        public static final int txid_copy_mag_spread_1333_naa_2=2131366171;
        public static final int txid_copy_mag_spread_1333_naa_1=2131366170;
        public static final int txid_copy_mag_spread_333_naa_2=2131366165;
        public static final int txid_copy_mag_spread_333_naa_1=2131366164;
        public static final int txid_copy_mag_spread_500_naa_2=2131366167;
        public static final int txid_copy_mag_spread_667_naa_2=2131366169;
        public static final int txid_copy_mag_spread_667_naa_1=2131366168;
        public static final int txid_copy_mag_spread_500_naa_1=2131366166;
        public static final int txid_copy_mag_spread_250_naa_2=2131366163;
        public static final int txid_copy_mag_spread_250_naa_1=2131366162;
        public static final int txid_copy_mag_spread_707_1=2131366153;
        public static final int txid_copy_mag_spread_250=2131366148;
        public static final int txid_copy_mag_spread_707_2=2131366154;
        public static final int txid_copy_mag_spread_500_2=2131366152;
        public static final int txid_copy_mag_spread_500_1=2131366151;
        public static final int txid_copy_mag_spread_354_2=2131366150;
        public static final int txid_copy_mag_spread_354_1=2131366149;
        public static final int txid_copy_mag_spread_1414_1=2131366155;
        public static final int txid_copy_mag_spread_1414_2=2131366156;
        public static final int txid_copy_mag_spread_2000_1=2131366157;
        public static final int txid_copy_mag_spread_2000_2=2131366158;
        public static final int txid_copy_mag_spread_2828_1=2131366159;
        public static final int txid_copy_mag_spread_2828_2=2131366160;
        public static final int txid_copy_mag_spread_4000=2131366161;


        public static final int txid_copy_mag_spread_71_eu_1=2131362184;
        public static final int txid_copy_mag_spread_71_eu_2=2131362185;
        public static final int txid_copy_mag_spread_82_eu_1=2131362187;
        public static final int txid_copy_mag_spread_82_eu_2=2131362188;
        public static final int txid_copy_mag_spread_82_1=2131362199;
        public static final int txid_copy_mag_spread_78_1=2131362207;
        public static final int txid_copy_mag_spread_78_2=2131362208;
        public static final int txid_copy_mag_spread_65_1=2131362209;
        public static final int txid_copy_mag_spread_65_2=2131362210;
        public static final int txid_copy_mag_spread_65_eu=2131362183;
        public static final int txid_copy_mag_spread_71_1=2131362201;
        public static final int txid_copy_mag_spread_71_2=2131362202;
        public static final int txid_copy_mag_spread_141_eu_1=2131362192;
        public static final int txid_copy_mag_spread_141_eu_2=2131362193;
        public static final int txid_copy_mag_spread_141_1=2131362195;
        public static final int txid_copy_mag_spread_141_2=2131362196;
        public static final int txid_copy_mag_spread_75_eu=2131362186;
        public static final int txid_copy_mag_spread_200_eu=2131362194;
        public static final int txid_copy_mag_spread_200_na_1=2131362177;
        public static final int txid_copy_mag_spread_200_na_2=2131362178;
        public static final int txid_copy_mag_spread_82_2=2131362200;

        public static final int txid_copy_list_title_originaltype_text = 2131362536;
        public static final int txid_copy_list_title_originaltype_text_photo = 2131362537;
        public static final int txid_copy_list_title_originaltype_photo = 2131362538;
        public static final int txid_copy_list_title_originaltype_pale = 2131362539;
        public static final int txid_copy_list_title_originaltype_map = 2131362541;
        public static final int txid_copy_list_title_originaltype_generation_copy = 2131362540;
        public static final int txid_copy_list_title_originaltype_drawing = 2131362544;
        public static final int txid_copy_list_title_originaltype_highlight_pen = 2131362542;
        public static final int txid_copy_list_title_originaltype_inkjet_output = 2131362543;


        public static final int txid_copy_list_title_originaltype_background_lines = 2131362545;
        public static final int txid_copy_list_title_originaltype_patched_original = 2131362546;
        public static final int txid_copy_list_title_originaltype_dark_background = 2131362547;
        public static final int txid_copy_list_title_originaltype_remove_background = 2131362548;
        public static final int txid_copy_list_title_phototype_printed = 2131362561;
        public static final int txid_copy_list_title_phototype_glossy = 2131362562;
        public static final int txid_copy_list_title_phototype_copies = 2131362563;

        public static final int txid_copy_list_staple_none = 2131362505;
        public static final int txid_copy_list_staple_dual_left = 2131362506;
        public static final int txid_copy_list_staple_dual_right = 2131362507;
        public static final int txid_copy_list_staple_dual_top = 2131362508;
        public static final int txid_copy_list_staple_saddle_stitch = 2131362509;
        public static final int txid_copy_list_staple_top_left = 2131362510;
        public static final int txid_copy_list_staple_top_left_slant = 2131362511;
        public static final int txid_copy_list_staple_top_left_slant_stapleless = 2131362512;
        public static final int txid_copy_list_staple_top_right = 2131362513;
        public static final int txid_copy_list_staple_top_right_slant = 2131362514;
        public static final int txid_copy_list_staple_bottom_left = 2131362515;
        public static final int txid_copy_list_staple_bottomleft_slant = 2131362516;

        public static final int txid_copy_list_stampdensity_normal = 2131362446;
        public static final int txid_copy_list_stampdensity_lighter = 2131362447;
        public static final int txid_copy_list_stampdensity_lightest = 2131362448;

        public static final int txid_copy_list_stampsize_single = 2131362449;
        public static final int txid_copy_list_stampsize_double = 2131362450;
        public static final int txid_copy_list_stampsize_quadruple = 2131362451;
        public static final int txid_copy_list_stampsize_octuple = 2131362452;

        public static final int txid_copy_list_stamppage_firstpage = 2131362453;
        public static final int txid_copy_list_stamppage_allpage = 2131362454;

        public static final int txid_copy_list_stampdataformat_yyyymmdd_dot = 2131362459;
        public static final int txid_copy_list_stampdataformat_yyyymmdd_ja = 2131362461;

        public static final int txid_copy_list_stamppageformat_p = 2131362462;
        public static final int txid_copy_list_stamppageformat_pdot = 2131362463;
        public static final int txid_copy_list_stamppageformat_bar = 2131362465;
        public static final int txid_copy_list_stamppageformat_num = 2131362464;
        public static final int txid_copy_list_stamppageformat_fraction = 2131362466;
        public static final int txid_copy_list_stamppageformat_kana = 2131362467;
        public static final int txid_copy_list_stamppageformat_s = 2131362468;
        public static final int txid_copy_list_stamppageformat_sdot = 2131362469;

        public static final int txid_copy_list_stamppagesetting_pagefirstpage = 2131363937;
        public static final int txid_copy_list_stamppagesetting_pagefirstnum = 2131363938;
        public static final int txid_copy_list_stamppagesetting_pagelastnum = 2131363939;
	}
}
