package com.orange.core.launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.core.R;
import com.orange.core.ViooLaunchScreen;
import com.orange.core.params.ViooParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ViooLaunchPortrait extends Activity {

    /**
     * Filled from ViooParams in the constructor, which runs before onCreate, so they must be set
     * before this activity is started.
     */
    private String mAge;
    private String mRzNumber;
    private String mName;

    public ViooLaunchPortrait(){
        super();
        mAge = ViooParams.age_reminder;
        mRzNumber = ViooParams.copyrights_id;
        mName = ViooParams.company_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launch_screen_portrait_layout);

        // The empty handler still marks the view clickable, so it absorbs taps.
        findViewById(R.id.launchscreenzzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ImageView snts = findViewById(R.id.snts_imgid);
        // Only "16" and "12" have dedicated images; every other value shows snts_8.
        if (mAge.equals("16")){
            snts.setImageResource(R.drawable.snts_16);
        }else if (mAge.equals("12")){
            snts.setImageResource(R.drawable.snts_12);
        }else {
            snts.setImageResource(R.drawable.snts_8);
        }

        TextView copyright = findViewById(R.id.fifthLine);
        copyright.setText("著作权人:"+mName);

        TextView register = findViewById(R.id.sixLine);
        register.setText("软作权登记号"+":"+mRzNumber);

        SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
        // Defaults to true when unset, so the overlay appears until the accept button has stored
        // false.
        boolean userAgree = sp.getBoolean("UserAgree",true);
        if (userAgree){
            openUserProtectionDiag();
        }else {
            Handler timer = new Handler();
            timer.postDelayed(() -> exitPage(), 1500);
        }

        hideBottomUI();
    }

    protected void hideBottomUI(){
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        // Sticky immersive mode needs KitKat; below that the bars are only dimmed with
        // LOW_PROFILE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else{
            uiFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        // Any visibility change, such as the user swiping the bars back in, triggers this method
        // again to restore full screen.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> hideBottomUI());
    }

    private void openUserProtectionDiag() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View user_protectionView = mInflater.inflate(R.layout.user_protection_layout, null);
        // The inflated overlay is added over the existing content with full-window size rather
        // than replacing the launch layout.
        addContentView(user_protectionView, params);

        // The mask swallows taps meant for the launch screen beneath and only logs them.
        user_protectionView.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("LAUNCH", "用户点击在用户协议界面的遮罩上");
            }
        });

        user_protectionView.findViewById(R.id.protocol_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // False here means the user has accepted; later launches take the delayed exitPage
                // path in onCreate.
                editor.putBoolean("UserAgree", false);
                editor.apply();

                // The overlay is hidden at once, and the activity finishes 1500 ms later through
                // exitPage.
                user_protectionView.setVisibility(View.INVISIBLE);
                Handler timer = new Handler();
                timer.postDelayed(() -> exitPage(), 1500);
            }
        });

        user_protectionView.findViewById(R.id.protocol_user_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusal just explains that consent is required; the overlay is left in place and
                // the flow does not advance.
                new AlertDialog.Builder(ViooLaunchPortrait.this).setTitle("温馨提示：")
                        .setMessage("应国家游戏管理要求,用户需同意《用户协议》《隐私政策》才能正常使用游戏!")
                        .setPositiveButton("知道了", null).show();
            }
        });

        SpannableString spannedStr = new SpannableString("欢迎您使用本游戏，在使用前请您充分的阅读并理解一下各条款。《用户协议》以及《隐私政策》，"
                + "了解我们对个人信息的处理规则和权限申请的目的。为确保您的游戏体验，我们将在您使用我们的服务过程中申请部分权限，您可以选择同意或者不同意！");

        // Both spans use character indices into the text above: 29 to 35 marks 《用户协议》 and 37 to 43
        // marks 《隐私政策》, so changing earlier text moves them.
        spannedStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebWithUrl("https://game-docs.example/agreement.html");
            }
        }, 29, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannedStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebWithUrl("https://game-docs.example/privacy.html");
            }
        }, 37, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = user_protectionView.findViewById(R.id.protocol_context);
        textView.setText(spannedStr);
        // LinkMovementMethod is what routes taps in the text to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void exitPage() {
        SharedPreferences sp = getSharedPreferences("local_data", MODE_PRIVATE);
        String msg = sp.getString("PT1NFUlZFUkRBVEE", "");

        boolean isAudit = true;
        boolean authSwitch = true;

        // Short or empty entries keep both flags true. A key that is missing or not a boolean
        // raises JSONException: authSwitch stays true, while isAudit keeps any value read before
        // the error.
        if (msg != null && msg.length() > 5) {
            try {
                JSONObject info = new JSONObject(msg);
                isAudit = info.getBoolean("isAudit");
                authSwitch = info.getBoolean("authSwitch");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // If no callback is set the flags are dropped, but finish still runs.
        if (ViooLaunchScreen.mLaunchCallback != null) {
            ViooLaunchScreen.mLaunchCallback.launchOver(isAudit, authSwitch);
        }

        finish();
    }

    /**
     * Opens the URL in any app that handles ACTION_VIEW; startActivity throws if no app can.
     */
    private void openWebWithUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
}
