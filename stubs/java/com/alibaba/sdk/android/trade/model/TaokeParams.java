// Stand-in for Baichuan's Taoke (affiliate) parameters.
package com.alibaba.sdk.android.trade.model;

public class TaokeParams {
    public String pid;
}
