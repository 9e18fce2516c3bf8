/*
 * Empty type with no members; the grid adapter keeps a list of it.
 */
package com.rentenia.xingzhizhul.classify;

public class ClassifyMarker {

}
