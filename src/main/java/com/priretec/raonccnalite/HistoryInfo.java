/*
 * Holds one history row: a date string, a result string and whether every answer was right, which
 * HistoryListAdapter reads to fill a row and set its buttons.
 */
package com.priretec.raonccnalite;

public class HistoryInfo
{
	private String sDate;
	private String sResult;
	/**
	 * Package-private, unlike the other two fields.
	 */
	boolean isAllRight;
	
	public HistoryInfo(String sdate, String sresult, boolean isallright) 
	{
		this.sDate = sdate;
		this.sResult = sresult;
		this.isAllRight = isallright;
	}
	
	public String getDate() 
	{
		return sDate;
	}
	
	public void setDate(String sdate) 
	{
		this.sDate = sdate;
	}

	public String getResult() 
	{
		return sResult;
	}

	public void setResult(String sresult) 
	{
		this.sResult = sresult;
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
