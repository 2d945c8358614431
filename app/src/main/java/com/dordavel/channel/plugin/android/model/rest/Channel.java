/*
 * Holds one channel's data in nullable fields and reads it back through getters that soften
 * missing values: Boolean flags read as false and a missing name reads as an empty string. Two
 * getters derive values instead of returning a field: one turns the block-replying setting into a
 * parsed duration, and one builds a multi-line working-hours text from the time ranges and the
 * time zone. Neither derived value is cached, so each call recomputes it from the current fields.
 */
package com.dordavel.channel.plugin.android.model.rest;

import android.text.TextUtils;

import com.dordavel.channel.plugin.android.model.entity.Entity;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.util.DurationUtils;
import com.annimon.stream.Stream;

import java.util.List;

public class Channel implements Entity, ProfileEntity {
  public static final String CLASSNAME = "channel";

  /**
   * The getter for expectedResponseDelay returns the raw field and does not check it against these
   * constants.
   */
  public static final String EXPECTED_RESPONSE_DELAY_INSTANT = "instant";
  public static final String EXPECTED_RESPONSE_DELAY_NORMAL = "normal";
  public static final String EXPECTED_RESPONSE_DELAY_DELAYED = "delayed";

  public static final String PLAN_PRO = "pro";

  private String id;
  private String name;
  private String domain;
  private String homepageUrl;
  private String phoneNumber;
  private String defaultPluginId;
  private String description;
  private String expectedResponseDelay;
  /**
   * These boxed Booleans stay null when a value is absent, and every getter for them below treats
   * null as false.
   */
  private Boolean whiteLabelFeature;
  private Boolean blockReplyingAfterClosed;
  private String blockReplyingAfterClosedTime;
  private Boolean operationTimeScheduling;
  private List<TimeRange> operationTimeRanges;
  private String timeZone;
  private Boolean inOperation;
  private Long nextOperatingAt;
  private String awayOption;
  private String avatarUrl;
  private String coverImageUrl;
  private String coverImageColor;
  private Boolean followUpTexting;
  private Boolean followUpEmail;
  private Boolean followUpAskName;


  @Override
  public String getAvatarUrl() {
    return avatarUrl;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getName() {
    // A null name comes back as "", so callers can use the name without a null check.
    return name == null ? "" : name;
  }

  public String getDomain() {
    return domain;
  }

  public String getHomepageUrl() {
    return homepageUrl;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public String getDefaultPluginId() {
    return defaultPluginId;
  }

  public String getDescription() {
    return description;
  }

  public String getExpectedResponseDelay() {
    return expectedResponseDelay;
  }

  public boolean isWhiteLabelFeature() {
    return whiteLabelFeature == null ? false : whiteLabelFeature;
  }

  public Long getBlockReplyingAfterClosedTime() {
    // The flag is null-checked before it is unboxed, so a missing flag gives null instead of
    // throwing; both the flag being true and the time text being present are needed to get a
    // value.
    if(blockReplyingAfterClosed != null && blockReplyingAfterClosed && blockReplyingAfterClosedTime != null) {
      try {
        // Any exception from parsing, such as text in a format DurationUtils rejects, ends in
        // null, the same result as when the feature is off.
        return DurationUtils.parse(blockReplyingAfterClosedTime);
      } catch (Exception e) {
        return null;
      }
    } else {
      return null;
    }
  }

  public String getWorkingTimeText() {
    if (operationTimeScheduling != null && operationTimeScheduling && operationTimeRanges != null) {
      // Each range gives one line of text, in list order.
      String workingTimeText = TextUtils.join("\n", Stream.ofNullable(operationTimeRanges)
              .map(TimeRange::getMessage)
              .toList());

      // For example, ranges with messages "Mon 9-18" and "Tue 9-18" and zone "UTC" give "Mon
      // 9-18\nTue 9-18\n\nTimezone: UTC"; a null timeZone is printed as the text "null" by
      // String.format.
      return String.format("%s\n\nTimezone: %s", workingTimeText, timeZone);
    } else {
      return null;
    }
  }

  public boolean getInOperation() {
    return inOperation != null ? inOperation : false;
  }

  public Long getNextOperatingAt() {
    return nextOperatingAt;
  }

  public String getAwayOption() {
    return awayOption;
  }

  public String getCoverImageUrl() {
    return coverImageUrl;
  }

  public String getCoverImageColor() {
    return coverImageColor;
  }

  /**
   * The channel asks for a way to answer later (a mobile number or an email) when either is on.
   */
  public boolean isFollowUpActive() {
    // Asking for the name alone does not make follow-up active; only texting or email does.
    return getFollowUpTexting() || getFollowUpEmail();
  }

  public boolean getFollowUpTexting() {
    return followUpTexting != null && followUpTexting;
  }

  public boolean getFollowUpEmail() {
    return followUpEmail != null && followUpEmail;
  }

  public boolean getFollowUpAskName() {
    return followUpAskName != null && followUpAskName;
  }
}
