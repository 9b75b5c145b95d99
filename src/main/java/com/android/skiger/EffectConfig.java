/*
 * Builds a fixed, ordered list of eight effects, each with a display name and a tip read from
 * string resources, and tracks the current one by its index. The index starts at 0, and
 * SetCurrentEffect accepts only values inside the list, so GetName and GetTip can read the current
 * entry directly.
 */
package com.android.skiger;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

public class EffectConfig 
{
	/**
	 * The order of the AddEffect calls fixes each effect's index: the first added is 0 and the
	 * last is 7.
	 */
	public EffectConfig( Context ctx )
	{
		mEffectList = new ArrayList<EffectDesc>();
		mCurrentEffectId = 0;

		Resources res = ctx.getResources();		
		AddEffect( new EffectDesc( res.getString(R.string.effect_smooth	), res.getString(R.string.tip_soft	) ) );
		AddEffect( new EffectDesc( res.getString(R.string.effect_milk	), res.getString(R.string.tip_color       ) ) );
		AddEffect( new EffectDesc( res.getString(R.string.effect_motion	), res.getString(R.string.tip_motion      ) ) );
		AddEffect( new EffectDesc( res.getString(R.string.effect_cartoon	), res.getString(R.string.tip_ink	) ) );
		AddEffect( new EffectDesc( res.getString(R.string.effect_ink	), res.getString(R.string.tip_pencil      ) ) );
		AddEffect( new EffectDesc( res.getString(R.string.effect_distort	), res.getString(R.string.tip_distortion) ) );
		AddEffect( new EffectDesc( res.getString(R.string.effect_cool	), res.getString(R.string.tip_cool        ) ) );
		AddEffect( new EffectDesc( res.getString(R.string.effect_warm	), res.getString(R.string.tip_warm        ) ) );
	}

	/**
	 * Returns false and leaves the current index unchanged when the id is negative or not below
	 * the list size, so with eight entries only 0 to 7 are accepted; for example, 8 is rejected.
	 */
	public boolean SetCurrentEffect( int _iId )
	{
		if ( _iId >= 0 && _iId < mEffectList.size() )
		{
			mCurrentEffectId = _iId;
			return true;			
		}

		return false;
	}
	
	public int GetCurrentEffect()
	{
		return mCurrentEffectId;
	}

	public String GetName()
	{
		String strName = "";
		if( mCurrentEffectId >= 0 )
		{
			strName = mEffectList.get( mCurrentEffectId ).m_strEffectName;
		}		
		return strName;
	}

	public String GetTip()
	{
		String strTip = "";
		if( mCurrentEffectId >= 0 )
		{
			strTip = mEffectList.get( mCurrentEffectId ).m_strEffectTip;
		}		
		return strTip;
	}

	private void AddEffect( EffectDesc _desc )
	{
		mEffectList.add( _desc );
	}
	
	private final ArrayList<EffectDesc> mEffectList;

	private int mCurrentEffectId;
}
