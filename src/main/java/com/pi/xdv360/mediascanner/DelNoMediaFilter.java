/*
 * Deletes a .nomedia file from the shared Android/data folder and notifies the Unity object
 * "3DView" when one was found. The folder is on the removable card or on emulated internal
 * storage, depending on whether the package carries the external-storage install flag. Scan asks
 * the system media scanner to index one path and notifies the same Unity object from the scan
 * callback. Both methods rely on the Activity passed to the constructor.
 */
package com.pi.xdv360.mediascanner;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class DelNoMediaFilter {
	public String mPackageName;
	private Activity mContext;
	public DelNoMediaFilter(Activity activity,String packageName){
		mContext = activity;
		mPackageName = packageName;
		
		System.out.println("DelNoMediaFilter Create");
	}
	
	public void DelFilter()
	{
		String path  = null;
		//get install state
		boolean isInSDCard = AppInstallInSDCard();
		if(isInSDCard)
		{
			path = "/storage/sdcard1/Android/data/.nomedia";
		}
		else {
			path = "/storage/emulated/0/Android/data/.nomedia";
		}
		
		
		System.out.println("XDV -> check Target :" + path);
		File file = new File(path);
		// The Unity warning is sent whenever the file existed, whatever delete returned; the
		// result is only printed.
		if(file.exists())
		{
			System.out.println(".nomedia exist!!  path:" + path);
			System.out.println(".nomedia delete result:" + file.delete());

			UnityPlayer.UnitySendMessage("3DView", "ShowNoMediaRestartWarning", "" );
		}
		else {
			System.out.println("XDV -> File not Exist");
		}
	}
	
	/**
	 * Returns true only when FLAG_EXTERNAL_STORAGE is set. If the package name is unknown, the
	 * exception is caught and the app is treated as installed internally.
	 */
	private boolean AppInstallInSDCard()
	{
		
		boolean installInSDCard = false;
		PackageManager pm = mContext.getPackageManager();
		try {
		    ApplicationInfo ai = pm.getApplicationInfo(mPackageName, 0);
		    if ((ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
		    	installInSDCard = true;
		    	System.out.println("packagename:" + mPackageName + "  -> in SDCard");
		    }
		} catch (PackageManager.NameNotFoundException e) {
		        e.printStackTrace();
		}
		
		if(!installInSDCard)
			System.out.println("packagename:" + mPackageName + "  -> in internal");
		
		return installInSDCard;
    }
	
	public void Scan(String toBeScanned)
	{
		
		System.out.println("Scan begen:" + toBeScanned);
		String[] paths = new String[]{toBeScanned};
		// A null MIME type array lets the scanner infer each type from the file extension; with
		// one path the callback fires once.
		MediaScannerConnection.scanFile(mContext, paths, null,
				  new MediaScannerConnection.OnScanCompletedListener() {

				        public void onScanCompleted(String path, Uri uri) {
				            System.out.println("SCAN COMPLETED ->  path:" + path + "   uri:" + uri);
				            UnityPlayer.UnitySendMessage("3DView", "ShowScanMediaSuccess", "" );
				        }
				    });
	}
}
