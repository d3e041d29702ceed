// Stand-in for Firebase Realtime Database (a server, not served here): a failed read.
package com.google.firebase.database;

/**
 * Carries no code or message.
 */
public class DatabaseError {
}
