// Stand-in for Baichuan's trade result (type only).
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}
