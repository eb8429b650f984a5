package it.dramerex.droidastrollib;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020093;
    }
    public static final class layout {
        public static final int activity_astro_llib=0x7f030018;
    }
    public static final class string {
        public static final int ads_label=0x7f060000;
        /**  Sign names 
         */
        public static final int sign_aquarius=0x7f06000b;
        public static final int sign_aries=0x7f060001;
        public static final int sign_cancer=0x7f060004;
        public static final int sign_capricorn=0x7f06000a;
        public static final int sign_gemini=0x7f060003;
        public static final int sign_leo=0x7f060005;
        public static final int sign_libra=0x7f060007;
        public static final int sign_pisces=0x7f06000c;
        public static final int sign_sagittarius=0x7f060009;
        public static final int sign_scorpio=0x7f060008;
        public static final int sign_taurus=0x7f060002;
        public static final int sign_virgo=0x7f060006;
        /**  Month names 
         */
        public static final int month_apr=0x7f060010;
        public static final int month_aug=0x7f060014;
        public static final int month_dec=0x7f060018;
        public static final int month_feb=0x7f06000e;
        public static final int month_jan=0x7f06000d;
        public static final int month_jul=0x7f060013;
        public static final int month_jun=0x7f060012;
        public static final int month_mar=0x7f06000f;
        public static final int month_may=0x7f060011;
        public static final int month_nov=0x7f060017;
        public static final int month_oct=0x7f060016;
        public static final int month_sep=0x7f060015;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
