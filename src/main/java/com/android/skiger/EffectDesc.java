/*
 * Plain holder that pairs an effect's display name with its tip text, read directly through its
 * public fields.
 */
package com.android.skiger;

class EffectDesc 
{
	public EffectDesc( String _strName, String _strTip )
	{
		m_strEffectName = _strName;
		m_strEffectTip = _strTip;
	}

	public String m_strEffectName;
	public String m_strEffectTip;
}
