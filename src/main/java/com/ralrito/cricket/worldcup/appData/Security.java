package com.ralrito.cricket.worldcup.appData;

/**
 * An empty class with no fields or methods.
 */
public class Security {
}
