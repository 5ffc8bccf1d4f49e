package jp.co.velralio.advop.smartcopy;

/**
 * Generated resource holder class. It declares the string resource identifiers for the
 * copy feature's titles, list entries, paper kinds, punch options and stamp settings.
 */
public final class R {

	public static final class string {

		public static final int txid_copy_item_title_punch = 0x7f0a09bd;
		public static final int txid_copy_item_title_staple = 0x7f0a09bc;
		public static final int txid_copy_item_title_spread = 0x7f0a099c;
		public static final int txid_copy_item_title_unauthorizedcopyprevention = 0x7f0a099f;

		public static final int txid_copy_list_collate_collated = 0x7f0a02c6;
		public static final int txid_copy_list_collate_uncollated = 0x7f0a02c5;
		public static final int txid_copy_list_collate_rotate_collate = 0x7f0a02c8;
		public static final int txid_copy_list_collate_stack_shift = 0x7f0a02c7;

		public static final int txid_copy_list_guidance_originaltype_background_lines = 0x7f0a02fe;
		public static final int txid_copy_list_guidance_originaltype_dark_background = 0x7f0a0300;
		public static final int txid_copy_list_guidance_originaltype_drawing = 0x7f0a02fd;
		public static final int txid_copy_list_guidance_originaltype_generation_copy = 0x7f0a02f9;
		public static final int txid_copy_list_guidance_originaltype_highlight_pen = 0x7f0a02fb;
		public static final int txid_copy_list_guidance_originaltype_inkjet_output = 0x7f0a02fc;
		public static final int txid_copy_list_guidance_originaltype_map = 0x7f0a02fa;
		public static final int txid_copy_list_guidance_originaltype_pale = 0x7f0a02f8;
		public static final int txid_copy_list_guidance_originaltype_patched_original = 0x7f0a02ff;
		public static final int txid_copy_list_guidance_originaltype_photo = 0x7f0a02f7;
		public static final int txid_copy_list_guidance_originaltype_text = 0x7f0a02f5;
		public static final int txid_copy_list_guidance_originaltype_text_photo = 0x7f0a02f6;

		public static final int txid_copy_list_guidance_phototype_copies = 0x7f0a0306;
		public static final int txid_copy_list_guidance_phototype_glossy = 0x7f0a0305;
		public static final int txid_copy_list_guidance_phototype_printed = 0x7f0a0304;

		public static final int txid_copy_list_paperkind_notshow = 0x7f0a06d7;
		public static final int txid_copy_list_paperkind_default = 0x7f0a06d6;

