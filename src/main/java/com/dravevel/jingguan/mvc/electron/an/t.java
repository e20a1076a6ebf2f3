/*
 * Declares an empty public class with no fields or methods.
 */
package com.dravevel.jingguan.mvc.electron.an;

public class t {
}
