package com.sylavik.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

    /**
     * Generated resource IDs. They are rebuilt on every build, so refer to them by name and never
     * store the numbers.
     */
    public static final class anim {

        /**
         * An ID has the form 0xPPTTEEEE (package, type, entry). Here 0x7f040001 means package 0x7f,
         * type 0x04, entry 0x0001.
         */
        public static final int n_pop_enter_bottom_up=0x7f040001;

        public static final int n_pop_exit_bottom_down=0x7f040002;
    }

    /**
     * Generated ID for the signs array resource. Read it by name, because the number can change
     * between builds.
     */
    public static final class array {

        public static final int signs=0x7f0a0000;
    }

    /**
     * Attribute IDs. The styleable arrays list these same numbers, so the two classes must come from the
     * same build.
     */
    public static final class attr {

        public static final int border_color=0x7f010016;

        public static final int border_width=0x7f010015;

        public static final int name=0x7f010014;

        public static final int rightPadding=0x7f010013;
    }

    /**
     * Generated color IDs, all with type byte 0x0b. Entries are in name order, not ID order, for
     * example white 0x0001 and radio_buton_select 0x003e.
     */
    public static final class color {

        public static final int black=0x7f0b0000;

        public static final int blue=0x7f0b0005;

        public static final int borrow_bg=0x7f0b0009;

        public static final int gray=0x7f0b0003;

        public static final int pro_list_item_select=0x7f0b0008;

        public static final int radio_buton_select=0x7f0b003e;

        public static final int red=0x7f0b0004;

        public static final int transparent=0x7f0b0002;

        public static final int transparent_dark=0x7f0b0007;

        public static final int white=0x7f0b0001;

        public static final int yellow=0x7f0b0006;
    }

    /**
     * Generated dimension IDs, all of type 0x07. The listing is alphabetical while entry numbers
     * follow the build tool's own order, so neighbours here are not neighbours by value. For example,
     * dp_six is 0x7f070054 and dp_one_zero is 0x7f070013. These numbers change whenever a
     * dimension is added or removed, so code and layouts must use the field names. The field names
     * describe dp sizes only by convention. The actual values live in the dimension resources and can
     * differ by screen qualifier, so a name such as dp_five does not guarantee five dp on every
     * device.
     */
    public static final class dimen {

        public static final int Content_MargTop=0x7f070010;

        public static final int activity_horizontal_margin=0x7f070005;

        public static final int activity_vertical_margin=0x7f070006;

        public static final int back_paddingleft=0x7f070030;

        public static final int banner_height=0x7f070053;

        public static final int bottom_height=0x7f070033;

        public static final int bottom_menu_height=0x7f07000f;

        public static final int button=0x7f070035;

        public static final int button_marginTop=0x7f070036;

        public static final int button_width=0x7f070034;

        public static final int call_button_padding_left=0x7f070048;

        public static final int call_button_padding_right=0x7f070049;

        public static final int call_button_padding_vertical=0x7f070047;

        public static final int comm_horizontal_item_margin=0x7f07003f;

        public static final int comm_item_height=0x7f07003e;

        public static final int dec=0x7f07003c;

        public static final int decsize=0x7f07003d;

        public static final int dp_five=0x7f070012;

        public static final int dp_five_zero=0x7f070017;

        public static final int dp_four_five=0x7f070058;

        public static final int dp_four_zero=0x7f070016;

        public static final int dp_one_eight=0x7f070055;

        public static final int dp_one_eight_zero=0x7f070059;

        public static final int dp_one_five=0x7f070014;

        public static final int dp_one_one_zero=0x7f070018;

        public static final int dp_one_seven_zero=0x7f070019;

        public static final int dp_one_zero=0x7f070013;

        public static final int dp_six=0x7f070054;

        public static final int dp_three_zero=0x7f070057;

        public static final int dp_two_five=0x7f070056;

        public static final int dp_two_five_zero=0x7f07005a;

        public static final int dp_two_zero=0x7f070015;

        public static final int dp_two_zero_zero=0x7f07001a;

        public static final int field_margin_right=0x7f070046;

        public static final int field_textsize=0x7f070045;

        public static final int head_height=0x7f07000c;

        public static final int head_right_btn_h=0x7f07000e;

        public static final int head_right_btn_w=0x7f07000d;

        public static final int height_row_weixin=0x7f070042;

        public static final int height_top_bar=0x7f070040;

        public static final int image_height=0x7f07002f;

        public static final int image_thumbnail_size=0x7f07004b;

        public static final int image_thumbnail_spacing=0x7f07004c;

        public static final int image_width=0x7f07002e;

        public static final int left_item_image_wh=0x7f07001b;

        public static final int listView_item_ImageWH=0x7f070052;

        public static final int marginEigh=0x7f07002a;

        public static final int marginFF=0x7f070026;

        public static final int marginFf=0x7f07001e;

        public static final int marginFifty=0x7f070025;

        public static final int marginFive=0x7f07001c;

        public static final int marginFor=0x7f070024;

        public static final int marginOne=0x7f070027;

        public static final int marginSix=0x7f070021;

        public static final int marginTen=0x7f07001d;

        public static final int marginThree=0x7f070022;

        public static final int marginThreeh=0x7f070023;

        public static final int marginTwoF=0x7f070020;

        public static final int marginTwot=0x7f07001f;

        public static final int margin_chat_activity=0x7f070044;

        public static final int marginthree=0x7f070028;

        public static final int more_item_height=0x7f07004d;

        public static final int more_item_left_img_height=0x7f07004f;

        public static final int more_item_left_img_wdith=0x7f07004e;

        public static final int more_item_right_img_height=0x7f070051;

        public static final int more_item_right_img_wdith=0x7f070050;

        public static final int normal_textsize=0x7f070008;

        public static final int padding_search_bar=0x7f070041;

        public static final int sidebar_text_size=0x7f07004a;

        public static final int six=0x7f070029;

        public static final int size_avatar=0x7f070043;

        public static final int textsize=0x7f070038;

        public static final int textsize2=0x7f070039;

        public static final int textsize3=0x7f07003a;

        public static final int textsize4=0x7f07003b;

        public static final int textsize_default=0x7f070007;

        public static final int textsize_default_2=0x7f070037;

        public static final int textsize_list_iterm=0x7f070011;

        public static final int textsize_one_zero=0x7f07000b;

        public static final int title=0x7f070032;

        public static final int title_button=0x7f070031;

        public static final int ts_header_title=0x7f070009;

        public static final int ts_title=0x7f07000a;

        public static final int two_h=0x7f07002b;

        public static final int two_one=0x7f07002c;

        public static final int zore_five=0x7f07002d;
    }

    /**
     * Generated drawable IDs of type 0x02. They are regenerated each build, so use the names rather
     * than the values.
     */
    public static final class drawable {

        public static final int ic_launcher=0x7f02009d;

        public static final int loginbtn_bg=0x7f0200c8;

        public static final int loginbtn_normal_state=0x7f0200c9;

        public static final int loginbtn_selected_state=0x7f0200ca;

        public static final int selector_cancle_btn=0x7f020124;

        public static final int shap_for_cancle_btn=0x7f020128;

        public static final int shap_for_cancle_btn_pressed=0x7f020129;

        public static final int shape_progressbar=0x7f02012a;

        public static final int toast_bg=0x7f020155;

        public static final int top_tab_home=0x7f020156;

        public static final int white_bg_loading=0x7f02016d;
    }

    /**
     * Generated view IDs of type 0x06. findViewById looks up views in the layouts that declare these
     * names.
     */
    public static final class id {

        public static final int action_settings=0x7f06016a;

        public static final int btn_cancle_on_dialog=0x7f060072;

        public static final int btn_confirm_on_dialog=0x7f060073;

        public static final int progressBar=0x7f060130;

        public static final int textview=0x7f060153;

        public static final int tv_metion_msg=0x7f060071;

        public static final int tvmessage=0x7f060131;
    }

    /**
     * Generated layout IDs. loading_act is the one set by LoadingActivity.
     */
    public static final class layout {

        public static final int comm_info_message_dialog=0x7f030013;

        public static final int loading_act=0x7f03002b;

        public static final int progress_dialog=0x7f03003f;

        public static final int toast_layout=0x7f03004d;
    }

    /**
     * Generated menu ID. It changes with the build, so refer to it by name.
     */
    public static final class menu {

        public static final int main=0x7f0c0000;
    }

    /**
     * Generated raw-resource ID. Open it by name through Resources.
     */
    public static final class raw {

        public static final int regexplist=0x7f050000;
    }

    /**
     * Generated string IDs of type 0x08. Text is resolved per locale at runtime, not fixed by these
     * numbers.
     */
    public static final class string {

        public static final int action_settings=0x7f080007;

        public static final int app_name=0x7f080006;

        public static final int cancel=0x7f08000d;

        public static final int confirm=0x7f08000e;

        public static final int connection=0x7f08000b;

        public static final int hello_world=0x7f080008;

        public static final int login=0x7f08000c;

        public static final int pleaseinput=0x7f08000f;

        public static final int regexpfaile=0x7f080010;

        public static final int signMain_title_height=0x7f08000a;

        public static final int ts_default_blpt=0x7f080009;
    }

    /**
     * Generated style IDs. Refer to them by name, since the values shift between builds.
     */
    public static final class style {

        public static final int AppBaseTheme=0x7f090000;

        public static final int AppTheme=0x7f090001;

        public static final int Theme_Dialog=0x7f090002;

        public static final int shotcutDialogAnimation=0x7f090003;
    }

    /**
     * Each index is a position in its array, for use with a TypedArray. CircleImageView holds
     * 0x7f010014 (name), 0x7f010015 (border_width) and 0x7f010016 (border_color), so name is index 0
     * and border_color is index 2.
     */
    public static final class styleable {

        public static final int[] CircleImageView=new int[] {2130771988, 2130771989, 2130771990};

        public static final int CircleImageView_border_color=2;

        public static final int CircleImageView_border_width=1;

        public static final int CircleImageView_name=0;

        /**
         * Holds only 2130771987, which is 0x7f010013 (rightPadding), so its index is 0.
         */
        public static final int[] SlidingMenu=new int[] {2130771987};

        public static final int SlidingMenu_rightPadding=0;
    }
}
