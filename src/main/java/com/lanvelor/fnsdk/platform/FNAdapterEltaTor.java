/*
 * Bridges the FN SDK adapter contract onto the channel SDK reached through TwAPI. init registers
 * one callback object whose handlers route init, login, logout and pay results into listeners kept
 * in fields, so setUserListener and pay must have stored a listener before those results arrive.
 * Role and server details are cached by the log* calls and resent through submitExtendData with a
 * step code each time. pay first obtains an FN order id and folds it into the payment extension,
 * and Activity lifecycle calls are forwarded to TwAPI after the base class handles them.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.net.model.ExtensionBean;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapterEltaTor extends SsjjFNAdapter {
	private Activity mActivity;
	private SsjjFNUserListener mUserListener;
	private SsjjFNPayListener mPayListener;
	
	/**
	 * Set by pay from the FN log manager; only the text before its first underscore reaches the
	 * channel.
	 */
	private String mFNSDKOrderId="";
	
	/**
	 * Set by the login callback or logLoginFinish and passed to the FN log manager by the role
	 * logging calls; null until one of them runs.
	 */
	private String mUid;
	
	/**
	 * Role and server fields are overwritten by each log* call and read by submitExtendData and
	 * pay; a field never set stays null.
	 */
	private String mServerId=null;
	private String mServerName=null;
	private String mRoleId=null;
	private String mRoleName=null;
	private String mRoleLevel=null;
	
	/**
	 * Copies this channel's ids into FNConfig so code reading FNConfig, such as toUser, sees them.
	 */
	FNAdapterEltaTor(){
		FNConfig.fn_gameId=FNConfigEltaTor.fn_gameId;
		FNConfig.fn_platformId=FNConfigEltaTor.fn_platformId;
		FNConfig.fn_platformTag=FNConfigEltaTor.fn_platformTag;
	}
	
	/**
	 * Empty or null fields are sent as null, except the server id, which becomes "0"; e.g. after
	 * only logSelectServer("5", name, "") the server id sent is "0" and the role level "5". Money,
	 * create time and guild values are fixed placeholders.
	 */
	private void submitExtendData(int dataType) {
		String tempServerId=TextUtils.isEmpty(this.mServerId)?"0":this.mServerId;
		String tempServerName=TextUtils.isEmpty(this.mServerName)?null:this.mServerName;
		String tempRoleId=TextUtils.isEmpty(this.mRoleId)?null:this.mRoleId;
		String tempRoleName=TextUtils.isEmpty(this.mRoleName)?null:this.mRoleName;
		String tempRoleLevel=TextUtils.isEmpty(this.mRoleLevel)?null:this.mRoleLevel;
		
		TWUserExtraData twUserExtraData = new TWUserExtraData();
		twUserExtraData.setDataType(dataType); // 1=选择服务器, 2=创建角色, 3=进入游戏,4=升级,5=退出游戏
		twUserExtraData.setServerID(tempServerId);
		twUserExtraData.setServerName(tempServerName);
		twUserExtraData.setRoleName(tempRoleName);
		twUserExtraData.setRoleLevel(tempRoleLevel);
		twUserExtraData.setRoleID(tempRoleId);
		twUserExtraData.setMoneyNum("0");
		twUserExtraData.setRoleCreateTime(0);
		twUserExtraData.setGuildId(null); // 暂传空
		twUserExtraData.setGuildName(null); // 暂传空
		twUserExtraData.setGuildLevel("0"); // 暂传0
		twUserExtraData.setGuildLeader(null); // 暂传空
		TwAPI.getInstance().submitExtendData(mActivity, twUserExtraData);
	}

	/**
	 * The numeric user id becomes text by concatenation. The JSON holding token, ids and the FN
	 * platform and game ids becomes fnUser.ext; a JSONException only prints its trace, leaving the
	 * keys put before the failure.
	 */
	private SsjjFNUser toUser(TwUser user) {
		JSONObject userJo = new JSONObject();
		String userName=user.getUsername();
		String uid=user.getUserID()+"";
		
		try {
			userJo.put("token", user.getToken());
			userJo.put("uesrID", uid);
			userJo.put("name", userName);
			userJo.put("sdkUserID", user.getSdkUserID());
			userJo.put("sdkUserName", user.getSdkUsername());
			userJo.put("extension", user.getExtension());
			userJo.put("versionSDK", "3.3.8");
			userJo.put("fnpid", FNConfig.fn_platformId);
			userJo.put("fngid", FNConfig.fn_gameId);
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		SsjjFNUser fnUser = new SsjjFNUser();

		fnUser.uid =uid;
		fnUser.name = userName;
		fnUser.ext = userJo.toString();
		
		return fnUser;
	}

	@Override
	public void exit(final SsjjFNExitListener listener) {
		// Reports step 5 before asking the channel to exit, then completes the listener at once
		// without waiting for onExitResult.
		submitExtendData(5);
		
		TwAPI.getInstance().exit(this.mActivity);
		if (listener!=null) {
			listener.onCompleted();
		}
	}

	@Override
	public boolean isSurportFunc(String func) {
		// Only the logout function is reported as supported.
		return isIn(func, SsjjFNTag.FUNC_logout);
	}

	@Override
	public void init(final Activity activity, final SsjjFNInitListener initListener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Stored first so later calls that pass mActivity to TwAPI have one.
				mActivity=activity;
				SsjjFNLogManager.getInstance().logAppOpen(activity);
				SsjjFNSplashManager.showSplash(activity);
				
				int orientation=FNConfigEltaTor.isLandscape?0:1;
				TwAPI.getInstance().setScreenOrientation(orientation);// 0：表示横屏，1表示竖屏
				TwAPI.getInstance().initSDK(activity, null, new TwSDKCallBack() {
					
					@Override
					public void onPayResult(int code) {
						// Code 10 maps to success, 33 to cancel and any other code to failure,
						// using the listener stored by the most recent pay call.
						switch (code) {
						case 10:
							mPayListener.onSucceed();
							break;
						case 33:
							mPayListener.onCancel();
							break;
						default:
							LogUtil.e("Pay fail, code="+code);
							mPayListener.onFailed("Pay fail, code="+code);
							break;
						}
					}
					
					@Override
					public void onLogoutResult(int code) {
						// Only code 8 counts as a completed logout.
						switch (code) {
						case 8:
							mUserListener.onLogout();
							break;
						default:
							LogUtil.e("Logout fail, code="+code);
							mUserListener.onLogoutException("Logout fail, code="+code);
							break;
						}
					}
					
					@Override
					public void onLoginResult(TwUser user) {
						// A null user is reported as a login failure; otherwise the uid is cached
						// before the listener is told.
						if (user!=null) {
							SsjjFNUser fnUser = toUser(user);
							mUid=fnUser.uid;
							if(mUserListener!=null){
								mUserListener.onLoginSucceed(fnUser);
							}
						}else{
							mUserListener.onLoginFailed("Login fail!");
						}
					}
					
					@Override
					public void onInitResult(int code) {
						// Only code 1 counts as a successful init.
						switch (code) {
						case 1:
							initListener.onSucceed();
							break;
						default:
							LogUtil.e("Init fail, code="+code);
							initListener.onFailed("Init fail, code="+code);
							break;
						}
					}
					
					@Override
					public void onExtension(ExtensionBean bean) {
					}
					
					@Override
					public void onExitResult(boolean isExit) {
						LogUtil.e("exit "+isExit);
					}
				});
			}
		});
	}

	@Override
	public void logLoginFinish(String userId) {
		// A blank or null id leaves the cached uid unchanged but is still logged.
		if (userId != null&& userId.trim().length() > 0) {
			this.mUid = userId;
		}
		SsjjFNLogManager.getInstance().logLoginFinish(userId);
	}

	@Override
	public void login(final Activity activity) {
		// The result comes back through onLoginResult registered in init, so init must have run
		// first.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNLogManager.getInstance().logBeforeLogin();
				mActivity=activity;
				TwAPI.getInstance().login(activity);
			}
		});
	}
	
	@Override
	public void logout(Activity activity) {
		TwAPI.getInstance().logout(activity);
	}
	
	/*
	 * 切换用户接口，此渠道不做处理
	 */
	@Override
	public void switchUser(Activity activity) {
		
	}

	@Override
	public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
		// Stored before posting to the UI thread so onPayResult can reach it.
		mPayListener =listener;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				mActivity=activity;
				// E.g. callbackInfo "abc", serverId "7" and uid "42" give "c__abcs__7u__42".
				String callbackInfo="c__"+productInfo.callbackInfo+"s__"+productInfo.serverId+"u__"+productInfo.uid;
				JSONObject extJO=new JSONObject();
				try {
					extJO.put("callback", callbackInfo);
				} catch (JSONException e1) {

					e1.printStackTrace();
				}
				// The returned id is used right away; the listener only acts on failure, so the
				// channel payment starts whatever the order callback later reports.
				mFNSDKOrderId=SsjjFNLogManager.getInstance().getOrderId(productInfo, extJO.toString(), new SsjjFNOrderListener() {

					@Override
					public void onCompleted(Bundle bundle) {
					}

					@Override
					public void onException(SsjjFNException e) {
						Log.d("fnsdk", "order fail: "+e.getMessage());
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								listener.onFailed("下单失败！\n"+e.getMessage());
							}
						});
					}
				});
				
				// An unparsable price is logged and sent as 0; e.g. "6.00" makes Integer.valueOf
				// throw and the price stays 0.
				int pay=0;
				try{
					pay=Integer.valueOf(productInfo.price);
				}catch(NumberFormatException e){
					LogUtil.e("金额格式不正确，price="+productInfo.price);
				}
				// A missing or non-numeric level silently falls back to 1.
				int roleLevel=1;
				try {
					roleLevel=Integer.valueOf(productInfo.level);
				} catch (Exception e) {
				}
				
				// Keeps the text before the first underscore; e.g. "123_x" gives "123", so the
				// extension becomes "123c__abcs__7u__42".
				String orderId=mFNSDKOrderId.split("_")[0];
				TWPayParams payParams=new TWPayParams();
				payParams.setExtension(orderId+callbackInfo);
				payParams.setBuyNum(1);
				payParams.setPrice(pay);// 商品总金额
				payParams.setCoinNum(100);// 兑换的金币数量
				payParams.setServerId(productInfo.serverId);//区服ID
				payParams.setProductId(productInfo.productId);// 计费点ID
				payParams.setProductName(productInfo.productName);//商品名称
				payParams.setProductDesc(productInfo.productDesc);//商品描述
				payParams.setRoleId(productInfo.roleId);//角色ID
				payParams.setRoleLevel(roleLevel);//角色等级
				payParams.setRoleName(productInfo.roleName);//角色名称
				// Comes from the last logCreateRole or logEnterGame, not from the product.
				payParams.setServerName(mServerName);//区服名称
				
				//角色VIP
				payParams.setVip("vip1");
				
				TwAPI.getInstance().pay(activity, payParams);
			}
		});
	}
	
	@Override
	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		// No channel dialog is shown; the game is told to exit directly.
		listener.onExit();
	}
	
	@Override
	public void setUserListener(SsjjFNUserListener userListener) {
		mUserListener =userListener;
	}

	@Override
	public void logSelectServer(String role_level, String role_name, String server_id) {
		// Updates only level and server; role id and name keep their earlier values.
		this.mRoleLevel=role_level;
		this.mServerId=server_id;
		submitExtendData(1);
		SsjjFNLogManager.getInstance().logSelectServer(role_level, mUid, role_name, server_id);
	}

	@Override
	public void logCreateRole(String role_id, String role_name, String server_id,
			String server_name) {
		this.mRoleId=role_id;
		this.mRoleName=role_name;
		this.mServerId=server_id;
		this.mServerName=server_name;
		submitExtendData(2);
		SsjjFNLogManager.getInstance().logCreateRole(role_name, mUid, server_id);
	}


	@Override
	public void logEnterGame(String role_id, String role_name, String role_level,
			String server_id, String server_name) {
		// Unlike the other log calls, this one reports only to the channel, not to the FN log
		// manager.
		this.mRoleId=role_id;
		this.mRoleName=role_name;
		this.mRoleLevel=role_level;
		this.mServerId=server_id;
		this.mServerName=server_name;
		submitExtendData(3);
	}
	

	@Override
	public void logRoleLevel(String role_level, String server_id) {
		this.mRoleLevel=role_level;
		this.mServerId=server_id;
		submitExtendData(4);
		SsjjFNLogManager.getInstance().logRoleLevel(role_level, mUid, server_id);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each lifecycle forward calls the base class first, then the channel SDK.
		super.onActivityResult(requestCode, resultCode, data);
		TwAPI.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		TwAPI.getInstance().onRestart();
	}

	@Override
	public void onStart() {
		super.onStart();
		TwAPI.getInstance().onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		TwAPI.getInstance().onResume();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		TwAPI.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		TwAPI.getInstance().onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		TwAPI.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		TwAPI.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TwAPI.getInstance().onDestroy();
	}

}
