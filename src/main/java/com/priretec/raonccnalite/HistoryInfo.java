package com.priretec.raonccnalite;

/**
 * One exam history entry: a date label, a result text, and whether every answer was right.
 */
public class HistoryInfo
{
	private String sDate;
	private String sResult;
	boolean isAllRight;
	
	/**
	 * stitle is stored as the date and sbody as the result.
	 */
	public HistoryInfo(String stitle, String sbody, boolean isallright) 
	{
		this.sDate = stitle;
		this.sResult = sbody;
		this.isAllRight = isallright;
	}
	
	public String getDate() 
	{
		return sDate;
	}
	
	public void setDate(String stitle) 
	{
		this.sDate = stitle;
	}

	public String getResult() 
	{
		return sResult;
	}

	public void setResult(String sbody) 
	{
		this.sResult = sbody;
	}
	
	public boolean getAllRight() 
	{
		return isAllRight;
	}
	
	public void setAllRight(boolean isallright) 
	{
		this.isAllRight = isallright;
	}
}
