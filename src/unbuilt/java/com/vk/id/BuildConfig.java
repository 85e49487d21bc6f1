package com.vk.id;

public abstract class BuildConfig {
	public static final Integer CI_BUILD_NUMBER;
	public static final Long VKID_BUILD_TIME;

	static {
		VKID_BUILD_TIME = 1772092757180L;
		CI_BUILD_NUMBER = 17;
	}
}
