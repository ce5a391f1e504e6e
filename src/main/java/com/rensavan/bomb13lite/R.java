package com.rensavan.bomb13lite;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int about_text_color=0x7f060000;
    }
    public static final class drawable {
        public static final int about_bg_2=0x7f020000;
        public static final int back=0x7f020001;
        public static final int back13=0x7f020002;
        public static final int button_about=0x7f020003;
        public static final int button_exit=0x7f020004;
        public static final int button_exit_pill=0x7f020005;
        public static final int button_exit_pill_pressed=0x7f020006;
        public static final int button_how_to_play=0x7f020007;
        public static final int button_main_menu_pill=0x7f020008;
        public static final int button_main_menu_pill_pressed=0x7f020009;
        public static final int button_options=0x7f02000a;
        public static final int button_play=0x7f02000b;
        public static final int button_play_again_pill=0x7f02000c;
        public static final int button_play_again_pill_pressed=0x7f02000d;
        public static final int button_play_and_pass=0x7f02000e;
        public static final int button_play_and_pass_pressed=0x7f02000f;
        public static final int button_single_player=0x7f020010;
        public static final int button_single_player_pressed=0x7f020011;
        public static final int button_sound_off=0x7f020012;
        public static final int button_sound_on=0x7f020013;
        public static final int card0003=0x7f020014;
        public static final int card0004=0x7f020015;
        public static final int card0005=0x7f020016;
        public static final int card0006=0x7f020017;
        public static final int card0007=0x7f020018;
        public static final int card0008=0x7f020019;
        public static final int card0009=0x7f02001a;
        public static final int card0010=0x7f02001b;
        public static final int card0011=0x7f02001c;
        public static final int card0012=0x7f02001d;
        public static final int card0013=0x7f02001e;
        public static final int card0014=0x7f02001f;
        public static final int card0015=0x7f020020;
        public static final int card0016=0x7f020021;
        public static final int card0017=0x7f020022;
        public static final int card0018=0x7f020023;
        public static final int card0019=0x7f020024;
        public static final int card0020=0x7f020025;
        public static final int card0021=0x7f020026;
        public static final int card0022=0x7f020027;
        public static final int card0023=0x7f020028;
        public static final int card0024=0x7f020029;
        public static final int card0025=0x7f02002a;
        public static final int card0026=0x7f02002b;
        public static final int card0027=0x7f02002c;
        public static final int card0028=0x7f02002d;
        public static final int card0029=0x7f02002e;
        public static final int card0030=0x7f02002f;
        public static final int card0031=0x7f020030;
        public static final int card0032=0x7f020031;
        public static final int card0033=0x7f020032;
        public static final int card0034=0x7f020033;
        public static final int card0035=0x7f020034;
        public static final int card0036=0x7f020035;
        public static final int card0037=0x7f020036;
        public static final int card0038=0x7f020037;
        public static final int card0039=0x7f020038;
        public static final int card0040=0x7f020039;
        public static final int card0041=0x7f02003a;
        public static final int card0042=0x7f02003b;
        public static final int card0043=0x7f02003c;
        public static final int card0044=0x7f02003d;
        public static final int card0045=0x7f02003e;
        public static final int card0046=0x7f02003f;
        public static final int card0047=0x7f020040;
        public static final int card0048=0x7f020041;
        public static final int card0049=0x7f020042;
        public static final int card0050=0x7f020043;
        public static final int card0051=0x7f020044;
        public static final int card0052=0x7f020045;
        public static final int card0053=0x7f020046;
        public static final int card0054=0x7f020047;
        public static final int clear_down=0x7f020048;
        public static final int clear_up=0x7f020049;
        public static final int icon=0x7f02004a;
        public static final int icon_beta=0x7f02004b;
        public static final int option_exit=0x7f02004c;
        public static final int option_main_menu=0x7f02004d;
        public static final int option_play_again=0x7f02004e;
        public static final int option_round_robin=0x7f02004f;
        public static final int option_single_player=0x7f020050;
        public static final int option_sound=0x7f020051;
        public static final int pass_down=0x7f020052;
        public static final int pass_up=0x7f020053;
        public static final int play_down=0x7f020054;
        public static final int play_up=0x7f020055;
        public static final int player_earth=0x7f020056;
        public static final int player_fire=0x7f020057;
        public static final int player_water=0x7f020058;
        public static final int player_wind=0x7f020059;
        public static final int rules_page1=0x7f02005a;
        public static final int rules_page10=0x7f02005b;
        public static final int rules_page11=0x7f02005c;
        public static final int rules_page12=0x7f02005d;
        public static final int rules_page2=0x7f02005e;
        public static final int rules_page3=0x7f02005f;
        public static final int rules_page4=0x7f020060;
        public static final int rules_page5=0x7f020061;
        public static final int rules_page6=0x7f020062;
        public static final int rules_page7=0x7f020063;
        public static final int rules_page8=0x7f020064;
        public static final int rules_page9=0x7f020065;
        public static final int splash=0x7f020066;
        public static final int table_bg=0x7f020067;
        public static final int table_bg_earth=0x7f020068;
        public static final int table_bg_fire=0x7f020069;
        public static final int table_bg_water=0x7f02006a;
        public static final int table_bg_wind=0x7f02006b;
        public static final int title=0x7f02006c;
    }
    public static final class id {
        public static final int about_button=0x7f08001b;
        public static final int about_copyright=0x7f080004;
        public static final int about_credits_curtis_m=0x7f08000e;
        public static final int about_credits_david_k=0x7f08000c;
        public static final int about_credits_david_s=0x7f080011;
        public static final int about_credits_don_l=0x7f08000d;
        public static final int about_credits_matt_n=0x7f08000f;
        public static final int about_credits_mike_h=0x7f08000b;
        public static final int about_credits_ryne_s=0x7f080010;
        public static final int about_developed=0x7f080005;
        public static final int about_imageview_1=0x7f080001;
        public static final int about_imageview_2=0x7f080007;
        public static final int about_rights=0x7f080006;
        public static final int about_scrollview=0x7f080000;
        public static final int about_title=0x7f080002;
        public static final int about_version=0x7f080003;
        public static final int button_round_robin=0x7f08001f;
        public static final int button_single_player=0x7f08001e;
        public static final int credits=0x7f08000a;
        public static final int exit=0x7f080024;
        public static final int exit_button=0x7f08001c;
        public static final int game_version_text=0x7f080015;
        public static final int howToImageView1=0x7f080012;
        public static final int how_to_button=0x7f080019;
        public static final int left_main_tablelayout=0x7f080017;
        public static final int main_framelayout=0x7f080013;
        public static final int main_tablelayout=0x7f080016;
        public static final int options_layout=0x7f08001d;
        public static final int quit_game=0x7f080022;
        public static final int right_main_tablelayout=0x7f08001a;
        public static final int sound=0x7f080023;
        public static final int sound_button=0x7f080014;
        public static final int splash_view=0x7f080020;
        public static final int start_game_button=0x7f080018;
        public static final int table=0x7f080021;
        public static final int text_link_rensavan=0x7f080008;
        public static final int text_link_rensavan_facebook=0x7f080009;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int howto=0x7f030001;
        public static final int main=0x7f030002;
        public static final int options=0x7f030003;
        public static final int play_history=0x7f030004;
        public static final int splash=0x7f030005;
        public static final int table=0x7f030006;
    }
    public static final class menu {
        public static final int menu=0x7f070000;
    }
    public static final class raw {
        public static final int applause=0x7f040000;
        public static final int card=0x7f040001;
        public static final int click=0x7f040002;
        public static final int invalid_play=0x7f040003;
        public static final int shuffle=0x7f040004;
        public static final int win_game=0x7f040005;
        public static final int win_round=0x7f040006;
    }
    public static final class string {
        public static final int app_name=0x7f050005;
        public static final int credits_curtis_m=0x7f05000d;
        public static final int credits_david_k=0x7f05000b;
        public static final int credits_david_s=0x7f050010;
        public static final int credits_don_l=0x7f05000c;
        public static final int credits_matt_n=0x7f05000e;
        public static final int credits_mike_h=0x7f05000a;
        public static final int credits_ryne_s=0x7f05000f;
        public static final int developed=0x7f050006;
        public static final int game_version=0x7f050000;
        public static final int link_rensavan=0x7f050008;
        public static final int link_rensavan_facebook=0x7f050009;
        public static final int menu_exit=0x7f050002;
        public static final int menu_quit=0x7f050001;
        public static final int menu_sound_off=0x7f050004;
        public static final int menu_sound_on=0x7f050003;
        public static final int rights=0x7f050007;
    }
}
