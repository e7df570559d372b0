/*
 * Immutable app catalogue entry: a numeric app id and the display name shown in the grid.
 */
package com.ralravia.school.domain;

public class APPDemo {
	private int appID;
	private String name;

	public APPDemo(int appID, String name) {
		this.appID = appID;
		this.name = name;
	}

	public int getAppID() {
		return appID;
	}

	public String getName() {
		return name;
	}
}
