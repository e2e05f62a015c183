package com.zalvetor.footylightx.element;

import java.util.ArrayList;

/**
 * One standings table: each String[] is a row of cell values, and the first row holds the column
 * headers.
 */
public class Standing {

	private ArrayList<String[]> infoArr;
	
	public void setInfoArr(ArrayList<String[]> infoArr) {
		this.infoArr = infoArr;
	}
}
