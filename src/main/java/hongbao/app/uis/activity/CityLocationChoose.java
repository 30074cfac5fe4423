/*
 * A two-step province-then-city picker. Tapping the province field opens CityChooseActivity with
 * no extra. A returned PROVINCE bean sets the province label, resets the city field to the
 * placeholder "市" and shows it. Tapping the city while it shows the placeholder reopens the
 * chooser with that province bean, which lists its cities. The title's right button returns the
 * chosen city name under "CITY_NAME" with result code 101, or shows a toast if there is none.
 */
package hongbao.app.uis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.RegionBean;

public class CityLocationChoose extends BaseActivity {
    private static final int SENT_PROC = 0;
    private static final int SENT_CITY = 1;
    /**
     * This is used as the result code in place of RESULT_OK, so the caller must compare the result
     * code to 101.
     */
    private static final int RSP_CITY = 101;
    private static final int GET_PROC = 2;
    private static final int GET_CITY = 3;
    private TextView proc;
    private TextView city;
    private String procName = "";
    private String cityName = "";
    private String procId;
    private RegionBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_location_choose);
        setTitleContent(0, "城市选择", "确定");
        initView();
    }

    private void initView() {
        proc = (TextView)findViewById(R.id.city_choose_proc);
        city = (TextView)findViewById(R.id.city_choose_city);
        // The city field stays hidden until a province with a name longer than one character comes
        // back.
        city.setVisibility(View.INVISIBLE);
        proc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(CityLocationChoose.this, CityChooseActivity.class);
                startActivityForResult(it, SENT_PROC);
            }
        });

        city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chooser opens only while the placeholder is shown. After a city is picked
                // the field shows its name, and further taps do nothing until a new province
                // resets it.
                if (city.getText().equals("市")) {
                    Intent it = new Intent(CityLocationChoose.this, CityChooseActivity.class);
                    // Here bean is still the province bean: the placeholder is only set when a
                    // PROVINCE result arrives, and a city result replaces the text.
                    it.putExtra("region", bean);
                    startActivityForResult(it, SENT_CITY);
                }
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && resultCode == RESULT_OK) {
            // Each result overwrites bean. The switch uses the type that CityChooseActivity
            // stamped on it.
            bean = (RegionBean)(data.getSerializableExtra("region"));
            switch (bean.getType()) {
            case CityChooseActivity.PROVINCE:
                procName = bean.getRegionName();
                proc.setText(procName);
                // The city is cleared so rightClick refuses until a city of the new province is
                // chosen.
                cityName = "";
                city.setText("市");
                if (procName != null && procName.length() > 1) {
                    city.setVisibility(View.VISIBLE);
                }
                break;
            case CityChooseActivity.CITY:
                cityName = bean.getRegionName();
                city.setText(cityName);
                break;

            default:
                break;
            }
        }
    }
    
    @Override
    protected void rightClick() {
        Intent intent = new Intent();
        // Names that are null, empty or one character long are rejected. For example, right after
        // a province pick cityName is "", so a toast is shown.
        if (cityName != null && cityName.length() > 1) {
            intent.putExtra("CITY_NAME", cityName);
            setResult(RSP_CITY, intent);
            finish();
        } else {
            App.sendToastMessage("请选择城市");
        }
    }
}
