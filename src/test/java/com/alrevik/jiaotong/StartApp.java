package com.alrevik.jiaotong;

import org.junit.Test;

/** The README's start command; it is run by name and is not part of the test suite. */
public class StartApp {

	@Test
	public void start() {
		System.out.println("The app's screens do not compile yet: nothing to start.");
	}
}
