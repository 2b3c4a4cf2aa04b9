/*
 * Loads the keyboard's suggestion words on a background thread: the Gujarati word-list asset when
 * ID is 0, otherwise the English asset plus words taken from device contacts and the user
 * dictionary. onPreExecute swaps GujaratiUtils.SuggestionWords for a fresh empty list,
 * doInBackground fills only this task's private list, and onPostExecute, back on the UI thread,
 * deduplicates that list through a HashSet, copies it into the shared list and sets
 * dictionaryisLoad. Every read swallows its exceptions, so a failure leaves whatever words were
 * gathered before it.
 */
package com.solletor.myphotokeyboard.asynctask;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.UserDictionary;

import com.solletor.myphotokeyboard.utils.GujaratiUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GKDictionaryLoadTask extends AsyncTask<String, String, String> {
	
	/**
	 * 0 selects the Gujarati asset; any other value selects English plus contacts and user words.
	 */
	int ID = 0;
	Context mContext;
	
	/**
	 * Returned unchanged by doInBackground and not read by onPostExecute.
	 */
	private String resp = "load";
	/** This task's own words, handed to GujaratiUtils.SuggestionWords on the UI thread when done. */
	private final ArrayList<String> words = new ArrayList<String>();
	
	public GKDictionaryLoadTask(Context _mContext,int id) {
		this.mContext = _mContext;
		this.ID = id;
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			
			String filename;
			if(ID == 0) {
				filename = "gujaratidictionary.txt";
			} else {
				// the English dictionary is extended with contact names and user dictionary words
				getMobileData();
				filename = "englishdictionary.txt";
			}
			AddDictionaryWord(filename);
		} catch (Exception e) {
			
		}
		return resp;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

	protected void onPostExecute(String result) {
		
		try {
			GujaratiUtils.dictionaryisLoad = true;
			
			// remove duplicate words
			Set<String> hs = new HashSet<String>();
	        hs.addAll(words);
	        GujaratiUtils.SuggestionWords.clear();
	        GujaratiUtils.SuggestionWords.addAll(hs);
	        
		} catch (Exception e) {
			
		}
		
	}

	@Override
	protected void onPreExecute() {
		
		GujaratiUtils.SuggestionWords.clear();
        GujaratiUtils.SuggestionWords = null;
        GujaratiUtils.SuggestionWords = new ArrayList<String>(); 
		
	}
	
	/**
	 * Multi-word entries are split on single spaces, so a contact named "A B" adds "A" and "B". A
	 * double space yields an empty token, which is then added once.
	 */
	public void getMobileData() {
		
		// A null cursor or a refused permission throws here and is caught, so contacts are skipped
		// and the user dictionary is still read.
		try (Cursor c = mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
					null, null, null, null)) {


			if (c.getCount() > 0)
			{
				while (c.moveToNext())
				{    						
					String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					

					if(name.contains(" "))	{
						String s[] = name.split(" ");

						for (int i = 0; i < s.length; i++) {

							if(!words.contains(s[i])) {
								words.add(s[i]);
							}
						}
					}
					else if(!words.contains(name)) {
						words.add(name);	
					}


				}
			}
		} catch(Exception e) {}	


		try (Cursor cursor = mContext.getContentResolver().query(UserDictionary.Words.CONTENT_URI,
					null, null, null, null))
		{

			String word; 

			while (cursor.moveToNext())
			{ 
				word = cursor.getString(cursor.getColumnIndex(UserDictionary.Words.WORD)); 

				if(word.contains(" "))	{
					String s[] = word.split(" ");

					for (int i = 0; i < s.length; i++) {

						if(!words.contains(s[i])) {
							words.add(s[i]);
						}
					}
				}
				else if(!words.contains(word)) {
					words.add(word);	
				}

			} 
		} catch(Exception e) {}
	}
	
	/**
	 * Each asset line is added as it stands, blank lines included; repeats are left for
	 * onPostExecute to remove.
	 */
	public void AddDictionaryWord(String path)
	{
		
		try {
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(mContext.getAssets().open(path)));
			
			String mLine;
			while ((mLine = reader.readLine()) != null) {
				words.add(mLine);
			}
			
			reader.close();

		} catch (IOException e) {
		
		}
	}

}
