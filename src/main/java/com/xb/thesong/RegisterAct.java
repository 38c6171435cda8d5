/*
 * Runs the registration screen: it gathers the user's details, a birthday from a date picker, a
 * camera photo saved to a temporary file and an authorization result reported through AuthorizeOk.
 * signup checks the fields one at a time and builds a User, and sendUser uploads it through
 * MainAct.netSManager on a background thread. That thread reports back to the main thread through
 * handler, which closes the progress dialog and then either opens MainAct or shows an error. A
 * second handler, Lhandler, receives connection-status messages and keeps the title bar's online
 * or offline text current.
 */
package com.xb.thesong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xb.bean.User;
import com.xb.thesong.net.LanInfo;
import com.xb.thesong.util.CodeUtil;
import com.xb.util.DialogUtil;
import com.xb.util.IntentUtil;
import com.xb.util.MLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

public class RegisterAct extends Activity {
	// 中文名、英文名、出生日期、E-mail，都是必填选项
	EditText cn_name, en_name, phone, e_mail;
	/**
	 * signup rejects an empty value in either of these two fields, as it does for the fields
	 * above.
	 */
	EditText k_user, k_pwd;
	Bitmap bitmap;
	DatePicker datePicker;
	Resources res;
	/**
	 * Set only by AuthorizeOk, and sent unchanged as the user's u_rule.
	 */
	String authorize_value;
	TextView text;
	/**
	 * Values of msg.what that the upload thread sends to handler.
	 */
	private final int Register_SUC = 0;
	private final int Register_Fail = 1;
	private final String TAG = "RegisterAct";

