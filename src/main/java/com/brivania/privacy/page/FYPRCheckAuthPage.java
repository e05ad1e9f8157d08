/*
 * Builds a dialog that lists privacy documents for the player to read, followed by one entry that
 * withdraws consent. onCreateView builds the entries from server-supplied titles held by
 * FYPRInitInfo, or from a fixed set of three documents when there are none. It copies them into
 * the list the adapter shows and routes row taps by each entry's type: "1" opens its URL, and any
 * other type closes this dialog and shows FYPRAuthDisablePage. onCreateDialog ignores outside
 * touches and the back key's down event, and onStart sizes the window from the orientation that
 * onCreateView must already have read.
 */
package com.brivania.privacy.page;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYDisplayUtil;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYResUtils;
import com.brivania.privacy.adapter.PrivacyAuthListAdapter;
import com.brivania.privacy.bean.FYPRInitInfo;
import com.brivania.privacy.bean.FYPRTitleInfo;
import com.brivania.privacy.config.PrivacyUrlConfig;
import com.brivania.privacy.listview.XListView;
import com.brivania.privacy.net.PrivacyNetwork;
import com.brivania.privacy.util.PrivacyLinkOpener;

import java.util.ArrayList;
import java.util.List;

public class FYPRCheckAuthPage extends DialogFragment implements View.OnClickListener {

    /**
     * Read from the core config in onCreateView and used again in onStart; "1" selects the
     * portrait layout and the portrait sizing rules.
     */
    private String orientation;
    private TextView titleView;
    private Button cancelButton;
    private XListView protocolListView;
    /**
     * Holds the entries freshly built in onCreateView; titleList below is a separate list handed
     * to the adapter and refilled from this one on every view creation.
     */
    private List<FYPRTitleInfo> titleInfos;
    private PrivacyAuthListAdapter listAdapter;
    private ArrayList<FYPRTitleInfo> titleList = new ArrayList<>();
    /**
     * Created on the first withdraw tap and then kept, so later taps reuse the same fragment
     * instance instead of building a new one.
     */
    FYPRAuthDisablePage disablePage;

