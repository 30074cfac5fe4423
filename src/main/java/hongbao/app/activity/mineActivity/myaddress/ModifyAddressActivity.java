/*
 * Lets the user create a new delivery address or edit one passed in as the "address" extra; the
 * extra's presence decides edit versus add mode for the title, prefilling and the save call.
 * Province, city and area lists are fetched through HomeModule with a ResultHandler keyed by
 * PROVINCE, CITY or AREA, and successHandle shows each list in a RegionPop whose listener stores
 * the chosen RegionBean. Address category and receipt time come from fixed local lists instead.
 * Saving validates the form, copies it into the bean, sends an add or modify request, and on
 * success finishes with RESULT_OK, returning an AddressBean when "from" is 1.
 */
package hongbao.app.activity.mineActivity.myaddress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.AddressBean;
import hongbao.app.bean.MyAddressBean;
import hongbao.app.bean.RegionBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.pops.RegionPop;
import hongbao.app.ui.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ModifyAddressActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout v_province, v_city, v_area, v_adrsCategory, v_workday;
	private TextView tv_province, tv_city, tv_area, tv_adrsCategory, tv_workday;
	private EditText et_consignee, et_mobile, et_detailAddress;
	private ImageButton imbt_select;
	private View imbt_default;

	/**
	 * Current selections; null means nothing chosen yet. validateParams requires the three region
	 * beans, while rbAdress and rbWorkDay are optional and only written to the bean when set.
	 */
	private RegionBean rbProvince, rbCity, rbArea, rbAdress, rbWorkDay;
	// 省市区
	public static final int PROVINCE = 1, CITY = 2, AREA = 3;
	public static final int ADD_ADDRESS = 4,MODIFY_ADDRESS=5;
	private MyAddressBean addressBean;
	/**
	 * Sent as the bean's isdefault value: "1" after tapping imbt_default, "0" after tapping
	 * imbt_select. Untouched, a new address sends "0" and an edited one keeps its loaded value.
	 */
	private String isdefault = null;
	/**
	 * Set from the "from" extra; 1 makes a successful save return the address to the caller, any
	 * other value returns RESULT_OK with no data.
	 */
	private int from = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_address_layout);
		initViews();
		Intent intent = this.getIntent();
		// Stays null when no address was passed, which keeps the activity in add mode and makes
		// saveAddress call addAddress.
		addressBean = (MyAddressBean) intent.getSerializableExtra("address");
		from=intent.getIntExtra("from", -1);
		if (addressBean != null) {
			setTitleImg(0, "编辑地址", 0);
			initViewsData();
		} else {
			setTitleImg(0, "新增地址", 0);
		}

	}

	private void initViews() {
		v_province = (RelativeLayout) findViewById(R.id.rl_province);
		tv_province = (TextView) findViewById(R.id.tv_province);
		v_city = (RelativeLayout) findViewById(R.id.rl_city);
		tv_city = (TextView) findViewById(R.id.tv_city);
		v_area = (RelativeLayout) findViewById(R.id.rl_area);
		tv_area = (TextView) findViewById(R.id.tv_area);
		v_adrsCategory = (RelativeLayout) findViewById(R.id.rl_address_category);
		tv_adrsCategory = (TextView) findViewById(R.id.tv_address_category);
		v_workday = (RelativeLayout) findViewById(R.id.rl_workday);
		tv_workday = (TextView) findViewById(R.id.tv_workday);
		v_province.setOnClickListener(this);
		v_city.setOnClickListener(this);
		v_area.setOnClickListener(this);
		v_adrsCategory.setOnClickListener(this);
		v_workday.setOnClickListener(this);
		et_consignee = (EditText) findViewById(R.id.et_consignee);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_detailAddress = (EditText) findViewById(R.id.et_detail_address);
		imbt_select = (ImageButton) findViewById(R.id.imbt_select);
		imbt_default = (View) findViewById(R.id.imbt_default);

	}

	private void initViewsData() {
		et_consignee.setText(addressBean.getName());
		et_mobile.setText(addressBean.getMobile());
		et_detailAddress.setText(addressBean.getAddress());
		tv_province.setText(addressBean.getProvince());
		// Region beans are rebuilt from the stored ids so the city and area lookups and
		// validateParams work without the user picking the regions again.
		rbProvince = new RegionBean(addressBean.getProvinceId(),
				addressBean.getProvince());
		tv_city.setText(addressBean.getCity());
		rbCity = new RegionBean(addressBean.getCityId(), addressBean.getCity());
		tv_area.setText(addressBean.getRegionName());
		rbArea = new RegionBean(addressBean.getRegionId(),
				addressBean.getRegionName());

		// A type of "0" shows the personal label; any other non-empty value, such as "1", shows
		// the company label.
		if (addressBean.getType() != null && !TextUtils.isEmpty(addressBean.getType())) {
			String type=addressBean.getType().equals("0")?"个人":"公司";
			tv_adrsCategory.setText(type);
			// Making rbAdress non-null means setMyAddressBean will call setType from it even if
			// the user never reopens the category popup.
			rbAdress = new RegionBean(addressBean.getType());
		}
		if (addressBean.getReceiptgoodsTime() != null && !TextUtils.isEmpty(addressBean.getReceiptgoodsTime())) {
			String workDay="";
			// "0" is the no-restriction label, "1" the weekday label, and every other non-empty
			// value falls through to the weekend/holiday label.
			if(addressBean.getReceiptgoodsTime().equals("0")){
				workDay="收货时间不限";
			}else if(addressBean.getReceiptgoodsTime().equals("1")){
				workDay="周一至周五收货";
			}else{
				workDay="周六日/节假日收货";
			}
			tv_workday.setText(workDay);
			rbWorkDay = new RegionBean(addressBean.getReceiptgoodsTime());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_province:
		case R.id.imbt_province:
			// The list is fetched on every tap; the reply reaches successHandle under PROVINCE,
			// which opens the dropdown.
			HomeModule.getInstance().getProvince(
					ModifyAddressActivity.this.new ResultHandler(PROVINCE));
			break;
		case R.id.rl_city:
		case R.id.imbt_city:
			// City lookup needs the chosen province id, and area lookup below needs the city id,
			// so the levels must be filled top-down.
			if (rbProvince == null) {
				makeText("请选择省份");
				return;
			}
			HomeModule.getInstance().getRegion(
					ModifyAddressActivity.this.new ResultHandler(CITY),
					rbProvince.getRegionId());
			break;
		case R.id.rl_area:
		case R.id.imbt_area:
			if (rbCity == null) {
				makeText("请选择市");
				return;
			}
			HomeModule.getInstance().getRegion(
					ModifyAddressActivity.this.new ResultHandler(AREA),
					rbCity.getRegionId());
			break;
		case R.id.rl_address_category:
		case R.id.imbt_category:
			popShowOther(v_adrsCategory, new AdddressCategoryListener(),initAddressCategory());
			break;
		case R.id.rl_workday:
		case R.id.imbt_time:
			popShowOther(v_workday, new WorkDayListener(),initWorkDay());
			break;
		case R.id.imbt_select:
			// The two buttons swap visibility on each tap, so only one is visible at a time and
			// the last tap decides isdefault.
			imbt_default.setVisibility(View.VISIBLE);
			imbt_select.setVisibility(View.GONE);
			isdefault="0";
			break;
		case R.id.imbt_default:
			imbt_default.setVisibility(View.GONE);
			imbt_select.setVisibility(View.VISIBLE);
			isdefault="1";
			break;
		case R.id.bt_address_commit:
			saveAddress();
			break;

		}
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		// For the region codes obj is cast to List<RegionBean> inside popShow.
		case PROVINCE:
			popShow(v_province, new ProvincePopListener(), obj);
			break;
		case CITY:
			popShow(v_city, new CityPopListener(), obj);
			break;
		case AREA:
			popShow(v_area, new AreaPopListener(), obj);
			break;
		case ADD_ADDRESS:
		case MODIFY_ADDRESS:
			// setMyAddressBean is run again to read the bean's current values; obj, cast to
			// String, goes into the slot that MyAddressActivity.changeAddress fills with the
			// address id.
			if(from==1){
				MyAddressBean adb=  setMyAddressBean();
				AddressBean ab=new AddressBean((String)obj,adb.getType(),adb.getAddress(), adb.getName(),adb.getMobile());
				Intent intent=new Intent();
				intent.putExtra("address", ab);
				setResult(RESULT_OK, intent);
			}else{
				setResult(RESULT_OK);
			}
			ProgressDialogUtil.dismiss(ModifyAddressActivity.this);
			this.finish();
			break;
		}
	}


	@Override
	protected void faieldHandle(Object obj, int netNum) {
		// Only add and modify failures need the progress dialog dismissed here; region lookup
		// failures are left to the base handler.
		super.faieldHandle(obj, netNum);
		switch (netNum) {
		case ADD_ADDRESS:
		case MODIFY_ADDRESS:
			ProgressDialogUtil.dismiss(ModifyAddressActivity.this);
			break;
		}
	}

	/**
	 * 展示列表弹窗的公用方法
	 * 
	 * @param obj
	 */
	private void popShow(View view, RegionPop.RegionPopListener listener, Object obj) {
		// Closes the keyboard before the popup is anchored under view.
		hideSoftKey(view);
		// The list popup is built with a fixed height, unlike popShowOther which wraps its
		// content.
		RegionPop popArea = new RegionPop(getApplicationContext(), view,
				(List<RegionBean>) obj, 200,300);
		popArea.setListener(listener);
		popArea.showAsDropDown();
	}

	/**
	 * 展示非列表弹窗的公用方法
	 */
	private void popShowOther(View view, RegionPop.RegionPopListener listener,Object obj) {
		hideSoftKey(view);
		RegionPop pop = new RegionPop(getApplicationContext(), view,(List<RegionBean>) obj,
				200,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setListener(listener);
		pop.showAsDropDown();
	}
	
	/**
	 * 填充地址类型
	 */
	private Object initAddressCategory() {
		// Ids "0" and "1" are the same type values initViewsData maps back to labels.
		List<RegionBean> data = new ArrayList<RegionBean>(2);
		RegionBean rb;
		for (int i = 0; i <= 1; i++) {
			if(i==0){
				rb = new RegionBean("0", "个人");
			}else{
				rb = new RegionBean("1", "公司");
			}
			data.add(rb);
		}
		return data;
	}
	
	
	/**
	 * 填充工作日
	 */
	private Object initWorkDay() {
		// Three entries with ids "0" to "2", matching the receipt-time values initViewsData
		// recognises; the list grows past its initial capacity.
		List<RegionBean> data = new ArrayList<RegionBean>(2);
		RegionBean rb;
		for (int i = 0; i <= 2; i++) {
			if(i==0){
				rb = new RegionBean("0", "收货时间不限");
			}else if(i==1){
				rb = new RegionBean("1", "周一至周五收货");
			}else{
			rb = new RegionBean("2", "周六日/节假日收货");
			}
			data.add(rb);
		}
		return data;
	}

	private class ProvincePopListener implements RegionPop.RegionPopListener {

		@Override
		public void iDimiss(RegionPop popWindow) {

		}

		@Override
		public void region(RegionPop popWindow, RegionBean rb) {
			// A new province invalidates the old city and area, so both are cleared and
			// validateParams forces them to be picked again.
			rbProvince = rb;
			tv_province.setText(rb.getRegionName());
			tv_city.setText("");
			tv_area.setText("");
			rbCity=null;
			rbArea=null;
			popWindow.dismiss();
		}

		
	}

	private class CityPopListener implements RegionPop.RegionPopListener {

		@Override
		public void iDimiss(RegionPop popWindow) {

		}

		@Override
		public void region(RegionPop popWindow, RegionBean rb) {
			// Likewise a new city clears only the area.
			rbCity = rb;
			tv_city.setText(rb.getRegionName());
			tv_area.setText("");
			rbArea=null;
			popWindow.dismiss();
		}

	}

	private class AreaPopListener implements RegionPop.RegionPopListener {

		@Override
		public void iDimiss(RegionPop popWindow) {

		}

		@Override
		public void region(RegionPop popWindow, RegionBean rb) {
			rbArea = rb;
			tv_area.setText(rb.getRegionName());
			popWindow.dismiss();
		}

	}
	
	private class AdddressCategoryListener implements RegionPop.RegionPopListener{

		@Override
		public void iDimiss(RegionPop popWindow) {
			
		}

		@Override
		public void region(RegionPop popWindow, RegionBean rb) {
			rbAdress = rb;
			tv_adrsCategory.setText(rb.getRegionName());
			popWindow.dismiss();
		}
		
	}
	
	private class WorkDayListener implements RegionPop.RegionPopListener{

		@Override
		public void iDimiss(RegionPop popWindow) {
			
		}

		@Override
		public void region(RegionPop popWindow, RegionBean rb) {
			rbWorkDay = rb;
			tv_workday.setText(rb.getRegionName());
			popWindow.dismiss();
		}
		
	}

	/**
	 * Checks run in form order and stop at the first failure with a toast. The mobile length test
	 * counts the raw text, not trimmed, and must be exactly 11 characters.
	 */
	private boolean validateParams() {
		if(TextUtils.isEmpty(et_consignee.getText().toString().toString())){
			makeText("请填写收货人");
			return false;
		}else if(TextUtils.isEmpty(et_mobile.getText().toString().toString())){
			makeText("请填写手机号码");
			return false;
		}else if(et_mobile.getText().toString().toString().length()!=11){
			makeText("手机号码格式不正确");
			return false;
		}else if(rbProvince==null){
			makeText("请选择省份");
			return false;
		}else if(rbCity==null){
			makeText("请选择市");
			return false;
		}else if(rbArea==null){
			makeText("请选择区/县");
			return false;
		}else if(TextUtils.isEmpty(et_detailAddress.getText().toString().trim())){
			makeText("请填写详细地址");
			return false;
		}
		return true;
	}

	/**
	 * Writes the form into addressBean in place, creating it in add mode with isdefault "0" unless
	 * a default button was tapped. Region beans are dereferenced without checks, so callers must
	 * run validateParams first. Optional fields are written only when set, so an edited address
	 * keeps its loaded category and receipt time.
	 */
	private MyAddressBean setMyAddressBean() {
		if(addressBean==null){
			addressBean=new MyAddressBean();
			if(isdefault==null)
			isdefault="0";
		}
		addressBean.setName(et_consignee.getText().toString().trim());
		addressBean.setMobile(et_mobile.getText().toString().trim());
		addressBean.setProvince(rbProvince.getRegionName());
		addressBean.setProvinceId(rbProvince.getRegionId());
		addressBean.setCity(rbCity.getRegionName());
		addressBean.setCityId(rbCity.getRegionId());
		addressBean.setRegionName(rbArea.getRegionName());
		addressBean.setRegionId(rbArea.getRegionId());
		if(isdefault!=null)
		addressBean.setIsdefault(isdefault);
		if(rbAdress!=null)
		addressBean.setType(rbAdress.getRegionId());
		addressBean.setAddress(et_detailAddress.getText().toString().trim());
		if(rbWorkDay!=null)
		addressBean.setReceiptgoodsTime(rbWorkDay.getRegionId());
		return addressBean;
	}

	private void saveAddress() {
		if (!validateParams()) {
			return;
		}
		// The null test runs before setMyAddressBean, which would otherwise create the bean and
		// make every save look like an edit.
		if(addressBean==null){
			HomeModule.getInstance().addAddress(
					ModifyAddressActivity.this.new ResultHandler(ADD_ADDRESS),
					setMyAddressBean());
		}else{
			HomeModule.getInstance().modifyAddress(ModifyAddressActivity.this.new ResultHandler(MODIFY_ADDRESS),
					setMyAddressBean());
		}
	}

	private void hideSoftKey(View v) {
		// Failures are only logged so that hiding the keyboard can never stop the popup from
		// opening.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
