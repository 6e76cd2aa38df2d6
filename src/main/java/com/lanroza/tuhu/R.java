package com.lanroza.tuhu;

public final class R {
  private R() {}

  public static final class anim {
    public static int anim_bottom_in = 2130771989;

    public static int anim_bottom_out = 2130771990;

    public static int anim_left_in = 2130771992;

    public static int anim_left_out = 2130771993;

    public static int anim_right_in = 2130771998;

    public static int anim_right_out = 2130771999;

    public static int anim_top_in = 2130772000;

    public static int anim_top_out = 2130772001;

    public static int rotate = 2130772075;

    private anim() {}
  }

  public static final class array {
    public static int title = 2130903074;

    private array() {}
  }

  public static final class attr {
    public static int app_content_bg_color = 2130968654;

    public static int app_primary_color = 2130968655;

    public static int centerText = 2130968792;

    public static int centerTextColor = 2130968793;

    public static int centerTextHint = 2130968794;

    public static int centerTextHintColor = 2130968795;

    public static int divideLineColor = 2130969048;

    public static int isEditable = 2130969294;

    public static int isHideBottomLine = 2130969297;

    public static int isHideEditView = 2130969298;

    public static int isHideLefImage = 2130969299;

    public static int isHideLeftText = 2130969300;

    public static int isHideLeftTitle = 2130969301;

    public static int isHidePreviewImage = 2130969302;

    public static int isHideRightIcon = 2130969303;

    public static int isHideRightSubIcon = 2130969304;

    public static int isTextBold = 2130969311;

    public static int leftIcon = 2130969444;

    public static int leftIconRes = 2130969445;

    public static int leftText = 2130969447;

    public static int leftTextColor = 2130969448;

    public static int maxHeight = 2130969542;

    public static int mvAnimDuration = 2130969633;

    public static int mvDirection = 2130969634;

    public static int mvGravity = 2130969635;

    public static int mvInterval = 2130969636;

    public static int myTitle = 2130969643;

    public static int rightIcon = 2130970197;

    public static int rightIconResId = 2130970199;

    public static int rightSubIconRes = 2130970200;

    public static int rightText = 2130970201;

    public static int rightTextState = 2130970202;

    public static int tabSelectedTextColor = 2130970503;

    public static int tabTextSize = 2130970507;

    public static int tabUnSelectedTextColor = 2130970508;

    public static int timeNext = 2130970634;

    public static int timePre = 2130970635;

    public static int view_bottomLineColor = 2130970756;

    private attr() {}
  }

  public static final class color {
    public static int bg_btn = 2131099684;

    public static int bg_mask_33 = 2131099685;

    public static int bg_search = 2131099686;

    public static int black = 2131099687;

    public static int blue = 2131099703;

    public static int c_006ef6 = 2131099724;

    public static int c_0070fe = 2131099725;

    public static int c_0080ff = 2131099726;

    public static int c_00c16b = 2131099727;

    public static int c_00c69b = 2131099728;

    public static int c_00c798 = 2131099729;

    public static int c_00dc19 = 2131099730;

    public static int c_00e35b = 2131099731;

    public static int c_1000dc19 = 2131099732;

    public static int c_10FA774B = 2131099733;

    public static int c_10a4a7a9 = 2131099734;

    public static int c_10ff4df = 2131099735;

    public static int c_1a000 = 2131099736;

    public static int c_1d5697 = 2131099737;

    public static int c_1f00e35b = 2131099738;

    public static int c_1f1677ff = 2131099739;

    public static int c_1fffb100 = 2131099740;

    public static int c_202638 = 2131099741;

    public static int c_216fff = 2131099742;

    public static int c_2170ff = 2131099743;

    public static int c_2198ff = 2131099744;

    public static int c_21c8ff = 2131099745;

    public static int c_21caff = 2131099746;

    public static int c_245df6 = 2131099747;

    public static int c_2572ff = 2131099748;

    public static int c_2974ff = 2131099749;

    public static int c_2a82ff = 2131099750;

    public static int c_333333 = 2131099751;

    public static int c_393a3b = 2131099752;

    public static int c_3cdea9 = 2131099753;

    public static int c_3d7fff = 2131099754;

    public static int c_3e4b69 = 2131099755;

    public static int c_3f8cff43 = 2131099756;

    public static int c_4096fd = 2131099757;

    public static int c_4562ef = 2131099758;

    public static int c_5886fc = 2131099760;

    public static int c_60646E = 2131099761;

    public static int c_60646e = 2131099762;

    public static int c_616365 = 2131099763;

    public static int c_74809f = 2131099764;

    public static int c_7d7d7d = 2131099765;

    public static int c_80000000 = 2131099766;

    public static int c_802572ff = 2131099767;

    public static int c_8cfff = 2131099768;

    public static int c_969696 = 2131099769;

    public static int c_979797 = 2131099770;

    public static int c_989898 = 2131099771;

    public static int c_FA774B = 2131099772;

    public static int c_a4a7a9 = 2131099773;

    public static int c_b0fcda = 2131099774;

    public static int c_c1c1c1 = 2131099775;

    public static int c_c3c3c3 = 2131099776;

    public static int c_c6cacd = 2131099777;

    public static int c_c8dbfd = 2131099778;

    public static int c_cbcbcb = 2131099779;

    public static int c_cc000 = 2131099780;

    public static int c_circle_solid = 2131099782;

    public static int c_circle_stroke = 2131099783;

    public static int c_d8d8d8 = 2131099784;

    public static int c_d8e0f0 = 2131099785;

    public static int c_dcdcdc = 2131099786;

    public static int c_e34055 = 2131099787;

    public static int c_e4e4e4 = 2131099788;

    public static int c_e51818 = 2131099789;

    public static int c_e5eaed = 2131099790;

    public static int c_e6e6e6 = 2131099791;

    public static int c_e6e9ed = 2131099792;

    public static int c_e6f2fe = 2131099793;

    public static int c_e8e8e8 = 2131099794;

    public static int c_e9e646 = 2131099795;

    public static int c_e9f3ff = 2131099796;

    public static int c_ea0000 = 2131099797;

    public static int c_eaf2ff = 2131099798;

    public static int c_ebebeb = 2131099799;

    public static int c_ebf3ff = 2131099800;

    public static int c_ececec = 2131099801;

    public static int c_f0f2f5 = 2131099802;

    public static int c_f1f4f8 = 2131099803;

    public static int c_f22f2f = 2131099804;

    public static int c_f3f7f8 = 2131099805;

    public static int c_f4f5f5 = 2131099806;

    public static int c_f4f7fb = 2131099807;

    public static int c_f5f6f8 = 2131099809;

    public static int c_f69400 = 2131099810;

    public static int c_f7f8fa = 2131099811;

    public static int c_f8f9fb = 2131099812;

    public static int c_f8faff = 2131099813;

    public static int c_fbfdff = 2131099814;

    public static int c_fd6365 = 2131099815;

    public static int c_fde0be = 2131099816;

    public static int c_fe8f39 = 2131099817;

    public static int c_ff06d491 = 2131099818;

    public static int c_ff1677ff = 2131099819;

    public static int c_ff1b2f = 2131099820;

    public static int c_ff216fff = 2131099821;

    public static int c_ff2727 = 2131099822;

    public static int c_ff333333 = 2131099823;

    public static int c_ff354a = 2131099824;

    public static int c_ff4040 = 2131099825;

    public static int c_ff4d4f = 2131099826;

    public static int c_ff4df = 2131099827;

    public static int c_ff666 = 2131099828;

    public static int c_ff696c = 2131099829;

    public static int c_ff6d32 = 2131099830;

    public static int c_ff7a4e = 2131099831;

    public static int c_ff7a7e = 2131099832;

    public static int c_ff8a37 = 2131099833;

    public static int c_ff999 = 2131099834;

    public static int c_ff9a3b = 2131099835;

    public static int c_ffb100 = 2131099836;

    public static int c_ffe3eeff = 2131099837;

    public static int c_ffe421 = 2131099838;

    public static int c_fff = 2131099839;

    public static int c_fff5f5f5 = 2131099840;

    public static int c_ffff4d4f = 2131099841;

    public static int c_fffffdf0 = 2131099842;

    public static int c_line = 2131099843;

    public static int colorAccent = 2131099856;

    public static int colorPrimary = 2131099860;

    public static int colorPrimaryDark = 2131099861;

    public static int coral = 2131099901;

    public static int emptybg = 2131099945;

    public static int gray = 2131099953;

    public static int gray2 = 2131099954;

    public static int green = 2131099955;

    public static int green2 = 2131099956;

    public static int hide = 2131099959;

    public static int hometext = 2131099962;

    public static int ink = 2131099963;

    public static int ink2 = 2131099964;

    public static int lcs = 2131099965;

    public static int main_color = 2131100572;

    public static int map_marker_bg = 2131100573;

    public static int qmui_config_color_red = 2131100888;

    public static int red = 2131100900;

    public static int select_f4f7fb_1677ff = 2131100917;

    public static int select_fff_333 = 2131100918;

    public static int shimmer_color = 2131100921;

    public static int tab_unselect = 2131100929;

    public static int tag_bg = 2131100930;

    public static int thinink = 2131100931;

    public static int transparent = 2131100938;

    public static int viewLineColor = 2131101083;

    public static int white = 2131101088;

    public static int yellow_press = 2131101097;

    private color() {}
  }

  public static final class dimen {
    public static int dp_1 = 2131165332;

    public static int dp_10 = 2131165333;

    public static int dp_12 = 2131165334;

    public static int dp_130 = 2131165335;

    public static int dp_14 = 2131165336;

    public static int dp_15 = 2131165337;

    public static int dp_16 = 2131165338;

    public static int dp_2 = 2131165340;

    public static int dp_20 = 2131165341;

    public static int dp_24 = 2131165343;

    public static int dp_25 = 2131165344;

    public static int dp_28 = 2131165346;

    public static int dp_3 = 2131165347;

    public static int dp_35 = 2131165350;

    public static int dp_4 = 2131165351;

    public static int dp_5 = 2131165354;

    public static int dp_50 = 2131165355;

    public static int dp_6 = 2131165356;

    public static int dp_8 = 2131165357;

    public static int sp_10 = 2131167273;

    public static int sp_12 = 2131167274;

    public static int sp_13 = 2131167275;

    public static int sp_14 = 2131167276;

    public static int sp_15 = 2131167277;

    public static int sp_16 = 2131167278;

    public static int sp_18 = 2131167279;

    public static int sp_20 = 2131167280;

    public static int sp_8 = 2131167283;

    private dimen() {}
  }

  public static final class drawable {
    public static int add = 2131230840;

    public static int add_driver_2 = 2131230841;

    public static int add_value = 2131230842;

    public static int adddevicefence = 2131230843;

    public static int address2 = 2131230844;

    public static int agriculturalmachinery = 2131230845;

    public static int agriculturalmachinery1 = 2131230846;

    public static int agriculturalmachinery2 = 2131230847;

    public static int agriculturalmachinery3 = 2131230848;

    public static int agriculturalmachinery4 = 2131230849;

    public static int agriculturalmachinery5 = 2131230850;

    public static int applyvehicle = 2131230851;

    public static int arrow_down = 2131230852;

    public static int arrow_down_2 = 2131230853;

    public static int arrow_left = 2131230854;

    public static int arrow_right = 2131230855;

    public static int arrow_up_2 = 2131230856;

    public static int arrow_up_sm = 2131230857;

    public static int attendance = 2131230858;

    public static int backicon = 2131230861;

    public static int bg_006ef6_1b = 2131230862;

    public static int bg_006ef6_4r = 2131230863;

    public static int bg_00c16b_1b = 2131230864;

    public static int bg_00c798_4r = 2131230865;

    public static int bg_07ee3a_4r = 2131230866;

    public static int bg_0e9979_50r = 2131230867;

    public static int bg_1677ff_2r = 2131230868;

    public static int bg_1677ff_30r = 2131230869;

    public static int bg_1777ce_50r = 2131230870;

    public static int bg_216fff_30r = 2131230871;

    public static int bg_21caff_216ff_20r = 2131230873;

    public static int bg_245df6_12r = 2131230874;

    public static int bg_245df6_4r = 2131230875;

    public static int bg_2572ff_4r = 2131230876;

    public static int bg_266dbdff_8r = 2131230877;

    public static int bg_2974ff_2r = 2131230878;

    public static int bg_2974ff_8r = 2131230879;

    public static int bg_396df5_4r = 2131230880;

    public static int bg_396df5_8r = 2131230881;

    public static int bg_3cdea9_2r = 2131230882;

    public static int bg_4096fd_50r = 2131230883;

    public static int bg_4096fd_8rr_1b = 2131230884;

    public static int bg_4096fd_8tr_8brr = 2131230885;

    public static int bg_444444_4r = 2131230886;

    public static int bg_4562ef_12r = 2131230887;

    public static int bg_4562ef_50r = 2131230888;

    public static int bg_4562ef_8r = 2131230889;

    public static int bg_addvalue_top = 2131230891;

    public static int bg_b0fcda_ffffff = 2131230892;

    public static int bg_c3c3c3_ffffff = 2131230894;

    public static int bg_c8dbfd_ffffff = 2131230895;

    public static int bg_cbcbcb_20r = 2131230896;

    public static int bg_ccffffff_4r = 2131230897;

    public static int bg_click_fff_8cfff = 2131230899;

    public static int bg_d8d8d8_1b = 2131230900;

    public static int bg_d8e0f0_4r_1b = 2131230901;

    public static int bg_e0edff_fff = 2131230902;

    public static int bg_e0f7ff_fff_8r = 2131230903;

    public static int bg_e2fffd_fff_12r = 2131230904;

    public static int bg_e34055_1b = 2131230905;

    public static int bg_e3f4ff_fcfeff_12r = 2131230906;

    public static int bg_e4e9ff_fff_12r = 2131230907;

    public static int bg_e51818_4r = 2131230908;

    public static int bg_e6fcfc_ccfcfd_8r = 2131230909;

    public static int bg_eaf2ff_8r = 2131230910;

    public static int bg_ededef_12r = 2131230911;

    public static int bg_eef4ff_fff_12r = 2131230912;

    public static int bg_f4f4f6_12r = 2131230913;

    public static int bg_f4f7fb_17r = 2131230914;

    public static int bg_f4f7fb_2r = 2131230916;

    public static int bg_f4f7fb_6r = 2131230917;

    public static int bg_f4f7fd_50r = 2131230919;

    public static int bg_f8f8f8_50r = 2131230920;

    public static int bg_fbfdff_5r_top = 2131230921;

    public static int bg_fd6365_6606r = 2131230922;

    public static int bg_fde0be_ffffff = 2131230923;

    public static int bg_feedback = 2131230924;

    public static int bg_ff4d4f_circle = 2131230925;

    public static int bg_ff4d4f_e9e646_6r_bl_tr = 2131230926;

    public static int bg_ff696c_8r = 2131230927;

    public static int bg_ff7621_fead19_16r = 2131230928;

    public static int bg_ff9a3b_1b = 2131230929;

    public static int bg_ffb5b5_fff_8r = 2131230930;

    public static int bg_ffe421_6r_trb = 2131230931;

    public static int bg_fff4e9_ffebd7_8r = 2131230932;

    public static int bg_fff8ea_fff_8r = 2131230933;

    public static int bg_fff_12r = 2131230934;

    public static int bg_fff_15tr = 2131230936;

    public static int bg_fff_18tr = 2131230937;

    public static int bg_fff_20r = 2131230938;

    public static int bg_fff_25r = 2131230939;

    public static int bg_fff_25tr = 2131230940;

    public static int bg_fff_4r = 2131230941;

    public static int bg_fff_4r_979797_1b = 2131230942;

    public static int bg_fff_4r_d9d9d9_1b = 2131230943;

    public static int bg_fff_50r = 2131230944;

    public static int bg_fff_6r = 2131230945;

    public static int bg_fff_8br = 2131230946;

