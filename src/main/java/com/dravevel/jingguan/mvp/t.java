/*
 * Declares an empty class t with no members in this package.
 */
package com.dravevel.jingguan.mvp;

public class t {
}
