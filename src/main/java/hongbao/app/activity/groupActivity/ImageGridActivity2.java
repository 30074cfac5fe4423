/*
 * Lets the user pick a local video. loadVideos queries MediaStore once in onCreate,
 * newest-modified first, and keeps only rows whose file exists at that moment. The grid shows a
 * Glide thumbnail and an mm:ss duration for each entry. A tap returns the chosen VideoEntity under
 * "entity" with RESULT_OK and closes the screen.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.VideoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择本地视频：列出 MediaStore 中的视频，点击后以 "entity"（VideoEntity）返回 RESULT_OK
 */
public class ImageGridActivity2 extends BaseActivity {

    private GridView gridview;
    /**
     * Filled once before the adapter is set, and both the adapter and the click listener index
     * straight into it.
     */
    private List<VideoEntity> videos = new ArrayList<VideoEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid2);
        setTitleImg(0, "选择视频", 0);
        gridview = (GridView) findViewById(R.id.gridview);
        loadVideos();
        // An empty result still gets an adapter, so the grid just stays blank under the toast.
        if (videos.isEmpty()) {
            makeText("没有找到视频");
        }
        gridview.setAdapter(new VideoAdapter());
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("entity", videos.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadVideos() {
        Cursor cursor = null;
        try {
            // The projection order fixes the column indexes read below: 0 id, 1 title, 2 path, 3
            // duration in milliseconds, 4 size.
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
                    null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            // A null cursor from query ends the loop without error.
            while (cursor != null && cursor.moveToNext()) {
                VideoEntity entity = new VideoEntity();
                entity.ID = cursor.getInt(0);
                entity.title = cursor.getString(1);
                entity.filePath = cursor.getString(2);
                entity.duration = cursor.getInt(3);
                entity.size = cursor.getInt(4);
                // Rows whose path is null or whose file is gone are skipped, so the grid and the
                // caller only see paths that existed at load time.
                if (entity.filePath != null && new File(entity.filePath).exists()) {
                    videos.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A view is inflated only when none is recycled, and the lookups below run on
                // every bind.
                convertView = LayoutInflater.from(ImageGridActivity2.this).inflate(R.layout.item_video_grid, parent, false);
            }
            ImageView iv_thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            TextView tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
            VideoEntity entity = videos.get(position);
            Glide.with(ImageGridActivity2.this).load(new File(entity.filePath))
                    .placeholder(R.drawable.default_img).into(iv_thumb);
            // Converts milliseconds to mm:ss, so 125400 ms gives 125 s and shows "02:05".
            int seconds = entity.duration / 1000;
            tv_duration.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            return convertView;
        }
    }
}
