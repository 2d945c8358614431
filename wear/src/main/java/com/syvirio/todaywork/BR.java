/*
 * Holds the integer ids of the bindable names, with zero for _all; DataBinderMapperImpl's
 * InnerBrLookup maps the same ids back to these names.
 */
package com.syvirio.todaywork;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int date = 2;

  public static final int isFirst = 3;

  public static final int isLast = 4;

  public static final int isToday = 5;
}
