package com.rentenia.xingzhizhul;

/**
 * Declares a Thread subclass that adds no fields or methods.
 */
public class InitThread extends Thread {
}