    public static int bg_fff_8r = 2131230947;

    public static int bg_fff_8tr = 2131230948;

    public static int bg_item = 2131230952;

    public static int bg_login = 2131230954;

    public static int bg_mine = 2131230955;

    public static int bg_register = 2131230956;

    public static int bg_selector_4096fd_fff = 2131230957;

    public static int bg_selector_checkbox = 2131230958;

    public static int bg_selector_storage_checkbox = 2131230959;

    public static int bg_service_clock = 2131230960;

    public static int bg_shadow_fff = 2131230961;

    public static int bg_spinner_custom = 2131230962;

    public static int bg_splash = 2131230963;

    public static int bg_white_12r = 2131230965;

    public static int bg_white_12r_top = 2131230966;

    public static int bg_white_15dp = 2131230967;

    public static int bg_white_6r_shadow = 2131230969;

    public static int blue_point = 2131230972;

    public static int bus1 = 2131230984;

    public static int bus2 = 2131230985;

    public static int bus3 = 2131230986;

    public static int bus4 = 2131230987;

    public static int bus5 = 2131230988;

    public static int car = 2131230989;

    public static int car1 = 2131230990;

    public static int car2 = 2131230991;

    public static int car3 = 2131230992;

    public static int car4 = 2131230993;

    public static int car5 = 2131230994;

    public static int cement_truck1 = 2131230995;

    public static int cement_truck2 = 2131230996;

    public static int cement_truck3 = 2131230997;

    public static int cement_truck4 = 2131230998;

    public static int cement_truck5 = 2131230999;

    public static int chatou = 2131231000;

    public static int checkbox_selected = 2131231001;

    public static int checkbox_unselected = 2131231002;

    public static int chu = 2131231003;

    public static int clock_in_detail = 2131231004;

    public static int clock_in_trace = 2131231005;

    public static int command_bg_2 = 2131231007;

    public static int company = 2131231027;

    public static int copy = 2131231028;

    public static int del = 2131231030;

    public static int delfence = 2131231031;

    public static int dialog_loading = 2131231037;

    public static int dialog_loading_img = 2131231038;

    public static int dialog_privacy_bg = 2131231039;

    public static int dianchi_g = 2131231040;

    public static int dianchi_r = 2131231041;

    public static int duandian = 2131231042;

    public static int editfence = 2131231043;

    public static int electricfriction1 = 2131231044;

    public static int electricfriction2 = 2131231045;

    public static int electricfriction3 = 2131231046;

    public static int electricfriction4 = 2131231047;

    public static int electricfriction5 = 2131231048;

    public static int excavator1 = 2131231049;

    public static int excavator2 = 2131231050;

    public static int excavator3 = 2131231051;

    public static int excavator4 = 2131231052;

    public static int excavator5 = 2131231053;

    public static int eye_hide = 2131231054;

    public static int eye_show = 2131231055;

    public static int f6f6f6_triangle = 2131231056;

    public static int feedback_service = 2131231057;

    public static int feedback_success = 2131231058;

    public static int feedback_take_photo = 2131231059;

    public static int fencelistlogo = 2131231060;

    public static int filter_hide = 2131231061;

    public static int forklift = 2131231062;

    public static int forklift1 = 2131231063;

    public static int forklift2 = 2131231064;

    public static int forklift3 = 2131231065;

    public static int forklift4 = 2131231066;

    public static int forklift5 = 2131231067;

    public static int full_screen = 2131231072;

    public static int gps = 2131231075;

    public static int help_add_image = 2131231076;

    public static int help_close = 2131231077;

    public static int help_tip = 2131231078;

    public static int home_add_driver = 2131231079;

    public static int home_car_popup_tv = 2131231080;

    public static int home_carpop_bg = 2131231081;

    public static int home_humidity = 2131231082;

    public static int home_temperature = 2131231083;

    public static int humidity_set = 2131231084;

    public static int icon_acc = 2131231108;

    public static int icon_acc_off = 2131231109;

    public static int icon_acc_on = 2131231110;

    public static int icon_address = 2131231112;

    public static int icon_address_now = 2131231113;

    public static int icon_call = 2131231114;

    public static int icon_choose = 2131231115;

    public static int icon_close = 2131231116;

    public static int icon_command_location = 2131231117;

    public static int icon_command_mode = 2131231118;

    public static int icon_command_offline = 2131231119;

    public static int icon_command_online = 2131231120;

    public static int icon_command_restart = 2131231121;

    public static int icon_command_task = 2131231122;

    public static int icon_daily_mile = 2131231123;

    public static int icon_date = 2131231124;

    public static int icon_del = 2131231125;

    public static int icon_detail = 2131231126;

    public static int icon_down = 2131231127;

    public static int icon_drag = 2131231128;

    public static int icon_edit = 2131231129;

    public static int icon_electric_meter = 2131231130;

    public static int icon_electricity = 2131231131;

    public static int icon_electricity_high = 2131231132;

    public static int icon_electricity_low = 2131231133;

    public static int icon_end_mark = 2131231134;

    public static int icon_error = 2131231135;

    public static int icon_faster = 2131231136;

    public static int icon_fence_add = 2131231137;

    public static int icon_filter = 2131231138;

    public static int icon_filter_had = 2131231139;

    public static int icon_help = 2131231140;

    public static int icon_home_selected = 2131231141;

    public static int icon_home_unselected = 2131231142;

    public static int icon_landmark = 2131231144;

    public static int icon_landmark_add = 2131231145;

    public static int icon_landmark_sel = 2131231146;

    public static int icon_location = 2131231147;

    public static int icon_location_time = 2131231148;

    public static int icon_mine_data_storage = 2131231149;

    public static int icon_mine_renewal = 2131231150;

    public static int icon_mine_selected = 2131231151;

    public static int icon_mine_sms_notify = 2131231152;

    public static int icon_mine_unselected = 2131231153;

    public static int icon_more = 2131231154;

    public static int icon_navigation = 2131231155;

    public static int icon_news_selected = 2131231156;

    public static int icon_news_unselected = 2131231157;

    public static int icon_no_more = 2131231158;

    public static int icon_notice = 2131231159;

    public static int icon_number = 2131231160;

    public static int icon_number_sel = 2131231161;

    public static int icon_offline = 2131231162;

    public static int icon_park = 2131231163;

    public static int icon_pause = 2131231164;

    public static int icon_pay_success = 2131231165;

    public static int icon_photo = 2131231166;

    public static int icon_play = 2131231167;

    public static int icon_power = 2131231168;

    public static int icon_power_off = 2131231169;

    public static int icon_power_on = 2131231170;

    public static int icon_question = 2131231171;

    public static int icon_refresh = 2131231172;

    public static int icon_satellite = 2131231173;

    public static int icon_satellite_sel = 2131231174;

    public static int icon_scroll_left = 2131231175;

    public static int icon_scroll_right = 2131231176;

    public static int icon_search = 2131231177;

    public static int icon_select_green = 2131231178;

    public static int icon_select_yellow = 2131231179;

    public static int icon_share = 2131231180;

    public static int icon_share_new = 2131231181;

    public static int icon_show_all = 2131231182;

    public static int icon_sign_high = 2131231183;

    public static int icon_sign_low = 2131231184;

    public static int icon_sign_normal = 2131231185;

    public static int icon_slower = 2131231186;

    public static int icon_sms = 2131231187;

    public static int icon_split_left = 2131231188;

    public static int icon_split_right = 2131231189;

    public static int icon_start_mark = 2131231190;

    public static int icon_statistics_selected = 2131231191;

    public static int icon_statistics_unselected = 2131231192;

    public static int icon_status_time = 2131231193;

    public static int icon_storage = 2131231194;

    public static int icon_tel = 2131231195;

    public static int icon_telephone = 2131231196;

    public static int icon_to_command = 2131231197;

    public static int icon_to_fence = 2131231198;

    public static int icon_to_park = 2131231199;

    public static int icon_to_trace = 2131231200;

    public static int icon_to_tracking = 2131231201;

    public static int icon_to_video = 2131231202;

    public static int icon_trace_park_sel = 2131231203;

    public static int icon_traffic = 2131231204;

    public static int icon_traffic_sel = 2131231205;

    public static int icon_unchoose = 2131231206;

    public static int icon_unselect = 2131231207;

    public static int icon_up = 2131231208;

    public static int icon_vehicle = 2131231209;

    public static int icon_video = 2131231210;

    public static int icon_video_navigation = 2131231211;

    public static int icon_video_tel = 2131231212;

    public static int icon_voice_sound_off = 2131231213;

    public static int icon_voice_sound_off_sel = 2131231214;

    public static int icon_voltage_high = 2131231215;

    public static int icon_voltage_low = 2131231216;

    public static int icon_vs = 2131231217;

    public static int icon_warn = 2131231218;

    public static int image_avatar_placeholder = 2131231219;

    public static int img = 2131231220;

    public static int img_replay_sel = 2131231222;

    public static int img_replay_unsel = 2131231223;

    public static int img_video = 2131231224;

    public static int increnent_notice_bg = 2131231225;

    public static int indicator_selected = 2131231226;

    public static int indicator_unselected = 2131231227;

    public static int infowindow2 = 2131231229;

    public static int invert_triangle_green = 2131231230;

    public static int invert_triangle_red = 2131231231;

    public static int invoice_finish = 2131231232;

    public static int jinfence = 2131231233;

    public static int landmark = 2131231234;

    public static int landmark_custom = 2131231235;

    public static int landmark_custom_sel = 2131231236;

    public static int landmark_default = 2131231237;

    public static int landmark_default_sel = 2131231238;

    public static int load_point = 2131231239;

    public static int location2 = 2131231240;

    public static int login_pwd = 2131231241;

    public static int login_wechat = 2131231242;

    public static int loginbutton = 2131231243;

    public static int logo = 2131231244;

    public static int logo_landmark = 2131231245;

    public static int maintenancevehicle1 = 2131231258;

    public static int maintenancevehicle2 = 2131231259;

    public static int maintenancevehicle3 = 2131231260;

    public static int maintenancevehicle4 = 2131231261;

    public static int maintenancevehicle5 = 2131231262;

    public static int manager = 2131231263;

    public static int meter = 2131231275;

    public static int mine_account_manage = 2131231276;

    public static int mine_group_manage = 2131231277;

    public static int mine_permission_manage = 2131231278;

    public static int mine_scan = 2131231279;

    public static int mine_top = 2131231280;

    public static int mine_vehicle_manage = 2131231281;

    public static int news_top = 2131231323;

    public static int no_invoiced = 2131231324;

    public static int offline_expired = 2131231339;

    public static int offline_tip = 2131231340;

    public static int oil_cut_off = 2131231341;

    public static int park_empty = 2131231342;

    public static int pet1 = 2131231343;

    public static int pet2 = 2131231344;

    public static int pet3 = 2131231345;

    public static int pet4 = 2131231346;

    public static int play_or_pause_bg = 2131231347;

    public static int police_car = 2131231350;

    public static int police_car1 = 2131231351;

    public static int police_car2 = 2131231352;

    public static int police_car3 = 2131231353;

    public static int police_car4 = 2131231354;

    public static int police_car5 = 2131231355;

    public static int policeman = 2131231356;

    public static int policeman1 = 2131231357;

    public static int policeman2 = 2131231358;

    public static int policeman3 = 2131231359;

    public static int policeman4 = 2131231360;

    public static int qiehuan_1 = 2131231424;

    public static int qiehuan_2 = 2131231425;

    public static int qj8884685541 = 2131231426;

    public static int qj88846855411 = 2131231427;

    public static int qj88846855412 = 2131231428;

    public static int qj8884685542 = 2131231429;

    public static int qj8884685544 = 2131231430;

    public static int qj8884685545 = 2131231431;

    public static int qj8884685546 = 2131231432;

    public static int qj8884685547 = 2131231433;

    public static int qj8884685548 = 2131231434;

    public static int qj8884685549 = 2131231435;

    public static int real_video_sel = 2131231469;

    public static int real_video_unsel = 2131231470;

    public static int reduce = 2131231471;

    public static int report_fence = 2131231472;

    public static int right2 = 2131231473;

    public static int sanitation = 2131231475;

    public static int sanitation1 = 2131231476;

    public static int sanitation2 = 2131231477;

    public static int sanitation3 = 2131231478;

    public static int sanitation4 = 2131231479;

    public static int sanitation5 = 2131231480;

    public static int saoma = 2131231481;

    public static int search = 2131231505;

    public static int seekbar_thum2 = 2131231507;

    public static int select_blue_white = 2131231508;

    public static int selector_bg = 2131231509;

    public static int selector_blue_white_20dp = 2131231510;

    public static int selector_checkbox_bg = 2131231511;

    public static int selector_textview_bg = 2131231513;

    public static int selector_white_blue = 2131231514;

    public static int sensor_alarm_times = 2131231515;

    public static int sensor_detail_bg_humidity = 2131231516;

    public static int sensor_detail_bg_temperature = 2131231517;

    public static int sensor_detail_chart_sel = 2131231518;

    public static int sensor_detail_chart_unsel = 2131231519;

    public static int sensor_detail_list_sel = 2131231520;

    public static int sensor_detail_list_unsel = 2131231521;

    public static int sensor_detail_split = 2131231522;

    public static int sensor_humidity = 2131231523;

    public static int sensor_temperature = 2131231524;

    public static int service_attendance = 2131231525;

    public static int service_clock = 2131231526;

    public static int service_fence = 2131231527;

    public static int shape_1677ff_5r = 2131231532;

    public static int shape_21c8ff_2170ff_30dp = 2131231533;

    public static int shape_bg = 2131231534;

    public static int shape_bg_radius_4dp_solid_cb1e36 = 2131231536;

    public static int shape_bg_radius_4dp_solid_cbcbcb = 2131231537;

    public static int shape_blue_bg = 2131231541;

    public static int shape_blue_dot = 2131231542;

    public static int shape_blue_solid_corners_25dp_bg = 2131231543;

    public static int shape_blue_solid_corners_2dp_bg = 2131231544;

    public static int shape_blue_solid_corners_5dp_bg = 2131231545;

    public static int shape_blue_stroke_bg = 2131231546;

    public static int shape_blue_stroke_corner_2dp_bg = 2131231547;

    public static int shape_blue_stroke_corner_5dp_bg = 2131231548;

    public static int shape_c1c1c1_5r = 2131231549;

    public static int shape_circle_blue_bg = 2131231550;

    public static int shape_circle_yellow_bg = 2131231551;

    public static int shape_close = 2131231552;

    public static int shape_command_item_bg = 2131231553;

    public static int shape_edit_bg = 2131231555;

    public static int shape_edit_bg_2 = 2131231556;

    public static int shape_fence_bg = 2131231557;

    public static int shape_gradient_angular_text_bg = 2131231558;

    public static int shape_gradient_circle_punch_in_background = 2131231559;

    public static int shape_gradient_command_button_bg = 2131231560;

    public static int shape_gradient_command_time_bg = 2131231561;

    public static int shape_gradient_gray_bg = 2131231562;

    public static int shape_gradient_home_group_bg = 2131231563;

    public static int shape_gradient_home_title_bg = 2131231564;

    public static int shape_gradient_image_bg = 2131231565;

    public static int shape_gradient_login_background = 2131231566;

    public static int shape_gradient_online_bg = 2131231567;

    public static int shape_gradient_pay_background = 2131231568;

    public static int shape_gradient_scrollbar_bg = 2131231569;

    public static int shape_gradient_slow_speed_bg = 2131231570;

    public static int shape_gradient_super_speed_bg = 2131231571;

    public static int shape_gradient_topbar_background = 2131231572;

    public static int shape_gradient_triangle = 2131231573;

    public static int shape_gradient_white_bg = 2131231574;

    public static int shape_gray_stroke_bg = 2131231575;

    public static int shape_gray_stroke_corner_4dp_bg = 2131231576;

    public static int shape_green_bg = 2131231577;

    public static int shape_green_dot = 2131231578;

