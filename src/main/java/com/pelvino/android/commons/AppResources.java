/*
 * Maps resource names to the integer ids taken by the platform's resource calls. Each kind of
 * resource has its own nested final class: menus, colors, drawables, layouts, view ids, XML,
 * arrays, booleans and strings. Callers read an entry as AppResources.Kind.name, and nothing here
 * runs logic. Most entries get their value in the declaration, so they are compile-time constants
 * that javac copies into every calling class. The rest are blank finals filled by a static block
 * at the end of their class and read at run time, so only the first kind can be a switch case
 * label or annotation argument.
 */
package com.pelvino.android.commons;

/**
 * Resource ids of the commons library.
 */
public final class AppResources {

    /**
     * Menu resource ids.
     */
    public static final class Menu {
        /**
         * Blank final, so reading it goes through Menu at run time rather than being copied into
         * the caller. It cannot appear as a case label in a switch over menu item ids, so callers
         * must compare it with if or equals-style checks. It receives 2131558406 in the static
         * block below.
         */
        public final static int menu_search_inline;
        /**
         * Also a blank final. The Java compiler insists that every blank static final is assigned
         * exactly once in a static initializer, so deleting or duplicating its assignment in the
         * block below stops the class from compiling. Its value there is 2131558400.
         */
        public static final int about;
        /**
         * Receives 2131558409 below. The three Menu values rise with the alphabetical order of
         * their names: about 2131558400, menu_search_inline 2131558406, menu_web 2131558409.
         */
        public static final int menu_web;

        static {
            // Runs once, the first time any thread reads a Menu field, and the JVM makes other
            // threads wait until it has finished. Menu has no compile-time constants at all, so
            // every read of a Menu id triggers or depends on this block. Reading Menu.about
            // initializes Menu only, not AppResources or its other nested classes.
            about = 2131558400;
            // The order of these three assignments does not matter, because none of them reads
            // another field.
            menu_search_inline = 2131558406;
            // After this line every Menu field holds its final value. A read of a Menu field
            // during this block, if one were added, would see 0 for the fields not yet assigned.
            menu_web = 2131558409;
        }
    }

    /**
     * Color resource ids.
     */
    public static final class Color {
        
        /**
         * Compile-time constant, copied into each class that reads it when that class is compiled.
         * A changed value here reaches a caller only once the caller is rebuilt. Its value
         * 2131099889 sits between the black percent group, which ends at 2131099888, and the white
         * hex group, which starts at 2131099890.
         */
        public static final int commons_transparent_theme_bg_color = 2131099889;
        
        /** This Theme's primary color */
        public static final int commons_primary_color;
        
        /** This Theme's primary dark color */
        public static final int commons_primary_dark_color = 2131099854;
        
        /** This Theme's accent color */
        public static final int commons_accent_color;
        
        /**
         * Blank final, given 2131099852 in the static block at the end of Color. That places it
         * between commons_gray_4 (2131099851) and commons_primary_color (2131099853) in the
         * alphabetical run of commons_ colors.
         */
        public static final int commons_maskify_bg_color;
        
        /**
         * Base red color
         */
        public static final int commons_red_0 = 2131099855;
        
        /**
         * Base gray color
         */
        public static final int commons_gray_0 = 2131099847;
        
        /**
         * Base gray color
         */
        public static final int commons_gray_1 = 2131099848;
        
        /**
         * Base gray color
         */
        public static final int commons_gray_2;
        
        /**
         * Base gray color
         */
        public static final int commons_gray_3 = 2131099850;
        
        /**
         * Base gray color
         */
        public static final int commons_gray_4;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_ee = 2131099903;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_dd = 2131099902;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_cc = 2131099901;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_bb = 2131099900;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_aa = 2131099899;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_99 = 2131099898;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_88 = 2131099897;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_77 = 2131099896;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_66 = 2131099895;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_55 = 2131099894;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_44 = 2131099893;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_33 = 2131099892;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_22 = 2131099891;
        
        /**
         * Transparent white hex color
         */
        public static final int commons_transparent_white_hex_11 = 2131099890;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_95 = 2131099922;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_90 = 2131099921;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_85 = 2131099920;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_80 = 2131099919;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_75 = 2131099918;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_70 = 2131099917;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_65 = 2131099916;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_60 = 2131099915;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_55 = 2131099914;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_50 = 2131099913;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_45 = 2131099912;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_40 = 2131099911;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_35 = 2131099910;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_30 = 2131099909;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_25 = 2131099908;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_20 = 2131099907;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_15 = 2131099906;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_10 = 2131099905;
        
        /**
         * Transparent white percent color
         */
        public static final int commons_transparent_white_percent_05 = 2131099904;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_ee = 2131099869;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_dd = 2131099868;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_cc = 2131099867;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_bb = 2131099866;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_aa = 2131099865;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_99 = 2131099864;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_88 = 2131099863;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_77 = 2131099862;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_66 = 2131099861;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_55 = 2131099860;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_44 = 2131099859;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_33 = 2131099858;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_22 = 2131099857;
        
        /**
         * Transparent black hex color
         */
        public static final int commons_transparent_black_hex_11 = 2131099856;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_95 = 2131099888;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_90 = 2131099887;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_85 = 2131099886;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_80 = 2131099885;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_75 = 2131099884;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_70 = 2131099883;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_65 = 2131099882;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_60 = 2131099881;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_55 = 2131099880;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_50 = 2131099879;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_45 = 2131099878;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_40 = 2131099877;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_35 = 2131099876;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_30 = 2131099875;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_25 = 2131099874;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_20 = 2131099873;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_15 = 2131099872;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_10 = 2131099871;
        
        /**
         * Transparent black percent color
         */
        public static final int commons_transparent_black_percent_05 = 2131099870;
        
        /** Social color for Facebook */
        public static final int facebook_color = 2131099942;
        
        /** Social color for Twitter */
        public static final int twitter_color = 2131100349;
        
        /** Social color for GPlus */
        public static final int gplus_color = 2131099959;
        
        /** Drawer header text overlay */
        public static final int drawer_header_text_overlay = 2131099939;
        
        /** Drawer highlight color */
        public static final int drawer_highlight_color = 2131099940;

