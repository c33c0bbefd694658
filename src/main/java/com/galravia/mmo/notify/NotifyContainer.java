/*
 * Wraps the notifies list expected at the JSON root, starting empty.
 */
package com.galravia.mmo.notify;

import java.util.ArrayList;

public class NotifyContainer {

	public NotifyContainer() {
		this.notifies = new ArrayList<Notify>();
	}
	
	public ArrayList<Notify> notifies;

}
