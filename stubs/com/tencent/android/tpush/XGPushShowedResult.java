// Stand-in for Tencent XG push's XGPushShowedResult: tells that a notification was shown.
package com.tencent.android.tpush;

/**
 * Holds nothing here; XG's class carries the shown notification's title, content and custom
 * content.
 */
public class XGPushShowedResult {
}
