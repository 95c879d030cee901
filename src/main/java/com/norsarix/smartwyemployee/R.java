package com.norsarix.smartwyemployee;

public final class R {
    public static final class anim {
        public static final int choose_push_bottom_in = 0x7f010000;
        public static final int choose_push_bottom_out = 0x7f010001;
        public static final int dialog_rotate = 0x7f010002;
        public static final int dialog_white_rotate = 0x7f010003;
        public static final int error_frame_in = 0x7f010004;
        public static final int error_x_in = 0x7f010005;
        public static final int grow_from_bottom = 0x7f010006;
        public static final int in = 0x7f010007;
        public static final int modal_in = 0x7f010008;
        public static final int modal_out = 0x7f010009;
        public static final int out = 0x7f01000a;
        public static final int shrink_from_top = 0x7f01000b;
        public static final int success_bow_roate = 0x7f01000c;
        public static final int success_mask_layout = 0x7f01000d;
    }
    public static final class attr {
        /**  Background color for the buttons in a focused state 
         */
        public static final int buttonBackgroundColorFocused=0x7f020000;
        /**  Background color for the buttons in a normal state 
         */
        public static final int buttonBackgroundColorNormal=0x7f020001;
        /**  Background color for the buttons in a pressed state 
         */
        public static final int buttonBackgroundColorPressed=0x7f020002;
        /**  Button separator color 
         */
        public static final int buttonSeparatorColor=0x7f020003;
        /**  Color for the text on the buttons 
         */
        public static final int buttonTextColor=0x7f020004;
        /**  Whether this rating bar is can be change 
         */
        public static final int clickable=0x7f020005;
        /**  Dialog background color 
         */
        public static final int dialogBackground=0x7f020006;
        public static final int drag_edge=0x7f020007;
        /**  start rotation angle. 
         */
        public static final int fromDeg=0x7f020008;
        public static final int grivate=0x7f020009;
        /**  horizontal space with horizontal divider. 
         */
        public static final int horizontal_Space=0x7f02000a;
        public static final int isFull=0x7f02000b;
        /**  Background color for list items a focused state 
         */
        public static final int listItemColorFocused=0x7f02000c;
        /**  Background color for list items in a normal state 
         */
        public static final int listItemColorNormal=0x7f02000d;
        /**  Background color for list items in a pressed state 
         */
        public static final int listItemColorPressed=0x7f02000e;
        /**  List items separator color 
         */
        public static final int listItemSeparatorColor=0x7f02000f;
        /**  Color of the spinning bar 
         */
        public static final int matProg_barColor=0x7f020010;
        /**  Time it takes a horizontal bar to make a full spin 
         */
        public static final int matProg_barSpinCycleTime=0x7f020011;
        /**  Thickness of spinning bar 
         */
        public static final int matProg_barWidth=0x7f020012;
        /**  Radius of entire circle 
         */
        public static final int matProg_circleRadius=0x7f020013;
        /**  Radius of fill circle 
         */
        public static final int matProg_fillRadius=0x7f020014;
        /**  Whether to show progress as number of ticks 
         */
        public static final int matProg_linearProgress=0x7f020015;
        /**  Whether this progress view is used as an indeterminate indicator 
         */
        public static final int matProg_progressIndeterminate=0x7f020016;
        /**  Color of the rim circle 
         */
        public static final int matProg_rimColor=0x7f020017;
        /**  Thickness of the rim circle 
         */
        public static final int matProg_rimWidth=0x7f020018;
        /**  Spin speed of the bar 
         */
        public static final int matProg_spinSpeed=0x7f020019;
        /**  Color for the message text 
         */
        public static final int messageTextColor=0x7f02001a;
        /**  pivot X. 
         */
        public static final int pivotX=0x7f02001b;
        /**  pivot Y. 
         */
        public static final int pivotY=0x7f02001c;
        /**  绘图区域的右方放空间 
         */
        public static final int rightPadding=0x7f02001d;
        /**  The direction of rotation when toDeg &lt; fromDeg. 
         */
        public static final int rollType=0x7f02001e;
        /**  round angle height 
         */
        public static final int roundHeight=0x7f02001f;
        /**  round angle width 
         */
        public static final int roundWidth=0x7f020020;
        /**  Style name for StyledDialog 
         */
        public static final int sdlDialogStyle=0x7f020021;
        /**  Name for SDL_TextView_Message style 
         */
        public static final int sdlMessageTextStyle=0x7f020022;
        /**  Name for SDL_TextView_Title style 
         */
        public static final int sdlTitleTextStyle=0x7f020023;
        public static final int show_mode=0x7f020024;
        /**  Star Number 
         */
        public static final int starCount=0x7f020025;
        /**  Empty Star Drawable 
         */
        public static final int starEmpty=0x7f020026;
        /**  Fill Star Drawable 
         */
        public static final int starFill=0x7f020027;
        /**  Half Star Drawable 
         */
        public static final int starHalf=0x7f020028;
        /**  Size of the Star image 
         */
        public static final int starImageSize=0x7f020029;
        /**  Padding of the Star 
         */
        public static final int starPadding=0x7f02002a;
        public static final int starStep=0x7f02002b;
        public static final int stepSize=0x7f02002c;
        public static final int text=0x7f02002d;
        public static final int titleSeparatorColor=0x7f02002e;
        /**  Color for the title text 
         */
        public static final int titleTextColor=0x7f02002f;
        /**  end rotation angle. 
         */
        public static final int toDeg=0x7f020030;
        /**  vertical space with vertical divider. 
         */
        public static final int vertical_Space=0x7f020031;
    }
    public static final class color {
        public static final int Calendar_DayBgColor=0x7f030000;
        public static final int Calendar_WeekBgColor=0x7f030001;
        public static final int Calendar_WeekFontColor=0x7f030002;
        /** <!-- 背景色 -->
         */
        public static final int backgroundColor=0x7f030003;
        public static final int backgroundColorPress=0x7f030004;
        public static final int base_color_text_black=0x7f030005;
        public static final int base_color_text_gray=0x7f030006;
        public static final int base_color_text_white=0x7f030007;
        /** <!-- 全局颜色 -->
         */
        public static final int bg_color=0x7f030008;
        public static final int bgcolor=0x7f030009;
        public static final int bgmain=0x7f03000a;
        public static final int black=0x7f03000b;
        public static final int black_70=0x7f03000c;
        public static final int black_90=0x7f03000d;
        public static final int blue=0x7f03000e;
        public static final int blue_btn_bg_color=0x7f03000f;
        public static final int blue_btn_bg_pressed_color=0x7f030010;
        public static final int border_color=0x7f030011;
        public static final int button_bg_no=0x7f030012;
        public static final int button_text_color=0x7f030013;
        public static final int cache_color_hint=0x7f030014;
        public static final int calendar_background=0x7f030015;
        public static final int chatLeftText=0x7f030016;
        public static final int clarity=0x7f030017;
        public static final int color_add_pop_bg=0x7f030018;
        public static final int color_add_scene_bg=0x7f030019;
        public static final int color_adjust_volume_bg=0x7f03001a;
        public static final int color_alarm_level0=0x7f03001b;
        public static final int color_alarm_level1=0x7f03001c;
        public static final int color_alarm_level2=0x7f03001d;
        public static final int color_bg=0x7f03001e;
        public static final int color_bg_gray=0x7f03001f;
        public static final int color_bg_less_shadow=0x7f030020;
        public static final int color_bg_msg_text=0x7f030021;
        public static final int color_bg_shousuo_grd=0x7f030022;
        public static final int color_black=0x7f030023;
        public static final int color_black_30=0x7f030024;
        public static final int color_black_40=0x7f030025;
        public static final int color_black_5=0x7f030026;
        public static final int color_black_50=0x7f030027;
        public static final int color_black_60=0x7f030028;
        public static final int color_black_70=0x7f030029;
        public static final int color_black_80=0x7f03002a;
        public static final int color_black_AA=0x7f03002b;
        public static final int color_black_new=0x7f03002c;
        public static final int color_blue=0x7f03002d;
        public static final int color_blue_pop=0x7f03002e;
        public static final int color_cheng=0x7f03002f;
        public static final int color_date=0x7f030030;
        public static final int color_date_now=0x7f030031;
        public static final int color_deep_blue=0x7f030032;
        public static final int color_deep_yellow_new=0x7f030033;
        public static final int color_default=0x7f030034;
        public static final int color_device_video_button=0x7f030035;
        public static final int color_divider=0x7f030036;
        public static final int color_divider_line=0x7f030037;
        public static final int color_edittext_bg=0x7f030038;
        public static final int color_em_alarm_text=0x7f030039;
        public static final int color_em_normal_text=0x7f03003a;
        public static final int color_eye_history_bg=0x7f03003b;
        public static final int color_gray_bg=0x7f03003c;
        public static final int color_gray_bg_time=0x7f03003d;
        public static final int color_gray_history_day=0x7f03003e;
        public static final int color_gray_line=0x7f03003f;
        public static final int color_gray_text=0x7f030040;
        public static final int color_gray_text_deep=0x7f030041;
        public static final int color_gray_text_max=0x7f030042;
        public static final int color_gray_text_min=0x7f030043;
        public static final int color_green=0x7f030044;
        public static final int color_green_new=0x7f030045;
        public static final int color_grey=0x7f030046;
        public static final int color_grid_bg=0x7f030047;
        public static final int color_grid_pressed=0x7f030048;
        public static final int color_head_bg=0x7f030049;
        public static final int color_head_bg_new=0x7f03004a;
        public static final int color_hui=0x7f03004b;
        public static final int color_info=0x7f03004c;
        public static final int color_info_date_text=0x7f03004d;
        public static final int color_info_green_text=0x7f03004e;
        public static final int color_info_orange_text=0x7f03004f;
        public static final int color_info_title_text=0x7f030050;
        public static final int color_lan=0x7f030051;
        public static final int color_leave_bg=0x7f030052;
        public static final int color_less_black=0x7f030053;
        public static final int color_less_blue=0x7f030054;
        public static final int color_line=0x7f030055;
        public static final int color_line_button=0x7f030056;
        public static final int color_line_cell=0x7f030057;
        public static final int color_main=0x7f030058;
        public static final int color_main_bg=0x7f030059;
        public static final int color_main_bottom=0x7f03005a;
        public static final int color_main_job_s_text=0x7f03005b;
        public static final int color_main_job_text=0x7f03005c;
        public static final int color_main_owner=0x7f03005d;
        public static final int color_name=0x7f03005e;
        public static final int color_orange_text=0x7f03005f;
        public static final int color_pop_bg=0x7f030060;
        public static final int color_ptz_blue=0x7f030061;
        public static final int color_red_new=0x7f030062;
        public static final int color_red_text=0x7f030063;
        public static final int color_select_bg=0x7f030064;
        public static final int color_select_hum_bg=0x7f030065;
        public static final int color_select_ill_bg=0x7f030066;
        public static final int color_selector_bg=0x7f030067;
        public static final int color_setting_title_bg=0x7f030068;
        public static final int color_shadow=0x7f030069;
        public static final int color_shop_info_text=0x7f03006a;
        public static final int color_side_text=0x7f03006b;
        public static final int color_sky_blue=0x7f03006c;
        public static final int color_text=0x7f03006d;
        public static final int color_text_eye_vidoe=0x7f03006e;
        public static final int color_text_gray=0x7f03006f;
        public static final int color_text_gray_notice=0x7f030070;
        public static final int color_top_bg=0x7f030071;
        public static final int color_waveview=0x7f030072;
        public static final int color_waveview_60=0x7f030073;
        public static final int color_white=0x7f030074;
        public static final int color_white_10=0x7f030075;
        public static final int color_white_50=0x7f030076;
        public static final int color_white_80=0x7f030077;
        public static final int color_white_bg=0x7f030078;
        public static final int color_white_list_select=0x7f030079;
        public static final int color_yello_text=0x7f03007a;
        public static final int color_yellow_new=0x7f03007b;
        public static final int color_yellow_new2=0x7f03007c;
        public static final int commonReminder=0x7f03007d;
        public static final int common_blue=0x7f03007e;
        public static final int contents_text=0x7f03007f;
        public static final int current_day_color=0x7f030080;
        public static final int dark_tree_green=0x7f030081;
        public static final int date_1=0x7f030082;
        public static final int date_2=0x7f030083;
        public static final int day_color=0x7f030084;
        public static final int dimgrey=0x7f030085;
        public static final int encode_view=0x7f030086;
        public static final int error_stroke_color=0x7f030087;
        public static final int float_transparent=0x7f030088;
        public static final int floralwhite=0x7f030089;
        public static final int frame_button_text_nor=0x7f03008a;
        public static final int frame_button_text_select=0x7f03008b;
        public static final int full_transparent=0x7f03008c;
        public static final int fuzhu_color=0x7f03008d;
        public static final int gold=0x7f03008e;
        public static final int goods=0x7f03008f;
        public static final int gray=0x7f030090;
        public static final int gray_50=0x7f030091;
        public static final int gray_btn_bg_color=0x7f030092;
        public static final int gray_btn_bg_pressed_color=0x7f030093;
        public static final int gray_contact_selected=0x7f030094;
        public static final int gray_line=0x7f030095;
        public static final int gray_shallow=0x7f030096;
        public static final int grayslate=0x7f030097;
        public static final int graywhite=0x7f030098;
        public static final int green=0x7f030099;
        public static final int green_main=0x7f03009a;
        public static final int grey=0x7f03009b;
        public static final int grgray=0x7f03009c;
        public static final int half_transparent=0x7f03009d;
        public static final int head_text=0x7f03009e;
        public static final int head_text_new=0x7f03009f;
        public static final int header=0x7f0300a0;
        public static final int help_button_view=0x7f0300a1;
        public static final int help_view=0x7f0300a2;
        public static final int inner_grid_color=0x7f0300a3;
        public static final int isHoliday_BgColor=0x7f0300a4;
        public static final int isPresentMonth_FontColor=0x7f0300a5;
        public static final int isToday_BgColor=0x7f0300a6;
        public static final int lemonyellow=0x7f0300a7;
        public static final int lightblue=0x7f0300a8;
        public static final int line_gray=0x7f0300a9;
        public static final int listitem_black=0x7f0300aa;
        public static final int listitem_blue=0x7f0300ab;
        public static final int listitem_gray=0x7f0300ac;
        public static final int listitem_green=0x7f0300ad;
        public static final int listitem_greenyellow=0x7f0300ae;
        public static final int listitem_transparent=0x7f0300af;
        public static final int listitem_white=0x7f0300b0;
        public static final int listitem_yellow=0x7f0300b1;
        public static final int main_back_color=0x7f0300b2;
        public static final int main_color_tone=0x7f0300b3;
        public static final int main_rb_text_color=0x7f0300b4;
        public static final int main_self_define_button=0x7f0300b5;
        public static final int material_blue_grey_80=0x7f0300b6;
        public static final int material_blue_grey_90=0x7f0300b7;
        public static final int material_blue_grey_95=0x7f0300b8;
        public static final int material_deep_teal_20=0x7f0300b9;
        public static final int material_deep_teal_50=0x7f0300ba;
        public static final int mine_order_text_color_selector=0x7f0300bb;
        public static final int more_subtitle=0x7f0300bc;
        public static final int msg_emote_divider=0x7f0300bd;
        public static final int my_setting_bg=0x7f0300be;
        public static final int my_setting_selected_text=0x7f0300bf;
        public static final int orange=0x7f0300c0;
        public static final int person_gray=0x7f0300c1;
        public static final int person_title=0x7f0300c2;
        public static final int pink=0x7f0300c3;
        public static final int possible_result_points=0x7f0300c4;
        public static final int prev_next_month_day_color=0x7f0300c5;
        public static final int purple=0x7f0300c6;
        public static final int recordremind_background=0x7f0300c7;
        public static final int recordremindtext_color=0x7f0300c8;
        public static final int red=0x7f0300c9;
        public static final int red_btn_bg_color=0x7f0300ca;
        public static final int red_btn_bg_pressed_color=0x7f0300cb;
        public static final int result_image_border=0x7f0300cc;
        public static final int result_minor_text=0x7f0300cd;
        public static final int result_points=0x7f0300ce;
        public static final int result_text=0x7f0300cf;
        public static final int result_view=0x7f0300d0;
        public static final int sbc_header_text=0x7f0300d1;
        public static final int sbc_header_view=0x7f0300d2;
        public static final int sbc_layout_view=0x7f0300d3;
        public static final int sbc_list_item=0x7f0300d4;
        public static final int sbc_page_number_text=0x7f0300d5;
        public static final int sbc_snippet_text=0x7f0300d6;
        public static final int sdl_bright_foreground_disabled_holo_dark=0x7f0300d7;
        public static final int sdl_bright_foreground_disabled_holo_light=0x7f0300d8;
        public static final int sdl_bright_foreground_holo_dark=0x7f0300d9;
        public static final int sdl_bright_foreground_holo_light=0x7f0300da;
        public static final int sdl_button_focused_dark=0x7f0300db;
        public static final int sdl_button_focused_light=0x7f0300dc;
        public static final int sdl_button_normal_dark=0x7f0300dd;
        public static final int sdl_button_normal_light=0x7f0300de;
        public static final int sdl_button_pressed_dark=0x7f0300df;
        public static final int sdl_button_pressed_light=0x7f0300e0;
        public static final int sdl_button_separator_dark=0x7f0300e1;
        public static final int sdl_button_separator_light=0x7f0300e2;
        public static final int sdl_button_text_dark=0x7f0300e3;
        public static final int sdl_button_text_light=0x7f0300e4;
        public static final int sdl_list_item_separator_dark=0x7f0300e5;
        public static final int sdl_list_item_separator_light=0x7f0300e6;
        public static final int sdl_message_text_dark=0x7f0300e7;
        public static final int sdl_message_text_light=0x7f0300e8;
        public static final int sdl_primary_text_holo_dark=0x7f0300e9;
        public static final int sdl_primary_text_holo_light=0x7f0300ea;
        public static final int sdl_title_separator_dark=0x7f0300eb;
        public static final int sdl_title_separator_light=0x7f0300ec;
        public static final int sdl_title_text_dark=0x7f0300ed;
        public static final int sdl_title_text_light=0x7f0300ee;
        public static final int share_text=0x7f0300ef;
        public static final int share_view=0x7f0300f0;
        public static final int specialReminder=0x7f0300f1;
        public static final int spring_gray=0x7f0300f2;
        public static final int status_text=0x7f0300f3;
        public static final int status_view=0x7f0300f4;
        public static final int storename=0x7f0300f5;
        public static final int subtitle_color=0x7f0300f6;
        public static final int success_stroke_color=0x7f0300f7;
        public static final int sunday_saturday_color=0x7f0300f8;
        public static final int sunday_saturday_prev_next_month_day_color=0x7f0300f9;
        public static final int sweet_dialog_bg_color=0x7f0300fa;
        public static final int text_black=0x7f0300fb;
        public static final int text_color=0x7f0300fc;
        public static final int theme_color=0x7f0300fd;
        public static final int timecolor=0x7f0300fe;
        public static final int today_background_color=0x7f0300ff;
        public static final int today_color=0x7f030100;
        public static final int trans_success_stroke_color=0x7f030101;
        public static final int transgray=0x7f030102;
        public static final int transparent=0x7f030103;
        public static final int tree_green=0x7f030104;
        public static final int txtcolor=0x7f030105;
        public static final int unPresentMonth_FontColor=0x7f030106;
        public static final int viewfinder_frame=0x7f030107;
        public static final int viewfinder_laser=0x7f030108;
        public static final int viewfinder_laser_trs=0x7f030109;
        public static final int viewfinder_mask=0x7f03010a;
        public static final int warning_stroke_color=0x7f03010b;
        public static final int weekname_color=0x7f03010c;
        public static final int white=0x7f03010d;
        public static final int yellow=0x7f03010e;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int alert_width=0x7f040002;
        public static final int avatarSize=0x7f040003;
        public static final int base_action_bar_height=0x7f040004;
        public static final int base_action_bar_title_size=0x7f040005;
        public static final int base_line_width_1=0x7f040006;
        public static final int chatBottomBtnMargin=0x7f040007;
        public static final int chatBottomBtnSize=0x7f040008;
        public static final int chatBottomHeight=0x7f040009;
        public static final int chatBottomMoreHeight=0x7f04000a;
        public static final int chatContentMaxWidth=0x7f04000b;
        public static final int chatImageMaxSize=0x7f04000c;
        public static final int chatImageWidth=0x7f04000d;
        public static final int chatItemMarginTop=0x7f04000e;
        public static final int chatMaxNameWidth=0x7f04000f;
        public static final int chatTextMinWidth=0x7f040010;
        public static final int common_circle_width=0x7f040011;
        public static final int common_list_item_height=0x7f040012;
        public static final int grid_1=0x7f040013;
        public static final int grid_10=0x7f040014;
        public static final int grid_11=0x7f040015;
        public static final int grid_12=0x7f040016;
        public static final int grid_13=0x7f040017;
        public static final int grid_14=0x7f040018;
        public static final int grid_15=0x7f040019;
        public static final int grid_16=0x7f04001a;
        public static final int grid_17=0x7f04001b;
        public static final int grid_18=0x7f04001c;
        public static final int grid_2=0x7f04001d;
        public static final int grid_20=0x7f04001e;
        public static final int grid_26=0x7f04001f;
        public static final int grid_27=0x7f040020;
        public static final int grid_28=0x7f040021;
        public static final int grid_3=0x7f040022;
        public static final int grid_4=0x7f040023;
        public static final int grid_43=0x7f040024;
        public static final int grid_44=0x7f040025;
        public static final int grid_45=0x7f040026;
        public static final int grid_46=0x7f040027;
        public static final int grid_5=0x7f040028;
        public static final int grid_55=0x7f040029;
        public static final int grid_57=0x7f04002a;
        public static final int grid_58=0x7f04002b;
        public static final int grid_6=0x7f04002c;
        public static final int grid_7=0x7f04002d;
        public static final int grid_8=0x7f04002e;
        public static final int grid_9=0x7f04002f;
        public static final int grid_90=0x7f040030;
        public static final int group_detail_text_height=0x7f040031;
        public static final int left_margin=0x7f040032;
        public static final int list_item_btn_size=0x7f040033;
        public static final int list_item_detail_size=0x7f040034;
        public static final int list_item_store_name=0x7f040035;
        public static final int list_item_time_size=0x7f040036;
        public static final int marginToUsername=0x7f040037;
        public static final int mine_detail_item=0x7f040038;
        public static final int mine_detail_name=0x7f040039;
        public static final int mine_detail_star=0x7f04003a;
        public static final int myspace_margin_left=0x7f04003b;
        public static final int normal_left_margin=0x7f04003c;
        public static final int normal_right_margin=0x7f04003d;
        public static final int normal_row_height=0x7f04003e;
        public static final int normal_title_size=0x7f04003f;
        public static final int order_detail_text_normal=0x7f040040;
        public static final int order_detail_text_small=0x7f040041;
        public static final int order_list_text=0x7f040042;
        public static final int person_info_size=0x7f040043;
        public static final int personal_info_text=0x7f040044;
        public static final int playBtnWidth=0x7f040045;
        /**  progress dialog 
         */
        public static final int progress_circle_radius=0x7f040046;
        public static final int radius=0x7f040047;
        public static final int registerLeftWidth=0x7f040048;
        public static final int register_margin=0x7f040049;
        public static final int size10=0x7f04004a;
        public static final int size12=0x7f04004b;
        public static final int size14=0x7f04004c;
        public static final int text_size_large=0x7f04004d;
        public static final int tip_icon_size=0x7f04004e;
        public static final int userHead=0x7f04004f;
    }
    public static final class drawable {
        public static final int about_us_icon=0x7f050000;
        public static final int about_us_icon_2x=0x7f050001;
        public static final int address_icon_2x=0x7f050002;
        public static final int all_main_cacel=0x7f050003;
        public static final int all_main_login=0x7f050004;
        public static final int all_main_rempas=0x7f050005;
        public static final int back=0x7f050006;
        public static final int back_icon_2x=0x7f050007;
        public static final int back_left_icon_img=0x7f050008;
        public static final int background_login=0x7f050009;
        public static final int being_delivered_checked=0x7f05000a;
        public static final int being_delivered_selector=0x7f05000b;
        public static final int being_delivered_unchecked=0x7f05000c;
        public static final int bg_baiseyuanjiao=0x7f05000d;
        public static final int bg_chengseyuanjiao=0x7f05000e;
        public static final int bg_huiseyuanjiao=0x7f05000f;
        public static final int bg_lanseyuanjiao=0x7f050010;
        public static final int bg_search=0x7f050011;
        public static final int bg_zhuseyuanjiao=0x7f050012;
        public static final int bg_zhuseyuanjiaokk=0x7f050013;
        public static final int blue_button_background=0x7f050014;
        public static final int btn_green=0x7f050015;
        public static final int btn_style_alert_dialog_background=0x7f050016;
        public static final int btn_style_alert_dialog_button=0x7f050017;
        public static final int btn_style_alert_dialog_button_normal=0x7f050018;
        public static final int btn_style_alert_dialog_button_pressed=0x7f050019;
        public static final int btn_style_alert_dialog_cancel=0x7f05001a;
        public static final int btn_style_alert_dialog_cancel_normal=0x7f05001b;
        public static final int center_view_shape=0x7f05001c;
        public static final int chk_bg_baise=0x7f05001d;
        public static final int chk_bg_zhuse=0x7f05001e;
        public static final int chk_bg_zhuse_order=0x7f05001f;
        public static final int circle_green_off=0x7f050020;
        public static final int circle_green_on=0x7f050021;
        public static final int ckb_line=0x7f050022;
        public static final int confirm_btn_shape=0x7f050023;
        public static final int contact_service_icon=0x7f050024;
        public static final int contact_service_icon_2x=0x7f050025;
        public static final int contact_store_btn=0x7f050026;
        public static final int contact_store_icon_2x=0x7f050027;
        public static final int cur_point=0x7f050028;
        public static final int daiquhuo_xiangqing=0x7f050029;
        public static final int default_bg=0x7f05002a;
        public static final int dialog_background=0x7f05002b;
        public static final int dialog_bj=0x7f05002c;
        public static final int dialog_white_bg=0x7f05002d;
        public static final int dingdanbianhao_xiangqing=0x7f05002e;
        public static final int dp_xiangqing=0x7f05002f;
        public static final int dw_xiangqing=0x7f050030;
        public static final int edittext_background=0x7f050031;
        public static final int error_center_x=0x7f050032;
        public static final int error_circle=0x7f050033;
        public static final int gray_button_background=0x7f050034;
        public static final int ic_launcher=0x7f050035;
        public static final int ic_launcher_round=0x7f050036;
        public static final int img_about_icon=0x7f050037;
        public static final int img_add_photo_icon=0x7f050038;
        public static final int img_authcode_iron=0x7f050039;
        public static final int img_back_black_icon=0x7f05003a;
        public static final int img_back_blue_icon=0x7f05003b;
        public static final int img_back_iron=0x7f05003c;
        public static final int img_bad_selet=0x7f05003d;
        public static final int img_bad_unselet=0x7f05003e;
        public static final int img_blue_dot_icon=0x7f05003f;
        public static final int img_bsbx_icon=0x7f050040;
        public static final int img_bsrw_icon=0x7f050041;
        public static final int img_button_iron=0x7f050042;
        public static final int img_buttonbg_regist=0x7f050043;
        public static final int img_bxrw_icon=0x7f050044;
        public static final int img_calendar_bg=0x7f050045;
        public static final int img_call_service_icon=0x7f050046;
        public static final int img_call_user_icon=0x7f050047;
        public static final int img_car_left_arrows_icon=0x7f050048;
        public static final int img_car_right_arrows_icon=0x7f050049;
        public static final int img_check_icon=0x7f05004a;
        public static final int img_code_bg=0x7f05004b;
        public static final int img_code_bg_new=0x7f05004c;
        public static final int img_count_down_invalid_icon=0x7f05004d;
        public static final int img_count_down_valid_icon=0x7f05004e;
        public static final int img_deng_icon=0x7f05004f;
        public static final int img_dot_icon=0x7f050050;
        public static final int img_dt_icon=0x7f050051;
        public static final int img_dt_icon_a=0x7f050052;
        public static final int img_ei_icon=0x7f050053;
        public static final int img_ei_phone_icon=0x7f050054;
        public static final int img_electro_icon_a=0x7f050055;
        public static final int img_em_em_icon_ordinary=0x7f050056;
        public static final int img_em_fire_icon=0x7f050057;
        public static final int img_em_fire_icon_severity=0x7f050058;
        public static final int img_em_hum_icon=0x7f050059;
        public static final int img_em_hum_icon_ordinary=0x7f05005a;
        public static final int img_em_hum_icon_severity=0x7f05005b;
        public static final int img_em_temp_icon=0x7f05005c;
        public static final int img_em_temp_icon_ordinary=0x7f05005d;
        public static final int img_em_temp_icon_severity=0x7f05005e;
        public static final int img_em_water_icon=0x7f05005f;
        public static final int img_em_water_icon_ordinary=0x7f050060;
        public static final int img_em_water_icon_severity=0x7f050061;
        public static final int img_employee_default_icon=0x7f050062;
        public static final int img_ener_power_icon=0x7f050063;
        public static final int img_ener_power_icon_alarm=0x7f050064;
        public static final int img_ener_water_icon=0x7f050065;
        public static final int img_ener_water_icon_alarm=0x7f050066;
        public static final int img_fdj_icon=0x7f050067;
        public static final int img_fdj_icon_a=0x7f050068;
        public static final int img_filter_type_select=0x7f050069;
        public static final int img_filter_type_unselect=0x7f05006a;
        public static final int img_for_phone=0x7f05006b;
        public static final int img_forget_iron=0x7f05006c;
        public static final int img_frame_background=0x7f05006d;
        public static final int img_good_selet=0x7f05006e;
        public static final int img_good_unselet=0x7f05006f;
        public static final int img_gou_icon=0x7f050070;
        public static final int img_grab_button=0x7f050071;
        public static final int img_grab_normal_icon=0x7f050072;
        public static final int img_grab_ordinary_icon=0x7f050073;
        public static final int img_grab_pop_bg=0x7f050074;
        public static final int img_grab_pop_close_bg=0x7f050075;
        public static final int img_grab_pop_phone_icon=0x7f050076;
        public static final int img_grab_pop_type_icon=0x7f050077;
        public static final int img_grab_severity_icon=0x7f050078;
        public static final int img_guide_one=0x7f050079;
        public static final int img_guide_three=0x7f05007a;
        public static final int img_guide_two=0x7f05007b;
        public static final int img_gzrl_icon=0x7f05007c;
        public static final int img_head_logo=0x7f05007d;
        public static final int img_health_icon=0x7f05007e;
        public static final int img_icon_linju_about=0x7f05007f;
        public static final int img_icon_linju_s=0x7f050080;
        public static final int img_icon_s=0x7f050081;
        public static final int img_icon_search_g=0x7f050082;
        public static final int img_left_arrows_icon=0x7f050083;
        public static final int img_line_regist=0x7f050084;
        public static final int img_list_bg=0x7f050085;
        public static final int img_list_right_bg=0x7f050086;
        public static final int img_location_icon=0x7f050087;
        public static final int img_location_img=0x7f050088;
        public static final int img_location_img_default=0x7f050089;
        public static final int img_lock_content_pop_bg=0x7f05008a;
        public static final int img_login_bg=0x7f05008b;
        public static final int img_login_top_bg=0x7f05008c;
        public static final int img_main_tab1_1=0x7f05008d;
        public static final int img_main_tab1_2=0x7f05008e;
        public static final int img_main_tab2_1=0x7f05008f;
        public static final int img_main_tab2_2=0x7f050090;
        public static final int img_maintenance_icon=0x7f050091;
        public static final int img_manage_icon_a=0x7f050092;
        public static final int img_map_bg=0x7f050093;
        public static final int img_map_right_bg=0x7f050094;
        public static final int img_menu_bsbx_icon=0x7f050095;
        public static final int img_menu_bswcl_icon=0x7f050096;
        public static final int img_menu_dbsl_icon=0x7f050097;
        public static final int img_menu_dtjsj_icon=0x7f050098;
        public static final int img_menu_dzjyhpl_icon=0x7f050099;
        public static final int img_menu_gzrl_icon=0x7f05009a;
        public static final int img_menu_jcgx_icon=0x7f05009b;
        public static final int img_menu_message_icon=0x7f05009c;
        public static final int img_menu_pzjk_icon=0x7f05009d;
        public static final int img_menu_pzjkbb_icon=0x7f05009e;
        public static final int img_menu_qchc_icon=0x7f05009f;
        public static final int img_menu_qdsl_icon=0x7f0500a0;
        public static final int img_menu_tsjy_icon=0x7f0500a1;
        public static final int img_menu_wddd_icon=0x7f0500a2;
        public static final int img_menu_yhpj_icon=0x7f0500a3;
        public static final int img_menu_yqsl_icon=0x7f0500a4;
        public static final int img_menu_zmkjfs_icon=0x7f0500a5;
        public static final int img_message_red_icon=0x7f0500a6;
        public static final int img_middling_selet=0x7f0500a7;
        public static final int img_middling_unselet=0x7f0500a8;
        public static final int img_mine_icon=0x7f0500a9;
        public static final int img_morentu=0x7f0500aa;
        public static final int img_ms_alarm_icon=0x7f0500ab;
        public static final int img_ms_fee_icon=0x7f0500ac;
        public static final int img_ms_notice_icon=0x7f0500ad;
        public static final int img_msg_alarm_icon=0x7f0500ae;
        public static final int img_msg_handle_icon=0x7f0500af;
        public static final int img_msg_icon=0x7f0500b0;
        public static final int img_msg_notice_icon=0x7f0500b1;
        public static final int img_msg_overdue_icon=0x7f0500b2;
        public static final int img_msg_system_icon=0x7f0500b3;
        public static final int img_my_bg=0x7f0500b4;
        public static final int img_my_head=0x7f0500b5;
        public static final int img_next_month=0x7f0500b6;
        public static final int img_nhjk_icon=0x7f0500b7;
        public static final int img_not_check_icon=0x7f0500b8;
        public static final int img_not_data_bg=0x7f0500b9;
        public static final int img_not_photo_img=0x7f0500ba;
        public static final int img_op_a_icon=0x7f0500bb;
        public static final int img_op_auto_icon=0x7f0500bc;
        public static final int img_op_fan_icon=0x7f0500bd;
        public static final int img_op_floor_icon=0x7f0500be;
        public static final int img_op_oil_icon=0x7f0500bf;
        public static final int img_op_on_off_icon=0x7f0500c0;
        public static final int img_op_pollution_icon=0x7f0500c1;
        public static final int img_op_pressure_icon=0x7f0500c2;
        public static final int img_op_pump_icon=0x7f0500c3;
        public static final int img_op_running_icon=0x7f0500c4;
        public static final int img_op_speed_icon=0x7f0500c5;
        public static final int img_op_v_icon=0x7f0500c6;
        public static final int img_op_water_icon=0x7f0500c7;
        public static final int img_ordinary_icon_bg=0x7f0500c8;
        public static final int img_oupeng_logo=0x7f0500c9;
        public static final int img_password_iron=0x7f0500ca;
        public static final int img_pdf_icon=0x7f0500cb;
        public static final int img_pdf_icon_a=0x7f0500cc;
        public static final int img_photo_close_icon=0x7f0500cd;
        public static final int img_pop_btn=0x7f0500ce;
        public static final int img_pop_close_icon=0x7f0500cf;
        public static final int img_pop_hollow_btn=0x7f0500d0;
        public static final int img_pop_info_bg=0x7f0500d1;
        public static final int img_previous_month=0x7f0500d2;
        public static final int img_psw_regist=0x7f0500d3;
        public static final int img_repairs_photo_img=0x7f0500d4;
        public static final int img_repairs_type_ch=0x7f0500d5;
        public static final int img_repairs_type_crmj=0x7f0500d6;
        public static final int img_repairs_type_dj=0x7f0500d7;
        public static final int img_repairs_type_dl=0x7f0500d8;
        public static final int img_repairs_type_dq=0x7f0500d9;
        public static final int img_repairs_type_dt=0x7f0500da;
        public static final int img_repairs_type_hl=0x7f0500db;
        public static final int img_repairs_type_jk=0x7f0500dc;
        public static final int img_repairs_type_ld=0x7f0500dd;
        public static final int img_repairs_type_m=0x7f0500de;
        public static final int img_repairs_type_ms=0x7f0500df;
        public static final int img_repairs_type_qt=0x7f0500e0;
        public static final int img_repairs_type_qt_home=0x7f0500e1;
        public static final int img_repairs_type_sg=0x7f0500e2;
        public static final int img_repairs_type_yc=0x7f0500e3;
        public static final int img_result_select_icon=0x7f0500e4;
        public static final int img_result_unselect_icon=0x7f0500e5;
        public static final int img_right_arrows_icon=0x7f0500e6;
        public static final int img_right_arrows_mine_icon=0x7f0500e7;
        public static final int img_right_arrows_more_icon=0x7f0500e8;
        public static final int img_satisfaction_icon=0x7f0500e9;
        public static final int img_sbfx_icon=0x7f0500ea;
        public static final int img_scan_code_bg=0x7f0500eb;
        public static final int img_seach_blue_button=0x7f0500ec;
        public static final int img_seach_gray_bg=0x7f0500ed;
        public static final int img_seach_gray_icon=0x7f0500ee;
        public static final int img_sfdk_icon=0x7f0500ef;
        public static final int img_spps_icon=0x7f0500f0;
        public static final int img_start_bg=0x7f0500f1;
        public static final int img_start_bg_linju=0x7f0500f2;
        public static final int img_start_logo=0x7f0500f3;
        public static final int img_tabhost_day_noselect=0x7f0500f4;
        public static final int img_tabhost_day_select=0x7f0500f5;
        public static final int img_tabhost_mouth_noselect=0x7f0500f6;
        public static final int img_tabhost_mouth_select=0x7f0500f7;
        public static final int img_tabhost_year_noselect=0x7f0500f8;
        public static final int img_tabhost_year_select=0x7f0500f9;
        public static final int img_today_icon=0x7f0500fa;
        public static final int img_tpb_icon=0x7f0500fb;
        public static final int img_tpb_icon_a=0x7f0500fc;
        public static final int img_tran_bg=0x7f0500fd;
        public static final int img_user_info_address_icon=0x7f0500fe;
        public static final int img_user_info_birthday_icon=0x7f0500ff;
        public static final int img_user_info_msg_icon=0x7f050100;
        public static final int img_user_info_nickname_icon=0x7f050101;
        public static final int img_user_info_phone_icon=0x7f050102;
        public static final int img_user_info_pwd_icon=0x7f050103;
        public static final int img_user_info_sex_icon=0x7f050104;
        public static final int img_user_info_user_icon=0x7f050105;
        public static final int img_user_iron=0x7f050106;
        public static final int img_visitor_close=0x7f050107;
        public static final int img_voice_button_icon=0x7f050108;
        public static final int img_voice_icon=0x7f050109;
        public static final int img_voice_player_icon=0x7f05010a;
        public static final int img_water_icon=0x7f05010b;
        public static final int img_wbjl_icon=0x7f05010c;
        public static final int img_wbrw_icon=0x7f05010d;
        public static final int img_word_line=0x7f05010e;
        public static final int img_write_round=0x7f05010f;
        public static final int img_xfsb_icon=0x7f050110;
        public static final int img_xfsb_icon_a=0x7f050111;
        public static final int img_xjjh_icon=0x7f050112;
        public static final int img_yxzt_icon=0x7f050113;
        public static final int iv_dot_blue_icon=0x7f050114;
        public static final int iv_dot_deep_blue_icon=0x7f050115;
        public static final int iv_dot_gray_icon=0x7f050116;
        public static final int iv_dot_green_icon=0x7f050117;
        public static final int iv_dot_orange_icon=0x7f050118;
        public static final int iv_dot_yellow_icon=0x7f050119;
        public static final int iv_enter=0x7f05011a;
        public static final int layout_line=0x7f05011b;
        public static final int list_selecter_gray=0x7f05011c;
        public static final int list_selecter_putkey=0x7f05011d;
        public static final int login_bg=0x7f05011e;
        public static final int login_btn_shape=0x7f05011f;
        public static final int login_button=0x7f050120;
        public static final int login_cancel_click=0x7f050121;
        public static final int login_cancel_default=0x7f050122;
        public static final int login_password_edt=0x7f050123;
        public static final int login_password_icon=0x7f050124;
        public static final int login_password_logo=0x7f050125;
        public static final int login_rempas_click=0x7f050126;
        public static final int login_rempas_default=0x7f050127;
        public static final int login_sure_click=0x7f050128;
        public static final int login_sure_default=0x7f050129;
        public static final int login_user_name_icon=0x7f05012a;
        public static final int login_username_edt=0x7f05012b;
        public static final int login_username_logo=0x7f05012c;
        public static final int logo=0x7f05012d;
        public static final int lxdp_xiangqing=0x7f05012e;
        public static final int message_flag_shape=0x7f05012f;
        public static final int mine_detail_share_2x=0x7f050130;
        public static final int mine_info_icon_2x=0x7f050131;
        public static final int mine_left_icon_img=0x7f050132;
        public static final int my_dialog_bg=0x7f050133;
        public static final int my_message_icon_2x=0x7f050134;
        public static final int my_order_icon=0x7f050135;
        public static final int my_order_icon_2x=0x7f050136;
        public static final int myprogressbar=0x7f050137;
        public static final int nemediacontroller_bg=0x7f050138;
        public static final int nemediacontroller_mute01=0x7f050139;
        public static final int nemediacontroller_mute02=0x7f05013a;
        public static final int nemediacontroller_pause=0x7f05013b;
        public static final int nemediacontroller_play=0x7f05013c;
        public static final int nemediacontroller_progressbar=0x7f05013d;
        public static final int nemediacontroller_progressbar_thumb=0x7f05013e;
        public static final int nemediacontroller_scale01=0x7f05013f;
        public static final int nemediacontroller_scale02=0x7f050140;
        public static final int nemediacontroller_takesnap=0x7f050141;
        public static final int order_detail_orderic_icon_2x=0x7f050142;
        public static final int order_detail_round_point_shape=0x7f050143;
        public static final int order_detail_store_icon_2x=0x7f050144;
        public static final int order_detail_success_text_shape=0x7f050145;
        public static final int peishongzhong_no_xiangqing=0x7f050146;
        public static final int peishongzhong_xiangqing=0x7f050147;
        public static final int personal_info_icon_2x=0x7f050148;
        public static final int point=0x7f050149;
        public static final int pp_bg_dialog=0x7f05014a;
        public static final int progressbar_background=0x7f05014b;
        public static final int progressbar_buffered=0x7f05014c;
        public static final int progressbar_current=0x7f05014d;
        public static final int progressbar_thumb_normal=0x7f05014e;
        public static final int progressbar_track=0x7f05014f;
        public static final int progressbar_track_radius=0x7f050150;
        public static final int qq_fenxiang=0x7f050151;
        public static final int rating_small_empty=0x7f050152;
        public static final int rating_small_full=0x7f050153;
        public static final int ratingbar_bac=0x7f050154;
        public static final int ratingbar_default_star_bac=0x7f050155;
        public static final int ratingbar_light_star_bac=0x7f050156;
        public static final int ratingbar_star_layer=0x7f050157;
        public static final int receipt_btn_shape=0x7f050158;
        public static final int record_animate_01=0x7f050159;
        public static final int record_animate_02=0x7f05015a;
        public static final int record_animate_03=0x7f05015b;
        public static final int record_animate_04=0x7f05015c;
        public static final int record_animate_05=0x7f05015d;
        public static final int record_animate_06=0x7f05015e;
        public static final int record_animate_07=0x7f05015f;
        public static final int record_animate_08=0x7f050160;
        public static final int record_animate_09=0x7f050161;
        public static final int record_animate_10=0x7f050162;
        public static final int record_animate_11=0x7f050163;
        public static final int record_animate_12=0x7f050164;
        public static final int record_animate_13=0x7f050165;
        public static final int record_animate_14=0x7f050166;
        public static final int record_bg=0x7f050167;
        public static final int record_cancel=0x7f050168;
        public static final int red_button_background=0x7f050169;
        public static final int right_jiantou=0x7f05016a;
        public static final int right_jiantou_icon_2x=0x7f05016b;
        public static final int sdl_background_dark=0x7f05016c;
        public static final int sdl_background_light=0x7f05016d;
        public static final int shape_alarm_ordinary=0x7f05016e;
        public static final int shape_alarm_severity=0x7f05016f;
        public static final int shape_blue_icon=0x7f050170;
        public static final int shape_deep_gray_button=0x7f050171;
        public static final int shape_deep_green_button=0x7f050172;
        public static final int shape_deep_green_icon=0x7f050173;
        public static final int shape_gray_icon=0x7f050174;
        public static final int shape_gray_voice_icon=0x7f050175;
        public static final int shape_green_icon=0x7f050176;
        public static final int shape_hollow_black_button=0x7f050177;
        public static final int shape_hollow_blue_button=0x7f050178;
        public static final int shape_hollow_deep_blue_button=0x7f050179;
        public static final int shape_hollow_gray_button=0x7f05017a;
        public static final int shape_node_icon=0x7f05017b;
        public static final int shape_orange_icon=0x7f05017c;
        public static final int shape_video_button=0x7f05017d;
        public static final int share_2x=0x7f05017e;
        public static final int share_to_wx=0x7f05017f;
        public static final int share_to_wx_mouments=0x7f050180;
        public static final int success_bow=0x7f050181;
        public static final int success_circle=0x7f050182;
        public static final int time_img=0x7f050183;
        public static final int time_img_2x=0x7f050184;
        public static final int title_mine_info_icon=0x7f050185;
        public static final int title_mine_message_icon=0x7f050186;
        public static final int top_bar=0x7f050187;
        public static final int toumingline=0x7f050188;
        public static final int user_evaluation_icon_2x=0x7f050189;
        public static final int user_evalution_icon=0x7f05018a;
        public static final int voice_to_short=0x7f05018b;
        public static final int wait_to_receipt_checked=0x7f05018c;
        public static final int wait_to_receipt_unchecked=0x7f05018d;
        public static final int wait_to_recipt_selector=0x7f05018e;
        public static final int warning_circle=0x7f05018f;
        public static final int warning_sigh=0x7f050190;
        public static final int wheel_bg=0x7f050191;
        public static final int wheel_val=0x7f050192;
        public static final int xlistview_arrow=0x7f050193;
        public static final int yiwancheng_no_xiangqing=0x7f050194;
        public static final int yiwancheng_xiangqing=0x7f050195;
        public static final int zhanwushuju=0x7f050196;
        public static final int zhusheline=0x7f050197;
    }
    public static final class id {
        public static final int Full=0x7f060000;
        public static final int Half=0x7f060001;
        /**  上方显示的日期
         */
        public static final int Top_Date=0x7f060002;
        public static final int about_us_webview=0x7f060003;
        public static final int about_version_code=0x7f060004;
        public static final int action_settings=0x7f060005;
        public static final int auto_focus=0x7f060006;
        public static final int bottom=0x7f060007;
        public static final int btn_close=0x7f060008;
        public static final int btn_deal=0x7f060009;
        public static final int btn_deal_edit=0x7f06000a;
        public static final int btn_designate=0x7f06000b;
        /**  获取验证码按钮
         */
        public static final int btn_get_auth_code=0x7f06000c;
        public static final int btn_login=0x7f06000d;
        public static final int btn_next_month=0x7f06000e;
        public static final int btn_pre_month=0x7f06000f;
        /**  注册
         */
        public static final int btn_register=0x7f060010;
        public static final int btn_save=0x7f060011;
        public static final int btn_submit=0x7f060012;
        public static final int btn_test=0x7f060013;
        public static final int btn_test_task=0x7f060014;
        /**  语音开始按钮
         */
        public static final int btn_voice=0x7f060015;
        public static final int button_back=0x7f060016;
        public static final int buy_time_layout=0x7f060017;
        public static final int buyer_tv=0x7f060018;
        public static final int cancel_button=0x7f060019;
        public static final int center=0x7f06001a;
        public static final int change_password_confirm_btn=0x7f06001b;
        public static final int change_password_new_password_et=0x7f06001c;
        public static final int change_password_old_password_et=0x7f06001d;
        public static final int child_layout=0x7f06001e;
        public static final int comfirm_receipt_btn=0x7f06001f;
        public static final int confirm_button=0x7f060020;
        public static final int contact_store_btn=0x7f060021;
        public static final int contactitem_catalog=0x7f060022;
        public static final int contactitem_layout=0x7f060023;
        public static final int contactitem_nick=0x7f060024;
        public static final int contentPager=0x7f060025;
        public static final int content_text=0x7f060026;
        public static final int content_view=0x7f060027;
        public static final int cur_dot=0x7f060028;
        public static final int custom_image=0x7f060029;
        public static final int day=0x7f06002a;
        public static final int decode=0x7f06002b;
        public static final int decode_failed=0x7f06002c;
        public static final int decode_succeeded=0x7f06002d;
        public static final int dialog_button_panel=0x7f06002e;
        public static final int dialog_button_panel_left=0x7f06002f;
        public static final int dialog_button_panel_right=0x7f060030;
        public static final int dialog_button_separator=0x7f060031;
        public static final int dialog_horizontal_separator=0x7f060032;
        public static final int dot_contain=0x7f060033;
        public static final int edt_address=0x7f060034;
        public static final int edt_address_lable=0x7f060035;
        public static final int edt_address_text=0x7f060036;
        public static final int edt_auth_code=0x7f060037;
        public static final int edt_code=0x7f060038;
        public static final int edt_content_text=0x7f060039;
        public static final int edt_desc_text=0x7f06003a;
        public static final int edt_link_phone_text=0x7f06003b;
        public static final int edt_logincount=0x7f06003c;
        public static final int edt_loginpsw=0x7f06003d;
        public static final int edt_new_pwd=0x7f06003e;
        public static final int edt_old_phone=0x7f06003f;
        public static final int edt_phone_lable=0x7f060040;
        public static final int edt_phone_text=0x7f060041;
        public static final int edt_seach=0x7f060042;
        public static final int edt_target_name=0x7f060043;
        public static final int edt_text=0x7f060044;
        public static final int encode_failed=0x7f060045;
        public static final int encode_succeeded=0x7f060046;
        public static final int error_frame=0x7f060047;
        public static final int error_x=0x7f060048;
        public static final int et_layout=0x7f060049;
        public static final int five=0x7f06004a;
        public static final int fl=0x7f06004b;
        public static final int footview_pgb=0x7f06004c;
        public static final int footview_text=0x7f06004d;
        public static final int four=0x7f06004e;
        public static final int goods_name=0x7f06004f;
        public static final int goods_num=0x7f060050;
        public static final int goods_tv=0x7f060051;
        public static final int gridview=0x7f060052;
        public static final int group=0x7f060053;
        public static final int gv_aff_img=0x7f060054;
        public static final int gv_aff_img_deal=0x7f060055;
        public static final int gv_aff_voice=0x7f060056;
        public static final int gv_aff_voice_deal=0x7f060057;
        public static final int gv_aff_voice_evaluate=0x7f060058;
        public static final int gv_after_aff_img=0x7f060059;
        public static final int gv_before_aff_img=0x7f06005a;
        public static final int gv_check_aff_img=0x7f06005b;
        public static final int gv_data=0x7f06005c;
        public static final int gv_em_list=0x7f06005d;
        public static final int gv_job_list=0x7f06005e;
        public static final int gv_scene_list=0x7f06005f;
        public static final int gv_status_list=0x7f060060;
        public static final int gv_type_list=0x7f060061;
        public static final int head_layout=0x7f060062;
        public static final int headview_adress_icon=0x7f060063;
        public static final int imag1=0x7f060064;
        public static final int imag2=0x7f060065;
        public static final int imag3=0x7f060066;
        public static final int imag4=0x7f060067;
        public static final int imag5=0x7f060068;
        public static final int imag6=0x7f060069;
        public static final int imageview=0x7f06006a;
        public static final int img_code=0x7f06006b;
        public static final int img_code_line=0x7f06006c;
        public static final int img_forgetpsw=0x7f06006d;
        public static final int img_login_icon=0x7f06006e;
        public static final int img_login_top_bg=0x7f06006f;
        public static final int img_logincount=0x7f060070;
        public static final int img_loginpsw=0x7f060071;
        public static final int img_main_bg=0x7f060072;
        public static final int img_ok=0x7f060073;
        public static final int img_peisongzhong=0x7f060074;
        public static final int img_psw_line=0x7f060075;
        public static final int img_search=0x7f060076;
        public static final int img_user_line=0x7f060077;
        public static final int iv_about=0x7f060078;
        public static final int iv_about_right_arrows=0x7f060079;
        public static final int iv_add_photo=0x7f06007a;
        public static final int iv_address=0x7f06007b;
        public static final int iv_address_line=0x7f06007c;
        public static final int iv_address_right_arrows=0x7f06007d;
        public static final int iv_back=0x7f06007e;
        public static final int iv_birthday=0x7f06007f;
        public static final int iv_birthday_line=0x7f060080;
        public static final int iv_birthday_right_arrows=0x7f060081;
        public static final int iv_calendar_bg=0x7f060082;
        public static final int iv_call_icon=0x7f060083;
        public static final int iv_call_phone=0x7f060084;
        public static final int iv_call_right_arrows=0x7f060085;
        public static final int iv_check=0x7f060086;
        public static final int iv_close=0x7f060087;
        public static final int iv_content_icon=0x7f060088;
        public static final int iv_count_down=0x7f060089;
        public static final int iv_day_line=0x7f06008a;
        public static final int iv_day_power_icon=0x7f06008b;
        public static final int iv_day_water_icon=0x7f06008c;
        public static final int iv_del_icon=0x7f06008d;
        public static final int iv_dispose_desc_right_arrows=0x7f06008e;
        public static final int iv_dispose_grade_right_arrows=0x7f06008f;
        public static final int iv_dispose_time_right_arrows=0x7f060090;
        public static final int iv_dot=0x7f060091;
        public static final int iv_ei_line=0x7f060092;
        public static final int iv_ei_phone=0x7f060093;
        public static final int iv_evaluate_result=0x7f060094;
        /**  重新获取验证码
         */
        public static final int iv_get_authcode=0x7f060095;
        public static final int iv_grab_button=0x7f060096;
        public static final int iv_head=0x7f060097;
        public static final int iv_icon=0x7f060098;
        public static final int iv_icon_menu=0x7f060099;
        public static final int iv_image=0x7f06009a;
        public static final int iv_img=0x7f06009b;
        public static final int iv_info=0x7f06009c;
        public static final int iv_line=0x7f06009d;
        public static final int iv_line_new=0x7f06009e;
        public static final int iv_line_two=0x7f06009f;
        public static final int iv_location=0x7f0600a0;
        public static final int iv_login_bg=0x7f0600a1;
        public static final int iv_manager_icon=0x7f0600a2;
        public static final int iv_message=0x7f0600a3;
        public static final int iv_message_line=0x7f0600a4;
        public static final int iv_message_right_arrows=0x7f0600a5;
        public static final int iv_more_right_arrows=0x7f0600a6;
        public static final int iv_msg_icon=0x7f0600a7;
        public static final int iv_nav=0x7f0600a8;
        public static final int iv_nick_name=0x7f0600a9;
        public static final int iv_nick_name_line=0x7f0600aa;
        public static final int iv_nick_name_right_arrows=0x7f0600ab;
        public static final int iv_not_data=0x7f0600ac;
        public static final int iv_partition=0x7f0600ad;
        public static final int iv_password=0x7f0600ae;
        public static final int iv_password_line=0x7f0600af;
        public static final int iv_password_right_arrows=0x7f0600b0;
        public static final int iv_phone_icon=0x7f0600b1;
        public static final int iv_photo=0x7f0600b2;
        public static final int iv_photo_close=0x7f0600b3;
        public static final int iv_photo_three=0x7f0600b4;
        public static final int iv_photo_three_close=0x7f0600b5;
        public static final int iv_photo_two=0x7f0600b6;
        public static final int iv_photo_two_close=0x7f0600b7;
        public static final int iv_play=0x7f0600b8;
        public static final int iv_project_line=0x7f0600b9;
        public static final int iv_qkbss=0x7f0600ba;
        public static final int iv_red_dot=0x7f0600bb;
        public static final int iv_red_icon=0x7f0600bc;
        public static final int iv_result_nok=0x7f0600bd;
        public static final int iv_result_ok=0x7f0600be;
        public static final int iv_result_right_arrows=0x7f0600bf;
        public static final int iv_right_arrows=0x7f0600c0;
        public static final int iv_seach=0x7f0600c1;
        public static final int iv_select=0x7f0600c2;
        public static final int iv_sex=0x7f0600c3;
        public static final int iv_sex_line=0x7f0600c4;
        public static final int iv_sex_right_arrows=0x7f0600c5;
        public static final int iv_start_base_activity=0x7f0600c6;
        public static final int iv_tabhost_item_image=0x7f0600c7;
        public static final int iv_tabhost_item_image1=0x7f0600c8;
        public static final int iv_tag=0x7f0600c9;
        public static final int iv_tag1=0x7f0600ca;
        public static final int iv_tag2=0x7f0600cb;
        public static final int iv_tag_all=0x7f0600cc;
        public static final int iv_type_icon=0x7f0600cd;
        public static final int iv_type_line=0x7f0600ce;
        public static final int iv_update_phone=0x7f0600cf;
        public static final int iv_update_phone_right_arrows=0x7f0600d0;
        public static final int iv_user_icon=0x7f0600d1;
        public static final int iv_user_icon_line=0x7f0600d2;
        public static final int iv_user_right_arrows=0x7f0600d3;
        public static final int iv_voice=0x7f0600d4;
        public static final int iv_voice_close=0x7f0600d5;
        public static final int iv_voice_icon=0x7f0600d6;
        public static final int iv_week_power_icon=0x7f0600d7;
        public static final int iv_week_water_icon=0x7f0600d8;
        public static final int iv_wfcl=0x7f0600d9;
        public static final int iv_ycl=0x7f0600da;
        public static final int iv_year_line=0x7f0600db;
        public static final int iv_year_power_icon=0x7f0600dc;
        public static final int iv_year_water_icon=0x7f0600dd;
        public static final int l_password=0x7f0600de;
        public static final int l_username=0x7f0600df;
        public static final int launch_product_query=0x7f0600e0;
        public static final int lay_down=0x7f0600e1;
        public static final int layout_top=0x7f0600e2;
        public static final int layout_view=0x7f0600e3;
        public static final int left=0x7f0600e4;
        public static final int lianxi=0x7f0600e5;
        public static final int line1=0x7f0600e6;
        public static final int line2=0x7f0600e7;
        public static final int line_botom=0x7f0600e8;
        public static final int list_item_buyer_detail_tv=0x7f0600e9;
        public static final int list_item_deal_order=0x7f0600ea;
        public static final int list_item_goods_detail_tv=0x7f0600eb;
        public static final int list_item_store=0x7f0600ec;
        public static final int list_item_store_name=0x7f0600ed;
        public static final int list_item_text=0x7f0600ee;
        public static final int list_item_time_tv=0x7f0600ef;
        public static final int ll_all_list=0x7f0600f0;
        public static final int ll_author=0x7f0600f1;
        public static final int ll_button=0x7f0600f2;
        public static final int ll_check_item_list=0x7f0600f3;
        public static final int ll_content=0x7f0600f4;
        public static final int ll_content_list=0x7f0600f5;
        public static final int ll_data_list=0x7f0600f6;
        public static final int ll_date=0x7f0600f7;
        public static final int ll_day_list=0x7f0600f8;
        public static final int ll_day_list_power=0x7f0600f9;
        public static final int ll_evaluate_list=0x7f0600fa;
        public static final int ll_finish_list=0x7f0600fb;
        public static final int ll_history_list=0x7f0600fc;
        public static final int ll_info_list=0x7f0600fd;
        public static final int ll_job_list=0x7f0600fe;
        public static final int ll_of_list=0x7f0600ff;
        public static final int ll_op_list=0x7f060100;
        public static final int ll_process_list=0x7f060101;
        public static final int ll_project=0x7f060102;
        public static final int ll_time=0x7f060103;
        public static final int ll_top=0x7f060104;
        public static final int ll_week_list=0x7f060105;
        public static final int ll_week_list_power=0x7f060106;
        public static final int ll_year_list=0x7f060107;
        public static final int ll_year_list_power=0x7f060108;
        public static final int loading=0x7f060109;
        public static final int login=0x7f06010a;
        public static final int login_cancel=0x7f06010b;
        public static final int login_foget_pwd=0x7f06010c;
        public static final int login_forpas=0x7f06010d;
        public static final int login_go_to_registered=0x7f06010e;
        public static final int login_password=0x7f06010f;
        public static final int login_password_et=0x7f060110;
        public static final int login_rempas_ckb=0x7f060111;
        public static final int login_submit=0x7f060112;
        public static final int login_use_name_et=0x7f060113;
        public static final int login_username=0x7f060114;
        public static final int lv_data=0x7f060115;
        public static final int lv_feilei=0x7f060116;
        public static final int lv_main_search=0x7f060117;
        public static final int ly=0x7f060118;
        public static final int main_being_delivered=0x7f060119;
        public static final int main_order_list=0x7f06011a;
        public static final int main_viewgroup=0x7f06011b;
        public static final int main_wait_to_receipt=0x7f06011c;
        public static final int mask_left=0x7f06011d;
        public static final int mask_right=0x7f06011e;
        public static final int mediacontroller_play_pause=0x7f06011f;
        public static final int mediacontroller_seekbar=0x7f060120;
        public static final int mediacontroller_time_current=0x7f060121;
        public static final int mediacontroller_time_total=0x7f060122;
        public static final int message=0x7f060123;
        public static final int mine_detail_about_us=0x7f060124;
        public static final int mine_detail_contact_service=0x7f060125;
        public static final int mine_detail_mine_order=0x7f060126;
        public static final int mine_detail_personal_info=0x7f060127;
        public static final int mine_detail_share=0x7f060128;
        public static final int mine_detail_sign_out=0x7f060129;
        public static final int mine_detail_users_advice=0x7f06012a;
        public static final int mine_message_content=0x7f06012b;
        public static final int mine_message_date_tv=0x7f06012c;
        public static final int mine_message_img=0x7f06012d;
        public static final int mine_message_list=0x7f06012e;
        public static final int mine_message_read_flag=0x7f06012f;
        public static final int mine_message_sender_name_tv=0x7f060130;
        public static final int mine_message_view_rv=0x7f060131;
        public static final int mine_order_list_all=0x7f060132;
        public static final int mine_order_list_deal=0x7f060133;
        public static final int mine_order_list_receipt=0x7f060134;
        public static final int mine_orderlist_delivered=0x7f060135;
        public static final int month=0x7f060136;
        public static final int my_dialog_cancle=0x7f060137;
        public static final int my_dialog_et1=0x7f060138;
        public static final int my_dialog_et2=0x7f060139;
        public static final int my_dialog_et3=0x7f06013a;
        public static final int my_dialog_et4=0x7f06013b;
        public static final int my_dialog_title_tv=0x7f06013c;
        public static final int my_dialog_yes=0x7f06013d;
        public static final int my_order_list_recyclerview=0x7f06013e;
        public static final int name=0x7f06013f;
        public static final int oahprogressbar=0x7f060140;
        public static final int oaprogresstitle=0x7f060141;
        public static final int one=0x7f060142;
        public static final int open=0x7f060143;
        public static final int order_detail_center_view=0x7f060144;
        public static final int order_detail_foot_view_arrive_time=0x7f060145;
        public static final int order_detail_foot_view_buy_time=0x7f060146;
        public static final int order_detail_foot_view_pickup_time=0x7f060147;
        public static final int order_detail_foot_view_total_num=0x7f060148;
        public static final int order_detail_footview_num=0x7f060149;
        public static final int order_detail_footview_order_id=0x7f06014a;
        public static final int order_detail_headview_buyer_adress=0x7f06014b;
        public static final int order_detail_headview_buyer_name=0x7f06014c;
        public static final int order_detail_headview_buyer_tel=0x7f06014d;
        public static final int order_detail_headview_contact_seller=0x7f06014e;
        public static final int order_detail_headview_store_name=0x7f06014f;
        public static final int order_id_img=0x7f060150;
        public static final int peisong_layout=0x7f060151;
        public static final int personal_info_user_head_img=0x7f060152;
        public static final int personal_info_user_head_layout=0x7f060153;
        public static final int personal_info_user_name_layout=0x7f060154;
        public static final int personal_info_user_tel_layout=0x7f060155;
        public static final int pop_layout=0x7f060156;
        public static final int preview_view=0x7f060157;
        public static final int progressWheel=0x7f060158;
        public static final int progress_dialog=0x7f060159;
        public static final int pull_out=0x7f06015a;
        public static final int querenquhuo=0x7f06015b;
        public static final int quit=0x7f06015c;
        public static final int ratingbar=0x7f06015d;
        public static final int ratingbar_evaluate=0x7f06015e;
        public static final int re_tab=0x7f06015f;
        public static final int re_tabhost_all=0x7f060160;
        public static final int re_tabhost_evaluate=0x7f060161;
        public static final int re_tabhost_list=0x7f060162;
        public static final int re_tabhost_map=0x7f060163;
        public static final int recipt_time_layout=0x7f060164;
        public static final int record_dialog_img=0x7f060165;
        public static final int record_dialog_txt=0x7f060166;
        public static final int rel_code=0x7f060167;
        public static final int rel_logincount=0x7f060168;
        public static final int rel_loginpsw=0x7f060169;
        public static final int rel_register=0x7f06016a;
        public static final int relativeLayout1=0x7f06016b;
        public static final int relativelayout=0x7f06016c;
        public static final int restart_preview=0x7f06016d;
        public static final int return_scan_result=0x7f06016e;
        public static final int right=0x7f06016f;
        public static final int right_icon2=0x7f060170;
        public static final int right_icon3=0x7f060171;
        public static final int right_icon_1=0x7f060172;
        public static final int right_icon_3=0x7f060173;
        public static final int rlContentView=0x7f060174;
        public static final int rl_about=0x7f060175;
        public static final int rl_address=0x7f060176;
        public static final int rl_address_content=0x7f060177;
        public static final int rl_affirm=0x7f060178;
        public static final int rl_after_photo_content=0x7f060179;
        public static final int rl_alarm=0x7f06017a;
        public static final int rl_alarm_desc=0x7f06017b;
        public static final int rl_alarm_info=0x7f06017c;
        public static final int rl_alarm_state=0x7f06017d;
        public static final int rl_alarm_text=0x7f06017e;
        public static final int rl_all_list=0x7f06017f;
        public static final int rl_area=0x7f060180;
        public static final int rl_auth_code=0x7f060181;
        public static final int rl_back=0x7f060182;
        public static final int rl_before_photo_content=0x7f060183;
        public static final int rl_birthday=0x7f060184;
        public static final int rl_bottom_button=0x7f060185;
        public static final int rl_btn=0x7f060186;
        public static final int rl_button=0x7f060187;
        public static final int rl_button_content=0x7f060188;
        public static final int rl_cag=0x7f060189;
        public static final int rl_calendar=0x7f06018a;
        public static final int rl_calendar_main=0x7f06018b;
        public static final int rl_call_info=0x7f06018c;
        public static final int rl_call_phone=0x7f06018d;
        public static final int rl_cancel=0x7f06018e;
        public static final int rl_center_info_line=0x7f06018f;
        public static final int rl_charger=0x7f060190;
        public static final int rl_check=0x7f060191;
        public static final int rl_check_info=0x7f060192;
        public static final int rl_check_item=0x7f060193;
        public static final int rl_check_item_text=0x7f060194;
        public static final int rl_check_photo_content=0x7f060195;
        public static final int rl_check_result=0x7f060196;
        public static final int rl_close=0x7f060197;
        public static final int rl_code=0x7f060198;
        public static final int rl_committime=0x7f060199;
        public static final int rl_community=0x7f06019a;
        public static final int rl_con_top=0x7f06019b;
        public static final int rl_confirm=0x7f06019c;
        public static final int rl_content=0x7f06019d;
        public static final int rl_contentText=0x7f06019e;
        public static final int rl_content_photo=0x7f06019f;
        public static final int rl_content_tag=0x7f0601a0;
        public static final int rl_content_text=0x7f0601a1;
        public static final int rl_content_voice=0x7f0601a2;
        public static final int rl_content_voice_deal=0x7f0601a3;
        public static final int rl_content_voice_evaluate=0x7f0601a4;
        public static final int rl_count_down=0x7f0601a5;
        public static final int rl_ctrl=0x7f0601a6;
        public static final int rl_data_list=0x7f0601a7;
        public static final int rl_date=0x7f0601a8;
        public static final int rl_day=0x7f0601a9;
        public static final int rl_day_list_power=0x7f0601aa;
        public static final int rl_day_list_water=0x7f0601ab;
        public static final int rl_day_power=0x7f0601ac;
        public static final int rl_day_water=0x7f0601ad;
        public static final int rl_deal_info=0x7f0601ae;
        public static final int rl_deal_photo=0x7f0601af;
        public static final int rl_deal_result_desc=0x7f0601b0;
        public static final int rl_deal_result_info=0x7f0601b1;
        public static final int rl_desc=0x7f0601b2;
        public static final int rl_desc_after_content=0x7f0601b3;
        public static final int rl_desc_before_content=0x7f0601b4;
        public static final int rl_desc_check_content=0x7f0601b5;
        public static final int rl_desc_content=0x7f0601b6;
        public static final int rl_desc_text=0x7f0601b7;
        public static final int rl_detail=0x7f0601b8;
        public static final int rl_dispose_desc=0x7f0601b9;
        public static final int rl_dispose_grade=0x7f0601ba;
        public static final int rl_dispose_time=0x7f0601bb;
        public static final int rl_dot=0x7f0601bc;
        public static final int rl_ei_phone=0x7f0601bd;
        public static final int rl_em_dispose_desc=0x7f0601be;
        public static final int rl_em_dispose_photo=0x7f0601bf;
        public static final int rl_employee_info=0x7f0601c0;
        public static final int rl_end_time=0x7f0601c1;
        public static final int rl_endtime=0x7f0601c2;
        public static final int rl_environmental_monitoring=0x7f0601c3;
        public static final int rl_evaluate=0x7f0601c4;
        public static final int rl_evaluate_desc=0x7f0601c5;
        public static final int rl_evaluate_info=0x7f0601c6;
        public static final int rl_evaluate_list=0x7f0601c7;
        public static final int rl_evaluate_text=0x7f0601c8;
        public static final int rl_exit=0x7f0601c9;
        public static final int rl_follower=0x7f0601ca;
        public static final int rl_gentime=0x7f0601cb;
        public static final int rl_grab=0x7f0601cc;
        public static final int rl_grab_content=0x7f0601cd;
        public static final int rl_grade=0x7f0601ce;
        public static final int rl_grade_evaluate=0x7f0601cf;
        public static final int rl_grade_number=0x7f0601d0;
        public static final int rl_group=0x7f0601d1;
        public static final int rl_guide_main=0x7f0601d2;
        public static final int rl_handlerText=0x7f0601d3;
        public static final int rl_head=0x7f0601d4;
        public static final int rl_head_back=0x7f0601d5;
        public static final int rl_head_button=0x7f0601d6;
        public static final int rl_head_del=0x7f0601d7;
        public static final int rl_head_manager=0x7f0601d8;
        public static final int rl_head_seach=0x7f0601d9;
        public static final int rl_history=0x7f0601da;
        public static final int rl_icon=0x7f0601db;
        public static final int rl_img=0x7f0601dc;
        public static final int rl_info=0x7f0601dd;
        public static final int rl_info_str=0x7f0601de;
        public static final int rl_input_main=0x7f0601df;
        public static final int rl_item_content=0x7f0601e0;
        public static final int rl_item_main=0x7f0601e1;
        public static final int rl_item_main_date=0x7f0601e2;
        public static final int rl_item_type=0x7f0601e3;
        public static final int rl_job=0x7f0601e4;
        public static final int rl_job_text=0x7f0601e5;
        public static final int rl_link_phone=0x7f0601e6;
        public static final int rl_location=0x7f0601e7;
        public static final int rl_location_text=0x7f0601e8;
        public static final int rl_log=0x7f0601e9;
        public static final int rl_main=0x7f0601ea;
        public static final int rl_main_after=0x7f0601eb;
        public static final int rl_main_bg=0x7f0601ec;
        public static final int rl_main_check=0x7f0601ed;
        public static final int rl_menu_content=0x7f0601ee;
        public static final int rl_menu_content_bottom=0x7f0601ef;
        public static final int rl_menu_content_top=0x7f0601f0;
        public static final int rl_merchant=0x7f0601f1;
        public static final int rl_message=0x7f0601f2;
        public static final int rl_more=0x7f0601f3;
        public static final int rl_msg=0x7f0601f4;
        public static final int rl_mt_check_text=0x7f0601f5;
        public static final int rl_mt_commit_time=0x7f0601f6;
        public static final int rl_mt_deadline_text=0x7f0601f7;
        public static final int rl_mt_deal=0x7f0601f8;
        public static final int rl_mt_deal_text=0x7f0601f9;
        public static final int rl_mt_duty_text=0x7f0601fa;
        public static final int rl_mt_endtime_text=0x7f0601fb;
        public static final int rl_mt_name_text=0x7f0601fc;
        public static final int rl_mt_numbers_text=0x7f0601fd;
        public static final int rl_mt_result=0x7f0601fe;
        public static final int rl_mt_starttime_text=0x7f0601ff;
        public static final int rl_mt_status_text=0x7f060200;
        public static final int rl_name=0x7f060201;
        public static final int rl_new_pwd=0x7f060202;
        public static final int rl_nick_name=0x7f060203;
        public static final int rl_not_data=0x7f060204;
        public static final int rl_not_data_all=0x7f060205;
        public static final int rl_not_data_evaluate=0x7f060206;
        public static final int rl_not_data_finish=0x7f060207;
        public static final int rl_not_data_process=0x7f060208;
        public static final int rl_number=0x7f060209;
        public static final int rl_of_title=0x7f06020a;
        public static final int rl_old_phone=0x7f06020b;
        public static final int rl_operational_parm=0x7f06020c;
        public static final int rl_order_follow=0x7f06020d;
        public static final int rl_order_follow_line=0x7f06020e;
        public static final int rl_other=0x7f06020f;
        public static final int rl_other_content=0x7f060210;
        public static final int rl_other_no=0x7f060211;
        public static final int rl_other_not=0x7f060212;
        public static final int rl_overdue=0x7f060213;
        public static final int rl_owern=0x7f060214;
        public static final int rl_password=0x7f060215;
        public static final int rl_pending=0x7f060216;
        public static final int rl_phone=0x7f060217;
        public static final int rl_photo=0x7f060218;
        public static final int rl_photo_content=0x7f060219;
        public static final int rl_photo_content_new=0x7f06021a;
        public static final int rl_photo_label=0x7f06021b;
        public static final int rl_photo_text=0x7f06021c;
        public static final int rl_photo_three=0x7f06021d;
        public static final int rl_photo_two=0x7f06021e;
        public static final int rl_pick_photo=0x7f06021f;
        public static final int rl_plan=0x7f060220;
        public static final int rl_play=0x7f060221;
        public static final int rl_play_content=0x7f060222;
        public static final int rl_point=0x7f060223;
        public static final int rl_pop_content=0x7f060224;
        public static final int rl_pop_main=0x7f060225;
        public static final int rl_project_text=0x7f060226;
        public static final int rl_record=0x7f060227;
        public static final int rl_rectify=0x7f060228;
        public static final int rl_rectify_code=0x7f060229;
        public static final int rl_repairs_address=0x7f06022a;
        public static final int rl_repairs_community=0x7f06022b;
        public static final int rl_repairs_desc=0x7f06022c;
        public static final int rl_repairs_info=0x7f06022d;
        public static final int rl_repairs_photo=0x7f06022e;
        public static final int rl_repairs_time=0x7f06022f;
        public static final int rl_repairs_type=0x7f060230;
        public static final int rl_repairs_user_name=0x7f060231;
        public static final int rl_repairs_user_phone=0x7f060232;
        public static final int rl_result=0x7f060233;
        public static final int rl_result_nok=0x7f060234;
        public static final int rl_result_ok=0x7f060235;
        public static final int rl_result_qkbss=0x7f060236;
        public static final int rl_result_wfcl=0x7f060237;
        public static final int rl_result_ycl=0x7f060238;
        public static final int rl_return_desc=0x7f060239;
        public static final int rl_return_info=0x7f06023a;
        public static final int rl_right=0x7f06023b;
        public static final int rl_scene_list=0x7f06023c;
        public static final int rl_score=0x7f06023d;
        public static final int rl_scroll_content=0x7f06023e;
        public static final int rl_seach=0x7f06023f;
        public static final int rl_seach_bg=0x7f060240;
        public static final int rl_seach_content=0x7f060241;
        public static final int rl_sex=0x7f060242;
        public static final int rl_shop=0x7f060243;
        public static final int rl_shortcut=0x7f060244;
        public static final int rl_standard=0x7f060245;
        public static final int rl_start_time=0x7f060246;
        public static final int rl_status=0x7f060247;
        public static final int rl_stutas_bar=0x7f060248;
        public static final int rl_stutas_bar_menu=0x7f060249;
        public static final int rl_take_photo=0x7f06024a;
        public static final int rl_task_charge=0x7f06024b;
        public static final int rl_task_deal=0x7f06024c;
        public static final int rl_task_end_time=0x7f06024d;
        public static final int rl_task_info=0x7f06024e;
        public static final int rl_task_number=0x7f06024f;
        public static final int rl_task_start_time=0x7f060250;
        public static final int rl_task_status=0x7f060251;
        public static final int rl_text=0x7f060252;
        public static final int rl_text_info_content=0x7f060253;
        public static final int rl_time=0x7f060254;
        public static final int rl_time_data=0x7f060255;
        public static final int rl_title=0x7f060256;
        public static final int rl_top=0x7f060257;
        public static final int rl_two=0x7f060258;
        public static final int rl_type=0x7f060259;
        public static final int rl_type_item_content=0x7f06025a;
        public static final int rl_type_item_contente=0x7f06025b;
        public static final int rl_type_item_main=0x7f06025c;
        public static final int rl_type_list=0x7f06025d;
        public static final int rl_type_name=0x7f06025e;
        public static final int rl_types=0x7f06025f;
        public static final int rl_update_phone=0x7f060260;
        public static final int rl_user_icon=0x7f060261;
        public static final int rl_value=0x7f060262;
        public static final int rl_value_name=0x7f060263;
        public static final int rl_value_name_text=0x7f060264;
        public static final int rl_video=0x7f060265;
        public static final int rl_voice=0x7f060266;
        public static final int rl_voice_text=0x7f060267;
        public static final int rl_week=0x7f060268;
        public static final int rl_week_list=0x7f060269;
        public static final int rl_week_list_power=0x7f06026a;
        public static final int rl_week_power=0x7f06026b;
        public static final int rl_week_water=0x7f06026c;
        public static final int rl_work_explain=0x7f06026d;
        public static final int rl_work_info=0x7f06026e;
        public static final int rl_year_list=0x7f06026f;
        public static final int rl_year_list_power=0x7f060270;
        public static final int rl_year_power=0x7f060271;
        public static final int rl_year_water=0x7f060272;
        public static final int sdl__button_panel=0x7f060273;
        public static final int sdl__content=0x7f060274;
        public static final int sdl__contentPanel=0x7f060275;
        public static final int sdl__custom=0x7f060276;
        public static final int sdl__customPanel=0x7f060277;
        public static final int sdl__datepicker=0x7f060278;
        public static final int sdl__listview=0x7f060279;
        public static final int sdl__message=0x7f06027a;
        public static final int sdl__negative_button=0x7f06027b;
        public static final int sdl__neutral_button=0x7f06027c;
        public static final int sdl__positive_button=0x7f06027d;
        public static final int sdl__progress=0x7f06027e;
        public static final int sdl__progressPanel=0x7f06027f;
        public static final int sdl__title=0x7f060280;
        public static final int sdl__titleDivider=0x7f060281;
        public static final int search_book_contents_failed=0x7f060282;
        public static final int search_book_contents_succeeded=0x7f060283;
        public static final int share_to_qq=0x7f060284;
        public static final int share_to_wx=0x7f060285;
        public static final int share_to_wx_mouments=0x7f060286;
        public static final int sideBar=0x7f060287;
        public static final int snapShot=0x7f060288;
        public static final int split=0x7f060289;
        public static final int store_imag=0x7f06028a;
        public static final int success_frame=0x7f06028b;
        public static final int success_tick=0x7f06028c;
        public static final int sv_content=0x7f06028d;
        public static final int swipeLayout=0x7f06028e;
        public static final int tabhost=0x7f06028f;
        public static final int tempValue=0x7f060290;
        public static final int test_bridge_webView=0x7f060291;
        public static final int textview1=0x7f060292;
        public static final int textview2=0x7f060293;
        public static final int three=0x7f060294;
        public static final int title=0x7f060295;
        public static final int title_text=0x7f060296;
        public static final int title_view_left_icon=0x7f060297;
        public static final int title_view_right_icon=0x7f060298;
        public static final int title_view_tv=0x7f060299;
        public static final int top=0x7f06029a;
        public static final int top_line=0x7f06029b;
        public static final int tv_about=0x7f06029c;
        public static final int tv_address=0x7f06029d;
        public static final int tv_address_info=0x7f06029e;
        public static final int tv_address_text=0x7f06029f;
        public static final int tv_affirm=0x7f0602a0;
        public static final int tv_after_desc_info=0x7f0602a1;
        public static final int tv_after_desc_text=0x7f0602a2;
        public static final int tv_after_photo_text=0x7f0602a3;
        public static final int tv_afternoon=0x7f0602a4;
        public static final int tv_alarm=0x7f0602a5;
        public static final int tv_alarm_desc_text=0x7f0602a6;
        public static final int tv_alarm_text=0x7f0602a7;
        public static final int tv_alarm_text_one=0x7f0602a8;
        public static final int tv_alarm_text_one_value=0x7f0602a9;
        public static final int tv_alarm_text_two=0x7f0602aa;
        public static final int tv_alarm_text_two_value=0x7f0602ab;
        public static final int tv_area_text=0x7f0602ac;
        public static final int tv_author=0x7f0602ad;
        public static final int tv_author_text=0x7f0602ae;
        public static final int tv_before_desc_info=0x7f0602af;
        public static final int tv_before_desc_text=0x7f0602b0;
        public static final int tv_before_photo_text=0x7f0602b1;
        public static final int tv_birthday=0x7f0602b2;
        public static final int tv_birthday_text=0x7f0602b3;
        public static final int tv_button=0x7f0602b4;
        public static final int tv_button_text=0x7f0602b5;
        public static final int tv_cag=0x7f0602b6;
        public static final int tv_call_phone=0x7f0602b7;
        public static final int tv_call_phone_text=0x7f0602b8;
        public static final int tv_call_text_content=0x7f0602b9;
        public static final int tv_cancel=0x7f0602ba;
        public static final int tv_charger=0x7f0602bb;
        public static final int tv_charger_text=0x7f0602bc;
        public static final int tv_check=0x7f0602bd;
        public static final int tv_check_desc=0x7f0602be;
        public static final int tv_check_desc_info=0x7f0602bf;
        public static final int tv_check_desc_text=0x7f0602c0;
        public static final int tv_check_item_text=0x7f0602c1;
        public static final int tv_check_photo_text=0x7f0602c2;
        public static final int tv_check_result=0x7f0602c3;
        public static final int tv_check_result_text=0x7f0602c4;
        public static final int tv_check_status=0x7f0602c5;
        public static final int tv_check_status_text=0x7f0602c6;
        public static final int tv_check_text=0x7f0602c7;
        public static final int tv_code=0x7f0602c8;
        public static final int tv_code_text=0x7f0602c9;
        public static final int tv_commit_time=0x7f0602ca;
        public static final int tv_commit_time_text=0x7f0602cb;
        public static final int tv_committime=0x7f0602cc;
        public static final int tv_committime_text=0x7f0602cd;
        public static final int tv_community=0x7f0602ce;
        public static final int tv_community_text=0x7f0602cf;
        public static final int tv_confirm=0x7f0602d0;
        public static final int tv_content=0x7f0602d1;
        public static final int tv_content_text=0x7f0602d2;
        public static final int tv_content_text_address=0x7f0602d3;
        public static final int tv_content_text_date=0x7f0602d4;
        public static final int tv_count_down=0x7f0602d5;
        public static final int tv_date=0x7f0602d6;
        public static final int tv_date_now=0x7f0602d7;
        public static final int tv_day_power_text=0x7f0602d8;
        public static final int tv_day_text=0x7f0602d9;
        public static final int tv_day_water_text=0x7f0602da;
        public static final int tv_deal_info_text=0x7f0602db;
        public static final int tv_deal_result_desc=0x7f0602dc;
        public static final int tv_deal_result_desc_text=0x7f0602dd;
        public static final int tv_deal_result_info=0x7f0602de;
        public static final int tv_deal_result_info_text=0x7f0602df;
        public static final int tv_desc=0x7f0602e0;
        public static final int tv_desc_info=0x7f0602e1;
        public static final int tv_desc_text=0x7f0602e2;
        public static final int tv_desc_text_content=0x7f0602e3;
        public static final int tv_detail=0x7f0602e4;
        public static final int tv_dispose_desc=0x7f0602e5;
        public static final int tv_dispose_desc_text=0x7f0602e6;
        public static final int tv_dispose_grade=0x7f0602e7;
        public static final int tv_dispose_grade_text=0x7f0602e8;
        public static final int tv_dispose_photo_text=0x7f0602e9;
        public static final int tv_dispose_text=0x7f0602ea;
        public static final int tv_dispose_text_content=0x7f0602eb;
        public static final int tv_dispose_time=0x7f0602ec;
        public static final int tv_dispose_time_text=0x7f0602ed;
        public static final int tv_em_title=0x7f0602ee;
        public static final int tv_end_time=0x7f0602ef;
        public static final int tv_end_time_text=0x7f0602f0;
        public static final int tv_endtime=0x7f0602f1;
        public static final int tv_endtime_text=0x7f0602f2;
        public static final int tv_evaluate_content=0x7f0602f3;
        public static final int tv_evaluate_desc=0x7f0602f4;
        public static final int tv_evaluate_desc_text=0x7f0602f5;
        public static final int tv_evaluate_grade=0x7f0602f6;
        public static final int tv_evaluate_info_text=0x7f0602f7;
        public static final int tv_evaluate_text_content=0x7f0602f8;
        public static final int tv_exit=0x7f0602f9;
        public static final int tv_follower=0x7f0602fa;
        public static final int tv_follower_text=0x7f0602fb;
        public static final int tv_gentime=0x7f0602fc;
        public static final int tv_gentime_text=0x7f0602fd;
        public static final int tv_grab=0x7f0602fe;
        public static final int tv_grade=0x7f0602ff;
        public static final int tv_grade_evaluate=0x7f060300;
        public static final int tv_grade_number=0x7f060301;
        public static final int tv_grade_text=0x7f060302;
        public static final int tv_head_button_text=0x7f060303;
        public static final int tv_head_name=0x7f060304;
        public static final int tv_head_title=0x7f060305;
        public static final int tv_icon=0x7f060306;
        public static final int tv_info=0x7f060307;
        public static final int tv_info_text=0x7f060308;
        public static final int tv_info_text_content=0x7f060309;
        public static final int tv_job_text=0x7f06030a;
        public static final int tv_line=0x7f06030b;
        public static final int tv_line_text=0x7f06030c;
        public static final int tv_location_text=0x7f06030d;
        public static final int tv_log=0x7f06030e;
        public static final int tv_message=0x7f06030f;
        public static final int tv_message_count=0x7f060310;
        public static final int tv_more=0x7f060311;
        public static final int tv_mt_check=0x7f060312;
        public static final int tv_mt_check_text=0x7f060313;
        public static final int tv_mt_deadline=0x7f060314;
        public static final int tv_mt_deadline_text=0x7f060315;
        public static final int tv_mt_deal=0x7f060316;
        public static final int tv_mt_deal_text=0x7f060317;
        public static final int tv_mt_duty=0x7f060318;
        public static final int tv_mt_duty_text=0x7f060319;
        public static final int tv_mt_endtime=0x7f06031a;
        public static final int tv_mt_endtime_text=0x7f06031b;
        public static final int tv_mt_name=0x7f06031c;
        public static final int tv_mt_name_text=0x7f06031d;
        public static final int tv_mt_numbers=0x7f06031e;
        public static final int tv_mt_numbers_text=0x7f06031f;
        public static final int tv_mt_result_text=0x7f060320;
        public static final int tv_mt_starttime=0x7f060321;
        public static final int tv_mt_starttime_text=0x7f060322;
        public static final int tv_mt_status=0x7f060323;
        public static final int tv_mt_status_text=0x7f060324;
        public static final int tv_name=0x7f060325;
        public static final int tv_nick_name=0x7f060326;
        public static final int tv_nick_name_text=0x7f060327;
        public static final int tv_nickname=0x7f060328;
        public static final int tv_nickname_text=0x7f060329;
        public static final int tv_not_data=0x7f06032a;
        public static final int tv_not_data_after_photo=0x7f06032b;
        public static final int tv_not_data_all=0x7f06032c;
        public static final int tv_not_data_before_photo=0x7f06032d;
        public static final int tv_not_data_check_photo=0x7f06032e;
        public static final int tv_not_data_evaluate=0x7f06032f;
        public static final int tv_not_data_finish=0x7f060330;
        public static final int tv_not_data_photo=0x7f060331;
        public static final int tv_not_data_photo_deal=0x7f060332;
        public static final int tv_not_data_process=0x7f060333;
        public static final int tv_not_data_voice=0x7f060334;
        public static final int tv_not_data_voice_deal=0x7f060335;
        public static final int tv_not_data_voice_evaluate=0x7f060336;
        public static final int tv_not_photo=0x7f060337;
        public static final int tv_number=0x7f060338;
        public static final int tv_number_text=0x7f060339;
        public static final int tv_of_title_text=0x7f06033a;
        public static final int tv_ok=0x7f06033b;
        public static final int tv_op_title=0x7f06033c;
        public static final int tv_overdue=0x7f06033d;
        public static final int tv_overdue_one=0x7f06033e;
        public static final int tv_overdue_text=0x7f06033f;
        public static final int tv_overdue_three=0x7f060340;
        public static final int tv_overdue_two=0x7f060341;
        public static final int tv_password=0x7f060342;
        /**  配送中
         */
        public static final int tv_peisongzhong=0x7f060343;
        public static final int tv_pending=0x7f060344;
        public static final int tv_pending_text=0x7f060345;
        public static final int tv_phone=0x7f060346;
        public static final int tv_photo_deal_text=0x7f060347;
        public static final int tv_photo_text=0x7f060348;
        public static final int tv_pick_photo=0x7f060349;
        public static final int tv_plan=0x7f06034a;
        public static final int tv_plan_text=0x7f06034b;
        public static final int tv_point=0x7f06034c;
        public static final int tv_point_text=0x7f06034d;
        public static final int tv_project_text=0x7f06034e;
        public static final int tv_qkbss=0x7f06034f;
        public static final int tv_rectify=0x7f060350;
        public static final int tv_rectify_code=0x7f060351;
        public static final int tv_rectify_code_text=0x7f060352;
        public static final int tv_rectify_text=0x7f060353;
        public static final int tv_repairs_address=0x7f060354;
        public static final int tv_repairs_address_text=0x7f060355;
        public static final int tv_repairs_community=0x7f060356;
        public static final int tv_repairs_community_text=0x7f060357;
        public static final int tv_repairs_desc=0x7f060358;
        public static final int tv_repairs_desc_text=0x7f060359;
        public static final int tv_repairs_info_text=0x7f06035a;
        public static final int tv_repairs_time=0x7f06035b;
        public static final int tv_repairs_time_text=0x7f06035c;
        public static final int tv_repairs_type=0x7f06035d;
        public static final int tv_repairs_type_text=0x7f06035e;
        public static final int tv_repairs_user_name=0x7f06035f;
        public static final int tv_repairs_user_name_text=0x7f060360;
        public static final int tv_repairs_user_phone=0x7f060361;
        public static final int tv_repairs_user_phone_text=0x7f060362;
        public static final int tv_result=0x7f060363;
        public static final int tv_result_nok=0x7f060364;
        public static final int tv_result_ok=0x7f060365;
        public static final int tv_result_str=0x7f060366;
        public static final int tv_result_text=0x7f060367;
        public static final int tv_return_desc=0x7f060368;
        public static final int tv_return_info_text=0x7f060369;
        public static final int tv_score=0x7f06036a;
        public static final int tv_score_text=0x7f06036b;
        public static final int tv_sex=0x7f06036c;
        public static final int tv_sex_text=0x7f06036d;
        public static final int tv_standard=0x7f06036e;
        public static final int tv_standard_text=0x7f06036f;
        public static final int tv_start_time=0x7f060370;
        public static final int tv_start_time_text=0x7f060371;
        public static final int tv_state_text=0x7f060372;
        public static final int tv_status=0x7f060373;
        public static final int tv_status_text=0x7f060374;
        public static final int tv_tabhost_item_tag=0x7f060375;
        public static final int tv_tabhost_item_tag1=0x7f060376;
        public static final int tv_tabhost_item_text=0x7f060377;
        public static final int tv_tabhost_item_text1=0x7f060378;
        public static final int tv_tabhost_item_title=0x7f060379;
        public static final int tv_tabhost_item_title1=0x7f06037a;
        public static final int tv_tabhost_item_title2=0x7f06037b;
        public static final int tv_tabhost_item_title_all=0x7f06037c;
        public static final int tv_tag=0x7f06037d;
        public static final int tv_take_photo=0x7f06037e;
        public static final int tv_task_charge=0x7f06037f;
        public static final int tv_task_charge_text=0x7f060380;
        public static final int tv_task_deal=0x7f060381;
        public static final int tv_task_deal_text=0x7f060382;
        public static final int tv_task_end_time=0x7f060383;
        public static final int tv_task_end_time_text=0x7f060384;
        public static final int tv_task_info_text=0x7f060385;
        public static final int tv_task_number=0x7f060386;
        public static final int tv_task_number_text=0x7f060387;
        public static final int tv_task_start_time=0x7f060388;
        public static final int tv_task_start_time_text=0x7f060389;
        public static final int tv_task_status=0x7f06038a;
        public static final int tv_task_status_text=0x7f06038b;
        public static final int tv_tel=0x7f06038c;
        public static final int tv_text=0x7f06038d;
        public static final int tv_text_desc=0x7f06038e;
        public static final int tv_time=0x7f06038f;
        public static final int tv_time_text=0x7f060390;
        public static final int tv_time_text_content=0x7f060391;
        public static final int tv_title=0x7f060392;
        public static final int tv_title_text=0x7f060393;
        public static final int tv_two=0x7f060394;
        public static final int tv_type=0x7f060395;
        public static final int tv_type_desc_text=0x7f060396;
        public static final int tv_type_lable=0x7f060397;
        public static final int tv_type_name=0x7f060398;
        public static final int tv_type_text=0x7f060399;
        public static final int tv_types=0x7f06039a;
        public static final int tv_types_text=0x7f06039b;
        public static final int tv_unit=0x7f06039c;
        public static final int tv_update_phone=0x7f06039d;
        public static final int tv_value=0x7f06039e;
        public static final int tv_value_desc=0x7f06039f;
        public static final int tv_value_name=0x7f0603a0;
        public static final int tv_value_name_text=0x7f0603a1;
        public static final int tv_version=0x7f0603a2;
        public static final int tv_video=0x7f0603a3;
        public static final int tv_visitor=0x7f0603a4;
        public static final int tv_voice_info_text=0x7f0603a5;
        public static final int tv_voice_text=0x7f0603a6;
        public static final int tv_voice_text_deal=0x7f0603a7;
        public static final int tv_voice_text_evaluate=0x7f0603a8;
        public static final int tv_week=0x7f0603a9;
        public static final int tv_week_power_text=0x7f0603aa;
        public static final int tv_week_water_text=0x7f0603ab;
        public static final int tv_wfcl=0x7f0603ac;
        public static final int tv_work_number=0x7f0603ad;
        public static final int tv_work_type=0x7f0603ae;
        public static final int tv_ycl=0x7f0603af;
        public static final int tv_year_power_text=0x7f0603b0;
        public static final int tv_year_water_text=0x7f0603b1;
        public static final int two=0x7f0603b2;
        public static final int txt_nocount=0x7f0603b3;
        public static final int txt_register=0x7f0603b4;
        public static final int txt_version=0x7f0603b5;
        public static final int user_evaluation_goods_name=0x7f0603b6;
        public static final int user_evaluation_img=0x7f0603b7;
        public static final int user_evaluation_lrv=0x7f0603b8;
        public static final int user_evaluation_star_view=0x7f0603b9;
        public static final int user_evaluation_time_tv=0x7f0603ba;
        public static final int user_head_image=0x7f0603bb;
        public static final int user_name_tv=0x7f0603bc;
        public static final int user_start_lv_tv=0x7f0603bd;
        public static final int v_line=0x7f0603be;
        public static final int video_player_mute=0x7f0603bf;
        public static final int video_player_scale=0x7f0603c0;
        public static final int video_view=0x7f0603c1;
        /**  The viewfinder_view element displays the red "laser scanner" effect, as
         *        well as the dimmed surrounding area, and the viewfinder rectangle. Its
         *        size is set programmatically to center the viewfinder within the Activity.
         *        
         *        The preview_view element displays the real live preview of whatever the
         *        camera sees.
         */
        public static final int viewfinder_view=0x7f0603c2;
        public static final int viewpager_ca=0x7f0603c3;
        public static final int vp_guide=0x7f0603c4;
        public static final int warning_frame=0x7f0603c5;
        public static final int warpLinearLayout=0x7f0603c6;
        public static final int webview=0x7f0603c7;
        public static final int wv_news=0x7f0603c8;
        public static final int x=0x7f0603c9;
        public static final int xl_repairs=0x7f0603ca;
        public static final int xlistview_footer_content=0x7f0603cb;
        public static final int xlistview_footer_hint_textview=0x7f0603cc;
        public static final int xlistview_footer_progressbar=0x7f0603cd;
        public static final int xlistview_header_arrow=0x7f0603ce;
        public static final int xlistview_header_content=0x7f0603cf;
        public static final int xlistview_header_hint_textview=0x7f0603d0;
        public static final int xlistview_header_progressbar=0x7f0603d1;
        public static final int xlistview_header_text=0x7f0603d2;
        public static final int xlistview_header_time=0x7f0603d3;
        public static final int xlv_data=0x7f0603d4;
        public static final int y=0x7f0603d5;
        public static final int year=0x7f0603d6;
        public static final int z=0x7f0603d7;
    }
    public static final class layout {
        public static final int about_layout=0x7f070000;
        public static final int activity_about_us=0x7f070001;
        public static final int activity_change_password=0x7f070002;
        public static final int activity_dingdan_daiqueren=0x7f070003;
        public static final int activity_main=0x7f070004;
        public static final int activity_main_ds=0x7f070005;
        public static final int activity_mine_message=0x7f070006;
        public static final int activity_my=0x7f070007;
        public static final int activity_my_order_list=0x7f070008;
        public static final int affair_designate_layout_new=0x7f070009;
        public static final int affair_time_line_layout=0x7f07000a;
        public static final int affirm_alert_dialog=0x7f07000b;
        public static final int alert_dialog=0x7f07000c;
        public static final int alert_dialog_affair_deal_status_choose=0x7f07000d;
        public static final int alert_dialog_grab=0x7f07000e;
        public static final int alert_dialog_info_follow=0x7f07000f;
        public static final int alert_dialog_level_choose=0x7f070010;
        public static final int alert_dialog_mt_deal_user=0x7f070011;
        public static final int alert_dialog_photo=0x7f070012;
        public static final int alert_dialog_qc_button_choose=0x7f070013;
        public static final int alert_dialog_qc_filter=0x7f070014;
        public static final int alert_dialog_qc_filter_status=0x7f070015;
        public static final int alert_dialog_sex_choose=0x7f070016;
        public static final int alert_dialog_sweet=0x7f070017;
        public static final int backlog_list_layout=0x7f070018;
        public static final int calendar_main=0x7f070019;
        public static final int camera_item_layout=0x7f07001a;
        public static final int capture_layout=0x7f07001b;
        public static final int cdialog_part_button_panel=0x7f07001c;
        public static final int check_update_alert_dialog=0x7f07001d;
        public static final int choose_community_layout=0x7f07001e;
        public static final int commit_all_repairs_layout=0x7f07001f;
        public static final int commit_complaint_layout=0x7f070020;
        public static final int commit_suggest_layout=0x7f070021;
        public static final int communtity_item_layout=0x7f070022;
        public static final int contact_item=0x7f070023;
        public static final int custom_dialog_view=0x7f070024;
        public static final int custom_share_popwindow_view=0x7f070025;
        public static final int designate_suggest_layout=0x7f070026;
        public static final int device_alarm_info_layout=0x7f070027;
        public static final int device_camera_list_layout=0x7f070028;
        public static final int device_choose_layout=0x7f070029;
        public static final int device_history_layout=0x7f07002a;
        public static final int device_video_layout=0x7f07002b;
        public static final int dialog=0x7f07002c;
        public static final int dialog_list_item=0x7f07002d;
        public static final int dialog_part_button=0x7f07002e;
        public static final int dialog_part_button_panel=0x7f07002f;
        public static final int dialog_part_button_separator=0x7f070030;
        public static final int dialog_part_custom=0x7f070031;
        public static final int dialog_part_datepicker=0x7f070032;
        public static final int dialog_part_list=0x7f070033;
        public static final int dialog_part_message=0x7f070034;
        public static final int dialog_part_progress=0x7f070035;
        public static final int dialog_part_timepicker=0x7f070036;
        public static final int dialog_part_title=0x7f070037;
        public static final int dialog_record=0x7f070038;
        public static final int dialog_white=0x7f070039;
        public static final int dispose_repairs_list_layout=0x7f07003a;
        public static final int dispose_suggest_list_layout=0x7f07003b;
        public static final int dynamo_layout=0x7f07003c;
        public static final int elevator_layout=0x7f07003d;
        public static final int empty_order_list_view=0x7f07003e;
        public static final int energy_detail_info_layout=0x7f07003f;
        public static final int energy_item_layout=0x7f070040;
        public static final int energy_list_layout=0x7f070041;
        public static final int enter_verification_dialog_view=0x7f070042;
        public static final int environmental_monitoring_item_layout=0x7f070043;
        public static final int evaluate_choose_item_layout=0x7f070044;
        public static final int every_day_check_history_item_layout=0x7f070045;
        public static final int every_day_check_item_layout=0x7f070046;
        public static final int every_day_check_record_item_layout=0x7f070047;
        public static final int everyday_check_details_layout=0x7f070048;
        public static final int everyday_check_dispose_layout=0x7f070049;
        public static final int everyday_check_history_list_layout=0x7f07004a;
        public static final int everyday_check_list_layout=0x7f07004b;
        public static final int grab_details_layout=0x7f07004c;
        public static final int grab_item_layout=0x7f07004d;
        public static final int grab_list_layout=0x7f07004e;
        public static final int guide_base_activity=0x7f07004f;
        public static final int guide_layout=0x7f070050;
        public static final int history_item_layout=0x7f070051;
        public static final int image_file_item_layout=0x7f070052;
        public static final int image_voice_file_item_layout=0x7f070053;
        public static final int input_alert_dialog=0x7f070054;
        public static final int input_mt_content_alert_dialog=0x7f070055;
        public static final int input_mt_day_alert_dialog=0x7f070056;
        public static final int item_birth_year=0x7f070057;
        public static final int item_feilei_child=0x7f070058;
        public static final int job_dispose_item_layout=0x7f070059;
        public static final int layout_block_dialog=0x7f07005a;
        public static final int layout_menu=0x7f07005b;
        public static final int login_base_activity=0x7f07005c;
        public static final int login_layout=0x7f07005d;
        public static final int login_view=0x7f07005e;
        public static final int main_info_item_layout=0x7f07005f;
        public static final int main_job_item_layout=0x7f070060;
        public static final int main_list_item_view=0x7f070061;
        public static final int main_menu_item_layout=0x7f070062;
        public static final int maintenance_list_layout=0x7f070063;
        public static final int maintenance_record_item_layout=0x7f070064;
        public static final int maintenance_record_list_layout=0x7f070065;
        public static final int mediacontroller=0x7f070066;
        public static final int message_alarm_item_layout=0x7f070067;
        public static final int message_fee_item_layout=0x7f070068;
        public static final int message_handle_list_layout=0x7f070069;
        public static final int message_item_layout=0x7f07006a;
        public static final int message_layout=0x7f07006b;
        public static final int message_repairs_item_layout=0x7f07006c;
        public static final int message_type_item_layout=0x7f07006d;
        public static final int mine_detail_list_view=0x7f07006e;
        public static final int mine_message_list_item_view=0x7f07006f;
        public static final int mine_message_view=0x7f070070;
        public static final int mrecyclerview_footview=0x7f070071;
        public static final int mt_employee_item_layout=0x7f070072;
        public static final int mt_job_item_layout=0x7f070073;
        public static final int mt_plan_check_item_layout=0x7f070074;
        public static final int mt_plan_designate_layout=0x7f070075;
        public static final int mt_plan_detail_check_layout=0x7f070076;
        public static final int mt_plan_detail_layout=0x7f070077;
        public static final int mt_plan_detail_not_operation_layout=0x7f070078;
        public static final int mt_plan_item_layout=0x7f070079;
        public static final int mt_staff_info_item_layout=0x7f07007a;
        public static final int mt_task_dispose_layout=0x7f07007b;
        public static final int mt_task_item_dispose_layout=0x7f07007c;
        public static final int my_news_layout=0x7f07007d;
        public static final int my_repairs_detail_evaluate_layout=0x7f07007e;
        public static final int my_repairs_detail_evaluate_layout_new=0x7f07007f;
        public static final int my_repairs_detail_finish_layout=0x7f070080;
        public static final int my_repairs_detail_finish_layout_new=0x7f070081;
        public static final int my_repairs_detail_layout=0x7f070082;
        public static final int my_repairs_detail_layout_new=0x7f070083;
        public static final int my_repairs_follow_item_layout=0x7f070084;
        public static final int my_repairs_item_layout=0x7f070085;
        public static final int news_detail_layout=0x7f070086;
        public static final int operational_parm_item_layout=0x7f070087;
        public static final int opinion_layout=0x7f070088;
        public static final int order_detail_center_foot_view=0x7f070089;
        public static final int order_detail_center_headview=0x7f07008a;
        public static final int order_detail_goods_item_view=0x7f07008b;
        public static final int order_detail_view=0x7f07008c;
        public static final int personal_info_view=0x7f07008d;
        public static final int pop_choose_item_layout=0x7f07008e;
        public static final int qc_deal_fresh_layout=0x7f07008f;
        public static final int qc_deal_fresh_rectify_check_layout=0x7f070090;
        public static final int qc_deal_fresh_rectify_layout=0x7f070091;
        public static final int qc_deal_item_layout=0x7f070092;
        public static final int qc_deal_layout=0x7f070093;
        public static final int qc_deal_task_item_layout=0x7f070094;
        public static final int qc_filter_area_item_layout=0x7f070095;
        public static final int qc_filter_type_item_layout=0x7f070096;
        public static final int qc_job_record_item_layout=0x7f070097;
        public static final int qc_rectify_task_details_layout=0x7f070098;
        public static final int qc_standard_item_layout=0x7f070099;
        public static final int qc_statistics_main_layout=0x7f07009a;
        public static final int qc_task_details_layout=0x7f07009b;
        public static final int qc_task_item_details_layout=0x7f07009c;
        public static final int qc_task_rectify_item_layout=0x7f07009d;
        public static final int qc_task_rectify_list_layout=0x7f07009e;
        public static final int quality_control_item_layout=0x7f07009f;
        public static final int quality_control_main_layout=0x7f0700a0;
        public static final int quality_control_record_layout=0x7f0700a1;
        public static final int quality_control_type_item_layout=0x7f0700a2;
        public static final int quality_control_type_list_layout=0x7f0700a3;
        public static final int register_layout=0x7f0700a4;
        public static final int repairs_designate_layout=0x7f0700a5;
        public static final int repairs_designate_staff_list_layout=0x7f0700a6;
        public static final int repairs_detail_layout=0x7f0700a7;
        public static final int repairs_dispose_commit_layout=0x7f0700a8;
        public static final int repairs_dispose_commit_layout_new=0x7f0700a9;
        public static final int repairs_dispose_layout=0x7f0700aa;
        public static final int repairs_dispose_layout_new=0x7f0700ab;
        public static final int repairs_evaluate_layout=0x7f0700ac;
        public static final int repairs_list_layout=0x7f0700ad;
        public static final int repairs_task_details_layout=0x7f0700ae;
        public static final int repairs_type_choose_layout=0x7f0700af;
        public static final int repairs_type_choose_layout_new=0x7f0700b0;
        public static final int repairs_type_item_layout=0x7f0700b1;
        public static final int repairs_type_list_item_layout=0x7f0700b2;
        public static final int show_mang_photo_item=0x7f0700b3;
        public static final int show_many_photo_layout=0x7f0700b4;
        public static final int standard_detail_layout=0x7f0700b5;
        public static final int standard_list_layout=0x7f0700b6;
        public static final int start_base_activity=0x7f0700b7;
        public static final int start_layout=0x7f0700b8;
        public static final int suggest_designate_layout=0x7f0700b9;
        public static final int suggest_dispose_layout=0x7f0700ba;
        public static final int suggest_list_layout=0x7f0700bb;
        public static final int tabhost_all_repairs_item_layout=0x7f0700bc;
        public static final int tabhost_day_item_layout=0x7f0700bd;
        public static final int tabhost_evaluate_repairs_item_layout=0x7f0700be;
        public static final int tabhost_info_item_layout=0x7f0700bf;
        public static final int tabhost_list_item_layout=0x7f0700c0;
        public static final int tabhost_list_repairs_item_layout=0x7f0700c1;
        public static final int tabhost_map_item_layout=0x7f0700c2;
        public static final int tabhost_map_repairs_item_layout=0x7f0700c3;
        public static final int tabhost_mouth_item_layout=0x7f0700c4;
        public static final int tabhost_time_item_layout=0x7f0700c5;
        public static final int tabhost_year_item_layout=0x7f0700c6;
        public static final int time_line_item_layout=0x7f0700c7;
        public static final int title_view=0x7f0700c8;
        public static final int title_view_w=0x7f0700c9;
        public static final int to_submit_data_item_layout=0x7f0700ca;
        public static final int to_submit_data_layout=0x7f0700cb;
        public static final int todo_item_layout=0x7f0700cc;
        public static final int type_item_layout=0x7f0700cd;
        public static final int update_address_layout=0x7f0700ce;
        public static final int update_nick_name_layout=0x7f0700cf;
        public static final int update_user_password_layout=0x7f0700d0;
        public static final int update_user_phone_layout=0x7f0700d1;
        public static final int update_user_phone_part_one_layout=0x7f0700d2;
        public static final int user_evaluation_list_item_view=0x7f0700d3;
        public static final int user_evaluation_view=0x7f0700d4;
        public static final int user_info_layout=0x7f0700d5;
        public static final int wheel_dialog_photo=0x7f0700d6;
        public static final int xlistview_footer=0x7f0700d7;
        public static final int xlistview_header=0x7f0700d8;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int beep=0x7f090000;
    }
    public static final class string {
        /**  加载
         */
        public static final int LOADING=0x7f0a0000;
        public static final int action_settings=0x7f0a0001;
        public static final int app_name=0x7f0a0002;
        public static final int app_no_new_update=0x7f0a0003;
        public static final int dialogNegativeButton=0x7f0a0004;
        public static final int dialogPositiveButton=0x7f0a0005;
        public static final int dialog_cancel=0x7f0a0006;
        public static final int dialog_close=0x7f0a0007;
        public static final int dialog_default_title=0x7f0a0008;
        public static final int dialog_ok=0x7f0a0009;
        public static final int download_progress=0x7f0a000a;
        public static final int download_success=0x7f0a000b;
        public static final int error_no_sdcard=0x7f0a000c;
        public static final int error_state_record=0x7f0a000d;
        public static final int error_unknown=0x7f0a000e;
        public static final int hello_world=0x7f0a000f;
        public static final int net_login=0x7f0a0010;
        public static final int newUpdateAvailable=0x7f0a0011;
        public static final int req_eye=0x7f0a0012;
        public static final int req_history_list=0x7f0a0013;
        public static final int scan_text=0x7f0a0014;
        public static final int view_record_amr=0x7f0a0015;
        public static final int view_record_wav=0x7f0a0016;
        public static final int view_stop=0x7f0a0017;
        public static final int xlistview_footer_hint_normal=0x7f0a0018;
        public static final int xlistview_footer_hint_ready=0x7f0a0019;
        public static final int xlistview_header_hint_loading=0x7f0a001a;
        public static final int xlistview_header_hint_normal=0x7f0a001b;
        public static final int xlistview_header_hint_ready=0x7f0a001c;
        public static final int xlistview_header_last_time=0x7f0a001d;
    }
    public static final class style {
        public static final int ActionBar=0x7f0b0000;
        public static final int ActionBarTitle=0x7f0b0001;
        public static final int ActionBarTitleStyle=0x7f0b0002;
        public static final int AnimBottom=0x7f0b0003;
        public static final int Animations=0x7f0b0004;
        public static final int Animations_GrowFromBottom=0x7f0b0005;
        public static final int AppBaseTheme=0x7f0b0006;
        public static final int AppTheme=0x7f0b0007;
        public static final int Avatar=0x7f0b0008;
        public static final int DialogStyleDark=0x7f0b0009;
        public static final int DialogStyleLight=0x7f0b000a;
        public static final int DialogWindowTitle=0x7f0b000b;
        public static final int Dialogstyle=0x7f0b000c;
        public static final int ListItemText=0x7f0b000d;
        public static final int MediaController_SeekBar=0x7f0b000e;
        public static final int MediaController_Text=0x7f0b000f;
        public static final int My=0x7f0b0010;
        public static final int MyCustomPopwindowStyle=0x7f0b001c;
        public static final int MyDialogStyle=0x7f0b001d;
        public static final int MyDialog_style=0x7f0b001e;
        public static final int MyStars=0x7f0b001f;
        public static final int My_Button=0x7f0b0011;
        public static final int My_ImageView=0x7f0b0012;
        public static final int My_ImageView_Photo_Avatar=0x7f0b0013;
        public static final int My_ImageView_Photo_Large=0x7f0b0014;
        public static final int My_ImageView_Photo_Middle=0x7f0b0015;
        public static final int My_ImageView_Photo_Small=0x7f0b0016;
        public static final int My_TextView=0x7f0b0017;
        public static final int My_TextView__Black=0x7f0b0018;
        public static final int My_TextView__Blue=0x7f0b0019;
        public static final int My_TextView__Gray=0x7f0b001a;
        public static final int My_View_margin=0x7f0b001b;
        public static final int Register_Edit=0x7f0b0020;
        public static final int SDL=0x7f0b0021;
        public static final int SDL_Button=0x7f0b0022;
        public static final int SDL_ButtonSeparator=0x7f0b0023;
        public static final int SDL_DatePicker=0x7f0b0024;
        public static final int SDL_Dialog=0x7f0b0025;
        public static final int SDL_Group=0x7f0b0026;
        public static final int SDL_Group_ButtonPanel=0x7f0b0027;
        public static final int SDL_Group_Content=0x7f0b0028;
        public static final int SDL_Group_Horizontal=0x7f0b0029;
        public static final int SDL_Group_Horizontal_ButtonPanel=0x7f0b002a;
        public static final int SDL_Group_Wrap=0x7f0b002b;
        public static final int SDL_HorizontalSeparator=0x7f0b002c;
        public static final int SDL_ListItem=0x7f0b002d;
        public static final int SDL_ListView=0x7f0b002e;
        public static final int SDL_Progress=0x7f0b002f;
        public static final int SDL_TextView=0x7f0b0030;
        public static final int SDL_TextView_Message=0x7f0b0031;
        public static final int SDL_TextView_Title=0x7f0b0032;
        public static final int SDL_TitleSeparator=0x7f0b0033;
        public static final int TextAppearance=0x7f0b0034;
        public static final int TextAppearance_DialogWindowTitle=0x7f0b0035;
        public static final int Theme_dialog=0x7f0b0036;
        public static final int Transparent=0x7f0b0037;
        public static final int WarpLinearLayoutDefault=0x7f0b0038;
        public static final int alert=0x7f0b0039;
        public static final int alert_dialog=0x7f0b003a;
        public static final int btn_blue_pad=0x7f0b003b;
        public static final int btn_green=0x7f0b003c;
        public static final int btn_small=0x7f0b003d;
        public static final int chat_content_date_style=0x7f0b003e;
        public static final int chat_item_inner_layout=0x7f0b003f;
        public static final int chat_item_inner_left_layout=0x7f0b0040;
        public static final int chat_item_inner_right_layout=0x7f0b0041;
        public static final int chat_item_layout=0x7f0b0042;
        public static final int chat_text_name_style=0x7f0b0043;
        public static final int dateStyle=0x7f0b0044;
        public static final int dialog=0x7f0b0045;
        public static final int dialog_blue_button=0x7f0b0046;
        public static final int group_detail_base_left_style=0x7f0b0047;
        public static final int myschedule_current_month_tv=0x7f0b0048;
        public static final int myspace_left_text=0x7f0b0049;
        public static final int play_btn=0x7f0b004a;
    }
    public static final class styleable {
        /**  Attributes that can be used with a CircleTextView
         */
        public static final int[] CircleTextView={
        			0x7f02002d
        		};
        public static final int CircleTextView_text=0;
        /**  Attributes that can be used with a DialogStyle
         */
        public static final int[] DialogStyle={
        			0x7f020000, 0x7f020001, 0x7f020002, 0x7f020003,
        			0x7f020004, 0x7f020006, 0x7f02000c, 0x7f02000d,
        			0x7f02000e, 0x7f02000f, 0x7f02001a, 0x7f02002e,
        			0x7f02002f
        		};
        /**  Background color for the buttons in a focused state 
         */
        public static final int DialogStyle_buttonBackgroundColorFocused=0;
        /**  Background color for the buttons in a normal state 
         */
        public static final int DialogStyle_buttonBackgroundColorNormal=1;
        /**  Background color for the buttons in a pressed state 
         */
        public static final int DialogStyle_buttonBackgroundColorPressed=2;
        /**  Button separator color 
         */
        public static final int DialogStyle_buttonSeparatorColor=3;
        /**  Color for the text on the buttons 
         */
        public static final int DialogStyle_buttonTextColor=4;
        /**  Dialog background color 
         */
        public static final int DialogStyle_dialogBackground=5;
        /**  Background color for list items a focused state 
         */
        public static final int DialogStyle_listItemColorFocused=6;
        /**  Background color for list items in a normal state 
         */
        public static final int DialogStyle_listItemColorNormal=7;
        /**  Background color for list items in a pressed state 
         */
        public static final int DialogStyle_listItemColorPressed=8;
        /**  List items separator color 
         */
        public static final int DialogStyle_listItemSeparatorColor=9;
        /**  Color for the message text 
         */
        public static final int DialogStyle_messageTextColor=10;
        public static final int DialogStyle_titleSeparatorColor=11;
        /**  Color for the title text 
         */
        public static final int DialogStyle_titleTextColor=12;
        /**  Attrs for ProgressWheel
         */
        public static final int[] ProgressWheel={
        			0x7f020010, 0x7f020011, 0x7f020012, 0x7f020013,
        			0x7f020014, 0x7f020015, 0x7f020016, 0x7f020017,
        			0x7f020018, 0x7f020019
        		};
        /**  Color of the spinning bar 
         */
        public static final int ProgressWheel_matProg_barColor=0;
        /**  Time it takes a horizontal bar to make a full spin 
         */
        public static final int ProgressWheel_matProg_barSpinCycleTime=1;
        /**  Thickness of spinning bar 
         */
        public static final int ProgressWheel_matProg_barWidth=2;
        /**  Radius of entire circle 
         */
        public static final int ProgressWheel_matProg_circleRadius=3;
        /**  Radius of fill circle 
         */
        public static final int ProgressWheel_matProg_fillRadius=4;
        /**  Whether to show progress as number of ticks 
         */
        public static final int ProgressWheel_matProg_linearProgress=5;
        /**  Whether this progress view is used as an indeterminate indicator 
         */
        public static final int ProgressWheel_matProg_progressIndeterminate=6;
        /**  Color of the rim circle 
         */
        public static final int ProgressWheel_matProg_rimColor=7;
        /**  Thickness of the rim circle 
         */
        public static final int ProgressWheel_matProg_rimWidth=8;
        /**  Spin speed of the bar 
         */
        public static final int ProgressWheel_matProg_spinSpeed=9;
        public static final int[] RatingBar={
        			0x7f020005, 0x7f020025, 0x7f020026, 0x7f020027,
        			0x7f020028, 0x7f020029, 0x7f02002a, 0x7f02002b,
        			0x7f02002c
        		};
        /**  Whether this rating bar is can be change 
         */
        public static final int RatingBar_clickable=0;
        /**  Star Number 
         */
        public static final int RatingBar_starCount=1;
        /**  Empty Star Drawable 
         */
        public static final int RatingBar_starEmpty=2;
        /**  Fill Star Drawable 
         */
        public static final int RatingBar_starFill=3;
        /**  Half Star Drawable 
         */
        public static final int RatingBar_starHalf=4;
        /**  Size of the Star image 
         */
        public static final int RatingBar_starImageSize=5;
        /**  Padding of the Star 
         */
        public static final int RatingBar_starPadding=6;
        public static final int RatingBar_starStep=7;
        public static final int RatingBar_stepSize=8;
        public static final int[] Rotate3dAnimation={
        			0x7f020008, 0x7f02001b, 0x7f02001c, 0x7f02001e,
        			0x7f020030
        		};
        /**  start rotation angle. 
         */
        public static final int Rotate3dAnimation_fromDeg=0;
        /**  pivot X. 
         */
        public static final int Rotate3dAnimation_pivotX=1;
        /**  pivot Y. 
         */
        public static final int Rotate3dAnimation_pivotY=2;
        /**  The direction of rotation when toDeg &lt; fromDeg. 
         */
        public static final int Rotate3dAnimation_rollType=3;
        /**  end rotation angle. 
         */
        public static final int Rotate3dAnimation_toDeg=4;
        /**  the rounding of angle
         */
        public static final int[] RoundAngleImageView={
        			0x7f02001f, 0x7f020020
        		};
        /**  round angle height 
         */
        public static final int RoundAngleImageView_roundHeight=0;
        /**  round angle width 
         */
        public static final int RoundAngleImageView_roundWidth=1;
        public static final int[] SlidingMenu={
        			0x7f02001d
        		};
        /**  Attributes that can be used with a SlidingMenu
         */
        public static final int SlidingMenu_rightPadding=0;
        /**  Attrs for StyledDialog
         */
        public static final int[] StyledDialogs={
        			0x7f020021, 0x7f020022, 0x7f020023
        		};
        /**  Style name for StyledDialog 
         */
        public static final int StyledDialogs_sdlDialogStyle=0;
        /**  Name for SDL_TextView_Message style 
         */
        public static final int StyledDialogs_sdlMessageTextStyle=1;
        /**  Name for SDL_TextView_Title style 
         */
        public static final int StyledDialogs_sdlTitleTextStyle=2;
        /**  Attrs for SwipeLayout
         */
        public static final int[] SwipeLayout={
        			0x7f020007, 0x7f020024
        		};
        public static final int SwipeLayout_drag_edge=0;
        public static final int SwipeLayout_show_mode=1;
        public static final int[] WarpLinearLayout={
        			0x7f020009, 0x7f02000a, 0x7f02000b, 0x7f020031
        		};
        public static final int WarpLinearLayout_grivate=0;
        /**  horizontal space with horizontal divider. 
         */
        public static final int WarpLinearLayout_horizontal_Space=1;
        public static final int WarpLinearLayout_isFull=2;
        public static final int WarpLinearLayout_vertical_Space=3;
    }
}
