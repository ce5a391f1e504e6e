package com.rensavan.bomb13lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Paged rules viewer. Touch zones in the bottom corners of the image act as next and previous
 * buttons.
 */
public class HowToPlay extends Activity implements View.OnTouchListener
{
	private ImageView imageView;
	private int index;
	/**
	 * The zones are the outer 20% of width and the bottom 25% of height. For a 400x600 view, next
	 * is x >= 320 and y >= 450, and previous is x <= 80 and y >= 450.
	 */
	private final float SCALE_X = 0.2f;
	private final float SCALE_Y = 0.25f;
	private float x;
	private float y;
	private int viewWidth;
	private int viewHeight;
	private boolean next;
	private boolean previous;

	private Integer[] imageIDs = { R.drawable.rules_page1, R.drawable.rules_page2,
			R.drawable.rules_page3, R.drawable.rules_page4, R.drawable.rules_page5,
			R.drawable.rules_page6, R.drawable.rules_page7, R.drawable.rules_page8,
			R.drawable.rules_page9, R.drawable.rules_page10, R.drawable.rules_page11, 
			R.drawable.rules_page12 };

	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.howto );

		// Get state info
		if( savedInstanceState == null )
		{
			index = 0;
		}
		else
		{
			// Restores the page after recreation. It relies on onSaveInstanceState having stored
			// "index".
			index = savedInstanceState.getInt( "index" );
		}

		// Setup first image
		imageView = ( ImageView ) findViewById( R.id.howToImageView1 );
		imageView.setOnTouchListener( this );
		imageView.setBackgroundResource( imageIDs[ index ] );
		
		next = false;
		previous = false;
	}

	/** Invoked when the activity may be temporarily destroyed, save the instance state here. */
	public void onSaveInstanceState( Bundle savedInstanceState )
	{
		savedInstanceState.putInt( "index", index );
		super.onSaveInstanceState( savedInstanceState );
	}

	// Will handle pressing the next/previous buttons
	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		// Get the event location
		x = event.getX();
		y = event.getY();
		viewWidth = imageView.getWidth();
		viewHeight = imageView.getHeight();

		// Compare bounding volumes to find the corner touched
		if( ( x >= ( viewWidth - ( viewWidth * SCALE_X ) ) )
				&& ( y >= viewHeight - ( viewHeight * SCALE_Y ) ) )
		{
			// next region
			if( event.getAction() == MotionEvent.ACTION_DOWN )
			{
				next = true;
			}

			// used to ensure you canel out of buttons
			else if( event.getAction() == MotionEvent.ACTION_UP )
			{
				if( next )
				{
					// Returns false on the last page, so the touch is reported as not consumed.
					return next();
				}
			}
		}
		else if( ( x <= viewWidth * SCALE_X ) && y >= viewHeight - ( viewHeight * SCALE_Y ) )
		{
			// previous region
			if( event.getAction() == MotionEvent.ACTION_DOWN )
			{
				previous = true;
			}

			// used to ensure you canel out of buttons
			else if( event.getAction() == MotionEvent.ACTION_UP )
			{
				if( previous )
				{
					return previous();
				}
			}
		}
		else
		{
			next = false;
			previous = false;
		}
		
		return true;
	}

	private boolean next()
	{
		boolean moved = false;
		
		// cycle images
		if( index < imageIDs.length - 1 )
		{
			imageView.setBackgroundResource( imageIDs[ ++index ] );
			imageView.invalidate();
			moved = true;
		}

		return moved;
	}

	private boolean previous()
	{
		boolean moved = false;
		
		// cycle images
		if( index > 0 )
		{
			imageView.setBackgroundResource( imageIDs[ --index ] );
			imageView.invalidate();
			moved = true;
		}

		return moved;
	}
}