        /**
         * This block of entries takes its values in the declarations, so all of them are
         * compile-time constants. The abc_ colors run from 2131099788 to 2131099811, one per name
         * in alphabetical order, ending with abc_tint_switch_track.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2131099788;
        public static final int abc_background_cache_hint_selector_material_light = 2131099789;
        public static final int abc_btn_colored_borderless_text_material = 2131099790;
        public static final int abc_btn_colored_text_material = 2131099791;
        public static final int abc_color_highlight_material = 2131099792;
        public static final int abc_hint_foreground_material_dark = 2131099793;
        public static final int abc_hint_foreground_material_light = 2131099794;
        public static final int abc_input_method_navigation_guard = 2131099795;
        public static final int abc_primary_text_disable_only_material_dark = 2131099796;
        public static final int abc_primary_text_disable_only_material_light = 2131099797;
        public static final int abc_primary_text_material_dark = 2131099798;
        public static final int abc_primary_text_material_light = 2131099799;
        public static final int abc_search_url_text = 2131099800;
        public static final int abc_search_url_text_normal = 2131099801;
        public static final int abc_search_url_text_pressed = 2131099802;
        public static final int abc_search_url_text_selected = 2131099803;
        public static final int abc_secondary_text_material_dark = 2131099804;
        public static final int abc_secondary_text_material_light = 2131099805;
        public static final int abc_tint_btn_checkable = 2131099806;
        public static final int abc_tint_default = 2131099807;
        public static final int abc_tint_edittext = 2131099808;
        public static final int abc_tint_seek_thumb = 2131099809;
        public static final int abc_tint_spinner = 2131099810;
        public static final int abc_tint_switch_track = 2131099811;
        /**
         * Continues the alphabetical numbering straight after the abc_ group: accent_material_dark
         * is 2131099812 and accent_material_light is 2131099813.
         */
        public static final int accent_material_dark = 2131099812;
        public static final int accent_material_light = 2131099813;
        public static final int background_floating_material_dark = 2131099814;
        public static final int background_floating_material_light = 2131099815;
        public static final int background_material_dark = 2131099816;
        public static final int background_material_light = 2131099817;
        /**
         * Value 2131099818. Like its neighbours it is a constant, so it may be used in a switch or
         * an annotation, unlike commons_primary_color and the other four Color fields set in the
         * static block.
         */
        public static final int black_overlay = 2131099818;
        public static final int bright_foreground_disabled_material_dark = 2131099819;
        public static final int bright_foreground_disabled_material_light = 2131099820;
        public static final int bright_foreground_inverse_material_dark = 2131099821;
        public static final int bright_foreground_inverse_material_light = 2131099822;
        public static final int bright_foreground_material_dark = 2131099823;
        public static final int bright_foreground_material_light = 2131099824;
        public static final int button_material_dark = 2131099825;
        public static final int button_material_light = 2131099826;
        /**
         * The cardview entries take the five consecutive values 2131099827 to 2131099831.
         */
        public static final int cardview_background_color = 2131099827;
        public static final int cardview_dark_background = 2131099828;
        public static final int cardview_light_background = 2131099829;
        public static final int cardview_shadow_end_color = 2131099830;
        public static final int cardview_shadow_start_color = 2131099831;
        /**
         * 2131099832 and 2131099833, directly before the common_google_signin_btn_ group.
         */
        public static final int common_data_load_icon_color = 2131099832;
        public static final int common_data_load_text_color = 2131099833;
        /**
         * The google sign-in button text colors occupy 2131099834 through 2131099844, and the next
         * value, 2131099845, belongs to the blank final commons_accent_color.
         */
        public static final int common_google_signin_btn_text_dark = 2131099834;
        public static final int common_google_signin_btn_text_dark_default = 2131099835;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099836;
        public static final int common_google_signin_btn_text_dark_focused = 2131099837;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099838;
        public static final int common_google_signin_btn_text_light = 2131099839;
        public static final int common_google_signin_btn_text_light_default = 2131099840;
        public static final int common_google_signin_btn_text_light_disabled = 2131099841;
        public static final int common_google_signin_btn_text_light_focused = 2131099842;
        public static final int common_google_signin_btn_text_light_pressed = 2131099843;
        public static final int common_google_signin_btn_tint = 2131099844;
        /**
         * 2131099846, wedged between commons_accent_color (2131099845, set in the static block)
         * and commons_gray_0 (2131099847). Constants and static-block fields share one numbering,
         * so the split between the two styles says nothing about the values.
         */
        public static final int commons_banner_bg_color = 2131099846;
        /**
         * 2131099923 follows directly after commons_transparent_white_percent_95 at 2131099922.
         */
        public static final int content_background_color = 2131099923;
        /**
         * The design_ colors run from 2131099924 to 2131099934 in name order.
         */
        public static final int design_bottom_navigation_shadow_color = 2131099924;
        public static final int design_error = 2131099925;
        public static final int design_fab_shadow_end_color = 2131099926;
        public static final int design_fab_shadow_mid_color = 2131099927;
        public static final int design_fab_shadow_start_color = 2131099928;
        public static final int design_fab_stroke_end_inner_color = 2131099929;
        public static final int design_fab_stroke_end_outer_color = 2131099930;
        public static final int design_fab_stroke_top_inner_color = 2131099931;
        public static final int design_fab_stroke_top_outer_color = 2131099932;
        public static final int design_snackbar_background_color = 2131099933;
        public static final int design_tint_password_toggle = 2131099934;
        /**
         * The four dim_foreground entries take 2131099935 to 2131099938, just before
         * drawer_header_text_overlay at 2131099939.
         */
        public static final int dim_foreground_disabled_material_dark = 2131099935;
        public static final int dim_foreground_disabled_material_light = 2131099936;
        public static final int dim_foreground_material_dark = 2131099937;
        public static final int dim_foreground_material_light = 2131099938;
        /**
         * 2131099941, between drawer_highlight_color (2131099940) and facebook_color (2131099942).
         */
        public static final int error_color_material = 2131099941;
        /**
         * 2131099957 and 2131099958, just below gplus_color at 2131099959.
         */
        public static final int foreground_material_dark = 2131099957;
        public static final int foreground_material_light = 2131099958;
        /**
         * From here the values continue at 2131100235, so entries later in the alphabet hold much
         * larger ids than the commons_ block.
         */
        public static final int highlighted_text_material_dark = 2131100235;
        public static final int highlighted_text_material_light = 2131100236;
        /**
         * The three item_ entries take 2131100238 to 2131100240.
         */
        public static final int item_pressed_color = 2131100238;
        public static final int item_row_font_color = 2131100239;
        public static final int item_row_normal_background_color = 2131100240;
        /**
         * The material_ palette entries run from 2131100241 to 2131100252. Within it, the grey
         * shades follow string order, not numeric order: material_grey_50 (2131100248) comes after
         * material_grey_300 and before material_grey_600.
         */
        public static final int material_blue_grey_800 = 2131100241;
        public static final int material_blue_grey_900 = 2131100242;
        public static final int material_blue_grey_950 = 2131100243;
        public static final int material_deep_teal_200 = 2131100244;
        public static final int material_deep_teal_500 = 2131100245;
        public static final int material_grey_100 = 2131100246;
        public static final int material_grey_300 = 2131100247;
        public static final int material_grey_50 = 2131100248;
        public static final int material_grey_600 = 2131100249;
        public static final int material_grey_800 = 2131100250;
        public static final int material_grey_850 = 2131100251;
        public static final int material_grey_900 = 2131100252;
        /**
         * 2131100254 to 2131100256 for the three notification colors.
         */
        public static final int notification_action_color_filter = 2131100254;
        public static final int notification_icon_bg_color = 2131100255;
        public static final int notification_material_background_media_default_color = 2131100256;
        /**
         * The primary_ entries take eight consecutive ids, 2131100257 to 2131100264.
         */
        public static final int primary_dark_material_dark = 2131100257;
        public static final int primary_dark_material_light = 2131100258;
        public static final int primary_material_dark = 2131100259;
        public static final int primary_material_light = 2131100260;
        public static final int primary_text_default_material_dark = 2131100261;
        public static final int primary_text_default_material_light = 2131100262;
        public static final int primary_text_disabled_material_dark = 2131100263;
        public static final int primary_text_disabled_material_light = 2131100264;
        /**
         * 2131100266 and 2131100267.
         */
        public static final int ripple_material_dark = 2131100266;
        public static final int ripple_material_light = 2131100267;
        /**
         * Four secondary_ text colors, 2131100268 to 2131100271.
         */
        public static final int secondary_text_default_material_dark = 2131100268;
        public static final int secondary_text_default_material_light = 2131100269;
        public static final int secondary_text_disabled_material_dark = 2131100270;
        public static final int secondary_text_disabled_material_light = 2131100271;
        /**
         * Six switch_thumb entries, 2131100272 to 2131100277.
         */
        public static final int switch_thumb_disabled_material_dark = 2131100272;
        public static final int switch_thumb_disabled_material_light = 2131100273;
        public static final int switch_thumb_material_dark = 2131100274;
        public static final int switch_thumb_material_light = 2131100275;
        public static final int switch_thumb_normal_material_dark = 2131100276;
        public static final int switch_thumb_normal_material_light = 2131100277;
        /**
         * tabs is 2131100278 and tabs_unselected is 2131100279, because the shorter name sorts
         * first.
         */
        public static final int tabs = 2131100278;
        public static final int tabs_unselected = 2131100279;
        public static final int text_color_selector = 2131100280;
        /**
         * 2131100281 and 2131100282.
         */
        public static final int tooltip_background_dark = 2131100281;
        public static final int tooltip_background_light = 2131100282;
        /**
         * 2131100352, the largest value in Color. twitter_color, declared with its own comment
         * above, sits close by at 2131100349.
         */
        public static final int white_overlay = 2131100352;

        static {
            // Assigns the five blank finals of Color. Reading any one of them is the first thing
            // that triggers this block. Reading only constants such as commons_red_0 never
            // initializes Color, because javac has already copied those values into the caller. As
            // a result, commons_primary_dark_color (2131099854) can be a switch case label or
            // annotation argument, but commons_primary_color (2131099853) and commons_accent_color
            // cannot.
            commons_accent_color = 2131099845;
            // Fills the gap between commons_gray_1 (2131099848) and commons_gray_3 (2131099850),
            // so the five grays run 2131099847 to 2131099851 without a break.
            commons_gray_2 = 2131099849;
            // 2131099851, the last of the five gray entries.
            commons_gray_4 = 2131099851;
            // The assignment order in this block is alphabetical by name and has no effect, since
            // no assignment reads another field.
            commons_maskify_bg_color = 2131099852;
            // 2131099853, one below commons_primary_dark_color, which is a constant declared
            // above.
            commons_primary_color = 2131099853;
        }
    }
    
    /** Drawable resource ids. */
    public static final class Drawable {
        
        /** Drawer header Logo */
        public static final int drawer_header_logo = 2131230848;
        
        /** About logo */
        public static final int logo = 2131230904;
        
        /** Drawer menu selector color */
        public static final int drawer_main_row_bg_color_selector = 2131230849;
        
