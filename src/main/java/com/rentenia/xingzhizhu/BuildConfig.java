package com.rentenia.xingzhizhu;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
