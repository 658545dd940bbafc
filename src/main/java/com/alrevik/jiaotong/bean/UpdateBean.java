/*
 * Holds only a version string, with no parsing or comparison logic.
 */
package com.alrevik.jiaotong.bean;

public class UpdateBean {
    public String version;
}
