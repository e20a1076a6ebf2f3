/*
 * Groups digits in threes, so 1234567 gives 1,234,567 and 0 gives 0. The separator comes from the
 * default locale.
 */
package com.dravevel.jingguan.utils;

import java.text.DecimalFormat;

public class NumUtils {

    /**
     * 千位分隔，如12345显示为12,345
     */
    public static String qiannum(long num) {
        return new DecimalFormat("#,##0").format(num);
    }
}
