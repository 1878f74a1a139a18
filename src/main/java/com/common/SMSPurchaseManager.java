/*
 * Connects the GameInterface billing API to native code. The constructor keeps the activity in a
 * static field and initializes the API. order starts a billing request for a pay code, and its
 * callback turns that code back into a numeric index before calling the native success or failure
 * method. An instance must be constructed before order is called, because the billing call reads
 * the static mContext.
 */
package com.common;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.evvelin.NTParkure.NTParkure;

public class SMSPurchaseManager{
	
	public static Activity mContext;
	
	public static native void nativePaySucc(int buyIndex,String billingIndex,String content);
	public static native void nativePayFail(int buyIndex,String billingIndex,String content);
	
	/**
	 * Converts the pay code to its index first, so native code receives both values; an
	 * unrecognised code becomes index 1.
	 */
	public static void smsPurchaseCallBackC(boolean isSucc,String billingIndex,String content){
		int buyIndex = NTParkure.getIdByPaycode(billingIndex);
		if(isSucc){
			nativePaySucc(buyIndex,billingIndex,content);
		}else{
			nativePayFail(buyIndex,billingIndex,content);
		}
	}
	
	public SMSPurchaseManager(Activity context){
		mContext = context;
		GameInterface.initializeApp(mContext);
	}
	
    public void order(final String billingIndex) {
        try {
        	System.out.println("order::"+billingIndex);
        	
            GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
                @Override
                public void onResult(int resultCode, String billingIndex, Object obj) {
                    String result = "";
                    // Only result code 1 counts as success; code 2 and every other code both
                    // report failure with empty content.
                    switch (resultCode) {
                    case 1:
                        result = "购买道具：[" + billingIndex + "] 成功！";
                		smsPurchaseCallBackC(true,billingIndex,"");
                        break;
                    case 2:
                        result = "购买道具：[" + billingIndex + "] 失败！";
                		smsPurchaseCallBackC(false,billingIndex,"");
                        break;
                    default:
                        result = "购买道具：[" + billingIndex + "] 取消！";
                		smsPurchaseCallBackC(false,billingIndex,"");
                        break;
                    }
                }
            };
                GameInterface.doBilling(mContext, true, true, billingIndex,
                        null, payCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }
	
}