		public static final int txid_copy_list_paperkind_custom_1 = 0x7f0a06e9;
		public static final int txid_copy_list_paperkind_custom_2 = 0x7f0a06f5;
		public static final int txid_copy_list_paperkind_custom_3 = 0x7f0a0700;
		public static final int txid_copy_list_paperkind_custom_4 = 0x7f0a070b;
		public static final int txid_copy_list_paperkind_custom_5 = 0x7f0a0716;
		public static final int txid_copy_list_paperkind_custom_6 = 0x7f0a0721;
		public static final int txid_copy_list_paperkind_custom_7 = 0x7f0a072c;
		public static final int txid_copy_list_paperkind_custom_8 = 0x7f0a0737;
		public static final int txid_copy_list_paperkind_custom_9 = 0x7f0a0742;
		public static final int txid_copy_list_paperkind_custom_10 = 0x7f0a06ea;
		public static final int txid_copy_list_paperkind_custom_11 = 0x7f0a06ec;
		public static final int txid_copy_list_paperkind_custom_12 = 0x7f0a06ed;
		public static final int txid_copy_list_paperkind_custom_13 = 0x7f0a06ee;
		public static final int txid_copy_list_paperkind_custom_14 = 0x7f0a06ef;
		public static final int txid_copy_list_paperkind_custom_15 = 0x7f0a06f0;
		public static final int txid_copy_list_paperkind_custom_16 = 0x7f0a06f1;
		public static final int txid_copy_list_paperkind_custom_17 = 0x7f0a06f2;
		public static final int txid_copy_list_paperkind_custom_18 = 0x7f0a06f3;
		public static final int txid_copy_list_paperkind_custom_19 = 0x7f0a06f4;
		public static final int txid_copy_list_paperkind_custom_20 = 0x7f0a06f6;
		public static final int txid_copy_list_paperkind_custom_21 = 0x7f0a06f7;
		public static final int txid_copy_list_paperkind_custom_22 = 0x7f0a06f8;
		public static final int txid_copy_list_paperkind_custom_23 = 0x7f0a06f9;
		public static final int txid_copy_list_paperkind_custom_24 = 0x7f0a06fa;
		public static final int txid_copy_list_paperkind_custom_25 = 0x7f0a06fb;
		public static final int txid_copy_list_paperkind_custom_26 = 0x7f0a06fc;
		public static final int txid_copy_list_paperkind_custom_27 = 0x7f0a06fd;
		public static final int txid_copy_list_paperkind_custom_28 = 0x7f0a06fe;
		public static final int txid_copy_list_paperkind_custom_29 = 0x7f0a06ff;
		public static final int txid_copy_list_paperkind_custom_30 = 0x7f0a0701;
		public static final int txid_copy_list_paperkind_custom_31 = 0x7f0a0702;
		public static final int txid_copy_list_paperkind_custom_32 = 0x7f0a0703;
		public static final int txid_copy_list_paperkind_custom_33 = 0x7f0a0704;
		public static final int txid_copy_list_paperkind_custom_34 = 0x7f0a0705;
		public static final int txid_copy_list_paperkind_custom_35 = 0x7f0a0706;
		public static final int txid_copy_list_paperkind_custom_36 = 0x7f0a0707;
		public static final int txid_copy_list_paperkind_custom_37 = 0x7f0a0708;
		public static final int txid_copy_list_paperkind_custom_38 = 0x7f0a0709;
		public static final int txid_copy_list_paperkind_custom_39 = 0x7f0a070a;
		public static final int txid_copy_list_paperkind_custom_40 = 0x7f0a070c;
		public static final int txid_copy_list_paperkind_custom_41 = 0x7f0a070d;
		public static final int txid_copy_list_paperkind_custom_42 = 0x7f0a070e;
		public static final int txid_copy_list_paperkind_custom_43 = 0x7f0a070f;
		public static final int txid_copy_list_paperkind_custom_44 = 0x7f0a0710;
		public static final int txid_copy_list_paperkind_custom_45 = 0x7f0a0711;
		public static final int txid_copy_list_paperkind_custom_46 = 0x7f0a0712;
		public static final int txid_copy_list_paperkind_custom_47 = 0x7f0a0713;
		public static final int txid_copy_list_paperkind_custom_48 = 0x7f0a0714;
		public static final int txid_copy_list_paperkind_custom_49 = 0x7f0a0715;
		public static final int txid_copy_list_paperkind_custom_50 = 0x7f0a0717;
		public static final int txid_copy_list_paperkind_custom_51 = 0x7f0a0718;
		public static final int txid_copy_list_paperkind_custom_52 = 0x7f0a0719;
		public static final int txid_copy_list_paperkind_custom_53 = 0x7f0a071a;
		public static final int txid_copy_list_paperkind_custom_54 = 0x7f0a071b;
		public static final int txid_copy_list_paperkind_custom_55 = 0x7f0a071c;
		public static final int txid_copy_list_paperkind_custom_56 = 0x7f0a071d;
		public static final int txid_copy_list_paperkind_custom_57 = 0x7f0a071e;
		public static final int txid_copy_list_paperkind_custom_58 = 0x7f0a071f;
		public static final int txid_copy_list_paperkind_custom_59 = 0x7f0a0720;
		public static final int txid_copy_list_paperkind_custom_60 = 0x7f0a0722;
		public static final int txid_copy_list_paperkind_custom_61 = 0x7f0a0723;
		public static final int txid_copy_list_paperkind_custom_62 = 0x7f0a0724;
		public static final int txid_copy_list_paperkind_custom_63 = 0x7f0a0725;
		public static final int txid_copy_list_paperkind_custom_64 = 0x7f0a0726;
		public static final int txid_copy_list_paperkind_custom_65 = 0x7f0a0727;
		public static final int txid_copy_list_paperkind_custom_66 = 0x7f0a0728;
		public static final int txid_copy_list_paperkind_custom_67 = 0x7f0a0729;
		public static final int txid_copy_list_paperkind_custom_68 = 0x7f0a072a;
		public static final int txid_copy_list_paperkind_custom_69 = 0x7f0a072b;
		public static final int txid_copy_list_paperkind_custom_70 = 0x7f0a072d;
		public static final int txid_copy_list_paperkind_custom_71 = 0x7f0a072e;
		public static final int txid_copy_list_paperkind_custom_72 = 0x7f0a072f;
		public static final int txid_copy_list_paperkind_custom_73 = 0x7f0a0730;
		public static final int txid_copy_list_paperkind_custom_74 = 0x7f0a0731;
		public static final int txid_copy_list_paperkind_custom_75 = 0x7f0a0732;
		public static final int txid_copy_list_paperkind_custom_76 = 0x7f0a0733;
		public static final int txid_copy_list_paperkind_custom_77 = 0x7f0a0734;
		public static final int txid_copy_list_paperkind_custom_78 = 0x7f0a0735;
		public static final int txid_copy_list_paperkind_custom_79 = 0x7f0a0736;
		public static final int txid_copy_list_paperkind_custom_80 = 0x7f0a0738;
		public static final int txid_copy_list_paperkind_custom_81 = 0x7f0a0739;
		public static final int txid_copy_list_paperkind_custom_82 = 0x7f0a073a;
		public static final int txid_copy_list_paperkind_custom_83 = 0x7f0a073b;
		public static final int txid_copy_list_paperkind_custom_84 = 0x7f0a073c;
		public static final int txid_copy_list_paperkind_custom_85 = 0x7f0a073d;
		public static final int txid_copy_list_paperkind_custom_86 = 0x7f0a073e;
		public static final int txid_copy_list_paperkind_custom_87 = 0x7f0a073f;
		public static final int txid_copy_list_paperkind_custom_88 = 0x7f0a0740;
		public static final int txid_copy_list_paperkind_custom_89 = 0x7f0a0741;
		public static final int txid_copy_list_paperkind_custom_90 = 0x7f0a0743;
		public static final int txid_copy_list_paperkind_custom_91 = 0x7f0a0744;
		public static final int txid_copy_list_paperkind_custom_92 = 0x7f0a0745;
		public static final int txid_copy_list_paperkind_custom_93 = 0x7f0a0746;
		public static final int txid_copy_list_paperkind_custom_94 = 0x7f0a0747;
		public static final int txid_copy_list_paperkind_custom_95 = 0x7f0a0748;
		public static final int txid_copy_list_paperkind_custom_96 = 0x7f0a0749;
		public static final int txid_copy_list_paperkind_custom_97 = 0x7f0a074a;
		public static final int txid_copy_list_paperkind_custom_98 = 0x7f0a074b;
		public static final int txid_copy_list_paperkind_custom_99 = 0x7f0a074c;
		public static final int txid_copy_list_paperkind_custom_100 = 0x7f0a06eb;

