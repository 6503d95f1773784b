/*
 * Static channel constants copied into FNConfig by the adapter constructor, plus the orientation
 * flag read in init.
 */
package com.lanvelor.fnsdk.platform;

/**
 * Platform相对应的参数配置，新增渠道的必填项
 */
public class FNConfigEltaTor {

	public static String fn_gameId="YOUR_FN_GAME_ID";	//该游戏在FNSDK后台的唯一标识

	public static String fn_platformId="242";	//该渠道在FNSDK后台的唯一标识
	
	public static String fn_platformTag="eltator";		//该渠道的简短英文标识

	public static boolean isLandscape=true; 			//true为横屏，false为竖屏
	
}
