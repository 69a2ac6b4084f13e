/*
 * Asks the server to send a verification code to an email address, then opens the password reset
 * screen. A click checks the email format on the UI thread. A worker thread then checks
 * connectivity, calls the REST endpoint and parses the JSON reply into a MemberValidation. The
 * worker passes that value's integer to a Handler, which maps it back on the main thread, shows a
 * toast and, when the member exists, starts ResetPasswordFragmentActivity with the email and
 * finishes.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import app.http.JsonHttpClient;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import roboguice.activity.RoboSherlockFragmentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.inject.Inject;
import com.valmenia.common.pojo.Member;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.common.pojo.MemberValidation;

import java.util.Locale;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.InjectView;

public class SendVerifyCodeFragmentActivity extends RoboSherlockFragmentActivity {
    static final Logger LOG = LoggerFactory.getLogger(SendVerifyCodeFragmentActivity.class.getName());
    @InjectView(R.id.txtLoginEmail)
    EditText txtEmail;
    @Inject
    private Configuration config;
    @InjectView(R.id.buttonSendVerifyCode)
    private Button buttonSendVerifyCode;
    Member member;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView, because views inflated earlier keep the
        // theme they were built with.
        setTheme(config.getThemeResId());
        setContentView(R.layout.fragment_send_verifycode);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LOG.info("onActivityCreated(Bundle savedInstanceState)");
        buttonSendVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stays on the UI thread because it may show a toast; only the server
                // call moves to a new thread, since Android rejects network access on the main
                // thread.
                if (isUserInputValid()) {
                    Thread thread = new Thread(() -> {
                        MemberValidation memberValidation = validateMemberFromServer(txtEmail.getText().toString().toLowerCase(Locale.US));
                        // An empty message carries only an int, so the result travels as
                        // getValue() and is rebuilt with getMemberValidationByValue in
                        // handleMessage.
                        handler.sendEmptyMessage(memberValidation.getValue());
                    });
                    thread.start();
                }
            }
        });
    }
    /**
     * Created during construction on the main thread with no Looper argument, so it is bound to
     * the main looper and its toasts and activity start run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MemberValidation mv = MemberValidation.getMemberValidationByValue(msg.what);
            // A value with no case here, such as UNKNOWN_ERROR, shows nothing and leaves the user
            // on this screen.
            switch (mv) {
                case NETWORK_ERROR:
                    Toast.makeText(SendVerifyCodeFragmentActivity.this,
                            getString(R.string.NETWORK_ERROR),
                            Toast.LENGTH_LONG).show();
                    break;
                case SERVER_ERROR:
                    Toast.makeText(SendVerifyCodeFragmentActivity.this,
                            getString(R.string.SERVER_ERROR),
                            Toast.LENGTH_LONG).show();
                    break;
                case MEMBER_NOT_EXIST:
                    Toast.makeText(SendVerifyCodeFragmentActivity.this,
                            getString(R.string.MEMBER_NOT_EXIST),
                            Toast.LENGTH_LONG).show();
                    break;
                case MEMBER_EXIST:
                    Toast.makeText(SendVerifyCodeFragmentActivity.this,
                            getString(R.string.checkEmailAndFillVerifyCode),
                            Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(SendVerifyCodeFragmentActivity.this, ResetPasswordFragmentActivity.class);
                    // The extra carries the email as typed, while the server request used its
                    // lowercased form.
                    intent.putExtra("email", txtEmail.getText().toString());
                    LOG.info("将向下个活动传递参数:email="+txtEmail.getText().toString());
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back from the reset
                    // screen does not return here.
                    SendVerifyCodeFragmentActivity.this.finish();
                    break;
            }

        }
    };

    // 输入合法性检查
    final boolean isUserInputValid() {
        boolean userInputValid = false;
        if (!isValidEmail(txtEmail.getText().toString())) {
            Toast.makeText(this, getString(R.string.register_email_format_error),
                    Toast.LENGTH_SHORT).show();
        } else {
            userInputValid = true;
        }
        return userInputValid;
    }

    /**
     * Returns NETWORK_ERROR when no network is connected or the request throws, and SERVER_ERROR
     * when the body fails to parse or parses to null. Otherwise it returns the parsed value. It
     * blocks on network I/O, so the click handler runs it on a worker thread.
     */
    final MemberValidation validateMemberFromServer(String email) {
        MemberValidation memberValidation = MemberValidation.UNKNOWN_ERROR;
        // 如果wifi没有开或3G连接没有开。
        JsonHttpClient jsonHttpClient = null;
        if (!networkStatusOK(this)) {
            memberValidation = MemberValidation.NETWORK_ERROR;
        } else {
            String jsonStr = null;
            jsonHttpClient = Configuration.loadCertificate(this);
            try {
                jsonStr = jsonHttpClient.get("https://api.example:443/server/rest/members/fetchVerifyCode/"+email, "utf-8");
                LOG.info("收到服务器响应数据:"+jsonStr);
            } catch (Exception e) {
                memberValidation = MemberValidation.NETWORK_ERROR;
                e.printStackTrace();
                LOG.error(String.valueOf(e));
            }
            if (jsonStr != null) {
                Gson gson = new Gson();
                // 服务器验证结果转换成java对象类。
                try {
                    memberValidation = gson.fromJson(jsonStr, MemberValidation.class);
                } catch (JsonParseException e) {
                    memberValidation = null;
                    LOG.error(String.valueOf(e));
                }
                // A body that is no MemberValidation, or an empty one, is the server's error.
                if (memberValidation == null) {
                    memberValidation = MemberValidation.SERVER_ERROR;
                }
            }
            jsonHttpClient.close();
        }
        return memberValidation;
    }
    // 网络状态检查
    private boolean networkStatusOK(Context context) {
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            if ((info != null) && info.isAvailable() && info.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return false;

    }

    // 邮箱格式检查
    private boolean isValidEmail(String email) {
        Pattern p = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        return p.matcher(email).matches();

    }
}
