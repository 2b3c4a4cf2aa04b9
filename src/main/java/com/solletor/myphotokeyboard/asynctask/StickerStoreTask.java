/*
 * Copies every file in the "category" and "sticker" asset folders into same-named folders under
 * GujaratiUtils.storePath on a background thread. doInBackground lists each asset folder into
 * stickername, creates the target folder, then copyAssetsSticker copies the files one at a time.
 * The list is overwritten by the second folder, so onPostExecute hands the sticker names, not the
 * category names, to unzip.
 */
package com.solletor.myphotokeyboard.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.solletor.myphotokeyboard.utils.GujaratiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StickerStoreTask extends AsyncTask<Void, String, Void> {
	
	String[] stickername;
	Context context;
	
	public StickerStoreTask(Context mContext) {
		this.context = mContext;
	}

	protected Void doInBackground(Void... params) {
		
		try {
			
			// stickername is a field so onPostExecute, on the UI thread, can read the list left
			// here.
			stickername=getImage("category");
			
			File file = new File(GujaratiUtils.storePath+"/category");
			// mkdirs also creates storePath itself if it does not exist yet.
			if (!file.exists())	{
				file.mkdirs();
			}
			
			copyAssetsSticker(stickername, "category" ,"category");
			
			stickername=getImage("sticker");
			
			File filesticker = new File(GujaratiUtils.storePath+"/sticker");
			if (!filesticker.exists())	{
				filesticker.mkdirs();
			}
			
			copyAssetsSticker(stickername, "sticker", "sticker");
			
		
		} catch (IOException e1)
		{
			
			e1.printStackTrace();
		}
		
		return null;
	}

	protected void onPostExecute(Void unused) {

		try {
			unzip(stickername, GujaratiUtils.storePath+"/sticker/");
		} catch (IOException e1) {
			
			e1.printStackTrace();
		}
		super.onPostExecute(unused);
	}

	// copies every asset of the given asset folder into the store folder
	private void copyAssetsSticker(String[] files, String foldername, String subfolder)
	{
		AssetManager assetManager = context.getAssets();

		// A failure on one file is logged and the loop moves on to the next name.
		for (String filename : files) 
		{
			InputStream in = null;

			OutputStream out = null;
			try {
				in = assetManager.open(subfolder+"/"+filename);

			
				// The target keeps the asset's file name, so running the task again overwrites
				// earlier copies.
				out = new FileOutputStream(GujaratiUtils.storePath+"/"+foldername+"/"+filename);
				try
				{
					copyFile(in, out);
					out.flush();
				}
				catch (Exception e2)
				{

					Log.e("tag", e2.getMessage());
				}
				finally
				{
					in.close();
					out.close();
				}

			} catch(Exception e1)

			{
				Log.e("tag", e1.getMessage());
			}
		}

	}

	private String[] getImage(String string) throws IOException
	{

		return context.getAssets().list(string);
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException
	{
		// Copies in 1024-byte chunks until read returns -1; a 2500-byte file goes out as 1024,
		// 1024 and 452 bytes.
		byte[] buffer = new byte[1024];
		int read;
		while((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
	}

	@SuppressLint("NewApi")
	public void unzip(String[] zipFiles,String outputPathWithFolderName) throws IOException
	{

		if(zipFiles.length>=1)
		{

			for (String file : zipFiles)
			{

				boolean is = GujaratiUtils.isUpHoneycomb;

			}
		}

	}

}