	/**
	 * True only after the camera returned RESULT_OK and left a non-empty file at ImagePath; signup
	 * and onPicClick both depend on it.
	 */
	boolean isHaspic;
	/**
	 * Stays null until the picker reports a change, so signup rejects the birthday unless the user
	 * has moved the picker at least once.
	 */
	String date;
	/**
	 * Holds the user across the background upload so that the success branch can pass it to
	 * submit.
	 */
	private User t_user;
	ProgressDialog register;
	/**
	 * Created as a field while the activity is built, so its messages are handled on the main
	 * thread, where the dialog and activity calls below must run.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// register is created in sendUser before the thread starts, so it exists when either
			// message arrives; it is closed before any branch runs.
			register.cancel();
			switch (msg.what) {
			case Register_SUC:
				submit(t_user);
				break;
			case Register_Fail:
				DialogUtil.createShowInfoDialog(RegisterAct.this,
						getResources().getString(R.string.error_register)).show();
				break;
			}
		};
	};
/**
 *         照相所得的照片，默认形式为png
 */
	private final String ImageContent = Environment.getExternalStorageDirectory() + "/KGDS/";
	/**
	 * The camera writes the full photo here, and the upload sends this same file; each new capture
	 * overwrites the last one.
	 */
	String ImagePath = ImageContent + "/temp.png";
	ImageView m_image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature must be requested before setContentView, and its layout can
		// only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		text = (TextView) findViewById(R.id.title_info);
		cn_name = (EditText) findViewById(R.id.cn_name);
		en_name = (EditText) findViewById(R.id.en_name);
		phone = (EditText) findViewById(R.id.phone);
		e_mail = (EditText) findViewById(R.id.e_mail);
		k_user = (EditText) findViewById(R.id.k_user);
		k_pwd = (EditText) findViewById(R.id.k_pwd);
		m_image = (ImageView) findViewById(R.id.m_image);
		datePicker = (DatePicker) findViewById(R.id.datePicker1);
		//第一个参数为初始的年，第二个参数为初始的月，第三个参数为初始的天，第四个参数是可选的
		datePicker
				.init(1990, 0, 1, new OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, so choosing 5 March 1992 gives "1992_3_5".
						date = year + "_" + (monthOfYear+1) + "_" + dayOfMonth;
					}
				});
		// The title starts from the shared online flag; after that, Lhandler updates it.
		if (MainAct.isOnline) {
			text.setTextColor(Color.WHITE);
			text.setText(R.string.online);
		} else {
			text.setTextColor(Color.RED);
			text.setText(R.string.offline);
		}
		// Ensures the photo folder exists before the camera is asked to write into it; mkdirs does
		// nothing if the folder is already there.
		createDir();
		res = getResources();
		// Routes connection-status messages to this screen; the Lhandler field is already
		// initialised by the time onCreate runs.
		MainAct.netSManager.setHandler(Lhandler);
	}

	private void createDir() {
		File f = new File(ImageContent);
		f.mkdirs();
	}

	/**
	 * 已拍照时，点击照片用外部程序查看
	 * 
	 * @param v
	 */
	public void onPicClick(View v) {
		// Without a captured photo there is nothing to open, so the tap is ignored.
		if (isHaspic) {
			Intent intent = IntentUtil.getImageFileIntent(ImagePath);
			startActivity(intent);
		}
	}

	/**
	 * 开始注册操作的具体方法，先判断各个参数
	 * 
	 * @param view
	 */
	public void signup(View view) {
		// Checks run in a fixed order and stop at the first failure, so only one error dialog
		// shows; for example, an empty Chinese name is reported even if every other field is empty
		// too.
		if (cn_name.getText() == null
				|| cn_name.getText().toString().equals("")) {
			showDialogInfo(R.string.error_cn_name);
			return;
		}
		if (en_name.getText() == null
				|| en_name.getText().toString().equals("")) {
			showDialogInfo(R.string.error_en_name);
			return;
		}
		if (date == null) {
			showDialogInfo(R.string.error_birthday);
			return;
		}
		if (!isHaspic) {
			showDialogInfo(R.string.error_pic);
			return;
		}
		if (phone.getText() == null
				|| phone.getText().toString().equals("")) {
			showDialogInfo(R.string.error_phone);
			return;
		}
		if (e_mail.getText() == null
				|| e_mail.getText().toString().equals("")) {
			showDialogInfo(R.string.error_e_mail);
			return;
		}
		if (k_user.getText() == null
				|| k_user.getText().toString().equals("")) {
			showDialogInfo(R.string.error_k_user);
			return;
		}
		if (k_pwd.getText() == null
				|| k_pwd.getText().toString().equals("")) {
			showDialogInfo(R.string.error_k_pwd);
			return;
		}
		// isAuthorized and authorize_value are only set through AuthorizeOk.
		if (!isAuthorized) {
			showDialogInfo(R.string.authorize_error);
			return;
		}
		// Values are taken exactly as typed, without trimming, so a field holding only spaces
		// passes the checks above.
		User user = new User();
		user.setCn_name(cn_name.getText().toString());
		user.setEn_name(en_name.getText().toString());
		user.setBirthday(date);
		user.setPhone(phone.getText().toString());
		user.setE_mail(e_mail.getText().toString());
		user.setK_user(k_user.getText().toString());
		user.setK_pwd(k_pwd.getText().toString());
		user.setU_rule(authorize_value);
		sendUser(user);
	}

	private void sendUser(final User user) {
		// When offline, nothing is sent and no progress dialog is created, so handler never
		// receives a message for this attempt.
		if (!MainAct.isOnline) {
			DialogUtil.createShowInfoDialog(this,
					getResources().getString(R.string.error_offline)).show();
		} else {
			register = DialogUtil.createProgressDialog(this,
					getResources().getString(R.string.registerring));
			register.show();
			// Stored before the thread starts so that handler can read it on success.
			t_user = user;
			new Thread() {
				public void run() {
					super.run();
					try {
						// A blocking network call kept off the main thread; any exception it
						// throws is turned into Register_Fail.
						MainAct.netSManager.RegisterInfo(new File(ImagePath),
								user, getUserString(user));
						handler.sendEmptyMessage(Register_SUC);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(Register_Fail);
					}
				}
			}.start();
		}
	}

	public void submit(User user) {
		// Records the phone number as the logged-in user, then finish removes the registration
		// screen so Back does not return to it.
		LoginAct.user = user.getPhone();
		Intent intent = new Intent();
		intent.setClass(this, MainAct.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Shows a titled dialog with the given string resource as its message; the OK button only
	 * closes it.
	 */
	public void showDialogInfo(int id) {
		Builder builder = new Builder(this);
		builder.setPositiveButton(R.string.ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setTitle(R.string.register);
		builder.setMessage(id);
		builder.create().show();
	}

	public void take_pic(View v) {
		// EXTRA_OUTPUT makes the camera save the full-size image to ImagePath, where
		// onActivityResult checks for it.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImagePath)));
		startActivityForResult(intent, 1);
	}
	/**
	 * Starts false and changes only through AuthorizeOk; signup refuses to continue until it is
	 * true.
	 */
	boolean isAuthorized = false;

	public void doAuthorize(View v) {
		// The popup is sized to the whole root view and centred on it.
		PopupWindow  pop = DialogUtil.showPopupConfirm(this, cn_name.getRootView().getWidth(),
					cn_name.getRootView().getHeight());
		pop.showAtLocation(cn_name.getRootView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * Stores both outcome values; a later call replaces earlier ones, including a false result
	 * that withdraws an earlier authorization.
	 */
	public void AuthorizeOk(boolean result, String value) {
		isAuthorized = result;
		authorize_value = value;
	}

	/**
	 * Shows the info popup at the same full size and centred position as the authorization popup.
	 */
	public void doAuthorizeText(View v) {
		PopupWindow  pop = DialogUtil.showInfo(this, cn_name.getRootView().getWidth(),
				cn_name.getRootView().getHeight());
		pop.showAtLocation(cn_name.getRootView(), Gravity.CENTER, 0, 0);
	}

	private String getSystemDate() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		String date = year + "_" + month + "_" + day + "_" + hour + "_"
				+ minute;
		MLog.i(TAG, "date=" + date);
		return date;
	}

	private void writeInfo(int id, String value, FileOutputStream out,int head) {
		String separator = "\t";
		String lineEnd = "\r\n";
		try {
			String values = res.getString(id) + separator 
					+ value + lineEnd;
			byte[] data = CodeUtil.dataEncode(values, head);
			out.write(data);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the resource label, a tab and the value; for a label L and the value "123" the
	 * result is "L\t123".
	 */
	private String getInfo(int id, String value) {
		String separator = "\t";
		return res.getString(id) + separator 
				+ value;
	}

	/**
	 * Joins five label-tab-value entries in a fixed order with nothing between them; the username,
	 * password and u_rule are not included.
	 */
	private String getUserString(User user) {
		StringBuffer sb = new StringBuffer();
		sb.append(getInfo(R.string.cn_name, user.getCn_name()));
		sb.append(getInfo(R.string.en_name, user.getEn_name()));
		sb.append(getInfo(R.string.birthday, user.getBirthday()));
		sb.append(getInfo(R.string.phone, user.getPhone()));
		sb.append(getInfo(R.string.e_mail, user.getE_mail()));
		return sb.toString();
	}

 	private void updateUser(final User user) {
		String path = ImageContent + "/" + user.getPhone() + "_"
				+ getSystemDate() + "/";
		File pathfile = new File(path);
		if (!pathfile.exists()) {
			pathfile.mkdirs();
		}
		final File userFile = new File(path + user.getPhone() + ".txt");
		final String userImagePath = path + user.getPhone() + ".png";
		new Thread() {
			public void run() {
				FileOutputStream fout = null;
				try {
					userFile.createNewFile();
					fout = new FileOutputStream(userFile);
					int code = new Random().nextInt(9999);
					fout.write(CodeUtil.writeHead(code));
					writeInfo(R.string.cn_name, user.getCn_name(), fout,code);
					writeInfo(R.string.en_name, user.getEn_name(), fout,code);
					writeInfo(R.string.birthday, user.getBirthday(), fout,code);
					writeInfo(R.string.phone, user.getPhone(), fout,code);
					writeInfo(R.string.e_mail, user.getE_mail(), fout,code);
					File file = new File(ImagePath);
					File moveFile = new File(userImagePath);
					file.renameTo(moveFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (NotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					if(fout != null)
						try {
							fout.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			};
		}.start();
		savePic(userImagePath);
	}

	private void savePic(String path) {
		if (bitmap != null) {
			File file = new File(path);
			try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (file.exists() && file.isFile()) {
				try {
					FileOutputStream fout = new FileOutputStream(file);
					MLog.i(TAG, "bitmap.getWidth()=" + bitmap.getWidth());
					MLog.i(TAG, "bitmap.getHeight()=" + bitmap.getHeight());
					bitmap.compress(CompressFormat.PNG, 100, fout);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branch depends only on resultCode; requestCode is not checked.
		switch (resultCode) {
		case RESULT_OK: {
			super.onActivityResult(requestCode, resultCode, data);
			MLog.i(TAG, "data=" + data);
			File file = new File(ImagePath);
			// The file must exist and be non-empty before it counts as a photo.
			if (file.exists() && file.length() > 0) {
				
				bitmap = BitmapFactory.decodeFile(ImagePath);
				m_image.setImageBitmap(bitmap);
				isHaspic = true;
			} else {
				isHaspic = false;
			}
		}
			break;
		default:
			// Cancelling a retake clears the flag, so signup asks for a photo again even if an
			// earlier file is still at ImagePath.
			isHaspic = false;
			break;
		}
	}

	/**
	 * 当服务器与客户端断开后，显示当前的在线状态，每个连接服务器动作后都需要去设置handler
	 */
	@SuppressLint("HandlerLeak")
	Handler Lhandler = new Handler() {
		// Messages arrive from netSManager after setHandler in onCreate; the status flag is shared
		// with MainAct.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			MLog.i(TAG, "msg=" + msg);
			switch (msg.what) {
			case LanInfo.TEST_OK:
				MainAct.isOnline = true;
				text.setText(R.string.online);
				text.setTextColor(Color.WHITE);
				break;
			case LanInfo.Connect_Over:
				MainAct.isOnline = false;
				text.setText(R.string.offline);
				text.setTextColor(Color.RED);
				break;
			// Code 1 is handled the same way as Connect_Over and marks the app as offline.
			case 1:
				MainAct.isOnline = false;
				text.setText(R.string.offline);
				text.setTextColor(Color.RED);
				break;
			}
		};
	};
}
