/*
 * Shows a titled screen and, as soon as its views are set up, opens WebViewNewActivity on a test
 * page for the current user, passing the page address and a title as intent extras.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;

public class CeShiActivity extends BaseActivity {


    private TextView haizititle;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ce_shi);
        return 0;
    }

    @Override
    protected void initView() {
        haizititle= (TextView) findViewById(R.id.txt_title_name);
        haizititle.setText("在线测试");
        // No finish() follows, so this screen stays under the web page and reappears when the user
        // goes back.
        Intent ceshi=new Intent();
        ceshi.setClass(_context,WebViewNewActivity.class);
        // The address is the app's base URL plus a fixed test page path, with the current Uid
        // appended as a query value.
        ceshi.putExtra("url",MainApplication.getURL()+"/Service/test/gerenxingxiAndroid.aspx?Uid="+MainApplication.getUiD(_context));
        ceshi.putExtra("title","家长测试");
        startActivity(ceshi);
    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }
}