    @Override
    public void onClick(View view) {
        if (view.getId() == FYResUtils.getId("zoom_cancel")) {
            // dismissAllowingStateLoss still closes the dialog after the host activity has saved
            // its state, where plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layout = FYResUtils.getLayoutId("fypr_usercheck");
        orientation = FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION;
        if ("1".equals(orientation)) {
            layout = FYResUtils.getLayoutId("fypr_portrait_usercheck");
        }
        View view = inflater.inflate(layout, container, false);
        protocolListView = view.findViewById(FYResUtils.getId("fyprlist"));
        cancelButton = view.findViewById(FYResUtils.getId("zoom_cancel"));
        cancelButton.setOnClickListener(this);
        titleView = view.findViewById(FYResUtils.getId("tv_title"));
        titleView.getPaint().setFakeBoldText(true);

        // Cleared rather than appended to, so a recreated view does not list every entry twice.
        if (titleInfos == null) {
            titleInfos = new ArrayList<>();
        } else {
            titleInfos.clear();
        }

        ArrayList<String> protocolTitles = FYPRInitInfo.getInstance().getProtocolTitles();

        ArrayList<FYPRTitleInfo> titleInfoList = new ArrayList<>();

        // Each server title gets a URL made of the base URL, "?" and the encoded 1-based position,
        // so the third title is linked with encode("3"). A type "2" entry with an empty URL is
        // appended last.
        if (protocolTitles != null && protocolTitles.size() > 0) {
            for (int i = 0; i < protocolTitles.size(); i++) {
                String title = protocolTitles.get(i);
                String pUrl = PrivacyUrlConfig.getInstance().getBaseUrl();
                PrivacyNetwork.getInstance();
                int type = i + 1;
                String sign = PrivacyNetwork.getInstance().encode(type + "");
                String url = pUrl + "?" + sign;
                FYPRTitleInfo info = new FYPRTitleInfo();
                info.setTitle(title);
                info.setUrl(url);
                info.setType("1");
                titleInfoList.add(info);
            }
            FYPRTitleInfo info = new FYPRTitleInfo();
            info.setTitle("取消服务条款及隐私政策授权");
            info.setUrl("");
            info.setType("2");
            titleInfoList.add(info);
            titleInfos.addAll(titleInfoList);
        } else {
            FYPRTitleInfo info = new FYPRTitleInfo();
            info.setTitle("蓝海网络游戏许可用户协议");
            info.setType("1");
            info.setUrl(PrivacyUrlConfig.getInstance().getBaseUrl() + FYPRInitInfo.getInstance().getAppId() + "-1.html");
            FYPRTitleInfo info2 = new FYPRTitleInfo();
            info2.setTitle("蓝海网络隐私条款");
            info2.setType("1");
            info2.setUrl(PrivacyUrlConfig.getInstance().getBaseUrl() + FYPRInitInfo.getInstance().getAppId() + "-2.html");
            FYPRTitleInfo info3 = new FYPRTitleInfo();
            info3.setTitle("儿童个人信息保护规则");
            info3.setType("1");
            info3.setUrl(PrivacyUrlConfig.getInstance().getBaseUrl() + FYPRInitInfo.getInstance().getAppId() + "-3.html");
            FYPRTitleInfo info4 = new FYPRTitleInfo();
            info4.setTitle("取消服务条款及隐私政策授权");
            info4.setType("2");
            info4.setUrl("");
            titleInfoList.add(info);
            titleInfoList.add(info2);
            titleInfoList.add(info3);
            titleInfoList.add(info4);
            titleInfos.addAll(titleInfoList);
        }

        // The adapter keeps a reference to titleList, so it is refilled in place rather than
        // replaced.
        titleList.clear();
        titleList.addAll(titleInfos);
        listAdapter = new PrivacyAuthListAdapter(FYResUtils.getLayoutId("fypr_listview_item"), titleList);
        protocolListView.setAdapter(listAdapter);
        protocolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type and URL are read back from TextViews inside the tapped row, not from
                // titleList. This requires the row layout to contain views with ids "type" and
                // "url" filled for that position.
                String type = ((TextView) view.findViewById(FYResUtils.getId("type"))).getText().toString();
                if ("1".equals(type)) {
                    String url = ((TextView) view.findViewById(FYResUtils.getId("url"))).getText().toString();
                    PrivacyLinkOpener.openUrl(FYAPP.getInstance().getTopActivity(), url);
                } else {
                    // This dialog closes before the disable page is shown on the top activity's
                    // fragment manager.
                    dismissAllowingStateLoss();
                    if (disablePage == null) {
                        disablePage = new FYPRAuthDisablePage();
                    }
                    try {
                        // isAdded prevents a second show of an instance that is already attached.
                        // show throws IllegalStateException once the activity has saved its state;
                        // that case is only logged, and this dialog has already been dismissed.
                        if (!disablePage.isAdded()) {
                            disablePage.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
                        }
                    } catch (IllegalStateException e) {
                        FYLog.d(e.toString());
                    }
                }
            }
        });
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key's down event is consumed. Every other key or action returns
                // false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        FYAPP.getInstance().getTopActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // In portrait, the width is 90% and the height 85% of the screen width, so a 1080 px wide
        // screen gives 972 × 918 px. Multiplying before dividing keeps the integer math from
        // truncating early. In landscape, the width is a fixed 475 dp and the height is 85% of the
        // screen height.
        if ("1".equals(orientation)) {
            lp.width = dm.widthPixels * 90 / 100;
            lp.height = dm.widthPixels * 85 / 100;
        } else {
            lp.width = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(), 475);
            lp.height = dm.heightPixels * 85 / 100;
        }
        window.setAttributes(lp);
    }
}
