/*
 * Holds static configuration strings for the voice tool plugin: plugin ID and tag, API key, game
 * tag and game ID.
 */
package com.lanvelor.fnsdk.tool.voice;

public class FNToolConfig {
    
    public static String fn_pluginId = "20";
    
    public static String fn_pluginTag = "voice";
    
    //api加密key
    public static String oauthKey = "YOUR_OAUTH_KEY";
    
    //游戏标识
    public static String gameTag = "yjxx";
    
    public static String gameId = "YOUR_GAME_ID";
}
