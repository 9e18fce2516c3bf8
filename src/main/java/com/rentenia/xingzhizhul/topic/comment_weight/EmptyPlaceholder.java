/*
 * Declares an empty public class with no fields or methods.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

public class EmptyPlaceholder {
}
