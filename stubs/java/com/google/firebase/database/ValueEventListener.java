// Stand-in for com.google.firebase:firebase-database (not served; a working replacement): the listener a
// DatabaseReference hands its snapshot to.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
