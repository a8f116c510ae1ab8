package com.mimelia.heaventrip;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int a1_login_01=0x7f020000;
        public static final int a1_login_02=0x7f020001;
        public static final int a1_login_b=0x7f020002;
        public static final int cocos2d_land=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int info_01=0x7f020005;
        public static final int info_a1=0x7f020006;
        public static final int login_demo=0x7f020007;
        public static final int login_signup_br=0x7f020008;
        public static final int login_signup_gp=0x7f020009;
        public static final int login_signup_id=0x7f02000a;
        public static final int login_signup_lo=0x7f02000b;
        public static final int login_signup_of=0x7f02000c;
        public static final int login_signup_re=0x7f02000d;
        public static final int login_signup_se=0x7f02000e;
        public static final int login_signup_wi=0x7f02000f;
    }
    public static final class dimen {
        public static final int bottom_login_background=0x7f040000;
    }
    public static final class id {
        public static final int btn_back=0x7f07000c;
        public static final int btn_demo=0x7f070010;
        public static final int btn_intro=0x7f07000f;
        public static final int btn_login=0x7f07000a;
        public static final int btn_signup=0x7f07000e;
        public static final int center_horizon=0x7f070002;
        public static final int gap=0x7f07000d;
        public static final int idText=0x7f070006;
        public static final int linearLayout1=0x7f07000b;
        public static final int linearLayout3=0x7f070009;
        public static final int passConfirmText=0x7f070016;
        public static final int passText=0x7f070008;
        public static final int relative=0x7f070011;
        public static final int relativeLayout1=0x7f070003;
        public static final int relativeLayout2=0x7f070005;
        public static final int relativeLayout3=0x7f070007;
        public static final int relativeLayout4=0x7f070015;
        public static final int relativeLayout5=0x7f070013;
        public static final int textView1=0x7f070001;
        public static final int textView2=0x7f070004;
        public static final int textView3=0x7f070014;
        public static final int user_id=0x7f070000;
        public static final int videoPlayer=0x7f070012;
    }
    public static final class layout {
        public static final int login=0x7f030000;
        public static final int main=0x7f030001;
        public static final int opening=0x7f030002;
        public static final int signup=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int intro=0x7f050001;
    }
    public static final class style {
        public static final int Theme_NoTitleBar_Fullscreen_Background=0x7f060000;
    }
}