        /**
         * Blank final, set to 2131230857 in the static block at the end of Drawable. It sits
         * between ic_action_content_save (2131230856) and ic_action_search (2131230858).
         */
        public static final int ic_action_navigation_menu;
        
        /** Settings white icon */
        public static final int ic_settings_white_24dp = 2131230896;
        
        /** Settings black icon */
        public static final int ic_settings_black_24dp = 2131230895;
        
        /**
         * Receives 2131230900 in the static block.
         */
        public static final int ic_star_white_36dp;
        
        /**
         * Constant 2131230877.
         */
        public static final int ic_help_white_36dp = 2131230877;
        
        /** Drawer About icon */
        public static final int ic_drawer_about = 2131230871;
        
        /** Drawer HOME icon */
        public static final int ic_drawer_home = 2131230872;
        
        /** Drawer Settings icon */
        public static final int ic_drawer_settings = 2131230873;
        
        /** Search UI drawables */
        public static final int ic_search_close = 2131230890;
        /**
         * 2131230892. The 24dp variant on the next line holds the lower value 2131230891 because
         * "24" sorts before "36".
         */
        public static final int ic_search_white_36dp = 2131230892;
        /**
         * The comment on ic_search_close above also covers this entry and the previous one. The
         * three search icons take 2131230890 to 2131230892.
         */
        public static final int ic_search_white_24dp = 2131230891;
        
        /** White Cross */
        public static final int ic_close_white_24dp = 2131230865;
        
        /**
         * The six search_edittext_background entries hold consecutive values from 2131230926 to
         * 2131230931 in name order, ending with the focused2 variant.
         */
        public static final int search_edittext_background = 2131230926;
        public static final int search_edittext_background_activated = 2131230927;
        public static final int search_edittext_background_default = 2131230928;
        public static final int search_edittext_background_disabled = 2131230929;
        public static final int search_edittext_background_focused = 2131230930;
        public static final int search_edittext_background_focused2 = 2131230931;
        
        /**
         * Powered By logo
         */
        public static final int powered_by_logo_pelvino = 2131230923;
        
        /**
         * Powered By logo
         */
        public static final int powered_by_logo = 2131230921;
        
        /**
         * Powered By logo
         */
        public static final int powered_by_logo_acerolamob = 2131230922;
        
        /**
         * Empty nav icon
         */
        public static final int navigation_empty_icon = 2131230907;
        
        /**
         * Image default
         */
        public static final int ic_default_image_white_48dp = 2131230868;
        
        /**
         * 2131230869, one above ic_default_image_white_48dp (2131230868), because "default" sorts
         * before "delete".
         */
        public static final int ic_delete_white_24dp = 2131230869;
        
        /**
         * 2131230881, directly after ic_logo_search (2131230880).
         */
        public static final int ic_more_horiz_white_24dp = 2131230881;
        
        /**
         * 2131230920, directly before powered_by_logo (2131230921).
         */
        public static final int opening_window_background = 2131230920;
        
        /**
         * 2131230894, directly before ic_settings_black_24dp (2131230895).
         */
        public static final int ic_sentiment_neutral_white_36dp = 2131230894;
        
        /**
         * Blank final. It gets 2131230887 in the static block, one above
         * ic_open_in_browser_black_36dp (2131230886) on the next line, because "browser" sorts
         * before "new".
         */
        public static final int ic_open_in_new_white_24dp;
        
        /**
         * Constant 2131230886.
         */
        public static final int ic_open_in_browser_black_36dp = 2131230886;
        
        /**
         * 2131230856. The entry for ic_action_content_delete_light on the line after next holds
         * 2131230855, one lower.
         */
        public static final int ic_action_content_save = 2131230856;
        
        /**
         * 2131230855.
         */
        public static final int ic_action_content_delete_light = 2131230855;
        
        /**
         * 2131230866, one above ic_close_white_24dp (2131230865).
         */
        public static final int ic_content_add = 2131230866;
        
        /**
         * 2131230860.
         */
        public static final int ic_arrow_drop_down_white_36dp = 2131230860;
        
        /**
         * 2131230858, directly after the blank final ic_action_navigation_menu (2131230857).
         */
        public static final int ic_action_search = 2131230858;
        
        /**
         * ic_logo_search is 2131230880 and ic_logo_error on the next line is 2131230879.
         */
        public static final int ic_logo_search = 2131230880;
        
        /**
         * 2131230879.
         */
        public static final int ic_logo_error = 2131230879;
        
        /**
         * 2131230898, between ic_settings_white_36dp (2131230897) and the blank final
         * ic_star_white_36dp (2131230900).
         */
        public static final int ic_share_white_24dp = 2131230898;

        /**
         * Each abc_ drawable here is a compile-time constant. The group runs from 2131230726 to
         * 2131230808 in name order, one id per entry.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public static final int abc_btn_colored_material = 2131230732;
        public static final int abc_btn_default_mtrl_shape = 2131230733;
        public static final int abc_btn_radio_material = 2131230734;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public static final int abc_cab_background_internal_bg = 2131230739;
        public static final int abc_cab_background_top_material = 2131230740;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
        public static final int abc_control_background_material = 2131230742;
        public static final int abc_dialog_material_background = 2131230743;
        public static final int abc_edit_text_material = 2131230744;
        public static final int abc_ic_ab_back_material = 2131230745;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public static final int abc_ic_clear_material = 2131230747;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public static final int abc_ic_go_search_api_material = 2131230749;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public static final int abc_ic_menu_overflow_material = 2131230752;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
        public static final int abc_ic_search_api_material = 2131230756;
        public static final int abc_ic_star_black_16dp = 2131230757;
        public static final int abc_ic_star_black_36dp = 2131230758;
        public static final int abc_ic_star_black_48dp = 2131230759;
        public static final int abc_ic_star_half_black_16dp = 2131230760;
        public static final int abc_ic_star_half_black_36dp = 2131230761;
        public static final int abc_ic_star_half_black_48dp = 2131230762;
        public static final int abc_ic_voice_search_api_material = 2131230763;
        public static final int abc_item_background_holo_dark = 2131230764;
        public static final int abc_item_background_holo_light = 2131230765;
        public static final int abc_list_divider_mtrl_alpha = 2131230766;
        public static final int abc_list_focused_holo = 2131230767;
        public static final int abc_list_longpressed_holo = 2131230768;
        public static final int abc_list_pressed_holo_dark = 2131230769;
        public static final int abc_list_pressed_holo_light = 2131230770;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
        public static final int abc_list_selector_background_transition_holo_light = 2131230772;
        public static final int abc_list_selector_disabled_holo_dark = 2131230773;
        public static final int abc_list_selector_disabled_holo_light = 2131230774;
        public static final int abc_list_selector_holo_dark = 2131230775;
        public static final int abc_list_selector_holo_light = 2131230776;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
        public static final int abc_popup_background_mtrl_mult = 2131230778;
        public static final int abc_ratingbar_indicator_material = 2131230779;
        public static final int abc_ratingbar_material = 2131230780;
        public static final int abc_ratingbar_small_material = 2131230781;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
        public static final int abc_seekbar_thumb_material = 2131230787;
        public static final int abc_seekbar_tick_mark_material = 2131230788;
        public static final int abc_seekbar_track_material = 2131230789;
        public static final int abc_spinner_mtrl_am_alpha = 2131230790;
        public static final int abc_spinner_textfield_background_material = 2131230791;
        public static final int abc_switch_thumb_material = 2131230792;
        public static final int abc_switch_track_mtrl_alpha = 2131230793;
        public static final int abc_tab_indicator_material = 2131230794;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
        public static final int abc_text_cursor_material = 2131230796;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230798;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
        public static final int abc_textfield_default_mtrl_alpha = 2131230804;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
        public static final int abc_textfield_search_material = 2131230807;
        public static final int abc_vector_test = 2131230808;
        /**
         * 2131230809 and 2131230810, directly after abc_vector_test.
         */
        public static final int avd_hide_password = 2131230809;
        public static final int avd_show_password = 2131230810;
        /**
         * The common_ drawables run from 2131230815 to 2131230833.
         */
        public static final int common_full_open_on_phone = 2131230815;
        public static final int common_google_signin_btn_icon_dark = 2131230816;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230817;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230818;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230819;
        public static final int common_google_signin_btn_icon_disabled = 2131230820;
        public static final int common_google_signin_btn_icon_light = 2131230821;
        public static final int common_google_signin_btn_icon_light_focused = 2131230822;
        public static final int common_google_signin_btn_icon_light_normal = 2131230823;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230824;
        public static final int common_google_signin_btn_text_dark = 2131230825;
        public static final int common_google_signin_btn_text_dark_focused = 2131230826;
        public static final int common_google_signin_btn_text_dark_normal = 2131230827;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230828;
        public static final int common_google_signin_btn_text_disabled = 2131230829;
        public static final int common_google_signin_btn_text_light = 2131230830;
        public static final int common_google_signin_btn_text_light_focused = 2131230831;
        public static final int common_google_signin_btn_text_light_normal = 2131230832;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230833;
        /**
         * The eight commons_ drawables take 2131230834 to 2131230841.
         */
        public static final int commons_featured_applink_row_bg_color_selector = 2131230834;
        public static final int commons_gray_2_dashed_box = 2131230835;
        public static final int commons_primary_color_dashed_box = 2131230836;
        public static final int commons_primary_color_rounded_box_disabled = 2131230837;
        public static final int commons_primary_color_rounded_box_normal = 2131230838;
        public static final int commons_primary_color_rounded_box_selected = 2131230839;
        public static final int commons_primary_color_rounded_box_selector = 2131230840;
        public static final int commons_primary_color_rounded_empty_box = 2131230841;
        /**
         * The design_ drawables run from 2131230842 to 2131230847. drawer_header_logo, declared
         * with its own comment above, follows at 2131230848.
         */
        public static final int design_bottom_navigation_item_background = 2131230842;
        public static final int design_fab_background = 2131230843;
        public static final int design_ic_visibility = 2131230844;
        public static final int design_ic_visibility_off = 2131230845;
        public static final int design_password_eye = 2131230846;
        public static final int design_snackbar_background = 2131230847;
        /**
         * 2131230853 and 2131230854.
         */
        public static final int googleg_disabled_color_18 = 2131230853;
        public static final int googleg_standard_color_18 = 2131230854;
        /**
         * 2131230897, the neighbour of ic_settings_white_24dp (2131230896), which is declared with
         * its own comment above.
         */
        public static final int ic_settings_white_36dp = 2131230897;
        /**
         * The notification drawables take twelve consecutive values, 2131230908 to 2131230919.
         */
        public static final int notification_action_background = 2131230908;
        public static final int notification_bg = 2131230909;
        public static final int notification_bg_low = 2131230910;
        public static final int notification_bg_low_normal = 2131230911;
        public static final int notification_bg_low_pressed = 2131230912;
        public static final int notification_bg_normal = 2131230913;
        public static final int notification_bg_normal_pressed = 2131230914;
        public static final int notification_icon_background = 2131230915;
        public static final int notification_template_icon_bg = 2131230916;
        public static final int notification_template_icon_low_bg = 2131230917;
        public static final int notification_tile_bg = 2131230918;
        public static final int notify_panel_notification_icon_bg = 2131230919;
        /**
         * 2131230936 and 2131230937, the largest values in Drawable.
         */
        public static final int tooltip_frame_dark = 2131230936;
        public static final int tooltip_frame_light = 2131230937;

