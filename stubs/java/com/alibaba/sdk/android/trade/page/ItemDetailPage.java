// Stand-in for Baichuan's item detail page.
package com.alibaba.sdk.android.trade.page;

import java.util.Map;

public class ItemDetailPage {
    private final String itemId;

    public ItemDetailPage(String itemId, Map<String, String> params) {
        this.itemId = itemId;
    }
}
