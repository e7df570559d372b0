/*
 * Immutable record of a logged-in user: the constructor sets an id, a numeric user type, a role
 * name and a unit name, and getters only read them back.
 */
package com.ralravia.chat.domain;

public class User {
	private int id;
	private int usertype;
	private String role_name;
	private String unit_name;

	public User(int id, int usertype, String role_name, String unit_name) {
		this.id = id;
		this.usertype = usertype;
		this.role_name = role_name;
		this.unit_name = unit_name;
	}

	public int getId() {
		return id;
	}

	public int getUsertype() {
		return usertype;
	}

	public String getRole_name() {
		return role_name;
	}

	public String getUnit_name() {
		return unit_name;
	}
}