		public static final int txid_copy_list_paperkind_cardstock = 0x7f0a06db;
		public static final int txid_copy_list_paperkind_color_paper_2 = 0x7f0a06e8;
		public static final int txid_copy_list_paperkind_color_paper_1 = 0x7f0a06e7;
		public static final int txid_copy_list_paperkind_color_paper = 0x7f0a06e6;

		public static final int txid_copy_list_paperkind_recycled_paper_2 = 0x7f0a076e;
		public static final int txid_copy_list_paperkind_recycled_paper_1 = 0x7f0a076d;
		public static final int txid_copy_list_paperkind_recycled_paper = 0x7f0a076c;

		public static final int txid_copy_list_paperkind_coated_paper_3 = 0x7f0a06df;
		public static final int txid_copy_list_paperkind_coated_paper_2 = 0x7f0a06de;
		public static final int txid_copy_list_paperkind_coated_paper_1 = 0x7f0a06dd;
		public static final int txid_copy_list_paperkind_coated_paper = 0x7f0a06dc;

		public static final int txid_copy_list_paperkind_coated_paper_matted_thick_paper = 0x7f0a06e5;
		public static final int txid_copy_list_paperkind_coated_paper_matted = 0x7f0a06e4;
		public static final int txid_copy_list_paperkind_coated_paper_high_glossy = 0x7f0a06e3;
		public static final int txid_copy_list_paperkind_coated_paper_glossy_thick_paper = 0x7f0a06e2;
		public static final int txid_copy_list_paperkind_coated_paper_glossy = 0x7f0a06e1;
		public static final int txid_copy_list_paperkind_coated_paper_cad = 0x7f0a06e0;

