package com.syvirio.todaywork.shared;

public final class R {
  private R() {}

  public static final class drawable {
    public static int notification_icon = 2131231029;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;

    public static int ic_launcher_round = 2131689473;

    private mipmap() {}
  }

  public static final class string {
    public static int alarm = 2131820571;

    public static int alarm_notification_snooze_noti_title = 2131820572;

    public static int app_name = 2131820574;

    public static int comment = 2131820595;

    public static int like = 2131820626;

    public static int memo_notification_title = 2131820666;

    public static int notification_channel_alarm = 2131820730;

    public static int notification_channel_channelio = 2131820731;

    public static int notification_channel_group = 2131820732;

    public static int notification_channel_guide = 2131820733;

    public static int notification_channel_payday = 2131820734;

    public static int notification_channel_service = 2131820735;

    public static int notification_community_group_title = 2131820736;

    public static int setting_ask_payday_notification = 2131820747;

    private string() {}
  }
}
