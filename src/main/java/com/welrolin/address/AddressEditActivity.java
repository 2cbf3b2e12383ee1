/*
 * Edits one receipt address, in add mode or update mode, as chosen by the "action" intent extra.
 * Province and city are not kept in the form. They live in the app-wide preference store under
 * "province" and "city", which the region picker screens write and this screen reads on every
 * click. Saving checks the form, shows a loading dialog and posts the fields to the add or update
 * endpoint, handing the dialog to that request's response and error listeners. Leaving by the top
 * arrow or the Back key compares the form with how it started, then either clears both preference
 * keys and finishes or asks for confirmation.
 */
package com.welrolin.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.address.model.Address;
import com.welrolin.address.model.AddressJson;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.address.DismissDialogClickListener;
import com.welrolin.address.ClearRegionAndFinishClickListener;
import com.welrolin.address.AddressEditEnterKeyListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AddressEditActivity extends BaseActivity implements
		View.OnClickListener {
	
	/** 收货地址编辑模式0-增加 1-修改*/
	public static int editMode = 0;

	private TextView  saveAddressTv, topMenuTv, topMoreTv,
			topTitleTv;
	/* 编辑项 */
	private EditText  consigneeNameEt, consigneeTelEt, detailAddressEt,
			postcodeEt;

	private TextView regionTv;

	/* 地区 */
	private LinearLayout regionLayout;

	/***
	 * 修改模式，需要的参数
	 **/

	/** 原始Address ***/
	private Address address=null;
	/** addressid ***/
	private String addressId;

	/**
	 * Messages posted here go to AddressEditMessageCallback, which is built with this activity so
	 * it can toast on it and, for what 4, set RESULT_OK and finish it.
	 */
	Handler handler = new Handler(new AddressEditMessageCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_edit);
		saveAddressTv = (TextView) findViewById(R.id.tv_save_address);
		detailAddressEt = (EditText) findViewById(R.id.et_detail_address);
		regionLayout = (LinearLayout) findViewById(R.id.layout_region);
		postcodeEt = (EditText) findViewById(R.id.et_postcode);
		consigneeTelEt = (EditText) findViewById(R.id.et_consignee_tel);
		consigneeNameEt = (EditText) findViewById(R.id.et_consignee);
		regionTv = (TextView) findViewById(R.id.tv_place_region);

		topMenuTv = (TextView) findViewById(R.id.top_menu);
		topMoreTv = (TextView) findViewById(R.id.top_more);
		topTitleTv = (TextView) findViewById(R.id.top_title);
		topMenuTv.setText("         ");
		topMoreTv.setText("");

		// An absent or unmatched action sets neither the mode nor the title.
		String action = getIntent().getStringExtra("action");
		// 新增收货地址
		if (!CommonString.isEmptypString(action)
				&& action.equals("add_receipt_address")) {
			editMode = 0;
			topTitleTv.setText(R.string.add_receipt_address);
		} else if (!CommonString.isEmptypString(action)
				&& action.equals("update_receipt_address")) {
			editMode = 1;
			Address address1 = (Address) getIntent().getSerializableExtra(
					"Address");
			// Seeding the preference keys with the original province and city lets validation and
			// the exit comparison read them exactly as if the user had just picked them.
			MyApp.getInstance().putString("province", address1.getProvince());
			MyApp.getInstance().putString("city", address1.getCity());
			this.address=address1;
			if (this.address == null) {
				this.getClass().getName();
			} else {
				// The region label shows only the city, not the province.
				regionTv.setText(this.address.getCity());
				consigneeNameEt.setText(this.address.getName());
				consigneeTelEt.setText(this.address.getTel());
				detailAddressEt.setText(this.address.getAddress());
				postcodeEt.setText(this.address.getPostcode());
				// Kept so the update request can send it as the "addressId" parameter.
				addressId=this.address.getAddressId();
			}
			topTitleTv.setText(R.string.update_receipt_address);
		}

		saveAddressTv.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
		topMenuTv.setOnClickListener(this);
		detailAddressEt.setOnEditorActionListener(new AddressEditEnterKeyListener(this));

	}

	@Override
	public void onClick(View v) {
		// Region values come from the preference store, falling back to "" when a key is absent,
		// so an unpicked region fails the empty check like an unfilled field.
		String cityStr = MyApp.getInstance().getPrefs().getString("city", "");
		String provinceStr = MyApp.getInstance().getPrefs()
				.getString("province", "");

		// 收货人姓名
		String consigneeNameStr = consigneeNameEt.getText().toString().trim();
		// 收货人手机
		String consigneeTelStr = consigneeTelEt.getText().toString().trim();
		// 详细地址
		String detailAddressStr = detailAddressEt.getText().toString().trim();
		// 邮政编码
		String postcodeStr = postcodeEt.getText().toString().trim();

		// The form strings above are trimmed and used by both the save and the top_menu branches.
		switch (v.getId()) {
		// 保存地址
		case R.id.tv_save_address:
			// Fields are checked in order: name, phone, detail address, then region. The first
			// empty one gets focus and the shared error toast; the region has no field to focus,
			// so it only toasts.
			if (CommonString.isEmpty(consigneeNameStr)) {
				consigneeNameEt.requestFocus();
				ToastUtil.getInstance().showToast(this,
						R.string.address_info_error);
			} else if (CommonString.isEmpty(consigneeTelStr)) {
				consigneeTelEt.requestFocus();
				ToastUtil.getInstance().showToast(this,
						R.string.address_info_error);
			} else if (CommonString.isEmpty(detailAddressStr)) {
				detailAddressEt.requestFocus();
				ToastUtil.getInstance().showToast(this,
						R.string.address_info_error);
			} else if (CommonString.isEmpty(cityStr)
					|| CommonString.isEmpty(provinceStr)) {
				ToastUtil.getInstance().showToast(this,
						R.string.address_info_error);
			} else {
				System.out.println("长度===" + consigneeTelStr.trim().length());
				// The phone is already known to be non-empty here, so only its length decides. It
				// must be exactly 11 characters after trimming; a 10-character entry gets focus
				// and the error toast.
				if ((CommonString.isEmptypString(consigneeTelStr) || consigneeTelStr.trim().length()!=11)) {
					// 长度不等于11
					consigneeTelEt.requestFocus();
					ToastUtil.getInstance().showToast(this,
							R.string.address_info_error);
				}else if ((!CommonString.isEmpty(postcodeStr) && (CommonString
						.isEmpty(postcodeStr) || postcodeStr.length() != 6))) {
					postcodeEt.requestFocus();
					ToastUtil.getInstance().showToast(this,
							R.string.address_info_error);
				} else {
					String url = "";
					if (editMode == 0) {
						// 添加地址
						LoadingDialog loadingDialog = new LoadingDialog(this);
						loadingDialog.setCancelable(false);
						loadingDialog.setMillisInFuture(5000);
						if (!loadingDialog.isShowing())
							loadingDialog.show();
						// 将参数拼接到URL后面 addressAdd?access_token=XXXXXX
						url = "https://api.shop-app.example/api/app/addressAdd?access_token="
								+ UserUtil.getToken(AddressEditActivity.this);
						SaveAddressResponseListener reponseListener = new SaveAddressResponseListener(
								this, loadingDialog);
						SaveAddressErrorListener errorListener = new SaveAddressErrorListener(
								this, loadingDialog);
						Map<String, String> params = new HashMap<String, String>();
						params.put("name", consigneeNameStr);
						params.put("tel", consigneeTelStr);
						// The postcode is sent even when it is empty.
						params.put("postcode", postcodeStr);
						params.put("address", detailAddressStr);
						params.put("province", provinceStr);
						params.put("city", cityStr);
						// Building the request encodes the parameter map. An encoding failure is
						// reported by toast, and no request is queued.
						try {
							com.lanterel.androidvolleyutils.GsonPostRequest<AddressJson> modelRequest = new com.lanterel.androidvolleyutils.GsonPostRequest<AddressJson>(
									url, AddressJson.class, params,
									reponseListener, errorListener);
							com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue()
									.add(modelRequest);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							ToastUtil.getInstance().showToast(this,
									R.string.params_encoding_error);
						}

					} else if(editMode==1){
						// The update path mirrors the add path with two differences: it targets
						// the update endpoint, and it adds the addressId taken from the original
						// address.
						String addressId=this.addressId;	
						LoadingDialog loadingDialog=new LoadingDialog(this);
						loadingDialog.setCancelable(false);
						loadingDialog.setMillisInFuture(5000);
						if(!loadingDialog.isShowing()){
							loadingDialog.show();
						}         
						EditAddressResponseListener reponseListener = new EditAddressResponseListener(
								this, loadingDialog);
						EditAddressErrorListener errorListener = new EditAddressErrorListener(
								this, loadingDialog);
						url = "https://api.shop-app.example/api/app/addressUpdate?access_token="
								+ UserUtil.getToken(AddressEditActivity.this);
						Map<String, String>params=new HashMap<String, String>();
						params.put("addressId", addressId);
						params.put("name", consigneeNameStr);
						params.put("tel", consigneeTelStr);
						params.put("postcode", postcodeStr);
						params.put("address", detailAddressStr);
						params.put("province", provinceStr);
						params.put("city", cityStr);
						try {
							com.lanterel.androidvolleyutils.GsonPostRequest<AddressJson> modelRequest=new com.lanterel.androidvolleyutils.GsonPostRequest<AddressJson>(url, AddressJson.class, params, reponseListener, errorListener);
							com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue().add(modelRequest);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							ToastUtil.getInstance().showToast(this, R.string.params_encoding_error);
						}
					}
				}
			}

			break;
		// 地区
		case R.id.layout_region:
			// 修改地区
			Intent intent = new Intent(AddressEditActivity.this,
					AddressRegionProvinceActivity.class);
			// Opens the province picker with request code 10. The province and city screens write
			// the region keys that onActivityResult then reads back.
			startActivityForResult(intent, 10);

			break;

		// 返回
		case R.id.top_menu:
			// In add mode the screen closes without asking only when region, name, phone and
			// detail address are all empty; the postcode is not checked. The keys are removed so
			// that a later edit screen reading them does not pick up this screen's region.
			if (editMode == 0) {
				if (CommonString.isEmpty(cityStr)
						&& CommonString.isEmpty(provinceStr)
						&& CommonString.isEmpty(consigneeNameStr)
						&& CommonString.isEmpty(consigneeTelStr)
						&& CommonString.isEmpty(detailAddressStr)) {
					MyApp.getInstance().remove("province");

					MyApp.getInstance().remove("city");

					finish();
				} else {
					showExitConfirmDialog();
				}
			} else if(editMode==1){
				// In update mode the postcode joins the comparison only when the original one is
				// non-blank. With a null original postcode, typing "100000" still lets the screen
				// close without a prompt if every other field is unchanged.
				if(address.getPostcode()!=null && address.getPostcode().trim().length()!=0){
					if((cityStr.trim().equals(address.getCity()))&&(provinceStr.trim().equals(address.getProvince()))&&(consigneeNameStr.trim().equals(address.getName()))&&(consigneeTelStr.trim().equals(address.getTel()))&&(detailAddressStr.trim().equals(address.getAddress()))&&(postcodeStr.trim().equals(address.getPostcode()))){
						MyApp.getInstance().remove("province");

						MyApp.getInstance().remove("city");
						finish();
					}else{
						showExitConfirmDialog();
					}
				}else{
					if((cityStr.trim().equals(address.getCity()))&&(provinceStr.trim().equals(address.getProvince()))&&(consigneeNameStr.trim().equals(address.getName()))&&(consigneeTelStr.trim().equals(address.getTel()))&&(detailAddressStr.trim().equals(address.getAddress()))){
						MyApp.getInstance().remove("province");

						MyApp.getInstance().remove("city");
						finish();
					}else{
						showExitConfirmDialog();
					}
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 10 refreshes the label from the stored city whatever the result code is,
		// because the picker screens write the preference keys directly.
		switch (requestCode) {
		case 10:
			regionTv.setText(MyApp.getInstance().getPrefs()
					.getString("city", ""));
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 显示不保存退出的确认对话框 */
	private void showExitConfirmDialog() {
		// Neither button is wired to a fixed action; each gets a listener built with this
		// activity. The dialog cannot be cancelled, so one of the two buttons has to be tapped.
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage("亲,确定不保存就退出么？");
		builder.setTitle("提示");
		builder.setPositiveButton("取消", new DismissDialogClickListener(this));
		builder.setNegativeButton("确定",new ClearRegionAndFinishClickListener(this));
		builder.setCancelable(false);
		builder.create().show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFinish = true;
		String cityStr = MyApp.getInstance().getPrefs().getString("city", "");
		String provinceStr = MyApp.getInstance().getPrefs()
				.getString("province", "");
		// 收货人姓名
		String consigneeNameStr = consigneeNameEt.getText().toString();
		// 收货人手机
		String consigneeTelStr = consigneeTelEt.getText().toString();
		// 详细地址
		String detailAddressStr = detailAddressEt.getText().toString();
		// 邮政编码
		String postcodeStr = postcodeEt.getText().toString();

		// Only the first Back press (repeat count 0) runs the exit check. Repeated Back events
		// fall through with true and are consumed, and every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			
			// This repeats the top_menu exit rules. The add-mode empty checks here see the
			// untrimmed text, while the update-mode comparisons trim each value first.
			if(editMode==0){
				if (CommonString.isEmpty(cityStr)
						&& CommonString.isEmpty(provinceStr)
						&& CommonString.isEmpty(consigneeNameStr)
						&& CommonString.isEmpty(consigneeTelStr)
						&& CommonString.isEmpty(detailAddressStr)) {
					MyApp.getInstance().remove("province");

					MyApp.getInstance().remove("city");

					finish();
				} else {
					showExitConfirmDialog();
				}
			}else if(editMode==1){
				if(address.getPostcode()!=null && address.getPostcode().trim().length()!=0){
					if((cityStr.trim().equals(address.getCity()))&&(provinceStr.trim().equals(address.getProvince()))&&(consigneeNameStr.trim().equals(address.getName()))&&(consigneeTelStr.trim().equals(address.getTel()))&&(detailAddressStr.trim().equals(address.getAddress()))&&(postcodeStr.trim().equals(address.getPostcode()))){
						MyApp.getInstance().remove("province");

						MyApp.getInstance().remove("city");
						finish();
					}else{
						showExitConfirmDialog();
					}
				}else{
					if((cityStr.trim().equals(address.getCity()))&&(provinceStr.trim().equals(address.getProvince()))&&(consigneeNameStr.trim().equals(address.getName()))&&(consigneeTelStr.trim().equals(address.getTel()))&&(detailAddressStr.trim().equals(address.getAddress()))){
						MyApp.getInstance().remove("province");

						MyApp.getInstance().remove("city");
						finish();
					}else{
						showExitConfirmDialog();
					}
				}
			}
			
		} else {
			isFinish = super.onKeyDown(keyCode, event);
		}
		return isFinish;
	}
}
