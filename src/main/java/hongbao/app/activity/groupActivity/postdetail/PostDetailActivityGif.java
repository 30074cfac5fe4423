/*
 * Same as PostDetailActivityNews, except that picViewer names
 * CommunityDetailPicViewNewsGifActivity as the image viewer.
 */
package hongbao.app.activity.groupActivity.postdetail;

import hongbao.app.activity.groupActivity.CommunityDetailPicViewNewsGifActivity;

/**
 * 动图新闻详情：同PostDetailActivityNews，图片在动图大图页里打开
 */
public class PostDetailActivityGif extends PostDetailActivityNews {

	@Override
	protected Class<?> picViewer() {
		return CommunityDetailPicViewNewsGifActivity.class;
	}
}
