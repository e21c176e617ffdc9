/*
 * Keeps static sets of tile, program and person listeners over one push WebSocket and fans
 * incoming public-live tile events out to tile listeners on the main thread. The first add call
 * opens the socket with connect, and the sets exist only after connect has run, since it is what
 * creates them. Adding the first tile listener subscribes to public-live; removals unsubscribe or
 * disconnect once the last relevant listener goes. A connected message re-runs the connection
 * check, resubscribes if tile listeners exist and authenticates; the remaining statics match
 * events and responses to pages, programs and people.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import tv.molotov.android.tech.push.PushEvent;
import tv.molotov.android.tech.push.PushUtils;
import tv.molotov.android.tech.spreading.PersonActionResponseListener;
import tv.molotov.android.tech.spreading.ProgramActionResponseListener;
import tv.molotov.android.tech.spreading.TileEventListener;
import tv.molotov.androidcore.AppInfos;
import tv.molotov.model.business.Entity;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.business.VideoData;
import tv.molotov.model.push.TileEvent;
import tv.molotov.model.response.PersonActionResponse;
import tv.molotov.model.response.ProgramActionResponse;
import tv.molotov.network.api.MolotovApiConfig;

public class TilePushHub
{
	public static final String   TAG           = "zu1";

	public static final Long LIVE_REFRESH_DELAY_MS =    2000L;

	public static final Long LIVE_REFRESH_INTERVAL_MS = 5000L;

	private static Set< TileEventListener >          tileListeners    ;
	private static Set< ProgramActionResponseListener > programListeners ;
	private static Set< PersonActionResponseListener >  personListeners  ;
	/**
	 * Union of every registered listener; its size decides when connect and disconnect happen.
	 */
	private static Set< Object >                     allListeners     ;

	static synchronized void reconnect(Context context, AppInfos appInfos )
	{
		ensureConnected( context , appInfos );
	}

	private static void ensureConnected(Context context, AppInfos appInfos )
	{
		// connect when no listener is registered yet
		if( ArrayUtils.isEmpty( allListeners ) ){
			connect( context , appInfos );
		}
		// Restores the public-live subscription after a reconnect; after a fresh connect the tile
		// set is new and empty, so nothing is subscribed.
		if( !tileListeners.isEmpty() ){
			PushUtils.subscribeTo( "public-live" );
		}

		// Sends the access token on every reconnect, whether or not connect was needed.
		PushUtils.authenticate( UserCache.getAccessToken() );
	}

	public static void connect( Context context, AppInfos appInfos )
	{
		PushUtils.initPush(MolotovApiConfig.pushUrl, ActionSerializer.toJson(MolotovApiConfig.createAgent(context, appInfos)), new WebSocketListener()
		{
			@Override
			public void onMessage( @NonNull WebSocket webSocket, @NonNull String text )
			{
				super.onMessage( webSocket , text );

				try
				{
					PushEvent handlerEvent = ActionSerializer.fromJson( text , PushEvent.class );

					// Only messages on public-live carry tile data, and their data field is
					// reparsed as a TileEvent; other types and channels are ignored.
					if( "message".equals( handlerEvent.getType() ) &&
					    "public-live".equals( handlerEvent.getChannel() ) ){

						TileEvent tileEvent = ActionSerializer.fromJson( handlerEvent.getData().toString() , TileEvent.class );

						broadcastTileEvent( tileEvent );
					}
					else if( "connected".equals( handlerEvent.getType() ) ){
						reconnect( context , appInfos );
					}
				}
				catch( Exception e ){
					// A message that fails to parse or dispatch is logged with its raw text and
					// dropped instead of propagating out of onMessage.
					Logger.error( e , TAG , "Error interpreting message: %s" , text );
				}
			}
		});

		// Runs after initPush and replaces every listener set, so listeners registered before a
		// repeated connect are forgotten.
		allListeners     = new HashSet<>();
		tileListeners    = new HashSet<>();
		programListeners = new HashSet<>();
		personListeners  = new HashSet<>();
	}

	public static boolean isNotForPage( String slug, @Nullable TileEvent event )
	{
		if( event == null ){
			Logger.log( "Skip null event." );
			return true;
		}
		// An event with no targets, or none whose page equals the slug, counts as not for the
		// page.
		return !hasTargetPage( slug , event );
	}

	private static boolean hasTargetPage( String slug, TileEvent event )
	{
		TileEvent.Target[] targets = event.getTargets();
		if( ArrayUtils.isEmpty(targets) ){
			Logger.log( "Skip event without target" );
			return false;
		}
		for( TileEvent.Target target : targets  ){
			if( matchesPage( slug , target ) )
				return true;
		}
		return false;
	}

	public static boolean matchesPage( @NonNull String slug, @NonNull TileEvent.Target target )
	{
		if( slug.isEmpty() ){
			Logger.log( "Page slug is empty" );
			return false;
		}
		String page = target.getPage();
		if( page.isEmpty() ){
			Logger.log( "Target page is empty" );
			return false;
		}
		// Exact, case-sensitive match: slug home matches page home but not Home.
		return slug.equals(page);
	}

	public static synchronized void broadcastTileEvent( @Nullable TileEvent event )
	{
		if( event == null){
			Logger.log( "broadcastTileEvent() - Ignore null event" );
			return;
		}

		// Hands dispatch to the main looper, so listeners are called on the main thread after this
		// method has returned.
		new Handler( Looper.getMainLooper() ).post( () -> dispatchTileEvent( event ) );
	}

	public static synchronized void addTileListener( TileEventListener listener, Context context, AppInfos appInfos )
	{
		if( ArrayUtils.isEmpty( allListeners ) )
			connect( context , appInfos );

		// Subscribes only for the first tile listener; later ones share the subscription.
		if( ArrayUtils.isEmpty( tileListeners ) )
			PushUtils.subscribeTo( "public-live" );

		allListeners.add( listener );
		tileListeners.add( listener );
	}

	public static synchronized void addProgramListener( ProgramActionResponseListener listener, Context context, AppInfos appInfos )
	{
		if( ArrayUtils.isEmpty( allListeners ) )
			connect( context , appInfos );

		allListeners.add( listener );
		programListeners.add( listener );
	}

	public static synchronized void addPersonListener( PersonActionResponseListener listener, Context context, AppInfos appInfos )
	{
		if( ArrayUtils.isEmpty( allListeners ) )
			connect( context , appInfos );

		allListeners.add( listener );
		personListeners.add( listener );
	}

	private static boolean isOnlyListener( Object listener )
	{
		return allListeners.size() == 1 && allListeners.contains( listener );
	}

	public static synchronized void removeTileListener( TileEventListener listener )
	{
		tileListeners.remove( listener );
		if( tileListeners.size() == 0 )
			PushUtils.unsubscribeFrom( "public-live" );

		// Checked before removing from allListeners, so it holds when the one remaining listener
		// is this one.
		if( isOnlyListener( listener ) )
			PushUtils.disconnect();

		allListeners.remove( listener );
	}

	public static synchronized void removeProgramListener( ProgramActionResponseListener listener )
	{
		programListeners.remove( listener );
		if( isOnlyListener(listener) )
			PushUtils.disconnect();

		allListeners.remove( listener );
	}

	public static synchronized void removePersonListener( PersonActionResponseListener listener )
	{
		personListeners.remove( listener );
		if( isOnlyListener(listener) )
			PushUtils.disconnect();

		allListeners.remove( listener );
	}

	private static void dispatchTileEvent( TileEvent event ){

		for( TileEventListener listener: tileListeners ){
			// Each listener is guarded separately, so one that throws does not stop delivery to
			// the rest.
			try{
				listener.onTileEventReceived( event );
			}
			catch( Exception e ){
				Logger.error( e , TAG , "Error propagating the TileEvent" );
			}
		}
	}

	public static boolean matchesProgram( ProgramActionResponse response, VideoContent content )
	{
		VideoData videoData = content.video;
		// Both programId and channelId must equal the response's; content without video never
		// matches.
		return videoData != null &&
		       videoData.programId.equals( response.getProgramId() ) &&
		       videoData.channelId.equals( response.getChannelId() );
	}

	public static boolean matchesPerson( PersonActionResponse response, Entity entity )
	{
		if( entity != null )
		{
			return entity.getId().equals( response.getPersonId() );
		}
		return false;
	}
}
