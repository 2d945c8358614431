/*
 * Splits a stored mobile number into country calling code and national number with libphonenumber,
 * all in the constructor; the getters only return that result.
 */
package com.dordavel.channel.plugin.android.activity.chat.model;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * A mobile number as stored ("+821012345678"): its country calling code and the number in that
 * country. No number, or one that cannot be read, gives country code 1 and the text as the number.
 */
public class MobileNumber {
  private int countryCode = 1;
  private String phoneNumber;

  public MobileNumber(String text) {
    phoneNumber = text;
    // Null text keeps country code 1 and a null number.
    if (text == null) return;
    try {
      // With no default region, only text in international form, starting with a plus, can be
      // read; other text throws and both fields keep their defaults.
      Phonenumber.PhoneNumber parsed = PhoneNumberUtil.getInstance().parse(text, null);
      countryCode = parsed.getCountryCode();
      phoneNumber = String.valueOf(parsed.getNationalNumber());
    } catch (NumberParseException e) {
      // kept as given
    }
  }

  public int getCountryCode() {
    return countryCode;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }
}
