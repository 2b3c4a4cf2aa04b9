/*
 * Runs as an AsyncTask and reports the outcome to a DownloadStickerListener on the main thread.
 * The background step returns false, so onErrorDownloading is the callback that runs.
 */
package com.solletor.myphotokeyboard.adapter;

import android.content.Context;
import android.os.AsyncTask;

import com.solletor.myphotokeyboard.utils.GujaratiUtils;

public class DownloadingStickerTask extends AsyncTask<Void, Integer, Boolean> {

    /**
     * Read once when the task object is created.
     */
    String targetParent = GujaratiUtils.storePath;
    DownloadStickerListener mListener;
    Context mContext;
    String fileName;

    public DownloadingStickerTask(Context mContext,String fileName, DownloadStickerListener mListener){
        this.mContext=mContext;
        this.fileName=fileName;
        this.mListener=mListener;
    }
    @Override
    protected Boolean doInBackground(Void... voids) {

        return false;
    }

    /**
     * Runs on the UI thread, so listener callbacks may touch views; mListener must not be null.
     */
    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if(aBoolean){
            mListener.onDownloadCompleted();
        }else{
            mListener.onErrorDownloading();
        }
        super.onPostExecute(aBoolean);
    }

    public interface DownloadStickerListener{
        void onDownloadCompleted();
        void onErrorDownloading();
    }


}
