/*
 * Gives each data binding property name a fixed int id, from 0 for _all to 12 for url.
 * InnerBrLookup in DataBinderMapperImpl turns the same numbers back into these names.
 */
package com.calnobex.ppt;

public class BR {
  public static final int _all = 0;

  public static final int amountItem = 1;

  public static final int banner_item = 2;

  public static final int explore_item = 3;

  public static final int hotKey = 4;

  public static final int learn_item = 5;

  public static final int list_item = 6;

  public static final int mine_item = 7;

  public static final int plan_item = 8;

  public static final int splash = 9;

  public static final int temp = 10;

  public static final int tutorial_item = 11;

  public static final int url = 12;
}
