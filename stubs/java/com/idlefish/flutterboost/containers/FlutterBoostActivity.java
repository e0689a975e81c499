// Stand-in for FlutterBoost's Flutter page container (see FlutterBoost.java). With no Flutter
// engine here it shows the page's route and arguments as text.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import java.io.Serializable;

public class FlutterBoostActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_ARGUMENTS = "url_param";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable args = getIntent().getSerializableExtra(EXTRA_ARGUMENTS);
        TextView page = new TextView(this);
        page.setText("Flutter page " + getUrl() + (args != null ? " " + args : ""));
        setContentView(page);
    }

    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }
}
