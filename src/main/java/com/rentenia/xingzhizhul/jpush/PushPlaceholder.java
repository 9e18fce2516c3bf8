/*
 * Declares an empty public class with no fields or methods.
 */
package com.rentenia.xingzhizhul.jpush;

public class PushPlaceholder {
}
