/*
 * Declares an empty class t, with no members, in the dialog package.
 */
package com.dravevel.jingguan.myutils.dialog;

public class t {
}