		public static final int txid_copy_list_paperkind_special_paper_6 = 0x7f0a0776;
		public static final int txid_copy_list_paperkind_special_paper_5 = 0x7f0a0775;
		public static final int txid_copy_list_paperkind_special_paper_4 = 0x7f0a0774;
		public static final int txid_copy_list_paperkind_special_paper_3 = 0x7f0a0773;
		public static final int txid_copy_list_paperkind_special_paper_2 = 0x7f0a0772;
		public static final int txid_copy_list_paperkind_special_paper_1 = 0x7f0a0771;
		public static final int txid_copy_list_paperkind_special_paper = 0x7f0a0770;

		public static final int txid_copy_list_paperkind_thick_paper_5 = 0x7f0a078b;
		public static final int txid_copy_list_paperkind_thick_paper_4 = 0x7f0a077f;
		public static final int txid_copy_list_paperkind_thick_paper_3 = 0x7f0a077d;
		public static final int txid_copy_list_paperkind_thick_paper_2 = 0x7f0a077b;
		public static final int txid_copy_list_paperkind_thick_paper_1 = 0x7f0a077a;

		public static final int txid_copy_list_paperkind_thick_paper = 0x7f0a0779;

		public static final int txid_copy_list_paperkind_thick_paper_2_back_side = 0x7f0a077c;
		public static final int txid_copy_list_paperkind_thick_paper_5_back_side = 0x7f0a078c;
		public static final int txid_copy_list_paperkind_thick_paper_4_back_side = 0x7f0a0780;
		public static final int txid_copy_list_paperkind_thick_paper_3_back_side = 0x7f0a077e;
		public static final int txid_copy_list_paperkind_thick_paper_1_back_side = 0x7f0a0782;
		public static final int txid_copy_list_paperkind_thick_paper_back_side = 0x7f0a0781;

		public static final int txid_copy_list_paperkind_thin_paper_1 = 0x7f0a0785;
		public static final int txid_copy_list_paperkind_thin_paper_0 = 0x7f0a0784;
		public static final int txid_copy_list_paperkind_thin_paper = 0x7f0a0783;

		public static final int txid_copy_list_paperkind_translucent_paper_color = 0x7f0a0787;
		public static final int txid_copy_list_paperkind_translucent_paper_mono = 0x7f0a0788;
		public static final int txid_copy_list_paperkind_translucent_paper = 0x7f0a0786;

		public static final int txid_copy_list_paperkind_color_multiple = 0x7f0a0794;
		public static final int txid_copy_list_paperkind_clearfile = 0x7f0a0790;
		public static final int txid_copy_list_paperkind_ncr = 0x7f0a0792;
		public static final int txid_copy_list_paperkind_synthetic = 0x7f0a0791;
		public static final int txid_copy_list_paperkind_black = 0x7f0a0793;
		public static final int txid_copy_list_paperkind_plain_paper_2_back_side = 0x7f0a0765;
		public static final int txid_copy_list_paperkind_plain_paper_1_back_side = 0x7f0a0767;
		public static final int txid_copy_list_paperkind_plain_paper_back_side = 0x7f0a0766;
		public static final int txid_copy_list_paperkind_plain_paper_2 = 0x7f0a0764;
		public static final int txid_copy_list_paperkind_plain_paper_1 = 0x7f0a0763;
		public static final int txid_copy_list_paperkind_plain_paper = 0x7f0a0762;