        static {
            // Sets the three blank finals of Drawable. It runs on the first read of one of them,
            // and reading any other Drawable entry never runs it.
            ic_action_navigation_menu = 2131230857;
            // 2131230887.
            ic_open_in_new_white_24dp = 2131230887;
            // 2131230900.
            ic_star_white_36dp = 2131230900;
        }
    }
    
    /** Layout resource ids. */
    public static final class Layout {
        
        /**
         * Blank final, set to 2131492892 in the static block at the end of Layout. Fourteen Layout
         * entries work this way, and the block assigns each exactly once.
         */
        public static final int activity_about;
        
        /**
         * 2131492981, assigned last in the static block.
         */
        public static final int splashscreen;
        
        /**
         * 2131492932.
         */
        public static final int fragment_about;
        
        /**
         * 2131492935.
         */
        public static final int fragment_colorpicker;
        
        /**
         * 2131492936.
         */
        public static final int fragment_credits_page;
        
        /**
         * 2131492937.
         */
        public static final int fragment_webview;
        
        /**
         * 2131492902.
         */
        public static final int activity_settings;
        
        /**
         * Constant 2131492939, followed by the native variant on 2131492940.
         */
        public static final int include_dashed_private_banner_ad = 2131492939;
        
        public static final int include_dashed_private_native_ad = 2131492940;
        
        /**
         * 2131492945, and include_private_native_ad holds 2131492946.
         */
        public static final int include_private_banner_ad = 2131492945;
        
        public static final int include_private_native_ad = 2131492946;
        
        /**
         * 2131492942.
         */
        public static final int include_drawer_header = 2131492942;
        
        /**
         * 2131492944.
         */
        public static final int include_order_an_app = 2131492944;
        
        /**
         * Blank final, given 2131492904.
         */
        public static final int activity_webview;
        
        /**
         * 2131492972. The banner row on the next line holds 2131492971.
         */
        public static final int row_list_private_native_ad = 2131492972;
        
        /**
         * 2131492971.
         */
        public static final int row_list_private_banner_ad = 2131492971;
        
        /**
         * Blank final, given 2131492938.
         */
        public static final int image_viewer_fullscreen;
        
        /**
         * Blank final, given 2131492895.
         */
        public static final int activity_credits_page;
        
        /**
         * Blank final, given 2131492968.
         */
        public static final int row_credits_page;
        
        /**
         * Blank final, given 2131492916, the value right after commons_row_drawer_item
         * (2131492915).
         */
        public static final int commons_row_featured_applink;
        
        /**
         * The commons_include_ layouts are constants numbered by name: empty 2131492907, error
         * 2131492908, loading 2131492909, toolbar 2131492910, toolbar_search 2131492911.
         */
        public static final int commons_include_error = 2131492908;
        
        public static final int commons_include_loading = 2131492909;
        
        public static final int commons_include_empty = 2131492907;
        
        public static final int commons_include_toolbar = 2131492910;
        
        /**
         * 2131492915.
         */
        public static final int commons_row_drawer_item = 2131492915;
        
        public static final int commons_include_toolbar_search = 2131492911;
        
        /**
         * The three commons_recyclerview layouts take 2131492912 to 2131492914 in name order, so
         * the plain one is lowest.
         */
        public static final int commons_recyclerview_wrapped_centered = 2131492914;
        
        public static final int commons_recyclerview = 2131492912;
        
        public static final int commons_recyclerview_with_floating_button = 2131492913;
        
        /**
         * 2131492969. Id.row_drawer_item_order_an_app shares this name but holds 2131362064, so
         * the qualifier Layout or Id picks the right one.
         */
        public static final int row_drawer_item_order_an_app = 2131492969;
        
        /**
         * Blank final, set to 2131492905. The message_ok variant below receives 2131492906.
         */
        public static final int commons_dialog_confirmation;
        
        /**
         * 2131492906.
         */
        public static final int commons_dialog_message_ok;

