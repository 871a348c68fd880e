/*
 * Renders one test-result row and opens its detail page in WebViewNewActivity. A row with an empty
 * NianJiId is a theme test: it shows the theme name and a colored score, and its detail link takes
 * a JieGuoId. Any other row is a qualified-parent test: it shows the class name and a star rating,
 * and its detail page also gets a share link built from the user id, NianJiId and QHType.
 */
package com.sd.parentsofnetwork.ui.test;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.test.TestBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.RatingBar;

public class MyTestAdapter extends BaseQuickAdapter<TestBean, BaseViewHolder> {
    private Context context;
    public MyTestAdapter(Context context) {
        super(R.layout.test_item_my);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TestBean item) {
        // The same NianJiId check chooses the title here, the score style below and the detail URL
        // in the click handler, so the three must stay consistent.
        helper.setText(R.id.tv_name, StringUtil.isEmpty(item.getNianJiId()) ? item.getThemeName() : item.getClassName());
        helper.setText(R.id.tv_time, item.getCreateDt());
        RatingBar star = (RatingBar) helper.getView(R.id.rating);
        if (StringUtil.isEmpty(item.getNianJiId())) {
            star.setVisibility(View.GONE);
            // Html.fromHtml renders the font tag, so only the score number is tinted.
            helper.setText(R.id.tv_level, Html.fromHtml(String.format("得分：<font color='#8eacaa'>%1$s</font>分", item.getDefen())));//分数
        } else {
            star.setVisibility(View.VISIBLE);
            // Float.valueOf throws NumberFormatException on a non-numeric ZongDeFen, so this
            // branch requires it to hold a number.
            star.setStar(Float.valueOf(item.getZongDeFen()));
            helper.setText(R.id.tv_level, "星级：");
        }
        // The listener is set on every bind and replaces the one from the row's previous item, so
        // the captured final item always matches the row on screen.
        helper.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                if (StringUtil.isEmpty(item.getNianJiId())) {
                    // Theme results use the domain_url string resource as the host, while the
                    // branch below uses MainApplication.getURL().
                    url = context.getString(R.string.domain_url) + "/Service/test/UserDeFenListAndroid2.aspx?JieGuoId=" + item.getJieGuoId();
                    context.startActivity(WebViewNewActivity.newIntent(context, "测试结果", url));
                } else {
                    url = MainApplication.getURL() + "/Service/test/JieGuoAndroid0701.aspx?Uid=" + MainApplication.getUiD(context) + "&NianJiId=" + item.getNianJiId() + "&QHType=" + item.getQHType();
                    String share = MainApplication.getURL() + "/Service/test/FXJieGuo1.aspx?Uid=" + MainApplication.getUiD(context) + "&NianJiId=" + item.getNianJiId() + "&QHType=" + item.getQHType();
                    context.startActivity(WebViewNewActivity.newIntent(context, "测试结果", url, "test", share));
                }

            }
        });

    }
}
