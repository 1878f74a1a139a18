/*
 * Game activity that native code drives through static methods. Requests to buy, show more games
 * or exit are posted as messages to a static Handler, which runs the matching GameInterface call.
 * onCreate fills the static context and purchase manager, initializes NTJniHelper and starts a
 * thread that queues a Wi-Fi-only ranking download. Pay codes and numeric item ids convert both
 * ways through two lookup methods.
 */
package com.evvelin.NTParkure;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

import com.common.SMSPurchaseManager;
import com.evvelin.NTParkureJS.R;
import com.nt.common.NTJniHelper;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class NTParkure extends Cocos2dxActivity {
    
	public static Context context;

    static {
        System.loadLibrary("hellocpp");
    }

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static so that the static handler and helpers can reach the activity; it must be set
		// before any message is handled.
		context = NTParkure.this;
		
		mPurchaseManager = new SMSPurchaseManager(NTParkure.this);
		
		NTJniHelper.init(NTParkure.this);
		
		new Thread(new Runnable(){
			@Override
			public void run() {
				downRankList();
			}
			
		}).start();
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView(){
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5,6,5,0,16,8);
		return glSurfaceView;
	}
	
	public static SMSPurchaseManager mPurchaseManager;

	public final static int HANDLER_BUYZUANSHI   = 1;
	public final static int HANDLER_MORE   = 2;
	public final static int HANDLER_EXIT   = 3;
	public static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			System.out.println(msg.arg1);
			// Dispatches on msg.what; arg1 carries the item id only for HANDLER_BUYZUANSHI, and
			// unknown codes are ignored.
			switch(msg.what){
				case HANDLER_BUYZUANSHI:
					String billingIndex = getPayCodeById(msg.arg1);
					mPurchaseManager.order(billingIndex);
					break;
				case HANDLER_MORE:
					GameInterface.viewMoreGames(context);
					break;
				case HANDLER_EXIT:
					// The activity is finished only when the user confirms; cancelling leaves it
					// running.
					GameInterface.exit(context, new GameInterface.GameExitCallback() {
						public void onConfirmExit() {
							((NTParkure) context).finish();
						}
						public void onCancelExit() {
						}
					});
					break;
				default:
					break;
			}
		}
	};

    public static void buyZuanshi(int zuanshiIndex){
    	Message msg = new Message();
    	msg.what = HANDLER_BUYZUANSHI;
    	msg.arg1 = zuanshiIndex;
    	mHandler.sendMessage(msg);
    }
    
    public static void showMore(){
    	Message msg = new Message();
    	msg.what = HANDLER_MORE;
    	mHandler.sendMessage(msg);
    }

	public static int getChannelCode(){
		return 0;
	}
	
	public static int getMusicEnabled(){
		return GameInterface.isMusicEnabled() ? 1 : 0;
	}
	
	public static void showExit(){
		Message msg = new Message();
    	msg.what = HANDLER_EXIT;
    	mHandler.sendMessage(msg);
	}
	
	public static int isShowMore(){
		return 1;
	}

	public static String getPayCodeById(int id){
		String payCode = "001";
		// Ids 1 to 4 map to "001" to "004"; any other id falls back to "001", so id 7 yields
		// "001".
		switch (id) {
			case 1:{
				payCode = "001";
				break;
			}
			case 2:{
				payCode = "002";
				break;
			}
			case 3:{
				payCode = "003";
				break;
			}
			case 4:{
				payCode = "004";
				break;
			}
			default:{
				break;
			}
		}
		return payCode;
	}
	
	/**
	 * Inverse of getPayCodeById; unknown codes give 1, so "009" and "001" both become id 1.
	 */
	public static int getIdByPaycode(String paycode){
		int id = 1;
		if(paycode.equals("001")){
			id = 1;
		}else if(paycode.equals("002")){
			id = 2;
		}else if(paycode.equals("003")){
			id = 3;
		}else if(paycode.equals("004")){
			id = 4;
		}
		return id;
	}
	

	public void downRankList(){
		try {
			DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			String url = "http://download.example/tuijian/rank.plist";
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			 
			String filePath = Environment.getExternalStorageDirectory()+"/";
			String fileDir = "ntparkure";
			String fileName = "rank.plist";
			String fileName2 = "rank2.plist";
			// keep the previous ranking file before downloading a fresh one
			File f = new File(filePath+fileDir+"/"+fileName);
			// The path matches the download destination below, external storage plus
			// ntparkure/rank.plist, so the fresh copy lands where the old one was moved from.
			if(f.exists()){
				f.renameTo(new File(filePath+fileDir+"/"+fileName2));
			}
			
			request.setTitle(context.getString(R.string.app_name)+"排行下载"); 
			request.setDescription("排行");
			request.setVisibleInDownloadsUi(false); 
			request.setDestinationInExternalPublicDir(fileDir, fileName);
			// Restricted to Wi-Fi; enqueue only queues the request, so this method returns before
			// the file exists.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			dm.enqueue(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
