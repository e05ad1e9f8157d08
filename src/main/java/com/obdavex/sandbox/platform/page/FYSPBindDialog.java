/*
 * Shows an account-binding page as a dialog fragment and turns taps on its rows into bind or
 * unbind requests. onCreateView picks one of two layouts and shows either the phone, QQ and WeChat
 * rows or the Facebook and Google Play rows, depending on a game extra. It labels each visible row
 * from the flags held in the FYSPBindUserInfo singleton and builds ten bottom popups, one bind and
 * one unbind confirmation per account type. onClick reads the same flag again on each tap and
 * opens the matching popup, whose confirm button sends the login token through ApiClient and
 * reports the outcome with a toast. The back row closes nothing itself; it hands a result Bundle
 * to BindManager's callback.
 */
package com.obdavex.sandbox.platform.page;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.sandbox.platform.api.ApiClient;
import com.obdavex.sandbox.platform.bean.FYSPBindUserInfo;
import com.obdavex.sandbox.platform.bean.FYSPLoginUserInfo;
import com.obdavex.sandbox.platform.bean.FYSPPlatConfig;
import com.obdavex.sandbox.platform.listener.FYSPResultListener;
import com.obdavex.sandbox.platform.manager.BindManager;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYUtils;

/**
 * All views and popups live in fields filled by onCreateView, and onClick and the popup listeners
 * read them later, so the view must be built before any click can arrive.
 */
