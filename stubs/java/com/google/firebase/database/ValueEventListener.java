package com.google.firebase.database;

import androidx.annotation.NonNull;

/**
 * Stand-in for firebase-database's ValueEventListener (not served): the answer to a read, called on
 * the main thread.
 */
public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
