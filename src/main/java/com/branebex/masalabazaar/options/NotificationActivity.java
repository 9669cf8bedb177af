/*
 * Shows a notification's title and message from the launching intent's extras as a short toast.
 * Extras are read only when a "title" extra is present, and a value that is missing stays an empty
 * string.
 */
package com.branebex.masalabazaar.options;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.branebex.masalabazaar.R;

public class NotificationActivity extends AppCompatActivity {

    String title="",message="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        if(getIntent().hasExtra("title")) {
            Bundle bd = this.getIntent().getExtras();
            if (bd.getString("title") != null)
                title=bd.getString("title");
            if (bd.getString("message") != null)
                message=bd.getString("message");
        }
        Toast.makeText(this,title +" - "+message,Toast.LENGTH_SHORT).show();
    }
}
