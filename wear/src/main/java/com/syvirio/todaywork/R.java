package com.syvirio.todaywork;

public final class R {
  private R() {
  }

  public static final class array {
    public static int android_wear_capabilities = 0x7f030000;

    private array() {
    }
  }

  public static final class color {
    public static int colorMainBlue = 0x7f060034;

    public static int ic_launcher_background = 0x7f060070;

    public static int subText = 0x7f0602f1;

    private color() {
    }
  }

  public static final class dimen {
    public static int box_inset_layout_padding = 0x7f070052;

    public static int day_vertical_first_margin = 0x7f070065;

    public static int day_vertical_margin = 0x7f070066;

    public static int inner_frame_layout_padding = 0x7f0700a4;

    public static int splash_screen_icon_size = 0x7f07030a;

    public static int zero_margin = 0x7f07033f;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int circle = 0x7f0800bb;

    public static int ic_close = 0x7f0800e3;

    public static int ic_launcher_foreground = 0x7f0800e5;

    public static int ic_logo = 0x7f0800e6;

    public static int ic_premium = 0x7f0800ee;

    public static int ic_smartphone = 0x7f0800f0;

    public static int ic_snooze = 0x7f0800f1;

    public static int radius_100 = 0x7f08013c;

    public static int radius_12 = 0x7f08013d;

    public static int radius_25 = 0x7f08013e;

    public static int radius_5 = 0x7f08013f;

    public static int splash_screen = 0x7f080140;

    private drawable() {
    }
  }

  public static final class id {
    public static int alarm_close_button = 0x7f0a004b;

    public static int alarm_hour_textView = 0x7f0a004c;

    public static int alarm_memo_textView = 0x7f0a004d;

    public static int alarm_meridiem_textView = 0x7f0a004e;

    public static int alarm_minute_textView = 0x7f0a004f;

    public static int alarm_root_insetLayout = 0x7f0a0050;

    public static int alarm_separate_textView = 0x7f0a0051;

    public static int alarm_snooze_button = 0x7f0a0052;

    public static int alarm_workType_textView = 0x7f0a0053;

    public static int check_main_textView = 0x7f0a007e;

    public static int check_smartphone_imageView = 0x7f0a007f;

    public static int day_main_recyclerView = 0x7f0a009d;

    public static int itemDay_date_textView = 0x7f0a00fb;

    public static int itemDay_memo_recyclerView = 0x7f0a00fc;

    public static int itemDay_sticker_imageView = 0x7f0a00fd;

    public static int itemDay_workType_backgroundView = 0x7f0a00fe;

    public static int itemDay_workType_textView = 0x7f0a00ff;

    public static int itemMemo_memo_textView = 0x7f0a0100;

    public static int itemMemo_root_layout = 0x7f0a0101;

    public static int itemWeekDay_day_textView = 0x7f0a0102;

    public static int itemWeekDay_main_layout = 0x7f0a0103;

    public static int itemWeekDay_memo_view = 0x7f0a0104;

    public static int itemWeekDay_root_layout = 0x7f0a0105;

    public static int itemWeekDay_workType_backgroundView = 0x7f0a0106;

    public static int itemWeekDay_workType_textView = 0x7f0a0107;

    public static int main_month_textView = 0x7f0a0117;

    public static int main_week_recyclerView = 0x7f0a0118;

    public static int main_week_viewPager = 0x7f0a0119;

    public static int needSync_description_textView = 0x7f0a015e;

    public static int needSync_logo_imageView = 0x7f0a015f;

    public static int premium_logo_imageView = 0x7f0a0183;

    public static int premium_root_layout = 0x7f0a0184;

    public static int premium_subscribeButton_textView = 0x7f0a0185;

    public static int premium_subscribe_textView = 0x7f0a0186;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_alarm = 0x7f0d001c;

    public static int activity_check = 0x7f0d001d;

    public static int activity_day = 0x7f0d001e;

    public static int activity_main = 0x7f0d001f;

    public static int activity_need_sync = 0x7f0d0020;

    public static int activity_premium = 0x7f0d0021;

    public static int item_day = 0x7f0d0032;

    public static int item_main_week = 0x7f0d0033;

    public static int item_memo = 0x7f0d0034;

    public static int item_week_day = 0x7f0d0035;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_round = 0x7f0f0001;

    private mipmap() {
    }
  }

  public static final class string {
    public static int check = 0x7f110030;

    public static int check_device = 0x7f110031;

    public static int day = 0x7f110049;

    public static int main = 0x7f110062;

    public static int memo_empty = 0x7f110079;

    public static int need_sync_description = 0x7f1100b9;

    public static int premium_need_subscribe = 0x7f1100c6;

    public static int subscribe = 0x7f1100cf;

    public static int sync = 0x7f1100d0;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_App = 0x7f12020f;

    public static int Theme_App_Starting = 0x7f120210;

    private style() {
    }
  }
}