    public static int shape_green_stroke_corner_2dp_bg = 2131231579;

    public static int shape_half_gray_solid_corners_2dp_bg = 2131231581;

    public static int shape_marker_bg = 2131231583;

    public static int shape_mine_bg = 2131231584;

    public static int shape_orange_bg = 2131231585;

    public static int shape_rect_white_corners_4dp_bg = 2131231586;

    public static int shape_rect_white_left_4r = 2131231587;

    public static int shape_rectangle_1f00c69b = 2131231588;

    public static int shape_rectangle_1feea2a2 = 2131231589;

    public static int shape_rectangle_c_ff147fff = 2131231590;

    public static int shape_rectangle_c_ffff4d4f = 2131231591;

    public static int shape_rectangle_common_pop_bg = 2131231592;

    public static int shape_rectangle_corner_1dp_c_ff147fff = 2131231593;

    public static int shape_rectangle_image_bg = 2131231594;

    public static int shape_rectengle_background = 2131231595;

    public static int shape_red_bg = 2131231596;

    public static int shape_red_dot = 2131231597;

    public static int shape_red_stroke_corner_2dp_bg = 2131231598;

    public static int shape_red_stroke_corner_5dp_bg = 2131231599;

    public static int shape_text_circle_bg = 2131231600;

    public static int shape_text_white_bg = 2131231601;

    public static int shape_triangle_down = 2131231602;

    public static int shape_vehicle_bg = 2131231603;

    public static int shape_vehicle_location_bg = 2131231604;

    public static int shape_vehicle_offline_bg = 2131231605;

    public static int shape_vehicle_online_bg = 2131231606;

    public static int shape_vehicle_slow_speed_bg = 2131231607;

    public static int shape_vehicle_super_speed_bg = 2131231608;

    public static int shape_white_half_bg = 2131231609;

    public static int shape_white_solid_corners_12dp_bg = 2131231610;

    public static int shape_white_solid_corners_25dp_bg = 2131231611;

    public static int shape_white_stroke_below_half_corner_5dp_bg = 2131231612;

    public static int shape_white_stroke_corner_5dp_bg = 2131231613;

    public static int shape_white_stroke_top_half_corner_5dp_bg = 2131231614;

    public static int share = 2131231615;

    public static int ship = 2131231616;

    public static int ship1 = 2131231617;

    public static int ship2 = 2131231618;

    public static int ship3 = 2131231619;

    public static int ship4 = 2131231620;

    public static int ship5 = 2131231621;

    public static int signal2 = 2131231622;

    public static int sp_arrow_down = 2131231623;

    public static int style_thumb_4096fd = 2131231714;

    public static int super_manager = 2131231715;

    public static int switch_chart = 2131231717;

    public static int switch_list = 2131231718;

    public static int takephotobg = 2131231719;

    public static int tel = 2131231720;

    public static int temperature = 2131231721;

    public static int temperature_set = 2131231722;

    public static int to_list = 2131231724;

    public static int to_map = 2131231725;

    public static int to_trace = 2131231726;

    public static int trace = 2131231729;

    public static int trace_clock_end = 2131231730;

    public static int trace_clock_in = 2131231731;

    public static int trace_clock_out = 2131231732;

    public static int trace_clock_start = 2131231733;

    public static int trace_detail = 2131231734;

    public static int tricycle1 = 2131231735;

    public static int tricycle2 = 2131231736;

    public static int tricycle3 = 2131231737;

    public static int tricycle4 = 2131231738;

    public static int tricycle5 = 2131231739;

    public static int truck1 = 2131231740;

    public static int truck2 = 2131231741;

    public static int truck3 = 2131231742;

    public static int truck4 = 2131231743;

    public static int truck5 = 2131231744;

    public static int unload_point = 2131231745;

    public static int up = 2131231746;

    public static int vector_demo_feed_back = 2131231747;

    public static int vector_feedback = 2131231748;

    public static int vector_help = 2131231749;

    public static int vedio_sound_off = 2131231750;

    public static int vertical_dashed_line = 2131231751;

    public static int video_bg = 2131231752;

    public static int video_capture = 2131231753;

    public static int video_pause = 2131231755;

    public static int video_play = 2131231756;

    public static int voice_hands_free = 2131231758;

    public static int voice_hands_free_sel = 2131231759;

    public static int voice_hang_up = 2131231760;

    public static int voice_sound_normal = 2131231761;

    public static int voice_sound_off = 2131231762;

    public static int we_chat = 2131231763;

    public static int weather_cloudy = 2131231764;

    public static int weather_haze = 2131231765;

    public static int weather_rain_large = 2131231766;

    public static int weather_rain_middle = 2131231767;

    public static int weather_rain_small = 2131231768;

    public static int weather_snow_large = 2131231769;

    public static int weather_snow_middle = 2131231770;

    public static int weather_snow_small = 2131231771;

    public static int weather_sunny = 2131231772;

    public static int weather_thundershower = 2131231773;

    public static int weather_tornado = 2131231774;

    public static int workcard1 = 2131231775;

    public static int workcard2 = 2131231776;

    public static int workcard3 = 2131231777;

    public static int workcard4 = 2131231778;

    private drawable() {}
  }

  public static final class id {
    public static int XiaoMiLabel = 2131296289;

    public static int acc_img = 2131296293;

    public static int action_forget_register = 2131296342;

    public static int action_forget_to_login = 2131296343;

    public static int action_login_to_forget_password = 2131296345;

    public static int action_login_to_register = 2131296346;

    public static int action_register_to_login = 2131296352;

    public static int add_subtract_view = 2131296357;

    public static int add_value_group = 2131296358;

    public static int address = 2131296359;

    public static int address_tv = 2131296360;

    public static int agreement = 2131296364;

    public static int all = 2131296367;

    public static int all_time = 2131296369;

    public static int appbar = 2131296376;

    public static int appbarlayout = 2131296377;

    public static int apply_person_tv = 2131296378;

    public static int apply_type_tv = 2131296379;

    public static int approval_tv = 2131296380;

    public static int arrow = 2131296382;

    public static int arv = 2131296383;

    public static int attCarRate = 2131296387;

    public static int attCars = 2131296388;

    public static int attNum = 2131296389;

    public static int average_oil_tv = 2131296398;

    public static int back_img = 2131296399;

    public static int barChat = 2131296403;

    public static int billNum = 2131296410;

    public static int binding_toolbar = 2131296411;

    public static int bmapView = 2131296413;

    public static int bottom_layout = 2131296416;

    public static int bottom_to_top = 2131296420;

    public static int bt_msg_pay = 2131296425;

    public static int bt_sure = 2131296426;

    public static int bt_temp = 2131296427;

    public static int btnLogin = 2131296431;

    public static int btn_agree = 2131296434;

    public static int btn_apply = 2131296435;

    public static int btn_apply_return = 2131296436;

    public static int btn_approval = 2131296437;

    public static int btn_back = 2131296438;

    public static int btn_binding = 2131296439;

    public static int btn_cancel = 2131296440;

    public static int btn_command = 2131296441;

    public static int btn_confirm = 2131296443;

    public static int btn_confirm_share = 2131296444;

    public static int btn_delay_return = 2131296445;

    public static int btn_delete_account = 2131296446;

    public static int btn_delete_group = 2131296447;

    public static int btn_go_pay = 2131296448;

    public static int btn_i_know = 2131296449;

    public static int btn_maintenance = 2131296450;

    public static int btn_maintenance_save = 2131296451;

    public static int btn_next = 2131296452;

    public static int btn_pay = 2131296453;

    public static int btn_question = 2131296454;

    public static int btn_refuse = 2131296455;

    public static int btn_register = 2131296456;

    public static int btn_save = 2131296457;

    public static int btn_save_group = 2131296458;

    public static int btn_selected = 2131296459;

    public static int btn_send_command = 2131296461;

    public static int btn_submit = 2131296462;

    public static int btn_sure = 2131296463;

    public static int btn_sure_clock = 2131296464;

    public static int btn_temp = 2131296465;

    public static int btn_tip = 2131296466;

    public static int btn_unbind_vehicle = 2131296468;

    public static int btn_upgrade = 2131296469;

    public static int calendarLayout = 2131296472;

    public static int calendarView = 2131296473;

    public static int cancel_tv = 2131296478;

    public static int carNum = 2131296479;

    public static int car_icon = 2131296480;

    public static int car_imei = 2131296481;

    public static int car_plt = 2131296482;

    public static int car_state = 2131296483;

    public static int car_tv = 2131296484;

    public static int cars_recycle = 2131296486;

    public static int cb = 2131296487;

    public static int cb1 = 2131296488;

    public static int cb2 = 2131296489;

    public static int cb3 = 2131296490;

    public static int cb_agree = 2131296491;

    public static int cb_agreement = 2131296492;

    public static int cb_all = 2131296493;

    public static int cb_edit = 2131296494;

    public static int cb_layout = 2131296495;

    public static int cb_not_notify = 2131296496;

    public static int cb_sel_all = 2131296498;

    public static int cb_select = 2131296499;

    public static int cb_select_all = 2131296500;

    public static int cb_select_all_vehicle = 2131296501;

    public static int cb_select_group = 2131296502;

    public static int cb_show_fence = 2131296503;

    public static int cb_show_park_type = 2131296504;

    public static int cb_type = 2131296505;

    public static int center = 2131296506;

    public static int checkBox = 2131296514;

    public static int checkbox = 2131296515;

    public static int chu = 2131296519;

    public static int circle_imageview = 2131296521;

    public static int cl_help_video = 2131296522;

    public static int cl_input = 2131296523;

    public static int cl_item = 2131296524;

    public static int cl_question = 2131296525;

    public static int cl_real_view = 2131296526;

    public static int cl_tel = 2131296527;

    public static int cl_time = 2131296528;

    public static int commonCalendarView = 2131296535;

    public static int commonTabLayout = 2131296536;

    public static int common_toolbar = 2131296537;

    public static int company = 2131296538;

    public static int confirm_tv = 2131296541;

    public static int constrainLayout = 2131296542;

    public static int constraintLayout = 2131296544;

    public static int container = 2131296545;

    public static int create_time_tv = 2131296555;

    public static int ctv = 2131296556;

    public static int ctv_login_type = 2131296557;

    public static int current_distance = 2131296559;

    public static int customTitleView = 2131296562;

    public static int custom_title_view = 2131296563;

    public static int cycle = 2131296565;

    public static int destination_tv = 2131296584;

    public static int distance = 2131296604;

    public static int distance_from_tv = 2131296605;

    public static int distance_tv = 2131296606;

    public static int dou_no_tv = 2131296609;

    public static int driver_tv = 2131296618;

    public static int edit_fence_name = 2131296625;

    public static int estimate_return_time_tv = 2131296642;

    public static int et = 2131296643;

    public static int et_amount = 2131296644;

    public static int et_code = 2131296645;

    public static int et_command_input_content_one = 2131296646;

    public static int et_command_input_content_two = 2131296647;

    public static int et_company_name = 2131296648;

    public static int et_content = 2131296649;

    public static int et_date_picker = 2131296650;

    public static int et_detail_question = 2131296651;

    public static int et_driver = 2131296652;

    public static int et_fence_name = 2131296653;

    public static int et_gas_type = 2131296654;

    public static int et_gps_number = 2131296655;

    public static int et_id_number = 2131296656;

    public static int et_input = 2131296657;

    public static int et_invoice_number = 2131296658;

    public static int et_license = 2131296659;

    public static int et_license_plate = 2131296660;

    public static int et_limited_speed = 2131296661;

    public static int et_mount = 2131296662;

    public static int et_park_name = 2131296664;

    public static int et_password = 2131296665;

    public static int et_password_confirm = 2131296666;

    public static int et_phone = 2131296667;

    public static int et_point_name = 2131296668;

    public static int et_register_company_name = 2131296669;

    public static int et_register_confirm_password = 2131296670;

    public static int et_register_password = 2131296671;

    public static int et_register_phone_number = 2131296672;

    public static int et_register_smsCode = 2131296673;

    public static int et_remark = 2131296674;

    public static int et_search = 2131296675;

    public static int et_stay_time = 2131296676;

    public static int et_tel = 2131296677;

    public static int et_unit_price = 2131296678;

    public static int et_upload_avatar = 2131296679;

    public static int et_vehicle_type = 2131296680;

    public static int et_wx_code = 2131296681;

    public static int et_wx_tel = 2131296682;

    public static int etv_account_group = 2131296683;

    public static int etv_account_group_manger = 2131296684;

    public static int etv_account_login_password = 2131296685;

    public static int etv_account_name = 2131296686;

    public static int etv_account_permission_manger = 2131296687;

    public static int etv_account_phone = 2131296688;

    public static int etv_alarm_interval = 2131296689;

    public static int etv_alarm_status = 2131296690;

    public static int etv_alarm_times = 2131296691;

    public static int etv_annualInspectionDate = 2131296692;

    public static int etv_apply_purpose = 2131296693;

    public static int etv_auditor = 2131296694;

    public static int etv_avatar = 2131296695;

    public static int etv_child_name = 2131296696;

    public static int etv_circle_distance_mileage = 2131296697;

    public static int etv_circle_mileage = 2131296698;

    public static int etv_commercialInsurance = 2131296699;

    public static int etv_company_name = 2131296700;

    public static int etv_compulsoryInsurance = 2131296701;

    public static int etv_current_mileage = 2131296702;

    public static int etv_custom_vehicle_name = 2131296703;

    public static int etv_destination = 2131296704;

    public static int etv_device_position = 2131296705;

    public static int etv_document = 2131296706;

    public static int etv_driver = 2131296707;

    public static int etv_driver_alaia = 2131296708;

    public static int etv_driver_name = 2131296709;

    public static int etv_driving_alarm_times = 2131296710;

    public static int etv_driving_licence_back = 2131296711;

    public static int etv_driving_licence_font = 2131296712;

    public static int etv_driving_time = 2131296713;

    public static int etv_gas_amount = 2131296714;

    public static int etv_gas_liter = 2131296715;

    public static int etv_gas_unit_price = 2131296716;

    public static int etv_gas_up_date = 2131296717;

    public static int etv_group_name = 2131296718;

    public static int etv_id_back = 2131296719;

    public static int etv_id_font = 2131296720;

    public static int etv_id_no = 2131296721;

    public static int etv_insuranceExpiredDate = 2131296722;

    public static int etv_license = 2131296723;

    public static int etv_license_back = 2131296724;

    public static int etv_license_font = 2131296725;

    public static int etv_license_plate = 2131296726;

    public static int etv_limited_speed = 2131296727;

    public static int etv_login_password = 2131296728;

    public static int etv_maintenance_circle = 2131296729;

    public static int etv_max_humi = 2131296730;

    public static int etv_max_temp = 2131296731;

    public static int etv_min_humi = 2131296732;

    public static int etv_min_temp = 2131296733;

    public static int etv_occur_time = 2131296734;

    public static int etv_operating_license = 2131296735;

    public static int etv_phone_number = 2131296736;

    public static int etv_photo = 2131296737;

    public static int etv_policy = 2131296738;

    public static int etv_pre_return_time = 2131296739;

    public static int etv_privacy = 2131296740;

    public static int etv_professional_certificate = 2131296741;

    public static int etv_question_type = 2131296742;

    public static int etv_record_car = 2131296743;

    public static int etv_remark = 2131296744;

    public static int etv_self_drive = 2131296745;

    public static int etv_temporary_residential_permit = 2131296747;

    public static int etv_unit_price = 2131296748;

    public static int etv_use_time = 2131296749;

    public static int etv_vehicle_group_name = 2131296750;

    public static int etv_vehicle_icon_setting = 2131296751;

    public static int etv_vehicle_license_number = 2131296752;

    public static int etv_vehicle_owner = 2131296753;

    public static int etv_vehicle_rate_number = 2131296754;

    public static int ev_address = 2131296755;

    public static int ev_bank_account = 2131296756;

    public static int ev_call = 2131296757;