		public static final int txid_copy_list_paperkind_back_copied_paper = 0x7f0a06d8;
		public static final int txid_copy_list_paperkind_blue = 0x7f0a06d9;
		public static final int txid_copy_list_paperkind_bond_paper = 0x7f0a06da;
		public static final int txid_copy_list_paperkind_film = 0x7f0a074e;
		public static final int txid_copy_list_paperkind_film_matted = 0x7f0a074f;
		public static final int txid_copy_list_paperkind_glossy_film = 0x7f0a0750;
		public static final int txid_copy_list_paperkind_glossy_paper = 0x7f0a0751;
		public static final int txid_copy_list_paperkind_gray = 0x7f0a0752;
		public static final int txid_copy_list_paperkind_green = 0x7f0a0753;
		public static final int txid_copy_list_paperkind_inkjet_hg_plain_paper = 0x7f0a0754;
		public static final int txid_copy_list_paperkind_inkjet_plain_paper = 0x7f0a0755;
		public static final int txid_copy_list_paperkind_inkjet_postcard = 0x7f0a0756;
		public static final int txid_copy_list_paperkind_ivory = 0x7f0a0757;
		public static final int txid_copy_list_paperkind_label_paper = 0x7f0a0758;
		public static final int txid_copy_list_paperkind_letterhead = 0x7f0a0759;
		public static final int txid_copy_list_paperkind_middle_thick_paper = 0x7f0a075a;
		public static final int txid_copy_list_paperkind_middle_thick_paper_back_side = 0x7f0a075b;
		public static final int txid_copy_list_paperkind_ohp_transparency = 0x7f0a075c;
		public static final int txid_copy_list_paperkind_transparency = 0x7f0a075d;
		public static final int txid_copy_list_paperkind_orange = 0x7f0a075e;
		public static final int txid_copy_list_paperkind_photo = 0x7f0a075f;
		public static final int txid_copy_list_paperkind_photo_glossy = 0x7f0a0760;
		public static final int txid_copy_list_paperkind_pink = 0x7f0a0761;
		public static final int txid_copy_list_paperkind_postcard = 0x7f0a0768;
		public static final int txid_copy_list_paperkind_preprinted_paper = 0x7f0a0769;
		public static final int txid_copy_list_paperkind_prepunched_paper = 0x7f0a076a;
		public static final int txid_copy_list_paperkind_purple = 0x7f0a076b;
		public static final int txid_copy_list_paperkind_red = 0x7f0a076f;
		public static final int txid_copy_list_paperkind_tab = 0x7f0a0777;
		public static final int txid_copy_list_paperkind_thick_glossy_paper = 0x7f0a0778;
		public static final int txid_copy_list_paperkind_waterproof_paper = 0x7f0a0789;
		public static final int txid_copy_list_paperkind_yellow = 0x7f0a078a;

		public static final int txid_copy_list_paperkind_uneven = 0x7f0a078d;
		public static final int txid_copy_list_paperkind_metallic_pearl = 0x7f0a078f;
		public static final int txid_copy_list_paperkind_magnet = 0x7f0a078e;

		public static final int txid_copy_list_paperkind_paper_weight_9 = 0x7f0a079e;
		public static final int txid_copy_list_paperkind_paper_weight_8 = 0x7f0a079d;
		public static final int txid_copy_list_paperkind_paper_weight_7 = 0x7f0a079c;
		public static final int txid_copy_list_paperkind_paper_weight_6 = 0x7f0a079b;
		public static final int txid_copy_list_paperkind_paper_weight_5 = 0x7f0a079a;
		public static final int txid_copy_list_paperkind_paper_weight_4 = 0x7f0a0799;
		public static final int txid_copy_list_paperkind_paper_weight_3 = 0x7f0a0798;
		public static final int txid_copy_list_paperkind_paper_weight_2 = 0x7f0a0797;
		public static final int txid_copy_list_paperkind_paper_weight_1 = 0x7f0a0796;
		public static final int txid_copy_list_paperkind_paper_weight_0 = 0x7f0a0795;

		public static final int txid_copy_list_paperkind_envelope_3 = 0x7f0a07a1;
		public static final int txid_copy_list_paperkind_envelope_2 = 0x7f0a07a0;
		public static final int txid_copy_list_paperkind_envelope_1 = 0x7f0a079f;
		public static final int txid_copy_list_paperkind_envelope = 0x7f0a074d;

		public static final int txid_copy_list_paper_weight = 0x7f0a07a2;

		public static final int txid_copy_list_print_numbering = 0x7f0a0281;
		public static final int txid_copy_list_print_stamp = 0x7f0a0282;
		public static final int txid_copy_list_print_userstamp = 0x7f0a0283;
		public static final int txid_copy_list_print_date = 0x7f0a0284;
		public static final int txid_copy_list_print_page = 0x7f0a0285;
		public static final int txid_copy_list_print_text = 0x7f0a0286;

		public static final int txid_copy_list_stamp_black = 0x7f0a0287;
		public static final int txid_copy_list_stamp_blue = 0x7f0a0288;
		public static final int txid_copy_list_stamp_green = 0x7f0a0289;
		public static final int txid_copy_list_stamp_magenta = 0x7f0a028a;
		public static final int txid_copy_list_stamp_cyan = 0x7f0a028b;
		public static final int txid_copy_list_stamp_red = 0x7f0a028c;
		public static final int txid_copy_list_stamp_yellow = 0x7f0a028d;

