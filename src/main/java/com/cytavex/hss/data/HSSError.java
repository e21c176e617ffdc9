/*
 * Holds an error as a numeric category from the constants below, an extra integer and a free-text
 * detail, and prints all three through toString. Custom serialization writes only what and extra,
 * in that order, so an instance read back from a stream has null details.
 */
package com.cytavex.hss.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * class to store information of an Error that happens internally or 
 * during a call of an HSS agent function
 * 
 */
public class HSSError implements Serializable{
	
	/**
	 * Category codes stored in what; they run from 0 to 9.
	 */
	public static final int NETWORK_ERROR = 0;
	public static final int UPDATE_NEEDED = 1;
	public static final int SECURITY_ACTION_PENDING = 2;
	public static final int GEOLLOC_ERROR = 3;
	public static final int ACTIVATION_REPLACE_NEEDED = 4;
	public static final int ACTIVATION_CONFIRM_ADD_NEEDED = 5;
	public static final int ACTIVATION_IMPOSSIBLE = 6;
	public static final int FILE_ERROR = 7;
	public static final int INTERNAL_ERROR = 8;
	public static final int SERVER_ERROR = 9;

	public int what;

	public int extra;

	public String details;
	
	public static final long serialVersionUID = -5959471228358957512L;
	
	public HSSError(int what, int extra, String details) {
		super();
		this.what = what;
		this.extra = extra;
		this.details = details;
	}
	
	/**
	 * Must read the two ints in the same order that writeObject writes them; details is left unset
	 * here.
	 */
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException{
		what = ois.readInt();
		extra = ois.readInt();
    }
	
	private void writeObject(ObjectOutputStream oos) throws IOException{
		oos.writeInt(what);
        oos.writeInt(extra);
    }

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("HSSError{");
		sb.append("what=").append(what);
		sb.append(", extra=").append(extra);
		sb.append(", details='").append(details).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
