/*
 * Runs a song purchase flow inside a popup window. A first server check decides whether the song
 * is already available to the user; if it is not, the popup walks through three steps: choosing a
 * payment type, showing the payment details, then making the payment. Each step starts a worker
 * thread that calls ConnectServerImpl and posts the outcome as a Message to the Handler given to
 * the constructor. The public result methods take those outcomes and redraw the popup. show_state
 * records the current step so a retry can repeat it, and pay_types plus cur_payInfo carry the
 * chosen type and the fetched details from one step to the next.
 */
package com.xb.thesong.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.xb.bean.NSong;
import com.xb.bean.PayInfo;
import com.xb.bean.PayResult;
import com.xb.bean.PayResultEnum;
import com.xb.bean.PayType;
import com.xb.server.ConnectServer;
import com.xb.server.impl.ConnectServerImpl;
import com.xb.thesong.MainAct;
import com.xb.thesong.R;
import com.xb.util.ImagePathUtil;
import com.xb.util.IntentUtil;
import com.xb.util.MLog;
import com.xb.util.UIUtil;

import java.util.ArrayList;

public class PayDialog {
	private static final String TAG="PayDialog";
	
	PopupWindow pop;
	Context mContext;
	Button pay_ok;
	/**取消*/
	Button pay_cancel;
	/**重试按钮*/
	Button retry;
	/**页面切换*/
	Button pay_return;
	Handler handler;
	TextView pay_text;
	LinearLayout pay_content;
	LinearLayout pay_foot;
	LinearLayout pay_item;
	NSong pay_song;
	ProgressBar pro_Bar;
	/**规则*/
	CheckBox pay_rule;
	/**链接*/
	TextView pay_link;
	
	/**
	 * Step codes kept in show_state; doRetry switches on the same literal values 0, 1 and 2.
	 */
	final  int state_paytype=0;
	final  int state_payinfo=1;
	final  int state_payresult=2;
	
	int position;
	ViewHolder holder;
	
	/**父视图*/
	View parent;
	
	String pay_types;
	/**
	 * Payment details from the info step; the payment step reads its text, so the info step must
	 * finish first.
	 */
	PayInfo cur_payInfo;
	int pay_positon;
	
	int show_state;
	ArrayList<PayType> types;
	/**
	 * Message what codes posted to the handler: pay_type, pay_info and pay_result carry each
	 * step's outcome, image_over goes with image loading, pay_refresh follows a DP payment and
	 * first_pay carries the first check.
	 */
	public static final int not_funds=1;
	public static final int pay_type=1;
	public static final int pay_info=2;
	public static final int pay_result=3;
	public static final int image_over=4;
	
	public static final int pay_refresh=5;	
	public static final int first_pay=6;
	
	public static final int pay_suc=2;
	public static final int pay_fail=3;
	PopupWindow startPopup;
	
	public PayDialog(Context co,Handler handler) {
		this.mContext=co;
		this.handler=handler;
	}
	
	
	/**
	 * Stores the song, row view, position and holder for a later showStartResult, shows a waiting
	 * popup, then queries the server off the UI thread. The reply has arg1 1 when the returned
	 * song has a non-empty available value; otherwise arg1 is 0, including when the query returns
	 * null.
	 */
	public void showInfo(final View view,final NSong song,int postion,ViewHolder holder){
		song.setUser_name(MainAct.netSManager.getUserName());
		this.pay_song=song;
		this.parent=view;
		this.position=postion;
		
		this.holder=holder;
		startPopup =UIUtil.showDialogPopup((Activity)mContext, mContext.getResources().getString(R.string.pay_start));
		// The popup is anchored to the view's third ancestor, so the row must sit at least three
		// levels deep.
		startPopup.showAtLocation((View)view.getParent().getParent().getParent(), Gravity.CENTER, 0, 0);
		
		new Thread(){
			public void run() {
				ConnectServerImpl cs=new ConnectServerImpl();
				NSong temp=cs.get_specified_MV(song.getUser_name(), song.getSong_name(), song.getSinger_name());
				Message ms=new Message();
				ms.what=first_pay;
				MLog.i(TAG, "temp="+temp);
				if(temp!=null&&temp.getAvailable()!=null&&!temp.getAvailable().isEmpty()) ms.arg1=1;
				else ms.arg1=0;
				handler.sendMessage(ms);
			};
		}.start();
	}
	/**
	 * 
	 * @param result 1 已付费，其他 还需要再次付费
	 */
	public void showStartResult(int result){
		// Dismisses the waiting popup from showInfo, so showInfo must have run first. Result 1
		// selects the song straight away; any other value opens the payment popup with the stored
		// row data.
		startPopup.dismiss();
		if(result==1){
			MainAct.netSManager.selectSong(pay_song, MainAct.co.getHandler());
		}else{
			showPayDialog1(parent, pay_song, position, holder);
		}
	}
	
