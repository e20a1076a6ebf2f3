/*
 * Declares the empty class t, which has no fields or methods.
 */
package com.dravevel.jingguan.mvc.index;

public class t {
}
