/*
 * Declares class t with no fields, methods or constructors of its own.
 */
package com.dravevel.jingguan.mvp.mine;

public class t {
}
