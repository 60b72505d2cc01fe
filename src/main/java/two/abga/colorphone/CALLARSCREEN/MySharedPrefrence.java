/*
 * Stores and reads the app's speech, flashlight and audio settings in one private
 * SharedPreferences file, with every key declared as a constant here. setValue and getValue both
 * choose a branch by key through matching if/else chains, so each key has one fixed stored type
 * (boolean, String, int or float) and one default that is returned when nothing is stored. Both
 * methods reload the shared sharedPreferences field from the passed Context on every call, so no
 * setup call is needed before either one.
 */
package two.abga.colorphone.CALLARSCREEN;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPrefrence {

	/**
	 * Name of the preferences file itself, not a key inside it; both methods open the same file
	 * through it, so values written by setValue are the ones getValue reads.
	 */
	private static final String SHAREDPREFRENCE_KEY="sharedprefrenceKey";
	/**
	 * Reassigned at the start of both methods, so it only holds the instance opened by the most
	 * recent call.
	 */
	private static SharedPreferences sharedPreferences;


	/**
	 * Each constant below is both the stored key and the selector in the two chains; its stored
	 * type is fixed by the put/get branch it matches, for example CALL_INITIAL_TIME_DELAY_KEY
	 * holds an int and AUDIO_PITCH a float.
	 */
	public static final String AFTER_CALLER_NAME_KEY = "after_Caller_name";
	 public static final String BEFORE_CALLER_NAME_KEY = "before_Caller_name";
	 public static final String FLASHLIGHT_KEY = "flashlight_key";
	 public static final String MAIN_CALLER_NAME_SPEAKER_KEY = "caller_name_speaker";
	 public static final String SPEAK_CALLER_NAME_KEY = "speak_caller_name";
	 public static final String CALL_INITIAL_TIME_DELAY_KEY = "call_initial_time_delay";
	 public static final String REPEAT_CALLER_NAME_KEY = "repeat_Caller_name";
	 public static final String LOWER_RINGTONE_VOLUME_KEY = "lower_ringtone_volume";
	 public static final String SPEAK_CALLER_NAME_WHILE_WAITING_KEY = "speak_caller_name_while_waiting";
	 public static final String SPEAK_CALLER_NAME_IN_SLIENT_KEY = "speak_caller_namein_slient_key";
	 public static final String SPEAK_SMS_SENDER_NAME_KEY = "speak_sms_sender_name_key";
	 public static final String AFTER_SENDER_NAME_KEY= "after_sender_name";
	 public static final String BEFORE_SENDER_NAME_KEY ="before_sender_name";
	 public static final String STOP_SPEAKING_ON_KEY_PRESS="stop_speaking_on_Key_press";
	 public static final String READ_SMS_CONTENT_KEY="read_sms_content";
	 public static final String SMS_INITIAL_TIME_DELAY_KEY = "sms_initial_time_delay";
	 /**
	  * Unlike the other keys this one contains spaces; it is stored as a String whose default is
	  * null.
	  */
	 public static final String NUMBER_OF_CALLER = "number of caller";
	 public static final String SPEAK_SENDER_NAME_IN_SLIENT_KEY = "speak_sender_namein_slient_key";
	 public static final String AUDIO_SPEED = "audio_speed";
	 public static final String AUDIO_PITCH ="audio_pitch";
	
	 
		
	 /**
	  * Matches the key case-insensitively and casts value to that key's type before writing it. A
	  * value of another type throws ClassCastException, and a null for a boolean, int or float key
	  * throws NullPointerException on unboxing. A key that matches no branch writes nothing,
	  * though the editor is still committed.
	  */
	 public static void  setValue(Context context, String key,Object value){
		 sharedPreferences =context.getSharedPreferences(SHAREDPREFRENCE_KEY, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = sharedPreferences.edit();
		    if(key.equalsIgnoreCase(MAIN_CALLER_NAME_SPEAKER_KEY)){
		    	editor.putBoolean(key, (Boolean) value);
		    }else if(key.equalsIgnoreCase(SPEAK_CALLER_NAME_KEY)){
		    	editor.putBoolean(key, (Boolean) value);
		    }else if(key.equalsIgnoreCase(FLASHLIGHT_KEY)){
		    	editor.putBoolean(key, (Boolean) value);
		    }else if(key.equalsIgnoreCase(BEFORE_CALLER_NAME_KEY)){
		    	editor.putString(key, (String) value);
		    }else if(key.equalsIgnoreCase(AFTER_CALLER_NAME_KEY)){
		    	editor.putString(key, (String) value);
		    }else if(key.equalsIgnoreCase(CALL_INITIAL_TIME_DELAY_KEY)){
		    	editor.putInt(key, (Integer) value);
		    }else if(key.equalsIgnoreCase(REPEAT_CALLER_NAME_KEY)){
		    	editor.putInt(key, (Integer) value);
		    }else if(key.equalsIgnoreCase(LOWER_RINGTONE_VOLUME_KEY)){
		    	editor.putBoolean(key, (Boolean) value);
		    }else if(key.equalsIgnoreCase(SPEAK_CALLER_NAME_WHILE_WAITING_KEY)){
		    	editor.putBoolean(key, (Boolean) value);
		    }else if(key.equalsIgnoreCase(SPEAK_CALLER_NAME_IN_SLIENT_KEY)){
		    	editor.putBoolean(key, (Boolean) value);
		    }else if(key.equalsIgnoreCase(SPEAK_SMS_SENDER_NAME_KEY)){
		    	editor.putBoolean(key, (Boolean) value);
		    }else if(key.equalsIgnoreCase(BEFORE_SENDER_NAME_KEY)){
		    	editor.putString(key, (String) value);
		    }else if(key.equalsIgnoreCase(AFTER_SENDER_NAME_KEY)){
		    	editor.putString(key, (String) value);
		    }else if(key.equalsIgnoreCase(SMS_INITIAL_TIME_DELAY_KEY)){
		    	editor.putInt(key, (Integer) value);
		    }else if(key.equalsIgnoreCase(READ_SMS_CONTENT_KEY)){
		    	editor.putBoolean(key, (Boolean) value);
		    }else if(key.equalsIgnoreCase(STOP_SPEAKING_ON_KEY_PRESS)){
		    	editor.putBoolean(key, (Boolean) value);
		    }else if(key.equalsIgnoreCase(SPEAK_SENDER_NAME_IN_SLIENT_KEY)){
		    	editor.putBoolean(key, (Boolean) value);
		    }else if(key.equalsIgnoreCase(AUDIO_PITCH)){
		    	editor.putFloat(key, (Float) value);
		    }else if(key.equalsIgnoreCase(AUDIO_SPEED)){
		    	editor.putFloat(key, (Float) value);
		    }else if(key.equalsIgnoreCase(NUMBER_OF_CALLER)){
		    	editor.putString(key, (String) value);
		    }
		    // commit writes synchronously and blocks until the write is done; its boolean result
		    // is ignored here.
		    editor.commit();   
	 }
	 /**
	  * Returns the stored value boxed as Object, so callers must cast it to the key's type.
	  * Defaults differ by key: an unset AFTER_CALLER_NAME_KEY gives "Calling",
	  * BEFORE_SENDER_NAME_KEY gives "SMS From", REPEAT_CALLER_NAME_KEY gives 3 and AUDIO_SPEED
	  * gives 0.7f.
	  */
	 public static Object getValue(Context context,String key){
		 sharedPreferences =context.getSharedPreferences(SHAREDPREFRENCE_KEY, Context.MODE_PRIVATE);
		   if(key.equalsIgnoreCase(MAIN_CALLER_NAME_SPEAKER_KEY)){
		    	return sharedPreferences.getBoolean(key, false);
		    }else if(key.equalsIgnoreCase(SPEAK_CALLER_NAME_KEY)){
		    	return sharedPreferences.getBoolean(key, false);
		    }else if(key.equalsIgnoreCase(FLASHLIGHT_KEY)){
		    	return sharedPreferences.getBoolean(key, false);
		    }else if(key.equalsIgnoreCase(BEFORE_CALLER_NAME_KEY)){
		    	return sharedPreferences.getString(key, "");
		    }else if(key.equalsIgnoreCase(AFTER_CALLER_NAME_KEY)){
		    	return sharedPreferences.getString(key, "Calling");
		    }else if(key.equalsIgnoreCase(CALL_INITIAL_TIME_DELAY_KEY)){
		    	return sharedPreferences.getInt(key, 2);
		    }else if(key.equalsIgnoreCase(REPEAT_CALLER_NAME_KEY)){
		    	return sharedPreferences.getInt(key, 3);
		    }else if(key.equalsIgnoreCase(LOWER_RINGTONE_VOLUME_KEY)){
		    	return sharedPreferences.getBoolean(key, true);
		    }else if(key.equalsIgnoreCase(SPEAK_CALLER_NAME_WHILE_WAITING_KEY)){
		    	return sharedPreferences.getBoolean(key, false);
		    }else if(key.equalsIgnoreCase(SPEAK_CALLER_NAME_IN_SLIENT_KEY)){
		    	return sharedPreferences.getBoolean(key, true);
		    }else if(key.equalsIgnoreCase(SPEAK_SMS_SENDER_NAME_KEY)){
		    	return sharedPreferences.getBoolean(key, true);
		    }else if(key.equalsIgnoreCase(BEFORE_SENDER_NAME_KEY)){
		    	return sharedPreferences.getString(key, "SMS From");
		    }else if(key.equalsIgnoreCase(AFTER_SENDER_NAME_KEY)){
		    	return sharedPreferences.getString(key, "");
		    }else if(key.equalsIgnoreCase(SMS_INITIAL_TIME_DELAY_KEY)){
		    	return sharedPreferences.getInt(key, 2);
		    }else if(key.equalsIgnoreCase(READ_SMS_CONTENT_KEY)){
		    	return sharedPreferences.getBoolean(key,false);
		    }else if(key.equalsIgnoreCase(STOP_SPEAKING_ON_KEY_PRESS)){
		    	return sharedPreferences.getBoolean(key, true);
		    }else if(key.equalsIgnoreCase(SPEAK_SENDER_NAME_IN_SLIENT_KEY)){
		    	return sharedPreferences.getBoolean(key, true);
		    }else if(key.equalsIgnoreCase(AUDIO_PITCH)){
		    	return sharedPreferences.getFloat(key, 1.0f);
		    }else if(key.equalsIgnoreCase(AUDIO_SPEED)){
		    	return sharedPreferences.getFloat(key, 0.7f);
		    }else if(key.equalsIgnoreCase(NUMBER_OF_CALLER)){
		    	// Defaults to null, so callers must handle a missing value before using the
		    	// String.
		    	return sharedPreferences.getString(key, null);
		    }else{
		    	// Any unknown key yields Boolean false rather than null, so a caller that casts
		    	// the result to String or Integer would throw.
		    	return false;
		    }
		    
		    
	 }
}