	/**
	 * 显示支付方式
	 */
	public void showPayDialog1(final View view,NSong song,final int positon,ViewHolder holder){
		// Builds a fresh popup on each call and rebinds every view field to it, starting in the
		// fetching-types state with confirm, retry and return hidden.
		this.pay_song=song;
		pop=UIUtil.getPayPopup((Activity)mContext);
		 retry = (Button) pop.getContentView().findViewById(R.id.pay_retry);
		pro_Bar=(ProgressBar) pop.getContentView().findViewById(R.id.pay_progress);
		pay_text=(TextView) pop.getContentView().findViewById(R.id.pay_text);
		pay_content=(LinearLayout) pop.getContentView().findViewById(R.id.pay_content);
		pay_foot=(LinearLayout) pop.getContentView().findViewById(R.id.pay_foot);
		pay_ok=(Button) pop.getContentView().findViewById(R.id.pay_ok);
		pay_cancel=(Button) pop.getContentView().findViewById(R.id.pay_cancel);
		pay_return=(Button)pop.getContentView().findViewById(R.id.pay_return);
		
		pay_item=(LinearLayout) pop.getContentView().findViewById(R.id.pay_item);
		pay_rule=(CheckBox) pop.getContentView().findViewById(R.id.pay_rule);
		pay_link=(TextView) pop.getContentView().findViewById(R.id.pay_link);
		
		pay_item.setVisibility(View.GONE);
		pay_text.setText(mContext.getResources().getString(R.string.pay_get_type));
		pay_ok.setVisibility(View.GONE);
		retry.setVisibility(View.GONE);
		pay_return.setVisibility(View.GONE);
		
		// One listener serves the footer buttons and the terms link. Confirm records the row
		// position before starting the payment step, and return rebuilds the type list from the
		// cached types.
		OnClickListener b_click=new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.pay_link:
					linkPay();
					break;
				case R.id.pay_return:
					addType();
					break;
				case R.id.pay_ok:
					pay_positon=positon;
					doPayResult();
					break;
				case R.id.pay_cancel:
					pop.dismiss();
					break;
					
				}
			}
		};
		pay_ok.setOnClickListener(b_click);
		pay_cancel.setOnClickListener(b_click);
		retry.setOnClickListener(b_click);
		pay_return.setOnClickListener(b_click);
		pay_link.setOnClickListener(b_click);
		pop.update();
		
		
		
		pop.showAtLocation((View)view.getParent().getParent().getParent(), Gravity.CENTER, 0, 0);
		// Fetching starts after the popup is shown, so the progress bar and text are visible while
		// the thread runs.
		doPayType();
	}
	protected void linkPay() {
		IntentUtil.startPayIntent(mContext, "http://203.0.113.10/olegok/karaoke_cms/terms.aspx");
	}
	/**
	 * Replaces the content with an error text and a retry button that repeats the current step
	 * through doRetry. res shows the return button only when a type list exists to go back to:
	 * false from the types step, true from the info and payment steps.
	 */
	public void dofail(boolean res){
		//跳转到付费结果界面
		//重试和返回
		pay_item.setVisibility(View.GONE);
		pay_content.removeAllViews();
		TextView text=new TextView(mContext);
		text.setTextSize(30);
		text.setText(mContext.getResources().getString(R.string.pay_error));
		pay_content.addView(text,-2,-2);
		Button bt=new Button(mContext);
		bt.setText(mContext.getResources().getString(R.string.pay_retry));
		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doRetry();
			}
		});
		pay_content.addView(bt,-2,-2);
		pro_Bar.setVisibility(View.GONE);
		pay_text.setVisibility(View.GONE);
		if(res){
			pay_return.setVisibility(View.VISIBLE);
		}else{
			pay_return.setVisibility(View.GONE);
		}
		pay_foot.setVisibility(View.VISIBLE);
		pay_ok.setVisibility(View.GONE);
		pay_cancel.setVisibility(View.VISIBLE);
	}
	/**
	 * Fills the content with one 100 by 100 image button per cached payment type, each tagged with
	 * its type_of_payment string. A click stores that string in pay_types and starts the info
	 * step. This needs types set by getPayTypeResult.
	 */
	public void addType(){
		 OnClickListener onclick=new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag=(String) v.getTag();
				pay_types=tag;
				doPayInfo();
			}
		};
		pay_content.removeAllViews();
		
		for(PayType type:types){
			ImageButton image=new ImageButton(mContext);
			image.setTag(type.getType_of_payment());
			// The image is loaded through ImagePathUtil with this dialog's handler and the
			// image_over code.
			ImagePathUtil.decode(type.getImage(), image, handler, image_over);
			image.setOnClickListener(onclick);
			LayoutParams para=new LayoutParams(100, 100);
			para.setMargins(10, 10, 10, 10);
			pay_content.addView(image,para);
		}
		pay_return.setVisibility(View.GONE);
		pro_Bar.setVisibility(View.GONE);
		pay_text.setVisibility(View.GONE);
		pay_ok.setVisibility(View.GONE);
		pay_item.setVisibility(View.GONE);
	}
	
	/**
	 * A null or empty list goes to the error view without a return button; otherwise the list is
	 * cached so the return button can rebuild it later.
	 */
	public void getPayTypeResult(ArrayList<PayType> types){
		if(types!=null&&types.size()>0){
			this.types=types;
			addType();
		}else{
			dofail(false);
		}
	}
	
	/**
	 * Null details go to the error view with a return button; otherwise the details text is shown
	 * together with the terms row, confirm and return buttons.
	 */
	public void getPayInfoResult(PayInfo info){
		if(info==null)
			dofail(true);
		else{
			pay_item.setVisibility(View.VISIBLE);
			pro_Bar.setVisibility(View.GONE);
			pay_text.setVisibility(View.GONE);
			pay_content.removeAllViews();
			
			TextView text=new TextView(mContext);
			text.setText(info.getPayInfo());
			text.setTextSize(30);
			pay_content.addView(text, -2, -2);
			pay_ok.setVisibility(View.VISIBLE);
			pay_return.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Null or ERROR shows the error view. OK closes the popup and selects the song, and for type
	 * DP also posts pay_refresh. HttpLink closes the popup and opens result.info through
	 * IntentUtil. Any other id leaves the popup showing progress.
	 */
	@SuppressLint("ResourceAsColor")
	public void getPayResult(PayResult result){
		if(result==null||result.id==PayResultEnum.ERROR.id)
			dofail(true);
		else {
			if(result.id==PayResultEnum.OK.id){
				pop.dismiss();
				MainAct.netSManager.selectSong(pay_song, MainAct.co.getHandler());
				if(pay_types.equals("DP"))
					handler.sendEmptyMessage(PayDialog.pay_refresh);
				
			}else if(result.id==PayResultEnum.HttpLink.id){
				pop.dismiss();
				IntentUtil.startPayIntent(mContext,result.info);
			}			
		}
	}
	
	
	/**
	 * Resets the popup to its loading state and records step 0 before the thread starts, so a
	 * failure retries this step.
	 */
	public void doPayType(){
		pay_text.setText(mContext.getResources().getString(R.string.pay_get_type));
		pay_ok.setVisibility(View.GONE);
		retry.setVisibility(View.GONE);
		pay_return.setVisibility(View.GONE);
		pro_Bar.setVisibility(View.VISIBLE);
		pay_text.setVisibility(View.VISIBLE);
		show_state=state_paytype;
		new pay_Thread(pay_song, "http://203.0.113.10/karaoke_v2/service1.asmx/get_payment_type" , null).start();
	}
	/**
	 * Uses pay_types set by the image click, and clears the type buttons while loading.
	 */
	public void doPayInfo(){
		pay_text.setText(mContext.getResources().getString(R.string.pay_get_info));
		pro_Bar.setVisibility(View.VISIBLE);
		pay_text.setVisibility(View.VISIBLE);
		pay_content.removeAllViews();
		show_state=state_payinfo;
		new pay_Thread(pay_song, "http://203.0.113.10/karaoke_v2/service1.asmx/Display_Payment_Info?",pay_types).start();
	}
	/**
	 * Proceeds only when the terms box is checked; otherwise it shows a toast and stays on the
	 * details view. The footer is hidden while the payment runs.
	 */
	@SuppressLint("ShowToast")
	public void doPayResult(){
		if(!pay_rule.isChecked()){
			Toast.makeText(mContext, mContext.getResources().getString(R.string.pay_rerule), Toast.LENGTH_LONG).show();
		}else{
			pay_item.setVisibility(View.GONE);
			pay_text.setText(mContext.getResources().getString(R.string.pay_get_result));
			pay_foot.setVisibility(View.GONE);
			pay_return.setVisibility(View.GONE);
			pay_text.setVisibility(View.VISIBLE);
			pro_Bar.setVisibility(View.VISIBLE);
			show_state=state_payresult;
			new pay_Thread(pay_song, "http://203.0.113.10/karaoke_v2/service1.asmx/Make_Payment?",pay_types).start();
		}
	}
	/**
	 * Clears the error view and reruns the step recorded in show_state: 0 types, 1 details, 2
	 * payment. Retrying step 2 checks the terms box again.
	 */
	public void doRetry(){
		pay_content.removeAllViews();
		switch (show_state) {
		case 0:
			doPayType();
			break;
		case 1:
			doPayInfo();
			break;
		case 2:
			doPayResult();
			break;
		}
	}
	
	/**
	 * Worker thread that picks its server call by comparing info with the three endpoint strings
	 * used by doPayType, doPayInfo and doPayResult, then sends one Message to the dialog's
	 * handler. A string that matches none sends a Message with what 0 and no obj.
	 */
	class pay_Thread extends Thread{
		private NSong song;
		private String  info;
		private String pay_type;
		ConnectServer cs;
		
		
		public pay_Thread(NSong song,String info,String pay_type){
			this.info=info;
			this.song=song;
			this.pay_type=pay_type;
			cs=new ConnectServerImpl();
			// Sets the song's user name from the current session before any call uses it.
			song.setUser_name(MainAct.netSManager.getUserName());
		}
		
		
		@Override
		public void run() {
			Message ms=new Message();
			if(info.equals("http://203.0.113.10/karaoke_v2/service1.asmx/get_payment_type")){
				ArrayList<PayType> paytypes=cs.get_payment_type();
				ms.what=PayDialog.pay_type;
				ms.obj= paytypes;
			}
			else if(info.equals("http://203.0.113.10/karaoke_v2/service1.asmx/Display_Payment_Info?")){
				PayInfo payInfo= cs.Display_Payment_Info(pay_type, song.getUser_name(), song.getLabel(), song.getSinger_name(), song.getSong_name(), Long.parseLong(song.getAmount()));
				// Saved on the dialog so the payment branch of a later thread can read the amount
				// from it.
				cur_payInfo=payInfo;				
				ms.what=pay_info;
				ms.obj= payInfo;
			}else if(info.equals("http://203.0.113.10/karaoke_v2/service1.asmx/Make_Payment?")){
				Long.parseLong(song.getAmount());
				// Takes the text after the last $ in the details: for details ending "$15", va is
				// "15". Without a $, lastIndexOf gives -1 and the whole text is parsed.
				String va=cur_payInfo.getPayInfo().substring(cur_payInfo.getPayInfo().lastIndexOf("$")+1);
				MLog.i(TAG, "res="+cur_payInfo.getPayInfo()+"----va="+va);
				long value=-1;
				try{//与支付相关的异常
					// A text that is not a number leaves value at -1, which reports ERROR.
					value=Long.parseLong(va);
				}catch (NumberFormatException e) {
				}	
				
				ms.what=pay_result;
				// Trace: -1 gives ERROR without a server call, 0 gives OK without a server call,
				// and 15 calls Make_Payment and sends its result as is.
				if(value<0){
					PayResult result=new PayResult();
					result.id=PayResultEnum.ERROR.id;
					result.info=PayResultEnum.ERROR.info;
					ms.obj=result;
				}else if(value==0){//免费
					PayResult result=new PayResult();
					result.id=PayResultEnum.OK.id;
					result.info=PayResultEnum.OK.info;
					ms.obj=result;
					
				}else{
					PayResult payResult=cs.Make_Payment(pay_type, song.getUser_name(), song.getLabel(), song.getSinger_name(), song.getSong_name(), Long.parseLong(song.getAmount()));
					ms.obj=payResult;
				}				
		}
			
			handler.sendMessage(ms);
		}
	}

}
