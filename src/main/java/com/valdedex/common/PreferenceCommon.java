package com.valdedex.common;

/**
 * sp 配置文件（sp 内容本地配置）
 */
public class PreferenceCommon {
  /**
   * 搜索记录
   */
  public static final String KEY_PRF_SEARCH_HISTORY = "search_history";
  
  /**
   * 是否是记者
   */
  public static boolean isWaiter = false;

}
