/*
 * Runs the main screen: fetching a batch of phone numbers from the server, writing them as
 * contacts, deleting them again, refreshing the user on auto-login, navigation, and exit on a
 * double back press. The static addFlag is set while a fetch and import run, and add, delete,
 * explain and setting all return at once while it is set. Contact writes and deletes run on
 * background threads and post UI updates through a Handler bound to the constructing thread's
 * Looper.
 */
package com.zennedor.presenter;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.google.gson.Gson;
import com.zennedor.application.MyApplication;
import com.zennedor.bean.UserDTO;
import com.zennedor.i_activity.IMainView;
import com.zennedor.model.INetworkListener;
import com.zennedor.network.Network;
import com.zennedor.util.ActivityStack;
import com.zennedor.util.FSharePreferences;
import com.zennedor.util.UrlAddress;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter {

	private Network network;
	private IMainView mainView;

	private Handler handler;
	/**
	 * Static, so every MainPresenter shares it; add sets it, and it is cleared only by the fetch
	 * failure paths or after the import posts its result.
	 */
	private static boolean addFlag = false;
	/**
	 * The first back press arms this flag and a 2-second delayed post clears it; a press while it
	 * is armed exits.
	 */
	private static boolean isExit = false; // 退出程序标志

	
	public MainPresenter(IMainView mainView) {
		this.network = new Network();
		this.handler = new Handler();
		
		this.mainView = mainView;
	}

	// **************************************点击事件***************************************************/
	public boolean getAddFlag() {
		return addFlag;
	}

	/**
	 * 添加通讯录
	 */
	public void add() {
		if (!addFlag) {
			if (MyApplication.getUserDTO() == null) { // 无用户信息就跳转登录页
				mainView.toLoginActivity();
			} else { // 有用户信息 向服务器收取通讯录数组
				addFlag = true;
				mainView.showAnimation();
				mainView.setLoadingMsg("获取中...");
				String str = FSharePreferences.getString("hexdata");
				String URL = UrlAddress.URL_GETPHONE(str);	// 拼接URL
				network.loadingData(URL, mainView, new networkListener());
			}
		}
	}

	/**
	 * 清空通讯录
	 */
	public void delete() {
		if (!addFlag) {
			if (MyApplication.getUserDTO() == null) { // 无用户信息就跳转登录页
				mainView.toLoginActivity();
			} else { // 有用户信息就删除通讯录
				mainView.showLoading("正在删除通讯录");
				// The contacts query and delete run off the UI thread, and the view is touched
				// only inside handler.post.
				new Thread(new Runnable() {
					@Override
					public void run() {
						deleteContact();
						handler.post(new Runnable() {
							@Override
							public void run() {
								mainView.hideLoading();
								mainView.setLoadingMsg("获取好友");
								mainView.showToast("已清空通讯录");
								mainView.setAddImgUser();
							}
						});
					}
				}).start();
			}
		}
	}

	/**
	 * 说明
	 */
	public void explain() {
		if (!addFlag) {
			mainView.toExplainActivity();
		}
	}

	/**
	 * 设置
	 */
	public void setting() {
		if (!addFlag) {
			if (MyApplication.getUserDTO() == null) { // 无用户信息就跳转登录页
				mainView.toLoginActivity();
			} else { // 有用户信息就跳转设置页面
				mainView.toSettingActivity();
			}
		}
	}

	/**
	 * 返回键退出程序
	 */
	public void back() {
		// A press at 0 s shows the toast; a second press before 2 s closes every activity, and one
		// after 2 s only shows the toast again.
		if (!isExit) {
			isExit = true;
			mainView.showToast("再按一次后退键退出程序");
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2 * 1000);
		} else {
			ActivityStack.getInstance().finishAllActivity(); // 关闭所有Activity
			MyApplication.setUserDTO(null); // 清空用户信息
		}
	}

	// 自动登陆获取当前人员的Jeson
	public void autoLogin() {
		String hexdata = FSharePreferences.getString("hexdata");
		if(!hexdata.equals("")){
			loadingData(hexdata);
		}
	}

	/**
	 * 请求数据 获取当前人员
	 */
	private void loadingData(String hexdata) {
		// Refreshes the shared user and statistics without a loading dialog, and the server msg is
		// toasted whatever the status.
		String URL = UrlAddress.URL_LOGIN(hexdata);	// 拼接URL
		network.loadingData(URL, mainView, new INetworkListener() {
				@Override
				public void loadingSuccess(JSONObject Json) {
					// 收到数据 成功获取人员信息 成功登陆
					try {
						mainView.showToast(Json.getString("msg"));
						int status = Json.getInt("status");
						// A status of 0 leaves the current user and counts unchanged.
						if (status != 0) {
							UserDTO userDTO = new Gson().fromJson(Json.getJSONObject("user").toString(), UserDTO.class);
							MyApplication.setUserDTO(userDTO);
							mainView.showStatistics(userDTO.getR_count(), userDTO.getY_count());
						}
					} catch (JSONException e) {
						e.printStackTrace();
						mainView.showToast("自动登录失败 - JSON数据解析错误");
					}
				}

				@Override
				public void loadingFailed() {
					mainView.showToast("自动登录失败 - 网络连接异常");
				}
			});
	}

	/****************************** 批量添加联系人 ********************************************************/
	private void addContact(final String[] array, final int count) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// saved becomes true only when batchAddContact returns normally.
				boolean saved = false;
				try {
						// A batch error is printed, and the UI below reports the import as failed.
						batchAddContact(array);
						saved = true;
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (OperationApplicationException e) {
					e.printStackTrace();
				}
				final boolean imported = saved;

				handler.post(new Runnable() { // UI线程更新UI
					@Override
					public void run() {
						// Clearing addFlag here re-enables the buttons only after the import
						// result is shown.
						addFlag = false;
						if (!imported) {
							mainView.setLoadingMsg("导入失败");
						} else if (count > 0) {
							mainView.setLoadingMsg("导入完毕");
						} else {
							mainView.setLoadingMsg("号码没啦");
						}
						mainView.showToast(imported ? "本次共获取" + count + "条号码" : "号码导入通讯录失败");
						mainView.hideAnimation();
						if (imported) {
							mainView.setAddImgGou();
						}
					}
				});

				// Ten seconds after the result, the status text and image return to idle, whether
				// or not the import succeeded.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mainView.setLoadingMsg("获取好友");
						mainView.setAddImgUser();
					}
				}, 10 * 1000);
			}
		}).start();
	}

	/**
	 * 批量添加联系人
	 */
	private void batchAddContact(String[] array) throws RemoteException,OperationApplicationException {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (int i = 0; i < array.length; i++) {
			// Only entries longer than 10 characters are written; shorter pieces, such as an empty
			// string between two commas, are skipped.
			if(array[i].length()>10){
				// Each kept number adds three operations, so its raw contact insert sits at index
				// 3k and both data rows back-reference it for the new id.
				int rawContactInsertIndex = ops.size();// 有了它才能给真正的实现批量添加
				ops.add(ContentProviderOperation
						.newInsert(RawContacts.CONTENT_URI)
						.withValue(RawContacts.ACCOUNT_TYPE, null)
						.withValue(RawContacts.ACCOUNT_NAME, null)
						.withYieldAllowed(true).build());
				
				// The name row carries the marker text that deleteContact later matches with LIKE.
				ops.add(ContentProviderOperation
						.newInsert(Data.CONTENT_URI)
						.withValueBackReference(
								ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
								rawContactInsertIndex).withValue(Data.MIMETYPE,
								ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "微同步 - " + array[i])
						.withYieldAllowed(true)
						.build());
				
				// 联系人在Data表中存储的方法是：向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回一个rawContactId
				ops.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)// 调用URI
						.withValueBackReference(
								ContactsContract.Data.RAW_CONTACT_ID,
								rawContactInsertIndex)// 内容提供者还给我们一个rawContactId，用withValueBackReference获得此id
						.withValue(ContactsContract.Data.MIMETYPE,
								ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)// 内容类型
						.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, array[i])// 电话号码
						.withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
								ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
						.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, "")// 电话类型
						.withYieldAllowed(true)// 这句最好加上
						.build());
			}
		}
		if (ops != null) {
			// Every operation for all numbers goes to the contacts provider in one applyBatch
			// call, whose exceptions propagate to addContact.
			MyApplication
					.getContext()
					.getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY,
							ops);
		}
	}

	/******************** 批量删除联系人 **********************************/
	public void deleteContact() {
		// Matches any raw contact whose display name contains the marker text added by
		// batchAddContact.
		String name = "微同步";
		Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
		ContentResolver resolver = MyApplication.getContext()
				.getContentResolver();
		Cursor cursor = resolver.query(uri, new String[] { "_id" },
				"display_name like ?", new String[] { "%" + name + "%" }, null);
		if (cursor.moveToFirst()) {// 有这个联系人
			int id = cursor.getInt(0);
			// Deletes every raw contact whose name matches, not only the one whose id was read.
			resolver.delete(uri, "display_name like ?", new String[] { "%"+ name + "%" });
			uri = Uri.parse("content://com.android.contacts/data");
			resolver.delete(uri, "raw_contact_id=?", new String[] { id + "" });
		}
		cursor.close();
	}

	
	/**
	 * 网络连接监听获取数据
	 */
	class networkListener implements INetworkListener {
		@Override
		public void loadingSuccess(JSONObject JSON) {
			try {
				// Status 0 is a server refusal: the fetch ends, addFlag is cleared and the server
				// msg is shown.
				int status = JSON.getInt("status");
				if (status == 0) {
					addFlag = false;
					mainView.hideAnimation();
					mainView.setLoadingMsg("获取好友");
					mainView.showToast(JSON.getString("msg"));
				} else {
					mainView.setLoadingMsg("正在导入...");
					
					// rut holds comma-separated numbers, so "111,222" gives two entries, while
					// conut supplies the count used for the totals and messages.
					String str = JSON.getString("rut");  //获取返回的String类型的rut;
					String[] strArray = str.split(",");
					int count = JSON.getInt("conut");
					
					// addContact returns as soon as its thread starts, so the counts below update
					// before the import finishes.
					addContact(strArray, count); // 添加本次通讯录
					MyApplication.setUserCount(count); // 修改全局人员数量
					mainView.showStatistics(MyApplication.getUserDTO().getR_count(), MyApplication.getUserDTO().getY_count());// 统计显示
				}
			} catch (JSONException e) {
				e.printStackTrace();
				addFlag = false;
				mainView.hideAnimation();
				mainView.setLoadingMsg("获取好友");
			}
		}
		@Override
		public void loadingFailed() {
			// A failure restores the idle state at once, and the status text five seconds later.
			addFlag = false;
			mainView.hideAnimation();
			mainView.setLoadingMsg("获取失败");
			mainView.showToast("网络连接异常");
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mainView.setLoadingMsg("获取好友");
				}
			}, 5 * 1000);
		}
	}
}
