/*
 * Holds three integer payment status codes and an endpoint address as public static constants.
 */
package com.rentenia.xingzhizhul.comfirmorder;

public class PayConstants
{
    static public final int STATUS_PENDING = 100;

    static public final int STATUS_PAID = 200;

    static public final int STATUS_FAILED = 300;

    static public final String ALIPAY_URL = "https://msp.alipay.com/x.htm";

}
