/*
 * Shows the main menu and sends each button press to its screen. Every button is given a small
 * fixed id, and onClick branches on those ids. The sound button flips soundOn and swaps its image.
 * Starting a game closes the menu and opens Options with soundOn attached as an extra.
 */
package com.rensavan.bomb13lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainMenu extends Activity implements View.OnClickListener
{
	Button start, howTo, about, exit, sound;
	boolean soundOn;
	

	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
      
		setContentView( R.layout.main );
		
		//setup buttons
		start = ( Button ) findViewById( R.id.start_game_button );
		howTo = ( Button ) findViewById( R.id.how_to_button );
		about = ( Button ) findViewById( R.id.about_button );
		exit = ( Button ) findViewById( R.id.exit_button );
		sound = ( Button ) findViewById( R.id.sound_button );
		
		start.setOnClickListener( this );
		howTo.setOnClickListener( this );
		about.setOnClickListener( this );
		exit.setOnClickListener( this );
		sound.setOnClickListener( this );
		
		//set identifiers
		start.setId( 1 );
		howTo.setId( 2 );
		about.setId( 3 );
		exit.setId( 4 );
		sound.setId( 5 );
	
		//sound is on
		soundOn = true;

	}

	// Will handle pressing buttons
	@Override
	public void onClick( View v )
	{
		int id = v.getId();

		if( id == 1 )
		{
			// start game
			start();
		}

		else if( id == 2 )
		{
			// how to
			howTo();
		}

		else if( id == 3 )
		{
			// about
			about();
		}

		else if( id == 4 )
		{
			//exit
			exit();
		}
		
		else if( id == 5 )
		{
		   //sound
		   soundOn = !soundOn;
		   
		   // soundOn has just been flipped, so true means sound was off before this press.
		   if( soundOn )
		   {
		      sound.setBackgroundResource( R.drawable.button_sound_on );
		   }
		   else
		   {
		      sound.setBackgroundResource( R.drawable.button_sound_off );
		   }
	      
         //invalidate button
         v.invalidate();
		}
	}

	private void start()
	{
	   //call options
	   finish();
	   // The menu finishes itself before Options starts, which is why Options reopens the menu
	   // when back is pressed.
	   Intent gameIntent = new Intent();
	   
	   gameIntent.setClassName( "com.rensavan.bomb13lite", "com.rensavan.bomb13lite.Options" );
	   // Options reads this key and defaults to true when it is missing.
	   gameIntent.putExtra( "com.rensavan.bomb13lite.SoundOn", soundOn );
	   
	   startActivity( gameIntent );
	}
	
	private void howTo()
	{
		// These screens are launched by action string rather than by class name.
		startActivity( new Intent( "com.rensavan.app.HOW_TO_PLAY" ) );
	}

	private void about()
	{
		startActivity( new Intent( "com.rensavan.app.ABOUT" ) );
	}

	private void exit()
	{
	   // Ends the whole process, not just this activity.
	   System.exit( 0 );
	}
}
