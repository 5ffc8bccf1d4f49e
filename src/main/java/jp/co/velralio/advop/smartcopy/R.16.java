package jp.co.velralio.advop.smartcopy;

/*
 * Resource ID constants, grouped by resource type.
 */
public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int black = 0x7f070004;
        public static final int black_transparency45 = 0x7f070008;
        public static final int black_transparency50 = 0x7f070007;
        public static final int black_transparency70 = 0x7f070006;
        public static final int black_transparency80 = 0x7f070005;
        public static final int dark_gray = 0x7f07000c;
        public static final int darkgray = 0x7f07000d;
        public static final int gray = 0x7f07000a;
        public static final int lightgreen = 0x7f070009;
        public static final int none = 0x7f07000b;
        public static final int white = 0x7f070000;
        public static final int white_transparency45 = 0x7f070003;
        public static final int white_transparency50 = 0x7f070002;
        public static final int white_transparency80 = 0x7f070001;
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 0x7f090001;

        public static final int activity_vertical_margin = 0x7f090002;

        public static final int darkbackground_start = 0x7f090008;

        public static final int density_notch_9_start = 0x7f090000;

        public static final int dialog_tray_iconinfo_feed_start = 0x7f090009;

        public static final int eraseborder_left_start = 0x7f090003;

        public static final int eraseborder_right_start = 0x7f090004;

        public static final int singlecolor_density_start = 0x7f090007;

        public static final int tray_iconinfo_feed_start = 0x7f090006;

        public static final int tray_start = 0x7f090005;
    }

    public static final class drawable {
        public static final int sim_copy_outputimage_hr_color_twin_16up = 0x7f0203ac;
        public static final int sim_copy_outputimage_hr_color_twin_2up = 0x7f0203ad;
        public static final int sim_copy_outputimage_hr_color_twin_4up = 0x7f0203ae;
        public static final int sim_copy_outputimage_hr_color_twin_8up = 0x7f0203af;
        public static final int sim_copy_outputimage_hr_combine_2 = 0x7f0203b0;
        public static final int sim_copy_outputimage_hr_combine_2r = 0x7f0203b1;
        public static final int sim_copy_outputimage_hr_combine_4n = 0x7f0203b2;
        public static final int sim_copy_outputimage_hr_combine_4rn = 0x7f0203b3;
        public static final int sim_copy_outputimage_hr_combine_4rz = 0x7f0203b4;
        public static final int sim_copy_outputimage_hr_combine_4z = 0x7f0203b5;
        public static final int sim_copy_outputimage_hr_combine_8n = 0x7f0203b6;
        public static final int sim_copy_outputimage_hr_combine_8rn = 0x7f0203b7;
        public static final int sim_copy_outputimage_hr_combine_8rz = 0x7f0203b8;
        public static final int sim_copy_outputimage_hr_combine_8z = 0x7f0203b9;
        public static final int sim_copy_outputimage_hr_doublecopy = 0x7f0203ba;
        public static final int sim_copy_outputimage_hr_paper = 0x7f0203bb;
        public static final int sim_copy_outputimage_hr_punch_left_1 = 0x7f0203bc;
        public static final int sim_copy_outputimage_hr_punch_left_2 = 0x7f0203bd;
        public static final int sim_copy_outputimage_hr_punch_left_3 = 0x7f0203be;
        public static final int sim_copy_outputimage_hr_punch_left_4 = 0x7f0203bf;
        public static final int sim_copy_outputimage_hr_punch_left_multi = 0x7f0203c0;
        public static final int sim_copy_outputimage_hr_punch_left_multi2 = 0x7f0203c1;
        public static final int sim_copy_outputimage_hr_punch_right_2 = 0x7f0203c2;
        public static final int sim_copy_outputimage_hr_punch_right_3 = 0x7f0203c3;
        public static final int sim_copy_outputimage_hr_punch_right_4 = 0x7f0203c4;
        public static final int sim_copy_outputimage_hr_punch_right_multi = 0x7f0203c5;
        public static final int sim_copy_outputimage_hr_punch_right_multi2 = 0x7f0203c6;
        public static final int sim_copy_outputimage_hr_punch_top_2 = 0x7f0203c7;
        public static final int sim_copy_outputimage_hr_punch_top_3 = 0x7f0203c8;
        public static final int sim_copy_outputimage_hr_punch_top_4 = 0x7f0203c9;
        public static final int sim_copy_outputimage_hr_punch_top_multi = 0x7f0203ca;
        public static final int sim_copy_outputimage_hr_punch_top_multi2 = 0x7f0203cb;
        public static final int sim_copy_outputimage_hr_size_frame = 0x7f0203cc;
        public static final int sim_copy_outputimage_hr_staple_btm_l = 0x7f0203cd;
        public static final int sim_copy_outputimage_hr_staple_btm_r = 0x7f0203ce;
        public static final int sim_copy_outputimage_hr_staple_center = 0x7f0203cf;
        public static final int sim_copy_outputimage_hr_staple_left_2 = 0x7f0203d0;
        public static final int sim_copy_outputimage_hr_staple_left_btm = 0x7f0203d1;
        public static final int sim_copy_outputimage_hr_staple_left_top = 0x7f0203d2;
        public static final int sim_copy_outputimage_hr_staple_leftbottom = 0x7f0203d3;
        public static final int sim_copy_outputimage_hr_staple_lefttop = 0x7f0203d4;
        public static final int sim_copy_outputimage_hr_staple_lefttop02 = 0x7f0203d5;
        public static final int sim_copy_outputimage_hr_staple_right_2 = 0x7f0203d6;
        public static final int sim_copy_outputimage_hr_staple_right_btm = 0x7f0203d7;
        public static final int sim_copy_outputimage_hr_staple_right_top = 0x7f0203d8;
        public static final int sim_copy_outputimage_hr_staple_righttop = 0x7f0203d9;
        public static final int sim_copy_outputimage_hr_staple_top_2 = 0x7f0203da;
        public static final int sim_copy_outputimage_hr_staple_top_l = 0x7f0203db;
        public static final int sim_copy_outputimage_hr_staple_top_r = 0x7f0203dc;
        public static final int sim_copy_outputimage_sq_2sided_btm = 0x7f0203dd;
        public static final int sim_copy_outputimage_sq_2sided_left = 0x7f0203de;
        public static final int sim_copy_outputimage_sq_2sided_right = 0x7f0203df;
        public static final int sim_copy_outputimage_sq_2sided_top = 0x7f0203e0;
        public static final int sim_copy_outputimage_sq_color_full = 0x7f0203e1;
        public static final int sim_copy_outputimage_sq_color_mono = 0x7f0203e2;
        public static final int sim_copy_outputimage_sq_color_red = 0x7f0203e3;
        public static final int sim_copy_outputimage_sq_color_twin = 0x7f0203e4;
        public static final int sim_copy_outputimage_sq_doublecopy = 0x7f0203e5;
        public static final int sim_copy_outputimage_sq_idcardcopy = 0x7f0203e6;
        public static final int sim_copy_outputimage_sq_idcardcopy_back = 0x7f0203e7;
        public static final int sim_copy_outputimage_sq_idcardcopy_front = 0x7f0203e8;
        public static final int sim_copy_outputimage_sq_paper = 0x7f0203e9;
        public static final int sim_copy_outputimage_sq_poster_2 = 0x7f0203ea;
        public static final int sim_copy_outputimage_sq_poster_4 = 0x7f0203eb;
        public static final int sim_copy_outputimage_sq_poster_9 = 0x7f0203ec;
        public static final int sim_copy_outputimage_sq_punch_left_1 = 0x7f0203ed;
        public static final int sim_copy_outputimage_sq_punch_left_2 = 0x7f0203ee;
        public static final int sim_copy_outputimage_sq_punch_left_3 = 0x7f0203ef;
        public static final int sim_copy_outputimage_sq_punch_left_4 = 0x7f0203f0;
        public static final int sim_copy_outputimage_sq_punch_left_multi = 0x7f0203f1;
        public static final int sim_copy_outputimage_sq_punch_left_multi2 = 0x7f0203f2;
        public static final int sim_copy_outputimage_sq_punch_right_2 = 0x7f0203f3;
        public static final int sim_copy_outputimage_sq_punch_right_3 = 0x7f0203f4;
        public static final int sim_copy_outputimage_sq_punch_right_4 = 0x7f0203f5;
        public static final int sim_copy_outputimage_sq_punch_right_multi = 0x7f0203f6;
        public static final int sim_copy_outputimage_sq_punch_right_multi2 = 0x7f0203f7;
        public static final int sim_copy_outputimage_sq_punch_top_2 = 0x7f0203f8;
        public static final int sim_copy_outputimage_sq_punch_top_3 = 0x7f0203f9;
        public static final int sim_copy_outputimage_sq_punch_top_4 = 0x7f0203fa;
        public static final int sim_copy_outputimage_sq_punch_top_multi = 0x7f0203fb;
        public static final int sim_copy_outputimage_sq_punch_top_multi2 = 0x7f0203fc;
        public static final int sim_copy_outputimage_sq_size_enlarge = 0x7f0203fd;
        public static final int sim_copy_outputimage_sq_size_frame = 0x7f0203fe;
        public static final int sim_copy_outputimage_sq_size_reduce = 0x7f0203ff;
        public static final int sim_copy_outputimage_sq_staple_btm_l = 0x7f020400;
        public static final int sim_copy_outputimage_sq_staple_btm_r = 0x7f020401;
        public static final int sim_copy_outputimage_sq_staple_center = 0x7f020402;
        public static final int sim_copy_outputimage_sq_staple_left_2 = 0x7f020403;
        public static final int sim_copy_outputimage_sq_staple_left_btm = 0x7f020404;
        public static final int sim_copy_outputimage_sq_staple_left_top = 0x7f020405;
        public static final int sim_copy_outputimage_sq_staple_leftbottom = 0x7f020406;
        public static final int sim_copy_outputimage_sq_staple_lefttop = 0x7f020407;
        public static final int sim_copy_outputimage_sq_staple_lefttop02 = 0x7f020408;
        public static final int sim_copy_outputimage_sq_staple_right_2 = 0x7f020409;
        public static final int sim_copy_outputimage_sq_staple_right_btm = 0x7f02040a;
        public static final int sim_copy_outputimage_sq_staple_right_top = 0x7f02040b;
        public static final int sim_copy_outputimage_sq_staple_righttop = 0x7f02040c;
        public static final int sim_copy_outputimage_sq_staple_top_2 = 0x7f02040d;
        public static final int sim_copy_outputimage_sq_staple_top_l = 0x7f02040e;
        public static final int sim_copy_outputimage_sq_staple_top_r = 0x7f02040f;
        public static final int sim_copy_outputimage_stamp = 0x7f020410;
        public static final int sim_copy_outputimage_vt_2sided_btm = 0x7f020411;
        public static final int sim_copy_outputimage_vt_2sided_left = 0x7f020412;
        public static final int sim_copy_outputimage_vt_2sided_right = 0x7f020413;
        public static final int sim_copy_outputimage_vt_2sided_top = 0x7f020414;
        public static final int sim_copy_outputimage_vt_bind = 0x7f020415;
        public static final int sim_copy_outputimage_vt_color_full_16up = 0x7f020416;
        public static final int sim_copy_outputimage_vt_color_full_2up = 0x7f020417;
        public static final int sim_copy_outputimage_vt_color_full_4up = 0x7f020418;
        public static final int sim_copy_outputimage_vt_color_full_8up = 0x7f020419;
        public static final int sim_copy_outputimage_vt_color_mono_16up = 0x7f02041a;
        public static final int sim_copy_outputimage_vt_color_mono_2up = 0x7f02041b;
        public static final int sim_copy_outputimage_vt_color_mono_4up = 0x7f02041c;
        public static final int sim_copy_outputimage_vt_color_mono_8up = 0x7f02041d;
        public static final int sim_copy_outputimage_vt_color_red_16up = 0x7f02041e;
        public static final int sim_copy_outputimage_vt_color_red_2up = 0x7f02041f;
        public static final int sim_copy_outputimage_vt_color_red_4up = 0x7f020420;
        public static final int sim_copy_outputimage_vt_color_red_8up = 0x7f020421;
        public static final int sim_copy_outputimage_vt_color_twin_16up = 0x7f020422;
        public static final int sim_copy_outputimage_vt_color_twin_2up = 0x7f020423;
        public static final int sim_copy_outputimage_vt_color_twin_4up = 0x7f020424;
        public static final int sim_copy_outputimage_vt_color_twin_8up = 0x7f020425;
        public static final int sim_copy_outputimage_vt_combine_2 = 0x7f020426;
        public static final int sim_copy_outputimage_vt_combine_4n = 0x7f020427;
        public static final int sim_copy_outputimage_vt_combine_4rn = 0x7f020428;
        public static final int sim_copy_outputimage_vt_combine_4rz = 0x7f020429;
        public static final int sim_copy_outputimage_vt_combine_4z = 0x7f02042a;
        public static final int sim_copy_outputimage_vt_combine_8n = 0x7f02042b;
        public static final int sim_copy_outputimage_vt_combine_8rn = 0x7f02042c;
        public static final int sim_copy_outputimage_vt_combine_8rz = 0x7f02042d;
        public static final int sim_copy_outputimage_vt_combine_8z = 0x7f02042e;
        public static final int sim_copy_outputimage_vt_doublecopy = 0x7f02042f;
        public static final int sim_copy_outputimage_vt_paper = 0x7f020430;
        public static final int sim_copy_outputimage_vt_punch_left_1 = 0x7f020431;
        public static final int sim_copy_outputimage_vt_punch_left_2 = 0x7f020432;
        public static final int sim_copy_outputimage_vt_punch_left_3 = 0x7f020433;
        public static final int sim_copy_outputimage_vt_punch_left_4 = 0x7f020434;
        public static final int sim_copy_outputimage_vt_punch_left_multi = 0x7f020435;
        public static final int sim_copy_outputimage_vt_punch_left_multi2 = 0x7f020436;
        public static final int sim_copy_outputimage_vt_punch_right_2 = 0x7f020437;
        public static final int sim_copy_outputimage_vt_punch_right_3 = 0x7f020438;
        public static final int sim_copy_outputimage_vt_punch_right_4 = 0x7f020439;
        public static final int sim_copy_outputimage_vt_punch_right_multi = 0x7f02043a;
        public static final int sim_copy_outputimage_vt_punch_right_multi2 = 0x7f02043b;
        public static final int sim_copy_outputimage_vt_punch_top_2 = 0x7f02043c;
        public static final int sim_copy_outputimage_vt_punch_top_3 = 0x7f02043d;
        public static final int sim_copy_outputimage_vt_punch_top_4 = 0x7f02043e;
        public static final int sim_copy_outputimage_vt_punch_top_multi = 0x7f02043f;
        public static final int sim_copy_outputimage_vt_punch_top_multi2 = 0x7f020440;
        public static final int sim_copy_outputimage_vt_size_frame = 0x7f020441;
        public static final int sim_copy_outputimage_vt_staple_btm_l = 0x7f020442;
        public static final int sim_copy_outputimage_vt_staple_btm_r = 0x7f020443;
        public static final int sim_copy_outputimage_vt_staple_center = 0x7f020444;
        public static final int sim_copy_outputimage_vt_staple_left_2 = 0x7f020445;
        public static final int sim_copy_outputimage_vt_staple_left_btm = 0x7f020446;
        public static final int sim_copy_outputimage_vt_staple_left_top = 0x7f020447;
        public static final int sim_copy_outputimage_vt_staple_leftbottom = 0x7f020448;
        public static final int sim_copy_outputimage_vt_staple_lefttop = 0x7f020449;
        public static final int sim_copy_outputimage_vt_staple_lefttop02 = 0x7f02044a;
        public static final int sim_copy_outputimage_vt_staple_right_2 = 0x7f02044b;
        public static final int sim_copy_outputimage_vt_staple_right_btm = 0x7f02044c;
        public static final int sim_copy_outputimage_vt_staple_right_top = 0x7f02044d;
        public static final int sim_copy_outputimage_vt_staple_righttop = 0x7f02044e;
        public static final int sim_copy_outputimage_vt_staple_top_2 = 0x7f02044f;
        public static final int sim_copy_outputimage_vt_staple_top_l = 0x7f020450;
        public static final int sim_copy_outputimage_vt_staple_top_r = 0x7f020451;
        public static final int sim_icon_runninballoon_copy_01 = 0x7f020452;
        public static final int sim_icon_runninballoon_copy_02 = 0x7f020453;
        public static final int sim_icon_runningbox_anm_copy_0001 = 0x7f020454;
        public static final int sim_icon_runningbox_anm_copy_0002 = 0x7f020455;
        public static final int sim_icon_runningbox_anm_copy_0003 = 0x7f020456;
        public static final int sim_icon_runningbox_anm_copy_0004 = 0x7f020457;
        public static final int sim_icon_runningbox_anm_copy_0005 = 0x7f020458;
        public static final int sim_icon_runningbox_anm_copy_0006 = 0x7f020459;
        public static final int sim_icon_runningbox_anm_copy_0007 = 0x7f02045a;
        public static final int sim_icon_runningbox_anm_copy_0008 = 0x7f02045b;
        public static final int sim_icon_runningbox_anm_copy_0009 = 0x7f02045c;
        public static final int sim_icon_runningbox_anm_copy_0010 = 0x7f02045d;
        public static final int sim_icon_runningbox_anm_copy_0011 = 0x7f02045e;
        public static final int sim_icon_runningbox_anm_copy_0012 = 0x7f02045f;
        public static final int sim_icon_runningbox_anm_copy_0013 = 0x7f020460;
        public static final int sim_icon_runningbox_anm_copy_0014 = 0x7f020461;
        public static final int sim_icon_runningbox_anm_copy_p01_0001 = 0x7f020462;
        public static final int sim_icon_runningbox_anm_copy_p01_0002 = 0x7f020463;
        public static final int sim_icon_runningbox_anm_copy_p01_0003 = 0x7f020464;
        public static final int sim_icon_runningbox_anm_copy_p01_0004 = 0x7f020465;
        public static final int sim_icon_runningbox_anm_copy_p01_0005 = 0x7f020466;
        public static final int sim_icon_runningbox_anm_copy_p01_0006 = 0x7f020467;
        public static final int sim_icon_runningbox_anm_copy_p01_0007 = 0x7f020468;
        public static final int sim_icon_runningbox_anm_copy_p01_0008 = 0x7f020469;
        public static final int sim_icon_runningbox_anm_copy_p02_0001 = 0x7f02046a;
        public static final int sim_icon_runningbox_anm_copy_p02_0002 = 0x7f02046b;
        public static final int sim_icon_runningbox_anm_copy_p02_0003 = 0x7f02046c;
        public static final int sim_icon_runningbox_anm_copy_p02_0004 = 0x7f02046d;
        public static final int sim_icon_runningbox_anm_copy_p02_0005 = 0x7f02046e;
        public static final int sim_icon_runningbox_anm_copy_p02_0006 = 0x7f02046f;
        public static final int sim_icon_runningbox_anm_copy_p02_0007 = 0x7f020470;
        public static final int sim_icon_runningbox_anm_copy_p02_0008 = 0x7f020471;
        public static final int sim_icon_runningbox_anm_copy_p02_0009 = 0x7f020472;
        public static final int sim_icon_runningbox_still_copy_01 = 0x7f020473;
        public static final int sim_icon_runningbox_still_copy_02 = 0x7f020474;
        public static final int sim_icon_runningbox_still_mfpcopy = 0x7f020475;
        public static final int style_cursor = 0x7f020476;
        public static final int sys_icon_app_smartcopy = 0x7f020477;
        public static final int sys_icon_appsimpro_copy_default_001 = 0x7f020478;
        public static final int sys_icon_appsimpro_copy_default_002 = 0x7f020479;
        public static final int sys_icon_appsimpro_copy_default_003 = 0x7f02047a;
        public static final int sys_icon_appsimpro_copy_default_004 = 0x7f02047b;
        public static final int sys_icon_appsimpro_copy_default_005 = 0x7f02047c;
        public static final int sys_icon_appsimpro_copy_default_006 = 0x7f02047d;
        public static final int sys_icon_appsimpro_copy_default_007 = 0x7f02047e;
        public static final int sys_icon_appsimpro_copy_default_008 = 0x7f02047f;
        public static final int sys_icon_appsimpro_copy_default_009 = 0x7f020480;
        public static final int sys_icon_appsimpro_copy_default_010 = 0x7f020481;
        public static final int sys_icon_appsimpro_copy_default_011 = 0x7f020482;
        public static final int sys_icon_appsimpro_copy_default_012 = 0x7f020483;
        public static final int sys_icon_appsimpro_copy_default_013 = 0x7f020484;
        public static final int sys_icon_appsimpro_copy_default_014 = 0x7f020485;
        public static final int sys_icon_appsimpro_copy_default_015 = 0x7f020486;
        public static final int sys_icon_appsimpro_copy_default_016 = 0x7f020487;
        public static final int sys_icon_appsimpro_copy_default_017 = 0x7f020488;
        public static final int sys_icon_appsimpro_copy_default_018 = 0x7f020489;
        public static final int sys_icon_appsimpro_copy_default_019 = 0x7f02048a;
        public static final int sys_icon_appsimpro_copy_default_020 = 0x7f02048b;
        public static final int sys_icon_appsimpro_copy_default_021 = 0x7f02048c;
        public static final int sys_icon_appsimpro_copy_default_022 = 0x7f02048d;
        public static final int sys_icon_appsimpro_copy_default_023 = 0x7f02048e;
        public static final int sys_icon_appsimpro_copy_default_024 = 0x7f02048f;
        public static final int sys_icon_appsimpro_copy_default_025 = 0x7f020490;
        public static final int toast_cornars = 0x7f020491;
        public static final int win_popup_01 = 0x7f020492;
        public static final int win_popup_02 = 0x7f020493;
    }

    public static final class animator {
        public static final int act_stop_button_enter_anim = 0x7f050000;

        public static final int act_stop_button_exit_anim = 0x7f050001;

        public static final int animation_popup_fadein = 0x7f050002;

        public static final int animation_popup_fadeout = 0x7f050003;

        public static final int slide_open_enter = 0x7f050004;
    }

    public static final class anim {
        public static final int act_close_enter_anim = 0x7f040000;
        public static final int act_close_exit_anim = 0x7f040001;
        public static final int act_dropdown_enter_anim = 0x7f040002;
        public static final int act_dropdown_exit_anim = 0x7f040003;
        public static final int act_dropdown_hide_loop_anim = 0x7f040004;
        public static final int act_dropdown_hide_loop_container_anim = 0x7f040005;
        public static final int act_dropdown_mini_enter_anim = 0x7f040006;
        public static final int act_dropdown_mini_exit_anim = 0x7f040007;
        public static final int act_dropdown_restore_enter_anim = 0x7f040008;
        public static final int act_open_enter_anim = 0x7f040009;
        public static final int act_open_exit_anim = 0x7f04000a;
        public static final int animation_popup_fadein = 0x7f04000b;
        public static final int animation_popup_fadeout = 0x7f04000c;
        public static final int animation_popupwindow_enter = 0x7f04000d;
        public static final int animation_popupwindow_exit = 0x7f04000e;
        public static final int animation_slide_downin = 0x7f04000f;
        public static final int animation_slide_downout = 0x7f040010;
        public static final int animation_slide_leftin = 0x7f040011;
        public static final int animation_slide_leftout = 0x7f040012;
        public static final int animation_slide_rightin = 0x7f040013;
        public static final int animation_slide_rightout = 0x7f040014;
        public static final int animation_slide_upin = 0x7f040015;
        public static final int animation_slide_upout = 0x7f040016;
        public static final int animation_traymove = 0x7f040017;
        public static final int interpolator_traymove = 0x7f040018;
        public static final int no_animation = 0x7f040019;
        public static final int output_image_zoomin = 0x7f04001a;
        public static final int output_image_zoomout = 0x7f04001b;
        public static final int program_animation_in_left = 0x7f04001c;
        public static final int program_animation_in_right = 0x7f04001d;
        public static final int program_animation_out_left = 0x7f04001e;
        public static final int program_animation_out_right = 0x7f04001f;
        public static final int program_popup_fadein = 0x7f040020;
        public static final int program_popup_fadeout = 0x7f040021;
        public static final int slide_open_exit = 0x7f040022;
        public static final int startkey_animation = 0x7f040023;
    }

    public static final class array {
        public static final int sys_icon_appsimpro_default = 0x7f0c0000;
    }
}
