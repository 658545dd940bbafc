package com.alrevik.jiaotong.bean.xingzuo;

/**
 * One sign's fortune, split into year, month, week, tomorrow and today.
 */
public class Result {
    public String astroid;
    public String astroname;//		查询星座的名字
    public XingzuoDetail year;//		年运势
    public XingzuoDetail month;//		月运势
    public XingzuoDetail week;//		周运势
    public XingzuoDetail tomorrow;//明天运势
    public XingzuoDetail today;//	今日运势
}
