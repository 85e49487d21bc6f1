/*
 * Builds display strings from resources: a car's brand and model line, a comma-joined user
 * summary, and a relative time-ago phrase. The time-ago path turns a timestamp in seconds into a
 * millisecond delta and picks the largest unit with a nonzero count. That count is passed both as
 * the plural quantity and, through getNumberString, as a spelled-out or numeric argument chosen by
 * the unit's grammatical gender.
 */
package com.cysaria.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.cysaria.R;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.RefItem;
import com.cysaria.api.model.User;

public class FormatHelper {

    /**
     * Grammatical gender of a unit noun, used only to pick the word for two.
     */
    private static enum NounGender {
        M, F, N
    }

    public static String getCarModelString(Car car) {
        return getCarModelString(car.getBrand(), car.getModel(), car.getGeneration());
    }

    public static String getCarModelString(RefItem brand, RefItem model, RefItem generation) {
        // A generation, when present, replaces the model caption: brand A with generation G prints
        // "A G"; without a generation it prints A followed by the model caption.
        return new StringBuilder().
                append(brand.getCaption()).append(" ").
                append(generation == null ? model.getCaption() : generation.getCaption())
                .toString();
    }

    public static String formatUserInfo(Resources r, User u) {
        return formatUserInfo(r, u, true);
    }

    public static String formatUserInfo(Resources r, User u, boolean includeLocation) {
        StringBuilder sbUserInfo = new StringBuilder();

        if (!TextUtils.isEmpty(u.getRealName())) {
            sbUserInfo.append(u.getRealName());
        }

        // Age is left out when it is zero or negative; each part gets a leading comma only if
        // something was appended before it.
        if (u.getAge() > 0) {
            if (sbUserInfo.length() > 0) {
                sbUserInfo.append(", ");
            }
            sbUserInfo.append(r.getQuantityString(R.plurals.age, u.getAge(), u.getAge()));
        }

        if (includeLocation && !TextUtils.isEmpty(u.getLocation())) {
            if (sbUserInfo.length() > 0) {
                sbUserInfo.append(", ");
            }
            sbUserInfo.append(u.getLocation());
        }

        return sbUserInfo.toString();
    }

    private static long daysToMs(int days) {
        // The int product days * 24 * 3600 is formed before the long multiply, so it stays exact
        // only while it fits in an int; 365 days gives 31,536,000 seconds, then 31,536,000,000 ms.
        return days * 24 * 3600 * 1000L;
    }

    private static String getNumberString(Resources r, int num, NounGender gender) {
        String quantity = "";
        // Counts below 2 give an empty argument. For 2, genders M and F get a word and N gets
        // digits; 3 and 4 use fixed words, and larger counts use digits.
        if (num < 2) {
            return quantity;
        } else switch (num) {
            case 2:
                switch (gender) {
                    case M:
                        quantity = r.getString(R.string.two_m);
                        break;
                    case F:
                        quantity = r.getString(R.string.two_f);
                        break;
                    case N:
                    default:
                        quantity = String.valueOf(num);
                        break;
                }
                break;
            case 3:
                quantity = r.getString(R.string.three);
                break;
            case 4:
                quantity = r.getString(R.string.four);
                break;
            default:
                quantity = String.valueOf(num);
                break;
        }
        return quantity;
    }

    public static String formatTimestampAsTimeAgo(Resources resources, long timestamp) {
        // The timestamp is in seconds and is scaled to milliseconds before it is subtracted from
        // the current time.
        long delta = System.currentTimeMillis() - timestamp * 1000;
        return formatTimeAgoForDelta(resources, delta);
    }

    private static String formatTimeAgoForDelta(Resources res, long delta) {
        String timeAgo;

        // Convert delta (ms since then) to larger time units (years, months, etc)
        int years = (int)(delta / daysToMs(365));
        // Units are tried from largest down, with a year as 365 days and a month as 30 days; a
        // 45-day delta gives 0 years, then 1 month.
        if (years > 0) {
            if (years == 1) {
                timeAgo = res.getString(R.string.one_year_ago);
            } else {
                timeAgo = res.getQuantityString(R.plurals.years_ago, years,
                        getNumberString(res, years, NounGender.M));
            }
        } else {
            int months = (int)(delta / daysToMs(30));
            if (months > 0) {
                timeAgo = res.getQuantityString(R.plurals.months_ago, months,
                        getNumberString(res, months, NounGender.M));
            } else {
                int weeks = (int)(delta / daysToMs(7));
                if (weeks > 0) {
                    timeAgo = res.getQuantityString(R.plurals.weeks_ago, weeks,
                            getNumberString(res, weeks, NounGender.F));
                } else {
                    int days = (int)(delta / daysToMs(1));
                    if (days > 0) {
                        timeAgo = res.getQuantityString(R.plurals.days_ago, days,
                                getNumberString(res, days, NounGender.M));
                    } else {
                        int hours = (int)(delta / (3600 * 1000L));
                        if (hours > 0) {
                            timeAgo = res.getQuantityString(R.plurals.hours_ago, hours,
                                    getNumberString(res, hours, NounGender.M));
                        } else {
                            int minutes = (int)(delta / (60 * 1000));
                            if (minutes > 0) {
                                // Exactly one minute and exactly 30 minutes get fixed phrases; 29
                                // or 31 minutes fall through to the plural form.
                                if (minutes == 1) {
                                    timeAgo = res.getString(R.string.one_minute_ago);
                                } else if (minutes == 30) {
                                    timeAgo = res.getString(R.string.half_hour_ago);
                                } else {
                                    timeAgo = res.getQuantityString(R.plurals.minutes_ago, minutes,
                                            getNumberString(res, minutes, NounGender.F));
                                }
                            } else {
                                // Also reached for a negative delta, since every unit count is
                                // then not positive.
                                timeAgo = res.getString(R.string.just_now);
                            }
                        }
                    }
                }
            }
        }
        return timeAgo;
    }
}
