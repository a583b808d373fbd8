/*
 * Compound view that shows the radio player and drives WHRadioService through intents. The
 * constructor inflates the layout and registers a RadioBroadcastReceiver for the app's shared
 * action, which onDetachedFromWindow unregisters; onFinishInflate binds the child views and starts
 * the spinner. Becoming visible loads the station feed through StationFeedLoader.
 * onStationsLoaded, or a later visibility change, then selects horse racing: this starts the
 * service, fills the labels and sends an analytics script. currentType records the playing type
 * and is cleared by stopRadio.
 */
package com.teltalix.williamhill.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;
import com.teltalix.core.SettingsFactory;
import com.teltalix.williamhill.R;
import com.teltalix.williamhill.util.PrefsUtil;

import java.util.List;

public class WHRadioView extends LinearLayout implements StationsListener{

	private ImageButton closeButton;
	
	private ImageButton menuButton;
	private TextView nameLabel;
	private TextView messageLabel;
	private ImageView horseRacingIcon;
	private ImageView inPlayIcon;
	private ImageView bettingShopIcon;
	private ImageView spinner;
	
	/**
	 * Raw list of Station objects from the feed, null until a list is loaded.
	 */
	private List stations;
	
	private GoogleAnalyticsListener googleAnalyticsListener;
	


	private Context context;
	
	private BroadcastReceiver receiver = null;
	
	
	/**
	 * Package-visible type of the station last selected; null before any station is found and
	 * after stopRadio.
	 */
	StationType currentType;
	
	public WHRadioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		// inflate the radio view
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(inflater != null){
			inflater.inflate(R.layout.whradioview, this, true);
		}
		