        /**
         * These abc_ layout entries are constants running from 2131492864 to 2131492890.
         * actionbar_indeterminate_progress follows at 2131492891.
         */
        public static final int abc_action_bar_title_item = 2131492864;
        public static final int abc_action_bar_up_container = 2131492865;
        public static final int abc_action_menu_item_layout = 2131492866;
        public static final int abc_action_menu_layout = 2131492867;
        public static final int abc_action_mode_bar = 2131492868;
        public static final int abc_action_mode_close_item_material = 2131492869;
        public static final int abc_activity_chooser_view = 2131492870;
        public static final int abc_activity_chooser_view_list_item = 2131492871;
        public static final int abc_alert_dialog_button_bar_material = 2131492872;
        public static final int abc_alert_dialog_material = 2131492873;
        public static final int abc_alert_dialog_title_material = 2131492874;
        public static final int abc_dialog_title_material = 2131492875;
        public static final int abc_expanded_menu_layout = 2131492876;
        public static final int abc_list_menu_item_checkbox = 2131492877;
        public static final int abc_list_menu_item_icon = 2131492878;
        public static final int abc_list_menu_item_layout = 2131492879;
        public static final int abc_list_menu_item_radio = 2131492880;
        public static final int abc_popup_menu_header_item_layout = 2131492881;
        public static final int abc_popup_menu_item_layout = 2131492882;
        public static final int abc_screen_content_include = 2131492883;
        public static final int abc_screen_simple = 2131492884;
        public static final int abc_screen_simple_overlay_action_mode = 2131492885;
        public static final int abc_screen_toolbar = 2131492886;
        public static final int abc_search_dropdown_item_icons_2line = 2131492887;
        public static final int abc_search_view = 2131492888;
        public static final int abc_select_dialog_material = 2131492889;
        public static final int abc_tooltip = 2131492890;
        public static final int actionbar_indeterminate_progress = 2131492891;
        /**
         * The design_ layouts take 2131492917 to 2131492930.
         */
        public static final int design_bottom_navigation_item = 2131492917;
        public static final int design_bottom_sheet_dialog = 2131492918;
        public static final int design_layout_snackbar = 2131492919;
        public static final int design_layout_snackbar_include = 2131492920;
        public static final int design_layout_tab_icon = 2131492921;
        public static final int design_layout_tab_text = 2131492922;
        public static final int design_menu_item_action_area = 2131492923;
        public static final int design_navigation_item = 2131492924;
        public static final int design_navigation_item_header = 2131492925;
        public static final int design_navigation_item_separator = 2131492926;
        public static final int design_navigation_item_subheader = 2131492927;
        public static final int design_navigation_menu = 2131492928;
        public static final int design_navigation_menu_item = 2131492929;
        public static final int design_text_input_password_icon = 2131492930;
        /**
         * The notification_ layouts run from 2131492948 to 2131492962.
         */
        public static final int notification_action = 2131492948;
        public static final int notification_action_tombstone = 2131492949;
        public static final int notification_media_action = 2131492950;
        public static final int notification_media_cancel_action = 2131492951;
        public static final int notification_template_big_media = 2131492952;
        public static final int notification_template_big_media_custom = 2131492953;
        public static final int notification_template_big_media_narrow = 2131492954;
        public static final int notification_template_big_media_narrow_custom = 2131492955;
        public static final int notification_template_custom_big = 2131492956;
        public static final int notification_template_icon_group = 2131492957;
        public static final int notification_template_lines_media = 2131492958;
        public static final int notification_template_media = 2131492959;
        public static final int notification_template_media_custom = 2131492960;
        public static final int notification_template_part_chronometer = 2131492961;
        public static final int notification_template_part_time = 2131492962;
        /**
         * 2131492970. The private native and banner rows at 2131492971 and 2131492972 are declared
         * above.
         */
        public static final int row_list_medium_native_ad = 2131492970;
        /**
         * 2131492977 to 2131492979. slidingtab_view and support_simple_spinner_dropdown_item
         * follow at 2131492980 and 2131492982.
         */
        public static final int select_dialog_item_material = 2131492977;
        public static final int select_dialog_multichoice_material = 2131492978;
        public static final int select_dialog_singlechoice_material = 2131492979;
        public static final int slidingtab_view = 2131492980;
        public static final int support_simple_spinner_dropdown_item = 2131492982;

        static {
            // Sets the fourteen Layout blank finals in alphabetical order. The first read of any
            // of them runs this block once, and reading only a constant such as
            // commons_include_toolbar never runs it.
            activity_about = 2131492892;
            activity_credits_page = 2131492895;
            activity_settings = 2131492902;
            activity_webview = 2131492904;
            commons_dialog_confirmation = 2131492905;
            commons_dialog_message_ok = 2131492906;
            commons_row_featured_applink = 2131492916;
            fragment_about = 2131492932;
            fragment_colorpicker = 2131492935;
            fragment_credits_page = 2131492936;
            fragment_webview = 2131492937;
            image_viewer_fullscreen = 2131492938;
            row_credits_page = 2131492968;
            splashscreen = 2131492981;
        }
    }
    
    /**
     * View ids, grouped with no Javadoc. The static block at the end assigns 44 blank finals, and
     * the rest are compile-time constants. Several names also appear in other nested classes with
     * different values: logo is 2131362007 here and 2131230904 in Drawable, and search is
     * 2131362078 here and 2131689890 in String. Statically importing both classes and writing the
     * bare name therefore fails to compile as ambiguous.
     */
    public static final class Id {
        
        /**
         * Six blank finals for drawer entries, with values 2131361924 to 2131361944 set in the
         * static block.
         */
        public static final int drawer_facebook;
        public static final int drawer_instagram;
        public static final int drawer_whatsapp;
        public static final int drawer_rate_this_app;
        public static final int drawer_youtube;
        public static final int drawer_twitter;
        
        /**
         * The four view-state ids are blank finals. empty_view gets 2131361946, error_view
         * 2131361957, error_view_retry_button 2131361959 and loading_view 2131362006.
         */
        public static final int error_view_retry_button;
        public static final int loading_view;
        public static final int empty_view;
        public static final int error_view;
        
        /**
         * Blank final, set to 2131362135. toolbar_container (2131362138) and toolbar_search_input
         * (2131362139) further down are constants.
         */
        public static final int toolbar;
        
        /**
         * These blank finals, through fragment, all receive their values in the static block. Like
         * the others, none of them can be a switch case label.
         */
        public static final int private_ad_container;
        public static final int ad_loading;
        public static final int ad_container;
        public static final int search;
        public static final int progressBar;
        public static final int icon;
        public static final int row_featured_applink_icon;
        public static final int row_featured_applink_label;
        public static final int action_credits_page;
        public static final int splash_footer;
        public static final int dialog_title;
        public static final int dialog_message;
        public static final int dialog_positive_button;
        public static final int dialog_negation_button;
        public static final int description;
        public static final int credits_page_list;
        public static final int fragment;
        /**
         * The only constant in this run of blank finals. It holds 2131361961, between
         * error_view_text (2131361960) and error_view_text_container (2131361962).
         */
        public static final int error_view_text_contact_info = 2131361961;
        public static final int description_footer_container;
        public static final int title_footer_container;
        public static final int text;
        public static final int title;
        public static final int logo;
        /**
         * The name is used exactly as spelled. Its value, 2131361831, is set in the static block
         * under this same spelling, so renaming one place without the other breaks compilation.
         */
        public static final int action_open_in_browswer;
        public static final int image_view;
        public static final int dialog_button;
        
        /**
         * Blank finals. The about_ ids are numbered by name across both styles: about_app_name
         * 2131361798 is a constant, about_color_picker 2131361799 is set in the static block, and
         * about_developed_by_label 2131361800 is a constant again.
         */
        public static final int about_color_picker;
        public static final int about_version_code;
        public static final int about_version_name;
        public static final int about_featured_applinks_container;
        
        /**
         * Blank finals: color_value 2131361871, picker 2131362050, valuebar 2131362152.
         */
        public static final int color_value;
        public static final int picker;
        public static final int valuebar;
        
        /**
         * The modifier order "final static" means the same as "static final". These are
         * compile-time constants like the other entries that carry an initializer.
         */
        public final static int message = 2131362029;
        public final static int order_an_app = 2131362044;
        public final static int order_an_app_label = 2131362045;
        /**
         * 2131361896.
         */
        public final static int date = 2131361896;
        /**
         * 2131361801, with the label on the next line holding 2131361800.
         */
        public final static int about_developed_by_value = 2131361801;
        public final static int about_developed_by_label = 2131361800;
        public final static int about_developer_info = 2131361802;
        public final static int about_feedback_email = 2131361804;
        /**
         * 2131362133.
         */
        public static final int title_holder = 2131362133;
        /**
         * The row_featured_applink ids are numbered by name across both styles: the row is
         * 2131362065 and the description 2131362066, both constants, while icon 2131362067 and
         * label 2131362068 are set in the static block.
         */
        public static final int row_featured_applink_description = 2131362066;
        public static final int row_featured_applink = 2131362065;
        /**
         * 2131361807, the highest of the about_ ids.
         */
        public static final int about_website_url = 2131361807;
        public static final int about_app_name = 2131361798;
        public static final int spacer = 2131362107;
        /**
         * 2131362064, directly before row_featured_applink (2131362065).
         */
        public static final int row_drawer_item_order_an_app = 2131362064;
        public static final int recycler_view = 2131362059;
        public static final int action_mode_bar_stub = 2131361829;
        public static final int action0 = 2131361808;
        /**
         * The drawer header and row ids are constants here, while the drawer social ids above are
         * blank finals. drawer_header is 2131361925 and its label 2131361926.
         */
        public static final int drawer_header_label = 2131361926;
        public static final int drawer_header = 2131361925;
        public static final int drawer_row_label = 2131361937;
        public static final int drawer_row_description = 2131361935;
        public static final int drawer_row_icon = 2131361936;
        public static final int drawer_row = 2131361934;
        /**
         * 2131361950. empty_view_image on the last line of this group holds 2131361947.
         */
        public static final int empty_view_text = 2131361950;
        public static final int error_view_text_container = 2131361962;
        public static final int search_go_btn = 2131362084;
        public static final int error_view_text = 2131361960;
        public static final int error_view_image = 2131361958;
        public static final int empty_view_image = 2131361947;
        
        /**
         * 2131362145 and 2131362146, neighbours of transition_current_scene (2131362143) and
         * transition_layout_save (2131362144) declared further down.
         */
        public static final int transition_position = 2131362145;
        public static final int transition_scene_layoutid_cache = 2131362146;
        
        /**
         * 2131362091.
         */
        public static final int settings_fragment = 2131362091;
        
