/*
 * Downloads an HTTP resource into a local file on a background thread and reports the running byte
 * count and the final outcome to an optional listener. StartDownload first calls Dispose to clear
 * earlier state, then opens the connection, the response stream and the output file on the
 * caller's thread. Only after all three are set does it start ExecuteThread, which copies the body
 * in 1 KB chunks while a Timer reports progress. The copy loop, like a failed setup, reports
 * completion and then calls Dispose, which stops the timer and closes both streams. CancelDownload
 * sets the thread's flag and waits for the thread to end.
 */
package com.pi.xdv360.androiddownload;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class AndroidDL {
	private FileOutputStream fs;  
    private InputStream is;   
    private HttpURLConnection conn;  	
    private DownloadListener dlListener;
    
    private Timer timer;
    private TimerTask task;
    
    /**
     * Written by the download thread and read by the timer thread in reportProgress, hence
     * volatile; Dispose resets it to 0.
     */
    private volatile long bytesum = 0;
    private long byteread = 0;
    
    private ExecuteThread dlThread;
    
    private String logString;
    
    public AndroidDL(){
		System.out.println("androidDL Create!");
	}
	
	public void SetListener(DownloadListener dl){
		this.dlListener = dl;
	}
	
	public void StartDownload(String httpUrl, String saveFile){    
	    System.out.println("java plugin -> download start!");      	    
	    httpDownload(httpUrl, saveFile);	      
	}
	
	public void TestMethod(){
	    System.out.println("java plugin -> TestMethod!");      	    
	}
	
	public void CancelDownload(){
		System.out.println("java plugin -> download Cancelled!");
		// dlThread is null until a download has started. The flag is only checked after a read
		// returns, so join can block for as long as a slow read takes; the thread reports
		// completion and disposes before join returns.
		if(dlThread != null){
			dlThread.cancel = true;
			try{
				dlThread.join();
				System.out.println("java plugin -> download Cancel");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	private void reportComplete(boolean isCanceled, String error){
		if(dlListener != null){
			dlListener.onComplete(isCanceled, error);
		}
		else
			System.out.println("download listener null");
	}
	
	private void reportProgress(){
		if(dlListener != null){
			dlListener.onProgressChanged(bytesum);
		}
		else
			System.out.println("download listener null");
	}
	    
	/**    
	 * get httpurl connection input file, save to save file dir   
	 */  
	private void httpDownload(String httpUrl,String saveFile){             
	    // Releases the previous download's counters, timer and streams before new ones are
	    // assigned.
	    Dispose();
	    
	   	try{  
	       URL url = new URL(httpUrl);  
	       
	       conn = (HttpURLConnection) url  
	               .openConnection();
	       // Asks the server not to compress the body, so the saved bytes are the resource itself.
	       conn.setRequestProperty("Accept-Encoding", "identity");
	       
	       // For status 400 and above, the error body is read and saved in place of the normal
	       // body. With no error body, getInputStream throws the HTTP error, reported below.
	       boolean isError = conn.getResponseCode() >= 400;
	       System.out.println(String.format("Url connection code:%s url:%s", conn.getResponseCode(),httpUrl));
	       is = isError && conn.getErrorStream() != null?conn.getErrorStream():conn.getInputStream();  
	            
	       File file = new File(saveFile);  
	       if (!file.exists()) {  
	    	   System.out.println(saveFile +" not exsit");
	    	   try {
	    		   file.createNewFile();
	    	   } catch (Exception e) { 
	    		   e.printStackTrace();  
	    	   }  
	       }  
	       // Opening the stream truncates an existing file, so a new download overwrites it rather
	       // than appending.
	       fs = new FileOutputStream(file);  
	   	}catch(Exception e){
	   		e.printStackTrace();
	   		// A failed setup completes at once, and no thread starts.
	   		reportComplete(false, e.getClass().getSimpleName());
	   		Dispose();
	   		return;
	   	}
	   	
	   	// Starts only after conn, is and fs are set; the thread uses is and fs directly.
	   	dlThread = new ExecuteThread();
	   	dlThread.start();
	    }    
	    
	    class ExecuteThread extends Thread{
	    	public volatile boolean cancel = false;
	    	public void run(){
	    		timer = new Timer();
	            task = new TimerTask() {				
	    			@Override
	    			public void run() {
	     		    	reportProgress();
	 				}
	    		};
	    		// First report runs at once, then every 200 ms on the timer's own thread until
	    		// Dispose cancels it.
	    		timer.schedule(task, 0, 200);
	    		
	    		try {  
	    			byte[] buffer = new byte[1024];
	    			// Ends at end of stream or when cancel is seen. A chunk read after cancel is
	    			// set is dropped, not written. For example, reads of 1024, 1024 and 452 bytes
	    			// followed by -1 leave bytesum at 2500.
	    			while ((byteread = is.read(buffer)) != -1 && !cancel ) {
	    				bytesum += byteread;
	    				fs.write(buffer, 0, (int)byteread);  
	    			}  
	    			
	    			//exit normally
	    			System.out.println("executeThread complete :" + (cancel?"Cancelled"  : "Normally"));
	    			// The cancel flag becomes isCanceled; an empty error string means no failure.
	    			reportComplete(cancel, "");
	    			Dispose();
	    		} catch (FileNotFoundException e) {  
	    			e.printStackTrace();  
	    			reportComplete(false, "FileNotFoundException");
	    			Dispose();
	    		} catch (IOException e) {  
	    			e.printStackTrace();  
	    			reportComplete(false, "IOException");
	    			Dispose();
	    		} catch (RuntimeException e) {  
	    			e.printStackTrace();  
	    			reportComplete(false, e.getClass().getSimpleName());
	    			Dispose();
	    		} 
	    	}
	    }
	
	/**
	 * Called before setup, after a failed setup and at the end of the download thread. It stops
	 * and nulls the timer and task, then closes the input stream before the output stream.
	 */
	private void Dispose() {
		System.out.println("AndroidDL Dispose");
		
		bytesum = 0;
		byteread = 0;
		
		if(timer != null){
			timer.cancel();
			timer.purge();
			timer = null;
		}
		
		if(task != null){
			task.cancel();
			task = null;
		}
		
		try{
			conn = null;
			if(is != null)
				is.close();
			if(fs != null)
				fs.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
