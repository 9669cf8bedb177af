/*
 * Shows the signed-in user's profile and lets the user change their mobile number or join or leave
 * a group through a remote update call. onCreate reads the name and photo from the current
 * Firebase user and the rest from the UserDetailsLog shared preferences, and fills the group
 * spinner from the local database. The number dialog, the group-code dialog and the leave-group
 * confirmation all launch PostAsync with a user id, an update type and a detail string.
 * PostAsync's onPostExecute applies the server's reply to the views, to the groupName and
 * groupOfferId fields, and to the preferences. Back and the up button both open MainActivity.
 */
package com.branebex.masalabazaar.startup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.branebex.masalabazaar.R;
import com.branebex.masalabazaar.utility.DatabaseHandler;
import com.branebex.masalabazaar.utility.Group;
import com.branebex.masalabazaar.utility.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {

    ImageView profileImage;
    ImageView changeNumber;
    ImageView removeGroup;
    TextView profileUsername,profileEmail,profileNumber,profileGroup;
    /**
     * userid is the stored integer id as text, "0" when none is saved; groupName and mobileNumber
     * start from the preferences and are replaced after a successful reply.
     */
    String userid,groupName,mobileNumber;
    /**
     * A groupOfferId of 0 means no group is joined; the remove button and the cancel path of the
     * group dialog both test it.
     */
    int groupOfferId;
    DatabaseHandler db;
    Spinner spinner1;
    FirebaseAuth mAuth;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * dataAdapter backs spinner1 and is used to find the position of a group name whenever the
     * selection is reset.
     */
    ArrayAdapter<String> dataAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db = new DatabaseHandler(this);
        profileImage = findViewById(R.id.profileImageView);
        profileUsername = findViewById(R.id.profileUsername);
        profileEmail = findViewById(R.id.profileEmail);
        profileNumber = findViewById(R.id.profileNumber);
        profileGroup = findViewById(R.id.profileGroup);
        changeNumber = findViewById(R.id.changeNumber);
        removeGroup = findViewById(R.id.removeGroup);
        spinner1 = findViewById(R.id.spinner1);
        mAuth= FirebaseAuth.getInstance();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // Requires a signed-in Firebase user; the display name and photo come from it, while the
        // email comes from preferences.
        FirebaseUser user= mAuth.getCurrentUser();
        profileUsername.setText(user.getDisplayName());
        Glide.with(this).load(user.getPhotoUrl()).into(profileImage);
        SharedPreferences sharedPref = getSharedPreferences("UserDetailsLog", MODE_PRIVATE);
        userid=String.valueOf(sharedPref.getInt("userId", 0));
        mobileNumber=sharedPref.getString("mobileNumber", "");
        groupName=sharedPref.getString("groupName", "");
        groupOfferId=sharedPref.getInt("groupOfferId", 0);
        String useremail=sharedPref.getString("userEmail", "");
        profileEmail.setText(useremail);
        // Spinner Drop down elements
        List<String> list = new ArrayList<>();
        // The placeholder sits at position 0, ahead of every group name from the database, and
        // stands for no group.
        list.add("Choose a Group");
        List<Group> groups = db.getAllGroup();
        for (Group group : groups) {
             list.add(group.getGroupname());
        }
        dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout
                .simple_spinner_dropdown_item);
        spinner1.setAdapter(dataAdapter);
        // An empty, "0" or "null" stored number shows the add prompt; showInputDialog checks for
        // that prompt text to decide whether to prefill.
        if(mobileNumber.equals("") || mobileNumber.equals("0") || mobileNumber==null || mobileNumber.equals("null")){
            profileNumber.setText("Add Mobile Number");
        }
        else{
            profileNumber.setText(mobileNumber);
        }
        if(groupName.equals("") || groupName==null){
            profileGroup.setText("Add Group");
            spinner1.setSelection(dataAdapter.getPosition("Choose a Group"));
        }
        else{
            profileGroup.setText(groupName);
            // The selection made here matches groupName, so when the spinner reports it, the
            // listener's equality check opens no dialog.
            spinner1.setSelection(dataAdapter.getPosition(groupName));
        }
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String item = String.valueOf(spinner1.getSelectedItem());
                // Only a pick that differs from the current group and is not the placeholder asks
                // for a code, so programmatic resets to groupName or the placeholder reopen
                // nothing.
                if (!item.equals(groupName) && !item.equals("Choose a Group")) {
                   showGroupInputDialog(item);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        changeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog();
            }
        });
        removeGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving needs a joined group, judged by groupOfferId rather than by the name.
                if(groupOfferId==0){
                    Toast.makeText(ProfileActivity.this,"Please Join a Group First", Toast.LENGTH_SHORT).show();
                }
                else {

                    showLeaveGroupDialog(v);
                }
            }
        });
    }
    public void showLeaveGroupDialog(View view){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Are you sure,You wanted to Leave the Group");

        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Update type "2" with the detail "nogroup" is the leave request; its
                        // reply goes through the same handling as a group join.
                        new PostAsync().execute(userid,"2","nogroup");
                    }
                });

        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    protected void showInputDialog() {

        View promptView = LayoutInflater.from(this).inflate(R.layout.input_dailog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);

        final EditText editText = promptView.findViewById(R.id.dailogedittext);
        final  TextView textbox=promptView.findViewById(R.id.dailogtextView);
        textbox.setText("Enter Your 10 Digits Mobile Number");
        editText.setHint("Enter Number..");
        // Prefills the box with the current number unless the label still shows the add prompt.
        if (!profileNumber.getText().equals("Add Mobile Number")) {

            editText.setText(profileNumber.getText());
        }
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (isNetworkAvailable()) {
                            String str = String.valueOf(editText.getText());
                            // The typed text is sent unchanged as the detail with update type "1".
                            new PostAsync().execute(userid, "1", str);
                        } else {
                            Toast.makeText(ProfileActivity.this, "Looks Like You are Not Connected To Internet We Cannot Update Infomrmation", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
    protected void showGroupInputDialog(final String selectedGroup) {

        View promptView = LayoutInflater.from(this).inflate(R.layout.input_dailog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);

        final EditText editText = promptView.findViewById(R.id.dailogedittext);
        final  TextView textbox=promptView.findViewById(R.id.dailogtextView);
        textbox.setText("Enter Group Verification Code "+selectedGroup+" to Verify Your Group");
        editText.setHint("Enter Group Verificatio Code..");
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Because the dialog can't be dismissed without OK or Cancel, the spinner-reset code in
        // those handlers always gets a chance to run.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (isNetworkAvailable()) {
                            String str = String.valueOf(editText.getText());
                            // An empty code sends nothing and puts the spinner back on the current
                            // group, or on the placeholder when there is none, so the unverified
                            // pick doesn't stay shown.
                            if (str.equals("")) {
                                Toast.makeText(ProfileActivity.this, "Please Enter Group Verification Code To Verify Group", Toast.LENGTH_SHORT).show();
                                if (groupName == null || groupName.equals("")) {
                                    spinner1.setSelection(dataAdapter.getPosition("Choose a Group"));
                                } else {
                                    spinner1.setSelection(dataAdapter.getPosition(groupName));
                                }
                            }
                            else {
                                // Sends update type "2" with the entered code; the server reply
                                // decides whether the group actually changes.
                                new PostAsync().execute(userid, "2", str);
                            }
                        } else {
                            Toast.makeText(ProfileActivity.this, "Looks Like You are Not Connected To Internet We Cannot Update Infomrmation", Toast.LENGTH_SHORT).show();

                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel restores the spinner to the current group; this test uses
                        // groupOfferId, while the OK path tests groupName.
                        if (groupOfferId==0) {
                            spinner1.setSelection(dataAdapter.getPosition("Choose a Group"));
                        }
                        else{
                            spinner1.setSelection(dataAdapter.getPosition(groupName));

                        }
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
    /**
     * Posts one profile update: execute takes the user id, the update type ("1" for the number,
     * "2" for the group) and the detail, which are sent as userid, stype and sdetails. A progress
     * dialog covers the request, and the reply is applied on the UI thread.
     */
    class PostAsync extends AsyncTask<String, String, JSONObject> {

        JSONParser jsonParser = new JSONParser();

        private ProgressDialog pDialog;
        private static final String UPDATE_USER_URL = "https://shop-api.example/RestApi/Updateuser/";
        // tags json names
        private static final String TAG_SUCCESS = "success";
        private static final String TAG_STYPE = "stype";
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(ProfileActivity.this);
            pDialog.setMessage("Updating in Process...");
            pDialog.setIndeterminate(false);
            // The progress dialog can be dismissed while the request still runs; onPostExecute
            // only dismisses it if it is still showing.
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("userid", args[0]);
                params.put("stype", args[1]);
                params.put("sdetails", args[2]);
                Log.d("request", "starting");
                // Runs on a background thread; any exception or a null reply returns null, which
                // onPostExecute treats as nothing to apply.
                JSONObject json = jsonParser.makeHttpRequest(UPDATE_USER_URL, "POST", params);
                if (json != null) {
                    Log.d("JSON result", json.toString());

                    return json;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (json != null){
                try {
                    // Both success and stype must be present; a missing key throws JSONException,
                    // and the reply is then ignored after the stack trace is printed.
                    int success = json.getInt(TAG_SUCCESS);
                    int stype = json.getInt(TAG_STYPE);
                    // success and stype together pick the branch: 1 and 1 saves the returned
                    // number, 1 and 2 applies the group, 0 and 2 reports a wrong code; any other
                    // combination changes nothing.
                    if (success == 1 && stype == 1) {
                        // The label and preferences take the number the server returns, not the
                        // typed text.
                        String mobileNumber=json.getString("mobilenumber");
                        profileNumber.setText(mobileNumber);
                        SharedPreferences sharedPref = getSharedPreferences("UserDetailsLog", MODE_PRIVATE);
                        SharedPreferences.Editor prefEditor = sharedPref.edit();
                        prefEditor.putString("mobileNumber", mobileNumber);
                        prefEditor.commit();
                    }
                    else if (success == 1 && stype == 2) {
                        String groupname=json.getString("groupname");
                        int groupofferid=json.getInt("groupofferid");
                        // The fields are updated first, so the spinner reset below and later
                        // listener checks compare against the new group.
                        groupName=groupname;
                        groupOfferId=groupofferid;
                        // A returned name of "Add Group" is still shown as the label, but the
                        // spinner goes to the placeholder.
                        if(groupname.equals("Add Group")) {
                            spinner1.setSelection(dataAdapter.getPosition("Choose a Group"));
                        }
                        else{
                            spinner1.setSelection(dataAdapter.getPosition(groupName));
                        }
                        profileGroup.setText(groupname);
                        SharedPreferences sharedPref = getSharedPreferences("UserDetailsLog", MODE_PRIVATE);
                        SharedPreferences.Editor prefEditor = sharedPref.edit();
                        prefEditor.putString("groupName", groupname);
                        // Saved so the next onCreate shows the same group and offer id.
                        prefEditor.putInt("groupOfferId", groupofferid);
                        prefEditor.commit();
                    }
                    else if (success == 0 && stype == 2) {
                        Toast.makeText(ProfileActivity.this, "Incorrect Verification Code", Toast.LENGTH_SHORT).show();
                        // On a wrong code the spinner returns to the group still held, or to the
                        // placeholder if there is none.
                        if (groupName == null || groupName.equals("")) {
                            spinner1.setSelection(dataAdapter.getPosition("Choose a Group"));
                        } else {
                            spinner1.setSelection(dataAdapter.getPosition(groupName));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * True only when an active network exists and reports itself connected; it says nothing about
     * whether the server is reachable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts a new MainActivity and finishes this one before the default key handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(ProfileActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button does the same as back.
                Intent i = new Intent(ProfileActivity.this, MainActivity.class);
                startActivity(i);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
