package org.apmem.tools.layouts;

public final class R {
    public static final class attr {
        public static final int cardBackgroundColor = 2130772157;
        public static final int cardCornerRadius = 2130772158;
        public static final int cardElevation = 2130772159;
        public static final int cardMaxElevation = 2130772160;
        public static final int cardPreventCornerOverlap = 2130772162;
        public static final int cardUseCompatPadding = 2130772161;
        public static final int contentPadding = 2130772163;
        public static final int contentPaddingBottom = 2130772167;
        public static final int contentPaddingLeft = 2130772164;
        public static final int contentPaddingRight = 2130772165;
        public static final int contentPaddingTop = 2130772166;
        public static final int debugDraw = 2130772275;
        public static final int fastScrollEnabled = 2130772428;
        public static final int fastScrollHorizontalThumbDrawable = 2130772431;
        public static final int fastScrollHorizontalTrackDrawable = 2130772432;
        public static final int fastScrollVerticalThumbDrawable = 2130772429;
        public static final int fastScrollVerticalTrackDrawable = 2130772430;
        public static final int font = 2130772290;
        public static final int fontProviderAuthority = 2130772283;
        public static final int fontProviderCerts = 2130772286;
        public static final int fontProviderFetchStrategy = 2130772287;
        public static final int fontProviderFetchTimeout = 2130772288;
        public static final int fontProviderPackage = 2130772284;
        public static final int fontProviderQuery = 2130772285;
        public static final int fontStyle = 2130772289;
        public static final int fontWeight = 2130772291;
        public static final int layoutDirection = 2130772274;
        public static final int layoutManager = 2130772424;
        public static final int layout_newLine = 2130772278;
        public static final int layout_weight = 2130772279;
        public static final int reverseLayout = 2130772426;
        public static final int singleLine = 2130772277;
        public static final int spanCount = 2130772425;
        public static final int stackFromEnd = 2130772427;
        public static final int weightDefault = 2130772276;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131492864;
    }

    public static final class color {
        public static final int cardview_dark_background = 2131623967;
        public static final int cardview_light_background = 2131623968;
        public static final int cardview_shadow_end_color = 2131623969;
        public static final int cardview_shadow_start_color = 2131623970;
        public static final int notification_action_color_filter = 2131623936;
        public static final int notification_icon_bg_color = 2131624076;
        public static final int ripple_material_light = 2131624101;
        public static final int secondary_text_default_material_light = 2131624109;
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131361906;
        public static final int cardview_default_elevation = 2131361907;
        public static final int cardview_default_radius = 2131361908;
        public static final int compat_button_inset_horizontal_material = 2131361909;
        public static final int compat_button_inset_vertical_material = 2131361910;
        public static final int compat_button_padding_horizontal_material = 2131361911;
        public static final int compat_button_padding_vertical_material = 2131361912;
        public static final int compat_control_corner_material = 2131361913;
        public static final int fastscroll_default_thickness = 2131362000;
        public static final int fastscroll_margin = 2131362001;
        public static final int fastscroll_minimum_range = 2131362002;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131362030;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131362031;
        public static final int item_touch_helper_swipe_escape_velocity = 2131362032;
        public static final int notification_action_icon_size = 2131362068;
        public static final int notification_action_text_size = 2131362069;
        public static final int notification_big_circle_margin = 2131362070;
        public static final int notification_content_margin_start = 2131361825;
        public static final int notification_large_icon_height = 2131362072;
        public static final int notification_large_icon_width = 2131362073;
        public static final int notification_main_column_padding_top = 2131361826;
        public static final int notification_media_narrow_margin = 2131361827;
        public static final int notification_right_icon_size = 2131362074;
        public static final int notification_right_side_padding_top = 2131361823;
        public static final int notification_small_icon_background_padding = 2131362075;
        public static final int notification_small_icon_size_as_large = 2131362076;
        public static final int notification_subtext_size = 2131362077;
        public static final int notification_top_pad = 2131362078;
        public static final int notification_top_pad_large_text = 2131362079;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837840;
        public static final int notification_bg = 2130837841;
        public static final int notification_bg_low = 2130837842;
        public static final int notification_bg_low_normal = 2130837843;
        public static final int notification_bg_low_pressed = 2130837844;
        public static final int notification_bg_normal = 2130837845;
        public static final int notification_bg_normal_pressed = 2130837846;
        public static final int notification_icon_background = 2130837847;
        public static final int notification_template_icon_bg = 2130837976;
        public static final int notification_template_icon_low_bg = 2130837977;
        public static final int notification_tile_bg = 2130837848;
        public static final int notify_panel_notification_icon_bg = 2130837849;
    }

