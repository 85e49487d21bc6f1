package com.cysaria;

public final class BuildConfig {
  public static final Boolean featureFlagA = false;
  public static final Boolean featureFlagB = false;
  public static final Boolean featureFlagC = true;
  public static final Boolean featureFlagD = true;
  public static final Boolean featureFlagE = true;
}