        /**
         * The snackbar text is 2131362100 and the action 2131362099.
         */
        public static final int snackbar_text = 2131362100;
        public static final int coordinator = 2131361888;
        public static final int snackbar_action = 2131362099;
        public static final int navigation_header_container = 2131362034;
        public static final int touch_outside = 2131362142;
        public static final int design_menu_item_action_area_stub = 2131361905;
        public static final int design_menu_item_action_area = 2131361904;
        public static final int design_menu_item_text = 2131361906;
        public static final int scrollIndicatorUp = 2131362075;
        public static final int scrollIndicatorDown = 2131362074;
        public static final int design_bottom_sheet = 2131361903;
        public static final int design_navigation_view = 2131361907;
        public static final int text_input_password_toggle = 2131362126;
        public static final int textinput_counter = 2131362127;
        public static final int textinput_error = 2131362128;
        /**
         * The following constants bear short plain names but are still distinct ids. adjust_height
         * is 2131361845, and none is 2131362039.
         */
        public static final int adjust_height = 2131361845;
        public static final int adjust_width = 2131361846;
        public static final int none = 2131362039;
        public static final int cancel_action = 2131361860;
        public static final int ghost_view = 2131361979;
        public static final int parent_matrix = 2131362049;
        public static final int view_offset_helper = 2131362153;
        /**
         * 2131362129.
         */
        public static final int time = 2131362129;
        /**
         * 2131362109, directly after splash_footer (2131362108, set in the static block).
         */
        public static final int splash_loading_message = 2131362109;
        /**
         * 2131362156, just below wide (2131362157) and wrap_content (2131362162).
         */
        public static final int webview = 2131362156;
        public static final int uniform = 2131362148;
        public static final int parallax = 2131362047;
        public static final int masked = 2131362011;
        public static final int auto = 2131361853;
        public static final int forever = 2131361975;
        public static final int checkbox = 2131361865;
        public static final int wide = 2131362157;
        /**
         * Blank final, given 2131361858. buttonPanel, declared further down as a constant, holds
         * the next value, 2131361859.
         */
        public static final int button;
        
        /**
         * 2131361990.
         */
        public static final int info = 2131361990;
        public static final int title_template = 2131362134;

        /**
         * 2131361825.
         */
        public static final int action_image = 2131361825;

        /**
         * 2131361822.
         */
        public static final int action_divider = 2131361822;
        public static final int default_activity_button = 2131361898;
        
        /**
         * 2131362042. notification_main_column_container holds 2131362043.
         */
        public static final int notification_main_column = 2131362042;
        public static final int chronometer = 2131361866;
        public static final int line1 = 2131362001;
        public static final int line3 = 2131362002;
        public static final int edit_query = 2131361945;
        /**
         * 2131361852, one below auto (2131361853).
         */
        public static final int async = 2131361852;
        public static final int blocking = 2131361856;
        public static final int action_mode_bar = 2131361828;
        public static final int action_menu_presenter = 2131361827;
        public static final int end_padder = 2131361953;
        public static final int action_text = 2131361837;
        public static final int notification_background = 2131362041;
        /**
         * 2131362004, directly after listMode (2131362003).
         */
        public static final int list_item = 2131362004;
        public static final int radio = 2131362057;
        public static final int shortcut = 2131362093;
        public static final int submenuarrow = 2131362117;
        public static final int left = 2131361999;
        public static final int listMode = 2131362003;
        public static final int action_mode_close_button = 2131361830;
        /**
         * 2131361861.
         */
        public static final int center = 2131361861;
        public static final int action_bar_activity_content = 2131361810;
        public static final int action_bar_container = 2131361811;
        public static final int icon_only = 2131361986;
        public static final int expand_activities_button = 2131361964;
        public static final int start = 2131362115;
        /**
         * 2131361885.
         */
        public static final int container = 2131361885;

        /**
         * The remaining ids are constants in alphabetical order, from action_bar 2131361809 up to
         * wrap_content 2131362162. Mixed-case names such as alertTitle sort by character code
         * among them.
         */
        public static final int action_bar = 2131361809;
        public static final int action_bar_root = 2131361812;
        public static final int action_bar_spinner = 2131361813;
        public static final int action_bar_subtitle = 2131361814;
        public static final int action_bar_title = 2131361815;
        public static final int action_container = 2131361818;
        public static final int action_context_bar = 2131361819;
        public static final int action_menu_divider = 2131361826;
        public static final int actions = 2131361839;
        public static final int activity_chooser_view_content = 2131361840;
        /**
         * 2131361844. String.add shares the name but holds 2131689508.
         */
        public static final int add = 2131361844;
        public static final int alertTitle = 2131361847;
        public static final int bottom = 2131361857;
        public static final int buttonPanel = 2131361859;
        public static final int contentPanel = 2131361887;
        public static final int custom = 2131361893;
        public static final int customPanel = 2131361894;
        public static final int dark = 2131361895;
        public static final int decor_content_parent = 2131361897;
        public static final int details = 2131361912;
        public static final int end = 2131361952;
        public static final int expanded_menu = 2131361965;
        public static final int fill = 2131361969;
        public static final int fixed = 2131361972;
        public static final int floating_button = 2131361974;
        /**
         * 2131361982. String.home shares the name but holds 2131689813.
         */
        public static final int home = 2131361982;
        public static final int icon_group = 2131361985;
        public static final int image = 2131361988;
        public static final int italic = 2131361991;
        public static final int item_touch_helper_previous_elevation = 2131361997;
        public static final int largeLabel = 2131361998;
        public static final int light = 2131362000;
        public static final int media_actions = 2131362012;
        public static final int mini = 2131362031;
        public static final int multiply = 2131362033;
        public static final int normal = 2131362040;
        public static final int notification_main_column_container = 2131362043;
        public static final int parentPanel = 2131362048;
        public static final int pin = 2131362051;
        /**
         * 2131362052, which is a view id. The drawable with the same name is
         * Drawable.powered_by_logo (2131230921).
         */
        public static final int powered_by_logo = 2131362052;
        public static final int progress_circular = 2131362055;
        public static final int progress_horizontal = 2131362056;
        public static final int right = 2131362061;
        public static final int right_icon = 2131362062;
        public static final int right_side = 2131362063;
        public static final int save_image_matrix = 2131362069;
        public static final int save_non_transition_alpha = 2131362070;
        public static final int save_scale_type = 2131362071;
        public static final int screen = 2131362072;
        public static final int scrollView = 2131362076;
        public static final int scrollable = 2131362077;
        public static final int search_badge = 2131362079;
        public static final int search_bar = 2131362080;
        public static final int search_button = 2131362081;
        public static final int search_close_btn = 2131362082;
        public static final int search_edit_frame = 2131362083;
        public static final int search_mag_icon = 2131362086;
        public static final int search_plate = 2131362087;
        public static final int search_src_text = 2131362088;
        public static final int search_voice_btn = 2131362089;
        public static final int select_dialog_listview = 2131362090;
        public static final int smallLabel = 2131362098;
        public static final int split_action_bar = 2131362110;
        public static final int src_atop = 2131362111;
        public static final int src_in = 2131362112;
        public static final int src_over = 2131362113;
        public static final int standard = 2131362114;
        public static final int status_bar_latest_event_content = 2131362116;
        public static final int submit_area = 2131362118;
        public static final int tabMode = 2131362120;
        public static final int tag_transition_group = 2131362121;
        public static final int text2 = 2131362123;
        public static final int textSpacerNoButtons = 2131362124;
        public static final int textSpacerNoTitle = 2131362125;
        public static final int titleDividerNoCustom = 2131362131;
        public static final int toolbar_container = 2131362138;
        public static final int toolbar_search_input = 2131362139;
        public static final int top = 2131362140;
        public static final int topPanel = 2131362141;
        public static final int transition_current_scene = 2131362143;
        public static final int transition_layout_save = 2131362144;
        public static final int transition_transform = 2131362147;
        public static final int up = 2131362149;
        public static final int url = 2131362150;
        public static final int visible = 2131362154;
        public static final int wrap_content = 2131362162;