    public static int ev_contacts = 2131296758;

    public static int ev_email = 2131296759;

    public static int ev_engine = 2131296760;

    public static int ev_expired_date = 2131296761;

    public static int ev_iccid = 2131296762;

    public static int ev_imei = 2131296763;

    public static int ev_latitude = 2131296764;

    public static int ev_license = 2131296765;

    public static int ev_located_time = 2131296766;

    public static int ev_longitude = 2131296767;

    public static int ev_name = 2131296768;

    public static int ev_newsletter_time = 2131296769;

    public static int ev_opening_bank = 2131296770;

    public static int ev_power_state = 2131296771;

    public static int ev_speed = 2131296772;

    public static int ev_tax_number = 2131296773;

    public static int ev_telephone = 2131296774;

    public static int eventNum = 2131296775;

    public static int fast_img = 2131296783;

    public static int fence_name = 2131296784;

    public static int fence_name_et = 2131296785;

    public static int firstRecyclerview = 2131296790;

    public static int fiv = 2131296800;

    public static int fragment_container = 2131296809;

    public static int frameLayout = 2131296812;

    public static int frame_switch = 2131296813;

    public static int getcode = 2131296818;

    public static int goodNumberView = 2131296823;

    public static int group = 2131296827;

    public static int group_name = 2131296836;

    public static int group_type = 2131296837;

    public static int icon_arrow = 2131296855;

    public static int icon_default = 2131296856;

    public static int image = 2131296862;

    public static int imageView = 2131296863;

    public static int imageView2 = 2131296864;

    public static int imageView4 = 2131296865;

    public static int imageView5 = 2131296866;

    public static int img = 2131296867;

    public static int img_date = 2131296869;

    public static int in_tv = 2131296873;

    public static int info = 2131296877;

    public static int info_tv = 2131296878;

    public static int input_et = 2131296879;

    public static int item_layout = 2131296885;

    public static int item_time_tv = 2131296886;

    public static int item_title_tv = 2131296887;

    public static int iv = 2131296889;

    public static int ivPayTypeIcon = 2131296893;

    public static int iv_account_avatar = 2131296897;

    public static int iv_add = 2131296898;

    public static int iv_add_account = 2131296899;

    public static int iv_add_apply_vehicle = 2131296900;

    public static int iv_add_fence = 2131296901;

    public static int iv_add_new_group = 2131296902;

    public static int iv_add_park = 2131296903;

    public static int iv_arrow = 2131296904;

    public static int iv_avatar = 2131296905;

    public static int iv_back = 2131296906;

    public static int iv_back_filter = 2131296907;

    public static int iv_capture = 2131296908;

    public static int iv_check = 2131296909;

    public static int iv_close = 2131296910;

    public static int iv_command = 2131296911;

    public static int iv_command_icon = 2131296912;

    public static int iv_command_title = 2131296913;

    public static int iv_copy = 2131296914;

    public static int iv_day_trace = 2131296915;

    public static int iv_del_history = 2131296916;

    public static int iv_delete = 2131296917;

    public static int iv_detail = 2131296918;

    public static int iv_dot = 2131296919;

    public static int iv_driver_avatar = 2131296920;

    public static int iv_edit = 2131296921;

    public static int iv_expend = 2131296922;

    public static int iv_gps = 2131296923;

    public static int iv_group = 2131296924;

    public static int iv_hands_free = 2131296925;

    public static int iv_hang_up = 2131296926;

    public static int iv_help = 2131296927;

    public static int iv_humidity = 2131296928;

    public static int iv_icon = 2131296929;

    public static int iv_icon_green = 2131296930;

    public static int iv_icon_red = 2131296931;

    public static int iv_image = 2131296932;

    public static int iv_img = 2131296933;

    public static int iv_layer_switch = 2131296934;

    public static int iv_left = 2131296935;

    public static int iv_left_arrow = 2131296936;

    public static int iv_left_icon = 2131296937;

    public static int iv_left_image = 2131296938;

    public static int iv_locate = 2131296939;

    public static int iv_location = 2131296940;

    public static int iv_logo = 2131296941;

    public static int iv_message_icon = 2131296942;

    public static int iv_navigation = 2131296944;

    public static int iv_oil_status = 2131296945;

    public static int iv_park_logo = 2131296946;

    public static int iv_phone = 2131296947;

    public static int iv_place_holder = 2131296948;

    public static int iv_play = 2131296949;

    public static int iv_play_pause_back = 2131296952;

    public static int iv_pre_image = 2131296955;

    public static int iv_preview = 2131296956;

    public static int iv_rePlay = 2131296957;

    public static int iv_record = 2131296958;

    public static int iv_reduce = 2131296959;

    public static int iv_refresh = 2131296960;

    public static int iv_right = 2131296961;

    public static int iv_rightImage = 2131296962;

    public static int iv_right_arrow = 2131296963;

    public static int iv_scan = 2131296964;

    public static int iv_sel_chart = 2131296965;

    public static int iv_sel_list = 2131296966;

    public static int iv_select = 2131296967;

    public static int iv_share = 2131296968;

    public static int iv_show_carplt = 2131296969;

    public static int iv_show_chart = 2131296970;

    public static int iv_show_landmark = 2131296971;

    public static int iv_show_more = 2131296972;

    public static int iv_sms = 2131296973;

    public static int iv_sound_off = 2131296974;

    public static int iv_split = 2131296975;

    public static int iv_status = 2131296976;

    public static int iv_storage = 2131296977;

    public static int iv_sub_rightImage = 2131296978;

    public static int iv_switch_list = 2131296979;

    public static int iv_switch_ui = 2131296980;

    public static int iv_tel = 2131296982;

    public static int iv_temperature = 2131296983;

    public static int iv_tip = 2131296984;

    public static int iv_to_detail = 2131296985;

    public static int iv_to_trace = 2131296986;

    public static int iv_traffic = 2131296988;

    public static int iv_triangle = 2131296989;

    public static int iv_type = 2131296990;

    public static int iv_vehicle_driver = 2131296991;

    public static int iv_vehicle_group_icon = 2131296992;

    public static int iv_vehicle_icon = 2131296993;

    public static int iv_video = 2131296994;

    public static int iv_voice_control = 2131296995;

    public static int jin = 2131296996;

    public static int layout = 2131297003;

    public static int layout_addview_root = 2131297004;

    public static int layout_approval_apply = 2131297005;

    public static int layout_choose_car = 2131297007;

    public static int layout_command = 2131297008;

    public static int layout_command_head = 2131297009;

    public static int layout_command_input_content_one = 2131297010;

    public static int layout_command_input_content_two = 2131297011;

    public static int layout_command_mode_expand = 2131297012;

    public static int layout_detail = 2131297013;

    public static int layout_edit = 2131297014;

    public static int layout_gps = 2131297015;

    public static int layout_mode = 2131297016;

    public static int layout_msg_price = 2131297017;

    public static int layout_refresh = 2131297019;

    public static int layout_root = 2131297020;

    public static int layout_select = 2131297021;

    public static int layout_sms = 2131297022;

    public static int layout_storage = 2131297023;

    public static int layout_tel = 2131297024;

    public static int left = 2131297026;

    public static int left_to_right = 2131297029;

    public static int line = 2131297032;

    public static int line1 = 2131297033;

    public static int line2 = 2131297034;

    public static int lineChart = 2131297036;

    public static int linear = 2131297037;

    public static int linear_command = 2131297039;

    public static int linear_content = 2131297040;

    public static int linear_fence = 2131297041;

    public static int linear_locus = 2131297042;

    public static int linear_park = 2131297044;

    public static int linear_real_scene = 2131297045;

    public static int list_select = 2131297048;

    public static int listview = 2131297049;

    public static int litre = 2131297050;

    public static int ll = 2131297051;

    public static int llBottomShow = 2131297052;

    public static int ll_add = 2131297053;

    public static int ll_add_vehicle = 2131297054;

    public static int ll_agreement = 2131297055;

    public static int ll_all = 2131297056;

    public static int ll_attendance = 2131297057;

    public static int ll_bottom = 2131297058;

    public static int ll_bottom_view = 2131297059;

    public static int ll_buy = 2131297060;

    public static int ll_chart = 2131297061;

    public static int ll_choose_all = 2131297062;

    public static int ll_command = 2131297063;

    public static int ll_content = 2131297064;

    public static int ll_custom_view = 2131297065;

    public static int ll_date = 2131297066;

    public static int ll_date_sel = 2131297067;

    public static int ll_del = 2131297068;

    public static int ll_detail = 2131297069;

    public static int ll_edit = 2131297070;

    public static int ll_edit_detail = 2131297071;

    public static int ll_edit_vehicle = 2131297072;

    public static int ll_gps = 2131297073;

    public static int ll_group = 2131297074;

    public static int ll_group_more = 2131297075;

    public static int ll_help = 2131297076;

    public static int ll_landscape_item = 2131297078;

    public static int ll_left = 2131297079;

    public static int ll_list_head = 2131297080;

    public static int ll_manger = 2131297081;

    public static int ll_operations = 2131297082;

    public static int ll_optional = 2131297083;

    public static int ll_park = 2131297084;

    public static int ll_pick_by_time = 2131297085;

    public static int ll_plate = 2131297086;

    public static int ll_play = 2131297087;

    public static int ll_punch_in = 2131297090;

    public static int ll_punch_in_detail = 2131297091;

    public static int ll_radius = 2131297092;

    public static int ll_replay = 2131297093;

    public static int ll_report = 2131297094;

    public static int ll_required = 2131297095;

    public static int ll_right = 2131297096;

    public static int ll_root = 2131297097;

    public static int ll_search = 2131297098;

    public static int ll_searchbar = 2131297099;

    public static int ll_sel_vehicle = 2131297100;

    public static int ll_select_all = 2131297101;

    public static int ll_select_fence = 2131297102;

    public static int ll_service = 2131297103;

    public static int ll_sign_in = 2131297104;

    public static int ll_sign_out = 2131297105;

    public static int ll_speed = 2131297106;

    public static int ll_temp_humi = 2131297108;

    public static int ll_time_sel = 2131297109;

    public static int ll_topbar = 2131297111;

    public static int ll_topbar_landscape = 2131297112;

    public static int ll_trace = 2131297113;

    public static int ll_type = 2131297114;

    public static int ll_verify = 2131297115;

    public static int ll_weather = 2131297116;

    public static int location_iv = 2131297125;

    public static int main = 2131297129;

    public static int manage_recycle = 2131297130;

    public static int mapView = 2131297131;

    public static int map_select = 2131297132;

    public static int mapview = 2131297133;

    public static int markImg = 2131297134;

    public static int markTxt = 2131297135;

    public static int mileage = 2131297168;

    public static int money = 2131297180;

    public static int multi_radio_button = 2131297213;

    public static int my_info_img = 2131297216;

    public static int my_info_tv = 2131297217;

    public static int my_more_info_tv = 2131297218;

    public static int my_right_tv = 2131297219;

    public static int name = 2131297220;

    public static int name_tv = 2131297221;

    public static int nav_host_fragment = 2131297223;

    public static int navigation_forget_password = 2131297233;

    public static int navigation_login = 2131297235;

    public static int navigation_register = 2131297237;

    public static int next_step = 2131297241;

    public static int next_tv = 2131297242;

    public static int num_tv = 2131297260;

    public static int oil_tv = 2131297262;

    public static int out_tv = 2131297291;

    public static int panoramaView = 2131297298;

    public static int parentRelative = 2131297302;

    public static int park_id = 2131297304;

    public static int parking_time_tv = 2131297305;

    public static int parts_time = 2131297306;

    public static int pass_distance = 2131297307;

    public static int phone = 2131297313;

    public static int play_img = 2131297315;

    public static int plt_select = 2131297316;

    public static int plt_tv = 2131297317;

    public static int pre_tv = 2131297321;

    public static int privacyPolicy = 2131297324;

    public static int protocol = 2131297329;

    public static int pwd = 2131297348;

    public static int pwd_confirm = 2131297349;

    public static int qq = 2131297381;

    public static int rb1 = 2131297385;

    public static int rb2 = 2131297386;

    public static int rb3 = 2131297387;

    public static int rb4 = 2131297388;

    public static int rb5 = 2131297389;

    public static int rb6 = 2131297390;

    public static int rb_all = 2131297391;

    public static int rb_command_mode_one = 2131297392;

    public static int rb_command_mode_three = 2131297393;

    public static int rb_command_mode_two = 2131297394;

    public static int rb_enter = 2131297395;

    public static int rb_exit = 2131297396;

    public static int rb_not_notify = 2131297397;

    public static int rb_offline = 2131297398;

    public static int rb_online = 2131297399;

    public static int real_time_recycle = 2131297400;

    public static int recycle = 2131297402;

    public static int recyclePayType = 2131297403;

    public static int recyclePermission = 2131297404;

    public static int recycleView = 2131297405;

    public static int recycle_order = 2131297406;

    public static int recycle_order_detail = 2131297407;

    public static int recyclerView = 2131297410;

    public static int recyclerViewPicture = 2131297411;

    public static int recyclerViewVehicle = 2131297412;

    public static int recyclerViewVideo = 2131297413;

    public static int recyclerView_vehicle = 2131297414;

    public static int recyclerview = 2131297415;

    public static int refreshLayout = 2131297416;

    public static int refresh_layout = 2131297417;

    public static int refuse_tv = 2131297418;

    public static int register = 2131297419;

    public static int relative = 2131297420;

    public static int relativePay = 2131297421;

    public static int relative_image = 2131297422;

    public static int relative_subTitle = 2131297424;

    public static int relative_tab = 2131297425;

    public static int remark_tv = 2131297426;

    public static int remarks = 2131297427;

    public static int report_recycle = 2131297429;

    public static int retreat_img = 2131297431;

    public static int return_time_tv = 2131297432;

    public static int rg_command_mode = 2131297434;

    public static int right = 2131297435;

    public static int right_img = 2131297438;

    public static int right_to_left = 2131297440;

    public static int rl = 2131297441;

    public static int rl_goto = 2131297442;

    public static int rl_item = 2131297443;

    public static int rl_scroll = 2131297445;

    public static int rl_text_container = 2131297446;

    public static int rootLayout = 2131297449;

    public static int root_view = 2131297452;

    public static int rtv_maintenance_status = 2131297457;

    public static int rv = 2131297459;

    public static int rv_car = 2131297460;

    public static int rv_child = 2131297461;

    public static int rv_choose = 2131297462;

    public static int rv_choose_area = 2131297463;

    public static int rv_clock = 2131297464;

    public static int rv_command_content = 2131297465;

    public static int rv_command_item = 2131297466;

    public static int rv_command_time = 2131297467;

    public static int rv_document = 2131297468;

    public static int rv_guess = 2131297469;

    public static int rv_history = 2131297470;

    public static int rv_image = 2131297471;

    public static int rv_msg_notify = 2131297472;

    public static int rv_notify_content = 2131297473;

    public static int rv_order = 2131297474;

    public static int rv_record = 2131297475;

    public static int rv_record_image = 2131297476;

    public static int rv_report = 2131297477;

    public static int rv_search = 2131297478;

    public static int rv_storage = 2131297479;

    public static int rv_vehicle = 2131297481;

    public static int save = 2131297483;

    public static int save_tv = 2131297486;

    public static int screen_iv = 2131297508;

    public static int screen_title = 2131297509;

    public static int screen_tv = 2131297510;

    public static int scrollTv = 2131297514;

    public static int scrollView = 2131297515;

    public static int searchView = 2131297517;

    public static int search_et = 2131297523;

    public static int search_tv = 2131297528;

    public static int secondRecyclerview = 2131297531;

    public static int seekBar = 2131297533;

    public static int seek_radius = 2131297534;

    public static int seekbar = 2131297535;

    public static int select_list_tv = 2131297539;

    public static int select_map_tv = 2131297540;

    public static int selects = 2131297546;

    public static int set_1 = 2131297547;

