/*
 * Holds a single version string carried as update information.
 */
package com.alrevik.jiaotong.bean.xingzuo;

/**
 * 更新信息
 */
public class UpdateBean {
    public String version;
}
