/*
 * Top-level wrapper whose one result field carries the horoscope data for a queried sign.
 */
package com.alrevik.jiaotong.bean.xingzuo;

public class XingZuoBean {
    public Result result;
}
