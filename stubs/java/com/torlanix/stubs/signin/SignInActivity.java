/*
 * Stand-in for the shop's member sign-in screen (not rebuilt here). It signs in through
 * SignInStandIn, then opens the fragment it was asked for (LoginPageArgumentProvider), or goes
 * back to the screen that opened it.
 */
package com.torlanix.stubs.signin;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.activity.ContentActivity;
import com.torlanix.ad.SessionCookieHelper;
import com.torlanix.base.utils.navigator.argument.LoginPageArgumentProvider;
import com.torlanix.data.ApiError;

/**
 * Account and password (the stand-in member's, filled in), a Sign in button and the answer.
 */
public class SignInActivity extends Activity {

    private LoginPageArgumentProvider arguments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        arguments = new LoginPageArgumentProvider(extras != null ? extras : new Bundle());
        if (SessionCookieHelper.isLoggedIn(this)) {
            proceed();
            return;
        }
        setTitle("Sign in");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText account = new EditText(this);
        account.setText("amy@example.com");
        EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setText("amy-pass-1");
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        TextView answer = new TextView(this);
        layout.addView(account);
        layout.addView(password);
        layout.addView(signIn);
        layout.addView(answer);
        setContentView(layout);
        signIn.setOnClickListener(v -> SignInStandIn.signIn(account.getText().toString(), password.getText().toString())
                .subscribe(result -> {
                    if (ApiError.API0001.toString().equals(result.ReturnCode)) {
                        proceed();
                    } else {
                        answer.setText(result.Message);
                    }
                }, error -> answer.setText(String.valueOf(error.getMessage()))));
    }

    private void proceed() {
        if (arguments.getRealFragment() != null) {
            startActivity(ContentActivity.intent(this, arguments.getRealFragment(), arguments.getRealArgument()));
        }
        setResult(RESULT_OK);
        finish();
    }
}
