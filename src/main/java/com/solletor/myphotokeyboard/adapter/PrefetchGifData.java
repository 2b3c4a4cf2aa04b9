/*
 * Reports on the UI thread whether a network was connected and a folder name was given, calling
 * onlistLoaded with the imageUrls and noofSticker fields or onConnectionError. Connectivity is
 * sampled in the constructor, so the result reflects the moment of creation, not of execution.
 */
package com.solletor.myphotokeyboard.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

public class PrefetchGifData extends AsyncTask<Void, Void, Boolean> {

	GifListListener loadInterface;
	Context context;
	boolean available;
	String folderName;

	/*constructor*/
	public PrefetchGifData(Context context, String folderName,
			GifListListener loadInterface) {

		this.context = context;
		// Must follow the context assignment, because isNetworkAvailable reads context.
		this.available = isNetworkAvailable();
		this.loadInterface = loadInterface;
		this.folderName = folderName;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Gives the worker thread a Looper if it has none, so code there that needs one does not
		// fail.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		if (available && folderName != null) {
			return true;
		} else {
			return false;
		}

	}

	String imageUrls[], noofSticker[];

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Unboxing is safe since doInBackground returns only true or false.
		if (result) {
			loadInterface.onlistLoaded(imageUrls, noofSticker);
		} else {
			loadInterface.onConnectionError();
		}
	}

	/*check is network is available means connected to network or not*/
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/*interface to load gif*/
	public interface GifListListener {

		public void onlistLoaded(String imageUrls[], String noofSticker[]);

		public void onConnectionError();
	}
}
