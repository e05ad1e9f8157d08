/*
 * Shows a payment confirmation dialog with no title that neither the back key nor outside taps can
 * close. onCreateView reads amount, productName, productId, orderId and notifyUrl from the
 * fragment arguments, fills the labels and keeps the order fields. On confirm, onClick sends those
 * fields through ApiClient.pay and handles the reply in a callback. Cancel and both close controls
 * dismiss and report status 310405 to the listener in FYSPListenerHolder when one is set.
 */
package com.obdavex.sandbox.platform.page;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.sandbox.platform.api.ApiClient;
import com.obdavex.sandbox.platform.bean.FYSPPayCallbackInfo;
import com.obdavex.sandbox.platform.bean.FYSPResponse;
import com.obdavex.sandbox.platform.bean.FYSPUserPayInfo;
import com.obdavex.sandbox.platform.control.PayCallback;
import com.obdavex.sandbox.platform.control.PayHelper;
import com.obdavex.sandbox.platform.flow.PayDelayedTask;
import com.obdavex.sandbox.platform.listener.FYSPListenerHolder;
import com.obdavex.sandbox.platform.listener.FYSPPayViewControl;
import com.obdavex.sandbox.platform.util.DelayedTask;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;

import java.text.DecimalFormat;

public class FYSPPayDialog extends DialogFragment implements View.OnClickListener {

    private TextView amountLabel;

    private TextView productNameLabel;
    private TextView productIdLabel;

    private Button cancelButton;
    private Button sureButton;

    private ImageView closeImage;

    private RelativeLayout closeLayout;
    /**
     * These three are copied from the arguments in onCreateView and sent unchanged on confirm;
     * amount keeps the raw, unscaled form it arrived in.
     */
    private String orderId = "";
    private String amount = "";
    private String notifyUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(FYResUtils.getLayoutId("fysp_pay"), container, false);

        amountLabel = view.findViewById(FYResUtils.getId("amoutlabel"));
        productNameLabel = view.findViewById(FYResUtils.getId("productnamelabel"));
        productIdLabel = view.findViewById(FYResUtils.getId("productidlabel"));

        cancelButton = view.findViewById(FYResUtils.getId("cancel"));
        sureButton = view.findViewById(FYResUtils.getId("sure"));

        closeImage = view.findViewById(FYResUtils.getId("fysp_pay_close"));

        closeLayout = view.findViewById(FYResUtils.getId("fysp_pay_close_relayout"));

        closeImage.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        closeLayout.setOnClickListener(this);

        // The arguments bundle must be set before the dialog is shown. The raw string is kept for
        // the request, and only the label shows it divided by 100.
        String amount_str = getArguments().getString("amount");
        amount = amount_str;
        // Example: "1999" becomes 19.99f and the "##0.00" pattern formats it as "19.99", so the
        // label reads 19.99元; "5" becomes 0.05f and shows "0.05", because the pattern keeps at
        // least one integer digit and two decimals.
        float amount_float = Float.valueOf(amount_str) / 100;
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String format = decimalFormat.format(amount_float);

        if (!FYStringUtils.isEmpty(amount_str)) {
            amountLabel.setText(format + "元");
        }

        String productName = getArguments().getString("productName");
        if (!FYStringUtils.isEmpty(productName)) {
            productNameLabel.setText(productName);
        }

        String productId = getArguments().getString("productId");
        if (!FYStringUtils.isEmpty(productId)) {
            productIdLabel.setText("商品ID:" + productId);
        }

        // A key missing from the arguments yields null from getString, which replaces the
        // empty-string default.
        orderId = getArguments().getString("orderId");
        notifyUrl = getArguments().getString("notifyUrl");

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Same window setup as the other dialogs in this package: no title, a transparent
        // background, and outside taps ignored.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //使背景透明，去除白色边角
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        //去除默认的返回键
        //需要自己捕获返回事件
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                // 只处理返回键和ACTION_DOWN事件
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {


                    // Returning true for the back key's down event consumes it, so back can't
                    // cancel the confirmation; other keys get the default handling.
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == FYResUtils.getId("cancel")) {
            // Cancel dismisses before it notifies the listener, and nothing is reported when no
            // listener is set.
            dismissAllowingStateLoss();
            if (FYSPListenerHolder.getInstence().getListener() != null) {
                FYSPPayCallbackInfo fySoftCallBackInfo = new FYSPPayCallbackInfo();
                fySoftCallBackInfo.setStatus(310405);
                FYSPListenerHolder.getInstence().getListener().payCallback(fySoftCallBackInfo);

            }
        } else if (id == FYResUtils.getId("sure")) {
            FYSPUserPayInfo fyspUserPayInfo = new FYSPUserPayInfo();
            fyspUserPayInfo.setOrderId(orderId);
            fyspUserPayInfo.setPayAmount(amount);
            fyspUserPayInfo.setNotifyUrl(notifyUrl);

            // Disabled while the request is pending and re-enabled in the callback, whatever the
            // result.
            sureButton.setEnabled(false);
            // PayHelper's static instance is created on first use and reused by each later
            // confirm.
            if (PayHelper.instance == null) {
                PayHelper.instance = new PayHelper();
            }
            PayHelper payHelper = PayHelper.instance;
            ApiClient.getInstance().pay(fyspUserPayInfo, new PayCallback(payHelper, new FYSPPayViewControl() {
                @Override
                public void payCallBack(FYSPResponse response) {
                    sureButton.setEnabled(true);
                    int status = response.getStatus();
                    FYSPPayCallbackInfo fySoftCallBackInfo = new FYSPPayCallbackInfo();
                    // Only status 0 counts as success: a PayDelayedTask is scheduled with
                    // delayMillis 300 and the dialog closes. Any other status keeps the dialog
                    // open and, if a listener exists, reports status -1.
                    if ("0".equals(String.valueOf(status))) {
                        DelayedTask delayedTask = new DelayedTask();
                        delayedTask.task = new PayDelayedTask();
                        delayedTask.delayMillis = 300L;
                        delayedTask.start();
                        dismissAllowingStateLoss();

                    } else if (FYSPListenerHolder.getInstence().getListener() != null) {
                        fySoftCallBackInfo.setStatus(-1);
                        FYSPListenerHolder.getInstence().getListener().payCallback(fySoftCallBackInfo);
                    }
                }
            }));


        } else if (id == FYResUtils.getId("fysp_pay_close_relayout") || id == FYResUtils.getId("fysp_pay_close")) {

            // The close icon and its layout report the same status 310405 as the cancel button.
            dismissAllowingStateLoss();
            if (FYSPListenerHolder.getInstence().getListener() != null) {
                FYSPPayCallbackInfo fySoftCallBackInfo = new FYSPPayCallbackInfo();
                fySoftCallBackInfo.setStatus(310405);
                FYSPListenerHolder.getInstence().getListener().payCallback(fySoftCallBackInfo);
            }

        }

    }
}
