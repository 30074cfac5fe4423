/*
 * Passes the post's picture list, bean and context to the NewsGifGridViewAdapter constructor and
 * overrides nothing, so every behaviour comes from that superclass.
 */
package hongbao.app.adapter;

import android.content.Context;

import hongbao.app.bean.CommunityDetailsBean;

import java.util.List;

/**
 * 新闻帖子图片 gridview Adapter
 */
public class NewsCommunityGridViewAdapter extends NewsGifGridViewAdapter {
    public NewsCommunityGridViewAdapter(List<CommunityDetailsBean.NewsContentListEntity> list, CommunityDetailsBean bean, Context context) {
        super(list, bean, context);
    }
}