    public static int set_2 = 2131297548;

    public static int set_3 = 2131297549;

    public static int show_all_tv = 2131297558;

    public static int simpleToolbar = 2131297561;

    public static int simpleToolbar2 = 2131297562;

    public static int smartRefreshLayout = 2131297570;

    public static int smsCode = 2131297571;

    public static int sp = 2131297577;

    public static int sp_fence_type = 2131297578;

    public static int sp_shape = 2131297579;

    public static int sp_status = 2131297580;

    public static int spendNum = 2131297583;

    public static int spinner_sort = 2131297584;

    public static int spinner_unit = 2131297585;

    public static int start_time = 2131297616;

    public static int start_time_tv = 2131297617;

    public static int state_tv = 2131297618;

    public static int status_num_tv = 2131297622;

    public static int status_sb = 2131297623;

    public static int status_tv = 2131297624;

    public static int stepView = 2131297625;

    public static int steps_indicator = 2131297626;

    public static int stop_time = 2131297628;

    public static int stop_time_tv = 2131297629;

    public static int subTitle = 2131297631;

    public static int sv = 2131297639;

    public static int swipe = 2131297640;

    public static int swipeRefresh = 2131297641;

    public static int swipe_refresh = 2131297642;

    public static int switch_button = 2131297643;

    public static int switch_open = 2131297644;

    public static int switch_vehicle_status = 2131297645;

    public static int switcher = 2131297646;

    public static int switcher_single_state = 2131297647;

    public static int switcher_state = 2131297648;

    public static int tabLayout = 2131297649;

    public static int tabLayout1 = 2131297650;

    public static int tabLayout_account_role = 2131297651;

    public static int textView = 2131297678;

    public static int textureMapView = 2131297689;

    public static int time = 2131297693;

    public static int time_select = 2131297694;

    public static int time_tv = 2131297695;

    public static int timeline = 2131297696;

    public static int title = 2131297698;

    public static int title_tv = 2131297705;

    public static int tl_title = 2131297706;

    public static int tl_title_state = 2131297707;

    public static int tl_title_type = 2131297708;

    public static int to_trace = 2131297709;

    public static int toolBar = 2131297711;

    public static int toolbar = 2131297712;

    public static int topBar = 2131297714;

    public static int top_layout = 2131297718;

    public static int top_to_bottom = 2131297721;

    public static int topbar = 2131297722;

    public static int ttv_address = 2131297735;

    public static int ttv_alarm_interval = 2131297736;

    public static int ttv_alarm_num = 2131297737;

    public static int ttv_date = 2131297738;

    public static int ttv_duration = 2131297739;

    public static int ttv_humidity_range = 2131297740;

    public static int ttv_mileage = 2131297741;

    public static int ttv_order_no = 2131297742;

    public static int ttv_sign_in_locate = 2131297743;

    public static int ttv_sign_in_remark = 2131297744;

    public static int ttv_sign_in_time = 2131297745;

    public static int ttv_sign_in_vehicle_locate = 2131297746;

    public static int ttv_sign_out_locate = 2131297747;

    public static int ttv_sign_out_remark = 2131297748;

    public static int ttv_sign_out_time = 2131297749;

    public static int ttv_sign_out_vehicle_locate = 2131297750;

    public static int ttv_status = 2131297751;

    public static int ttv_temperature_range = 2131297752;

    public static int ttv_time = 2131297753;

    public static int ttv_total_price = 2131297754;

    public static int ttv_type = 2131297755;

    public static int ttv_user = 2131297756;

    public static int ttv_vehicle_num = 2131297757;

    public static int ttv_work_count = 2131297758;

    public static int tv = 2131297759;

    public static int tvContent = 2131297762;

    public static int tvMonth = 2131297763;

    public static int tv_acc_date = 2131297765;

    public static int tv_acc_start_time = 2131297766;

    public static int tv_acc_time = 2131297767;

    public static int tv_account_name = 2131297768;

    public static int tv_account_phone_number = 2131297769;

    public static int tv_account_status = 2131297770;

    public static int tv_account_type = 2131297771;

    public static int tv_actionName = 2131297772;

    public static int tv_actual_occupancy = 2131297773;

    public static int tv_add = 2131297774;

    public static int tv_add_gas_time = 2131297775;

    public static int tv_add_vehicle = 2131297776;

    public static int tv_address = 2131297777;

    public static int tv_agreement = 2131297778;

    public static int tv_alarm_humidity = 2131297779;

    public static int tv_alarm_temperature = 2131297780;

    public static int tv_amount = 2131297782;

    public static int tv_appName = 2131297783;

    public static int tv_appVersion = 2131297784;

    public static int tv_applier = 2131297785;

    public static int tv_apply_driver = 2131297786;

    public static int tv_apply_purpose = 2131297787;

    public static int tv_apply_scenes = 2131297788;

    public static int tv_apply_status = 2131297789;

    public static int tv_apply_time = 2131297790;

    public static int tv_approval = 2131297791;

    public static int tv_area = 2131297792;

    public static int tv_average_consumption = 2131297794;

    public static int tv_baidu = 2131297795;

    public static int tv_cancel = 2131297797;

    public static int tv_car_num = 2131297798;

    public static int tv_carplt = 2131297799;

    public static int tv_channel_name = 2131297800;

    public static int tv_chart_title = 2131297801;

    public static int tv_clockDays = 2131297805;

    public static int tv_clock_address = 2131297806;

    public static int tv_clock_address_title = 2131297807;

    public static int tv_clock_time = 2131297808;

    public static int tv_code = 2131297809;

    public static int tv_commandDescription = 2131297810;

    public static int tv_command_imei = 2131297811;

    public static int tv_command_input_content_unit_one = 2131297812;

    public static int tv_command_input_content_unit_two = 2131297813;

    public static int tv_command_input_title_one = 2131297814;

    public static int tv_command_input_title_two = 2131297815;

    public static int tv_command_introduce = 2131297816;

    public static int tv_command_introduce_title = 2131297817;

    public static int tv_command_license = 2131297818;

    public static int tv_command_statusTime = 2131297819;

    public static int tv_command_time = 2131297820;

    public static int tv_command_title = 2131297821;

    public static int tv_company_name = 2131297822;

    public static int tv_complete = 2131297823;

    public static int tv_confirm = 2131297824;

    public static int tv_content = 2131297825;

    public static int tv_cost = 2131297826;

    public static int tv_cost_title = 2131297827;

    public static int tv_create_group = 2131297828;

    public static int tv_create_time = 2131297829;

    public static int tv_dail_phone = 2131297832;

    public static int tv_daily_mile = 2131297833;

    public static int tv_daily_total_mileage = 2131297834;

    public static int tv_date = 2131297836;

    public static int tv_delete = 2131297837;

    public static int tv_delete_fence = 2131297838;

    public static int tv_delete_landmark = 2131297839;

    public static int tv_demo = 2131297840;

    public static int tv_description = 2131297841;

    public static int tv_destination = 2131297842;

    public static int tv_detail = 2131297843;

    public static int tv_detail_driver = 2131297844;

    public static int tv_detail_license = 2131297845;

    public static int tv_detail_mileage = 2131297846;

    public static int tv_device = 2131297847;

    public static int tv_document = 2131297848;

    public static int tv_document_no = 2131297849;

    public static int tv_document_number = 2131297850;

    public static int tv_document_number_title = 2131297851;

    public static int tv_driver = 2131297852;

    public static int tv_driver_name = 2131297853;

    public static int tv_driver_title = 2131297854;

    public static int tv_duration = 2131297855;

    public static int tv_duration_name = 2131297856;

    public static int tv_edit = 2131297857;

    public static int tv_edit_fence = 2131297858;

    public static int tv_edit_vehicle = 2131297859;

    public static int tv_electricity = 2131297860;

    public static int tv_empty = 2131297861;

    public static int tv_endTime = 2131297862;

    public static int tv_end_address = 2131297863;

    public static int tv_end_date = 2131297864;

    public static int tv_end_time = 2131297865;

    public static int tv_enter_time = 2131297866;

    public static int tv_entry_person = 2131297867;

    public static int tv_entry_person_title = 2131297868;

    public static int tv_essential = 2131297869;

    public static int tv_expenseType = 2131297871;

    public static int tv_expense_delete = 2131297872;

    public static int tv_expense_times = 2131297873;

    public static int tv_expense_type = 2131297874;

    public static int tv_expense_unit_price = 2131297875;

    public static int tv_expired = 2131297876;

    public static int tv_expired_date = 2131297877;

    public static int tv_expired_time = 2131297878;

    public static int tv_extra = 2131297879;

    public static int tv_fast = 2131297880;

    public static int tv_fence_address = 2131297881;

    public static int tv_fence_limit = 2131297882;

    public static int tv_fence_name = 2131297883;

    public static int tv_fence_type = 2131297884;

    public static int tv_forget_password = 2131297886;

    public static int tv_fuel_consumption = 2131297887;

    public static int tv_gaode = 2131297889;

    public static int tv_gas = 2131297890;

    public static int tv_gas_amount = 2131297891;

    public static int tv_gas_delete = 2131297892;

    public static int tv_gas_liter = 2131297893;

    public static int tv_gas_liter_title = 2131297894;

    public static int tv_gas_num = 2131297895;

    public static int tv_gas_num_title = 2131297896;

    public static int tv_gas_up_times = 2131297897;

    public static int tv_gas_up_unit_price = 2131297898;

    public static int tv_getSmsCode = 2131297899;

    public static int tv_get_code = 2131297900;

    public static int tv_gms = 2131297901;

    public static int tv_goto = 2131297903;

    public static int tv_gps = 2131297904;

    public static int tv_group = 2131297905;

    public static int tv_groupName = 2131297906;

    public static int tv_group_name = 2131297907;

    public static int tv_group_vehicle_number = 2131297908;

    public static int tv_heartBeat = 2131297909;

    public static int tv_history = 2131297910;

    public static int tv_humidity = 2131297911;

    public static int tv_humidity_1 = 2131297912;

    public static int tv_humidity_2 = 2131297913;

    public static int tv_humidity_3 = 2131297914;

    public static int tv_humidity_4 = 2131297915;

    public static int tv_humidity_range = 2131297916;

    public static int tv_ignition_duration = 2131297917;

    public static int tv_ignition_num = 2131297918;

    public static int tv_ignition_time = 2131297919;

    public static int tv_ignition_time_title = 2131297920;

    public static int tv_imei = 2131297921;

    public static int tv_imei_title = 2131297922;

    public static int tv_in_num = 2131297923;

    public static int tv_in_num_title = 2131297924;

    public static int tv_interval_time = 2131297925;

    public static int tv_label = 2131297926;

    public static int tv_landmark_address = 2131297927;

    public static int tv_layer_switch = 2131297928;

    public static int tv_left = 2131297929;

    public static int tv_leftTitle = 2131297930;

    public static int tv_license = 2131297932;

    public static int tv_licenseNumber = 2131297933;

    public static int tv_licensePlate = 2131297934;

    public static int tv_license_choose = 2131297935;

    public static int tv_license_number = 2131297936;

    public static int tv_license_plate = 2131297937;

    public static int tv_limit = 2131297938;

    public static int tv_line = 2131297939;

    public static int tv_list_sum = 2131297941;

    public static int tv_list_title = 2131297942;

    public static int tv_liter = 2131297943;

    public static int tv_liter_title = 2131297944;

    public static int tv_load_address = 2131297945;

    public static int tv_load_point = 2131297946;

    public static int tv_load_time = 2131297948;

    public static int tv_location = 2131297949;

    public static int tv_location_time = 2131297950;

    public static int tv_login_out = 2131297951;

    public static int tv_maintenance_circle = 2131297953;

    public static int tv_maintenance_current_time = 2131297954;

    public static int tv_mapName = 2131297955;

    public static int tv_mark = 2131297956;

    public static int tv_marker_address = 2131297957;

    public static int tv_master = 2131297958;

    public static int tv_max_gas_consumption = 2131297959;

    public static int tv_menu = 2131297961;

    public static int tv_message = 2131297962;

    public static int tv_message_number = 2131297963;

    public static int tv_middle_title = 2131297965;

    public static int tv_mile = 2131297966;

    public static int tv_mileage = 2131297967;

    public static int tv_mileage_license = 2131297968;

    public static int tv_more_info = 2131297970;

    public static int tv_msg_content_title = 2131297971;

    public static int tv_msg_introduce = 2131297972;

    public static int tv_msg_notify_title = 2131297973;

    public static int tv_msg_price = 2131297974;

    public static int tv_msg_sum_title = 2131297975;

    public static int tv_name = 2131297976;

    public static int tv_navigation = 2131297977;

    public static int tv_need_occupancy = 2131297978;

    public static int tv_news_address = 2131297979;

    public static int tv_news_license_number = 2131297980;

    public static int tv_news_status = 2131297981;

    public static int tv_news_time = 2131297982;

    public static int tv_not_notify = 2131297983;

    public static int tv_note = 2131297984;

    public static int tv_occupancy_rate = 2131297985;

    public static int tv_occur_time = 2131297986;

    public static int tv_offline_time = 2131297987;

    public static int tv_oil_status = 2131297988;

    public static int tv_one_tip = 2131297989;

    public static int tv_options = 2131297990;

    public static int tv_order_content = 2131297991;

    public static int tv_order_date = 2131297992;

    public static int tv_order_imei = 2131297993;

    public static int tv_order_no = 2131297994;

    public static int tv_order_status = 2131297995;

    public static int tv_out_num = 2131297996;

    public static int tv_out_num_title = 2131297997;

    public static int tv_output_license = 2131297998;

    public static int tv_parkNum = 2131298000;

    public static int tv_park_address = 2131298001;

    public static int tv_park_end_time = 2131298002;

    public static int tv_park_entrance = 2131298003;

    public static int tv_park_exit = 2131298004;

    public static int tv_park_name = 2131298005;

    public static int tv_park_no = 2131298006;

    public static int tv_park_start_time = 2131298007;

    public static int tv_park_total_time = 2131298008;

    public static int tv_parking_address = 2131298009;

    public static int tv_parking_name = 2131298010;

    public static int tv_parking_time = 2131298011;

    public static int tv_pay_type = 2131298012;

    public static int tv_permissionInstruction = 2131298013;

    public static int tv_permissionName = 2131298014;

    public static int tv_phenomenon = 2131298015;

    public static int tv_phone_call = 2131298016;

    public static int tv_phone_number = 2131298017;

    public static int tv_photo = 2131298018;

    public static int tv_picture_number = 2131298019;

    public static int tv_play = 2131298020;

    public static int tv_plt = 2131298021;

    public static int tv_point_address = 2131298022;

    public static int tv_point_name = 2131298023;

    public static int tv_power_status = 2131298024;

    public static int tv_preDay = 2131298025;

    public static int tv_preview = 2131298026;

    public static int tv_price = 2131298027;

    public static int tv_privacy_tips = 2131298028;

    public static int tv_punch_address = 2131298031;

    public static int tv_punch_driver_name = 2131298032;

    public static int tv_punch_in = 2131298033;

    public static int tv_punch_in_status = 2131298034;

    public static int tv_punch_license = 2131298035;

    public static int tv_punch_license_title = 2131298036;

    public static int tv_question = 2131298037;

    public static int tv_realtime_humidity = 2131298038;

    public static int tv_realtime_temperature = 2131298039;

    public static int tv_record_customer = 2131298040;

    public static int tv_record_service = 2131298041;

    public static int tv_record_time = 2131298042;

    public static int tv_refuse_reason = 2131298043;

    public static int tv_register = 2131298044;

    public static int tv_remain_maintenance_time = 2131298045;

    public static int tv_remark = 2131298046;

    public static int tv_remark_title = 2131298047;

    public static int tv_renewal_year = 2131298048;

    public static int tv_replay = 2131298049;

    public static int tv_required = 2131298050;

    public static int tv_result = 2131298051;

    public static int tv_result_title = 2131298052;

