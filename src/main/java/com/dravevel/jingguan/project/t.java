/*
 * Declares class t in the project package, with no fields or methods.
 */
package com.dravevel.jingguan.project;

public class t {
}
