/*
 * Collects an ID, a password and its confirmation, then posts a registration form to the game
 * server on a background thread. On success it stores the result through LoginActivity's native
 * calls, as a login does. attemptSignUp is reached from the sign-up button or the send action on
 * the confirm field. It checks the input and starts a SignUpToServerTask. The task writes userID
 * and failedReason on the worker thread, and onPostExecute reads them on the UI thread. The screen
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
////////////////////// 회원가입을 위한 핵심  함수라이브러리 ///////////////////////////
///////////////////////////////////////////////////////////////////////////////////
public class SignUpActivity extends Activity implements  View.OnClickListener  {
	/**
	 * Reset at the start of each request and shown after the failure text only when non-empty.
	 */
	String failedReason = ""; 
	/**
	 * Set from the server's user_id on success and passed to LoginActivity.nativeloginSuccess.
	 */
	String userID = "";
	
	@Override
	protected void onStart() {
		super.onStart();
		
		//Flurry
        FlurryAgent.onStartSession(this, "FLURRY_API_KEY"); 
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		//Flurry
        FlurryAgent.onEndSession(this);  
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);
		
		findViewById(R.id.btn_signup).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this); 
        //Perform action on key press
        EditText passwordConfirmEditText = (EditText) findViewById(R.id.passConfirmText);
        // The send action on the confirm field, the last input, submits like the sign-up button;
        // other actions return false.
        passwordConfirmEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND ) {
                    attemptSignUp();
                    handled = true;
                }
                return handled;
            }
        });
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.btn_back:
			finish();
			break; 
		case R.id.btn_signup:
			attemptSignUp(); 
			break; 
		}
	}
	
	/**
	 * The empty check runs before the match check. For example, ID "a", password "x" and confirm
	 * "y" give the mismatch toast and send no request. An empty confirm with a non-empty password
	 * also fails as a mismatch.
	 */
	private void attemptSignUp() {
		EditText idEditText = (EditText) findViewById(R.id.idText);
		String user_id = idEditText.getText().toString(); 
		EditText passEditText = (EditText) findViewById(R.id.passText);
		String password = passEditText.getText().toString(); 
		EditText passConfirmEditText = (EditText) findViewById(R.id.passConfirmText); 
		String passwordConfirm = passConfirmEditText.getText().toString();
		
		if (user_id.length() == 0 || password.length() == 0) {
			Context context = this;
			Toast toast = Toast.makeText(context, "아이디와 패스워드를 입력하세요", 1000);
			toast.show();			
			return; 
		}
		
		if (!password.equals(passwordConfirm)) {
			Context context = this;			
			Toast toast = Toast.makeText(context, "패스워드가 일치하지 않습니다.", 1000);
			toast.show();
			return;
		}
		
		SignUpToServerTask signUpTask = new SignUpToServerTask();
		signUpTask.execute(user_id, password);
		
	}
	
	private class SignUpToServerTask extends AsyncTask<String, Void, Boolean> {
		// The password sent with this request; it is the one stored on success.
		String password;

		/**
		 * Returns true on success, false when the server answers result=false, and null when
		 * anything throws; onPostExecute treats null as failure.
		 */
		protected Boolean doInBackground(String... user_password) {
			password = user_password[1];
			failedReason = "";
			DefaultHttpClient httpClient = new DefaultHttpClient();

			try {
				// Same endpoint and port as LoginActivity's request, sent to HelloCpp.serverAddr
				// over HTTPS.
				HttpPost httpPost = new HttpPost("https://"  + HelloCpp.serverAddr + ":43119/account/register_with_form");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
				nameValuePairs.add(new BasicNameValuePair("account_name", user_password[0]));
				nameValuePairs.add(new BasicNameValuePair("password", user_password[1]));
				// 가입!
				nameValuePairs.add(new BasicNameValuePair("type", "register"));				
				// The type=register pair added above is the only difference from the login request
				// body.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));					
				//타임아웃 설정 
				HttpParams httpParameters = httpClient.getParams(); 
				// 서버 접속에 대한 타임아웃
				HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
				// 데이터 읽기에 대한 타임아웃
				HttpConnectionParams.setSoTimeout(httpParameters, 3000);

				// With the 3000 ms connect and read timeouts above, a stalled server ends in an
				// exception and a null result.
				HttpResponse response = httpClient.execute(httpPost);
				
				BufferedReader reader = new BufferedReader(
	                     new InputStreamReader(
	                        response.getEntity().getContent(), "utf-8")); 
				String line = null;
				String result = "";
				// readLine drops line breaks, so the body is joined into one string before JSON
				// parsing.
				while((line =reader.readLine()) != null)
				{
					result += line;
				}
				JSONObject root = new JSONObject(result); 
				// A missing "result" key throws here and ends in the catch with a null result.
				boolean success = root.getBoolean("result");
				if (success == false) {
					// If the server omits "reason", this throws first, so failedReason stays
					// empty.
					failedReason = root.getString("reason");					
					return false;
				}			
				
				// 가입 성공! 
				String user_id = root.getString("user_id");
				Log.d("cocos2dx.SignUPActivity", "sign up success:" + user_id);
				// onPostExecute runs after this method returns, so it sees this value.
				userID = user_id; 
				
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs after each return and after the catch, so the client's connections are
				// always released.
				httpClient.getConnectionManager().shutdown(); 
			}		
			return null; 
		}

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// Checks for null before unboxing, since a failed request returns null rather than
			// false.
			if (result != null && result) {
				Context context = SignUpActivity.this;
				Toast toast = Toast.makeText(context, "가입 성공", 1000);			
				toast.show();
				
				//login 성공했다고 기록하고 완료시키자!
				LoginActivity.nativeloginSuccess(userID, password);
				// Reads the stored ID back; an empty value keeps the screen open even though the
				// server reported success.
				String savedUserID = LoginActivity.nativegetUserID();
				
				Log.d("cocos2dx.SignUpActivity", "get user id:" + savedUserID);
				if (savedUserID.length() >0 )
				{
					finish();
					
				}
								
				
			} else {
				String signUpFail = "가입 실패"; 
				// For example, a reason "duplicate id" gives the toast 가입 실패: duplicate id, while
				// an empty reason shows only 가입 실패.
				if (failedReason.length() > 0)
					signUpFail += ": " + failedReason;

				Context context = SignUpActivity.this;
				Toast toast = Toast.makeText(context, signUpFail, 1000);			
				toast.show();	
			}			
		}
	}
}