    public static int tv_retry_time = 2131298053;

    public static int tv_retry_time_title = 2131298054;

    public static int tv_return = 2131298055;

    public static int tv_return_time = 2131298056;

    public static int tv_return_vehicle_time = 2131298057;

    public static int tv_right = 2131298058;

    public static int tv_role_name = 2131298060;

    public static int tv_run_time = 2131298061;

    public static int tv_screen = 2131298062;

    public static int tv_search = 2131298063;

    public static int tv_sel_date = 2131298064;

    public static int tv_sel_device = 2131298065;

    public static int tv_sel_license = 2131298066;

    public static int tv_sel_name = 2131298067;

    public static int tv_sel_sort = 2131298068;

    public static int tv_sel_status = 2131298069;

    public static int tv_sel_type = 2131298070;

    public static int tv_sel_user = 2131298071;

    public static int tv_sel_vehicle = 2131298072;

    public static int tv_select_all_vehicle = 2131298073;

    public static int tv_select_license = 2131298074;

    public static int tv_select_time = 2131298076;

    public static int tv_select_vehicle = 2131298077;

    public static int tv_selected_expend_type = 2131298078;

    public static int tv_selected_time = 2131298079;

    public static int tv_send = 2131298080;

    public static int tv_send_code = 2131298081;

    public static int tv_send_message = 2131298082;

    public static int tv_send_times = 2131298083;

    public static int tv_set = 2131298084;

    public static int tv_set_clock = 2131298085;

    public static int tv_set_vehicle = 2131298086;

    public static int tv_setting = 2131298087;

    public static int tv_setting_name = 2131298088;

    public static int tv_shape = 2131298089;

    public static int tv_share = 2131298090;

    public static int tv_show_carplt = 2131298091;

    public static int tv_show_fence = 2131298092;

    public static int tv_show_landmark = 2131298093;

    public static int tv_show_park_type = 2131298094;

    public static int tv_sign_in = 2131298095;

    public static int tv_sign_out = 2131298096;

    public static int tv_single_state = 2131298097;

    public static int tv_speed = 2131298098;

    public static int tv_startTime = 2131298099;

    public static int tv_start_address = 2131298100;

    public static int tv_start_date = 2131298101;

    public static int tv_start_time = 2131298102;

    public static int tv_state = 2131298103;

    public static int tv_status = 2131298104;

    public static int tv_storage_introduce = 2131298105;

    public static int tv_subTitle = 2131298106;

    public static int tv_subject = 2131298107;

    public static int tv_sum = 2131298109;

    public static int tv_superManager = 2131298110;

    public static int tv_sure = 2131298111;

    public static int tv_switch_name = 2131298113;

    public static int tv_tag = 2131298116;

    public static int tv_tel = 2131298117;

    public static int tv_tel_introduce = 2131298118;

    public static int tv_tel_title = 2131298119;

    public static int tv_temperature = 2131298120;

    public static int tv_temperature_1 = 2131298121;

    public static int tv_temperature_2 = 2131298122;

    public static int tv_temperature_3 = 2131298123;

    public static int tv_temperature_4 = 2131298124;

    public static int tv_temperature_range = 2131298125;

    public static int tv_tencent = 2131298126;

    public static int tv_text = 2131298127;

    public static int tv_time = 2131298128;

    public static int tv_time_select = 2131298129;

    public static int tv_time_title = 2131298130;

    public static int tv_tip = 2131298131;

    public static int tv_tip_cb2 = 2131298132;

    public static int tv_tips = 2131298133;

    public static int tv_title = 2131298134;

    public static int tv_title_1 = 2131298135;

    public static int tv_title_2 = 2131298136;

    public static int tv_title_all = 2131298137;

    public static int tv_title_forget_password = 2131298138;

    public static int tv_title_name = 2131298139;

    public static int tv_title_patch = 2131298140;

    public static int tv_title_register = 2131298141;

    public static int tv_to_apply = 2131298142;

    public static int tv_to_detail = 2131298143;

    public static int tv_to_trace = 2131298144;

    public static int tv_today = 2131298146;

    public static int tv_total_acc = 2131298147;

    public static int tv_total_acc_title = 2131298148;

    public static int tv_total_amount = 2131298149;

    public static int tv_total_expend_amount = 2131298151;

    public static int tv_total_expend_number = 2131298152;

    public static int tv_total_expend_number_title = 2131298153;

    public static int tv_total_expend_title = 2131298154;

    public static int tv_total_gas = 2131298155;

    public static int tv_total_gas_amount = 2131298156;

    public static int tv_total_gas_number = 2131298157;

    public static int tv_total_liter = 2131298158;

    public static int tv_total_mileage = 2131298159;

    public static int tv_total_mileage_title = 2131298160;

    public static int tv_total_occupancy = 2131298161;

    public static int tv_total_price = 2131298162;

    public static int tv_total_times = 2131298163;

    public static int tv_total_vehicle = 2131298164;

    public static int tv_total_vehicle_number = 2131298165;

    public static int tv_trace = 2131298166;

    public static int tv_trace_address = 2131298167;

    public static int tv_trace_mile = 2131298168;

    public static int tv_trace_mile_now = 2131298169;

    public static int tv_trace_parking_time = 2131298170;

    public static int tv_trace_speed = 2131298171;

    public static int tv_traffic = 2131298172;

    public static int tv_transform_account = 2131298173;

    public static int tv_transform_title = 2131298174;

    public static int tv_transit_time = 2131298175;

    public static int tv_two_tip = 2131298176;

    public static int tv_type = 2131298177;

    public static int tv_type_select = 2131298178;

    public static int tv_unit = 2131298179;

    public static int tv_unload_address = 2131298180;

    public static int tv_unload_point = 2131298181;

    public static int tv_unload_time = 2131298182;

    public static int tv_url = 2131298183;

    public static int tv_use_vehicle_time = 2131298184;

    public static int tv_user_name = 2131298185;

    public static int tv_username = 2131298186;

    public static int tv_value = 2131298187;

    public static int tv_vehicle_address = 2131298188;

    public static int tv_vehicle_address_title = 2131298189;

    public static int tv_vehicle_detail = 2131298190;

    public static int tv_vehicle_driver = 2131298191;

    public static int tv_vehicle_expired = 2131298192;

    public static int tv_vehicle_group_name = 2131298193;

    public static int tv_vehicle_id = 2131298194;

    public static int tv_vehicle_manager_driver_name = 2131298195;

    public static int tv_vehicle_manager_group_name = 2131298196;

    public static int tv_vehicle_manager_imei_number = 2131298197;

    public static int tv_vehicle_manager_licensePlate = 2131298198;

    public static int tv_vehicle_manager_limited_speed = 2131298199;

    public static int tv_vehicle_manager_miles = 2131298200;

    public static int tv_vehicle_number = 2131298201;

    public static int tv_vehicle_select = 2131298202;

    public static int tv_vehicle_status = 2131298203;

    public static int tv_vehicle_type = 2131298204;

    public static int tv_verify_tip = 2131298206;

    public static int tv_video = 2131298208;

    public static int tv_voltage = 2131298209;

    public static int tv_warn_type = 2131298210;

    public static int tv_weather = 2131298211;

    public static int tv_work_duration = 2131298212;

    public static int tv_x_unit = 2131298213;

    public static int tv_y_unit = 2131298214;

    public static int tv_yesterday = 2131298215;

    public static int tve = 2131298216;

    public static int tvs = 2131298217;

    public static int txt = 2131298218;

    public static int txt_main_title = 2131298219;

    public static int txt_right_title = 2131298220;

    public static int type_select = 2131298225;

    public static int type_tv = 2131298226;

    public static int use_time_tv = 2131298233;

    public static int userFeedbackView = 2131298234;

    public static int userHelpView = 2131298235;

    public static int v_line = 2131298236;

    public static int v_mask = 2131298237;

    public static int v_park_id = 2131298238;

    public static int v_tip = 2131298239;

    public static int vehicleDetailView = 2131298240;

    public static int vehicle_license = 2131298241;

    public static int version = 2131298242;

    public static int video_layout = 2131298245;

    public static int view = 2131298247;

    public static int viewLine = 2131298249;

    public static int viewLine1 = 2131298250;

    public static int view_bottom_line = 2131298251;

    public static int view_bottom_line1 = 2131298252;

    public static int view_bottom_line2 = 2131298253;

    public static int view_bottom_line3 = 2131298254;

    public static int view_bottom_line4 = 2131298255;

    public static int view_bottom_line5 = 2131298256;

    public static int view_line = 2131298257;

    public static int view_mask = 2131298258;

    public static int viewpager = 2131298266;

    public static int weChat_login = 2131298271;

    public static int webView = 2131298272;

    public static int webview = 2131298273;

    public static int weixin = 2131298274;

    public static int wiv_weather = 2131298284;

    public static int wv_video = 2131298288;

    public static int wv_webview = 2131298289;

    public static int wx_binding_layout = 2131298290;

    private id() {}
  }

  public static final class layout {
    public static int activate_order_detail = 2131492893;

    public static int activate_user_layout = 2131492894;

    public static int activity_about = 2131492895;

    public static int activity_acc_report = 2131492896;

    public static int activity_account_manger = 2131492897;

    public static int activity_add_and_edit_park = 2131492898;

    public static int activity_add_expend = 2131492899;

    public static int activity_add_or_edit_account = 2131492900;

    public static int activity_add_or_edit_group = 2131492901;

    public static int activity_add_or_edit_parking_alarm = 2131492902;

    public static int activity_add_or_edit_sensor_alarm = 2131492903;

    public static int activity_add_or_edit_vehicle = 2131492904;

    public static int activity_add_value = 2131492905;

    public static int activity_add_value_histroy_data = 2131492906;

    public static int activity_add_value_order_detail = 2131492907;

    public static int activity_add_value_order_history = 2131492908;

    public static int activity_add_vehicle = 2131492909;

    public static int activity_apply_vehicle = 2131492910;

    public static int activity_approval = 2131492911;

    public static int activity_attendance = 2131492912;

    public static int activity_attendance_detail_acc = 2131492913;

    public static int activity_attendance_detail_mileage = 2131492914;

    public static int activity_attendance_storage = 2131492915;

    public static int activity_average_fuel_detail = 2131492916;

    public static int activity_average_gas_consumption = 2131492917;

    public static int activity_average_gas_consumption_detail = 2131492918;

    public static int activity_check_parking = 2131492919;

    public static int activity_choose_vehicle = 2131492920;

    public static int activity_clock = 2131492921;

    public static int activity_clock_in_detail = 2131492922;

    public static int activity_clock_in_report = 2131492923;

    public static int activity_clock_in_trace = 2131492924;

    public static int activity_clock_period = 2131492925;

    public static int activity_common_selected = 2131492926;

    public static int activity_expend_record_list = 2131492929;

    public static int activity_expense_detail = 2131492930;

    public static int activity_feedback = 2131492931;

    public static int activity_feedback_detail = 2131492932;

    public static int activity_feedback_history = 2131492933;

    public static int activity_fence_map = 2131492934;

    public static int activity_fence_report = 2131492935;

    public static int activity_fence_report_detail = 2131492936;

    public static int activity_fence_setting_list = 2131492937;

    public static int activity_gas_up_detail = 2131492938;

    public static int activity_gas_up_register = 2131492939;

    public static int activity_help_feedback_fragment = 2131492940;

    public static int activity_invoice_record = 2131492941;

    public static int activity_landmark_setting_list = 2131492942;

    public static int activity_main_tu_hu = 2131492943;

    public static int activity_maintenance = 2131492944;

    public static int activity_mileage = 2131492945;

    public static int activity_mileage_detail = 2131492946;

    public static int activity_month_yield = 2131492947;

    public static int activity_my_order_list = 2131492948;

    public static int activity_news_info = 2131492949;

    public static int activity_newuser = 2131492950;

    public static int activity_order_pay_success = 2131492951;

    public static int activity_output_detail = 2131492952;

    public static int activity_park_list = 2131492953;

    public static int activity_park_map = 2131492954;

    public static int activity_park_or_idle_speed = 2131492955;

    public static int activity_parking = 2131492956;

    public static int activity_parking_alarm_list = 2131492957;

    public static int activity_parking_record_storage = 2131492958;

    public static int activity_pay_success = 2131492959;

    public static int activity_personal_info = 2131492960;

    public static int activity_point_manage = 2131492961;

    public static int activity_pre_image = 2131492962;

    public static int activity_punch_in = 2131492964;

    public static int activity_punch_in_detail = 2131492965;

    public static int activity_punch_in_more = 2131492966;

    public static int activity_renewal_vehicle_list = 2131492967;

    public static int activity_search_scene = 2131492969;

    public static int activity_sensor = 2131492970;

    public static int activity_sensor_alarm_list = 2131492971;

    public static int activity_sensor_detail = 2131492972;

    public static int activity_set_fence = 2131492973;

    public static int activity_set_landmark = 2131492974;

    public static int activity_set_loading_point = 2131492975;

    public static int activity_set_maintenance = 2131492976;

    public static int activity_setting = 2131492977;

    public static int activity_setting_permission = 2131492978;

    public static int activity_show_transport_trace = 2131492979;

    public static int activity_speeding_record = 2131492980;

    public static int activity_splash = 2131492981;

    public static int activity_temp = 2131492982;

    public static int activity_temperature = 2131492983;

    public static int activity_third_push_popup = 2131492984;

    public static int activity_trace = 2131492985;

    public static int activity_user_permission = 2131492986;

    public static int activity_vasonic_web_view = 2131492987;

    public static int activity_vehicel_apply_detail = 2131492988;

    public static int activity_vehicle_apply_and_approval = 2131492989;

    public static int activity_vehicle_command = 2131492990;

    public static int activity_vehicle_detail = 2131492991;

    public static int activity_vehicle_gas_up_history = 2131492992;

    public static int activity_vehicle_manager = 2131492993;

    public static int activity_video = 2131492994;

    public static int activity_videoview = 2131492995;

    public static int activity_vs_vehicle_list = 2131492996;

    public static int activity_wx_entry = 2131492997;

    public static int apply_delay_return_vehicle = 2131492998;

    public static int attendance_item_layout = 2131492999;

    public static int custom_good_number_view = 2131493006;

    public static int custom_pop = 2131493007;

    public static int del_fence_popup = 2131493011;

    public static int dialog_feed_back_success = 2131493027;

    public static int dialog_notice = 2131493030;

    public static int dialog_offline_tip = 2131493031;

    public static int dialog_pay_type_layout = 2131493032;

    public static int dialog_privacy = 2131493033;

    public static int dialog_push = 2131493034;

    public static int dialog_update_app = 2131493036;

    public static int dlg_permission = 2131493037;

    public static int expend_type = 2131493043;

    public static int feed_back_view = 2131493044;

    public static int fence_name_input = 2131493045;

    public static int fragment_account_manager = 2131493046;

    public static int fragment_account_permission_manager = 2131493047;

    public static int fragment_agreement = 2131493048;

    public static int fragment_apply_vehicle_info = 2131493049;

    public static int fragment_data_storage = 2131493050;

    public static int fragment_fence_add_device = 2131493051;

    public static int fragment_forget_password = 2131493052;

    public static int fragment_group_manger = 2131493053;

    public static int fragment_home = 2131493054;

    public static int fragment_home_map = 2131493055;

    public static int fragment_invoice_apply = 2131493056;

    public static int fragment_invoice_finish = 2131493057;

    public static int fragment_msg_notify = 2131493058;

    public static int fragment_my = 2131493059;

    public static int fragment_new_login = 2131493060;

    public static int fragment_new_register = 2131493061;

    public static int fragment_news = 2131493062;

    public static int fragment_news_info = 2131493063;

    public static int fragment_protocol = 2131493064;

    public static int fragment_register = 2131493065;

    public static int fragment_register_finish = 2131493066;

    public static int fragment_reset_pwd = 2131493067;

    public static int fragment_scene = 2131493068;

    public static int fragment_set_fence = 2131493069;

