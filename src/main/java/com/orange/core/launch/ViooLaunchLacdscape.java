package com.orange.core.launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

public class ViooLaunchLacdscape extends Activity {

    /**
     * Copied from ViooParams when the system constructs the activity, so those values must be set
     * before the activity is started.
     */
    private String mAge;
    private String mRzNumber;
    private String mName;

    public ViooLaunchLacdscape() {
        super();
        mAge = ViooParams.age_reminder;
        mRzNumber = ViooParams.copyrights_id;
        mName = ViooParams.company_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launch_screen_landscape_layout);

        // Attaching a listener makes the view clickable so it takes taps; the handler itself does
        // nothing.
        findViewById(R.id.launchscreenzzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ImageView snts = findViewById(R.id.snts_imgid);
        // "16" and "12" each pick their own image; any other value, such as "8" or "18", falls
        // through to snts_8.
        if (mAge.equals("16")){
            snts.setImageResource(R.drawable.snts_16);
        }else if (mAge.equals("12")){
            snts.setImageResource(R.drawable.snts_12);
        }else {
            snts.setImageResource(R.drawable.snts_8);
        }

        TextView appInfo = findViewById(R.id.thirdLine);
        // If getAppName fails it returns null, which string concatenation shows as the text null
        // inside the title brackets.
        appInfo.setText("软件名称:《"+getAppName()+"》 著作权人:"+mName+ "  " +"软作权登记号"+":"+mRzNumber);

        SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
        // A missing key reads as true, so a first launch shows the agreement overlay; once
        // accepted, the stored false skips it.
        boolean userAgree = sp.getBoolean("UserAgree",true);
        if (userAgree){
            openUserProtectionDiag();
        }else {
            Handler timer = new Handler();
            // The 1500 ms delay keeps the launch screen visible before exitPage finishes the
            // activity.
            timer.postDelayed(this::exitPage, 1500);
        }

        hideBottomUI();
    }

    protected void hideBottomUI(){
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        // IMMERSIVE_STICKY exists from KitKat on; older versions fall back to LOW_PROFILE, which
        // only dims the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else{
            uiFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        // Reapplies the flags whenever the bars come back, e.g. after a swipe from the screen
        // edge; each call replaces the previous listener.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> hideBottomUI());
    }

    private void openUserProtectionDiag(){
        // The overlay fills the window, and addContentView stacks it above the launch layout
        // instead of replacing it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View user_protectionView = mInflater.inflate(R.layout.user_protection_layout,null);
        addContentView(user_protectionView,params);

        // The full-screen mask only logs taps, so they do not reach the launch screen beneath it.
        user_protectionView.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("LAUNCH","用户点击在用户协议界面的遮罩上");
            }
        });

        user_protectionView.findViewById(R.id.protocol_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getSharedPreferences("share",MODE_PRIVATE);
                SharedPreferences.Editor editor  = sp.edit();
                // Writing false records acceptance; apply saves in the background, and the next
                // onCreate then skips the overlay.
                editor.putBoolean("UserAgree",false);
                editor.apply();

                user_protectionView.setVisibility(View.INVISIBLE);
                Handler timer = new Handler();
                timer.postDelayed(() -> exitPage(), 1500);
            }
        });

        user_protectionView.findViewById(R.id.protocol_user_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining only shows a notice; the overlay stays up, so the launch cannot
                // continue until the user accepts.
                new AlertDialog.Builder(ViooLaunchLacdscape.this).setTitle("温馨提示：")
                        .setMessage("应国家游戏管理要求,用户需同意《用户协议》《隐私政策》才能正常使用游戏!")
                        .setPositiveButton("知道了",null).show();
            }
        });

        SpannableString spannedStr = new SpannableString("欢迎您使用本游戏，在使用前请您充分的阅读并理解一下各条款。《用户协议》以及《隐私政策》，"
                +"了解我们对个人信息的处理规则和权限申请的目的。为确保您的游戏体验，我们将在您使用我们的服务过程中申请部分权限，您可以选择同意或者不同意！");

        // Offsets are character indices into the text above: 29 to 35 covers 《用户协议》 (indices 29
        // through 34) and 37 to 43 covers 《隐私政策》; editing the text before them shifts both ranges.
        spannedStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebWithUrl("https://game-docs.example/agreement.html");
            }
        }, 29,35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannedStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebWithUrl("https://game-docs.example/privacy.html");
            }
        }, 37,43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = user_protectionView.findViewById(R.id.protocol_context);
        textView.setText(spannedStr);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void exitPage(){
        SharedPreferences sp = getSharedPreferences("local_data", MODE_PRIVATE);
        String msg = sp.getString("PT1NFUlZFUkRBVEE","");

        boolean isAudit = true;
        boolean authSwitch = true;

        // Entries of five characters or fewer skip parsing, so an empty entry sends true, true to
        // the callback. If a key is missing or not a boolean, getBoolean throws; authSwitch then
        // stays true and isAudit keeps whatever was read before the failure.
        if (msg != null && msg.length() > 5){
            try {
                JSONObject info = new JSONObject(msg);
                isAudit = info.getBoolean("isAudit");
                authSwitch = info.getBoolean("authSwitch");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With no callback registered the activity still finishes and nothing is notified.
        if (ViooLaunchScreen.mLaunchCallback != null){
            ViooLaunchScreen.mLaunchCallback.launchOver(isAudit,authSwitch);
        }

        finish();
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW; if none does, startActivity throws
     * ActivityNotFoundException.
     */
    private void openWebWithUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Looks up the label resource id in this package's info. When the label is not a resource
     * (labelRes is 0) or any lookup fails, the exception is caught and null is returned.
     */
    public String getAppName()
    {
        try
        {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            int labelRes = pi.applicationInfo.labelRes;
            return this.getResources().getString(labelRes);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
