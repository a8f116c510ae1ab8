/*
 * Collects an ID and password, posts them as a form to the game server on a background thread, and
 * passes the returned user ID and the sent password to native code when the server reports
 * success. attemptLogin is reached from the login button or the keyboard's send action. It checks
 * the fields and starts a LoginToServerTask. The task writes userID and failedReason on the worker
 * thread, and onPostExecute reads them afterwards on the UI thread to pick the toast. The screen
 * closes only when native code then returns a non-empty user ID.
 */
package com.mimelia.heaventrip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

///////////////////////////////////////////////////////////////////////////////////
////////////////////// login/signup을 위한 핵심 함수라이브러리 ///////////////////////
///////////////////////////////////////////////////////////////////////////////////
public class LoginActivity extends Activity implements  View.OnClickListener {
	/**
	 * Set from the server's user_id on success and passed to nativeloginSuccess in onPostExecute.
	 */
	String userID = ""; 
	/**
	 * Reset at the start of each request so an earlier request's reason is never shown; appended
	 * to the failure toast only when non-empty.
	 */
	String failedReason = "";
	
	static native boolean nativesetOpeningVideo();
	static native boolean nativegetOpeningVideo();
	
	/**
	 * SignUpActivity also calls this after a successful sign-up, so both screens store their
	 * result through the same native call.
	 */
	static native void nativeloginSuccess(String id, String pass);
	static native String nativegetUserID();
	
	@Override
	protected void onStart() {
		super.onStart();
		
		//Flurry
        FlurryAgent.onStartSession(this, "FLURRY_API_KEY"); 
	}
	
	/**
	 * Ends the analytics session opened in onStart, so each start has a matching end.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		
		//Flurry
        FlurryAgent.onEndSession(this);  
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
						
		findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this); 
        //Perform action on key press
        EditText passwordEditText = (EditText) findViewById(R.id.passText);
        // The send action on the password field logs in the same way as the login button; any
        // other action returns false so the system handles it.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND ) {
                    attemptLogin();
                    handled = true;
                }
                return handled;
            }
        });

	}
	
	@Override
	public void onClick(View v) {
		Log.d("cocos2d.LoginActivity", "onclick");
		
		switch (v.getId()) 
		{
	    case R.id.btn_login:
	    	attemptLogin(); 
	    	break;
	    case R.id.btn_back:
	    	finish();
	    	break; 
		}
	}

	/**
	 * Reads both fields at call time; an empty ID or password shows a toast and sends nothing. A
	 * new task is built for each attempt because an AsyncTask instance can run only once.
	 */
	private void attemptLogin() {
		EditText idEditText = (EditText) findViewById(R.id.idText);
		String user_id = idEditText.getText().toString(); 
		EditText passEditText = (EditText) findViewById(R.id.passText);
		String password = passEditText.getText().toString(); 
		
		if (user_id.length() == 0 || password.length() == 0) {
			Context context = this;
			Toast toast = Toast.makeText(context, "아이디와 패스워드를 입력하세요", 1000);
			toast.show();			
			return;				
		}		
		
		LoginToServerTask loginTask = new LoginToServerTask();
		loginTask.execute(user_id, password);		
	}
	
	private class LoginToServerTask extends AsyncTask<String, Void, Boolean> {
		// The password sent with this request; it is the one stored on success.
		String password;

		/**
		 * Returns true on success and false when the server answers result=false. It returns null
		 * when anything throws, such as a network error, a timeout, bad JSON or a missing key, and
		 * onPostExecute treats null as failure.
		 */
		protected Boolean doInBackground(String... user_password) {
			password = user_password[1];
			failedReason = "";
			DefaultHttpClient httpClient = new DefaultHttpClient();			
			
			try {
				HttpPost httpPost = new HttpPost("https://"  + HelloCpp.serverAddr + ":43119/account/register_with_form");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
				nameValuePairs.add(new BasicNameValuePair("account_name", user_password[0]));
				nameValuePairs.add(new BasicNameValuePair("password", user_password[1]));
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				
				//타임아웃 설정 
				HttpParams httpParameters = httpClient.getParams(); 
				// 서버 접속에 대한 타임아웃
				HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
				// 데이터 읽기에 대한 타임아웃
				HttpConnectionParams.setSoTimeout(httpParameters, 3000);

				// The connect and read timeouts of 3000 ms set above make a stalled server end in
				// an exception, and so a null result, after about 3 s per phase.
				HttpResponse response = httpClient.execute(httpPost);
				
				BufferedReader reader = new BufferedReader(
	                     new InputStreamReader(
	                        response.getEntity().getContent(), "utf-8")); 
				String line = null;
				String result = "";
				// readLine drops line breaks, so a multi-line body is joined into one string
				// before parsing.
				while((line =reader.readLine()) != null)
				{
					result += line;
				}
								
				JSONObject root = new JSONObject(result); 
				// getBoolean throws if "result" is absent; the catch below then turns this into a
				// null result.
				boolean success = root.getBoolean("result");
				if (success == false) {
					// If "reason" is missing, getString throws before this assignment, so
					// failedReason stays empty.
					failedReason = root.getString("reason");					
					return false;
				}			
				
				// 로그인 성공! 
				String user_id = root.getString("user_id");
				Log.d("cocos2dx.LoginActivity", "login success:" + user_id);
				
				// onPostExecute runs after doInBackground returns, so it sees this value.
				userID = user_id; 
				
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including the returns of true and false, and releases the
				// client's connections.
				httpClient.getConnectionManager().shutdown(); 
			}			
					 
			return null; 
		}

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);		
			
			// The null check comes first because unboxing a null Boolean would throw.
			if (result != null && result == true) {
				Context context = LoginActivity.this;
				Toast toast = Toast.makeText(context, "로그인 성공", 1000);			
				toast.show();
				
				//login 성공했다고 기록하고 완료시키자!
				nativeloginSuccess(userID, password);
				// The ID is read back after it is stored; if native code returns an empty ID, the
				// screen stays open even though the server accepted the login.
				String savedUserID = nativegetUserID();
				
				Log.d("cocos2dx.LoginActivity", "get user id:" + savedUserID);
				if (savedUserID.length() >0 ){
					finish();
				}
				
				
			} else {
				String loginFail = "로그인 실패"; 
				// For example, a reason "wrong password" gives the toast 로그인 실패: wrong password,
				// while an empty reason leaves only 로그인 실패.
				if (failedReason.length() > 0)
					loginFail += ": " + failedReason;
				
				Context context = LoginActivity.this;
				Toast toast = Toast.makeText(context, loginFail, 1000);			
				toast.show();	
			}
		}
	}
}
