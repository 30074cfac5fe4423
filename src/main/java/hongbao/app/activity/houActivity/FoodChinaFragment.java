/*
 * Shows a regional map of China with one button per area. Each area button toasts the area's name
 * and opens FoodChinaListActivity for result with an "areaState" string: 0 东北, 1 华北, 2 西北, 3 华东, 4
 * 华中, 5 西南, 6 华南, 7 台湾. Tapping the map image itself opens the same list with no area extra and
 * without asking for a result.
 */
package hongbao.app.activity.houActivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;

/**
 * 寻味中国各片区
 */
public class FoodChinaFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Map image; tapping it opens the list with no area chosen.
     */
    ImageView iv_map;
    private ImageButton image_button_north_west, image_button_north_china, image_button_manchuria,
            image_button_south_west, image_button_center_china, image_button_east_china,
            image_button_south_china, image_button_taiwan;

    @Override
    public int getLayoutId() {
        return R.layout.foot_china_fragment;
    }

    @Override
    protected void initView(View rootView) {
        // Looks up the map and the eight area buttons and routes all their clicks to onClick,
        // which tells them apart by view id; a button left off here would not react.
        iv_map = (ImageView) findViewById(R.id.iv_map);
        image_button_north_west = (ImageButton) findViewById(R.id.image_button_north_west);
        image_button_north_china = (ImageButton) findViewById(R.id.image_button_north_china);
        image_button_manchuria = (ImageButton) findViewById(R.id.image_button_manchuria);
        image_button_south_west = (ImageButton) findViewById(R.id.image_button_south_west);
        image_button_center_china = (ImageButton) findViewById(R.id.image_button_center_china);
        image_button_east_china = (ImageButton) findViewById(R.id.image_button_east_china);
        image_button_south_china = (ImageButton) findViewById(R.id.image_button_south_china);
        image_button_taiwan = (ImageButton) findViewById(R.id.image_button_taiwan);

        iv_map.setOnClickListener(this);
        image_button_north_west.setOnClickListener(this);
        image_button_north_china.setOnClickListener(this);
        image_button_manchuria.setOnClickListener(this);
        image_button_south_west.setOnClickListener(this);
        image_button_center_china.setOnClickListener(this);
        image_button_east_china.setOnClickListener(this);
        image_button_south_china.setOnClickListener(this);
        image_button_taiwan.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Starts null and is assigned in each area case; the map case builds its Intent inline
        // instead.
        Intent intent = null;
        // Ids not listed fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.image_button_north_west:
                Toast.makeText(getContext(), "西北", Toast.LENGTH_SHORT).show();
                // areaState is stored as a String, so the list screen has to read it with
                // getStringExtra; reading it as an int would yield the default.
                intent = new Intent(getContext(), FoodChinaListActivity.class).putExtra("areaState", "2");
                // All areas share request code 0, so a returned result cannot be told apart by
                // request code.
                startActivityForResult(intent, 0);
                break;
            case R.id.image_button_north_china:
                Toast.makeText(getContext(), "华北", Toast.LENGTH_SHORT).show();

                intent = new Intent(getContext(), FoodChinaListActivity.class).putExtra("areaState", "1");
                startActivityForResult(intent, 0);
                break;

            case R.id.image_button_manchuria:
                Toast.makeText(getContext(), "东北", Toast.LENGTH_SHORT).show();
                intent = new Intent(getContext(), FoodChinaListActivity.class).putExtra("areaState", "0");
                startActivityForResult(intent, 0);
                break;
            case R.id.image_button_south_west:
                Toast.makeText(getContext(), "西南", Toast.LENGTH_SHORT).show();
                intent = new Intent(getContext(), FoodChinaListActivity.class).putExtra("areaState", "5");
                startActivityForResult(intent, 0);
                break;
            case R.id.image_button_center_china:
                Toast.makeText(getContext(), "华中", Toast.LENGTH_SHORT).show();
                intent = new Intent(getContext(), FoodChinaListActivity.class).putExtra("areaState", "4");
                startActivityForResult(intent, 0);
                break;
            case R.id.image_button_east_china:
                Toast.makeText(getContext(), "华东", Toast.LENGTH_SHORT).show();
                intent = new Intent(getContext(), FoodChinaListActivity.class).putExtra("areaState", "3");
                startActivityForResult(intent, 0);
                break;
            case R.id.image_button_south_china:
                Toast.makeText(getContext(), "华南", Toast.LENGTH_SHORT).show();
                intent = new Intent(getContext(), FoodChinaListActivity.class).putExtra("areaState", "6");
                startActivityForResult(intent, 0);
                break;
            case R.id.image_button_taiwan:
                Toast.makeText(getContext(), "台湾", Toast.LENGTH_SHORT).show();
                intent = new Intent(getContext(), FoodChinaListActivity.class).putExtra("areaState", "7");
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_map:
                // No areaState extra and plain startActivity, so this path sends no result back to
                // the fragment.
                startActivity(new Intent(getContext(),FoodChinaListActivity.class));
                break;
        }
    }


}
