/*
 * Started service that plays one radio stream at a time with a single MediaPlayer, created in
 * onCreate and released in onDestroy. onStartCommand handles a start action carrying PlaybackUrl
 * and a stop action. Starting prepares the stream asynchronously, and onPrepared begins playback
 * and broadcasts radioViewPlaybackBufferingCompleted on the app's shared action.
 */
package com.teltalix.williamhill.radio;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;

import java.io.IOException;

/**
 * A simple service used to handle all the heavy lifting of the audio streaming to the phone.
 * 
 * 
 *
 */
public class WHRadioService extends Service implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener{

	private MediaPlayer player;
	
	
	private void stopPlayback(){
		if(player != null){
			player.stop();
			player.reset();
		}
	}
	
	private void startPlayback(String streamingUrl){
		if(player != null){
			try {
				// Stopping and resetting first returns the player to its idle state, which
				// setDataSource needs when a stream is already set or playing.
				stopPlayback();
				player.setDataSource(getApplicationContext(), Uri.parse(streamingUrl));
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.prepareAsync();
			} catch (IOException e) {
				Logger.log(getApplicationContext(), LogLevel.Error, "Error while attempting to playback radio");
				e.printStackTrace();
			}
		}
	}
	
	
	
	
	@Override
	public IBinder onBind(Intent intent) {
		// only started service
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnErrorListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(player != null){
			player.release();
			// Nulled after release so that the null checks in the other methods skip a released
			// player.
			player = null;
		}
	}
	

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.log(getApplicationContext(), LogLevel.Error, "Error in onError when starting radio");
		// Returning false marks the error as not handled here.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if(player != null){
			player.start();
			
			// send a radioViewPlaybackBufferingCompleted message
			getApplicationContext().sendBroadcast(
						new Intent("com.teltalix.williamhill.intent.action")
									.putExtra("mb_broadcast", "radioViewPlaybackBufferingCompleted"));
		}
	}
		
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// A null intent or an unknown action does nothing, and a start intent without PlaybackUrl
		// is also ignored.
		if(intent != null){
			if(intent.getAction() != null){
				if(intent.getAction().equals("com.teltalix.williamhill.ACTION_START_PLAYBACK")){
					if(intent.getStringExtra("PlaybackUrl") != null){
						startPlayback(intent.getStringExtra("PlaybackUrl"));
					}
				}else if(intent.getAction().equals("com.teltalix.williamhill.ACTION_STOP_PLAYBACK")){
					stopPlayback();
				}
			}
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
}
