/*
 * Hosts the game table's CustomView and its drawing thread. onCreate reads mode, difficulty and
 * sound from the intent, then builds a fresh thread or rebuilds one from a Game retained across a
 * configuration change. Each touch goes to the thread first; once the thread reports a winner, the
 * chosen option restarts the game, returns to the menu or ends the process. The options menu
 * offers quit, sound toggle and exit, while the back key is swallowed.
 */
package com.rensavan.bomb13lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.rensavan.bomb13lite.game.Game;
import com.rensavan.bomb13lite.player.Bob;

public class TienLenCards extends Activity
{
   CustomView view;

   String playerName;

   Intent intent;

   int gameMode;
   int gameDifficulty;
   boolean soundOn;

   /**
    * Player count passed only when a new game is created.
    */
   final int DEFAULT_PLAYERS = 4;

   @Override
   protected void onCreate( Bundle savedInstanceState )
   {
      super.onCreate( savedInstanceState );
      System.out.println( "onCreate() - ENTER" );

      //Get intents
      intent = getIntent();

      // Defaults apply when an extra is missing, as when the activity is relaunched without them.
      gameMode = intent.getIntExtra( "com.rensavan.bomb13lite.GameMode", Game.SINGLE_PLAYER );
      gameDifficulty = intent.getIntExtra( "com.rensavan.bomb13lite.Difficulty", Bob.EASY );
      soundOn = intent.getBooleanExtra( "com.rensavan.bomb13lite.SoundOn", true );

      //check for previous saves
      Game savedData = ( Game ) getLastNonConfigurationInstance();

      // The value is null on a normal launch. After a configuration change it holds the Game
      // returned by onRetainNonConfigurationInstance.
      if( savedData == null )
      {
         //set the content view
         setContentView( R.layout.table );

         //get the view
         view = ( CustomView ) findViewById( R.id.table );

         //attach thread and setup separately
         view.createSurfaceThread( DEFAULT_PLAYERS, gameDifficulty, gameMode, soundOn );
      }
      else
      {
         setContentView( R.layout.table );

         //get the view
         view = ( CustomView ) findViewById( R.id.table );

         //attach the saved thread
         view.createSurfaceThread( savedData );
         // On restore, sound is applied through a toggle call rather than passed in, and only when
         // the launch extra says sound is on.
         if( soundOn )
            view.getThread().toggleSound();
      }

      System.out.println( "onCreate() - EXIT" );
   }

   @Override
   public boolean onCreateOptionsMenu( Menu menu )
   {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate( R.menu.menu, menu );

      //Set select options
      if( !soundOn )
      {
         menu.findItem( R.id.sound ).setTitle( R.string.menu_sound_off );
      }
      else
      {
         menu.findItem( R.id.sound ).setTitle( R.string.menu_sound_on );
      }

      return true;
   }

   @Override
   public boolean onOptionsItemSelected( MenuItem item )
   {
      //handle item selection
      switch( item.getItemId() )
      {
         case R.id.quit_game:
         {
            finish();
            startActivity( new Intent( "com.rensavan.app.MAIN_MENU" ) );
            return true;
         }
         case R.id.sound:
         {
            // The toggle's return value is used as the new state. True shows the "on" title, and
            // false also stops any sounds still playing.
            if( view.getThread().toggleSound() )
            {
               item.setTitle( R.string.menu_sound_on );
            }
            else
            {
               view.getThread().stopAllSounds();
               item.setTitle( R.string.menu_sound_off );
            }
            return true;
         }
         case R.id.exit:
         {
            // Ends the process with status 1, so the return below is not reached.
            System.exit( 1 );
            return true;
         }
         default:
         {
            return super.onOptionsItemSelected( item );
         }
      }
   }

   @Override
   public boolean onTouchEvent( MotionEvent event )
   {
      // The thread updates its state from the touch before the winner state and option are read
      // below.
      view.getThread().processTouchEvent( event );

      //check if winner or not
      if( view.getThread().getCurrentState() == CustomView.SurfaceThread.STATE_WINNER )
      {
         //play again
         if( view.getThread().getWinnerOption() == CustomView.SurfaceThread.OPTION_PLAY_AGAIN )
         {
            //stop all sounds and restart
            view.getThread().stopAllSounds();

            // A 50 ms sleep on the UI thread gives the sound stop a moment before the activity
            // changes.
            try
            {
               //short pause before restarting
               Thread.sleep( 50 );
            }
            catch( InterruptedException ex )
            {
               //do nothing
            }

            // Relaunching with the same intent keeps the same extras. The new instance has no
            // retained Game, so it starts a fresh game.
            startActivity( getIntent() );

            finish();
         }
         //main menu
         else if( view.getThread().getWinnerOption() == CustomView.SurfaceThread.OPTION_MAIN_MENU )
         {
            //stop all sounds and return to the menu
            view.getThread().stopAllSounds();

            try
            {
               //short pause before leaving
               Thread.sleep( 50 );
            }
            catch( InterruptedException ex )
            {
               //do nothing
            }

            finish();

            startActivity( new Intent( "com.rensavan.app.MAIN_MENU" ) );
         }
         //quit
         else if( view.getThread().getWinnerOption() == CustomView.SurfaceThread.OPTION_EXIT )
         {
            // The exit path runs whether or not the sleep is interrupted. Each path stops the
            // thread, joins it, then exits in a finally, so System.exit(0) runs even when the join
            // is interrupted.
            try
            {
               //short pause before quitting
               Thread.sleep( 50 );
            }
            catch( InterruptedException ex )
            {
               view.getThread().setRunning( false );

               try
               {
                  view.getThread().join();
               }
               catch( InterruptedException e )
               {
                  return true;
               }
               finally
               {
                  System.exit( 0 );
               }
            }
            finally
            {
               // Clearing the running flag before join lets the thread's loop end, so the join can
               // return.
               view.getThread().setRunning( false );

               try
               {
                  view.getThread().join();
               }
               catch( InterruptedException e )
               {
                  return true;
               }
               finally
               {
                  System.exit( 0 );
               }
            }
         }
      }

      // Every touch is reported as handled.
      return true;
   }

   @Override
   public void onSaveInstanceState( Bundle savedInstanceState )
   {
      super.onSaveInstanceState( savedInstanceState );
   }

   @Override
   public Object onRetainNonConfigurationInstance()
   {
      super.onRetainNonConfigurationInstance();

      //save the item
      Game.setSavedState( true );
      Game data = view.getThread().getCurrentGame();

      //terminate thread and pass the data
      view.getThread().setRunning( false );
      return data;
   }

   @Override
   protected void onPause()
   {
      super.onPause();

      //pause the game
      view.getThread().pauseGame();

      System.out.println( "onPause()" );
   }

   @Override
   protected void onResume()
   {
      super.onResume();
   }

   @Override
   public boolean onKeyDown( int keyCode, KeyEvent event )
   {
      // Back does nothing here, so the table is left only through the menu items or the winner
      // options.
      if( ( keyCode == KeyEvent.KEYCODE_BACK ) )
      {
         return true;
      }

      else
      {
         return super.onKeyDown( keyCode, event );
      }
   }
}
