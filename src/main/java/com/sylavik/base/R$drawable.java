package com.sylavik.base;

/**
 * Generated drawable IDs of type 0x02. They are regenerated each build, so use the names rather
 * than the values.
 */
public final class R$drawable {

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
