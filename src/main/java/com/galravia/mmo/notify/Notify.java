/*
 * Holds one JSON notification entry: its id, a day offset where -1 repeats daily, an "H:m:s" time
 * and text.
 */
package com.galravia.mmo.notify;

public class Notify {
	public int t_id;
	public int t_day;
	public String t_notify_time;

	public String t_content;

	public void to_String() {
		System.out.println(t_id + "_" + t_day + "_" + t_notify_time + "_"
				+ t_content);
	}
}
