/*
 * Listens for phone-state broadcasts and tells registered listeners about call activity.
 * notifyToAll walks the listeners in registration order. The receiver calls it when the phone
 * rings, after showing the caller's number, and again when the call goes idle or off-hook, with an
 * extra hang-up toast only for idle.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.valmenia.mobile.bookmate.R;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhoneCallReceiver extends BroadcastReceiver {
	static private final Logger LOG = LoggerFactory.getLogger(PhoneCallReceiver.class.getSimpleName());
	 
	/**
	 * A LinkedList accepts the same listener twice, and such a listener is then called twice per
	 * event; removeListener drops only the first occurrence.
	 */
	private List<PhoneCallReceiverListener> listenerList = new LinkedList<PhoneCallReceiverListener>();
	  
	   public interface PhoneCallReceiverListener{
	  		void phoneCallIn();
	   }
	  		
	  	public void addListener(PhoneCallReceiverListener listener){
	  		listenerList.add(listener);
	  	}
	  		
	  	public void removeListener(PhoneCallReceiverListener listener){
	  		listenerList.remove(listener);
	  	}
	  	
	  	private void notifyToAll(){
	  		for (PhoneCallReceiverListener one : listenerList){
	  			one.phoneCallIn();
	  		}
	  	}
 
 @Override
 public void onReceive(Context context, Intent intent) {
          // The state extra is read again for each comparison; any state other than ringing, idle
          // or off-hook causes no toast and no notification.
          if(intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_RINGING)){//电话响的时候
 	         String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
              Toast.makeText(context, context.getString(R.string.phone_call_from)
 	        		                  +":" + phoneNumber , Toast.LENGTH_LONG).show();
              LOG.info("来电电话:" + phoneNumber);
              notifyToAll();
          }else if(intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_IDLE)
        		  || intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
 	    	 if(intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_IDLE)){
 	    		 Toast.makeText(context, context.getString(R.string.phone_hand_up) , Toast.LENGTH_LONG).show();
 	    	 }
 	    	 notifyToAll();
          }
     }


}
