/*
 * Shows a form for a contact name, phone and detailed address tied to an activity id, and saves it
 * to the server. newIntent packs the "type" and "aid" extras that initView reads back. When type
 * is "1", initData shows the loading dialog and getData fills the form and AddressId from the
 * first saved address. The title bar's save menu checks that all three fields are non-blank, then
 * commitData posts them with an MD5 sign. On a successful save the screen closes, first posting an
 * AddressChangeEvent when type is "0".
 */
package com.sd.parentsofnetwork.ui.home.active;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.AddressBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.event.AddressChangeEvent;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 类说明：收货地址
 */

public class AddressActivity extends BaseBussActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    /**
     * Both come only from the launching intent's extras; type "1" turns on prefill, and type "0"
     * turns on the change event after saving.
     */
    private String aid, type;
    /**
     * Id of the address being edited. It stays "0" unless getData loaded an existing address, and
     * commitData always sends it as AddressId.
     */
    private String AddressId = "0";

    /**
     * Builds the launch intent; the extra keys "type" and "aid" must match the keys read in
     * initView.
     */
    public static Intent newIntent(Context c, String type, String aid) {
        Intent intent = new Intent(c, AddressActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("aid", aid);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        aid = getIntent().getStringExtra("aid");
        type = getIntent().getStringExtra("type");
        initTitleBar();
    }

    @Override
    protected void initData() {
        super.initData();
        // Only type "1" fetches an existing address; any other type starts with empty fields and
        // AddressId "0".
        if ("1".equals(type)) {
            loading.show();
            getData();
        }
    }


    //顶部导航
    private void initTitleBar() {
        titleBar.setTitle("收货地址");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleBar.setMenu("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order name, phone, address and stop at the first blank one, so
                // only one toast shows; text is trimmed, so input of only spaces counts as blank.
                if (StringUtil.isEmpty(edtName.getText().toString().trim())) {
                    ToastUtil.showShort(_context, "请输入联系人");
                } else if (StringUtil.isEmpty(edtPhone.getText().toString().trim())) {
                    ToastUtil.showShort(_context, "请输入手机号");
                } else if (StringUtil.isEmpty(edtAddress.getText().toString().trim())) {
                    ToastUtil.showShort(_context, "请输入详细地址");
                } else {
                    // commitData dismisses this dialog in every callback, success or failure.
                    loading.show();
                    commitData();
                }
            }
        });
    }

    //获取历史地址信息
    private void getData() {
        // The sign is the MD5 of the user id, the activity id and a fixed suffix, joined in that
        // order; it must use the same values sent below as Uid and Activityid.
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + aid + "SIGN_SALT_PLACEHOLDER");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Activityid", aid);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ActivityAddressGet.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String data) {
                loading.dismiss();
                String status = GsonUtil.getJsonFromKey(data, "status");
                // Status "1" means success; any other status shows the message text taken from the
                // response.
                switch (status) {
                    case "1":
                        String addressData = GsonUtil.getJsonFromKey(data, "Address");
                        List<AddressBean> addressList = GsonUtil.getListFromJson(addressData, new TypeToken<List<AddressBean>>() {
                        });
                        if (!StringUtil.isEmpty(addressList)) {
                            // Only the first saved address is used; keeping its id makes
                            // commitData send it instead of "0".
                            AddressId = addressList.get(0).getAddressId();
                            edtName.setText(addressList.get(0).getUserName());
                            edtPhone.setText(addressList.get(0).getUserPhone());
                            edtAddress.setText(addressList.get(0).getAddressDetail());
                        }
                        break;
                    default:
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(data, "massage"));
                        break;
                }
            }

            // Both failure callbacks only dismiss the dialog, leaving the form as it is.
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                loading.dismiss();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                loading.dismiss();
            }
        });

    }

    //提交地址
    private void commitData() {
        // The sign joins user id, name, phone, address, activity id and the suffix in that order,
        // using untrimmed texts that match the map values below; AddressId is sent but is not part
        // of the sign.
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + edtName.getText().toString() + edtPhone.getText().toString() + edtAddress.getText().toString() + aid + "SIGN_SALT_PLACEHOLDER");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Name", edtName.getText().toString());
        map.put("Phone", edtPhone.getText().toString());
        map.put("Address", edtAddress.getText().toString());
        map.put("AddressId", AddressId);
        map.put("Activityid", aid);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ActivityAddressAdd.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String data) {
                loading.dismiss();
                String status = GsonUtil.getJsonFromKey(data, "status");
                String msg = GsonUtil.getJsonFromKey(data, "message");
                // The server message is shown whatever the status, so a rejected save is also
                // reported.
                ToastUtil.showShort(_context, msg);
                switch (status) {
                    case "1":
                        // AddressChangeEvent listeners are told only when the screen was opened
                        // with type "0"; other types just close.
                        if ("0".equals(type)) {
                            EventBus.getDefault().post(new AddressChangeEvent(true));
                        }
                        finish();
                        break;
                    default:
                        break;
                }
            }

            // On failure the dialog closes and the screen stays open, so the user can retry with
            // the same input.
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                loading.dismiss();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                loading.dismiss();
            }
        });
    }
}