public class FYSPBindDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Row views found in the inflated page; each row's resource name is also what onClick compares
     * against, so renaming an id in the layout means changing both lookups.
     */
    private ImageView backIcon;
    private RelativeLayout backLayout;
    private RelativeLayout phoneBindLayout;
    private RelativeLayout qqBindLayout;
    private RelativeLayout wechatBindLayout;
    private RelativeLayout googlePlayBindLayout;
    private RelativeLayout facebookBindLayout;
    /**
     * Bound/unbound labels, written once in onCreateView; only the labels of the rows made visible
     * there are set.
     */
    TextView phoneStatusText;
    TextView qqStatusText;
    TextView wechatStatusText;
    TextView googlePlayStatusText;
    TextView facebookStatusText;
    /**
     * Unbind confirmations, one per account type, each on its own inflated fysp_bind_tip view;
     * onClick opens one when the account's flag is "1".
     */
    PopupWindow phoneUnbindPopup;
    PopupWindow qqUnbindPopup;
    PopupWindow wechatUnbindPopup;
    PopupWindow googlePlayUnbindPopup;
    PopupWindow facebookUnbindPopup;
    /**
     * Bind confirmations, each on its own inflated fysp_bindplatform_tip view; onClick opens one
     * when the flag is any value other than "1", null included.
     */
    PopupWindow phoneBindPopup;
    PopupWindow qqBindPopup;
    PopupWindow wechatBindPopup;
    PopupWindow googlePlayBindPopup;
    PopupWindow facebookBindPopup;
    /**
     * Shared window anchor for all ten popups; it stays null until onCreateView has finished.
     */
    private View popupAnchorView;


    @Override
    public void onClick(View v) {
        // Ids come from FYResUtils at run time rather than compile-time constants, so a switch
        // cannot be used and the chain of if/else comparisons does the routing.
        int id = v.getId();
        // Both the arrow icon and the layout around it count as the back row.
        if (id == FYResUtils.getId("iv_back") || id == FYResUtils.getId("iv_back_relayout")) {
            // report leaving the bind page
            Bundle bundle = new Bundle();
            // The callback receives only this bindType value; the fragment is not dismissed here,
            // and BindManager's resultCallback must be non-null by the time the user taps back.
            bundle.putString("bindType", "RealBackPortraitCenter");
            BindManager.getInstance().resultCallback.onResult(bundle);
        } else if (id == FYResUtils.getId("bind_phone_platform")) {
            //手机
            if("1".equals(FYSPBindUserInfo.getInstence().getPhoneStatus())) {
                // Example: a phone flag of "1" opens the unbind confirmation, while "0", an empty
                // string or null fall to the else branch and open the bind one. Gravity.BOTTOM
                // with zero offsets places the popup at the bottom of the anchor's window.
                phoneUnbindPopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
            } else {
                phoneBindPopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
            }
        } else if (id == FYResUtils.getId("qq_bind_platform")) {
            //qq
            if("1".equals(FYSPBindUserInfo.getInstence().getQqStatus())) {
                // The flag is read from the singleton on every tap, so which popup appears follows
                // the current value there, while the row label keeps the text set in onCreateView.
                qqUnbindPopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
            } else {
                qqBindPopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
            }
        } else if (id == FYResUtils.getId("bind_wetcat_platform")) {
            //wechat
            if("1".equals(FYSPBindUserInfo.getInstence().getWetChatStatus())) {
                wechatUnbindPopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
            } else {
                wechatBindPopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
            }
        } else if (id == FYResUtils.getId("fb_bind_platform")) {
            //facebook
            if("1".equals(FYSPBindUserInfo.getInstence().getFbStatus())) {
                // The Facebook and Google Play branches are reachable only when game_issued was
                // "2", because rows set to View.GONE receive no taps.
                facebookUnbindPopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
            } else {
                facebookBindPopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
            }
        } else if (id == FYResUtils.getId("gp_bind_platform")) {
            //googleplay
            if("1".equals(FYSPBindUserInfo.getInstence().getGpStatus())) {
                googlePlayUnbindPopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
            } else {
                googlePlayBindPopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts from the default DialogFragment dialog; requestWindowFeature has to run before
        // the dialog gets its content, which DialogFragment supplies after this method returns.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the page do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back key-down is reported as handled, so the dialog's default back handling does
                // not run and the back row stays the way out; other keys and the back key-up
                // return false and pass through.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The second layout is resolved up front so the inflate call only has to choose between
        // two ids.
        int proId = FYResUtils.getLayoutId("fysp_bind_pro_layuout");

        // An orientation value of "0" gives fysp_bind_layout, while any other value, null
        // included, gives fysp_bind_pro_layuout; both layouts must contain every id looked up
        // below.
        View view = inflater.inflate("0".equals(FYSPPlatConfig.getInstance().getOrientation()) ? FYResUtils.getLayoutId("fysp_bind_layout") : proId, container, false);

        // A name missing from the chosen layout gives null here, and the setVisibility and
        // setOnClickListener calls below need all of these views to exist.
        backIcon = view.findViewById(FYResUtils.getId("iv_back"));
        backLayout = view.findViewById(FYResUtils.getId("iv_back_relayout"));
        phoneBindLayout = view.findViewById(FYResUtils.getId("bind_phone_platform"));
        qqBindLayout = view.findViewById(FYResUtils.getId("qq_bind_platform"));
        wechatBindLayout = view.findViewById(FYResUtils.getId("bind_wetcat_platform"));
        facebookBindLayout = view.findViewById(FYResUtils.getId("fb_bind_platform"));
        googlePlayBindLayout = view.findViewById(FYResUtils.getId("gp_bind_platform"));
        phoneStatusText = view.findViewById(FYResUtils.getId("bind_phone_platform_status"));
        qqStatusText = view.findViewById(FYResUtils.getId("qq_account_status"));
        wechatStatusText = view.findViewById(FYResUtils.getId("wetcat_status"));
        googlePlayStatusText = view.findViewById(FYResUtils.getId("gp_account_status"));
        facebookStatusText = view.findViewById(FYResUtils.getId("fb_account_status"));

        // A game_issued value of "2" selects the Facebook and Google Play rows; anything else,
        // including null, selects the phone, QQ and WeChat rows.
        String game_issued = FYCoreConfigManager.getInstance().getGameExtra("game_issued");
        if("2".equals(game_issued)){
            qqBindLayout.setVisibility(View.GONE);
            wechatBindLayout.setVisibility(View.GONE);
            phoneBindLayout.setVisibility(View.GONE);
            facebookBindLayout.setVisibility(View.VISIBLE);
            googlePlayBindLayout.setVisibility(View.VISIBLE);

            // Only a flag of exactly "1" is shown as bound; every other value, null included, is
            // shown as unbound.
            if("1".equals(FYSPBindUserInfo.getInstence().getFbStatus())) {
                facebookStatusText.setText("已绑定");
            } else {
                facebookStatusText.setText("未绑定");
            }
            if("1".equals(FYSPBindUserInfo.getInstence().getGpStatus())) {
                googlePlayStatusText.setText("已绑定");
            } else {
                googlePlayStatusText.setText("未绑定");
            }
        } else {
            // In this branch the Facebook and Google Play labels are left as the layout defines
            // them, since those rows are hidden.
            qqBindLayout.setVisibility(View.VISIBLE);
            wechatBindLayout.setVisibility(View.VISIBLE);
            phoneBindLayout.setVisibility(View.VISIBLE);
            facebookBindLayout.setVisibility(View.GONE);
            googlePlayBindLayout.setVisibility(View.GONE);

            if("1".equals(FYSPBindUserInfo.getInstence().getPhoneStatus())) {
                phoneStatusText.setText("已绑定");
            } else {
                phoneStatusText.setText("未绑定");
            }
            if("1".equals(FYSPBindUserInfo.getInstence().getWetChatStatus())) {
                wechatStatusText.setText("已绑定");
            } else {
                wechatStatusText.setText("未绑定");
            }
            if("1".equals(FYSPBindUserInfo.getInstence().getQqStatus())) {
                qqStatusText.setText("已绑定");
            } else {
                qqStatusText.setText("未绑定");
            }
        }

        // All seven clickable views share this fragment as their listener, so the id checks in
        // onClick do the routing, including for rows that are currently hidden.
        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        phoneBindLayout.setOnClickListener(this);
        googlePlayBindLayout.setOnClickListener(this);
        facebookBindLayout.setOnClickListener(this);
        wechatBindLayout.setOnClickListener(this);
        qqBindLayout.setOnClickListener(this);

        // Popup content is inflated with the top activity's inflater and no parent; MATCH_PARENT
        // in both directions makes each popup cover the anchor's window.
        View unBindPhonePopupView = LayoutInflater.from(FYAPP.getInstance().getTopActivity()).inflate(FYResUtils.getLayoutId("fysp_bind_tip"), null, false);
        phoneUnbindPopup = new PopupWindow(unBindPhonePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        {
            // The bare block scopes unbind and cancel, so each popup below can reuse the same
            // local names for its own two buttons.
            TextView unbind = unBindPhonePopupView.findViewById(FYResUtils.getId("fysp_bind_status"));
            TextView cancel = unBindPhonePopupView.findViewById(FYResUtils.getId("cancel"));

            unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only while this popup is showing, so a click that lands after dismissal
                    // does nothing.
                    if (phoneUnbindPopup != null && phoneUnbindPopup.isShowing()) {
                        if (null != phoneUnbindPopup && phoneUnbindPopup.isShowing()) {
                            // The unbind confirmation closes before the request is sent, so the
                            // page is back in view when the toast from the callback appears.
                            phoneUnbindPopup.dismiss();
                            // The token is read at tap time, not when the popup was built, so a
                            // token set after the page opened is the one sent.
                            String token = FYSPLoginUserInfo.getInstence().getToken();
                            ApiClient.getInstance().unBindPhone(token, new FYSPResultListener<String>() {
                                @Override
                                public void onSuc(String data) {
                                    // Both outcomes only show a toast, either a success string
                                    // resource or the err text from the client; neither branch
                                    // updates the row labels or FYSPBindUserInfo.
                                    FYUtils.showToastMessageText(3000, FYResUtils.getString("fysp_login_tip4"));
                                }

                                @Override
                                public void onErr(int code, String err) {
                                    FYUtils.showToastMessageText(3000, err);
                                }
                            });
                        }
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the popup and sends no request.
                    if (null != phoneUnbindPopup && phoneUnbindPopup.isShowing()) {
                        phoneUnbindPopup.dismiss();
                    }
                }
            });
        }


        // Bind confirmations use a different layout whose buttons are fysp_sbind_su and
        // fysp_sbind_cancel; each popup still gets its own inflated copy, so listeners set on one
        // never reach another.
        View bindPhonePopupView = LayoutInflater.from(FYAPP.getInstance().getTopActivity()).inflate(FYResUtils.getLayoutId("fysp_bindplatform_tip"), null, false);
        phoneBindPopup = new PopupWindow(bindPhonePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        {
            TextView success = bindPhonePopupView.findViewById(FYResUtils.getId("fysp_sbind_su"));
            TextView cancel = bindPhonePopupView.findViewById(FYResUtils.getId("fysp_sbind_cancel"));
            success.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isShowing check is taken before the request starts, so the popup is
                    // still showing while bindPhone is called.
                    if (null != phoneBindPopup && phoneBindPopup.isShowing()) {
                        String token = FYSPLoginUserInfo.getInstence().getToken();
                        ApiClient.getInstance().bindPhone(token, new FYSPResultListener<String>() {
                            @Override
                            public void onSuc(String data) {
                                FYUtils.showToastMessageText(3000, FYResUtils.getString("fysp_login_tip3"));
                            }

                            @Override
                            public void onErr(int code, String err) {
                                FYUtils.showToastMessageText(3000, err);
                            }
                        });
                        // Bind handlers start the request first and close the popup afterwards in
                        // the same click, the reverse of the unbind handlers' order.
                        phoneBindPopup.dismiss();
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != phoneBindPopup && phoneBindPopup.isShowing()) {
                        phoneBindPopup.dismiss();
                    }
                }
            });
        }


        // Same shape as the phone bind popup; only the ApiClient method (bindQQ) and the success
        // string resource differ.
        View bindQQPopupView = LayoutInflater.from(FYAPP.getInstance().getTopActivity()).inflate(FYResUtils.getLayoutId("fysp_bindplatform_tip"), null, false);
        qqBindPopup = new PopupWindow(bindQQPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        {
            TextView success = bindQQPopupView.findViewById(FYResUtils.getId("fysp_sbind_su"));
            TextView cancel = bindQQPopupView.findViewById(FYResUtils.getId("fysp_sbind_cancel"));
            success.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is again read at tap time and passed unchanged to the client.
                    if (null != qqBindPopup && qqBindPopup.isShowing()) {
                        String token = FYSPLoginUserInfo.getInstence().getToken();
                        ApiClient.getInstance().bindQQ(token, new FYSPResultListener<String>() {
                            @Override
                            public void onSuc(String data) {
                                FYUtils.showToastMessageText(3000, FYResUtils.getString("fysp_login_tip5"));
                            }

                            @Override
                            public void onErr(int code, String err) {
                                FYUtils.showToastMessageText(3000, err);
                            }
                        });
                        qqBindPopup.dismiss();
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != qqBindPopup && qqBindPopup.isShowing()) {
                        qqBindPopup.dismiss();
                    }
                }
            });
        }

        // Facebook bind confirmation, built the same way, calling bindFaceBook and toasting its
        // own success string.
        View bindFBPopupView = LayoutInflater.from(FYAPP.getInstance().getTopActivity()).inflate(FYResUtils.getLayoutId("fysp_bindplatform_tip"), null, false);
        facebookBindPopup = new PopupWindow(bindFBPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        {
            TextView success = bindFBPopupView.findViewById(FYResUtils.getId("fysp_sbind_su"));
            TextView cancel = bindFBPopupView.findViewById(FYResUtils.getId("fysp_sbind_cancel"));
            success.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != facebookBindPopup && facebookBindPopup.isShowing()) {
                        String token = FYSPLoginUserInfo.getInstence().getToken();
                        ApiClient.getInstance().bindFaceBook(token, new FYSPResultListener<String>() {
                            @Override
                            public void onSuc(String data) {
                                FYUtils.showToastMessageText(3000, FYResUtils.getString("fysp_login_tip9"));
                            }

                            @Override
                            public void onErr(int code, String err) {
                                FYUtils.showToastMessageText(3000, err);
                            }
                        });
                        facebookBindPopup.dismiss();
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != facebookBindPopup && facebookBindPopup.isShowing()) {
                        facebookBindPopup.dismiss();
                    }
                }
            });
        }

        // Google Play bind confirmation, calling bindGP; it is only reachable when game_issued is
        // "2".
        View bindGPPopupView = LayoutInflater.from(FYAPP.getInstance().getTopActivity()).inflate(FYResUtils.getLayoutId("fysp_bindplatform_tip"), null, false);
        googlePlayBindPopup = new PopupWindow(bindGPPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        {
            TextView success = bindGPPopupView.findViewById(FYResUtils.getId("fysp_sbind_su"));
            TextView cancel = bindGPPopupView.findViewById(FYResUtils.getId("fysp_sbind_cancel"));
            success.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != googlePlayBindPopup && googlePlayBindPopup.isShowing()) {
                        String token = FYSPLoginUserInfo.getInstence().getToken();
                        ApiClient.getInstance().bindGP(token, new FYSPResultListener<String>() {
                            @Override
                            public void onSuc(String data) {
                                FYUtils.showToastMessageText(3000, FYResUtils.getString("fysp_login_tip11"));
                            }

                            @Override
                            public void onErr(int code, String err) {
                                FYUtils.showToastMessageText(3000, err);
                            }
                        });
                        googlePlayBindPopup.dismiss();
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != googlePlayBindPopup && googlePlayBindPopup.isShowing()) {
                        googlePlayBindPopup.dismiss();
                    }
                }
            });
        }


        // WeChat bind confirmation, calling bindWeChat; it is only reachable when game_issued is
        // not "2".
        View bindWXPopupView = LayoutInflater.from(FYAPP.getInstance().getTopActivity()).inflate(FYResUtils.getLayoutId("fysp_bindplatform_tip"), null, false);
        wechatBindPopup = new PopupWindow(bindWXPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        {
            TextView success = bindWXPopupView.findViewById(FYResUtils.getId("fysp_sbind_su"));
            TextView cancel = bindWXPopupView.findViewById(FYResUtils.getId("fysp_sbind_cancel"));
            success.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != wechatBindPopup && wechatBindPopup.isShowing()) {
                        String token = FYSPLoginUserInfo.getInstence().getToken();
                        ApiClient.getInstance().bindWeChat(token, new FYSPResultListener<String>() {
                            @Override
                            public void onSuc(String data) {
                                FYUtils.showToastMessageText(3000, FYResUtils.getString("fysp_login_tip7"));
                            }

                            @Override
                            public void onErr(int code, String err) {
                                FYUtils.showToastMessageText(3000, err);
                            }
                        });
                        wechatBindPopup.dismiss();
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != wechatBindPopup && wechatBindPopup.isShowing()) {
                        wechatBindPopup.dismiss();
                    }
                }
            });
        }

        // QQ unbind mirrors the phone unbind popup: it closes first, then calls unBindQQ with the
        // current token.
        View unBindQQPopupView = LayoutInflater.from(FYAPP.getInstance().getTopActivity()).inflate(FYResUtils.getLayoutId("fysp_bind_tip"), null, false);
        qqUnbindPopup = new PopupWindow(unBindQQPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        {
            TextView unbind = unBindQQPopupView.findViewById(FYResUtils.getId("fysp_bind_status"));
            TextView cancel = unBindQQPopupView.findViewById(FYResUtils.getId("cancel"));

            unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (qqUnbindPopup != null && qqUnbindPopup.isShowing()) {
                        if (null != qqUnbindPopup && qqUnbindPopup.isShowing()) {
                            // The dismissal comes before the request, so a second tap on the
                            // unbind button finds the popup hidden and sends nothing more.
                            qqUnbindPopup.dismiss();
                            String token = FYSPLoginUserInfo.getInstence().getToken();
                            ApiClient.getInstance().unBindQQ(token, new FYSPResultListener<String>() {
                                @Override
                                public void onSuc(String data) {
                                    FYUtils.showToastMessageText(3000, FYResUtils.getString("fysp_login_tip6"));
                                }

                                @Override
                                public void onErr(int code, String err) {
                                    FYUtils.showToastMessageText(3000, err);
                                }
                            });
                        }
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != qqUnbindPopup && qqUnbindPopup.isShowing()) {
                        qqUnbindPopup.dismiss();
                    }
                }
            });
        }

        // WeChat unbind confirmation, same order of dismissing before calling unBindWeChat.
        View unBindWXPopupView = LayoutInflater.from(FYAPP.getInstance().getTopActivity()).inflate(FYResUtils.getLayoutId("fysp_bind_tip"), null, false);
        wechatUnbindPopup = new PopupWindow(unBindWXPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        {
            TextView unbind = unBindWXPopupView.findViewById(FYResUtils.getId("fysp_bind_status"));
            TextView cancel = unBindWXPopupView.findViewById(FYResUtils.getId("cancel"));

            unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wechatUnbindPopup != null && wechatUnbindPopup.isShowing()) {
                        if (null != wechatUnbindPopup && wechatUnbindPopup.isShowing()) {
                            wechatUnbindPopup.dismiss();
                            String token = FYSPLoginUserInfo.getInstence().getToken();
                            ApiClient.getInstance().unBindWeChat(token, new FYSPResultListener<String>() {
                                @Override
                                public void onSuc(String data) {
                                    FYUtils.showToastMessageText(3000, FYResUtils.getString("fysp_login_tip8"));
                                }

                                @Override
                                public void onErr(int code, String err) {
                                    FYUtils.showToastMessageText(3000, err);
                                }
                            });
                        }
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != wechatUnbindPopup && wechatUnbindPopup.isShowing()) {
                        wechatUnbindPopup.dismiss();
                    }
                }
            });
        }

        // Facebook unbind confirmation, calling unBindFaceBook and toasting its own success
        // string.
        View unBindFBPopupView = LayoutInflater.from(FYAPP.getInstance().getTopActivity()).inflate(FYResUtils.getLayoutId("fysp_bind_tip"), null, false);
        facebookUnbindPopup = new PopupWindow(unBindFBPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        {
            TextView unbind = unBindFBPopupView.findViewById(FYResUtils.getId("fysp_bind_status"));
            TextView cancel = unBindFBPopupView.findViewById(FYResUtils.getId("cancel"));

            unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (facebookUnbindPopup != null && facebookUnbindPopup.isShowing()) {
                        if (null != facebookUnbindPopup && facebookUnbindPopup.isShowing()) {
                            facebookUnbindPopup.dismiss();
                            String token = FYSPLoginUserInfo.getInstence().getToken();
                            ApiClient.getInstance().unBindFaceBook(token, new FYSPResultListener<String>() {
                                @Override
                                public void onSuc(String data) {
                                    FYUtils.showToastMessageText(3000, FYResUtils.getString("fysp_login_tip10"));
                                }

                                @Override
                                public void onErr(int code, String err) {
                                    FYUtils.showToastMessageText(3000, err);
                                }
                            });
                        }
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != facebookUnbindPopup && facebookUnbindPopup.isShowing()) {
                        facebookUnbindPopup.dismiss();
                    }
                }
            });
        }

        // Google Play unbind confirmation, the last of the ten popups, calling unBindGP.
        View unBindGPPopupView = LayoutInflater.from(FYAPP.getInstance().getTopActivity()).inflate(FYResUtils.getLayoutId("fysp_bind_tip"), null, false);
        googlePlayUnbindPopup = new PopupWindow(unBindGPPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        {
            TextView unbind = unBindGPPopupView.findViewById(FYResUtils.getId("fysp_bind_status"));
            TextView cancel = unBindGPPopupView.findViewById(FYResUtils.getId("cancel"));

            unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the other unbind handlers: nothing happens unless this popup
                    // is currently showing.
                    if (googlePlayUnbindPopup != null && googlePlayUnbindPopup.isShowing()) {
                        if (null != googlePlayUnbindPopup && googlePlayUnbindPopup.isShowing()) {
                            googlePlayUnbindPopup.dismiss();
                            String token = FYSPLoginUserInfo.getInstence().getToken();
                            ApiClient.getInstance().unBindGP(token, new FYSPResultListener<String>() {
                                @Override
                                public void onSuc(String data) {
                                    FYUtils.showToastMessageText(3000, FYResUtils.getString("fysp_login_tip12"));
                                }

                                @Override
                                public void onErr(int code, String err) {
                                    FYUtils.showToastMessageText(3000, err);
                                }
                            });
                        }
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != googlePlayUnbindPopup && googlePlayUnbindPopup.isShowing()) {
                        googlePlayUnbindPopup.dismiss();
                    }
                }
            });
        }

        // The anchor passed to showAtLocation is the page's own view, so that the popups open on
        // this page's window, above it. It is assigned last, which is fine because no row can be
        // tapped before onCreateView returns.
        popupAnchorView = view;

        // The returned view becomes the dialog's content; if onCreateView runs again, every popup
        // and listener is rebuilt and the fields are replaced with the new instances.
        return view;
    }
}
