package com.pelrenor.ninjazombiegame2;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
