/*
 * Singleton that keeps tunable limits in static fields: EPG day ranges, page and row sizes, and a
 * maintenance interval, each with a getter and setter pair on INSTANCE. Because the values are
 * static, every reader sees a setter's change at once. Some fields are also public, so they can be
 * written directly without the setters.
 */
package com.tordanor.android.base_core;

public final class ConfigValues {
    public static final ConfigValues INSTANCE;
    /**
     * Has no initializer, so it reads 0 until its setter is called.
     */
    private static int EPG_RANGE_BEFORE_ON_TV_SCREEN_IN_DAYS;
    /**
     * Public like the other public fields, so a direct write and setEPG_RANGE_BEFORE_DAYS change
     * the same value the getter returns.
     */
    public static int EPG_RANGE_BEFORE_DAYS = 7;
    private static int EPG_RANGE_BEFORE_DAYS_NEW = 3;
    public static int EPG_RANGE_AFTER_DAYS = 7;
    private static int EPG_RANGE_AFTER_DAYS_NEW = 3;
    private static int EPG_RANGE_AFTER_ON_TV_SCREEN_IN_DAYS = 1;
    private static int EPG_CLEAR_CASH_INTERVAL_IN_HOURS = 1;
    public static int MAX_ITEMS_IN_HOME_PAGE_ROW = 36;
    public static int TV_PAGE_SIZE = 16;
    public static int EPG_PAGE_SIZE = 10;
    public static int MAX_ITEMS_IN_CATEGORY_PAGE_VERTICAL = 7;
    /**
     * Kept as a double, unlike the int limits; the getter returns the stored 4,140,000 unchanged,
     * and no unit is applied here.
     */
    public static double MAINTENANCE_INTERVAL = 4.1399999999999995E06;

    static {
        ConfigValues configValues = new ConfigValues();
        INSTANCE = configValues;
    }

    /**
     * Private, so INSTANCE, created in the static block, is the only instance.
     */
    private ConfigValues() {
    }

    /**
     * Each getter returns its static field as is, with no caching or conversion.
     */
    public final int getEPG_CLEAR_CASH_INTERVAL_IN_HOURS() {
        return EPG_CLEAR_CASH_INTERVAL_IN_HOURS;
    }

    public final int getEPG_PAGE_SIZE() {
        return EPG_PAGE_SIZE;
    }

    public final int getEPG_RANGE_AFTER_DAYS() {
        return EPG_RANGE_AFTER_DAYS;
    }

    public final int getEPG_RANGE_AFTER_DAYS_NEW() {
        return EPG_RANGE_AFTER_DAYS_NEW;
    }

    public final int getEPG_RANGE_AFTER_ON_TV_SCREEN_IN_DAYS() {
        return EPG_RANGE_AFTER_ON_TV_SCREEN_IN_DAYS;
    }

    public final int getEPG_RANGE_BEFORE_DAYS() {
        return EPG_RANGE_BEFORE_DAYS;
    }

    public final int getEPG_RANGE_BEFORE_DAYS_NEW() {
        return EPG_RANGE_BEFORE_DAYS_NEW;
    }

    public final int getEPG_RANGE_BEFORE_ON_TV_SCREEN_IN_DAYS() {
        return EPG_RANGE_BEFORE_ON_TV_SCREEN_IN_DAYS;
    }

    public final double getMAINTENANCE_INTERVAL() {
        return MAINTENANCE_INTERVAL;
    }

    public final int getMAX_ITEMS_IN_CATEGORY_PAGE_VERTICAL() {
        return MAX_ITEMS_IN_CATEGORY_PAGE_VERTICAL;
    }

    public final int getMAX_ITEMS_IN_HOME_PAGE_ROW() {
        return MAX_ITEMS_IN_HOME_PAGE_ROW;
    }

    public final int getTV_PAGE_SIZE() {
        return TV_PAGE_SIZE;
    }

    /**
     * Each setter stores any int, including zero or negative values, with no range check.
     */
    public final void setEPG_CLEAR_CASH_INTERVAL_IN_HOURS(int value) {
        EPG_CLEAR_CASH_INTERVAL_IN_HOURS = value;
    }

    public final void setEPG_PAGE_SIZE(int value) {
        EPG_PAGE_SIZE = value;
    }

    public final void setEPG_RANGE_AFTER_DAYS(int value) {
        EPG_RANGE_AFTER_DAYS = value;
    }

    public final void setEPG_RANGE_AFTER_DAYS_NEW(int value) {
        EPG_RANGE_AFTER_DAYS_NEW = value;
    }

    public final void setEPG_RANGE_AFTER_ON_TV_SCREEN_IN_DAYS(int value) {
        EPG_RANGE_AFTER_ON_TV_SCREEN_IN_DAYS = value;
    }

    public final void setEPG_RANGE_BEFORE_DAYS(int value) {
        EPG_RANGE_BEFORE_DAYS = value;
    }

    public final void setEPG_RANGE_BEFORE_DAYS_NEW(int value) {
        EPG_RANGE_BEFORE_DAYS_NEW = value;
    }

    public final void setEPG_RANGE_BEFORE_ON_TV_SCREEN_IN_DAYS(int value) {
        EPG_RANGE_BEFORE_ON_TV_SCREEN_IN_DAYS = value;
    }

    public final void setMAINTENANCE_INTERVAL(double value) {
        MAINTENANCE_INTERVAL = value;
    }

    public final void setMAX_ITEMS_IN_CATEGORY_PAGE_VERTICAL(int value) {
        MAX_ITEMS_IN_CATEGORY_PAGE_VERTICAL = value;
    }

    public final void setMAX_ITEMS_IN_HOME_PAGE_ROW(int value) {
        MAX_ITEMS_IN_HOME_PAGE_ROW = value;
    }

    public final void setTV_PAGE_SIZE(int value) {
        TV_PAGE_SIZE = value;
    }
}