		public static final int txid_copy_list_stampdataformat_mmddyyyy_slash = 0x7f0a0297;
		public static final int txid_copy_list_stampdataformat_mmddyyyy_dot = 0x7f0a0298;
		public static final int txid_copy_list_stampdataformat_ddmmyyyy_slash = 0x7f0a0299;
		public static final int txid_copy_list_stampdataformat_ddmmyyyy_dot = 0x7f0a029a;
		public static final int txid_copy_list_stampdataformat_ddJANyyyy_dot = 0x7f0a029c;

		public static final int txid_copy_list_print_numbering_startnumber_prefix = 0x7f0a08a8;

		public static final int txid_copy_item_title_originaltype_highlight_pen = 0x7f0a09b5;
		public static final int txid_copy_item_title_originaltype_patched_original = 0x7f0a09b9;
		public static final int txid_copy_item_title_originaltype_inkjet_output = 0x7f0a09b6;
		public static final int txid_copy_item_title_originaltype_map = 0x7f0a09b4;
		public static final int txid_copy_item_title_originaltype_text = 0x7f0a09af;
		public static final int txid_copy_item_title_originaltype_photo = 0x7f0a09b1;
		public static final int txid_copy_item_title_originaltype_text_photo = 0x7f0a09b0;
		public static final int txid_copy_item_title_originaltype_pale = 0x7f0a09b2;
		public static final int txid_copy_list_erasecolor_black = 0x7f0a0830;
		public static final int txid_copy_list_erasecolor_blue = 0x7f0a0831;
		public static final int txid_copy_list_erasecolor_magenta = 0x7f0a0834;
		public static final int txid_copy_list_erasecolor_green = 0x7f0a0833;
		public static final int txid_copy_list_erasecolor_cyan = 0x7f0a0832;
		public static final int txid_copy_list_erasecolor_red = 0x7f0a0835;
		public static final int txid_copy_list_erasecolor_yellow = 0x7f0a0836;
		public static final int txid_copy_list_print_color = 0x7f0a0857;
		public static final int txid_copy_item_title_print = 0x7f0a09bf;
		public static final int txid_copy_list_print_startnumber = 0x7f0a0858;

		public static final int txid_copy_kari_regist_color = 0x7f0a030e;
		public static final int txid_copy_kari_basic_color = 0x7f0a030d;
		public static final int txid_copy_kari_youshini_awasete = 0x7f0a0638;

		public static final int txid_copy_item_title_originaltype_remove_background = 0x7f0a09bb;
		public static final int txid_copy_item_title_reverse_ejection = 0x7f0a12a5;

		public static final int txid_copy_list_punch_none = 0x7f0a02d5;
		public static final int txid_copy_list_punch_gbc_left_dobule = 0x7f0a02e3;
		public static final int txid_copy_list_punch_gbc_right_double = 0x7f0a02e4;
		public static final int txid_copy_list_punch_gbc_top_double = 0x7f0a02e5;
		public static final int txid_copy_list_punch_gbc_left = 0x7f0a02d6;
		public static final int txid_copy_list_punch_gbc_right = 0x7f0a02d7;
		public static final int txid_copy_list_punch_gbc_top = 0x7f0a02d8;
		public static final int txid_copy_list_punch_left_top = 0x7f0a02d9;
		public static final int txid_copy_list_punch_left_2 = 0x7f0a02da;
		public static final int txid_copy_list_punch_left_3 = 0x7f0a02db;
		public static final int txid_copy_list_punch_left_4 = 0x7f0a02dc;
		public static final int txid_copy_list_punch_right_2 = 0x7f0a02dd;
		public static final int txid_copy_list_punch_right_3 = 0x7f0a02de;
		public static final int txid_copy_list_punch_right_4 = 0x7f0a02df;
		public static final int txid_copy_list_punch_top_2 = 0x7f0a02e0;
		public static final int txid_copy_list_punch_top_3 = 0x7f0a02e1;
		public static final int txid_copy_list_punch_top_4 = 0x7f0a02e2;

		public static final int txid_copy_list_stamp_firstnumber = 0x7f0a085c;
		public static final int txid_copy_list_stamp_format = 0x7f0a085d;
		public static final int txid_copy_list_stamp_kind = 0x7f0a0859;
		public static final int txid_copy_list_stamp_pageformat = 0x7f0a085e;
		public static final int txid_copy_list_stamp_page_setting = 0x7f0a085f;
		public static final int txid_copy_list_stamp_density = 0x7f0a085b;
		public static final int txid_copy_list_stamp_text = 0x7f0a0860;
		public static final int txid_copy_list_stamp_size = 0x7f0a085a;
	}

}