        static {
            // Assigns all 44 Id blank finals in alphabetical order, from about_color_picker to
            // valuebar. The block runs on the first read of any of those fields. The constants
            // above can be read before it runs, because their values are already copied into
            // callers.
            about_color_picker = 2131361799;
            about_featured_applinks_container = 2131361803;
            about_version_code = 2131361805;
            about_version_name = 2131361806;
            action_credits_page = 2131361820;
            action_open_in_browswer = 2131361831;
            ad_container = 2131361842;
            ad_loading = 2131361843;
            button = 2131361858;
            color_value = 2131361871;
            credits_page_list = 2131361892;
            description = 2131361901;
            description_footer_container = 2131361902;
            dialog_button = 2131361913;
            dialog_message = 2131361914;
            dialog_negation_button = 2131361915;
            dialog_positive_button = 2131361916;
            dialog_title = 2131361917;
            drawer_facebook = 2131361924;
            drawer_instagram = 2131361928;
            drawer_rate_this_app = 2131361931;
            drawer_twitter = 2131361942;
            drawer_whatsapp = 2131361943;
            drawer_youtube = 2131361944;
            empty_view = 2131361946;
            error_view = 2131361957;
            error_view_retry_button = 2131361959;
            fragment = 2131361977;
            icon = 2131361984;
            image_view = 2131361989;
            loading_view = 2131362006;
            logo = 2131362007;
            picker = 2131362050;
            private_ad_container = 2131362053;
            progressBar = 2131362054;
            row_featured_applink_icon = 2131362067;
            row_featured_applink_label = 2131362068;
            search = 2131362078;
            splash_footer = 2131362108;
            text = 2131362122;
            title = 2131362130;
            title_footer_container = 2131362132;
            toolbar = 2131362135;
            valuebar = 2131362152;
        }
    }
    
    /**
     * Holds one id, which is set in a static block and so is read at run time.
     */
    public static final class Xml {
        
        /**
         * XML references for GA
         */
        public static final int ga_analytics;

        static {
            // 2131886080.
            ga_analytics = 2131886080;
        }
    }
    
    /**
     * Two array ids with consecutive values. Both are set in the static block rather than in their
     * declarations.
     */
    public static final class Array {
        
        /**
         * 2130903044.
         */
        public static final int credits_page_items;
        /**
         * 2130903045.
         */
        public static final int credits_page_links;

        static {
            // Reading either Array field runs this block once.
            credits_page_items = 2130903044;
            credits_page_links = 2130903045;
        }
    }
    
    /**
     * Boolean resource ids, not boolean values. Each field holds an int id that is still to be
     * resolved against resources to get the true or false setting.
     */
    public static final class Bool {
        
        /**
         * Constant 2131034117.
         */
        public static final int commons_google_analytics_dry_run = 2131034117;
        
        /**
         * Blank final, given 2131034122 in the static block.
         */
        public static final int commons_social_featured_links_on_about;
        
        /**
         * Blank final, given 2131034123, the highest Bool id.
         */
        public static final int commons_status_bar_color_overrider;
        
        /**
         * Blank final, given 2131034121.
         */
        public static final int commons_prompt_rate_this_app;
        
        /**
         * Blank final, given 2131034116.
         */
        public static final int commons_admob_child_targeted;
        
        /**
         * The three commons_okhttp_ ids are constants numbered by name: accept_cookies 2131034118,
         * follow_protocol_redirects 2131034119, set_url_stream_handler_factory 2131034120.
         */
        public static final int commons_okhttp_follow_protocol_redirects = 2131034119;
        
        public static final int commons_okhttp_accept_cookies = 2131034118;
        
        public static final int commons_okhttp_set_url_stream_handler_factory = 2131034120;

        /**
         * The four abc_ bools hold the lowest ids here, 2131034112 to 2131034115.
         */
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int abc_allow_stacked_button_bar = 2131034113;
        public static final int abc_config_actionMenuItemAllCaps = 2131034114;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034115;

        static {
            // Sets the four Bool blank finals. The constants in this class interleave with them
            // numerically, so dry_run (2131034117) lies between child_targeted (2131034116) and
            // accept_cookies (2131034118).
            commons_admob_child_targeted = 2131034116;
            commons_prompt_rate_this_app = 2131034121;
            commons_social_featured_links_on_about = 2131034122;
            commons_status_bar_color_overrider = 2131034123;
        }
    }
    
    /**
     * Inside AppResources and all its nested classes, the simple name String refers to this class,
     * not java.lang.String. Any text-typed member added anywhere in this file must spell
     * java.lang.String in full. Each field is a string resource id, an int, not the text itself.
     */
    public static final class String {
        
        /**
         * A "please wait" message to be shown while perform any lengthy request.
         */
        public static final int msg_please_wait_perform_request = 2131689819;
        
        /**
         * 2131689781.
         */
        public static final int credits = 2131689781;
        /**
         * Blank final, given 2131689529 in the static block.
         */
        public static final int cancel;
        public static final int delete = 2131689783;
        /**
         * Blank final, given 2131689914.
         */
        public static final int unable_to_perform_operation;
        /**
         * drawer_open is 2131689789 and drawer_close 2131689788. The navigation_drawer_ pair
         * further down holds separate ids, 2131689823 and 2131689822.
         */
        public static final int drawer_open = 2131689789;
        public static final int drawer_close = 2131689788;
        public static final int feedback = 2131689797;
        /**
         * Blank final, given 2131689806. The xxx suffix recurs in several names here, but nothing
         * in this class shows how the text is filled in.
         */
        public static final int follow_us_on_xxx;
        public static final int open_with = 2131689842;
        public static final int connect_with_us = 2131689578;
        public static final int developedby = 2131689785;
        public static final int saving = 2131689889;
        /**
         * The three error_ texts are 2131689792, 2131689793 and 2131689794 in name order.
         */
        public static final int error_let_us_know = 2131689792;
        public static final int error_oops_something_went_wrong_internet = 2131689794;
        public static final int error_oops_something_went_wrong = 2131689793;
        public static final int retry = 2131689878;
        public static final int settings = 2131689896;
        public static final int general_settings = 2131689808;
        /**
         * Blank final, given 2131689816.
         */
        public static final int like_us_on_facebook;
        public static final int performing_operation = 2131689851;
        public static final int loading = 2131689817;
        public static final int error = 2131689790;
        public static final int share_this_app = 2131689902;
        /**
         * 2131689844. Id.order_an_app shares the name but holds 2131362044.
         */
        public static final int order_an_app = 2131689844;
        public static final int about = 2131689501;
        public static final int done = 2131689787;
        public static final int add = 2131689508;
        public static final int no_entries_to_display = 2131689827;
        public static final int powered_by = 2131689852;
        public static final int find_us_on_with_xxx = 2131689799;
        /**
         * Blank final, given 2131689579, directly after connect_with_us (2131689578).
         */
        public static final int contact_us_with_xxx;
        public static final int share_via_xxx = 2131689904;
        /**
         * Blank final, given 2131689509.
         */
        public static final int add_your_review;
        /**
         * The six ad_info_action_label_ entries are blank finals set to 2131689502 through
         * 2131689507 in name order, from call to view.
         */
        public static final int ad_info_action_label_install;
        public static final int ad_info_action_label_call;
        public static final int ad_info_action_label_open;
        public static final int ad_info_action_label_message;
        public static final int ad_info_action_label_view;
        public static final int ad_info_action_label_rate;
        public static final int s1 = 2131689881;
        public static final int s2 = 2131689882;
        public static final int s3 = 2131689883;
        public static final int s4 = 2131689884;
        public static final int s5 = 2131689885;
        public static final int s6 = 2131689886;
        public static final int s7 = 2131689887;
        /**
         * 2131689917.
         */
        public static final int volume = 2131689917;
        /**
         * Blank final, given 2131689803.
         */
        public static final int firebase_private_ads_path;
        
        /**
         * 2131689512.
         */
        public static final int appbar_scrolling_view_behavior = 2131689512;
        public static final int character_counter_pattern = 2131689530;
        
        /**
         * copy_link is 2131689581 and copied_to_clipboard 2131689580.
         */
        public static final int copy_link = 2131689581;
        public static final int copied_to_clipboard = 2131689580;
        /**
         * 2131689528.
         */
        public static final int bottom_sheet_behavior = 2131689528;
        
        /**
         * Title on search
         */
        public static final int search = 2131689890;
        /**
         * 2131689891. search_menu_title, further down, holds 2131689893.
         */
        public static final int search_hint = 2131689891;
        
        /**
         * Social Page IDs / Name
         */
        public static final int commons_facebook_page_id;
        /**
         * Blank finals like commons_facebook_page_id above. Their ids are youtube 2131689570,
         * twitter 2131689567, instagram 2131689560 and whatsapp 2131689569.
         */
        public static final int commons_youtube_page_id;
        public static final int commons_twitter_page_id;
        public static final int commons_instagram_page_id;
        public static final int commons_whatsapp_id;
        
        /**
         * Blank final, given 2131689565.
         */
        public static final int commons_provider_tag;
        
        /**
         * Constant 2131689562.
         */
        public static final int commons_order_an_app_url = 2131689562;
        
        /**
         * Constant 2131689558.
         */
        public static final int commons_feedback_email = 2131689558;
        
        /**
         * Blank final, given 2131689563.
         */
        public static final int commons_powered_by_url;
        
        /**
         * Market URL
         */
        public static final int commons_market_detail_url;
        
