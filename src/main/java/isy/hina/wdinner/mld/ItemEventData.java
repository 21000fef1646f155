package isy.hina.wdinner.mld;

import java.util.ArrayList;

/**
 * An ordered list of EventOne entries, empty on construction.
 */
public class ItemEventData {
	public ArrayList<EventOne> eo;

	public ItemEventData(){
		eo = new ArrayList<EventOne>();
	}

}
