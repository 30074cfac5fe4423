/*
 * Shows the device's local image folders and lets the user pick one. The LocalImageHelper
 * singleton scans images on a background thread, and the adapter is then built on the UI thread
 * from its folder map. Tapping a folder opens AlbumDetailActivity with the folder name and the
 * "num" extra. When that screen returns and the helper reports a finished selection, this screen
 * passes RESULT_OK up and closes.
 */
package hongbao.app.Album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.ui.ProgressDialogUtil;

public class AlbumListActivity extends BaseActivity {
    private ListView listView;
    private FolderAdapter adapter;
    LocalImageHelper helper;

    private int num = 0;// 传给相册详情页的数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_list_layout);

        setTitleImg(0, "选择相册", 0);

        initContent();

        // This is read after initContent, which is fine because the click listener reads the field
        // only when an item is tapped.
        num = getIntent().getIntExtra("num", 0);
    }

    private void initContent() {
        listView = (ListView) findViewById(R.id.local_album_list);
        helper = LocalImageHelper.getInstance();
        // The scan runs off the UI thread, and its result is applied through runOnUiThread because
        // views may only be touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocalImageHelper.getInstance().initImage();
                AlbumListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The scan can finish after the user has left, so the isDestroy flag from
                        // BaseActivity stops updates to a destroyed screen.
                        if (!isDestroy) {// 页面已销毁则不再更新
                            initAdapter();
                            ProgressDialogUtil.dismiss(AlbumListActivity.this);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(AlbumListActivity.this, AlbumDetailActivity.class);
                // The position indexes adapter.folderNames, so clicks rely on initAdapter having
                // run after the scan.
                intent.putExtra("local_folder_name", adapter.folderNames.get(position));
                intent.putExtra("num", num);
                startActivityForResult(intent, 1);
            }
        });

    }

    private void initAdapter() {
        adapter = new FolderAdapter(this, helper.getFolderMap());
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call above; success is read from the
        // helper's state rather than from resultCode.
        if (requestCode == 1) {
            if (LocalImageHelper.getInstance().isResultOk()) {
                setResult(RESULT_OK);
                AlbumListActivity.this.finish();
            }
        }
    }
}