        /**
         * The website and privacy URL ids are constants, 2131689568 and 2131689564, while the
         * market and powered-by URL ids are set in the static block.
         */
        public static final int commons_website_url = 2131689568;
        public static final int commons_privacy_url = 2131689564;
        /**
         * Blank final, given 2131689554.
         */
        public static final int commons_default_social_label;
        /**
         * 2131689566.
         */
        public static final int commons_share_suffix = 2131689566;
        /**
         * 2131689555. developedby, further up, is a separate id, 2131689785.
         */
        public static final int commons_developed_by = 2131689555;
        /**
         * The three admob entries are blank finals: interstitial 2131689551, keywords 2131689552,
         * publisher 2131689553.
         */
        public static final int commons_admob_interstitial_id;
        public static final int commons_admob_publisher_id;
        public static final int commons_admob_keywords;

        /**
         * 2131689865.
         */
        public static final int pref_update_sync_only_on_wifi_title = 2131689865;
        /**
         * Blank final, given 2131689855.
         */
        public static final int pref_ringtone_silent;
        
        /**
         * The path_password_ ids are constants: eye 2131689847, eye_mask_strike_through
         * 2131689848, eye_mask_visible 2131689849, strike_through 2131689850.
         */
        public static final int path_password_strike_through = 2131689850;
        
        public static final int path_password_eye_mask_strike_through = 2131689848;
        public static final int path_password_eye_mask_visible = 2131689849;
        /**
         * 2131689477, one above abc_activity_chooser_view_see_all (2131689476).
         */
        public static final int abc_activitychooserview_choose_application = 2131689477;
        public static final int abc_activity_chooser_view_see_all = 2131689476;
        
        /**
         * The common_google_play_services_ ids run from 2131689533 to 2131689547.
         */
        public static final int common_google_play_services_enable_title = 2131689535;
        
        public static final int common_google_play_services_wear_update_text = 2131689547;
        
        /**
         * 2131689550, one above common_signin_button_text (2131689549).
         */
        public static final int common_signin_button_text_long = 2131689550;
        /**
         * The rate_dialog_ ids are numbered by name: cancel 2131689869, message 2131689870, no
         * 2131689871, ok 2131689872, title 2131689873.
         */
        public static final int rate_dialog_title = 2131689873;
        public static final int rate_dialog_message = 2131689870;
        public static final int rate_dialog_ok = 2131689872;
        public static final int rate_dialog_no = 2131689871;
        /**
         * Blank final, given 2131689814.
         */
        public static final int just_now;
        
        public static final int rate_dialog_cancel = 2131689869;
        /**
         * 2131689918.
         */
        public static final int yes = 2131689918;
        
        /**
         * 2131689825.
         */
        public static final int no = 2131689825;
        /**
         * Blank final, given 2131689841. It is a separate id from rate_dialog_ok (2131689872), so
         * the two texts can differ.
         */
        public static final int ok;
        /**
         * 2131689826.
         */
        public static final int no_connectivity = 2131689826;
        /**
         * 2131689915.
         */
        public static final int version = 2131689915;
        /**
         * 2131689876.
         */
        public static final int refresh = 2131689876;
        /**
         * 2131689899. share_via (2131689903) and share_via_xxx (2131689904) are separate ids.
         */
        public static final int share = 2131689899;
        /**
         * 2131689845.
         */
        public static final int other = 2131689845;
        
        /**
         * The abc_ strings are constants from 2131689472 to 2131689500, the lowest ids in this
         * class.
         */
        public static final int abc_action_menu_overflow_description = 2131689474;
        
        public static final int abc_capital_on = 2131689479;
        
        public static final int abc_font_family_menu_material = 2131689489;
        /**
         * 2131689913.
         */
        public static final int status_bar_notification_info_overflow = 2131689913;
        public static final int abc_searchview_description_clear = 2131689493;
        public static final int abc_toolbar_collapse_description = 2131689500;
        public static final int abc_shareactionprovider_share_with = 2131689498;
        
        /**
         * share_subject is 2131689901 and share_body 2131689900.
         */
        public final static int share_subject = 2131689901;
        public final static int share_body = 2131689900;
        public final static int share_via = 2131689903;
        public final static int search_menu_title = 2131689893;

        /**
         * More abc_ constants in the same range as those above.
         */
        public static final int abc_action_bar_home_description = 2131689472;
        public static final int abc_action_bar_up_description = 2131689473;
        public static final int abc_action_mode_done = 2131689475;
        public static final int abc_capital_off = 2131689478;
        public static final int abc_font_family_body_1_material = 2131689480;
        public static final int abc_font_family_body_2_material = 2131689481;
        public static final int abc_font_family_button_material = 2131689482;
        public static final int abc_font_family_caption_material = 2131689483;
        public static final int abc_font_family_display_1_material = 2131689484;
        public static final int abc_font_family_display_2_material = 2131689485;
        public static final int abc_font_family_display_3_material = 2131689486;
        public static final int abc_font_family_display_4_material = 2131689487;
        public static final int abc_font_family_headline_material = 2131689488;
        public static final int abc_font_family_subhead_material = 2131689490;
        public static final int abc_font_family_title_material = 2131689491;
        public static final int abc_search_hint = 2131689492;
        public static final int abc_searchview_description_query = 2131689494;
        public static final int abc_searchview_description_search = 2131689495;
        public static final int abc_searchview_description_submit = 2131689496;
        public static final int abc_searchview_description_voice = 2131689497;
        public static final int abc_shareactionprovider_share_with_application = 2131689499;
        /**
         * More common_google_play_services_ constants, part of the 2131689533 to 2131689547 run.
         */
        public static final int common_google_play_services_enable_button = 2131689533;
        public static final int common_google_play_services_enable_text = 2131689534;
        public static final int common_google_play_services_install_button = 2131689536;
        public static final int common_google_play_services_install_text = 2131689537;
        public static final int common_google_play_services_install_title = 2131689538;
        public static final int common_google_play_services_notification_channel_name = 2131689539;
        public static final int common_google_play_services_notification_ticker = 2131689540;
        public static final int common_google_play_services_unknown_issue = 2131689541;
        public static final int common_google_play_services_unsupported_text = 2131689542;
        public static final int common_google_play_services_update_button = 2131689543;
        public static final int common_google_play_services_update_text = 2131689544;
        public static final int common_google_play_services_update_title = 2131689545;
        public static final int common_google_play_services_updating_text = 2131689546;
        public static final int common_open_on_phone = 2131689548;
        public static final int common_signin_button_text = 2131689549;
        /**
         * 2131689556.
         */
        public static final int commons_fab_scrolling_behavior = 2131689556;
        /**
         * 2131689795. It is distinct from the blank final commons_facebook_page_id (2131689557).
         */
        public static final int facebook_page = 2131689795;
        public static final int find = 2131689798;
        public static final int home = 2131689813;
        public static final int navigation_drawer_close = 2131689822;
        public static final int navigation_drawer_open = 2131689823;
        public static final int password_toggle_content_description = 2131689846;
        public static final int path_password_eye = 2131689847;
        /**
         * 2131689888, directly before saving (2131689889).
         */
        public static final int save = 2131689888;

        static {
            // Assigns all blank finals of String in alphabetical order, from
            // ad_info_action_label_call (2131689502) to unable_to_perform_operation (2131689914).
            // It runs on the first read of any of them. Reading a constant such as retry never
            // runs it, and neither does reading any other nested class.
            ad_info_action_label_call = 2131689502;
            ad_info_action_label_install = 2131689503;
            ad_info_action_label_message = 2131689504;
            ad_info_action_label_open = 2131689505;
            ad_info_action_label_rate = 2131689506;
            ad_info_action_label_view = 2131689507;
            add_your_review = 2131689509;
            cancel = 2131689529;
            commons_admob_interstitial_id = 2131689551;
            commons_admob_keywords = 2131689552;
            commons_admob_publisher_id = 2131689553;
            commons_default_social_label = 2131689554;
            commons_facebook_page_id = 2131689557;
            commons_instagram_page_id = 2131689560;
            commons_market_detail_url = 2131689561;
            commons_powered_by_url = 2131689563;
            commons_provider_tag = 2131689565;
            commons_twitter_page_id = 2131689567;
            commons_whatsapp_id = 2131689569;
            commons_youtube_page_id = 2131689570;
            contact_us_with_xxx = 2131689579;
            firebase_private_ads_path = 2131689803;
            follow_us_on_xxx = 2131689806;
            just_now = 2131689814;
            like_us_on_facebook = 2131689816;
            ok = 2131689841;
            pref_ringtone_silent = 2131689855;
            unable_to_perform_operation = 2131689914;
        }
    }
}
