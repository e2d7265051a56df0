/*
 * Declares an empty class in the alipay package without members.
 */
package com.dalnoren.daishu.alipay;

public class OrderInfoUtil2_0 {
}
