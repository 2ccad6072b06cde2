package com.zennedor;

public final class R {
    public static final class anim {
        public static final int left_in=0x7f040000;
        public static final int left_out=0x7f040001;
        public static final int right_in=0x7f040002;
        public static final int right_out=0x7f040003;
        public static final int rotate=0x7f040004;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int bg_gray=0x7f060002;
        public static final int bg_gray_tint=0x7f060001;
        public static final int bg_lucency=0x7f060004;
        public static final int blue=0x7f060008;
        public static final int blue_tint=0x7f060009;
        public static final int font_black=0x7f060005;
        public static final int font_black_tint=0x7f060006;
        public static final int font_orange=0x7f060007;
        public static final int icon_gray=0x7f060003;
        public static final int possible_result_points=0x7f06000c;
        public static final int result_view=0x7f06000a;
        public static final int viewfinder_mask=0x7f06000b;
        public static final int white=0x7f060000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int checkbox_style=0x7f020000;
        public static final int delete=0x7f020001;
        public static final int ic_add=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int ico_back=0x7f020004;
        public static final int logo=0x7f020005;
        public static final int main_gou=0x7f020006;
        public static final int main_quan=0x7f020007;
        public static final int main_quan1=0x7f020008;
        public static final int main_user=0x7f020009;
        public static final int main_user1=0x7f02000a;
        public static final int menu=0x7f02000b;
        public static final int mian_shuoming=0x7f02000c;
        public static final int qidong=0x7f02000d;
        public static final int select=0x7f02000e;
        public static final int select_no=0x7f02000f;
        public static final int setting_but1=0x7f020010;
        public static final int setting_but2=0x7f020011;
    }
    public static final class id {
        public static final int action_settings=0x7f0b001c;
        public static final int layout_back=0x7f0b001a;
        public static final int layout_title=0x7f0b001b;
        public static final int login_but=0x7f0b0004;
        public static final int login_checkBox=0x7f0b0003;
        public static final int login_password=0x7f0b0002;
        public static final int login_username=0x7f0b0000;
        public static final int login_usernumber=0x7f0b0001;
        public static final int main_add=0x7f0b0008;
        public static final int main_add_img=0x7f0b0006;
        public static final int main_delete=0x7f0b000a;
        public static final int main_explain=0x7f0b000b;
        public static final int main_lianxi=0x7f0b0018;
        public static final int main_limit_time=0x7f0b0017;
        public static final int main_loading=0x7f0b0007;
        public static final int main_menu=0x7f0b0005;
        public static final int main_statistics=0x7f0b0009;
        public static final int main_userimg=0x7f0b0013;
        public static final int main_username=0x7f0b0014;
        public static final int main_usernumber=0x7f0b0015;
        public static final int main_usertype=0x7f0b0016;
        public static final int setting_add_img=0x7f0b000f;
        public static final int setting_back=0x7f0b0012;
        public static final int setting_delete_img=0x7f0b0010;
        public static final int setting_service=0x7f0b0011;
        public static final int setting_time=0x7f0b000e;
        public static final int setting_username=0x7f0b000c;
        public static final int setting_usernumber=0x7f0b000d;
        public static final int webView=0x7f0b0019;
    }
    public static final class layout {
        public static final int activity_login=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_setting=0x7f030002;
        public static final int activity_splash=0x7f030003;
        public static final int activity_usermsg=0x7f030004;
        public static final int activity_webview=0x7f030005;
        public static final int layout_title=0x7f030006;
    }
    public static final class menu {
        public static final int login=0x7f0a0000;
        public static final int main=0x7f0a0001;
        public static final int setting=0x7f0a0002;
        public static final int splash=0x7f0a0003;
        public static final int web=0x7f0a0004;
    }
    public static final class string {
        public static final int action_settings=0x7f080002;
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080001;
        public static final int title_activity_setting=0x7f080004;
        public static final int title_activity_web=0x7f080003;
    }
    public static final class style {
        public static final int AnimationActivity=0x7f090003;
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int CustomCheckboxTheme=0x7f090002;
    }
}
