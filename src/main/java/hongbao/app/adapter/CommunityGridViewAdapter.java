package hongbao.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细信息 gridview Adapter 类
 */
public class CommunityGridViewAdapter extends android.widget.BaseAdapter {

    /**
     * Picture entries for the grid; the constructor replaces this list, and a null list yields
     * zero cells.
     */
    List<CommunityDetailsBean.PicsEntity> list = new ArrayList<CommunityDetailsBean.PicsEntity>();
    /**
     * Post-level flags that choose the layout branch in getView.
     */
    public CommunityDetailsBean bean = new CommunityDetailsBean();

    /**
     * 250dp in pixels. It caps both sides of a plain single picture.
     */
    private int width;
    //Bitmap对象在内存中保留
    private DisplayImageOptions options;
    /**
     * Used for inflating rows and as the Glide request context.
     */
    private Context context;

    /**
     * Read from App once, so a later width change is not picked up by this adapter.
     */
    private int totalWidth;//屏幕的宽度

    /**
     * 构造函数
     *
     * @param list    图片信息集合
     * @param bean    数据信息对象
     * @param context
     */
    public CommunityGridViewAdapter(List<CommunityDetailsBean.PicsEntity> list, CommunityDetailsBean bean, Context context) {
        this.list = list;
        this.context = context;
        this.bean = bean;

        // Requests cache the decoded bitmap in memory and on disk and apply EXIF orientation, so a
        // rotated photo's reported width and height already match its displayed orientation.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // Example: at a density of 3, 250dp gives 750px.
        this.width = CommonUtils.dp2px(App.getInstance().getApplicationContext(), 250);
        this.totalWidth = App.getInstance().windowWidth;
    }

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All branches below read this entry's pic or small_pic.
        final CommunityDetailsBean.PicsEntity picItem = list.get(position);

        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_pic, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.image1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //只有一张图片
        if (list.size() == 1) {
            // showflag "1" selects the special single-picture layouts; any other value falls
            // through to the plain layout.
            if ("1".equals(bean.getShowflag())) {
                if ("1".equals(bean.getSource_type())) {
                    // Both states are set explicitly because recycled rows may carry the other
                    // state.
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imageView1.setVisibility(View.GONE);
                }
                // topicType "3" shows a full-width banner whose size does not depend on the
                // bitmap's shape; CENTER_CROP trims the excess.
                if ("3".equals(bean.getTopicType())) {
                    final ViewHolder holder = viewHolder;
                    ImageLoader.getInstance().loadImage((picItem.getPic().startsWith("http://") ? "" : NetworkConstants.IMG_BASE_PATH) + picItem.getPic(), options, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            float bitmapWidth = (float) (loadedImage.getWidth());
                            float bitmapHeight = (float) (loadedImage.getHeight());
                            float singleImageRatio = 1.0f * bitmapWidth / bitmapHeight;
                            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                            lp.width = totalWidth;
                            // Integer arithmetic divides before multiplying: a width of 1082 gives
                            // 1082/5=216, then 216*3=648.
                            lp.height = totalWidth / 5 * 3;
                            holder.imageView.setLayoutParams(lp);
                            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            holder.imageView.setImageBitmap(loadedImage);

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });

                } else {
                    System.out.println("201608011859---222" + picItem.getPic());
                    System.out.println("201608011859---2222" + picItem.getSmall_pic());


                    // An empty pic hides the image view.
                    if (picItem.getPic().length() != 0) {
                        // A relative path is requested with the base path prepended.
                        if (!picItem.getPic().startsWith("http://")) {

                            final ViewHolder holder = viewHolder;
                            ImageLoader.getInstance().loadImage(NetworkConstants.IMG_BASE_PATH + picItem.getPic(), options, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                    float bitmapWidth = (float) (loadedImage.getWidth());
                                    float bitmapHeight = (float) (loadedImage.getHeight());
                                    float singleImageRatio = 1.0f * bitmapWidth / bitmapHeight;
                                    ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                                    lp.width = totalWidth;
                                    // Same banner sizing as the topicType "3" case: screen width
                                    // by three-fifths of it.
                                    lp.height = totalWidth / 5 * 3;
                                    holder.imageView.setLayoutParams(lp);
                                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    holder.imageView.setImageBitmap(loadedImage);

                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                }
                            });

                        }

                        System.out.println("201608031706---" + picItem.getPic());
                        final ViewHolder holder = viewHolder;
                        // Requests pic exactly as stored. This request runs for every non-empty
                        // pic, after the prefixed request when one was issued. Both callbacks size
                        // and fill the same view, so the last one to finish decides what is shown.
                        ImageLoader.getInstance().loadImage(picItem.getPic(), options, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                float bitmapWidth = (float) (loadedImage.getWidth());
                                float bitmapHeight = (float) (loadedImage.getHeight());
                                float singleImageRatio = 1.0f * bitmapWidth / bitmapHeight;
                                ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                                lp.width = totalWidth;
                                lp.height = totalWidth / 5 * 3;
                                holder.imageView.setLayoutParams(lp);
                                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                holder.imageView.setImageBitmap(loadedImage);

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                    } else {
                        // Only this branch hides the view; nothing here makes it visible again on
                        // a recycled row.
                        viewHolder.imageView.setVisibility(View.GONE);
                    }
                }
            } else {//普通图片
                // Plain single picture: the badge view again follows source_type "1".
                if ("1".equals(bean.getSource_type())) {
                    viewHolder.imageView1.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imageView1.setVisibility(View.GONE);
                }
                System.out.println("201608011859---333" + picItem.getPic());
                System.out.println("201608011859---3332" + picItem.getSmall_pic());
                // Same empty check as above: an empty pic hides the image.
                if (picItem.getPic().length() != 0) {
                    // A relative path is requested with the base path prepended, as in the banner
                    // branch.
                    if (!picItem.getPic().startsWith("http://")) {

                        final ViewHolder holder = viewHolder;
                        ImageLoader.getInstance().loadImage(NetworkConstants.IMG_BASE_PATH + picItem.getPic(), options, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                float bitmapWidth = (float) (loadedImage.getWidth());
                                float bitmapHeight = (float) (loadedImage.getHeight());

                                float singleImageRatio = 1.0f * bitmapWidth / bitmapHeight;

                                //height根据bitmap的高宽比例来设置高
                                ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                                // Fits the bitmap inside a width-by-width box while keeping its
                                // aspect ratio. With width 750: a 1000x500 bitmap has ratio 2.0,
                                // so the height is 375 and the size stays 750x375. A 600x1200
                                // bitmap has ratio 0.5, so the height would be 1500; that exceeds
                                // 750, so the scale is 0.5, giving 375x750.
                                lp.width = width;
                                lp.height = (int) ((float) width / singleImageRatio);
                                if (lp.height > width) {
                                    float hhh = (1.0f * width) / lp.height;
                                    lp.width = (int) (hhh * lp.width);
                                    lp.height = width;

                                }
                                holder.imageView.setLayoutParams(lp);
                                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                holder.imageView.setImageBitmap(loadedImage);

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                    }

                    final ViewHolder holder = viewHolder;
                    // As in the banner branch, this unprefixed request also runs for every
                    // non-empty pic, and its callback sizes the same view.
                    ImageLoader.getInstance().loadImage(picItem.getPic(), options, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            float bitmapWidth = (float) (loadedImage.getWidth());
                            float bitmapHeight = (float) (loadedImage.getHeight());

                            float singleImageRatio = 1.0f * bitmapWidth / bitmapHeight;

                            //height根据bitmap的高宽比例来设置高
                            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                            // Same fit-inside-square sizing as the prefixed request above.
                            lp.width = width;
                            lp.height = (int) ((float) width / singleImageRatio);
                            if (lp.height > width) {
                                float hhh = (1.0f * width) / lp.height;
                                lp.width = (int) (hhh * lp.width);
                                lp.height = width;

                            }
                            holder.imageView.setLayoutParams(lp);
                            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            holder.imageView.setImageBitmap(loadedImage);

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                } else {
                    viewHolder.imageView.setVisibility(View.GONE);
                }
            }
        }
        //不止一张图片
        else {
            // Several pictures: showflag "3" uses 3:2 landscape tiles built from small_pic
            // thumbnails.
            if ("3".equals(bean.getShowflag())) {
                ViewGroup.LayoutParams lp = viewHolder.imageView.getLayoutParams();
                // Three tiles share the screen width minus 20dp. For example, a 1080px screen at
                // density 3 gives (1080-60)/3=340, then a height of 340/1.5=226 after truncation.
                lp.width = (totalWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20)) / 3;
                lp.height = (int) ((float) lp.width / 1.5f);
                viewHolder.imageView.setLayoutParams(lp);
                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                System.out.println("201608011859---444" + picItem.getPic());
                System.out.println("201608011859---4442" + picItem.getSmall_pic());
                if (!picItem.getSmall_pic().startsWith("http://")) {
                    // Glide shows the placeholder until the load finishes and caches both source
                    // and resized images on disk.
                    Glide.with(context).load(NetworkConstants.IMG_BASE_PATH + picItem.getSmall_pic())
                            .placeholder(R.drawable.aliwx_head_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewHolder.imageView);
                } else {
                    Glide.with(context).load(picItem.getSmall_pic())
                            .placeholder(R.drawable.aliwx_head_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewHolder.imageView);
                }
            } else {
                // Any other showflag uses square tiles loaded from the full pic rather than
                // small_pic.
                ViewGroup.LayoutParams lp = viewHolder.imageView.getLayoutParams();
                // 显示正方形 width/height
                lp.width = (totalWidth - CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20)) / 3;
                // Height equals width, so each tile is square.
                lp.height = lp.width;
                viewHolder.imageView.setLayoutParams(lp);
                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                System.out.println("201608011859---555" + picItem.getPic());
                System.out.println("201608011859---5552" + picItem.getSmall_pic());
                if (!picItem.getPic().startsWith("http://")) {
                    Glide.with(context).load(NetworkConstants.IMG_BASE_PATH + picItem.getPic())
                            .placeholder(R.drawable.aliwx_head_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewHolder.imageView);
                } else {
                    Glide.with(context).load(picItem.getPic())
                            .placeholder(R.drawable.aliwx_head_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewHolder.imageView);
                }
            }
        }
        return convertView;
    }

    /**
     * imageView holds the picture; imageView1 is only toggled visible or hidden by source_type in
     * single-picture rows.
     */
    class ViewHolder {
        ImageView imageView;
        ImageView imageView1;

    }
}
