// Stand-in for LiveChat's chat window, which no registry serves and whose chat runs on LiveChat's
// servers: a plain Activity that shows the licence, visitor name and params it was started with.
package com.livechatinc.inappchat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatWindowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        TextView text = new TextView(this);
        text.setText("Licence: " + extras.getString(ChatWindowConfiguration.KEY_LICENCE_NUMBER)
                + "\nVisitor: " + extras.getString(ChatWindowConfiguration.KEY_VISITOR_NAME, "")
                + "\nParams: " + extras.getSerializable(ChatWindowConfiguration.KEY_CUSTOM_PARAMS));
        setContentView(text);
    }
}
