/*
 * Lets the player pick single player or round robin, then launches the card table with the mode,
 * difficulty and sound setting as intent extras. Either button starts the game and then closes
 * this screen. The back key reopens the main menu instead of returning to a finished activity.
 */
package com.rensavan.bomb13lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.rensavan.bomb13lite.game.Game;
import com.rensavan.bomb13lite.player.Bob;

public class Options extends Activity implements View.OnClickListener
{
   Intent intent;
   Button singlePlayer;
   Button roundRobin;
   int gameMode;
   int gameDifficulty;
   boolean soundOn;
   
   public void onCreate( Bundle savedInstanceState )
   {
      super.onCreate( savedInstanceState );
      
      setContentView( R.layout.options );
      
      singlePlayer = ( Button ) findViewById( R.id.button_single_player );
      roundRobin = ( Button ) findViewById( R.id.button_round_robin );
      
      //OCL - setup buttons
      singlePlayer.setOnClickListener( this );
      roundRobin.setOnClickListener( this );
   
      //default gamemode
      gameMode = Game.SINGLE_PLAYER;
      // EASY remains the difficulty unless single player is chosen.
      gameDifficulty = Bob.EASY;
      
      //get the intents
      intent = getIntent();
      // Sound stays on if the extra is absent.
      soundOn = intent.getBooleanExtra( "com.rensavan.bomb13lite.SoundOn", true );
   }
   
	@Override
	public void onClick( View v )
	{
	   // Buttons are matched by reference to the fields found in onCreate.
	   if( v == singlePlayer )
	   {
	      gameMode = Game.SINGLE_PLAYER;
	      // Single player raises the difficulty to MEDIUM.
	      gameDifficulty = Bob.MEDIUM;
	   }
	   else if( v == roundRobin )
	   {
	      // Round robin keeps the EASY default from onCreate.
	      gameMode = Game.FOUR_PLAYER;
	   }
	   
      playGame();
      
      // Finishing after the launch removes this screen from the back stack.
      finish();
	}

   private void playGame()
   {
      //setup classes
      Intent gameIntent = new Intent();
      gameIntent.setClassName( "com.rensavan.bomb13lite", "com.rensavan.bomb13lite.TienLenCards" );
      gameIntent.putExtra( "com.rensavan.bomb13lite.GameMode", gameMode );
      gameIntent.putExtra( "com.rensavan.bomb13lite.Difficulty", gameDifficulty );
      gameIntent.putExtra( "com.rensavan.bomb13lite.SoundOn", soundOn );
  
      startActivity( gameIntent );
   }
   
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// The main menu finished itself when Options opened, so back starts a new copy of it.
		if( ( keyCode == KeyEvent.KEYCODE_BACK ) )
		{
			startActivity( new Intent( "com.rensavan.app.MAIN_MENU" ) );
			finish();
			return true;
		}

		else
		{
			return super.onKeyDown( keyCode, event );
		}
	}
   
}
