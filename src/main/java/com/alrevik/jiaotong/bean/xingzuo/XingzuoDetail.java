/*
 * Plain public-field holder for one period's horoscope reading: its date, the health, love, money
 * and career indices, and several text fields.
 */
package com.alrevik.jiaotong.bean.xingzuo;

public class XingzuoDetail {
    public String date;
    public String health;//	健康指数
    public String love;//	爱情指数
    public String money;//		金钱指数
    public String career;//职业指数
    public String summary;
    public String presummary;
    public String color;
    public String number;
    public String job;
    public String star;
}