    public static int fragment_setting_switch = 2131493070;

    public static int fragment_setting_system = 2131493071;

    public static int fragment_show_car_trace = 2131493072;

    public static int fragment_vehicle_manger = 2131493073;

    public static int group_popup = 2131493074;

    public static int home_group_popup = 2131493075;

    public static int home_group_popup_new = 2131493076;

    public static int home_help_layout = 2131493077;

    public static int home_list_cars = 2131493078;

    public static int home_map = 2131493079;

    public static int home_map_navigation = 2131493080;

    public static int input_pop = 2131493085;

    public static int item_acc_report_month = 2131493086;

    public static int item_account_manger = 2131493087;

    public static int item_account_permission = 2131493088;

    public static int item_addvalue = 2131493089;

    public static int item_addvalue_order = 2131493090;

    public static int item_apply_invoice = 2131493091;

    public static int item_apply_vehicle_info = 2131493092;

    public static int item_area = 2131493093;

    public static int item_attence_mileage_detail = 2131493094;

    public static int item_attendance_detail = 2131493095;

    public static int item_attendance_info = 2131493096;

    public static int item_attendance_info_list = 2131493097;

    public static int item_attendance_storage = 2131493098;

    public static int item_average_fuel_detail = 2131493099;

    public static int item_average_fuel_info = 2131493100;

    public static int item_average_oil_list = 2131493101;

    public static int item_carpark_in = 2131493103;

    public static int item_carpark_out = 2131493104;

    public static int item_check_parking = 2131493105;

    public static int item_checkbox = 2131493106;

    public static int item_clock = 2131493107;

    public static int item_clock_in_detail = 2131493108;

    public static int item_clock_in_report = 2131493109;

    public static int item_command = 2131493110;

    public static int item_command_menu = 2131493111;

    public static int item_command_time = 2131493112;

    public static int item_common_selected_type = 2131493114;

    public static int item_device_info = 2131493115;

    public static int item_drive_out = 2131493116;

    public static int item_drive_out_info = 2131493117;

    public static int item_expense_detail = 2131493118;

    public static int item_expense_info = 2131493119;

    public static int item_expense_type = 2131493120;

    public static int item_feed_back = 2131493121;

    public static int item_feedback_history = 2131493122;

    public static int item_feedback_image = 2131493123;

    public static int item_feedback_record = 2131493124;

    public static int item_fence = 2131493125;

    public static int item_fence_device_list = 2131493126;

    public static int item_fence_plt_list = 2131493127;

    public static int item_fence_report = 2131493128;

    public static int item_fence_report_detail = 2131493129;

    public static int item_fence_setting = 2131493130;

    public static int item_fuel_detail = 2131493131;

    public static int item_fuel_info_list = 2131493132;

    public static int item_fuel_list = 2131493133;

    public static int item_gas_up_info = 2131493134;

    public static int item_group = 2131493135;

    public static int item_home_car_list = 2131493136;

    public static int item_home_group = 2131493137;

    public static int item_image = 2131493138;

    public static int item_img_text = 2131493139;

    public static int item_invoice_info = 2131493140;

    public static int item_landmark = 2131493141;

    public static int item_line = 2131493142;

    public static int item_logo_spinner = 2131493143;

    public static int item_maintain_remind = 2131493144;

    public static int item_maintenance_info = 2131493145;

    public static int item_manage = 2131493146;

    public static int item_marqueeview = 2131493147;

    public static int item_mileage_detail = 2131493150;

    public static int item_mileage_info = 2131493151;

    public static int item_new_switch = 2131493152;

    public static int item_news = 2131493153;

    public static int item_news_alarm = 2131493154;

    public static int item_news_system = 2131493155;

    public static int item_newsinfo_alarm = 2131493156;

    public static int item_newsinfo_system = 2131493157;

    public static int item_order = 2131493159;

    public static int item_order_success = 2131493160;

    public static int item_order_success_node = 2131493161;

    public static int item_output_detail = 2131493162;

    public static int item_park = 2131493163;

    public static int item_park_detail = 2131493164;

    public static int item_park_list = 2131493165;

    public static int item_park_name = 2131493166;

    public static int item_park_or_order = 2131493167;

    public static int item_park_pop = 2131493168;

    public static int item_parking = 2131493169;

    public static int item_parking_alarm = 2131493170;

    public static int item_pay_type = 2131493171;

    public static int item_point_manage = 2131493172;

    public static int item_preview_document = 2131493174;

    public static int item_punch_in = 2131493175;

    public static int item_punch_in_detail = 2131493176;

    public static int item_punch_in_more = 2131493177;

    public static int item_query_park = 2131493178;

    public static int item_renewal_vechicle_list = 2131493179;

    public static int item_renewal_vehicle = 2131493180;

    public static int item_search = 2131493181;

    public static int item_search_item = 2131493182;

    public static int item_search_scene = 2131493183;

    public static int item_sensor = 2131493184;

    public static int item_sensor_alarm = 2131493185;

    public static int item_sensor_detail = 2131493186;

    public static int item_setting_message = 2131493187;

    public static int item_setting_permission = 2131493188;

    public static int item_setting_system = 2131493189;

    public static int item_single_group = 2131493190;

    public static int item_spend_info_list = 2131493191;

    public static int item_spend_list = 2131493192;

    public static int item_srps_pop = 2131493193;

    public static int item_step_view = 2131493194;

    public static int item_storage_choose_day = 2131493195;

    public static int item_storage_service = 2131493196;

    public static int item_text = 2131493197;

    public static int item_trace_park_fence_detail = 2131493198;

    public static int item_transform_account = 2131493199;

    public static int item_txt_line = 2131493200;

    public static int item_user_feedback = 2131493201;

    public static int item_user_help = 2131493202;

    public static int item_user_name = 2131493203;

    public static int item_user_vehicle_log = 2131493204;

    public static int item_vehicle = 2131493205;

    public static int item_vehicle_addvalue_histroy = 2131493206;

    public static int item_vehicle_apply_first = 2131493207;

    public static int item_vehicle_apply_five = 2131493208;

    public static int item_vehicle_apply_fore = 2131493209;

    public static int item_vehicle_apply_second = 2131493210;

    public static int item_vehicle_apply_six = 2131493211;

    public static int item_vehicle_apply_three = 2131493212;

    public static int item_vehicle_approval_first = 2131493213;

    public static int item_vehicle_approval_five = 2131493214;

    public static int item_vehicle_approval_fore = 2131493215;

    public static int item_vehicle_approval_second = 2131493216;

    public static int item_vehicle_approval_six = 2131493217;

    public static int item_vehicle_approval_three = 2131493218;

    public static int item_vehicle_group_info = 2131493219;

    public static int item_vehicle_group_setting = 2131493220;

    public static int item_vehicle_info = 2131493221;

    public static int item_vehicle_manager = 2131493222;

    public static int item_vehicle_setting = 2131493223;

    public static int item_vehicle_vs = 2131493224;

    public static int item_video = 2131493225;

    public static int item_weather_forecast = 2131493226;

    public static int landmark_marker = 2131493227;

    public static int landmark_marker_large = 2131493228;

    public static int layout_account_optional = 2131493229;

    public static int layout_activity_preview_document = 2131493230;

    public static int layout_addvalue_introduce = 2131493231;

    public static int layout_area = 2131493232;

    public static int layout_command_time = 2131493234;

    public static int layout_dialog_vehicle_driver_info = 2131493237;

    public static int layout_edit_item_view = 2131493238;

    public static int layout_fence_select_vehicle = 2131493239;

    public static int layout_footer_space = 2131493240;

    public static int layout_load_sir_empty = 2131493241;

    public static int layout_load_sir_error = 2131493242;

    public static int layout_load_sir_placeholder = 2131493243;

    public static int layout_marker_edit = 2131493244;

    public static int layout_permission_item = 2131493245;

    public static int layout_point_select_vehicle = 2131493246;

    public static int layout_select_fence_type = 2131493247;

    public static int layout_select_point_type = 2131493248;

    public static int layout_simple_toolbar = 2131493249;

    public static int layout_vehicle_optional = 2131493256;

    public static int list_base_popup = 2131493257;

    public static int list_fence_cars = 2131493258;

    public static int list_popup_text = 2131493259;

    public static int location_marker = 2131493260;

    public static int marker = 2131493268;

    public static int marker_clock_trace = 2131493269;

    public static int my_info_item = 2131493317;

    public static int navigation_map = 2131493318;

    public static int new_pop_share = 2131493319;

    public static int park_choose_popup = 2131493335;

    public static int pop_common_selected_type = 2131493338;

    public static int pop_share = 2131493339;

    public static int pop_storage_choose_day = 2131493340;

    public static int pop_transform_account = 2131493341;

    public static int progress_dialog = 2131493343;

    public static int save_dialog = 2131493373;

    public static int share_dialog = 2131493390;

    public static int show_trace_time_popup = 2131493392;

    public static int single_group_popup = 2131493393;

    public static int system_service_notice = 2131493397;

    public static int take_photo_view = 2131493398;

    public static int time_section_select = 2131493400;

    public static int trace_park_pop = 2131493403;

    public static int user_name = 2131493404;

    public static int vehicle_detail_view = 2131493405;

    public static int vehicle_placeholder = 2131493406;

    public static int vehicle_set_limited_speed = 2131493407;

    public static int video_view = 2131493409;

    public static int view_acc_daily = 2131493410;

    public static int view_add_expend_type = 2131493411;

    public static int view_dial = 2131493418;

    public static int view_empty_news = 2131493419;

    public static int view_feedbcak_success = 2131493420;

    public static int view_fence_select_vehicle = 2131493421;

    public static int view_logo_spinner = 2131493423;

    public static int view_marker = 2131493424;

    public static int view_model_text = 2131493425;

    public static int view_navigation = 2131493426;

    public static int view_operate_receipt_info = 2131493427;

    public static int view_park_id = 2131493428;

    public static int view_password_set = 2131493429;

    public static int view_popup = 2131493430;

    public static int view_popup_upload = 2131493431;

    public static int view_trace_park_fence_detail = 2131493434;

    public static int view_window_info = 2131493435;

    public static int widget_vertical_stepsview = 2131493436;

    private layout() {}
  }

  public static final class mipmap {
    public static int add_and_reduce = 2131689472;

    public static int alipay_icon = 2131689473;

    public static int arrow_left = 2131689474;

    public static int bg_help = 2131689475;

    public static int bg_upgrade = 2131689477;

    public static int bg_vehicle_drvier_inf0 = 2131689478;

    public static int close_dialog = 2131689479;

    public static int close_dialog_icon = 2131689480;

    public static int dialog_bg = 2131689482;

    public static int icon_acc_state = 2131689486;

    public static int icon_add = 2131689487;

    public static int icon_add_picture = 2131689488;

    public static int icon_address = 2131689489;

    public static int icon_arrow_down = 2131689490;

    public static int icon_arrow_left = 2131689491;

    public static int icon_arrow_right = 2131689492;

    public static int icon_backward = 2131689493;

    public static int icon_battery = 2131689494;

    public static int icon_black_arrow_down = 2131689495;

    public static int icon_black_close = 2131689496;

    public static int icon_black_left_arrow = 2131689497;

    public static int icon_black_scan = 2131689498;

    public static int icon_blue_close = 2131689499;

    public static int icon_blue_phone = 2131689500;

    public static int icon_clear_all = 2131689501;

    public static int icon_clear_input = 2131689502;

    public static int icon_clear_record = 2131689503;

    public static int icon_close_circle = 2131689504;

    public static int icon_command = 2131689505;

    public static int icon_dail_call = 2131689506;

    public static int icon_dail_phone = 2131689507;

    public static int icon_date = 2131689508;

    public static int icon_default_vehicle = 2131689509;

    public static int icon_delete_fence = 2131689510;

    public static int icon_delete_image = 2131689511;

    public static int icon_edit_vehicle = 2131689513;

    public static int icon_electric_meter = 2131689514;

    public static int icon_electricity = 2131689515;

    public static int icon_end_date = 2131689516;

    public static int icon_fence = 2131689517;

    public static int icon_float_add_group = 2131689518;

    public static int icon_forward = 2131689519;

    public static int icon_group = 2131689520;

    public static int icon_hide_password = 2131689522;

    public static int icon_locus = 2131689529;

    public static int icon_manager = 2131689530;

    public static int icon_marker = 2131689531;

    public static int icon_message = 2131689532;

    public static int icon_more = 2131689535;

    public static int icon_navigation = 2131689536;

    public static int icon_no_network_placeholder = 2131689539;

    public static int icon_notice = 2131689540;

    public static int icon_offline_car = 2131689542;

    public static int icon_online_car = 2131689543;

    public static int icon_park = 2131689544;

    public static int icon_park_address = 2131689545;

    public static int icon_parking_logo = 2131689546;

    public static int icon_password = 2131689547;

    public static int icon_pause = 2131689548;

    public static int icon_permission_camera = 2131689549;

    public static int icon_permission_location = 2131689550;

    public static int icon_permission_message = 2131689551;

    public static int icon_permission_phone = 2131689552;

    public static int icon_permission_storage = 2131689553;

    public static int icon_phone = 2131689554;

    public static int icon_play = 2131689555;

    public static int icon_policy = 2131689556;

    public static int icon_power = 2131689557;

    public static int icon_pravicy = 2131689558;

    public static int icon_preview_pic = 2131689559;

    public static int icon_quiescence = 2131689560;

    public static int icon_real_scene = 2131689561;

    public static int icon_scan = 2131689566;

    public static int icon_search = 2131689567;

    public static int icon_share = 2131689568;

    public static int icon_share_qq = 2131689569;

    public static int icon_share_wechat = 2131689570;

    public static int icon_show_password = 2131689571;

    public static int icon_singla_down = 2131689572;

    public static int icon_singla_up = 2131689573;

    public static int icon_slow_speed = 2131689574;

    public static int icon_start_date = 2131689575;

    public static int icon_super_speed = 2131689579;

    public static int icon_take_photo = 2131689580;

    public static int icon_verify_code = 2131689581;

    public static int icon_voltage = 2131689582;

    public static int icon_warning_tip = 2131689583;

    public static int icon_white_left_arrow = 2131689584;

    public static int image_car = 2131689585;

    public static int image_login_bg = 2131689586;

    public static int image_no_data_placeholder = 2131689587;

    public static int image_vehicle_manage = 2131689588;

    public static int location_icon = 2131689589;

    public static int logo_tuhu = 2131689590;

    public static int old_icon_phone = 2131689591;

    public static int pay_success = 2131689592;

    public static int phone = 2131689593;

    public static int update_version = 2131689597;

    private mipmap() {}
  }

  public static final class navigation {
    public static int nav_container = 2131755008;

    private navigation() {}
  }

  public static final class string {
    public static int account_group = 2131951648;

    public static int account_name = 2131951649;

    public static int add = 2131951652;

    public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131951653;

    public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131951654;

    public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131951655;

    public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131951656;

    public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131951657;

    public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131951658;

    public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131951659;

    public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131951660;

    public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131951661;

    public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131951662;

    public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131951663;

    public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131951664;

    public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131951665;

    public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131951666;

    public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131951667;

    public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131951668;

    public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131951669;

    public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131951670;

    public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131951671;

    public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131951672;

    public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131951673;

    public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131951674;

    public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131951675;

    public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131951676;

    public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131951677;

    public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131951678;

    public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131951679;

    public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131951680;

    public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131951681;

    public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131951682;

    public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131951683;

    public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131951684;

    public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131951685;

    public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131951686;

    public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131951687;

    public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131951688;

    public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131951689;

    public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131951690;

    public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131951691;

    public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131951692;

    public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131951693;

    public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131951694;

    public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131951695;

    public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131951696;

    public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131951697;

    public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131951698;

    public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131951699;

    public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131951700;

    public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131951701;

    public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131951702;

    public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131951703;

    public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131951704;

    public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131951705;

    public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131951706;

    public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131951707;

