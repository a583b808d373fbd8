/*
 * Holds nine short string tokens as public static volatile fields, so any thread reads the latest
 * value after another thread reassigns one.
 */
package com.teltalix.williamhill.config;

public class ConfigConstants
{
	public static volatile String token1 = "4b07";
	public static volatile String token2 = "294d";
	public static volatile String token3 = "396a";
	public static volatile String token4 = "4603";
	public static volatile String token5 = "8789";
	public static volatile String token6 = "f48f";
	public static volatile String token7 = "e37d";
	public static volatile String token8 = "b241";
	public static volatile String token9 = "b335";
}