		// install brodcast receiver 
		IntentFilter filter = new IntentFilter("com.teltalix.williamhill.intent.action");
		receiver = new RadioBroadcastReceiver(this);		
		context.registerReceiver(receiver, filter);	
		
	}	
	
	private void hideIcons(){
		spinner.setVisibility(View.GONE);
		horseRacingIcon.setVisibility(View.GONE);
		bettingShopIcon.setVisibility(View.GONE);
		inPlayIcon.setVisibility(View.GONE);
	}
	
	private void startStationPlayback(Station station){
		// Stations without a source URL are not sent to the service.
		if(station != null && station.getSource()!=null){
			// attempt to start the playback service
			final Intent intent = new Intent("com.teltalix.williamhill.ACTION_START_PLAYBACK");
			intent.setClass(getContext(), WHRadioService.class);
			intent.putExtra("PlaybackUrl", station.getSource());
			context.startService(intent);
		}
	}
	
	/**
	 * Selecting a type that has no matching station, or selecting before stations are loaded,
	 * changes nothing, not even currentType.
	 */
	void selectStationType(StationType type){		
		Station station = findStation(type);
		if(station != null){
			currentType = type;
			
			startStationPlayback(station);
			showStationInfo(station);
			
			// track for station
			trackAnalytics(station.getType().toString());
		}
	}
	
	private void trackAnalytics(String station){
		if(googleAnalyticsListener != null){
			
			// The user type, the identifier and the station code are joined into one JavaScript
			// call. A tablet with no identifier playing the horse racing station gives
			// document.iOSNative.trackEventGA('Radio', 'AndroidTablet', 'unknown', 'HR').
			String userType = "AndroidSmartphone";
			if(PrefsUtil.isTablet(context)){
				userType = "AndroidTablet";
			}
			
			String uuid = "unknown";
			// A null or empty result from this call falls back to unknown.
			final String pushChannelUUID = com.urbanairship.push.d.b().k();
			if(pushChannelUUID != null && !pushChannelUUID.isEmpty())
				uuid = pushChannelUUID;
			
			
			String script = "document.iOSNative.trackEventGA('Radio', '"+userType+"', '"+ uuid+"', '"+station+"')";
			
			googleAnalyticsListener.onTrackEvent(script);
			Logger.log(context, LogLevel.Information, "track Google Analytics ("+script+")");
		}
	}
	
	/**
	 * Returns the first station in list order whose type matches, or null. Entries are cast to
	 * Station, so the list must hold only stations.
	 */
	private Station findStation(StationType type){
		
		if(stations!=null){
			final int max = stations.size();
			for(int i=0; i<max; i++){
				if(((Station)(stations.get(i))).getType() == type){
					return (Station)stations.get(i);
				}
			}	
			return null;
		}else{
			return null;
		}
	}
	
	
	final void showSpinner(){
		spinner.setVisibility(View.VISIBLE);
		
		horseRacingIcon.setVisibility(View.GONE);
		bettingShopIcon.setVisibility(View.GONE);
		inPlayIcon.setVisibility(View.GONE);

		Animation spin = AnimationUtils.loadAnimation(context, R.anim.spinnerrotation);
		spinner.startAnimation(spin);
	}
	
	private void showStationInfo(Station station){
		if(station != null){
			nameLabel.setText(station.getName());
			messageLabel.setText(station.getMessage());
		}
	}
	
	final void showHorseRacingIcon(){
		spinner.setVisibility(View.GONE);
		horseRacingIcon.setVisibility(View.VISIBLE);
		
		bettingShopIcon.setVisibility(View.GONE);
		inPlayIcon.setVisibility(View.GONE);

		spinner.clearAnimation();
	}
	
	final void showInPlayIcon(){
		spinner.setVisibility(View.GONE);
		horseRacingIcon.setVisibility(View.GONE);
		
		bettingShopIcon.setVisibility(View.GONE);
		inPlayIcon.setVisibility(View.VISIBLE);	

		spinner.clearAnimation();
	}
	
	final void showBettingShopIcon(){
		spinner.setVisibility(View.GONE);
		horseRacingIcon.setVisibility(View.GONE);
		
		bettingShopIcon.setVisibility(View.VISIBLE);
		inPlayIcon.setVisibility(View.GONE);		
	
		spinner.clearAnimation();
	}
	
	
	final void stopRadio(){
		final Intent intent = new Intent("com.teltalix.williamhill.ACTION_STOP_PLAYBACK");
		intent.setClass(getContext(), WHRadioService.class);
		// The stop request goes through startService with an explicit class, the same route as a
		// playback start, so the service receives it in onStartCommand.
		context.startService(intent);	
		
		currentType = null;
	}	
	
	@Override
	public void onStationsLoaded(List stations) {
		// Only the first list delivered while none is held is kept. A null result leaves stations
		// null, so the next visible call retries the load.
		if(this.stations == null){
			this.stations = stations;
			// tell service to play hr
			selectStationType(StationType.TYPE_HORSE_RACING);
		}
	}	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		horseRacingIcon = (ImageView)findViewById(R.id.radioMenuIconHorseRacing);
		inPlayIcon = (ImageView)findViewById(R.id.radioMenuIconInPlay);
		bettingShopIcon = (ImageView)findViewById(R.id.radioMenuIconBettingShop);
		
		spinner = (ImageView)findViewById(R.id.radioMenuSpinner);
		
		
		nameLabel = (TextView)findViewById(R.id.radioViewLabelName);
		messageLabel = (TextView)findViewById(R.id.radioViewLabelMessage);
		
		// required for ellipsis 
		messageLabel.setSelected(true);
		
		// All icons start hidden, and showSpinner then shows only the spinner until a type icon is
		// shown.
		hideIcons();
		
		// close this dialog 
		
		closeButton = (ImageButton)findViewById(R.id.radioviewbuttonclose);
		closeButton.setOnClickListener(new CloseButtonListener(this));
		
		menuButton = (ImageButton)findViewById(R.id.radioviewbuttonmenu);
		menuButton.setOnClickListener(new MenuButtonListener(this));
		
		showSpinner();
	}	
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		context.unregisterReceiver(receiver);
	}
	
	public void setGoogleAnalyticsListener(GoogleAnalyticsListener listener){
		googleAnalyticsListener = listener;
	}
	

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		
		if(visibility == View.VISIBLE){
			if(stations == null){				
				// Each visible call while stations is null starts a new loader, using the feed URL
				// from the RadioXmlUrl setting.
				StationFeedLoader loader = new StationFeedLoader(this, new HttpFeedSource(SettingsFactory.getInstance(context).getConfig("RadioXmlUrl")));				
				loader.execute();
			}else{
				// With stations already loaded, showing the view again restarts horse racing
				// playback rather than the type last selected.
				showSpinner();
				// tell service to play hr
				selectStationType(StationType.TYPE_HORSE_RACING);
			}
		}
	}
}
