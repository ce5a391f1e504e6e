/*
 * Shows a credits screen whose scroll view creeps down on its own and turns two text views into
 * tappable links. The shared handler posts ScrollUpdate, which scrolls one pixel and posts itself
 * again at once, so scrolling runs until the callback is removed. Resuming the activity or lifting
 * a finger restarts that loop after a half-second delay, while pausing or touching the screen
 * cancels it. The link targets are read from the text the layout gives each view.
 */
package com.rensavan.bomb13lite;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.regex.Pattern;

public class About extends Activity implements View.OnTouchListener
{
	Handler handler;
	ScrollView scroll;
	ScrollUpdate scrollUpdate;
	
	/**
	 * Milliseconds to wait before auto-scrolling starts or resumes.
	 */
	final long POST_DELAY = 500;
	/**
	 * Pixels moved on each ScrollUpdate run.
	 */
	final int SCROLL_Y_INC = 1;
	
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
      
		setContentView( R.layout.about );
		
		handler = new Handler();
		scrollUpdate = new ScrollUpdate();
		scroll = ( ScrollView ) findViewById( R.id.about_scrollview );
		scroll.setHorizontalScrollBarEnabled( false );
		scroll.setVerticalScrollBarEnabled( false );
		scroll.setOnTouchListener( this );
		
		//set image and scaling
		ImageView image1 = ( ImageView ) findViewById( R.id.about_imageview_1 );
		ImageView image2 = ( ImageView ) findViewById( R.id.about_imageview_2 );
		
		image1.setScaleType( ImageView.ScaleType.CENTER_INSIDE );
		image1.setAdjustViewBounds( true );
		
		image2.setScaleType( ImageView.ScaleType.CENTER_INSIDE );
		image2.setAdjustViewBounds( true );
		
		//text views
		TextView copyright = ( TextView ) findViewById( R.id.about_copyright );
		TextView rensavanLink = ( TextView ) findViewById( R.id.text_link_rensavan );
		TextView rensavanLinkFacebook = ( TextView ) findViewById( R.id.text_link_rensavan_facebook );

		copyright.setText( Html.fromHtml( "Copyright &copy;2011 by Example Games" ) );

		Pattern rensavanLinkPattern = Pattern.compile( ( String ) rensavanLink.getText() );
		Linkify.addLinks( rensavanLink, rensavanLinkPattern, "http://" );
		
		String facebookLink = ( String ) rensavanLinkFacebook.getText();
		String html = "<a href=\"" + facebookLink + "\">Facebook</a>";
		String text = "Visit us on " + html;
		
		// The movement method is what makes the anchor built below react to taps.
		rensavanLinkFacebook.setMovementMethod( LinkMovementMethod.getInstance() );
		rensavanLinkFacebook.setText( Html.fromHtml( text ) );
		
		//set link color
		rensavanLink.setLinkTextColor( Color.YELLOW );
		rensavanLinkFacebook.setLinkTextColor( Color.YELLOW );
	}

	protected void onStart()
	{
		super.onStart();
	}

	protected void onResume()
	{
		super.onResume();
		// Starts the self-reposting scroll loop each time the screen comes back.
		handler.postDelayed( scrollUpdate, POST_DELAY );
	}
	
	protected void onPause()
	{
		super.onPause();
		// Removing the callback breaks the loop, so no scrolling is queued while paused.
		handler.removeCallbacks( scrollUpdate );
	}
	
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		int action = event.getAction();
		// Lifting the finger queues a delayed restart. Down, move and every other action cancel
		// pending scrolls, so the user can read or drag without the view moving.
		if( action == MotionEvent.ACTION_UP )
		{
			handler.postDelayed( scrollUpdate, POST_DELAY );
		}
		else
		{
			handler.removeCallbacks( scrollUpdate );
		}
		
		// Forwarding the event keeps manual dragging working, and returning true consumes it.
		scroll.onTouchEvent( event );
		
		return true;
	}
	
	class ScrollUpdate implements Runnable
	{
		@Override
		public void run()
		{
			// A one-pixel scroll per run. Removing before posting keeps at most one copy queued,
			// so repeated runs never pile up.
			scroll.smoothScrollBy( 0, SCROLL_Y_INC );
			handler.removeCallbacks( scrollUpdate );
			handler.post( scrollUpdate );
		}
	}
}