    public static final class id {
        public static final int action_container = 2131690490;
        public static final int action_divider = 2131690497;
        public static final int action_image = 2131690491;
        public static final int action_text = 2131690492;
        public static final int actions = 2131690506;
        public static final int async = 2131689559;
        public static final int blocking = 2131689560;
        public static final int chronometer = 2131690502;
        public static final int forever = 2131689561;
        public static final int icon = 2131689611;
        public static final int icon_group = 2131690507;
        public static final int info = 2131690503;
        public static final int italic = 2131689562;
        public static final int item_touch_helper_previous_elevation = 2131689486;
        public static final int line1 = 2131689487;
        public static final int line3 = 2131689488;
        public static final int ltr = 2131689557;
        public static final int normal = 2131689514;
        public static final int notification_background = 2131690504;
        public static final int notification_main_column = 2131690499;
        public static final int notification_main_column_container = 2131690498;
        public static final int right_icon = 2131690505;
        public static final int right_side = 2131690500;
        public static final int rtl = 2131689558;
        public static final int text = 2131689499;
        public static final int text2 = 2131689500;
        public static final int time = 2131690501;
        public static final int title = 2131689503;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131558414;
    }

    public static final class layout {
        public static final int notification_action = 2130903352;
        public static final int notification_action_tombstone = 2130903353;
        public static final int notification_template_custom_big = 2130903360;
        public static final int notification_template_icon_group = 2130903361;
        public static final int notification_template_part_chronometer = 2130903365;
        public static final int notification_template_part_time = 2130903366;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131230740;
    }

    public static final class style {
        public static final int Base_CardView = 2131427524;
        public static final int CardView = 2131427497;
        public static final int CardView_Dark = 2131427569;
        public static final int CardView_Light = 2131427570;
        public static final int TextAppearance_Compat_Notification = 2131427476;
        public static final int TextAppearance_Compat_Notification_Info = 2131427477;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427642;
        public static final int TextAppearance_Compat_Notification_Time = 2131427480;
        public static final int TextAppearance_Compat_Notification_Title = 2131427482;
        public static final int Widget_Compat_NotificationActionContainer = 2131427485;
        public static final int Widget_Compat_NotificationActionText = 2131427486;
    }

    public static final class styleable {
        public static final int[] CardView = new int[]{16843071, 16843072, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166, 2130772167};
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 7;
        public static final int CardView_cardUseCompatPadding = 6;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 12;
        public static final int CardView_contentPaddingLeft = 9;
        public static final int CardView_contentPaddingRight = 10;
        public static final int CardView_contentPaddingTop = 11;
        public static final int[] FlowLayout = new int[]{16842927, 16842948, 2130772274, 2130772275, 2130772276, 2130772277};
        public static final int FlowLayout_LayoutParams_android_layout_gravity = 0;
        public static final int[] FlowLayout_LayoutParams = new int[]{16842931, 2130772278, 2130772279};
        public static final int FlowLayout_LayoutParams_layout_newLine = 1;
        public static final int FlowLayout_LayoutParams_layout_weight = 2;
        public static final int FlowLayout_android_gravity = 0;
        public static final int FlowLayout_android_orientation = 1;
        public static final int FlowLayout_debugDraw = 3;
        public static final int FlowLayout_layoutDirection = 2;
        public static final int[] FontFamily = new int[]{2130772283, 2130772284, 2130772285, 2130772286, 2130772287, 2130772288};
        public static final int[] FontFamilyFont = new int[]{2130772289, 2130772290, 2130772291};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int FlowLayout_singleLine = 5;
        public static final int FlowLayout_weightDefault = 4;
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130772424, 2130772425, 2130772426, 2130772427, 2130772428, 2130772429, 2130772430, 2130772431, 2130772432};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