    public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131951708;

    public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131951709;

    public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131951710;

    public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131951711;

    public static int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131951712;

    public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131951713;

    public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131951714;

    public static int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131951715;

    public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131951716;

    public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131951717;

    public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2131951718;

    public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131951719;

    public static int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131951720;

    public static int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131951721;

    public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131951722;

    public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131951723;

    public static int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131951724;

    public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131951725;

    public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131951726;

    public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131951727;

    public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131951728;

    public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131951729;

    public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131951730;

    public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131951731;

    public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131951732;

    public static int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131951733;

    public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131951734;

    public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131951735;

    public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131951736;

    public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131951737;

    public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131951738;

    public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131951739;

    public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131951740;

    public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131951741;

    public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131951742;

    public static int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131951743;

    public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131951744;

    public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131951745;

    public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131951746;

    public static int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131951747;

    public static int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131951748;

    public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131951749;

    public static int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131951750;

    public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131951751;

    public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131951752;

    public static int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131951753;

    public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131951754;

    public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131951755;

    public static int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131951756;

    public static int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131951757;

    public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131951758;

    public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131951759;

    public static int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131951760;

    public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131951761;

    public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131951762;

    public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2131951763;

    public static int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131951764;

    public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131951765;

    public static int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131951766;

    public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131951767;

    public static int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131951768;

    public static int agreement_tips = 2131951771;

    public static int alarm_humidity_max = 2131951772;

    public static int alarm_humidity_max_tip = 2131951773;

    public static int alarm_humidity_min = 2131951774;

    public static int alarm_humidity_min_tip = 2131951775;

    public static int alarm_interval = 2131951776;

    public static int alarm_interval_tip = 2131951777;

    public static int alarm_num = 2131951778;

    public static int alarm_send_times = 2131951779;

    public static int alarm_status = 2131951780;

    public static int alarm_temperature_max = 2131951781;

    public static int alarm_temperature_max_tip = 2131951782;

    public static int alarm_temperature_min = 2131951783;

    public static int alarm_temperature_min_tip = 2131951784;

    public static int alarm_times = 2131951785;

    public static int app_name = 2131951789;

    public static int authorities = 2131951791;

    public static int btn_cancel_text = 2131951811;

    public static int btn_confirm_text = 2131951812;

    public static int choose_vehicle = 2131951823;

    public static int company_name = 2131951843;

    public static int copy_that = 2131951844;

    public static int date = 2131951845;

    public static int driver = 2131951849;

    public static int driver_hint = 2131951850;

    public static int driving_licence_back = 2131951851;

    public static int driving_licence_font = 2131951852;

    public static int editcode = 2131951853;

    public static int editphone = 2131951854;

    public static int expend_name = 2131951857;

    public static int expired_date = 2131951858;

    public static int fence_input_name_hint = 2131951862;

    public static int fence_name = 2131951863;

    public static int fence_select_vehicle = 2131951864;

    public static int fence_set_clock = 2131951865;

    public static int fence_warm_tip = 2131951866;

    public static int get_address_fail = 2131951870;

    public static int getcode = 2131951871;

    public static int group_manager = 2131951872;

    public static int hello_blank_fragment = 2131951879;

    public static int hint_mount = 2131951881;

    public static int hint_unit_price = 2131951882;

    public static int home_address = 2131951890;

    public static int home_engine = 2131951891;

    public static int home_expired_date = 2131951892;

    public static int home_iccid = 2131951893;

    public static int home_imei = 2131951894;

    public static int home_latitude = 2131951895;

    public static int home_license = 2131951896;

    public static int home_located_time = 2131951897;

    public static int home_longitude = 2131951898;

    public static int home_newsletter_time = 2131951899;

    public static int home_power = 2131951900;

    public static int home_speed = 2131951901;

    public static int id_back = 2131951903;

    public static int id_font = 2131951904;

    public static int id_no = 2131951905;

    public static int license = 2131951910;

    public static int license_hint = 2131951911;

    public static int login_password = 2131951912;

    public static int logout = 2131951913;

    public static int logout_account = 2131951914;

    public static int max_picture = 2131951954;

    public static int module_login_btn_login = 2131951961;

    public static int module_login_forget_password = 2131951962;

    public static int module_login_get_message = 2131951963;

    public static int module_login_get_message_again = 2131951964;

    public static int module_login_hint_input_password = 2131951965;

    public static int module_login_hint_input_password_again = 2131951966;

    public static int module_login_hint_input_phone = 2131951967;

    public static int module_login_input_company_name = 2131951968;

    public static int module_login_input_password_tip = 2131951969;

    public static int module_login_input_phone_tip = 2131951970;

    public static int module_login_input_sms_code = 2131951971;

    public static int module_login_input_sms_tip = 2131951972;

    public static int module_login_password = 2131951973;

    public static int module_login_privacy_and_policy = 2131951974;

    public static int module_login_register_account = 2131951975;

    public static int module_login_send_message_success = 2131951976;

    public static int module_login_show_demo = 2131951977;

    public static int module_login_title_binding = 2131951978;

    public static int module_login_title_forget_password = 2131951979;

    public static int module_login_title_register = 2131951980;

    public static int module_login_warm_privacy = 2131951981;

    public static int module_mine_about_consumer_hotline = 2131951982;

    public static int module_mine_about_policy = 2131951983;

    public static int module_mine_about_privacy = 2131951984;

    public static int module_mine_add_vehicle_expire_date = 2131951985;

    public static int module_mine_add_vehicle_text_back_driving_license = 2131951986;

    public static int module_mine_add_vehicle_text_business_insurance = 2131951987;

    public static int module_mine_add_vehicle_text_device_position = 2131951988;

    public static int module_mine_add_vehicle_text_driver_name = 2131951989;

    public static int module_mine_add_vehicle_text_driver_name_alias = 2131951990;

    public static int module_mine_add_vehicle_text_driving_alarm_times = 2131951991;

    public static int module_mine_add_vehicle_text_driving_time = 2131951992;

    public static int module_mine_add_vehicle_text_font_driving_license = 2131951993;

    public static int module_mine_add_vehicle_text_gps = 2131951994;

    public static int module_mine_add_vehicle_text_group_name = 2131951995;

    public static int module_mine_add_vehicle_text_high_insurance = 2131951996;

    public static int module_mine_add_vehicle_text_insurance_expire_date = 2131951997;

    public static int module_mine_add_vehicle_text_license = 2131951998;

    public static int module_mine_add_vehicle_text_operating_license = 2131951999;

    public static int module_mine_add_vehicle_text_remark = 2131952000;

    public static int module_mine_add_vehicle_text_vehicle_icon = 2131952001;

    public static int module_mine_add_vehicle_text_vehicle_name = 2131952002;

    public static int module_mine_add_vehicle_text_vehicle_owner = 2131952003;

    public static int module_mine_add_vehicle_text_vehicle_rate = 2131952004;

    public static int module_mine_add_vehicle_text_vehicle_set_speed = 2131952005;

    public static int module_mine_hint_group_name = 2131952006;

    public static int module_mine_hint_license = 2131952007;

    public static int module_mine_hint_occur_time = 2131952008;

    public static int module_mine_hint_phone = 2131952009;

    public static int module_mine_hint_question_type = 2131952010;

    public static int module_mine_hint_vehicle_oil_price = 2131952011;

    public static int module_mine_left_title_group_name = 2131952012;

    public static int module_mine_left_title_oil_price = 2131952013;

    public static int module_mine_text_license = 2131952014;

    public static int module_mine_text_occur_time = 2131952015;

    public static int module_mine_text_phone = 2131952016;

    public static int module_mine_text_question_type = 2131952017;

    public static int module_scene_apply_return_vehicle_tip = 2131952018;

    public static int module_scene_confirm_delay_return_vehicle_tip = 2131952019;

    public static int module_scene_month_of_clock_day = 2131952020;

    public static int module_scene_refuse_delay_vehicle_tip = 2131952021;

    public static int module_scene_text_apply_purpose = 2131952022;

    public static int module_scene_text_apply_time = 2131952023;

    public static int module_scene_text_auditor = 2131952024;

    public static int module_scene_text_circle_mileage = 2131952025;

    public static int module_scene_text_current_mileage = 2131952026;

    public static int module_scene_text_destination = 2131952027;

    public static int module_scene_text_distance_mileage = 2131952028;

    public static int module_scene_text_document = 2131952029;

    public static int module_scene_text_driver = 2131952030;

    public static int module_scene_text_gas_amount = 2131952031;

    public static int module_scene_text_gas_liter = 2131952032;

    public static int module_scene_text_gas_type = 2131952033;

    public static int module_scene_text_gas_up_date = 2131952034;

    public static int module_scene_text_license_plate = 2131952035;

    public static int module_scene_text_maintenance_circle = 2131952036;

    public static int module_scene_text_photo = 2131952037;

    public static int module_scene_text_pre_return_time = 2131952038;

    public static int module_scene_text_remark = 2131952039;

    public static int module_scene_text_self_drive = 2131952040;

    public static int module_scene_text_unit_price = 2131952041;

    public static int money = 2131952043;

    public static int money_hint = 2131952044;

    public static int mount = 2131952045;

    public static int my_avatar = 2131952112;

    public static int offer_service = 2131952118;

    public static int option_fields = 2131952119;

    public static int order_no = 2131952120;

    public static int order_no_hint = 2131952121;

    public static int permission_manager = 2131952134;

    public static int phone_number = 2131952141;

    public static int privacy_agree = 2131952151;

    public static int privacy_exit = 2131952152;

    public static int privacy_tips = 2131952153;

    public static int professional_certificate = 2131952154;

    public static int record_card = 2131952237;

    public static int refuse = 2131952238;

    public static int remark = 2131952239;

    public static int remark_hint = 2131952240;

    public static int renewal_year = 2131952241;

    public static int required_fields = 2131952242;

    public static int save = 2131952244;

    public static int sort_name = 2131952274;

    public static int temporary_residential_permit = 2131952477;

    public static int text_delete_account_success = 2131952478;

    public static int text_delete_account_tip = 2131952479;

    public static int text_delete_account_tip_again = 2131952480;

    public static int text_delete_account_tip_third = 2131952481;

    public static int text_delete_child_account_tip = 2131952482;

    public static int text_delete_fence_tip = 2131952483;

    public static int text_delete_group_tip = 2131952484;

    public static int text_delete_point_tip = 2131952485;

    public static int text_deleting_account = 2131952486;

    public static int text_hint_input = 2131952487;

    public static int text_hint_select = 2131952488;

    public static int text_hint_select_2 = 2131952489;

    public static int text_hint_select_license = 2131952490;

    public static int text_send_command_tip = 2131952491;

    public static int text_switch_oil_rate = 2131952492;

    public static int text_switch_vehicle_rate = 2131952493;

    public static int text_switch_vehicle_status = 2131952494;

    public static int text_transform_account_tip = 2131952495;

    public static int text_unbind_vehicle_tip = 2131952496;

    public static int title_activity_main_tu_hu = 2131952498;

    public static int title_forget_password = 2131952499;

    public static int title_login = 2131952500;

    public static int title_permission_setting = 2131952501;

    public static int title_personal_info = 2131952502;

    public static int title_register = 2131952503;

    public static int tuhu_gps = 2131952506;

    public static int type = 2131952507;

    public static int type_hint = 2131952508;

    public static int unit = 2131952509;

    public static int unit_price = 2131952510;

    public static int upload_avatar = 2131952512;

    public static int users_note = 2131952513;

    public static int vechicle_id = 2131952514;

    public static int vechicle_price = 2131952515;

    public static int vehicle_number = 2131952516;

    private string() {}
  }

  public static final class style {
    public static int AppTheme_Main = 2132017168;

    public static int MyMaterialTheme = 2132017509;

    public static int My_CheckBox = 2132017510;

    public static int PrivacyThemeDialog = 2132017532;

    public static int QMUI_TipDialog = 2132017581;

    public static int SplashTheme = 2132017704;

    public static int Theme_Design_BottomSheetDialog = 2132017890;

    public static int ViewLineStyle = 2132018096;

    public static int common_base_dialog = 2132018510;

    private style() {}
  }

  public static final class styleable {
    public static int[] CustomTabLayout = {
		R.attr.divideLineColor, R.attr.tabSelectedTextColor, R.attr.tabTextSize, R.attr.tabUnSelectedTextColor
	};

    public static int CustomTabLayout_divideLineColor = 0x00000000;

    public static int CustomTabLayout_tabSelectedTextColor = 0x00000001;

    public static int CustomTabLayout_tabTextSize = 0x00000002;

    public static int CustomTabLayout_tabUnSelectedTextColor = 0x00000003;

    public static int[] CustomToolbar = {
		R.attr.leftIcon, R.attr.myTitle, R.attr.rightIcon, R.attr.rightText, R.attr.rightTextState, R.attr.timeNext,
		R.attr.timePre
	};

    public static int CustomToolbar_leftIcon = 0x00000000;

    public static int CustomToolbar_myTitle = 0x00000001;

    public static int CustomToolbar_rightIcon = 0x00000002;

    public static int CustomToolbar_rightText = 0x00000003;

    public static int CustomToolbar_rightTextState = 0x00000004;

    public static int CustomToolbar_timeNext = 0x00000005;

    public static int CustomToolbar_timePre = 0x00000006;

    public static int[] EditView = {
		android.R.attr.inputType, R.attr.centerText, R.attr.centerTextColor, R.attr.centerTextHint, R.attr.centerTextHintColor,
		R.attr.isEditable, R.attr.isHideBottomLine, R.attr.isHideEditView, R.attr.isHideLefImage, R.attr.isHideLeftText,
		R.attr.isHideLeftTitle, R.attr.isHidePreviewImage, R.attr.isHideRightIcon, R.attr.isHideRightSubIcon, R.attr.isTextBold,
		R.attr.leftIconRes, R.attr.leftText, R.attr.leftTextColor, R.attr.rightIconResId, R.attr.rightSubIconRes,
		R.attr.view_bottomLineColor
	};

    public static int EditView_android_inputType = 0x00000000;

    public static int EditView_centerText = 0x00000001;

    public static int EditView_centerTextColor = 0x00000002;

    public static int EditView_centerTextHint = 0x00000003;

    public static int EditView_centerTextHintColor = 0x00000004;

    public static int EditView_isEditable = 0x00000005;

    public static int EditView_isHideBottomLine = 0x00000006;

    public static int EditView_isHideEditView = 0x00000007;

    public static int EditView_isHideLefImage = 0x00000008;

    public static int EditView_isHideLeftText = 0x00000009;

    public static int EditView_isHideLeftTitle = 0x0000000a;

    public static int EditView_isHidePreviewImage = 0x0000000b;

    public static int EditView_isHideRightIcon = 0x0000000c;

    public static int EditView_isHideRightSubIcon = 0x0000000d;

    public static int EditView_isTextBold = 0x0000000e;

    public static int EditView_leftIconRes = 0x0000000f;

    public static int EditView_leftText = 0x00000010;

    public static int EditView_leftTextColor = 0x00000011;

    public static int EditView_rightIconResId = 0x00000012;

    public static int EditView_rightSubIconRes = 0x00000013;

    public static int EditView_view_bottomLineColor = 0x00000014;

    public static int[] MarqueeView = {
		R.attr.mvAnimDuration, R.attr.mvDirection, R.attr.mvGravity, R.attr.mvInterval
	};

    public static int MarqueeView_mvAnimDuration = 0x00000000;

    public static int MarqueeView_mvDirection = 0x00000001;

    public static int MarqueeView_mvGravity = 0x00000002;

    public static int MarqueeView_mvInterval = 0x00000003;

    public static int[] MaxHeightRecyclerView = {
		R.attr.maxHeight
	};

    public static int MaxHeightRecyclerView_maxHeight = 0x00000000;

    private styleable() {}
  }

  public static final class xml {
    public static int file_paths = 2132148224;

    public static int network_config = 2132148229;

    private xml() {}
  }
}
