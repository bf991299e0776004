package com.sylavik.base;

/**
 * Generated dimension IDs, all of type 0x07. The listing is alphabetical while entry numbers
 * follow the build tool's own order, so neighbours here are not neighbours by value. For example,
 * dp_six is 0x7f070054 and dp_ten-like dp_one_zero is 0x7f070013. These numbers change whenever a
 * dimension is added or removed, so code and layouts must use the field names. The field names
 * describe dp sizes only by convention. The actual values live in the dimension resources and can
 * differ by screen qualifier, so a name such as dp_five does not guarantee five dp on every
 * device.
 */
public final class R$dimen {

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
